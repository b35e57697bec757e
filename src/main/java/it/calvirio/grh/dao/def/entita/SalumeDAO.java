/*
 * Declares the data-access contract for Salume, with the shared load, save, annul, search and
 * associaIspettore methods. It adds an update limited to search fields from a ValutazioneSalume,
 * which takes only an id and the valuation and declares only SQLException.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Salume;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneSalume;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.SalumeQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

public interface SalumeDAO {
	public Salume getSalume(int idSalume)
		throws SQLException, CFCException;
	
	public void salva(Salume salume, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;
	
	/**
	 * annul takes the whole Salume object rather than an id.
	 */
	public void annulla(Salume salume)
		throws SQLException, CFCException;
	
	public RisultatoQuery ricerca(SalumeQuery query)
		throws SQLException, CFCException;
	
	/**
	 * Takes the same SalumeQuery type as ricerca.
	 */
	public void associaIspettore(SalumeQuery query)
		throws SQLException, CFCException;
	
	/** Aggiorna solo i campi di ricerca di sottotipologia salume e valutazione salume. */	
	public void modificaSoloCampiDiRicercaValutazione(int idSalume, ValutazioneSalume valutazioneSalume)
		throws SQLException;
}
