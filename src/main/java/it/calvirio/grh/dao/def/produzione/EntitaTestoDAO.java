package it.calvirio.grh.dao.def.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.produzione.EntitaTesto;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;

import java.sql.SQLException;

/**
 * The getSQL methods return SQL text and declare no checked exception. Their getNumero
 * counterparts, which return counts, declare SQLException.
 */
public interface EntitaTestoDAO
{
	/**
	 * Ritorna la lista degli ID di tutte le entita associate del tipo con il prodotto editoriale
	 * @param idTesto id del testo
	 * @return Stringa contenete in forma di SQL gli id delle entita associate
	 */
	public String getSQLIdEntitaAssociateConTesto( int idTesto );


	/**
	 * Ritorna il numero di tutte le entita associate del tipo con il prodotto editoriale
	 * @param prodottoEditoriale prodotto editoriale
	 * @param idTipoEntita tipo di entita
	 * @return Numero di entita
	 * @throws SQLException
	 */
	public int getNumeroEntitaAssociateConTesto( ProdottoEditorialeRef prodottoEditoriale, int idTipoEntita )
		throws SQLException;


	/**
	 * Ritorna la lista degli ID di tutte le entita associate del tipo con il prodotto editoriale
	 * che hanno numero di righe (estratto) minore del numero passato come parametro
	 * 
	 * Da utilizzare per il calcolo in fase di clonazione dei prodotti editoriali
	 * 
	 * @param prodottoEditoriale prodotto editoriale
	 * @param numMaxBatture numero max di battute
	 * @return Stringa contenete in forma di SQL gli id delle entita associate
	 */
	public String getSQLIdEntitaAssociateConTestoCheRientranoNumeroMaxBattute(
		ProdottoEditorialeRef prodottoEditoriale,
		int numMaxBatture );


	/**
	 * Ritorna il numero di tutte le entita associate del tipo con il prodotto editoriale
	 * che hanno numero di righe (estratto) minore del numero passato come parametro
	 * 
	 * Da utilizzare per il calcolo in fase di clonazione dei prodotti editoriali
	 * 
	 * @param prodottoEditoriale prodotto editoriale
	 * @param numMaxBatture numero max di battute
	 * @return Numero di entita
	 * @throws SQLException
	 */
	public int getNumeroEntitaAssociateConTestoCheRientranoNumeroMaxBattute(
		ProdottoEditorialeRef prodottoEditoriale,
		int numMaxBatture ) throws SQLException;


	/**
	 * Both ids are int: entity first, text second. Swapping them still compiles.
	 */
	public EntitaTesto getEntitaTesto( int idEntita, int idTesto ) throws SQLException, CFCException;


	public void salva( EntitaTesto entitaTesto ) throws SQLException, CFCException;


	/**
	 * This takes the whole EntitaTesto. cancellaTestoControllo below is a variant that reports an
	 * int result.
	 */
	public void cancella( EntitaTesto prodottoEditorialeEntita ) throws SQLException, CFCException;


	/**
	 * @return < 0 in case of error, 0 not found, 1 found
	 * @throws SQLException
	 */
	public int cancellaTestoControllo( EntitaTesto entitaTesto ) throws SQLException, CFCException;


	/**
	 * Format id comes first, entity id second. Both are int, so a swap compiles silently.
	 */
	public boolean isFormatoUtilizzato( int idFormato, int idEntita ) throws SQLException;


	/**
	 * Product id comes first, entity id second. There is the same int-swap risk as above.
	 */
	public boolean esisteEntitaTesto( int idProdottoEditoriale, int idEntita ) throws SQLException;
}
