package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Entita;

import java.sql.SQLException;

/**
 * Declares weekly-closure operations. imposta and salva take the Entita, cancella takes its id,
 * and all three can throw CFCException.
 */
public interface ChiusuraSettimanaleDAO
{
	void imposta(Entita entita) throws SQLException,CFCException;

	void salva(Entita entita) throws SQLException,CFCException;

	void cancella(int idEntita) throws SQLException,CFCException;
}
