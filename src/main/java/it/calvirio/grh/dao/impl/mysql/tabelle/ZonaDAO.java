/*
 * Saves, loads and deletes zone rows in the table whose name comes from decode("zona"), each tied
 * to a municipality by id_comune. salva inserts when the id is 0 and updates otherwise, logs the
 * action with 'I' or 'M', then saves the zone's language texts through the language DAO. Readers
 * build either a full Zona, with its ComuneRef and languages, or a light ZonaRef holding only id
 * and description. Each statement is prepared on the inherited connection and closed after it
 * runs.
 */
package it.calvirio.grh.dao.impl.mysql.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.ComuneRef;
import it.calvirio.grh.business.tabelle.Zona;
import it.calvirio.grh.business.tabelle.ZonaRef;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ZonaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.tabelle.ZonaDAO {

	public ZonaDAO() {

	}

	public void salva(Zona zona) throws SQLException, CFCException {
		// An id of 0 marks a zone not yet stored; inserisci writes the generated id back into the
		// object, so the log entry and salvaLingue after it see the real id.
		if (zona.getId() == 0) {
			this.inserisci(zona);
			// LOG --->
			this.getGRHLogDAO().inserisci(zona, 'I');
		} else {
			this.modifica(zona);
			// LOG --->
			this.getGRHLogDAO().inserisci(zona, 'M');
		}
		// Runs after the insert or update, so a new zone already has the id assigned in inserisci
		// when its languages are saved.
		this.getZonaLinguaDAO().salvaLingue(zona);
	}

	private void inserisci(Zona zona) throws SQLException {
		String sql = "INSERT INTO " + this.decode("zona") + " " +
							 	 "(descrizione, id_comune) " +
							 	 "VALUES (?, ?)";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		// indice counts JDBC parameters from 1 and must follow the placeholder order (descrizione,
		// id_comune); getComune() must not be null here.
		indice++;ps.setString(indice, zona.getDescrizione());
		indice++;ps.setInt(indice, zona.getComune().getId());
		ps.executeUpdate();
		ps.close();
		// Read after executeUpdate; the returned value replaces the 0 id on the passed zone.
		int id = this.getIdAutoIncrement();
		zona.setId(id);
	}

	private void modifica(Zona zona) throws SQLException {
		String sql = "UPDATE " + this.decode("zona") + " " +
				 	 "SET descrizione = ?, id_comune = ? " +
				 	 "WHERE id_zona = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;ps.setString(indice, zona.getDescrizione());
		indice++;ps.setInt(indice, zona.getComune().getId());
		// The third parameter fills the WHERE key; the row count from executeUpdate is ignored, so
		// an id with no row changes nothing and raises no error here.
		indice++;ps.setInt(indice, zona.getId());
		ps.executeUpdate();
		ps.close();
	}

	public Zona getZona(int idZona) throws SQLException, CFCException {
		String sql = "SELECT * FROM " + this.decode("zona") + " " +
					 "WHERE id_zona = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;ps.setInt(indice, idZona);
		ResultSet rs = ps.executeQuery();
		// Stays null when no row has the id, so callers get null rather than an exception.
		Zona zona = null;
		if (rs.next()) {
			zona = new Zona();
			// Building a full Zona costs one more lookup for the municipality and one for the
			// languages.
			this.impostaZona(zona, rs);
		}
		rs.close();
		ps.close();
		return zona;
	}

	public ZonaRef getZonaRef(int idZona) throws SQLException {
		String sql = "SELECT * FROM " + this.decode("zona") + " " +
					 "WHERE id_zona = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;ps.setInt(indice, idZona);
		ResultSet rs = ps.executeQuery();
		// ZonaRef gets only id and description, with no municipality or language lookup.
		ZonaRef zona = null;
		if (rs.next()) {
			zona = new ZonaRef();
			this.impostaZonaRef(zona, rs);
		}
		rs.close();
		ps.close();
		return zona;
	}

	public void cancella(int idZona) throws SQLException, CFCException {
		// Language rows for the zone are removed before the zone row itself.
		this.getZonaLinguaDAO().cancellaLingue(idZona);
		String sql = "delete from " + this.decode("zona") + " " +
			 	 	 "WHERE id_zona = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;ps.setInt(indice, idZona);
		ps.executeUpdate();
		ps.close();

	}

	public Vector<Zona> getZone(int idComune) throws SQLException, CFCException {
		String sql = "SELECT * FROM " + this.decode("zona") + " " +
					 "WHERE id_comune = ? " +
					 "ORDER BY descrizione ";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);

		int indice = 0;
		indice++;ps.setInt(indice, idComune);
		ResultSet rs = ps.executeQuery();
		// Every row shares idComune, so the municipality is fetched once for the whole list
		// instead of once per row as the one-argument impostaZona would.
		ComuneRef comune = getComuneDAO().getComuneRef(idComune);
		Vector<Zona> zone = new Vector<Zona>();
		while (rs.next()) {
			Zona zona = new Zona();
			this.impostaZona(comune, zona, rs);
			zone.addElement(zona);
		}
		rs.close();
		ps.close();
		return zone;
	}

	public Vector<ZonaRef> getZoneRef(int idComune) throws SQLException {
		String sql = "SELECT * FROM " + this.decode("zona") + " " +
					 "WHERE id_comune = ? " +
					 "ORDER BY descrizione";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;ps.setInt(indice, idComune);
		ResultSet rs = ps.executeQuery();
		Vector<ZonaRef> zone = new Vector<ZonaRef>();
		while (rs.next()) {
			ZonaRef zona = new ZonaRef();
			this.impostaZonaRef(zona, rs);
			zone.addElement(zona);
		}
		rs.close();
		ps.close();
		return zone;
	}

	/**
	 * Case-insensitive prefix search: "ro" becomes "ro%" and matches "Roma Nord"; results are
	 * capped at 100, ordered by description and then id so equal descriptions keep a stable order.
	 */
	public Vector<ZonaRef> getZoneRefPerAutocomplete(int idComune, String descrizioneZona) throws SQLException {
		String sql = "SELECT z.* FROM " + this.decode("zona") + " " +
					 "z WHERE z.id_comune = ? AND UPPER(z.descrizione) LIKE UPPER(?) " +
					 "ORDER BY z.descrizione, z.id_zona " +
					 "LIMIT 100";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		// One-element array holds the running parameter index shared by the psPrimitiveInt and
		// psString calls, so their order must match the placeholders.
		int[] index = new int[1];
		this.psPrimitiveInt(ps, index, idComune);
		this.psString(ps, index, descrizioneZona + "%");
		ResultSet rs = ps.executeQuery();

		Vector<ZonaRef> zone = new Vector<ZonaRef>();
		while (rs.next()) {
			ZonaRef zona = new ZonaRef();
			this.impostaZonaRef(zona, rs);
			zone.addElement(zona);
		}

		rs.close();
		ps.close();

		return(zone);
	}

	private void impostaZonaRef(ZonaRef zona, ResultSet rs) throws SQLException {
		zona.setId(rs.getInt("id_zona"));
		zona.setDescrizione(rs.getString("descrizione"));
	}

	private void impostaZona(Zona zona, ResultSet rs) throws SQLException, CFCException {
		// Looks up the municipality from the row's id_comune, one extra query per zone.
		ComuneRef comune = this.getComuneDAO().getComuneRef(rs.getInt("id_comune"));
		this.impostaZona(comune, zona, rs);
	}

	private void impostaZona(ComuneRef comune, Zona zona, ResultSet rs) throws SQLException, CFCException {
		zona.setId(rs.getInt("id_zona"));
		zona.setComune(comune);
		zona.setDescrizione(rs.getString("descrizione"));
		// Languages are loaded last, after the id is set on the zone passed to impostaLingue.
		this.getZonaLinguaDAO().impostaLingue(zona);
	}
}
