/*
 * Persists and queries varieta records, each extending a shared entity record. Saving, cancelling
 * and loading hand the common entity part to getEntitaDAO() and handle the tipo, nazione and
 * regione columns of the varieta table here. Search builds parametric SQL in getSQLRicerca and
 * binds it in getPreparedStatementRicerca, so the two must add placeholders and values in the same
 * order and under the same conditions. ricerca counts, orders and reads the results into view
 * objects. associaIspettore hands the same SQL and this DAO to the product-entity DAO, which then
 * binds the parameters itself.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Varieta;
import it.calvirio.grh.business.entita.view.VarietaPerComboView;
import it.calvirio.grh.business.entita.view.query.VarietaRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.VarietaQuery;
import it.calvirio.grh.objects.query.entita.VarietaRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VarietaDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.VarietaDAO {
	private static final Logger _logger = LoggerFactory.getLogger(VarietaDAO.class);

	@Override
	public void salva(final Varieta varieta, final EntitaSalvaParametri salvaParametri) throws SQLException, CFCException {
		// An id of 0 marks a new varieta. In both branches the entity row is written before the
		// varieta row. inserisci binds varieta.getId() as id_varieta, so the varieta row takes
		// whatever id the object holds after the entity call.
		if(varieta.getId() == 0) {
			getEntitaDAO().inserisci(varieta, salvaParametri);
			inserisci(varieta);
		} else {
			getEntitaDAO().modifica(varieta, salvaParametri);
			modifica(varieta);
		}
	}

	/**
	 * The four setters follow the column order id_varieta, fl_tipo, id_nazione, id_regione, and
	 * the index advances once per column.
	 */
	private void inserisci(final Varieta varieta) throws SQLException, CFCException {
		final String sql = "INSERT INTO " + decode("varieta") + " " +
		"(id_varieta, fl_tipo, id_nazione, id_regione)" +
		"VALUES (?, ?, ?, ?)";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++; ps.setInt(indice, varieta.getId());
		indice++; ps.setString(indice, varieta.getTipo().toString());
		// A missing nazione or regione is stored as SQL NULL, not skipped, so the parameter index
		// still stays aligned with the column list.
		if(varieta.getNazione() != null) {
			indice++; ps.setInt(indice, varieta.getNazione().getId());
		} else {
			indice++; ps.setNull(indice, Types.INTEGER);
		}
		if(varieta.getRegione() != null) {
			indice++; ps.setInt(indice, varieta.getRegione().getId());
		} else {
			indice++; ps.setNull(indice, Types.INTEGER);
		}
		ps.executeUpdate();
		ps.close();
	}

	/**
	 * Binds the same values as inserisci, but the id moves to the last placeholder because it
	 * belongs to the WHERE clause. fl_tipo, nazione and regione are overwritten on every call,
	 * nulls included.
	 */
	private void modifica(final Varieta varieta) throws SQLException, CFCException {
		final String sql = "UPDATE " + decode("varieta") + " " +
		"SET fl_tipo = ?, id_nazione = ?, id_regione = ? " +
		"WHERE id_varieta = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++; ps.setString(indice, varieta.getTipo().toString());
		if(varieta.getNazione() != null) {
			indice++; ps.setInt(indice, varieta.getNazione().getId());
		} else {
			indice++; ps.setNull(indice, Types.INTEGER);
		}
		if(varieta.getRegione() != null) {
			indice++; ps.setInt(indice, varieta.getRegione().getId());
		} else {
			indice++; ps.setNull(indice, Types.INTEGER);
		}
		indice++; ps.setInt(indice, varieta.getId());
		ps.executeUpdate();
		ps.close();
	}

	@Override
	public void annulla(final Varieta varieta) throws SQLException, CFCException {
		// Only the shared entity record is passed on; no statement runs on the varieta table.
		getEntitaDAO().annulla(varieta);
	}

	@Override
	public Varieta getVarieta(final int idVarieta) throws SQLException, CFCException {
		final String sql = "SELECT * " +
		"FROM " + decode("varieta") + " " +
		"WHERE id_varieta = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++; ps.setInt(indice, idVarieta);
		ResultSet rs = ps.executeQuery();
		// Stays null when no row has the given id; otherwise impostaVarieta maps the columns
		// returned by SELECT *.
		Varieta varieta = null;
		if(rs.next()) {
			varieta = new Varieta();
			impostaVarieta(varieta, rs);
		}
		rs.close();
		ps.close();
		return varieta;
	}

	@Override
	public PreparedStatement getPreparedStatementRicerca(final PreparedStatement ps, final int beforeStartIndex, final GRHQuery queryBase) throws SQLException, CFCException {
		// Binding order mirrors getSQLRicerca: first the two prodotto editoriale ids from the LEFT
		// JOIN conditions, then the entity conditions, then tipo, nazione and regione. Each of
		// these binds only under the test that added its placeholder. Example: with
		// beforeStartIndex 0 and no entity conditions, the join ids sit at 1 and 2, and nazione
		// "5" with tipo "0" binds 5 at index 3.
		final VarietaQuery query = (VarietaQuery)queryBase;
		int indice = beforeStartIndex;
		//PE ASSOCIA ISPETTORE
		if(query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0"))  {
			indice++; ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
		} else {
			indice++; ps.setInt(indice, 0);
		}
		//PE LETTURA ISPETTORI
		if(query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0"))  {
			indice++; ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		} else {
			indice++; ps.setInt(indice, 0);
		}
		indice = getEntitaDAO().impostaPSCondizioniEntita(indice, query, ps);
		// Here only null and "0" are skipped. An empty nazione or regione reaches Integer.parseInt
		// and throws NumberFormatException.
		if(query.getTipo() != null && !query.getTipo().equals("0")) {
			indice++; ps.setString(indice, query.getTipo());
		}
		if(query.getNazione() != null && !query.getNazione().equals("0")) {
			indice++; ps.setInt(indice, Integer.parseInt(query.getNazione()));
		}
		if(query.getRegione() != null && !query.getRegione().equals("0")) {
			indice++; ps.setInt(indice, Integer.parseInt(query.getRegione()));
		}
		return ps; //l'altro parametro serve per saltare parametri che devono essere assegnati prima...
	}

	// Rappresenta la SQL parametrica per la ricerca di Varietà.
	// Può essere utilizzato sia per ricerca classica che per l'impostazione del PS da utilizzare
	// poi a associaIspettore().
	private String getSQLRicerca(final VarietaQuery query) throws SQLException, CFCException {
		// When idIspettoreAssocia is set, only id_entita and fl_tipo are selected. Otherwise the
		// name, the region and nation descriptions and the columns of both prodotto editoriale
		// joins are added for the result view.
		String sql = "SELECT e.id_entita, v.fl_tipo";
		if(query.getIdIspettoreAssocia() == null) {
			sql += ", e.nome, re.nome as regione, eel.descrizione nazione, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		}
		// Both join placeholders are emitted whatever the query holds, which is why
		// getPreparedStatementRicerca always binds two values first.
		sql += " " +
		"FROM " + decode("entita") + " e " +
		"LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?) " +
		"LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), " +
		decode("varieta") + " v ";
		sql += " LEFT OUTER JOIN " + decode("regione") + " re ON (re.id_regione = v.id_regione) " +
		" LEFT OUTER JOIN " + decode("elemento_elenco") + " eel ON (eel.id_elemento_elenco = v.id_nazione) ";
		sql += "WHERE v.id_varieta = e.id_entita";
		// Entity conditions are appended after the fixed join predicate and before the tipo,
		// nazione and regione filters, the same order used when binding.
		sql = getEntitaDAO().impostaCondizioniEntita(query, sql);
		if(query.getTipo() != null && !query.getTipo().equals("0")) {
			sql += " AND v.fl_tipo = ?";
		}
		if(query.getNazione() != null && !query.getNazione().equals("0")) {
			sql += " AND v.id_nazione = ?";
		}
		if(query.getRegione() != null && !query.getRegione().equals("0")) {
			sql += " AND v.id_regione = ?";
		}
		return sql;
	}

	private String getSQLOrderByRicerca(final VarietaQuery query) {
		// A null order or "NOME ASC" sorts by e.nome ascending, and "NOME DESC" by e.nome
		// descending. Any other value leaves only e.id_entita. e.id_entita closes the list in
		// every case, so equal names come back in id order.
		String sql = "ORDER BY ";
		if(query.getOrder() != null && (query.getOrder() == null || !query.getOrder().equals("NOME ASC"))) {
			if(query.getOrder() != null && query.getOrder().equals("NOME DESC")) {sql += "e.nome DESC,";}
		} else {
			sql += "e.nome,";
		}
		sql += " e.id_entita";
		return sql;
	}

	@Override
	public void associaIspettore(final VarietaQuery query) throws SQLException, CFCException {
		// The SQL is built here, and the query and this DAO travel with it so that the other DAO
		// can call getPreparedStatementRicerca with its own starting index.
		final String sqlInner = getSQLRicerca(query);
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}

	@Override
	public RisultatoQuery ricerca(final VarietaQuery query) throws SQLException, CFCException {
		_logger.debug("START");
		final RisultatoQuery risultato = new VarietaRisultatoQuery();
		String sql = getSQLRicerca(query);
		// The count runs on the SQL before ORDER BY is appended.
		final int n = getCountRicerca(sql, query);
		sql += " " + getSQLOrderByRicerca(query);
		// When isRicercaTotale is false, the ordered SQL passes through the three-argument
		// getSQLRicerca of the superclass; otherwise it runs unchanged.
		final String sqlRicerca = query.isRicercaTotale() ? sql : getSQLRicerca(sql, query, false);
		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		int indice = 0;
		ResultSet rs = null;
		try {
		ps = getPreparedStatementRicerca(ps,indice, query);
		rs = ps.executeQuery();
		// n comes from getCountRicerca, not from the rows read below.
		risultato.setNumeroElementiTrovati(n);
		while(rs.next()) {
			final VarietaRisultatoQueryView varieta = new VarietaRisultatoQueryView();
			impostaVarietaRisultatoQueryView(varieta, rs);
			risultato.aggiungiElemento(varieta);
		}
		_logger.debug("Numero elementi varieta trovati => " + n);
		} finally {
			// The result set is closed before the statement, and the statement still closes if
			// that close throws.
			try { if(rs != null) rs.close(); } finally { ps.close(); }
		}
		_logger.debug("END");
		return risultato;
	}

	@Override
	public Vector<VarietaPerComboView> getVarietaPerComboView(final char tipo) throws SQLException {
		// Returns only rows with the given tipo and fl_annullata equal to "N", sorted by name and
		// then id. The char tipo is bound as a one-character string.
		final String sql = "SELECT v.id_varieta, e.nome " +
		"FROM " + decode("varieta") + " v, " + decode("entita") + " e " +
		"WHERE v.fl_tipo = ?" +
		" AND v.id_varieta = e.id_entita" +
		" AND e.fl_annullata = ? " +
		"ORDER BY e.nome, v.id_varieta";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++; ps.setString(indice, String.valueOf(tipo));
		indice++; ps.setString(indice, "N");
		ResultSet rs = ps.executeQuery();
		final Vector<VarietaPerComboView> varieta = new Vector<VarietaPerComboView>();
		while(rs.next()) {
			final VarietaPerComboView v = new VarietaPerComboView();
			impostaVarietaPerComboView(v, rs);
			varieta.addElement(v);
		}
		rs.close();
		ps.close();
		return varieta;
	}

	private void impostaVarietaRisultatoQueryView(final VarietaRisultatoQueryView varieta, final ResultSet rs) throws SQLException, CFCException {
		getEntitaDAO().impostaEntitaRisultatoQueryView(varieta, rs);
		// fl_tipo is read as a character and stored as its description. regione and nazione hold
		// the joined names, not ids.
		final String tipo = Varieta.getDescrizioneTipoVarieta(rsCharacter(rs, "fl_tipo"));
		varieta.setTipo(tipo);
		varieta.setRegione(rsString(rs, "regione"));
		varieta.setNazione(rsString(rs, "nazione"));
	}

	public void impostaVarietaPerComboView(final VarietaPerComboView v, final ResultSet rs) throws SQLException {
		v.setIdVarieta(rsPrimitiveInt(rs, "id_varieta"));
		v.setNome(rsString(rs, "nome"));
	}

	public void impostaVarieta(final Varieta varieta, final ResultSet rs) throws SQLException, CFCException {
		varieta.setId(rsPrimitiveInt(rs, "id_varieta"));
		// The id is set first because impostaEntita receives only the object, not the result set.
		getEntitaDAO().impostaEntita(varieta);
		varieta.setTipo(rsCharacter(rs, "fl_tipo"));
		varieta.setNazione(rsElementoElenco(rs, "id_nazione"));
		varieta.setRegione(rsRegione(rs, "id_regione"));
	}
}
