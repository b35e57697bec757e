package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Cantina;

import java.sql.SQLException;

/**
 * Declares per-language data operations for a Cantina. salva and imposta take the Cantina,
 * cancella takes its entity id, and only imposta declares CFCException.
 */
public interface CantinaLinguaDAO
{
	void salva(Cantina cantina) throws SQLException;
	void imposta(Cantina cantina) throws SQLException,CFCException;
	void cancella(int idEntita) throws SQLException;
}
