/*
 * Declares data-access operations for Servizio: loading by integer id, salva with
 * EntitaSalvaParametri, annulla, search by ServizioQuery and associaIspettore; each method may
 * throw SQLException or CFCException.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Servizio;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ServizioQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

public interface ServizioDAO
{
	public abstract Servizio getServizio( int idServizio ) throws SQLException, CFCException;


	public abstract void salva( Servizio servizio, EntitaSalvaParametri parametri ) throws SQLException, CFCException;


	public abstract void annulla( Servizio servizio ) throws SQLException, CFCException;


	/**
	 * Search results come back wrapped in a generic RisultatoQuery, not as a typed list of
	 * Servizio.
	 */
	public abstract RisultatoQuery ricerca( ServizioQuery query ) throws SQLException, CFCException;


	public abstract void associaIspettore( ServizioQuery query ) throws SQLException, CFCException;
}
