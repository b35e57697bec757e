/*
 * Declares the data-access contract for Scuola: load by entity id, save with EntitaSalvaParametri,
 * annul, search by ScuolaQuery, and associaIspettore driven by the same query type.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Scuola;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ScuolaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

public interface ScuolaDAO {
	public Scuola getScuola(int idEntita)
		throws SQLException, CFCException;
	
	public void salva(Scuola scuola, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;
	
	public void annulla(Scuola scuola)
		throws SQLException, CFCException;
	
	public RisultatoQuery ricerca(ScuolaQuery query)
		throws SQLException, CFCException;
	
	public void associaIspettore(ScuolaQuery query)
		throws SQLException, CFCException;
}
