/*
 * Keeps the per-language texts of a multilingual entity in the testo_lingua table, with one row
 * per entity, field and language. Saving replaces everything: it deletes all rows for the entity
 * id, then inserts a row for every field of the entity crossed with every language that the
 * language DAO returns. Loading selects the rows for the entity id and hands each text back to the
 * entity through setTestoLingua. Table names pass through decode before they go into the SQL.
 */
package it.calvirio.grh.dao.impl.mysql.lingue;

import cfc.common.CFCException;

import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.lingue.MultilinguaEntita;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class TestoLinguaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.lingue.TestoLinguaDAO {

	@Override
	public void salvaLingue(MultilinguaEntita multilingua) throws SQLException, CFCException {
		cancellaLingue(multilingua.getId());
		inserisci(multilingua);
	}
	
	private void inserisci(MultilinguaEntita multilingua) throws SQLException, CFCException {
		String sql = "INSERT INTO "+decode("testo_lingua")+" " +
					 "(id_entita, id_lingua, nome_campo, descrizione)" +
					 "VALUES (?, ?, ?, ?)"; 
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		Enumeration<String> enumerationCampi = multilingua.getListaCampi();
		// Languages come from the language DAO, not from the entity, so a row is written for every
		// known language even where the entity holds no text; such a gap is stored as an empty
		// string. For example, 2 fields and 3 languages give 6 inserts.
		Vector<Lingua> lingue = getLinguaDAO().getLingue();
		
		while (enumerationCampi.hasMoreElements()) {
			String campo = enumerationCampi.nextElement();
			Enumeration<Lingua> enumerationLingue = lingue.elements();
			// una riga per ogni lingua del campo
			while (enumerationLingue.hasMoreElements()) {
				Lingua lingua = enumerationLingue.nextElement(); 
				String descrizione = multilingua.getValoreCampo(campo, lingua);
				if (descrizione == null) descrizione = "";
			
				// The same statement is reused for every row, so the index restarts at 0 and all
				// four parameters are overwritten before each execute.
				int indice = 0;
				ps.setInt(++indice, multilingua.getId());
				ps.setInt(++indice, lingua.getId());
				ps.setString(++indice, campo);
				ps.setString(++indice, descrizione);
				ps.executeUpdate();
			}
		}

		ps.close();
	}
	
	@Override
	public void cancellaLingue(int idEntita) throws SQLException {
		String sql = "DELETE FROM "+decode("testo_lingua")+" " +
					 "WHERE id_entita = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idEntita);
		ps.executeUpdate();
		ps.close();
	}

	@Override
	public void impostaTestoLingue(MultilinguaEntita entita) throws SQLException, CFCException {
		String sql = "SELECT * FROM "+decode("testo_lingua")+" " +
					 "WHERE id_entita = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		ps.setInt(1, entita.getId());
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			impostaTestoLingua(entita, rs);
		}

		rs.close();
		ps.close();
	}
	
	private void impostaTestoLingua(MultilinguaEntita entita, ResultSet rs) throws SQLException, CFCException {
		// Each row's language is resolved from its id through the language DAO, so there is one
		// lookup per row read.
		Lingua lingua = getLinguaDAO().getLingua(rs.getInt("id_lingua"));
		String descrizione = rs.getString("descrizione");
		String campo = rs.getString("nome_campo");
		entita.setTestoLingua(campo, lingua, descrizione);
	}
}
