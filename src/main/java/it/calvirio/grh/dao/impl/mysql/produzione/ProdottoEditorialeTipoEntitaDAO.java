/*
 * Stores the entity type names that an editorial product is concerned with, one string per row.
 * salva deletes all of the product's rows through cancella and inserts one row for each string
 * from pe.getTipiEntitaInteressate(). imposta adds each stored string to pe, while
 * getListaProdottoEditorialeTipiEntita returns them in a new Vector and needs only a product
 * reference. Neither read uses ORDER BY, so the order of the types is whatever the database
 * returns.
 */
package it.calvirio.grh.dao.impl.mysql.produzione;

import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class ProdottoEditorialeTipoEntitaDAO extends MySQLGamberoRossoDAO 
implements it.calvirio.grh.dao.def.produzione.ProdottoEditorialeTipoEntitaDAO {
	
	@Override
	public void salva(ProdottoEditoriale pe) throws SQLException {
		String						sql;
		PreparedStatement			ps;
		int							indice;
		String						tipo;
		Enumeration<String>			enumTipoEntita;
		
		// Replacing rather than merging keeps the table equal to pe's current list. Duplicates in
		// that list are inserted as separate rows.
		cancella (pe);
		
		sql = "INSERT INTO " + decode("prodotto_editoriale_tipi_entita") + " " +
		  	  "(id_prodotto_editoriale, tipo_entita) " +
		  	  "VALUES (?, ?)";
			
		ps	  = getConnection().prepareStatement(sql);
	
		enumTipoEntita  = pe.getTipiEntitaInteressate();
		while (enumTipoEntita.hasMoreElements()) {
			indice = 0;
			tipo   = enumTipoEntita.nextElement();
			indice++;
			ps.setInt(indice, pe.getId());
			indice++;
			ps.setString (indice, tipo);
			ps.executeUpdate();			
		}	
		ps.close();
	}
	
	@Override
	public void cancella(ProdottoEditoriale pe) throws SQLException {
		String 						sql;
		PreparedStatement 			ps;
		int                     	indice;
				
		sql =  "DELETE FROM " + decode("prodotto_editoriale_tipi_entita") + " " +
			   "WHERE id_prodotto_editoriale = ?";

		ps   = getConnection().prepareStatement(sql);
		indice      = 0;
		indice++;
		ps.setInt (indice, pe.getId());
		ps.executeUpdate();
		ps.close();
	}

	@Override
	public void imposta(ProdottoEditoriale pe) throws SQLException {
		String 			sql;
		PreparedStatement 	ps;
		ResultSet 			rs;
		int 				indice;
		
		sql = "SELECT * FROM " + decode("prodotto_editoriale_tipi_entita") + " " +
			  "WHERE id_prodotto_editoriale = ?";
		
		ps   = getConnection().prepareStatement(sql);
		indice      = 0;
		indice++;
		ps.setInt (indice, pe.getId());
		rs = ps.executeQuery();
		
		while(rs.next()){
			impostaProdottoEditorialeTipoEntita(pe, rs);
		}
		rs.close();
		ps.close();
	}
	
	@Override
	public Vector<String> getListaProdottoEditorialeTipiEntita(ProdottoEditorialeRef per) throws SQLException {
		String 					sql;
		PreparedStatement 		ps;
		ResultSet 				rs;
		int 					indice;
		String					tipo;
		Vector<String>			tipi;
		
		sql = "SELECT * FROM " + decode("prodotto_editoriale_tipi_entita") + " " +
			  "WHERE id_prodotto_editoriale = ?";
		
		ps   = getConnection().prepareStatement(sql);
		indice      = 0;
		indice++;
		ps.setInt (indice, per.getId());
		rs = ps.executeQuery();
		tipi = new Vector<String>();
		while(rs.next()){
			tipo = rs.getString("tipo_entita");
			tipi.addElement(tipo);
		}
		rs.close();
		ps.close();
		return tipi;
	}

	private void impostaProdottoEditorialeTipoEntita (ProdottoEditoriale pe, ResultSet rs) throws SQLException{
		String tipo;
		tipo = rs.getString("tipo_entita");
		pe.aggiungiTipoEntitaInteressate(tipo);
	
	}

}
