/*
 * Declares the data-access contract for Ricetta: load by id, save with EntitaSalvaParametri,
 * annul, search by RicettaQuery, and associaIspettore driven by the same query type.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Ricetta;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.RicettaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

public interface RicettaDAO {
	public Ricetta getRicetta(int idRicetta)
		throws SQLException, CFCException;
	
	public void salva(Ricetta ricetta, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;
	
	public void annulla(Ricetta ricetta)
		throws SQLException, CFCException;
	
	public RisultatoQuery ricerca(RicettaQuery query)
		throws SQLException, CFCException;
	
	public void associaIspettore(RicettaQuery query)
		throws SQLException, CFCException;
}
