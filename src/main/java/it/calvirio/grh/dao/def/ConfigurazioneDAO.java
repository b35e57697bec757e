/*
 * Declares the contract for reading and writing one Configurazione, on top of the view and date
 * helpers inherited from GamberoRossoDAODef.
 */
package it.calvirio.grh.dao.def;

import cfc.common.CFCException;

import it.calvirio.grh.business.Configurazione;

import java.sql.SQLException;

public interface ConfigurazioneDAO extends GamberoRossoDAODef
{
	void salva(Configurazione configurazione) throws SQLException,CFCException;
	Configurazione getConfigurazione() throws SQLException,CFCException;
}
