package it.calvirio.grh.dao.def.lingue;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.ElementoElenco;

import java.sql.SQLException;

/**
 * salvaLingue and cancellaLingue cannot throw CFCException, unlike impostaLingue. cancellaLingue
 * needs only the id, so no loaded ElementoElenco is required.
 */
public interface ElementoElencoLinguaDAO
{
	/**
	 * Imposta le traduzioni dell'elemento elenco
	 * @param elemento entita
	 * @throws SQLException
	 */
	public void impostaLingue( ElementoElenco elemento ) throws SQLException, CFCException;


	/**
	 * Salva la lista delle traduzioni dell'elemento elenco
	 * @param elemento entita
	 * @throws SQLException
	 */
	public void salvaLingue( ElementoElenco elemento ) throws SQLException;


	/**
	 * Cancella la lista delle traduzioni dell'elemento elenco in base all'ID
	 * @param idElemento entita
	 * @throws SQLException
	 */
	public void cancellaLingue( int idElemento ) throws SQLException;
}
