/*
 * Persists and queries distilleria records. salva writes the shared entity rows through the
 * entity-with-anagrafica DAO, then writes its own distilleria row, and getDistilleria loads one
 * record back. ricerca builds a paged search over entities joined with their anagrafica, comune
 * and provincia. SQL text and bind order are kept in step by a pair of methods: getSQLRicerca
 * writes the placeholders that getPreparedStatementRicerca fills, in the same order. The
 * autocomplete lookups read only id and name from the entita table.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Distilleria;
import it.calvirio.grh.business.entita.view.DistilleriaPerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.DistilleriaRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.DistilleriaQuery;
import it.calvirio.grh.objects.query.entita.DistilleriaRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class DistilleriaDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.DistilleriaDAO {

	/* (non-Javadoc)
	 * @see it.calvirio.grh.dao.def.entita.DistilleriaDAO#salva(it.calvirio.grh.business.entita.Distilleria, it.calvirio.grh.objects.transition.EntitaSalvaParametri)
	 */
	public void salva(Distilleria distilleria, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException {
		// An id of 0 marks a record not yet stored, so it takes the insert path. In both paths the
		// parent rows are written before the distilleria row, and the distilleria insert binds
		// whatever id the object holds after the parent call.
		if (distilleria.getId()==0) {
			getEntitaConAnagraficaDAO().inserisci(distilleria, salvaParametri);
			inserisci(distilleria);
		} else {
			getEntitaConAnagraficaDAO().modifica(distilleria, salvaParametri);
			modifica(distilleria);
		}
	}

	private void inserisci(Distilleria distilleria) throws SQLException {
		String sql =
			"INSERT INTO " + decode("distilleria") + " " +
			"(id_distilleria, valutazione, produzione_annua, fl_vendita_diretta, fl_visitatori, id_orari_visita, descrizione_visita, fl_vendita_online, importatore) " +
			"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// The one-element array acts as a shared position counter: each ps helper binds at the
		// next position and advances it. The call order below must therefore match the column
		// list, with the id first and importatore last.
		int[] index = new int[1];
		// Binds the distilleria's own id into id_distilleria; the same helper applied to
		// getOrariVisita binds the selected item's id into id_orari_visita.
		psGamberoRossoBusiness(ps, index, distilleria);
		psInteger(ps, index, distilleria.getValutazione());
		psInteger(ps, index, distilleria.getProduzioneAnnua());
		psBoolean(ps, index, distilleria.getGRHBooleanVenditaDiretta().getValue());
		psBoolean(ps, index, distilleria.getGRHBooleanVisitatori().getValue());
		psGamberoRossoBusiness(ps, index, distilleria.getOrariVisita());
		psString(ps, index, distilleria.getDescrizioneVisita());
		psBoolean(ps, index, distilleria.getGRHBooleanVenditaOnline().getValue());
		psString(ps, index, distilleria.getImportatore());
		ps.executeUpdate();
		ps.close();
	}

	private void modifica(Distilleria distilleria) throws SQLException {
		String sql =
			"UPDATE " + decode("distilleria") + " " +
			"SET valutazione = ?, produzione_annua = ?, fl_vendita_diretta = ?, fl_visitatori = ?, id_orari_visita = ?" +
			", descrizione_visita = ?, fl_vendita_online = ?, importatore = ? " +
			"WHERE id_distilleria = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// Uses the same counter scheme as inserisci, but the id is bound last because it fills the
		// WHERE placeholder that follows the eight SET columns.
		int[] index = new int[1];
		psInteger(ps, index, distilleria.getValutazione());
		psInteger(ps, index, distilleria.getProduzioneAnnua());
		psBoolean(ps, index, distilleria.getGRHBooleanVenditaDiretta().getValue());
		psBoolean(ps, index, distilleria.getGRHBooleanVisitatori().getValue());
		psGamberoRossoBusiness(ps, index, distilleria.getOrariVisita());
		psString(ps, index, distilleria.getDescrizioneVisita());
		psBoolean(ps, index, distilleria.getGRHBooleanVenditaOnline().getValue());
		psString(ps, index, distilleria.getImportatore());
		psGamberoRossoBusiness(ps, index, distilleria);
		ps.executeUpdate();
		ps.close();
	}

	public void annulla(Distilleria distilleria) throws SQLException, CFCException {
		// Delegates entirely to the generic entity DAO; nothing here touches the distilleria
		// table.
		getEntitaDAO().annulla(distilleria);
	}

	/* (non-Javadoc)
	 * @see it.calvirio.grh.dao.def.entita.DistilleriaDAO#getDistilleria(int)
	 */
	public Distilleria getDistilleria(int idDistilleria) throws SQLException, CFCException {
		String sql =
			"SELECT * FROM " + decode("distilleria") + " " +
			"WHERE id_distilleria = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[1];
		psPrimitiveInt(ps, index, idDistilleria);
		ResultSet rs = ps.executeQuery();
		// Stays null when no row matches, so an unknown id gives null rather than an exception.
		Distilleria distilleria = null;
		if (rs.next()) {
			distilleria = new Distilleria();
			// The id passed in, not a column of rs, becomes the object's id; the remaining fields
			// come from this row.
			impostaDistilleria(distilleria, idDistilleria, rs);
		}
		rs.close();
		ps.close();
		return distilleria;
	}

	/* (non-Javadoc)
	 * @see it.calvirio.grh.dao.def.entita.DistilleriaDAO#getPreparedStatementRicerca(java.sql.PreparedStatement, int, it.calvirio.grh.objects.query.GRHQuery)
	 */
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException {
		// Parameters are bound strictly in the order getSQLRicerca writes its placeholders: the
		// two join ids, then the entity-with-anagrafica conditions, then provincia, regione and
		// nazione. beforeStartIndex is the last position already used, so with 0 the first bind
		// lands at 1.
		DistilleriaQuery query = (DistilleriaQuery)queryBase;
		int indice = beforeStartIndex;
		// The join placeholder is present in every query, so an absent, empty or "0" value still
		// uses up a position and binds 0 instead of being skipped. For example, prodotto
		// editoriale "12" with no reading product binds 12 at position 1 and 0 at position 2.
		if (query.getProdottoEditoriale()!=null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
		} else {
			indice++;
			ps.setInt(indice, 0);
		}
		if (query.getProdottoEditorialeLetturaIspettori()!=null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		} else {
			indice++;
			ps.setInt(indice, 0);
		}
		// The delegate binds its own conditions and returns the last position it used, and the
		// optional filters below continue from there.
		indice = getEntitaConAnagraficaDAO().impostaPSCondizioniEntitaConAnagrafica(indice, query, ps);
		// These three binds are conditional and use the same null/"0" tests that decide whether
		// getSQLRicerca appends each AND clause.
		if (query.getAltriCriteriProvincia()!=null && !query.getAltriCriteriProvincia().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriProvincia()));
		}
		if (query.getAltriCriteriRegione()!=null && !query.getAltriCriteriRegione().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriRegione()));
		}
		if (query.getAltriCriteriNazione()!=null && !query.getAltriCriteriNazione().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriNazione()));
		}
		return ps;
	}

	private String getSQLRicerca(DistilleriaQuery query) throws SQLException, CFCException {
		String sql = "SELECT e.id_entita";
		// Without an inspector to associate, the full display columns are selected. With one, only
		// e.id_entita is selected, which is the shape associaIspettore uses as its inner query.
		if (query.getIdIspettoreAssocia()==null) sql += ", e.nome, eca.indirizzo, ec.nome AS comune, eca.email, pr.sigla AS provincia, eca.pref_tel_1, eca.num_tel_1, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		// The two joins on prodotto_editoriale_entita carry the first two placeholders. Because
		// they are outer joins, an entity with no link to the given product still appears, with
		// null pee and peei columns. The trailing comma adds entita_con_anagrafica as a plain
		// cross join, which the WHERE clause below narrows.
		sql =
			sql + " " +
			"FROM " + decode("entita") + " e" +
			" LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)" +
			" LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), " +
			decode("entita_con_anagrafica") + " eca";
		sql =
			sql + " " +
			"LEFT OUTER JOIN " + decode("comune") + " c ON (eca.id_comune = c.id_comune)" +
			" LEFT OUTER JOIN " + decode("entita") + " ec ON (c.id_comune = ec.id_entita)" +
			" LEFT OUTER JOIN " + decode("provincia") + " pr ON (c.id_provincia = pr.id_provincia)";
		// Pairs each entity with its anagrafica row; every further condition is appended with AND.
		sql += " WHERE e.id_entita = eca.id_entita";
		// Must stay before the geographic clauses, because getPreparedStatementRicerca binds the
		// delegate's parameters before provincia, regione and nazione.
		sql = getEntitaConAnagraficaDAO().impostaCondizioniEntitaConAnagrafica(query, sql);
		if (query.getAltriCriteriProvincia()!=null && !query.getAltriCriteriProvincia().equals("0")) sql += " AND c.id_provincia = ?";
		if (query.getAltriCriteriRegione()!=null && !query.getAltriCriteriRegione().equals("0")) sql += " AND c.id_regione = ?";
		if (query.getAltriCriteriNazione()!=null && !query.getAltriCriteriNazione().equals("0")) sql += " AND c.id_nazione = ?";
		return sql;
	}

	private String getSQLOrderByRicerca(DistilleriaQuery query) {
		// At most one sort key is added, followed by e.id_entita as a final tie-breaker. A null
		// order sorts by name, and an unrecognised value sorts only by id. For example, "COMUNE
		// DESC" gives ORDER BY comune DESC, e.id_entita.
		String sql = "ORDER BY ";
		if (query.getOrder()==null || (query.getOrder()!=null && query.getOrder().equals("NOME ASC"))) sql += "e.nome,";
		else if (query.getOrder()!=null && query.getOrder().equals("NOME DESC")) sql += "e.nome DESC,";
		if (query.getOrder()!=null && query.getOrder().equals("INDIRIZZO ASC")) sql += "eca.indirizzo,";
		else if (query.getOrder()!=null && query.getOrder().equals("INDIRIZZO DESC")) sql += "eca.indirizzo DESC,";
		if (query.getOrder()!=null && query.getOrder().equals("COMUNE ASC")) sql += "comune,";
		else if (query.getOrder()!=null && query.getOrder().equals("COMUNE DESC")) sql += "comune DESC,";
		if (query.getOrder()!=null && query.getOrder().equals("TELEFONO ASC")) sql += "eca.pref_tel_1, eca.num_tel_1,";
		else if (query.getOrder()!=null && query.getOrder().equals("TELEFONO DESC")) sql += "eca.pref_tel_1 DESC, eca.num_tel_1 DESC,";
		if (query.getOrder()!=null && query.getOrder().equals("EMAIL ASC")) sql += "eca.email,";
		else if (query.getOrder()!=null && query.getOrder().equals("EMAIL DESC")) sql += "eca.email DESC,";
		sql += " e.id_entita";
		return sql;
	}

	/* (non-Javadoc)
	 * @see it.calvirio.grh.dao.def.entita.DistilleriaDAO#associaIspettore(it.calvirio.grh.objects.query.entita.DistilleriaQuery)
	 */
	public void associaIspettore(DistilleriaQuery query) throws SQLException, CFCException {
		// Builds the search SQL with the same filters as ricerca; passing this DAO lets the other
		// DAO bind the parameters through getPreparedStatementRicerca.
		String sqlInner = getSQLRicerca(query);
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}

	/* (non-Javadoc)
	 * @see it.calvirio.grh.dao.def.entita.DistilleriaDAO#ricerca(it.calvirio.grh.objects.query.entita.DistilleriaQuery)
	 */
	public RisultatoQuery ricerca(DistilleriaQuery query) throws SQLException, CFCException {
		String sql = getSQLRicerca(query);
		// Counted on the unordered, unrestricted SQL, so n is the total number of matches even
		// when only one page is returned.
		int n = getCountRicerca(sql, query);
		sql += " " + getSQLOrderByRicerca(query);
		String sqlRicerca = sql;
		// For a partial search the ordered SQL is rewritten by the inherited three-argument
		// getSQLRicerca; a total search runs it unchanged.
		if (!query.isRicercaTotale()) sqlRicerca = getSQLRicerca(sql, query, false);
		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		ResultSet rs = null;
		try {
			// No placeholder precedes the search parameters in this statement, so binding starts
			// after position 0.
			ps = getPreparedStatementRicerca(ps, 0, query);
			rs = ps.executeQuery();
			RisultatoQuery risultato = new DistilleriaRisultatoQuery();
			risultato.setNumeroElementiTrovati(n);
			while (rs.next()) {
				DistilleriaRisultatoQueryView distilleria = new DistilleriaRisultatoQueryView();
				impostaDistilleriaRisultatoQueryView(distilleria, rs);
				risultato.aggiungiElemento(distilleria);
			}
			return risultato;
		} finally {
			// The nested finally closes the statement even when closing the result set throws.
			try {
				if (rs != null) rs.close();
			} finally {
				ps.close();
			}
		}
	}

	/* (non-Javadoc)
	 * @see it.calvirio.grh.dao.def.entita.DistilleriaDAO#getDistilleriePerAutocomplete(java.lang.String)
	 */
	public Vector<DistilleriaPerAutocompleteView> getDistilleriePerAutocomplete(String nomeDistilleria) throws SQLException {
		String sql =
			"SELECT e.id_entita AS id_distilleria, e.nome FROM " + decode("entita") + " e " +
			"WHERE UPPER(e.nome) LIKE UPPER(?)" +
			" AND e.fl_annullata = ? " +
			" AND e.tipo = ? " +
			"ORDER BY e.nome, e.id_entita " +
			"LIMIT 100";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[1];
		// Appending % turns this into a prefix match, and UPPER on both sides makes it
		// case-insensitive. Any % or _ typed in the name also acts as a LIKE wildcard.
		psString(ps, index, nomeDistilleria + "%");
		// Excludes cancelled entities and keeps only those of type Distilleria; the LIMIT caps the
		// result at 100 rows.
		psPrimitiveBoolean(ps, index, false);
		psString(ps, index, "Distilleria");
		ResultSet rs = ps.executeQuery();
		Vector<DistilleriaPerAutocompleteView> distillerie = new Vector<DistilleriaPerAutocompleteView>();
		while (rs.next()) {
			DistilleriaPerAutocompleteView d = new DistilleriaPerAutocompleteView();
			impostaDistilleriaPerAutocompleteView(d, rs);
			distillerie.addElement(d);
		}
		rs.close();
		ps.close();
		return distillerie;
	}

	/* (non-Javadoc)
	 * @see it.calvirio.grh.dao.def.entita.DistilleriaDAO#getDistilleriaPerAutocomplete(int)
	 */
	public DistilleriaPerAutocompleteView getDistilleriaPerAutocomplete(int idDistilleria) throws SQLException {
		String sql =
			"SELECT e.id_entita AS id_distilleria, e.nome FROM " + decode("entita") + " e " +
			"WHERE e.id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, idDistilleria);
		ResultSet rs = ps.executeQuery();
		DistilleriaPerAutocompleteView d = null;
		// d stays null when the id matches nothing; if several rows came back, the last one would
		// be kept.
		while (rs.next()) {
			d = new DistilleriaPerAutocompleteView();
			impostaDistilleriaPerAutocompleteView(d, rs);
		}
		rs.close();
		ps.close();
		return d;
	}

	private void impostaDistilleriaRisultatoQueryView(DistilleriaRisultatoQueryView distilleria, ResultSet rs) throws SQLException, CFCException {
		// The generic entity fields come from the delegate first. The columns read here are the
		// aliases selected by getSQLRicerca, such as comune and provincia.
		getEntitaDAO().impostaEntitaRisultatoQueryView(distilleria, rs);
		distilleria.setIndirizzo(rs.getString("indirizzo"));
		distilleria.setComune(rs.getString("comune"));
		distilleria.setPrefissoTel1(rs.getString("pref_tel_1"));
		distilleria.setNumeroTel1(rs.getString("num_tel_1"));
		distilleria.setEmail(rs.getString("email"));
		distilleria.setProvincia(rs.getString("provincia"));
	}

	private void impostaDistilleriaPerAutocompleteView(DistilleriaPerAutocompleteView distilleria, ResultSet rs) throws SQLException {
		distilleria.setIdDistilleria(rsPrimitiveInt(rs, "id_distilleria"));
		distilleria.setNome(rsString(rs, "nome"));
	}

	public void impostaDistilleria(Distilleria distilleria, int idDistilleria, ResultSet rs) throws SQLException, CFCException {
		distilleria.setId(idDistilleria);
		// The id is set before the delegate fills the inherited entity and anagrafica fields from
		// the object; the fields below come from the distilleria row.
		getEntitaConAnagraficaDAO().impostaEntita(distilleria);
		distilleria.setValutazione(rsInteger(rs, "valutazione"));
		distilleria.setProduzioneAnnua(rsInteger(rs, "produzione_annua"));
		distilleria.setVenditaDiretta(rsBooleanPerGRHBoolean(rs, "fl_vendita_diretta"));
		distilleria.setVisitatori(rsBooleanPerGRHBoolean(rs, "fl_visitatori"));
		distilleria.setOrariVisita(rsElementoElenco(rs, "id_orari_visita"));
		distilleria.setDescrizioneVisita(rsString(rs, "descrizione_visita"));
		distilleria.setVenditaOnline(rsBooleanPerGRHBoolean(rs, "fl_vendita_online"));
		distilleria.setImportatore(rsString(rs, "importatore"));
	}

}
