/*
 * Saves, loads and searches articles in the articolo table, each alongside a shared entity record
 * handled by the entity DAO. Saving picks insert or update from the id, writes the entity part
 * first and then the article row through positional parameters. Search builds its SQL in
 * getSQLRicerca and binds values in getPreparedStatementRicerca; both add conditions in the same
 * order and under the same tests, because placeholders are matched only by position. ricerca
 * counts the matches, adds ordering, optionally rewrites the query through the superclass, then
 * maps each row to a view object; getArticolo loads one row and resolves referenced ids through
 * other DAOs.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Articolo;
import it.calvirio.grh.business.entita.view.query.ArticoloRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ArticoloQuery;
import it.calvirio.grh.objects.query.entita.ArticoloRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.util.GRHDateUtilities;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;

/**
 * Classe per l'accesso ai dati del database relativi all'entit&agrave; Articolo.
 */
public class ArticoloDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.ArticoloDAO {

	/**
	 * Costruttore.
	 */
	public ArticoloDAO() {
		super();
	}

	@Override
	public void salva(Articolo articolo, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException {
		// An id of 0 marks an article not yet stored, so it is inserted; any other id updates the
		// existing rows.
		if(articolo.getId() == 0){
			// The entity part is written before the article row; the article row uses
			// articolo.getId() as id_articolo, and searches join it on a.id_articolo =
			// e.id_entita, so both keys must be the same value.
			getEntitaDAO().inserisci(articolo, salvaParametri);
			inserisci(articolo);
		}else{
			getEntitaDAO().modifica(articolo, salvaParametri);
			modifica(articolo);
		}
	}

	/**
	 * Inserisce su database un'entit&agrave; di tipo Articolo.
	 */
	private void inserisci(Articolo articolo) throws SQLException, CFCException {
		// The 21 placeholders follow the column list exactly; the setters below must bind in that
		// order, because only position links a value to its column.
		String sql = "INSERT INTO " + decode("articolo") + " (id_articolo, sottotitolo, id_categoria, id_tipo_articolo,"
			+ " id_argomento, autore, dimensione, anno, num_rivista, data_ricevuto, data_edito, data_impaginato,"
			+ " redattore, grafico, parola_chiave, indice, note, sunto, id_nazione, id_regione, id_provincia) "
			+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// The index is advanced before each bind, so the first value lands on parameter 1 and the
		// last on parameter 21.
		int i = 0;		
		i ++;
		ps.setInt(i, articolo.getId());
		i ++;
		ps.setString(i, articolo.getSottotitolo());
		// Each nullable reference or wrapper field binds SQL NULL with a matching type when
		// absent, so that null is never unboxed or dereferenced.
		if(articolo.getCategoria() != null){
			i ++;
			ps.setInt(i, articolo.getCategoria().getId());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		if(articolo.getTipoArticolo() != null){
			i ++;
			ps.setInt(i, articolo.getTipoArticolo().getId());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		if(articolo.getArgomento() != null){
			i ++;
			ps.setInt(i, articolo.getArgomento().getId());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		i++;
		ps.setString(i, articolo.getAutore());
		if(articolo.getDimensione() != null){
			i++;
			ps.setInt(i, articolo.getDimensione());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		if(articolo.getAnno() != null){
			i++;
			ps.setInt(i, articolo.getAnno());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		if(articolo.getNumRivista() != null){
			i++;
			ps.setInt(i, articolo.getNumRivista());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		// Dates are rebuilt as java.sql.Date from the millisecond value of the article's date.
		if(articolo.getRicevuto() != null){
			i++;
			ps.setDate(i, new Date(articolo.getRicevuto().getTime()));
		}else{
			i ++;
			ps.setNull(i, Types.DATE);
		}
		if(articolo.getEdito() != null){
			i++;
			ps.setDate(i, new Date(articolo.getEdito().getTime()));
		}else{
			i ++;
			ps.setNull(i, Types.DATE);
		}
		if(articolo.getImpaginato() != null){
			i++;
			ps.setDate(i, new Date(articolo.getImpaginato().getTime()));
		}else{
			i ++;
			ps.setNull(i, Types.DATE);
		}
		i++;
		ps.setString(i, articolo.getRedattore());
		i++;
		ps.setString(i, articolo.getGrafico());
		i++;
		ps.setString(i, articolo.getParolaChiave());
		// The Boolean flag is stored as "S" for true and "N" for false; null stays NULL, and
		// impostaArticolo reads it back the same way.
		if(articolo.getIndice() != null){
			i ++;
			ps.setString(i, articolo.getIndice() ? "S" : "N");
		}else{
			i ++;
			ps.setNull(i, Types.VARCHAR);
		}
		i++;
		ps.setString(i, articolo.getNote());
		i++;
		ps.setString(i, articolo.getSunto());
		if(articolo.getNazione() != null){
			i ++;
			ps.setInt(i, articolo.getNazione().getId());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		if(articolo.getRegione() != null){
			i ++;
			ps.setInt(i, articolo.getRegione().getId());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		if(articolo.getProvincia() != null){
			i ++;
			ps.setInt(i, articolo.getProvincia().getId());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		// The statement is closed only after a successful update.
		ps.executeUpdate();
		ps.close();		
	}

	/**
	 * Modifica un'entit&agrave; di tipo Articolo su database.
	 */
	private void modifica(Articolo articolo) throws SQLException, CFCException {
		// Twenty SET placeholders are followed by the key in the WHERE clause, so the id is bound
		// last, as parameter 21.
		String sql = "UPDATE " + decode("articolo") + " "
			+ "SET sottotitolo = ?, id_categoria = ?, id_tipo_articolo = ?, id_argomento = ?,"
			+ " autore = ?, dimensione = ?, anno = ?, num_rivista = ?, data_ricevuto = ?, data_edito = ?,"
			+ " data_impaginato = ?, redattore = ?, grafico = ?, parola_chiave = ?, indice = ?, note = ?,"
			+ " sunto = ? , id_nazione = ?, id_regione = ?, id_provincia = ? "
			+ "WHERE id_articolo = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int i = 0;
		i ++;
		ps.setString(i, articolo.getSottotitolo());
		if(articolo.getCategoria() != null){
			i ++;
			ps.setInt(i, articolo.getCategoria().getId());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		if(articolo.getTipoArticolo() != null){
			i ++;
			ps.setInt(i, articolo.getTipoArticolo().getId());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		if(articolo.getArgomento() != null){
			i ++;
			ps.setInt(i, articolo.getArgomento().getId());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		i++;
		ps.setString(i, articolo.getAutore());
		if(articolo.getDimensione() != null){
			i++;
			ps.setInt(i, articolo.getDimensione());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		if(articolo.getAnno() != null){
			i++;
			ps.setInt(i, articolo.getAnno());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		if(articolo.getNumRivista() != null){
			i++;
			ps.setInt(i, articolo.getNumRivista());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		if(articolo.getRicevuto() != null){
			i++;
			ps.setDate(i, new Date(articolo.getRicevuto().getTime()));
		}else{
			i ++;
			ps.setNull(i, Types.DATE);
		}
		if(articolo.getEdito() != null){
			i++;
			ps.setDate(i, new Date(articolo.getEdito().getTime()));
		}else{
			i ++;
			ps.setNull(i, Types.DATE);
		}
		if(articolo.getImpaginato() != null){
			i++;
			ps.setDate(i, new Date(articolo.getImpaginato().getTime()));
		}else{
			i ++;
			ps.setNull(i, Types.DATE);
		}
		i++;
		ps.setString(i, articolo.getRedattore());
		i++;
		ps.setString(i, articolo.getGrafico());
		i++;
		ps.setString(i, articolo.getParolaChiave());
		if(articolo.getIndice() != null){
			i ++;
			ps.setString(i, articolo.getIndice() ? "S" : "N");
		}else{
			i ++;
			ps.setNull(i, Types.VARCHAR);
		}
		i++;
		ps.setString(i, articolo.getNote());
		i++;
		ps.setString(i, articolo.getSunto());
		if(articolo.getNazione() != null){
			i ++;
			ps.setInt(i, articolo.getNazione().getId());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		if(articolo.getRegione() != null){
			i ++;
			ps.setInt(i, articolo.getRegione().getId());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}
		if(articolo.getProvincia() != null){
			i ++;
			ps.setInt(i, articolo.getProvincia().getId());
		}else{
			i ++;
			ps.setNull(i, Types.INTEGER);
		}		
		// The id binds the WHERE placeholder after all twenty SET values.
		i ++;
		ps.setInt(i, articolo.getId());
		ps.executeUpdate();
		ps.close();
	}

	@Override
	public void annulla(Articolo articolo) throws SQLException, CFCException {
		// Only the entity DAO is called here; the article row itself is left as it is.
		getEntitaDAO().annulla(articolo);
	}

	@Override
	public Articolo getArticolo(int idArticolo) throws SQLException, CFCException {
		String sql = "SELECT * FROM " + decode("articolo") + " "
			+ "WHERE id_articolo = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try{
			ps.setInt(1, idArticolo);
			ResultSet rs = ps.executeQuery();
			Articolo articolo = null;
			// Only the first row is read; if no row has that id the method returns null.
			if(rs.next()){
				articolo = new Articolo();
				impostaArticolo(articolo, rs);
			}
			rs.close();
			return articolo;
		}finally{
			ps.close();
		}
	}

	@Override
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase)
		throws SQLException, CFCException {
		try{
			ArticoloQuery query = (ArticoloQuery)queryBase;
			// beforeStartIndex is the last index already used, so binding can start after
			// placeholders that come before the search SQL; ricerca passes 0.
			int i = beforeStartIndex;
			
			// The first two placeholders sit in the join conditions for pee and peei and are
			// always present, so a blank or "0" value binds 0 instead of being skipped.
			if(query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")){
				i ++;
				ps.setInt(i, Integer.parseInt(query.getProdottoEditoriale()));
			}else{
				i ++;
				ps.setInt(i, 0);
			}
			if(query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0")){
				i ++;
				ps.setInt(i, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
			}else{
				i ++;
				ps.setInt(i, 0);
			}
			// Entity-level conditions are bound next and return the updated index, matching where
			// impostaCondizioniEntita adds them in getSQLRicerca.
			i = getEntitaDAO().impostaPSCondizioniEntita(i, query, ps);
			
			// Each block below binds only when getSQLRicerca added its condition under the same
			// test; changing one test without the other shifts every later parameter.
			if(query.getSottotitolo() != null && !query.getSottotitolo().trim().equals("")){
				i ++;
				ps.setString(i, query.getSottotitolo().trim());
			}
			if(query.getCategoria() != null && !query.getCategoria().equals("0")){
				i ++;
				ps.setInt(i, Integer.parseInt(query.getCategoria()));
			}
			if(query.getTipoArticolo() != null && !query.getTipoArticolo().equals("0")){
				i ++;
				ps.setInt(i, Integer.parseInt(query.getTipoArticolo()));
			}
			if(query.getArgomento() != null && !query.getArgomento().equals("0")){
				i ++;
				ps.setInt(i, Integer.parseInt(query.getArgomento()));
			}
			if(query.getAutore() != null && !query.getAutore().trim().equals("")){
				i ++;
				ps.setString(i, query.getAutore().trim());
			}
			if(query.getDimensione() != null && !query.getDimensione().trim().equals("")){
				i ++;
				ps.setInt(i, Integer.parseInt(query.getDimensione().trim()));
			}
			if(query.getAnno() != null && !query.getAnno().trim().equals("")){
				i ++;
				ps.setInt(i, Integer.parseInt(query.getAnno().trim()));
			}
			if(query.getNumRivista() != null && !query.getNumRivista().trim().equals("")){
				i ++;
				ps.setInt(i, Integer.parseInt(query.getNumRivista().trim()));
			}
			// Date filters are parsed from text; a parse failure ends up in the catch below.
			if(query.getRicevuto() != null && !query.getRicevuto().trim().equals("")){
				java.util.Date d = GRHDateUtilities.getDate(query.getRicevuto().trim());
				i ++;
				ps.setDate(i, new Date(d.getTime()));
			}
			if(query.getEdito() != null && !query.getEdito().trim().equals("")){
				java.util.Date d = GRHDateUtilities.getDate(query.getEdito().trim());
				i ++;
				ps.setDate(i, new Date(d.getTime()));
			}
			if(query.getImpaginato() != null && !query.getImpaginato().trim().equals("")){
				java.util.Date d = GRHDateUtilities.getDate(query.getImpaginato().trim());
				i ++;
				ps.setDate(i, new Date(d.getTime()));
			}
			if(query.getRedattore() != null && !query.getRedattore().trim().equals("")){
				i ++;
				ps.setString(i, query.getRedattore().trim());
			}
			if(query.getGrafico() != null && !query.getGrafico().trim().equals("")){
				i ++;
				ps.setString(i, query.getGrafico().trim());
			}
			if(query.getParolaChiave() != null && !query.getParolaChiave().trim().equals("")){
				i ++;
				ps.setString(i, query.getParolaChiave().trim());
			}
			// The flag is bound as received and compared with a.indice, which holds "S" or "N".
			if(query.getIndice() != null && !query.getIndice().equals("0")){
				i ++;
				ps.setString(i, query.getIndice());
			}
			if(query.getNote() != null && !query.getNote().trim().equals("")){
				i ++;
				ps.setString(i, query.getNote().trim());
			}
			if(query.getSunto() != null && !query.getSunto().trim().equals("")){
				i ++;
				ps.setString(i, query.getSunto().trim());
			}
			if(query.getNazione() != null && !query.getNazione().equals("0")){
				i ++;
				ps.setInt(i, Integer.parseInt(query.getNazione()));
			}
			if(query.getRegione() != null && !query.getRegione().equals("0")){
				i ++;
				ps.setInt(i, Integer.parseInt(query.getRegione()));
			}
			if(query.getProvincia() != null && !query.getProvincia().equals("0")){
				i ++;
				ps.setInt(i, Integer.parseInt(query.getProvincia()));
			}
			return ps;
		}catch(Exception e){
			throw new CFCException(e);
		}
	}

	/**
	 * Restituisce la query SQL di ricerca in base ai campi specificati.
	 */
	private String getSQLRicerca(ArticoloQuery query) throws SQLException, CFCException {
		String sql = "SELECT e.id_entita";
		// Without an inspector to associate, the full result columns are selected; otherwise only
		// e.id_entita is selected, the form handed to associaIspettore as inner SQL.
		if(query.getIdIspettoreAssocia() == null)
			sql += ", e.nome, eec.descrizione AS categoria, eet.descrizione AS tipo, a.autore, pee.id_prodotto_editoriale," +
				" pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		// The two outer joins on prodotto_editoriale_entita hold the first two placeholders, bound
		// first by getPreparedStatementRicerca; their use of outer joins keeps entities with no
		// matching link in the result.
		sql += " FROM " + decode("entita") + " e"
			+ " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita")
			+ " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)"
			+ " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita")
			+ " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), "
			+ decode("articolo") + " a"
			+ " LEFT OUTER JOIN " + decode("elemento_elenco") + " eec ON (a.id_categoria = eec.id_elemento_elenco)"
			+ " LEFT OUTER JOIN " + decode("elemento_elenco") + " eet ON (a.id_tipo_articolo = eet.id_elemento_elenco)"
			+ "WHERE a.id_articolo = e.id_entita";
		
		// Entity conditions are appended here, before the article conditions, in the same place
		// where binding puts their values.
		sql = getEntitaDAO().impostaCondizioniEntita(query, sql);
		
		// Text fields use case-insensitive LIKE on the trimmed value; no wildcards are added, so
		// partial matches need the caller to include them.
		if(query.getSottotitolo() != null && !query.getSottotitolo().trim().equals(""))
			sql += " AND UPPER(a.sottotitolo) LIKE UPPER(?)";
		
		if(query.getCategoria() != null && !query.getCategoria().equals("0"))
			sql += " AND a.id_categoria = ?";
		if(query.getTipoArticolo() != null && !query.getTipoArticolo().equals("0"))
			sql += " AND a.id_tipo_articolo = ?";
		if(query.getArgomento() != null && !query.getArgomento().equals("0"))
			sql += " AND a.id_argomento = ?";
		
		if(query.getAutore() != null && !query.getAutore().trim().equals(""))
			sql += " AND UPPER(a.autore) LIKE UPPER(?)";
		if(query.getDimensione() != null && !query.getDimensione().trim().equals(""))
			sql += " AND a.dimensione = ?";
		if(query.getAnno() != null && !query.getAnno().trim().equals(""))
			sql += " AND a.anno = ?";
		if(query.getNumRivista() != null && !query.getNumRivista().trim().equals(""))
			sql += " AND a.num_rivista = ?";
		if(query.getRicevuto() != null && !query.getRicevuto().trim().equals(""))
			sql += " AND a.data_ricevuto = ?";
		if(query.getEdito() != null && !query.getEdito().trim().equals(""))
			sql += " AND a.data_edito = ?";
		if(query.getImpaginato() != null && !query.getImpaginato().trim().equals(""))
			sql += " AND a.data_impaginato = ?";
		if(query.getRedattore() != null && !query.getRedattore().trim().equals(""))
			sql += " AND UPPER(a.redattore) LIKE UPPER(?)";
		if(query.getGrafico() != null && !query.getGrafico().trim().equals(""))
			sql += " AND UPPER(a.grafico) LIKE UPPER(?)";
		if(query.getParolaChiave() != null && !query.getParolaChiave().trim().equals(""))
			sql += " AND UPPER(a.parola_chiave) LIKE UPPER(?)";
		if(query.getIndice() != null && !query.getIndice().equals("0"))
			sql += " AND a.indice = ?";
		if(query.getNote() != null && !query.getNote().trim().equals(""))
			sql += " AND UPPER(a.note) LIKE UPPER(?)";
		if(query.getSunto() != null && !query.getSunto().trim().equals(""))
			sql += " AND UPPER(a.sunto) LIKE UPPER(?)";
		if(query.getNazione() != null && !query.getNazione().equals("0"))
			sql += " AND a.id_nazione = ?";
		if(query.getRegione() != null && !query.getRegione().equals("0"))
			sql += " AND a.id_regione = ?";
		if(query.getProvincia() != null && !query.getProvincia().equals("0"))
			sql += " AND a.id_provincia = ?";
		return sql;
	}

	/**
	 * Restituisce un String rappresentante la clausola SQL OrderBy da aggiungere alla query per la ricerca delle
	 * entit&agrave; Articolo.
	 */
	private String getSQLOrderByRicerca(ArticoloQuery query){
		String sql = "ORDER BY ";
		// A null order or "NOME ASC" sorts by name; "NOME DESC" sorts by name descending; any
		// other value adds no name key. For example "NOME DESC" yields "ORDER BY e.nome DESC,
		// e.id_entita".
		if(query.getOrder() == null || (query.getOrder() != null && query.getOrder().equals("NOME ASC"))){
			sql += "e.nome,";
		}else if(query.getOrder() != null && query.getOrder().equals("NOME DESC")){
			sql += "e.nome DESC,";
		}
		// The entity id is always the last sort key, so rows with equal names keep a fixed order
		// between runs.
		sql += " e.id_entita";
		return sql;
	}

	@Override
	public void associaIspettore(ArticoloQuery query) throws SQLException, CFCException {
		// The inner SQL holds placeholders, and the same DAO is passed along with it.
		String sqlInner = getSQLRicerca(query);
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}

	@Override
	public RisultatoQuery ricerca(ArticoloQuery query) throws SQLException, CFCException, ParseException {
		String sql = getSQLRicerca(query);
		
		// The total is counted before ORDER BY is appended, from the unordered search SQL.
		int n = getCountRicerca(sql, query);
		
		sql += " " + getSQLOrderByRicerca(query);
		
		String sqlRicerca = sql;
		// Unless a full search is requested, the ordered SQL is rewritten by the superclass
		// overload before running.
		if(!query.isRicercaTotale())
			sqlRicerca = getSQLRicerca(sql, query, false);
		
		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		try{
			// Binding starts from index 0, so the first join placeholder is parameter 1.
			ps = getPreparedStatementRicerca(ps, 0, query);
			ResultSet rs = ps.executeQuery();
			RisultatoQuery risultato = new ArticoloRisultatoQuery();
			// The stored count is the total from getCountRicerca, which can differ from the number
			// of rows added below.
			risultato.setNumeroElementiTrovati(n);
			while(rs.next()){
				ArticoloRisultatoQueryView articolo = new ArticoloRisultatoQueryView();
				impostaArticoloRisultatoQueryView(articolo, rs);
				risultato.aggiungiElemento(articolo);
			}
			rs.close();
			return risultato;
		}finally{
			ps.close();
		}

	}

	/**
	 * Imposta singolo elemento, di tipo ArticoloRisultatoQueryView, per la ricerca.
	 */
	private void impostaArticoloRisultatoQueryView(ArticoloRisultatoQueryView articolo, ResultSet rs) throws SQLException, CFCException{
		getEntitaDAO().impostaEntitaRisultatoQueryView(articolo, rs);		
		// These aliases exist only in the full select list, which getSQLRicerca produces when no
		// inspector to associate is set.
		articolo.setCategoria(rs.getString("categoria"));
		articolo.setTipo(rs.getString("tipo"));
		articolo.setAutore(rs.getString("autore"));		
	}
	
	/**
	 * Imposta un'istanza di Articolo in base a un resultset
	 */

	private void impostaArticolo(Articolo articolo, ResultSet rs) throws SQLException, CFCException{
		articolo.setId(rs.getInt("id_articolo"));
		getEntitaDAO().impostaEntita(articolo);
		articolo.setSottotitolo(rs.getString("sottotitolo"));
		// getInt returns 0 for a NULL id column, so referenced items are looked up with 0 when the
		// column is empty.
		articolo.setCategoria(getElementoElencoDAO().getElementoElenco(rs.getInt("id_categoria")));
		articolo.setTipoArticolo(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipo_articolo")));
		articolo.setArgomento(getElementoElencoDAO().getElementoElenco(rs.getInt("id_argomento")));
		articolo.setAutore(rs.getString("autore"));
		// getInt would turn NULL into 0, so getString is checked first and the field stays unset
		// when the column is NULL.
		if(rs.getString("dimensione") != null) articolo.setDimensione(rs.getInt("dimensione"));
		if(rs.getString("anno") != null) articolo.setAnno(rs.getInt("anno"));
		if(rs.getString("num_rivista") != null) articolo.setNumRivista(rs.getInt("num_rivista"));
		articolo.setRicevuto(rs.getDate("data_ricevuto"));
		articolo.setEdito(rs.getDate("data_edito"));
		articolo.setImpaginato(rs.getDate("data_impaginato"));
		articolo.setRedattore(rs.getString("redattore"));
		articolo.setGrafico(rs.getString("grafico"));
		articolo.setParolaChiave(rs.getString("parola_chiave"));
		// "S" becomes true and any other non-null value false; a NULL column leaves the flag
		// unset.
		if(rs.getString("indice") != null) articolo.setIndice(rs.getString("indice").equals("S") ? true : false);
		articolo.setNote(rs.getString("note"));
		articolo.setSunto(rs.getString("sunto"));
		articolo.setNazione(getElementoElencoDAO().getElementoElenco(rs.getInt("id_nazione")));
		// Region and province come from their own DAOs, while nation, category, type and topic all
		// come from the list-item DAO.
		articolo.setRegione(getRegioneDAO().getRegione(rs.getInt("id_regione")));
		articolo.setProvincia(getProvinciaDAO().getProvincia(rs.getInt("id_provincia")));
	}


}
