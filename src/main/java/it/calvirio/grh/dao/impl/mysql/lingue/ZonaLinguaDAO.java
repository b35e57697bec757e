/*
 * Stores the description of a zona in each language in the zona_lingua table. Saving replaces the
 * set: it deletes every row for the zona id, then inserts one row per language the zona itself
 * lists. Unlike a walk over all known languages, only the languages the zona holds are written.
 * Loading selects the rows by zona id and sets each description back on the zona, resolving the
 * language through the language DAO.
 */
package it.calvirio.grh.dao.impl.mysql.lingue;

import cfc.common.CFCException;

import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.tabelle.Zona;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

public class ZonaLinguaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.lingue.ZonaLinguaDAO {

	@Override
	public void salvaLingue(Zona zona) throws SQLException {
		cancellaLingue(zona.getId());
		inserisci(zona);
	}
	
	private void inserisci(Zona zona) throws SQLException {
		String sql = "INSERT INTO "+decode("zona_lingua")+" " +
					 "(id_zona, id_lingua, descrizione)" +
					 "VALUES (?, ?, ?)"; 
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		Enumeration<Lingua> enumerationLingue = zona.getListaLingue();
		
		while (enumerationLingue.hasMoreElements()) {
			Lingua lingua = enumerationLingue.nextElement(); 
			String descrizione = zona.getDescrizioneLingua(lingua);
		
			// The statement is reused for each language, so the index restarts at 0 and all three
			// parameters are rebound before every execute.
			int indice = 0;
			ps.setInt(++indice, zona.getId());
			ps.setInt(++indice, lingua.getId());
			ps.setString(++indice, descrizione);
			ps.executeUpdate();
		}

		ps.close();
	}
	
	@Override
	public void cancellaLingue(int idFerie) throws SQLException {
		String sql = "DELETE FROM "+decode("zona_lingua")+" " +
					 "WHERE id_zona = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// The parameter is matched against id_zona, so it must be a zona id despite its name.
		ps.setInt(1, idFerie);
		ps.executeUpdate();
		ps.close();
	}

	@Override
	public void impostaLingue(Zona zona) throws SQLException, CFCException { 

		String sql = "SELECT * FROM "+decode("zona_lingua")+" "+
					 "WHERE id_zona = ? ";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		ps.setInt(1, zona.getId());
		ResultSet rs = ps.executeQuery();
	
		while (rs.next()) {
			impostaFerieLingue(zona, rs);
		}

		rs.close();
		ps.close();
	}
	
	private void impostaFerieLingue(Zona zona, ResultSet rs) throws SQLException, CFCException {
		// The id read here is the one used in the WHERE clause, so it matches the zona's current
		// id.
		zona.setId(rs.getInt("id_zona"));
		Lingua lingua = getLinguaDAO().getLingua(rs.getInt("id_lingua"));
		String descrizione = rs.getString("descrizione");
		zona.setDescrizioneLingua(lingua, descrizione);
	}
}
