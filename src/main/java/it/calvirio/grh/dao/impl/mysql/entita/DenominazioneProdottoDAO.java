/*
 * Stores and reads product designations, each a denominazione_prodotto row whose id is also the id
 * of an entita row, and runs paged searches and autocomplete lookups over them. Saving first sends
 * the shared entity data to getEntitaDAO and then writes the designation row. Searching builds its
 * SQL in getSQLRicerca and binds values in getPreparedStatementRicerca. Both methods test the same
 * filters in the same order, so each ? gets the right value. Rows are mapped into views, and the
 * fl_tipo character (O, V, F or S) picks which designation-type column is read.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.DenominazioneProdotto;
import it.calvirio.grh.business.entita.view.DenominazioneProdottoPerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.DenominazioneProdottoRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.DenominazioneProdottoQuery;
import it.calvirio.grh.objects.query.entita.DenominazioneProdottoRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Calls such as getConnection, decode, the ps* and rs* binders, getCountRicerca and the
 * three-argument getSQLRicerca are not declared here and come from the inherited search DAO.
 */
public class DenominazioneProdottoDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.DenominazioneProdottoDAO {

	@Override
	public void salva(DenominazioneProdotto denominazioneProdotto, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException {
		// An id of 0 marks a new designation. In both branches the entity row is written before
		// the designation row. inserisci binds whatever id the object holds after the entity
		// insert has run.
		if(denominazioneProdotto.getId() == 0) {
			getEntitaDAO().inserisci(denominazioneProdotto, salvaParametri);
			inserisci(denominazioneProdotto);
		} else {
			getEntitaDAO().modifica(denominazioneProdotto, salvaParametri);
			modifica(denominazioneProdotto);
		}
	}

	private void inserisci(DenominazioneProdotto denominazioneProdotto) throws SQLException, CFCException {
		String sql = "INSERT INTO " + decode("denominazione_prodotto")	+ " ";
		sql += "(id_denominazione_prodotto, fl_tipo";
		sql += ", id_tipo_denominazione_olio, id_tipo_denominazione_vino, id_tipo_denominazione_formaggio, id_tipo_denominazione_salume";
		sql += ", id_regione, id_vitigno_prevalente, id_struttura_prevalente, id_colore_prevalente, id_da_bere_prevalente)";
		sql += "VALUES (?, ?";
		sql += ", ?, ?, ?, ?";
		sql += ", ?, ?, ?, ?, ?)";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// The one-element array is a position counter shared by the ps* helpers, so binds carry no
		// explicit positions. The order of these calls must match the column order in the SQL.
		int[] index = new int[1];
		// The first two binds fill id_denominazione_prodotto and fl_tipo. The nine
		// psGamberoRossoBusiness calls that follow fill the nine id_* columns in the listed order.
		psPrimitiveInt(ps, index, denominazioneProdotto.getId());
		psCharacter(ps, index, denominazioneProdotto.getTipo());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getTipoDenominazioneOlio());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getTipoDenominazioneVino());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getTipoDenominazioneFormaggio());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getTipoDenominazioneSalume());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getRegione());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getVitignoPrevalente());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getStrutturaPrevalente());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getColorePrevalente());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getDaBerePrevalente());
		ps.executeUpdate();
		ps.close();
	}

	private void modifica(DenominazioneProdotto denominazioneProdotto) throws SQLException, CFCException {
		// Eleven placeholders are used: fl_tipo, then nine id_* columns, then the WHERE key. This
		// is why getId() is bound last here but first in inserisci.
		String sql = "UPDATE " + decode("denominazione_prodotto") + ' ';
		sql += "SET fl_tipo = ?";
		sql += ", id_tipo_denominazione_olio = ?, id_tipo_denominazione_vino = ?, id_tipo_denominazione_formaggio = ?, id_tipo_denominazione_salume = ?";
		sql += ", id_regione = ?, id_vitigno_prevalente = ?, id_struttura_prevalente = ?, id_colore_prevalente = ?, id_da_bere_prevalente = ? ";
		sql += "WHERE id_denominazione_prodotto = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[1];
		psCharacter(ps, index, denominazioneProdotto.getTipo());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getTipoDenominazioneOlio());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getTipoDenominazioneVino());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getTipoDenominazioneFormaggio());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getTipoDenominazioneSalume());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getRegione());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getVitignoPrevalente());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getStrutturaPrevalente());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getColorePrevalente());
		psGamberoRossoBusiness(ps, index, denominazioneProdotto.getDaBerePrevalente());
		psPrimitiveInt(ps, index, denominazioneProdotto.getId());
		ps.executeUpdate();

		ps.close();
	}

	@Override
	public void annulla(DenominazioneProdotto denominazioneProdotto) throws SQLException, CFCException {
		// Cancelling is left entirely to the entity DAO. No statement on denominazione_prodotto
		// runs here.
		getEntitaDAO().annulla(denominazioneProdotto);
	}

	@Override
	public DenominazioneProdotto getDenominazioneProdotto(int idDenominazioneProdotto) throws SQLException, CFCException {
		String sql = "SELECT * FROM " + decode("denominazione_prodotto") + ' ';
		sql += "WHERE id_denominazione_prodotto = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// There is only one placeholder, so the counter ends at position 1.
		int indice = 0;
		++indice;
		ps.setInt(indice, idDenominazioneProdotto);
		ResultSet rs = ps.executeQuery();
		DenominazioneProdotto denominazioneProdotto = null;
		// If no row matches the id, the method returns null and no object is created.
		if(rs.next()) {
			denominazioneProdotto = new DenominazioneProdotto();
			// Only the columns for the row's fl_tipo are loaded, as decided in
			// impostaDenominazioneProdotto.
			impostaDenominazioneProdotto(denominazioneProdotto, rs);
		}
		rs.close();
		ps.close();
		return denominazioneProdotto;
	}

	@Override
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException {
		DenominazioneProdottoQuery query = (DenominazioneProdottoQuery)queryBase;
		int indice = beforeStartIndex;
		// A null, empty or "0" product binds 0 in the join condition. A non-numeric string makes
		// Integer.parseInt throw NumberFormatException.
		if(query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")) {
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
		} else {
			++indice;
			ps.setInt(indice, 0);
		}
		if(query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0")) {
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		} else {
			++indice;
			ps.setInt(indice, 0);
		}
		// The entity filters come next in the SQL, so they are bound here. The index returned
		// marks the last position used.
		indice = getEntitaDAO().impostaPSCondizioniEntita(indice, query, ps);
		// Each filter below binds a value only when getSQLRicerca appended the matching AND
		// clause, using the same null and "0" test in the same order. For example, with tipo "V",
		// regione "12" and no entity filters, positions are 1 pee, 2 peei, 3 fl_tipo and 4
		// id_regione. tipo is bound as a string. The others are parsed, so an empty string throws
		// NumberFormatException.
		if(query.getTipo() != null && !query.getTipo().equals("0")) {
			++indice;
			ps.setString(indice, query.getTipo());
		}
		if(query.getTipoDenominazioneOlio() != null && !query.getTipoDenominazioneOlio().equals("0")) {
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getTipoDenominazioneOlio()));
		}
		if(query.getTipoDenominazioneVino() != null && !query.getTipoDenominazioneVino().equals("0")) {
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getTipoDenominazioneVino()));
		}
		if(query.getTipoDenominazioneFormaggio() != null && !query.getTipoDenominazioneFormaggio().equals("0")) {
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getTipoDenominazioneFormaggio()));
		}
		if(query.getTipoDenominazioneSalume() != null && !query.getTipoDenominazioneSalume().equals("0")) {
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getTipoDenominazioneSalume()));
		}
		// The nation value filters re.id_nazione, which is reached through the regione join.
		if(query.getNazione() != null && !query.getNazione().equals("0")) {
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getNazione()));
		}
		if(query.getRegione() != null && !query.getRegione().equals("0")) {
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getRegione()));
		}
		if(query.getVitignoPrevalente() != null && !query.getVitignoPrevalente().equals("0")) {
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getVitignoPrevalente()));
		}
		if(query.getStrutturaPrevalente() != null && !query.getStrutturaPrevalente().equals("0")) {
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getStrutturaPrevalente()));
		}
		if(query.getColorePrevalente() != null && !query.getColorePrevalente().equals("0")) {
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getColorePrevalente()));
		}
		if(query.getDaBerePrevalente() != null && !query.getDaBerePrevalente().equals("0")) {
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getDaBerePrevalente()));
		}
		return ps;
	}

	private String getSQLRicerca(DenominazioneProdottoQuery query) throws SQLException, CFCException {
		String sql = "SELECT e.id_entita";
		// When an inspector to associate is set, the select list stays at e.id_entita alone. In
		// that form the SQL is passed to associaIspettore as an inner query.
		if(query.getIdIspettoreAssocia()==null){
			sql += ", e.nome, dp.fl_tipo, eeo.descrizione AS tipo_denominazione_olio, eev.descrizione AS tipo_denominazione_vino, eef.descrizione AS tipo_denominazione_formaggio, ees.descrizione AS tipo_denominazione_salume, eel.descrizione AS nazione, re.nome AS regione, " + " pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		}
		// The two joins on prodotto_editoriale_entita are LEFT OUTER, so entities without a row
		// for the given product still appear, with null pee or peei columns. Their two ? are the
		// first parameters of the statement.
		sql += " FROM " + decode("entita") + " e" + " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)" + " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), " + decode("denominazione_prodotto") + " dp ";
		// Nation is two hops away: dp to regione, then regione.id_nazione to elemento_elenco. A
		// designation with no region gets a null nation.
		sql += " LEFT OUTER JOIN " + decode("elemento_elenco") + " eeo ON (eeo.id_elemento_elenco = dp.id_tipo_denominazione_olio)" + " LEFT OUTER JOIN " + decode("elemento_elenco") + " eev ON (eev.id_elemento_elenco = dp.id_tipo_denominazione_vino)" + " LEFT OUTER JOIN " + decode("elemento_elenco") + " eef ON (eef.id_elemento_elenco = dp.id_tipo_denominazione_formaggio)" + " LEFT OUTER JOIN " + decode("elemento_elenco") + " ees ON (ees.id_elemento_elenco = dp.id_tipo_denominazione_salume)" + " LEFT OUTER JOIN " + decode("regione") + " re ON (re.id_regione = dp.id_regione)" + " LEFT OUTER JOIN " + decode("elemento_elenco") + " eel ON (eel.id_elemento_elenco = re.id_nazione)";
		// This condition joins each designation to its entity row by the shared id.
		sql += " WHERE dp.id_denominazione_prodotto = e.id_entita";
		// The entity conditions are appended before the designation filters.
		// getPreparedStatementRicerca binds them in that same order.
		sql = getEntitaDAO().impostaCondizioniEntita(query, sql);
		if(query.getTipo() != null && !query.getTipo().equals("0")) {
			sql += " AND dp.fl_tipo = ?";
		}
		if(query.getTipoDenominazioneOlio() != null && !query.getTipoDenominazioneOlio().equals("0")) {
			sql += " AND dp.id_tipo_denominazione_olio = ?";
		}
		if(query.getTipoDenominazioneVino() != null && !query.getTipoDenominazioneVino().equals("0")) {
			sql += " AND dp.id_tipo_denominazione_vino = ?";
		}
		if(query.getTipoDenominazioneFormaggio() != null && !query.getTipoDenominazioneFormaggio().equals("0")) {
			sql += " AND dp.id_tipo_denominazione_formaggio = ?";
		}
		if(query.getTipoDenominazioneSalume() != null && !query.getTipoDenominazioneSalume().equals("0")) {
			sql += " AND dp.id_tipo_denominazione_salume = ?";
		}
		if(query.getNazione() != null && !query.getNazione().equals("0")) {
			sql += " AND re.id_nazione = ?";
		}
		if(query.getRegione() != null && !query.getRegione().equals("0")) {
			sql += " AND dp.id_regione = ?";
		}
		if(query.getVitignoPrevalente() != null && !query.getVitignoPrevalente().equals("0")){
			sql += " AND dp.id_vitigno_prevalente = ?";
		}
		if(query.getStrutturaPrevalente() != null && !query.getStrutturaPrevalente().equals("0")) {
			sql += " AND dp.id_struttura_prevalente = ?";
		}
		if(query.getColorePrevalente() != null && !query.getColorePrevalente().equals("0")) {
			sql += " AND dp.id_colore_prevalente = ?";
		}
		if(query.getDaBerePrevalente() != null && !query.getDaBerePrevalente().equals("0")) {
			sql += " AND dp.id_da_bere_prevalente = ?";
		}
		return sql;
	}

	/**
	 * A null order or "NOME ASC" sorts by name ascending, and "NOME DESC" sorts by name
	 * descending. Any other value sorts by e.id_entita only. For example, "NOME DESC" gives "ORDER
	 * BY e.nome DESC, e.id_entita". The id breaks ties between equal names.
	 */
	private String getSQLOrderByRicerca(DenominazioneProdottoQuery query) {
		String sql = "ORDER BY ";
		if(query.getOrder() == null || query.getOrder().equals("NOME ASC"))
			sql += "e.nome,";
		else if(query.getOrder() != null && query.getOrder().equals("NOME DESC"))
			sql += "e.nome DESC,";
		sql += " e.id_entita";
		return sql;
	}

	@Override
	public void associaIspettore(DenominazioneProdottoQuery query) throws SQLException, CFCException {
		// The search SQL and this DAO go to the prodotto_editoriale_entita DAO, which can call
		// back getPreparedStatementRicerca to bind the same filters.
		String sqlInner = getSQLRicerca(query);
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}

	@Override
	public RisultatoQuery ricerca(DenominazioneProdottoQuery query) throws SQLException, CFCException {
		String sql = getSQLRicerca(query);
		// The total is counted on the SQL before ORDER BY is appended. The stored count therefore
		// covers all matches, not just the page read below.
		int n = getCountRicerca(sql, query);
		sql += " " + getSQLOrderByRicerca(query);
		String sqlRicerca = sql;
		// Unless a full search is requested, the inherited three-argument getSQLRicerca rewrites
		// the ordered SQL before it runs.
		if(query.isRicercaTotale() == false) {
			sqlRicerca = getSQLRicerca(sql, query, false);
		}
		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		// Binding starts at 0 because the statement's first ? is the pee join value at position 1.
		ps = getPreparedStatementRicerca(ps, 0, query);
		ResultSet rs = ps.executeQuery();
		RisultatoQuery risultato = new DenominazioneProdottoRisultatoQuery();
		risultato.setNumeroElementiTrovati(n);
		while(rs.next()) {
			DenominazioneProdottoRisultatoQueryView denominazioneProdotto = new DenominazioneProdottoRisultatoQueryView();
			impostaDenominazioneProdottoRisultatoQueryView(denominazioneProdotto, rs);
			risultato.aggiungiElemento(denominazioneProdotto);
		}
		rs.close();
		ps.close();
		return risultato;
	}

	/**
	 * Lookup for autocomplete by id. The row must have the given fl_tipo and must not be
	 * cancelled. Otherwise null is returned.
	 */
	@Override
	public DenominazioneProdottoPerAutocompleteView getDenominazioneProdottoPerAutocomplete(char tipo, int idDenominazioneProdotto) throws SQLException, CFCException {
		// Preparo la SQL
		String sql = "SELECT dp.id_denominazione_prodotto, e.nome, eeo.descrizione AS tipo_denominazione_olio, eev.descrizione AS tipo_denominazione_vino, eef.descrizione AS tipo_denominazione_formaggio, ees.descrizione AS tipo_denominazione_salume, r.nome AS regione FROM " + decode("entita") + " e, " + decode("denominazione_prodotto") + " dp";
		// Left Outer Join
		sql += " LEFT OUTER JOIN " + decode("elemento_elenco") + " eeo ON (eeo.id_elemento_elenco = dp.id_tipo_denominazione_olio)" + " LEFT OUTER JOIN " + decode("elemento_elenco") + " eev ON (eev.id_elemento_elenco = dp.id_tipo_denominazione_vino)" + " LEFT OUTER JOIN " + decode("elemento_elenco") + " eef ON (eef.id_elemento_elenco = dp.id_tipo_denominazione_formaggio)" + " LEFT OUTER JOIN " + decode("elemento_elenco") + " ees ON (ees.id_elemento_elenco = dp.id_tipo_denominazione_salume)" + " LEFT OUTER JOIN " + decode("regione") + " r ON (dp.id_regione = r.id_regione)";
		// Where
		sql += " WHERE dp.id_denominazione_prodotto = ?" + " AND e.id_entita = dp.id_denominazione_prodotto" + " AND dp.fl_tipo = ?" + " AND e.fl_annullata = ? ";
		// Preparo il PreparedStatement
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// Imposto i Parameter della SQL
		int[] index = new int[1];
		// The binding order follows the WHERE clause: id, fl_tipo, then false for fl_annullata.
		psPrimitiveInt(ps, index, idDenominazioneProdotto);
		psPrimitiveChar(ps, index, tipo);
		psPrimitiveBoolean(ps, index, false);
		// Eseguo la SQL
		ResultSet rs = ps.executeQuery();
		// Creo il Bean e lo Popolo con i dati
		DenominazioneProdottoPerAutocompleteView denominazioneProdotto = null;
		if(rs.next()) {
			denominazioneProdotto = new DenominazioneProdottoPerAutocompleteView();
			// The passed tipo, not a column, picks the designation-type column, since fl_tipo is
			// not selected.
			impostaDenominazioneProdottoPerAutocompleteView(denominazioneProdotto, tipo, rs);
		}
		// Chiudo il ResultSet
		rs.close();
		// Chiudo il PreparedStatement
		ps.close();
		// Ritorno il Bean
		return denominazioneProdotto;
	}

	/**
	 * Finds up to 100 designations of one type by name prefix, ignoring case, sorted by name, and
	 * skips cancelled entities.
	 */
	@Override
	public Vector<DenominazioneProdottoPerAutocompleteView> getDenominazioniProdottoPerAutocomplete(char tipo, String nomeDenominazione) throws SQLException {
		// Preparo la SQL
		String sql = "SELECT dp.id_denominazione_prodotto, e.nome, eeo.descrizione AS tipo_denominazione_olio, eev.descrizione AS tipo_denominazione_vino, eef.descrizione AS tipo_denominazione_formaggio, ees.descrizione AS tipo_denominazione_salume, r.nome AS regione FROM " + decode("entita") + " e, " + decode("denominazione_prodotto") + " dp";
		// Left Outer Join
		sql += " LEFT OUTER JOIN " + decode("elemento_elenco") + " eeo ON (eeo.id_elemento_elenco = dp.id_tipo_denominazione_olio)" + " LEFT OUTER JOIN " + decode("elemento_elenco") + " eev ON (eev.id_elemento_elenco = dp.id_tipo_denominazione_vino)" + " LEFT OUTER JOIN " + decode("elemento_elenco") + " eef ON (eef.id_elemento_elenco = dp.id_tipo_denominazione_formaggio)" + " LEFT OUTER JOIN " + decode("elemento_elenco") + " ees ON (ees.id_elemento_elenco = dp.id_tipo_denominazione_salume)" + " LEFT OUTER JOIN " + decode("regione") + " r ON (dp.id_regione = r.id_regione)";
		// Where
		sql += " WHERE UPPER(e.nome) LIKE UPPER(?)" + " AND e.id_entita = dp.id_denominazione_prodotto" + " AND dp.fl_tipo = ?" + " AND e.fl_annullata = ? " + "ORDER BY e.nome " + "LIMIT 100";
		// Preparo il PreparedStatement
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// Imposto i Parameter della SQL
		int[] index = new int[1];
		// Appending "%" turns the name into a prefix pattern. Any % or _ inside the name also act
		// as LIKE wildcards. A null name becomes the text "null%" through string concatenation.
		psString(ps, index, nomeDenominazione + "%");
		// Here the type char is bound as a one-character string, while the single-lookup method
		// uses psPrimitiveChar.
		psString(ps, index, String.valueOf(tipo));
		psPrimitiveBoolean(ps, index, false);
		// Eseguo la SQL
		ResultSet rs = ps.executeQuery();
		// Creo il Vector
		Vector<DenominazioneProdottoPerAutocompleteView> denominazioni = new Vector<DenominazioneProdottoPerAutocompleteView>();
		// Leggo i dati dal resultset e li aggiungo al Vector
		while(rs.next()) {
			// Creo il Bean e lo popolo dai dati reperiti
			DenominazioneProdottoPerAutocompleteView dp = new DenominazioneProdottoPerAutocompleteView();
			impostaDenominazioneProdottoPerAutocompleteView(dp, tipo, rs);
			// Aggiungo la Denominazione al Vector
			denominazioni.addElement(dp);
		}
		// Chiudo il ResultSet
		rs.close();
		// Chiudo il PreparedStatement
		ps.close();
		// Ritorno il Vector
		return denominazioni;
	}

	/**
	 * Fills a search-result view. The shared entity columns go through getEntitaDAO, and the rest
	 * are read by the aliases set in getSQLRicerca.
	 */
	private void impostaDenominazioneProdottoRisultatoQueryView(DenominazioneProdottoRisultatoQueryView dp, ResultSet rs) throws SQLException, CFCException {
		getEntitaDAO().impostaEntitaRisultatoQueryView(dp, rs);
		// charAt(0) throws if fl_tipo is null or empty. A type other than O, V, F or S leaves
		// tipoDenominazione unset.
		char tipo = rs.getString("fl_tipo").charAt(0);
		if(tipo == 'O') {
			dp.setTipoDenominazione(rs.getString("tipo_denominazione_olio"));
		} else if(tipo == 'V') {
			dp.setTipoDenominazione(rs.getString("tipo_denominazione_vino"));
		} else if(tipo == 'F') {
			dp.setTipoDenominazione(rs.getString("tipo_denominazione_formaggio"));
		} else if(tipo == 'S') {
			dp.setTipoDenominazione(rs.getString("tipo_denominazione_salume"));
		}
		dp.setRegione(rs.getString("regione"));
		dp.setNazione(rs.getString("nazione"));
	}

	/**
	 * The tipo comes from the caller because the autocomplete SELECT has no fl_tipo column.
	 */
	private void impostaDenominazioneProdottoPerAutocompleteView(DenominazioneProdottoPerAutocompleteView dp, char tipo, ResultSet rs) throws SQLException {
		dp.setIdDenominazioneProdotto(rs.getInt("id_denominazione_prodotto"));
		dp.setNome(rs.getString("nome"));
		if(tipo == 'O') {
			dp.setTipoDenominazione(rs.getString("tipo_denominazione_olio"));
		} else if(tipo == 'V') {
			dp.setTipoDenominazione(rs.getString("tipo_denominazione_vino"));
		} else if(tipo == 'F') {
			dp.setTipoDenominazione(rs.getString("tipo_denominazione_formaggio"));
		} else if(tipo == 'S') {
			dp.setTipoDenominazione(rs.getString("tipo_denominazione_salume"));
		}
		dp.setRegione(rs.getString("regione"));
	}

	private void impostaDenominazioneProdotto(DenominazioneProdotto denominazioneProdotto, ResultSet rs) throws SQLException, CFCException {
		// The id is set before impostaEntita, so the entity DAO gets an object that already holds
		// this row's id.
		denominazioneProdotto.setId(rsPrimitiveInt(rs, "id_denominazione_prodotto"));
		getEntitaDAO().impostaEntita(denominazioneProdotto);
		char tipo = rsPrimitiveChar(rs, "fl_tipo");
		denominazioneProdotto.setTipo(tipo);
		// Only one designation-type field is read, the one matching fl_tipo. The four "prevalente"
		// fields are read only for 'V', so for other types they stay unset even if the columns
		// hold values.
		if(tipo == 'O') {
			denominazioneProdotto.setTipoDenominazioneOlio(rsElementoElenco(rs, "id_tipo_denominazione_olio"));
		} else if(tipo == 'V') {
			denominazioneProdotto.setTipoDenominazioneVino(rsElementoElenco(rs, "id_tipo_denominazione_vino"));
			denominazioneProdotto.setVitignoPrevalente(rsEntitaRef(rs, "id_vitigno_prevalente"));
			denominazioneProdotto.setStrutturaPrevalente(rsElementoElenco(rs, "id_struttura_prevalente"));
			denominazioneProdotto.setColorePrevalente(rsElementoElenco(rs, "id_colore_prevalente"));
			denominazioneProdotto.setDaBerePrevalente(rsElementoElenco(rs, "id_da_bere_prevalente"));
		} else if(tipo == 'F') {
			denominazioneProdotto.setTipoDenominazioneFormaggio(rsElementoElenco(rs, "id_tipo_denominazione_formaggio"));
		} else if(tipo == 'S') {
			denominazioneProdotto.setTipoDenominazioneSalume(rsElementoElenco(rs, "id_tipo_denominazione_salume"));
		}
		// Region is read for every type.
		denominazioneProdotto.setRegione(rsRegione(rs, "id_regione"));
	}

}
