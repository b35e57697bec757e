/*
 * Declares one ricerca method that takes a ControlloEntitaTestoQuery and returns a generic
 * RisultatoQuery, the same shape as ControlloEntitaDAO, and may throw SQLException or
 * CFCException.
 */
package it.calvirio.grh.dao.def.produzione.controlli;

import cfc.common.CFCException;

import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.produzione.controlli.ControlloEntitaTestoQuery;

import java.sql.SQLException;

public interface ControlloEntitaTestoDAO {
	
	public RisultatoQuery ricerca(ControlloEntitaTestoQuery controlloEntitaTestoQuery)throws SQLException, CFCException;
	
}
