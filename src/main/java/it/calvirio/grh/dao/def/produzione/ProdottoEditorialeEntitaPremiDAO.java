package it.calvirio.grh.dao.def.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.produzione.ProdottoEditorialeEntita;

import java.sql.SQLException;

/**
 * salva and cancella are limited to SQLException; only imposta may throw CFCException. cancella is
 * keyed by the product and entity ids, product first.
 */
public interface ProdottoEditorialeEntitaPremiDAO
{
	/**
	 * Salva nel DB la relazione tra entita e prodotto editoriale
	 * @param entita prodotto editoriale entità
	 * @throws SQLException
	 */
	public void salva( ProdottoEditorialeEntita entita ) throws SQLException;


	/**
	 * Cancella nel DB la relazione tra entita e prodotto editoriale
	 * @param idProdottoEditoriale id prodotto editoriale
	 * @param idEntita id entita
	 * @throws SQLException
	 */
	public void cancella( int idProdottoEditoriale, int idEntita ) throws SQLException;


	/**
	 * Imposta nell'ProdottoEditorialeEntita i premi associati
	 * @param entita prodotto editoriale entita
	 * @throws SQLException
	 */
	public void imposta( ProdottoEditorialeEntita entita ) throws SQLException, CFCException;
}
