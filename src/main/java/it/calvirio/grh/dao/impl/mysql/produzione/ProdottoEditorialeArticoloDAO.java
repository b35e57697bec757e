/*
 * Reads, writes and deletes the articles of an editorial product, mapping each row of one table to
 * a ProdottoEditorialeArticolo. Both read methods fill objects through
 * impostaProdottoEditorialeArticolo, which also asks the product DAO for a reference to the owning
 * product. salva chooses insert or update by whether the id is 0, and after either one writes a
 * log entry through the log DAO with 'I' or 'M'. In the read methods, statements and result sets
 * are closed in finally blocks, so they are released even when mapping a row throws.
 */
package it.calvirio.grh.dao.impl.mysql.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.produzione.ProdottoEditorialeArticolo;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ProdottoEditorialeArticoloDAO extends MySQLGamberoRossoDAO 
implements it.calvirio.grh.dao.def.produzione.ProdottoEditorialeArticoloDAO {

	/**
	 * Returns null when no row has the given id. Only the first matching row, if any, is mapped.
	 */
	@Override
	public ProdottoEditorialeArticolo getArticolo(int idProdottoEditorialeArticolo) throws SQLException, CFCException {
		String 						sql;
		PreparedStatement 			ps;
		ResultSet 					rs;
		ProdottoEditorialeArticolo 	prodottoEditorialeArticolo;
		int 						indice;
		
		sql = "SELECT * FROM " + decode("prodotto_editoriale_articolo") + " " +
			  "WHERE id_prodotto_editoriale_articolo = ? ";

		ps 		  = getConnection().prepareStatement(sql);
		try {
			indice    = 0;
			indice++;
			ps.setInt(indice, idProdottoEditorialeArticolo);
			rs 	 	  = ps.executeQuery();
			try {
				prodottoEditorialeArticolo = null;
				if(rs.next()){
					prodottoEditorialeArticolo = new ProdottoEditorialeArticolo();
					impostaProdottoEditorialeArticolo(prodottoEditorialeArticolo, rs);
				}
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
		return prodottoEditorialeArticolo;
	}
	
	/**
	 * Returns an empty Vector when the product has no articles, and rows come ordered by titolo.
	 * pe must be non-null because its id is bound before the query runs.
	 */
	@Override
	public Vector<ProdottoEditorialeArticolo> getArticoli(ProdottoEditorialeRef pe) throws SQLException, CFCException {
		String 							sql;
		PreparedStatement 				ps;
		ResultSet 						rs;
		ProdottoEditorialeArticolo 		pea;
		Vector<ProdottoEditorialeArticolo> 			articoli;
		int indice;

		sql = "SELECT * FROM " + decode("prodotto_editoriale_articolo") + " " +
			  "WHERE id_prodotto_editoriale = ? " + 
			  "ORDER BY titolo ";
		
		ps   	= getConnection().prepareStatement(sql);
		try {
			indice  = 0;
			indice++;
			ps.setInt (indice, pe.getId());
			rs       = ps.executeQuery();
			try {
				articoli = new Vector<ProdottoEditorialeArticolo>();
				while(rs.next()){
					pea = new ProdottoEditorialeArticolo();
					impostaProdottoEditorialeArticolo (pea, rs);
					articoli.addElement(pea);
				}
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
		return articoli;
	}
	
	/**
	 * An id of 0 marks an article that is not stored yet. In the insert branch inserisci runs
	 * before the log call, so the logged object already carries the id read back from the
	 * database.
	 */
	@Override
	public void salva(ProdottoEditorialeArticolo pea) throws SQLException, CFCException {
		if (pea.getId() == 0) {
			inserisci(pea);
			this.getGRHLogDAO().inserisci(pea, 'I');
		} else {
			modifica(pea);
			this.getGRHLogDAO().inserisci(pea, 'M');
		}
	}
	
	/**
	 * The id column is left to the database. The generated id is read back into pea.
	 */
	private void inserisci(ProdottoEditorialeArticolo pea) throws SQLException, CFCException {
		String sql;
		PreparedStatement ps;
		int indice;
		
		// Only the owner id, title, text and author are written. The owning product must be set on
		// pea, because its id is bound to the first parameter.
		sql = "INSERT INTO " + decode("prodotto_editoriale_articolo") + " " +
			  "(id_prodotto_editoriale, titolo, testo, " + "autore) " +
			  "VALUES (?, ?, ?, ?)";
				
		ps	  = getConnection().prepareStatement(sql);
			
		indice = 0;
		indice++;
		ps.setInt(indice, pea.getProdottoEditoriale().getId());
		indice++;
		ps.setString(indice, pea.getTitolo());
		indice++;
		ps.setString(indice, pea.getTesto());
		indice++;
		ps.setString(indice, pea.getAutore());
		
		ps.executeUpdate();			
		pea.setId(getIdAutoIncrement());
		ps.close();
	}
	
	private void modifica(ProdottoEditorialeArticolo pea) throws SQLException {
		String 			sql;
		PreparedStatement 	ps;
		int 				indice;
		
		// The owning product is not in the SET list, so an update never moves an article to
		// another product. Only the title, text and author change.
		sql = "UPDATE " + decode("prodotto_editoriale_articolo") + " " +
			  "SET titolo = ?, testo = ?, autore = ? " +
			  "WHERE id_prodotto_editoriale_articolo = ?";
					
		ps 				 = getConnection().prepareStatement(sql);
		
		indice  = 0;
		indice++;
		ps.setString(indice, pea.getTitolo());
		indice++;
		ps.setString(indice, pea.getTesto());
		indice++;
		ps.setString(indice, pea.getAutore());
		indice++;
		ps.setInt   (indice, pea.getId());
		
		ps.executeUpdate();
		ps.close();
	}
	
	@Override
	public void cancella(int idProdottoEditorialeArticolo) throws SQLException {
		String 					sql;
		PreparedStatement 		ps;
		int                     indice;
		
		// The affected row count is ignored, so deleting an id that has no row is not reported.
		sql = "delete from " + decode("prodotto_editoriale_articolo") + " " +
			  "WHERE id_prodotto_editoriale_articolo = ?";

		ps   = getConnection().prepareStatement(sql);
		indice      = 0;
		indice++;
		ps.setInt (indice, idProdottoEditorialeArticolo);
		ps.executeUpdate();
		ps.close();
	}

	/**
	 * Each mapped row costs one more lookup through the product DAO to build the owner reference,
	 * so getArticoli makes one extra call per article.
	 */
	private void impostaProdottoEditorialeArticolo (ProdottoEditorialeArticolo pea, ResultSet rs) 
	throws SQLException, CFCException{
		pea.setId(rs.getInt("id_prodotto_editoriale_articolo"));
		pea.setTesto(rs.getString("testo"));
		pea.setTitolo(rs.getString("titolo"));
		pea.setAutore(rs.getString("autore"));
		pea.setProdottoEditoriale
			(this.getProdottoEditorialeDAO().getProdottoEditorialeRef (rs.getInt("id_prodotto_editoriale")));
	}
	
}
