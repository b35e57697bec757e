package it.calvirio.grh.dao.def.produzione;

import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Every method declares only SQLException. Entity type ids come back as Strings, as in
 * TipoEntitaRelazionabileDAO, although other DAOs take idTipoEntita as int.
 */
public interface ProdottoEditorialeTipoEntitaDAO
{
	/**
	 * Salva la lista dei tipi entita associati a prodotto editoriale
	 * @param entita contiene i tipi entita selezionati per prodotto editoriale
	 * @throws SQLException
	 */
	public void salva( ProdottoEditoriale entita ) throws SQLException;


	/**
	 * Cancella tutta la lista ProdottoEditorialeTipoEntita
	 * @param entita contiene gli id delle entita associati
	 * @throws SQLException
	 */
	public void cancella( ProdottoEditoriale entita ) throws SQLException;


	/**
	 * Imposta nell'ProdottoEditoriale la lista ProdottoEditorialeTipoEntita
	 * @param entita contine la lista tipi entita trovati
	 * @throws SQLException
	 */
	public void imposta( ProdottoEditoriale entita ) throws SQLException;


	/**
	 * Ritorna la lista dei tipi entita associati al prodotto editoriale
	 * @param prodottoEditoriale
	 * @return lista degli id tipo entita
	 * @throws SQLException
	 */
	public Vector<String> getListaProdottoEditorialeTipiEntita( ProdottoEditorialeRef prodottoEditoriale )
		throws SQLException;
}
