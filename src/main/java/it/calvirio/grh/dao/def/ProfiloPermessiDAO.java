/*
 * Declares permission operations keyed by profile. cancella takes a bare int id, while imposta and
 * salva take a whole Profilo. Only imposta can throw CFCException.
 */
package it.calvirio.grh.dao.def;

import cfc.common.CFCException;

import it.calvirio.grh.business.Profilo;

import java.sql.SQLException;

public interface ProfiloPermessiDAO
{

	void cancella(int id) throws SQLException;
	void imposta(Profilo profilo) throws SQLException,CFCException;
	void salva(Profilo profilo) throws SQLException;

}
