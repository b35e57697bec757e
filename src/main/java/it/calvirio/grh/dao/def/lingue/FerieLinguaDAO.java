package it.calvirio.grh.dao.def.lingue;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Ferie;

import java.sql.SQLException;

/**
 * The id is passed separately from the Ferie object, so callers must keep the two consistent. Only
 * impostaLingue may throw CFCException.
 */
public interface FerieLinguaDAO
{
	/**
	 * Carica le liste delle lingue associate a una entita in base al suo ID, alla
	 * lingua in uso e/o alle statistiche di uso
	 * @param idEntita
	 * @param entita
	 * @throws SQLException
	 */
	public void impostaLingue( int idEntita, Ferie entita ) throws SQLException, CFCException;


	/**
	 * Inserisce le lingue associate a una entita in base al suo ID
	 * @param idEntita
	 * @param entita
	 * @throws SQLException
	 */
	public void inserisci( int idEntita, Ferie entita ) throws SQLException;


	/**
	 * Cancella tutte le lingue associate a una entita in base al suo ID
	 * @param idEntita
	 * @throws SQLException
	 */
	public void cancellaLingue( int idEntita ) throws SQLException;
}
