/*
 * Keeps the ordered list of allowed formats of an editorial product. salva deletes all of the
 * product's rows and then inserts one row per format, numbering them in ordine from 1 in the order
 * pe.getFormatiAmmessi() yields them. imposta reads the rows back sorted by that number and
 * resolves each id through the format DAO, so the list comes back in the saved order.
 * esisteFormatoPerProdottoEditoriale answers whether a single product and format pair is stored.
 */
package it.calvirio.grh.dao.impl.mysql.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

public class ProdottoEditorialeFormatoDAO extends MySQLGamberoRossoDAO 
implements it.calvirio.grh.dao.def.produzione.ProdottoEditorialeFormatoDAO {
	
	/**
	 * Only checks whether a first row exists, so count is always 0 or 1 and duplicate rows do not
	 * change the answer.
	 */
	@Override
	public boolean esisteFormatoPerProdottoEditoriale (int idProdottoEditoriale, int idFormato) 
	throws SQLException{
		String              sql;
		PreparedStatement   ps;
		ResultSet           rs;
		int					count;
		
		sql =  "select * from  " + decode("prodotto_editoriale_formato") + " where " +
	   		   "id_prodotto_editoriale = ? and " +
	   		   "id_formato = ? ";
		
		ps  = getConnection().prepareStatement(sql);
		ps.setInt(1, idProdottoEditoriale);
		ps.setInt(2, idFormato);
		
		rs = ps.executeQuery();
		count = 0;
		if(rs.next()){
			count = 1;
		}
		rs.close();
		ps.close();
		return (count > 0);
	}

	@Override
	public void salva(ProdottoEditoriale pe) throws SQLException {
		String 					sql;
		PreparedStatement 		ps;
		int 					indice;
		int 					ordine;
		Formato 				formato;
		Enumeration<Formato> 	enumFormati;
		
		cancella (pe.getId());
		
		sql = "INSERT INTO " + decode("prodotto_editoriale_formato") + " " +
			  "(id_prodotto_editoriale, id_formato, ordine) " +
			  "VALUES (?, ?, ?)";
				
		ps	  = getConnection().prepareStatement(sql);
		try {
	
		enumFormati = pe.getFormatiAmmessi();
		// ordine is increased before it is bound, so the first format is stored with 1 and the
		// second with 2. An empty enumeration inserts nothing, which leaves the product with no
		// formats after the delete.
		ordine      = 0;
		while (enumFormati.hasMoreElements()) {
			formato = enumFormati.nextElement();
			
			ordine++;
			indice = 0;
			indice++;
			ps.setInt(indice, pe.getId());
			indice++;
			ps.setInt (indice, formato.getId());
			indice++;
			ps.setInt (indice, ordine);
			
			ps.executeUpdate();			
		}	
		} finally {
			ps.close();
		}
	}
	
	@Override
	public void cancella(int idProdottoEditoriale) throws SQLException {
		String 					sql;
		PreparedStatement 		ps;

		sql =  "DELETE FROM " + decode("prodotto_editoriale_formato") + " " +
			   "WHERE id_prodotto_editoriale = ?";

		ps   = getConnection().prepareStatement(sql);
		ps.setInt (1, idProdottoEditoriale);
		
		ps.executeUpdate();
		ps.close();
	}

	@Override
	public void imposta (ProdottoEditoriale pe) throws SQLException, CFCException {
		String 					sql;
		PreparedStatement 		ps;
		ResultSet 				rs;
		
		sql = "SELECT * FROM " + decode("prodotto_editoriale_formato") + " " +
			  "WHERE id_prodotto_editoriale = ? " + 
			  "ORDER BY ordine";
		
		ps   = getConnection().prepareStatement(sql);
		ps.setInt (1, pe.getId());
		
		rs = ps.executeQuery();
		try {
			while(rs.next()){
				imposta(pe, rs);
			}
		} finally {
			rs.close();
			ps.close();
		}
	}
	
	private void imposta (ProdottoEditoriale pe, ResultSet rs) throws SQLException, CFCException{
		Formato formato;
		
		formato = getFormatoDAO().getFormato(rs.getInt("id_formato"));
		pe.aggiungiFormatoAmmesso(formato);
	}

}
