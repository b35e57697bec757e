package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Entita;

import java.sql.SQLException;

/**
 * Declares distance-data operations. salva and imposta take the Entita, cancella takes its id, and
 * only imposta declares CFCException.
 */
public interface DistanzaDAO
{
	void salva(Entita entita) throws SQLException;

	void imposta(Entita entita) throws SQLException,CFCException;

	void cancella(int idEntita) throws SQLException;
}
