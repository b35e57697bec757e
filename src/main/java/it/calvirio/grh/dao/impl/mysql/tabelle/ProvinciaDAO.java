/*
 * Stores and reads provinces in the provincia table through JDBC prepared statements. salva
 * inserts when the id is 0 and updates otherwise, logging either path; cancella deletes by id.
 * Reads map each row through impostaProvincia. A regione supplied by the caller is attached to
 * every row as is. Otherwise each row looks up its regione by id_regione through the regione DAO,
 * which costs one further query per row.
 */
package it.calvirio.grh.dao.impl.mysql.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.Provincia;
import it.calvirio.grh.business.tabelle.Regione;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ProvinciaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.tabelle.ProvinciaDAO {

	@Override
	public void salva(Provincia provincia) throws SQLException, CFCException {
		// An id of 0 means the province is not yet stored. inserisci fills in the generated id
		// before the log call.
		if (provincia.getId() == 0) {
			this.inserisci(provincia);
			this.getGRHLogDAO().inserisci(provincia, 'I');
		}
		else {
			this.modifica(provincia);
			this.getGRHLogDAO().inserisci(provincia, 'M');
		}
	}

	private void inserisci(Provincia provincia) throws SQLException {
		String sql;
		PreparedStatement ps;
		int indice;
		sql = "INSERT INTO " + this.decode("provincia") + " " +
			  "(nome, sigla, id_regione) " +
			  "VALUES (?, ?, ?)"; 
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		indice ++;
		ps.setString(indice, provincia.getNome());
		indice ++;
		ps.setString(indice, provincia.getSigla());
		indice ++;
		// The province must have a regione set, because its id fills id_regione.
		ps.setInt(indice, provincia.getRegione().getId());
		ps.executeUpdate();
		// The generated key is read after executeUpdate and stored back into provincia.
		provincia.setId(this.getIdAutoIncrement());
		ps.close();
	}
	
	private void modifica(Provincia provincia) throws SQLException {
		String sql;
		PreparedStatement ps;
		int indice;
		sql = "UPDATE " + this.decode("provincia") + " " +
			  "SET nome = ?, sigla = ?, id_regione = ? " +
			  "WHERE id_provincia = ?";
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		indice ++;
		ps.setString(indice, provincia.getNome());
		indice ++;
		ps.setString(indice, provincia.getSigla());
		indice ++;
		ps.setInt(indice, provincia.getRegione().getId());
		indice ++;
		// The province id is bound last, for the WHERE clause.
		ps.setInt(indice, provincia.getId());
		ps.executeUpdate();
		ps.close();
	}
	
	@Override
	public void cancella(int idProvincia) throws SQLException {
		String sql;
		PreparedStatement ps;
		int indice;
		sql = "DELETE FROM " + this.decode("provincia") + " " +
			  "WHERE id_provincia = ?";
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		indice ++;
		ps.setInt(indice, idProvincia);
		ps.executeUpdate();
		ps.close();
	}
	
	@Override
	public Provincia getProvincia(int idProvincia) throws SQLException, CFCException {
		Provincia provincia;
		String sql;
		PreparedStatement ps;
		int indice;
		ResultSet rs;
		sql = "SELECT * FROM " + this.decode("provincia") + " " +
			  "WHERE id_provincia = ? ";
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		indice ++;
		ps.setInt(indice, idProvincia);
		rs = ps.executeQuery();
		provincia = null;
		// Returns null when no row has this id.
		if (rs.next()) {
			provincia = new Provincia();
			this.impostaProvincia(provincia, rs);
		}
		rs.close();
		ps.close();
		return provincia;
	}

	@Override
	public Vector<Provincia> getProvince(Regione regione) throws SQLException, CFCException {
		String sql;
		PreparedStatement ps;
		int indice;
		ResultSet rs;
		Vector<Provincia> province;
		Provincia provincia;
		sql = "SELECT * FROM " + this.decode("provincia");
		// A null regione selects provinces whose id_regione IS NULL instead of matching an id. The
		// placeholder is bound below only in the non-null case, so the two checks must agree.
		if (regione != null) {
			sql = sql + " WHERE id_regione = ?";
		}
		else {
			sql = sql + " WHERE id_regione IS NULL";
		}
		sql = sql + " ORDER BY nome ";
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		if (regione != null) {
			indice ++;
			ps.setInt(indice, regione.getId());
		}
		rs = ps.executeQuery();
		province = new Vector<Provincia>();
		while (rs.next()) {
			provincia = new Provincia();
			// When a regione is given, that same object is shared by every province returned, and
			// no per-row lookup is made.
			if (regione != null) {
				this.impostaProvincia(provincia, regione, rs);
			}
			else {
				this.impostaProvincia(provincia, rs);
			}
			province.addElement(provincia);
		}
		rs.close();
		ps.close();
		return province;
	}

	@Override
	public Vector<Provincia> getProvince() throws SQLException, CFCException {
		String sql;
		PreparedStatement ps;
		ResultSet rs;
		Vector<Provincia> province;
		Provincia provincia;
		sql = "SELECT * FROM " + this.decode("provincia") + " " +
			  "ORDER BY nome ";
		ps = this.getConnection().prepareStatement(sql);
		rs = ps.executeQuery();
		province = new Vector<Provincia>();
		while (rs.next()) {
			provincia = new Provincia();
			this.impostaProvincia(provincia, rs);
			province.addElement(provincia);
		}
		rs.close();
		ps.close();
		return province;
	}
	
	private void impostaProvincia(Provincia provincia, Regione regione, ResultSet rs) throws SQLException, CFCException {
		provincia.setId(rs.getInt("id_provincia"));
		provincia.setNome(rs.getString("nome"));
		provincia.setSigla(rs.getString("sigla"));
		provincia.setRegione(regione);
	}
	
	private void impostaProvincia(Provincia provincia, ResultSet rs) throws SQLException, CFCException {
		Regione regione;
		// rs.getInt gives 0 for a NULL id_regione, so such rows are looked up with id 0.
		regione = this.getRegioneDAO().getRegione(rs.getInt("id_regione"));
		this.impostaProvincia(provincia, regione, rs);
	}
	
}
