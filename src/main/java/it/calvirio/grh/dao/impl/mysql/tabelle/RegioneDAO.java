/*
 * Stores and reads regions in the regione table through JDBC prepared statements. salva inserts
 * when the id is 0 and updates otherwise, logging either path through the GRH log DAO; cancella
 * deletes by id. Each row is mapped by impostaRegione. It either attaches a nazione supplied by
 * the caller, or fetches one per row through the ElementoElenco DAO using id_nazione.
 */
package it.calvirio.grh.dao.impl.mysql.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Regione;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegioneDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.tabelle.RegioneDAO {
	
    private static final Logger _logger = LoggerFactory.getLogger(RegioneDAO.class);
    
	@Override
	public void salva(Regione regione) throws SQLException, CFCException {
		// An id of 0 marks a new region. inserisci sets the generated id before the log entry is
		// written.
		if (regione.getId() == 0) {
			this.inserisci(regione);
			this.getGRHLogDAO().inserisci(regione, 'I');
		}
		else {
			this.modifica(regione);
			this.getGRHLogDAO().inserisci(regione, 'M');
		}
	}

	private void inserisci(Regione regione) throws SQLException {
		String sql;
		PreparedStatement ps;
		int indice;
		sql = "INSERT INTO " + this.decode("regione") + " " +
			  "(nome, id_nazione) " +
			  "VALUES (?, ?)"; 
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		indice ++;
		ps.setString(indice, regione.getNome());
		indice ++;
		// The region must carry a nazione, because its id fills id_nazione.
		ps.setInt(indice, regione.getNazione().getId());
		ps.executeUpdate();
		// The generated key is read right after the insert and copied back into regione.
		regione.setId(this.getIdAutoIncrement());
		ps.close();
	}
	
	private void modifica(Regione regione) throws SQLException {
		String sql;
		PreparedStatement ps;
		int indice;
		sql = "UPDATE " + this.decode("regione") + " " +
			  "SET nome = ?, id_nazione = ? " +
			  "WHERE id_regione = ?";
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		indice ++;
		ps.setString(indice, regione.getNome());
		indice ++;
		ps.setInt(indice, regione.getNazione().getId());
		indice ++;
		// The region id is the last placeholder and is used by the WHERE clause.
		ps.setInt(indice, regione.getId());
		ps.executeUpdate();
		ps.close();
	}
	
	@Override
	public void cancella(int idRegione) throws SQLException {
		String sql;
		PreparedStatement ps;
		int indice;
		sql = "DELETE FROM " + this.decode("regione") + " " +
			  "WHERE id_regione = ?";
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		indice ++;
		ps.setInt(indice, idRegione);
		ps.executeUpdate();
		ps.close();
	}
	
	@Override
	public Regione getRegione(int idRegione) throws SQLException, CFCException {
		Regione regione;
		String sql;
		PreparedStatement ps;
		int indice;
		ResultSet rs;
		sql = "SELECT * FROM " + this.decode("regione") + " " +
			  "WHERE id_regione = ? ";
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		indice ++;
		ps.setInt(indice, idRegione);
		rs = ps.executeQuery();
		regione = null;
		// Returns null if no region has this id.
		if (rs.next()) {
			regione = new Regione();
			this.impostaRegione(regione, rs);
		}
		rs.close();
		ps.close();
		return regione;
	}

	@Override
	public Vector<Regione> getRegioni(ElementoElenco nazione) throws SQLException, CFCException {
		String sql;
		PreparedStatement ps;
		int indice;
		ResultSet rs;
		Vector<Regione> regioni;
		Regione regione;
		sql = "SELECT * FROM " + this.decode("regione");
		// A null nazione selects regions whose id_nazione IS NULL. The placeholder is bound only
		// in the other case, so both checks must stay in step.
		if (nazione != null) {
			sql = sql + " WHERE id_nazione = ?";
		}
		else {
			sql = sql + " WHERE id_nazione IS NULL";
		}
		sql = sql + " ORDER BY nome";
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		if (nazione != null) {
			indice ++;
			ps.setInt(indice, nazione.getId());
		}
		rs = ps.executeQuery();
		regioni = new Vector<Regione>();
		while (rs.next()) {
			regione = new Regione();
			// A nazione passed by the caller is shared by every returned region. Otherwise each
			// row costs one lookup through impostaRegione.
			if (nazione != null) {
				this.impostaRegione(regione, nazione, rs);
			}
			else {
				this.impostaRegione(regione, rs);
			}
			regioni.addElement(regione);
		}
		rs.close();
		ps.close();
		return regioni;
	}

	@Override
	public Vector<Regione> getRegioni() throws SQLException, CFCException {
		String sql;
		PreparedStatement ps;
		ResultSet rs;
		Vector<Regione> regioni;
		Regione regione;
		sql = "SELECT * FROM " + this.decode("regione") + " " +
			  "ORDER BY nome";
		ps = this.getConnection().prepareStatement(sql);
		rs = ps.executeQuery();
		regioni = new Vector<Regione>();
		while (rs.next()) {
			regione = new Regione();
			this.impostaRegione(regione, rs);
			regioni.addElement(regione);
		}
		rs.close();
		ps.close();
		return regioni;
	}
	
	private void impostaRegione(Regione regione, ElementoElenco nazione, ResultSet rs) throws SQLException {
		regione.setId(rs.getInt("id_regione"));
		regione.setNome(rs.getString("nome"));
		regione.setNazione(nazione);
	}
	
	private void impostaRegione(Regione regione, ResultSet rs) throws SQLException, CFCException {
		ElementoElenco nazione;
		// rs.getInt returns 0 for a NULL id_nazione, so such a row is looked up with id 0.
		nazione = this.getElementoElencoDAO().getElementoElenco(rs.getInt("id_nazione"));
		this.impostaRegione(regione, nazione, rs);
	}
	
}
