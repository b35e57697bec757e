/*
 * Declares a single search operation that takes a ControlloEntitaQuery and returns a
 * RisultatoQuery, and may throw SQLException or CFCException.
 */
package it.calvirio.grh.dao.def.produzione.controlli;

import cfc.common.CFCException;

import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.produzione.controlli.ControlloEntitaQuery;

import java.sql.SQLException;

public interface ControlloEntitaDAO {
	
	public RisultatoQuery ricerca(ControlloEntitaQuery controlloEntitaQuery)throws SQLException, CFCException;
	
}
