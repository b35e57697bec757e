/*
 * Declares storage operations for the Categoria values of an Entita: loading them into it, saving
 * them from it, inserting an iterator of Categoria for a bare entity id, and testing a category
 * id.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.tabelle.Categoria;

import java.sql.SQLException;
import java.util.Iterator;

public interface EntitaCategoriaDAO {
	public void impostaCategorie(Entita entita)
		throws SQLException, CFCException;
	
	public void salva(Entita entita)
		throws SQLException, CFCException;	

	public void inserisci(int idEntita, Iterator<Categoria> iterator)
		throws SQLException, CFCException;

	public boolean isAssociated(int idCategoria)
		throws SQLException, CFCException;
}
