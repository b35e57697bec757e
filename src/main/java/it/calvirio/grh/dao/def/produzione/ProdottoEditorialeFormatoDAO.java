package it.calvirio.grh.dao.def.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.produzione.ProdottoEditoriale;

import java.sql.SQLException;

/**
 * cancella takes the product id, while salva and imposta take the whole ProdottoEditoriale.
 * esisteFormatoPerProdottoEditoriale expects the product id first and the format id second, and
 * both are int.
 */
public interface ProdottoEditorialeFormatoDAO
{
	/**
	 * Salva la lista dei formati associati a prodotto editoriale ref
	 * @param entita contiene i formati selezionati per prodotto editoriale ref
	 * @throws SQLException
	 */
	public void salva( ProdottoEditoriale entita ) throws SQLException;


	/**
	 * Cancella i formati associati al prodotto editoriale
	 * @param idProdottoEditoriale id del prodotto editoriale
	 * @throws SQLException
	 */
	public void cancella( int idProdottoEditoriale ) throws SQLException;


	/**
	 * Imposta nell'ProdottoEditoriale la lista dei formati
	 * @param entita contine la lista formati trovati
	 * @throws SQLException
	 */
	public void imposta( ProdottoEditoriale entita ) throws SQLException, CFCException;


	/**
	 * Ritorna un flag che indica se è associato o meno il formato
	 * @param idProdottoEditoriale id prodotto editoriale
	 * @param idFormato id formato
	 * @throws SQLException
	 */
	public boolean esisteFormatoPerProdottoEditoriale( int idProdottoEditoriale, int idFormato )
		throws SQLException;
}
