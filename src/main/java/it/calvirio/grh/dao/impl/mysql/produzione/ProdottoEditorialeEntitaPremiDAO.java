/*
 * Stores the set of prizes linked to one pair of editorial product and entity, one row per prize.
 * salva replaces the whole set: it first deletes every row of the pair through cancella, then
 * inserts one row for each element of pee.getPremi() with a single reused prepared statement.
 * imposta reads the rows back and, through the private overload, looks up each prize with the
 * list-element DAO and adds it to pee. Both ids come from pee's product and entity, which must be
 * set.
 */
package it.calvirio.grh.dao.impl.mysql.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.produzione.ProdottoEditorialeEntita;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

public class ProdottoEditorialeEntitaPremiDAO extends MySQLGamberoRossoDAO 
implements it.calvirio.grh.dao.def.produzione.ProdottoEditorialeEntitaPremiDAO {
	
	@Override
	public void salva(ProdottoEditorialeEntita pee) throws SQLException {
		String 						sql;
		PreparedStatement 			ps;
		int 						indice;
		ElementoElenco 				premio;
		int 						idProdottoEditoriale;
		int 						idEntita;
		Enumeration<ElementoElenco> enumPremi;
		
		idProdottoEditoriale = pee.getProdottoEditoriale().getId();
		idEntita			 = pee.getEntita().getId();
		
		// Deleting first makes salva a full replace. A prize removed from pee disappears from the
		// table, and an empty prize list leaves the pair with no rows.
		cancella(idProdottoEditoriale, idEntita);
		
		sql = "INSERT INTO " + decode("prodotto_editoriale_entita_premi") + " " +
			  "(id_prodotto_editoriale, id_entita, id_premio) " +
			  "VALUES (?, ?, ?)";
				
		ps	  = getConnection().prepareStatement(sql);
		
		try {
		enumPremi = pee.getPremi().elements();
		// The same statement is rebound and executed for each prize, so three prizes give three
		// separate inserts.
		while (enumPremi.hasMoreElements()) {
			premio  = enumPremi.nextElement();
			indice  = 0;
			indice++;
			ps.setInt(indice, idProdottoEditoriale);
			indice++;
			ps.setInt (indice, idEntita);
			indice++;
			ps.setInt (indice, premio.getId());
			
			ps.executeUpdate();			
		}	
		} finally {
			ps.close();
		}
	}
	
	@Override
	public void cancella(int idProdottoEditoriale, int idEntita ) throws SQLException {
		String 					sql;
		PreparedStatement 		ps;
		int                     indice;
		
		sql =  "DELETE FROM " + decode("prodotto_editoriale_entita_premi") + " " +
			   "WHERE id_prodotto_editoriale = ? AND id_entita = ?";

		ps   = getConnection().prepareStatement(sql);
		indice      = 0;
		indice++;
		ps.setInt (indice, idProdottoEditoriale);
		indice++;
		ps.setInt (indice, idEntita);
		ps.executeUpdate();
		ps.close();
	}

	@Override
	public void imposta(ProdottoEditorialeEntita pee) throws SQLException, CFCException {
		String 					sql;
		PreparedStatement 		ps;
		ResultSet 				rs;
		int 					indice;
		int 					idProdottoEditoriale;
		int 					idEntita;
		
		sql = "SELECT * FROM " + decode("prodotto_editoriale_entita_premi") + " " +
			  "WHERE id_prodotto_editoriale = ? AND id_entita = ?";
		
		idProdottoEditoriale = pee.getProdottoEditoriale().getId();
		idEntita			 = pee.getEntita().getId();
		
		ps   = getConnection().prepareStatement(sql);
		indice      = 0;
		indice++;
		ps.setInt (indice, idProdottoEditoriale);
		indice++;
		ps.setInt (indice, idEntita);
		try {
			rs = ps.executeQuery();
			try {
				while(rs.next()){
					imposta(pee, rs);
				}
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
	}
	
	/**
	 * Each row costs one lookup through the list-element DAO, which turns the stored id_premio
	 * into the element added to pee.
	 */
	private void imposta (ProdottoEditorialeEntita pee, ResultSet rs) throws SQLException, CFCException{
		ElementoElenco premio;
		premio  = getElementoElencoDAO().getElementoElenco(rs.getInt("id_premio"));
		pee.aggiungiPremio(premio);
	}
	
}
