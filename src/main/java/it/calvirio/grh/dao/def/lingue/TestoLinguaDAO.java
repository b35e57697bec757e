package it.calvirio.grh.dao.def.lingue;

import cfc.common.CFCException;

import it.calvirio.grh.business.lingue.MultilinguaEntita;

import java.sql.SQLException;

/**
 * This works on any MultilinguaEntita, not on one entity type. cancellaLingue takes only the id,
 * so it cannot tell the type and relies on the id alone.
 */
public interface TestoLinguaDAO
{
	/**
	 * Carica le liste delle lingue associate a una entita in base al suo ID, alla
	 * lingua in uso e/o alle statistiche di uso
	 * @param entita
	 * @throws SQLException
	 */
	public void impostaTestoLingue( MultilinguaEntita entita ) throws SQLException, CFCException;


	/**
	 * Salva le lingue associate a una entita
	 * @param entita
	 * @throws SQLException
	 */
	public void salvaLingue( MultilinguaEntita entita ) throws SQLException, CFCException;


	/**
	 * Cancella tutte le lingue associate a una entita in base al suo ID
	 * @param idEntita
	 * @throws SQLException
	 */
	public void cancellaLingue( int idEntita ) throws SQLException;
}
