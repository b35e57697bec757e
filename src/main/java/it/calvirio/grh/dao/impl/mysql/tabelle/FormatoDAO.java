/*
 * Reads and writes rows of the formato table through JDBC prepared statements, and maps each row
 * to a Formato with impostaFormato. salva inserts when the id is 0 and updates otherwise, then
 * writes a log entry through the GRH log DAO; cancella does the same after deleting. ricerca
 * builds a filtered query whose placeholders getPreparedStatementRicerca binds, so conditions and
 * bindings must be added in the same order. Each method closes its own ResultSet and statement
 * after use.
 */
package it.calvirio.grh.dao.impl.mysql.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.tabelle.FormatoQuery;
import it.calvirio.grh.objects.query.tabelle.FormatoRisultatoQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

public class FormatoDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.tabelle.FormatoDAO {
	
	@Override
	public void salva(Formato formato) throws SQLException, CFCException {
		// An id of 0 marks an object that was never stored. inserisci then assigns the generated
		// id, so the log call that follows sees the new id.
		if (formato.getId() == 0) {
			this.inserisci(formato);
			this.getGRHLogDAO().inserisci(formato, 'I');
		}
		else {
			this.modifica(formato);
			this.getGRHLogDAO().inserisci(formato, 'M');
		}
	}

	private void inserisci(Formato formato) throws SQLException {
		String sql;
		PreparedStatement ps;
		int indice;
		int id;
		sql = "INSERT INTO " + this.decode("formato") + " " +
			  "(descrizione, max_battute) " +
			  "VALUES (?, ?)";
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		indice ++;
		ps.setString(indice, formato.getDescrizione());
		// setInt cannot take null, so a null maxBattute is written as SQL NULL. The index still
		// advances either way, so the statement always binds exactly two parameters.
		if (formato.getMaxBattute() != null) {
			indice ++;
			ps.setInt(indice, formato.getMaxBattute());
		}
		else {
			indice ++;
			ps.setNull(indice, Types.INTEGER);
		}
		ps.executeUpdate();
		// The generated key is read right after executeUpdate on the same connection and stored
		// back into formato.
		id = this.getIdAutoIncrement();
		formato.setId(id);
		ps.close();
	}

	private void modifica(Formato formato) throws SQLException {
		String sql;
		PreparedStatement ps;
		int indice;
		sql = "UPDATE " + this.decode("formato") + " " +
			  "SET descrizione = ?, max_battute = ? " +
			  "WHERE id_formato = ?";
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		indice ++;
		ps.setString(indice, formato.getDescrizione());
		if (formato.getMaxBattute() != null) {
			indice ++;
			ps.setInt(indice, formato.getMaxBattute());
		}
		else {
			indice ++;
			ps.setNull(indice, Types.INTEGER);
		}
		// The id placeholder comes last, matching the WHERE clause after the two SET columns.
		indice ++;
		ps.setInt(indice, formato.getId());
		ps.executeUpdate();
		ps.close();
	}
	
	@Override
	public Formato getFormato(int idFormato) throws SQLException {
		Formato formato = null;
		String sql;
		PreparedStatement ps;
		int indice;
		ResultSet rs;
		sql = "SELECT * FROM " + this.decode("formato") + " " +
			  "WHERE id_formato = ?";
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		indice ++;
		ps.setInt(indice, idFormato);
		rs = ps.executeQuery();
		// Returns null when no row matches idFormato.
		if (rs.next()) {
			formato = new Formato();
			this.impostaFormato(formato, rs);
		}
		rs.close();
		ps.close();
		return formato;
	}

