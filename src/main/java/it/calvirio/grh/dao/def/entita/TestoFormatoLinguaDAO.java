package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.TestoFormato;

import java.sql.SQLException;

/**
 * cancella is keyed by the text id and clears the languages of every format of that text in one
 * call. It cannot throw CFCException, while inserisci and imposta work on one TestoFormato.
 */
public interface TestoFormatoLinguaDAO
{
	/**
	 * Cancella tutte le lingue associate ai testi formato
	 * @param idTesto id del testo
	 * @throws SQLException
	 */
	public void cancella( int idTesto ) throws SQLException;


	/**
	 * Inserisce tutte le lingue associate al testo formato
	 * @param testoFormato entita
	 * @throws SQLException
	 */
	public void inserisci( TestoFormato testoFormato ) throws SQLException, CFCException;


	/**
	 * Imposta le lingue sul testo formato
	 * @param testoFormato entita
	 * @throws SQLException
	 */
	public void imposta( TestoFormato testoFormato ) throws SQLException, CFCException;
}
