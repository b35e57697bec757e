/*
 * Keeps the distribution entries linked to a shop in the negozio_distribuzione table, one row per
 * (id_negozio, id_distribuzione) pair. salva replaces the whole set by calling cancella and then
 * inserting each entry of getDistribuzioni(). imposta reads the rows back and adds each one to the
 * shop as an ElementoElenco.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Negozio;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

public class NegozioDistribuzioneDAO extends MySQLGamberoRossoDAO implements
		it.calvirio.grh.dao.def.entita.NegozioDistribuzioneDAO {
	
	
	@Override
	public void salva(Negozio n) throws SQLException {
		int idNegozio = n.getId();
		cancella(idNegozio);
		String sql = "INSERT INTO " + decode("negozio_distribuzione") + " "+
		"(id_negozio, id_distribuzione) "+
		"VALUES (?, ?)";
		// A single prepared statement is reused for every insert; only the bound values change
		// from row to row.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try {
		Enumeration<ElementoElenco> enumPremi = n.getDistribuzioni().elements();
		while(enumPremi.hasMoreElements()){
			ElementoElenco distribuzione = enumPremi.nextElement();
			// A fresh index array on each iteration restarts binding at position 1 for every row.
			int[] index = new int[] {0};
			psPrimitiveInt(ps, index, idNegozio);
			psGamberoRossoBusiness(ps, index, distribuzione);
			ps.executeUpdate();
		}
		} finally {
			ps.close();
		}

	}
	
	@Override
	public void cancella(int idNegozio) throws SQLException {
		String sql = "DELETE FROM " + decode("negozio_distribuzione") +" " +
		"WHERE id_negozio = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try {
			int[] index = new int[] {0};
			psPrimitiveInt(ps, index, idNegozio);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	
	@Override
	public void imposta(Negozio n) throws SQLException, CFCException {
		String sql = "SELECT * FROM " + decode("negozio_distribuzione") +" " +
		"WHERE id_negozio = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try {
			int[] index = new int[] {0};
			psPrimitiveInt(ps, index, n.getId());
			ResultSet rs = ps.executeQuery();
			try {
				// Each row is added to whatever distributions n already holds; nothing is cleared
				// first.
				while (rs.next()) {
					imposta(n, rs);
				}
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
	}

	
	private void imposta(Negozio n, ResultSet rs) throws SQLException , CFCException{
		ElementoElenco distribuzione = rsElementoElenco(rs, "id_distribuzione");
		n.aggiungiDistribuzione(distribuzione);
	}
	
}
