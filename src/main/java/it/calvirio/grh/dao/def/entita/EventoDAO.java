/*
 * Declares the data-access contract for Evento: load by id, save with EntitaSalvaParametri, annul,
 * search by EventoQuery, and associaIspettore driven by the same query type. Every per-type DAO in
 * this package that has a save with EntitaSalvaParametri follows this five-method shape.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Evento;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EventoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

public interface EventoDAO {
	public Evento getEvento(int idEvento)
		throws SQLException, CFCException;
	
	public void salva(Evento evento, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;
	
	public void annulla(Evento evento)
		throws SQLException, CFCException;
	
	public RisultatoQuery ricerca(EventoQuery query)
		throws SQLException, CFCException;
	
	public void associaIspettore(EventoQuery query)
		throws SQLException, CFCException;
}