	/**
	 * Binds the search filters starting just after beforeStartIndex, in the same order ricerca
	 * appends its conditions. With both filters set and beforeStartIndex 0, descrizione goes to
	 * index 1 and max battute to 2; with only max battute set, it goes to 1. Blank or
	 * whitespace-only values are skipped here and in ricerca alike. A non-numeric max battute
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	@Override
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException {
		FormatoQuery query;
		int indice;
		query = (FormatoQuery)queryBase;
		indice = beforeStartIndex;
		if (query.getDescrizione() != null && !query.getDescrizione().trim().equals("")) {
			indice ++;
			ps.setString(indice, query.getDescrizione().trim());
		}
		if (query.getMaxBattute() != null && !query.getMaxBattute().trim().equals("")) {
			indice ++;
			ps.setInt(indice, Integer.parseInt(query.getMaxBattute().trim()));
		}
		return ps;
	}

	@Override
	public RisultatoQuery ricerca(FormatoQuery query) throws SQLException, CFCException {
		RisultatoQuery risultato;
		String sql;
		String sqlRicerca;
		PreparedStatement ps;
		ResultSet rs;
		int n;
		Formato f;
		sql = "SELECT * FROM " + this.decode("formato") + " f " +
			  "WHERE 1 = 1";
		if (query.getDescrizione() != null && !query.getDescrizione().trim().equals("")) {
			sql = sql + " AND UPPER(f.descrizione) LIKE (?)";
		}
		if (query.getMaxBattute() != null && !query.getMaxBattute().trim().equals("")) {
			sql = sql + " AND f.max_battute = ?";
		}
		// The total is counted on the filtered SQL before ORDER BY is added. The rows are then
		// fetched with the SQL that getSQLRicerca returns for the ordered query.
		n = this.getCountRicerca(sql, query);
		sql = sql  + " ORDER BY f.descrizione, f.id_formato";
		sqlRicerca = this.getSQLRicerca(sql, query, false);
		ps = this.getConnection().prepareStatement(sqlRicerca);
		// Starts at index 0, so the filters take the first placeholders of sqlRicerca.
		ps = this.getPreparedStatementRicerca(ps, 0, query);
		rs = ps.executeQuery();
		risultato = new FormatoRisultatoQuery();
		// The found count comes from getCountRicerca, not from the number of rows read below.
		risultato.setNumeroElementiTrovati(n);
		while (rs.next()) {
			f = new Formato();
			this.impostaFormato(f, rs);
			risultato.aggiungiElemento(f);
		}
		rs.close();
		ps.close();
		return risultato;
	}
	
	@Override
	public Vector<Formato> getFormati() throws SQLException {
		String sql;
		PreparedStatement ps;
		ResultSet rs;
		Vector<Formato> formati;
		Formato f;
		sql = "SELECT * FROM " + this.decode("formato") + " f " +
			  "ORDER BY f.descrizione, f.id_formato";
		ps = this.getConnection().prepareStatement(sql);
		rs = ps.executeQuery();
		formati = new Vector<Formato>();
		while (rs.next()) {
			f = new Formato();
			this.impostaFormato(f, rs);
			formati.addElement(f);
		}
		rs.close();
		ps.close();
		return formati;
	}
	
	@Override
	public Vector<Formato> getFormatiAmmessi(int idProdottoEditoriale) throws SQLException {
		String sql;
		PreparedStatement ps;
		int indice;
		ResultSet rs;
		Vector<Formato> formati;
		Formato f;
		// Keeps only the formats linked to the given product in prodotto_editoriale_formato. The
		// result is an empty vector when none are linked.
		sql = "SELECT f.* FROM " + this.decode("formato") + " f " +
			  "WHERE f.id_formato IN (SELECT pef.id_formato " +
			  						 "FROM " + this.decode("prodotto_editoriale_formato") + " pef " +
			  						 "WHERE pef.id_prodotto_editoriale = ?" +
			  						 ")" +
			  "ORDER BY f.descrizione, f.id_formato";
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		indice ++;
		ps.setInt(indice, idProdottoEditoriale);
		rs = ps.executeQuery();
		formati = new Vector<Formato>();
		while (rs.next()) {
			f = new Formato();
			this.impostaFormato(f, rs);
			formati.addElement(f);
		}
		rs.close();
		ps.close();
		return formati;
	}

	@Override
	public boolean isFormatoUtilizzato(int idFormato) throws SQLException {
		String sql;
		PreparedStatement ps;
		int indice;
		ResultSet rs;
		boolean esiste;
		// All three selects look for the same id. Any returned row means at least one of the three
		// tables references the format, and UNION collapses repeated values.
		sql = "SELECT id_formato FROM " + this.decode("testo_formato") + " WHERE id_formato = ? " +
			  "UNION " +
			  "SELECT id_formato FROM " + this.decode("entita_testo") + " WHERE id_formato = ? " +
			  "UNION " +
			  "SELECT id_formato FROM " + this.decode("prodotto_editoriale_formato") + " WHERE id_formato = ?";
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		// All three placeholders are bound to the same idFormato.
		indice ++;
		ps.setInt(indice, idFormato);
		indice ++;
		ps.setInt(indice, idFormato);
		indice ++;
		ps.setInt(indice, idFormato);
		rs = ps.executeQuery();
		esiste = rs.next();
		rs.close();
		ps.close();
		return esiste;		
	}

	@Override
	public void cancella(Formato formato) throws SQLException, CFCException {
		String sql;
		PreparedStatement ps;
		int indice;
		sql = "DELETE FROM " + this.decode("formato") + " " +
			  "WHERE id_formato = ?";
		ps = this.getConnection().prepareStatement(sql);
		indice = 0;
		indice ++;
		ps.setInt(indice, formato.getId());
		ps.executeUpdate();
		ps.close();
		// The log entry is written only after the delete has run.
		this.getGRHLogDAO().inserisci(formato, 'C');
	}

	private void impostaFormato(Formato f, ResultSet rs) throws SQLException {
		f.setId(rs.getInt("id_formato"));
		f.setDescrizione(rs.getString("descrizione"));
		// getInt returns 0 for SQL NULL, so this string check keeps a NULL max_battute from
		// becoming 0. The field then keeps whatever value the new Formato starts with.
		if (rs.getString("max_battute") != null) {
			f.setMaxBattute(rs.getInt("max_battute"));
		}
	}

}
