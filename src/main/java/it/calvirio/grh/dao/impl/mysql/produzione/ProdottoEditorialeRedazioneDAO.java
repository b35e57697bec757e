/*
 * Stores the editorial staff of a product: one row per user, with a flag of 'S' or 'N' saying
 * whether that user is a curator. salva replaces all of the product's rows, deleting them through
 * cancella and inserting one for each element of pe.getUtentiRedazione(). imposta rebuilds
 * ProdottoEditorialeRedazione objects from the rows, resolves each user through the user DAO, and
 * adds them to pe. isCuratore checks one user on one product without loading the staff.
 */
package it.calvirio.grh.dao.impl.mysql.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRedazione;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

public class ProdottoEditorialeRedazioneDAO extends MySQLGamberoRossoDAO 
implements it.calvirio.grh.dao.def.produzione.ProdottoEditorialeRedazioneDAO {

	@Override
	public void salva(ProdottoEditoriale pe) throws SQLException {
		String 							sql;
		PreparedStatement 				ps;
		int 							indice;
		Enumeration<ProdottoEditorialeRedazione> enumRedazione;
		ProdottoEditorialeRedazione 			per;

		// Because rows are deleted before the inserts, saving an empty staff list leaves the
		// product with no staff rows.
		cancella (pe);
		
		sql = "INSERT INTO " + decode("prodotto_editoriale_redazione") + " " +
			  "(id_prodotto_editoriale, id_utente_redazione, fl_curatore) " +
			  "VALUES (?, ?, ?)";
				
		ps	  = getConnection().prepareStatement(sql);

		enumRedazione =  pe.getUtentiRedazione();
		while(enumRedazione.hasMoreElements()){
			per = enumRedazione.nextElement();
			indice = 0;
			indice++;
			ps.setInt(indice, pe.getId());
			indice++;
			ps.setInt (indice, per.getUtente().getId());
			indice++;
			// The boolean is stored as 'S' for true and 'N' for false. impostaUtenteRedazione and
			// isCuratore read it back by comparing with 'S'.
			ps.setString (indice, per.isCuratore() ? "S" : "N");
			ps.executeUpdate();			
		}
		ps.close();
	}
	
	@Override
	public void cancella(ProdottoEditoriale pe) throws SQLException {
		String 					sql;
		PreparedStatement 		ps;
		int		                indice;
		
		sql =  "DELETE FROM " + decode("prodotto_editoriale_redazione") + " " +
			   "WHERE id_prodotto_editoriale = ?";

		ps   = getConnection().prepareStatement(sql);
		indice = 0;
		indice++;
		ps.setInt(indice, pe.getId());
		ps.executeUpdate();
		ps.close();
	}

	@Override
	public void imposta(ProdottoEditoriale pe) throws SQLException, CFCException {
		String 					sql;
		PreparedStatement 		ps;
		ResultSet 				rs;
		int		                indice;
		
		sql = "SELECT * FROM " + decode("prodotto_editoriale_redazione") + " " +
			  "WHERE id_prodotto_editoriale = ?";

		ps   = getConnection().prepareStatement(sql);
		indice = 0;
		indice++;
		ps.setInt(indice, pe.getId());
		rs = ps.executeQuery();
		
		while(rs.next()){
			impostaUtenteRedazione(pe, rs);
		}
		rs.close();
		ps.close();
	}

	/**
	 * Any flag value other than 'S' reads as not curator, so 'N' and any other text both give
	 * false.
	 */
	private void impostaUtenteRedazione (ProdottoEditoriale pe, ResultSet rs) throws SQLException, CFCException{
		ProdottoEditorialeRedazione per;
		UtenteRef 					u;
		per = new ProdottoEditorialeRedazione();
		u	= getUtenteDAO().getUtente(rs.getInt("id_utente_redazione"));
		per.setUtente(u);
		per.setCuratore(rs.getString("fl_curatore").equals("S"));
		pe.aggiungiUtenteRedazione(per);
	}
	
	@Override
	public boolean isCuratore(int idProdottoEditoriale, int idUtenteRedazione) throws SQLException, CFCException{
		String 					sql;
		PreparedStatement 		ps;
		ResultSet 				rs;
		int		                indice;
		int						count;
		
		// count(*) returns one row even when nothing matches, which gives 0 and so false. A user
		// listed twice as curator gives 2, which is still true.
		sql = "SELECT count(*) FROM " + decode("prodotto_editoriale_redazione") + " " +
			  "WHERE id_prodotto_editoriale = ? and id_utente_redazione = ? and fl_curatore = 'S'" ;

		ps    = getConnection().prepareStatement(sql);
		indice  = 0;
		count   = 0;
		indice++;
		ps.setInt(indice, idProdottoEditoriale);
		indice++;
		ps.setInt(indice, idUtenteRedazione);
		rs      = ps.executeQuery();
		if(rs.next()){
			count = rs.getInt(1);
		}
		rs.close();
		ps.close();
		
		return (count > 0);
	}
}
