/*
 * Declares the data-access contract for Ristorante, with the shared load, save, annul, search and
 * associaIspettore methods. It adds one targeted update of the tipo cucina.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Ristorante;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.RistoranteQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

public interface RistoranteDAO {
	public Ristorante getRistorante(int idRistorante)
		throws SQLException, CFCException;
	
	public void salva(Ristorante ristorante, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;
	
	public void annulla(Ristorante ristorante)
		throws SQLException, CFCException;
	
	public RisultatoQuery ricerca(RistoranteQuery query)
		throws SQLException, CFCException;
	
	public void associaIspettore(RistoranteQuery query)
		throws SQLException, CFCException;

	/**
	 * Sets a tipo cucina id on a restaurant id directly, without loading the Ristorante, and
	 * declares only SQLException.
	 */
	public void modificaTipoCucina(int idRistorante, int idTipoCucina)
		throws SQLException;
}
