package it.calvirio.grh.dao.def.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.produzione.ProdottoEditorialeArticolo;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;

import java.sql.SQLException;
import java.util.Vector;

public interface ProdottoEditorialeArticoloDAO
{
	public abstract Vector<ProdottoEditorialeArticolo> getArticoli( ProdottoEditorialeRef prodottoEditoriale )
		throws SQLException, CFCException;


	public abstract ProdottoEditorialeArticolo getArticolo( int idArticolo ) throws SQLException, CFCException;


	/**
	 * Salva l'associazione tra prodotto editoriale e articolo, con tutte le proprietà dell'articolo
	 * Se sceglie (nel gestionale) un articolo già esistente, le informazioni vengono copiate nell'associazione
	 */
	public abstract void salva( ProdottoEditorialeArticolo articolo ) throws SQLException, CFCException;


	/**
	 * Takes only the article id and declares only SQLException, unlike salva and the getters,
	 * which may also throw CFCException.
	 */
	public abstract void cancella( int idArticolo ) throws SQLException;
}
