package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.ChiusuraSettimanale;

import java.sql.SQLException;

/**
 * Declares per-language weekly-closure operations that take the entity id separately from the
 * ChiusuraSettimanale. Only imposta declares CFCException.
 */
public interface ChiusuraSettimanaleLinguaDAO
{
	void imposta(int idEntita,ChiusuraSettimanale cs) throws SQLException,CFCException;

	void salva(int idEntita,ChiusuraSettimanale cs) throws SQLException;

	void cancella(int idEntita) throws SQLException;
}
