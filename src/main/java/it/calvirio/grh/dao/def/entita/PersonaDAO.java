/*
 * Declares the data-access contract for Persona: the shared load, save, annul, search and
 * associaIspettore methods, a count and search pair over persons with roles, and a list of views
 * for combos. The count and the role search take the same PersonaRuoloQuery, so a total can be
 * matched to a result list.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Persona;
import it.calvirio.grh.business.entita.view.PersonaPerComboView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.PersonaQuery;
import it.calvirio.grh.objects.query.entita.PersonaRuoloQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;
import java.util.Vector;

public interface PersonaDAO {
	public Persona getPersona(int idEntita)
		throws SQLException, CFCException;
	
	public void salva(Persona persona, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;
	
	public void annulla(Persona persona)
		throws SQLException, CFCException;
	
	/**
	 * Returns a plain int and declares only SQLException, whereas the matching search returns a
	 * RisultatoQuery and may also throw CFCException.
	 */
	public int conteggioPersoneRuoli(PersonaRuoloQuery query)
		throws SQLException;
	
	public RisultatoQuery ricercaPersoneRuoli(PersonaRuoloQuery query)
		throws SQLException, CFCException;
	
	public RisultatoQuery ricerca(PersonaQuery query)
		throws SQLException, CFCException;
	
	public void associaIspettore(PersonaQuery query)
		throws SQLException, CFCException;
	
	/**
	 * Takes no argument and returns combo views rather than full Persona objects.
	 */
	public Vector<PersonaPerComboView> getCuochiPerComboView()
		throws SQLException;
}
