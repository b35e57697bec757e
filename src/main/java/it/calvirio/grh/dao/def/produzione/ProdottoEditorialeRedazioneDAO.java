package it.calvirio.grh.dao.def.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.produzione.ProdottoEditoriale;

import java.sql.SQLException;

/**
 * Unlike ProdottoEditorialeFormatoDAO, cancella here takes the whole ProdottoEditoriale, since per
 * its javadoc the ids come from it. isCuratore takes the product id first, then the user id, and
 * may throw CFCException.
 */
public interface ProdottoEditorialeRedazioneDAO
{
	/**
	 * Salva la lista delle redazioni associate al prodotto editoriale
	 * @param entita contiene le redazioni selezionate per il prodotto editoriale
	 * @throws SQLException
	 */
	public void salva( ProdottoEditoriale entita ) throws SQLException;


	/**
	 * Cancella le redazioni associate al prodotto editoriale
	 * @param entita contiene gli id delle redazioni associati al prodotto editoriale
	 * @throws SQLException
	 */
	public void cancella( ProdottoEditoriale entita ) throws SQLException;


	/**
	 * Imposta nell'ProdottoEditoriale la lista delle redazioni
	 * @param entita contine la lista redazioni trovate
	 * @throws SQLException
	 */
	public void imposta( ProdottoEditoriale entita ) throws SQLException, CFCException;


	/**
	 * Ritorna un flag che indica se l'utente è curatore del prodotto editoriale
	 * @param idProdottoEditoriale id prodotto editoriale
	 * @param idUtente id utente
	 * @throws SQLException
	 */
	public boolean isCuratore( int idProdottoEditoriale, int idUtente ) throws SQLException, CFCException;
}
