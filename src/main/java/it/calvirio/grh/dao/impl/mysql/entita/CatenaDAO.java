/*
 * Stores and loads chain records: each chain is an entity whose shared data goes through the
 * entity DAO, while its type, addresses, postcodes and municipality ids live in the catena table
 * under the same id. salva picks insert or update from the id, and the private writers bind
 * columns in placeholder order. A search is built in two matching halves. getSQLRicerca appends a
 * WHERE condition for each filled filter, and getPreparedStatementRicerca binds a value for
 * exactly the same filters in the same order, so the two must always be changed together. Single
 * rows are mapped by impostaCatenaRef and impostaCatena, and search rows by
 * impostaCatenaRisultatoQueryView.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Catena;
import it.calvirio.grh.business.entita.CatenaRef;
import it.calvirio.grh.business.entita.view.query.CatenaRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.CatenaQuery;
import it.calvirio.grh.objects.query.entita.CatenaRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Classe che effettua il salvataggio dei dati dell'oggetto Catena all'interno del database
 * 
 */
public class CatenaDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.CatenaDAO{
	
	/**
	 * Effettua il salvataggio dell'oggetto
	 * 
	 * @param catena
	 * @param salvaParametri
	 * @throws SQLException
	 * @throws CFCException
	 */
	public void salva(Catena catena, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException{
		// An id of 0 marks an object not yet stored. In both branches the entity DAO runs before
		// the catena statement, so the catena row is written with the id the object holds after
		// that step.
		if(catena.getId() == 0){
			this.getEntitaDAO().inserisci(catena, salvaParametri);
			inserisci(catena);
		}else{
			this.getEntitaDAO().modifica(catena, salvaParametri);
			modifica(catena);
		}
	}
	
	/**
	 * Inserisce all'interno del database i dati relativi all'oggetto Catena
	 * 
	 * @param catena
	 * @throws SQLException
	 * @throws CFCException
	 */
	private void inserisci(Catena catena) throws SQLException, CFCException{
		// Eight placeholders, bound below in column order starting from id_catena; adding a column
		// means adding a placeholder and a binding at the same position.
		String sql = "INSERT INTO "+decode("catena") + " " +
				"(id_catena, tipo, indirizzo_sede_leg, cap_sede_leg, id_comune_sede_leg, " +
				"indirizzo_sede_op, cap_sede_op, id_comune_sede_op)" +
				"VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		
		// indice is increased before each set call because JDBC parameter indexes start at 1.
		int indice = 0;
		indice++;
		ps.setInt(indice, catena.getId());
		indice++;
		ps.setString(indice, catena.getTipoCatena());
		indice++;
		ps.setString(indice, catena.getIndirizzoSedeLegale());
		indice++;
		ps.setString(indice, catena.getCapSedeLegale());
		// A missing municipality is stored as SQL NULL instead of dereferencing the null
		// reference; the operating-site municipality below follows the same rule.
		if(catena.getComuneSedeLegale() != null){
			indice++;
			ps.setInt(indice, catena.getComuneSedeLegale().getId());
		}else{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		indice++;
		ps.setString(indice, catena.getIndirizzoSedeOperativa());
		indice++;
		ps.setString(indice, catena.getCapSedeOperativa());
		if(catena.getComuneSedeOperativa() != null){
			indice++;
			ps.setInt(indice, catena.getComuneSedeOperativa().getId());
		}else{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		ps.executeUpdate();
		ps.close();
	}

	/**
	 * Effettua la modifica all'interno del database dei dati dell'oggetto Catena
	 * 
	 * @param catena
	 * @throws SQLException
	 * @throws CFCException
	 */
	private void modifica(Catena catena) throws SQLException, CFCException{
		// Binds the same seven values as the insert, in the same order, with the id moved to the
		// last placeholder because it belongs to the WHERE clause.
		String sql = "UPDATE " + decode("catena")+ " " +
				"SET tipo = ?, indirizzo_sede_leg = ?, cap_sede_leg = ?, " +
				"id_comune_sede_leg = ?, indirizzo_sede_op = ?, " +
				"cap_sede_op = ?, id_comune_sede_op = ? " +
				"WHERE id_catena = ?";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		
		int indice = 0;
		indice++;
		ps.setString(indice, catena.getTipoCatena());
		indice++;
		ps.setString(indice, catena.getIndirizzoSedeLegale());
		indice++;
		ps.setString(indice, catena.getCapSedeLegale());
		if(catena.getComuneSedeLegale() != null){
			indice++;
			ps.setInt(indice, catena.getComuneSedeLegale().getId());
		}else{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		indice++;
		ps.setString(indice, catena.getIndirizzoSedeOperativa());
		indice++;
		ps.setString(indice, catena.getCapSedeOperativa());
		if(catena.getComuneSedeOperativa() != null){
			indice++;
			ps.setInt(indice, catena.getComuneSedeOperativa().getId());
		}else{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// Eighth placeholder, the key: if no row has this id, executeUpdate changes nothing and no
		// error is raised.
		indice++;
		ps.setInt(indice, catena.getId());
		
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Effettua l'annullamento dell'oggetto
	 * 
	 * @param catena
	 * @throws SQLException
	 * @throws CFCException
	 */
	public void annulla(Catena catena) throws SQLException, CFCException{
		// Cancellation is delegated entirely to the entity DAO; this method runs no statement on
		// the catena table.
		this.getEntitaDAO().annulla(catena);
	}
	
	
	/**
	 * Restituisce i dati dell'oggetto Catena relativo all'id passato come parametro
	 * 
	 * @param idCatena
	 * @return
	 * @throws SQLException
	 * @throws CFCException
	 */
	public Catena getCatena(int idCatena) throws SQLException, CFCException{
		String sql = "SELECT * FROM "+decode("catena")+" " +
				"WHERE id_catena =? ";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		
		int indice = 0;
		indice++;
		ps.setInt(indice, idCatena);
		ResultSet rs = ps.executeQuery();
		
		// Stays null when no row matches, so callers get null for an unknown id.
		Catena catena = null;
		if(rs.next()){
			catena = new Catena();
			this.impostaCatena(catena, rs);
		}
		rs.close();
		ps.close();
		
		return catena;
	}
	
	/**
	 * Inserisce il preparedstatement con tutti i parametri presenti all'interno del Bean della query da effettuare
	 */
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int BEFORE_START_INDEX, GRHQuery queryBase) throws SQLException, CFCException{
		// The cast requires the caller to pass a CatenaQuery; any other GRHQuery type raises
		// ClassCastException.
		CatenaQuery query = (CatenaQuery)queryBase;
		// BEFORE_START_INDEX lets a caller that has already bound its own leading placeholders
		// continue after them; ricerca passes 0, so the first value goes to index 1.
		int indice = BEFORE_START_INDEX;
		// The first two values fill the two placeholders inside the LEFT OUTER JOIN conditions of
		// getSQLRicerca. These come before any WHERE placeholder and are present whatever the
		// filters, so they are bound in every case. Null, "" or "0" becomes 0, and a non-numeric
		// string makes Integer.parseInt throw NumberFormatException.
		if(query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")){
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
		}else{
			indice++;
			ps.setInt(indice, 0);
		}
		if(query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0")){
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		}else{
			indice++;
			ps.setInt(indice, 0);
		}
		// The entity DAO binds its own conditions and returns the last index used, mirroring
		// impostaCondizioniEntita on the SQL side; the catena filters continue from that index.
		indice = this.getEntitaDAO().impostaPSCondizioniEntita(indice, query, ps);
		// Each test below must match its twin in getSQLRicerca exactly, or the bound values drift
		// away from their placeholders. Example: with only tipo "A" and legal postcode "00%"
		// filled and the entity DAO binding nothing, indexes 3 and 4 receive them.
		if(query.getTipoCatena() != null && !query.getTipoCatena().trim().equals("0")){
			indice++;
			ps.setString(indice, query.getTipoCatena());
		}
		// The text is bound unchanged, so any LIKE wildcards must already be in the value the
		// caller supplies.
		if(query.getIndirizzoSedeLegale() != null && !query.getIndirizzoSedeLegale().trim().equals("")){
			indice++;
			ps.setString(indice, query.getIndirizzoSedeLegale());
		}
		if(query.getCapSedeLegale() != null && !query.getCapSedeLegale().trim().equals("")){
			indice++;
			ps.setString(indice, query.getCapSedeLegale());
		}
		// Municipality filters carry an id as text, parsed to int; "0" means no filter.
		if(query.getComuneSedeLegale() != null && !query.getComuneSedeLegale().equals("0")){
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getComuneSedeLegale()));
		}
		if(query.getIndirizzoSedeOperativa() != null && !query.getIndirizzoSedeOperativa().trim().equals("")){
			indice++;
			ps.setString(indice, query.getIndirizzoSedeOperativa());
		}
		if(query.getCapSedeOperativa() != null && !query.getCapSedeOperativa().trim().equals("")){
			indice++;
			ps.setString(indice, query.getCapSedeOperativa());
		}
		if(query.getComuneSedeOperativa() != null && !query.getComuneSedeOperativa().equals("0")){
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getComuneSedeOperativa()));
		}
		return ps;
	}
	
	/**
	 * Restituisce il codice sql per effettuare la ricerca in base ai parametri della query
	 * 
	 * @param query
	 * @return
	 * @throws SQLException
	 * @throws CFCException
	 */
	private String getSQLRicerca(CatenaQuery query) throws SQLException, CFCException{
		
		// The select list always starts with e.id_entita; the descriptive columns and their
		// aliases are added only when the query has no idIspettoreAssocia.
		String sql = "SELECT e.id_entita";
		
		//Non aggiunge questi campi se la query viene fatta per associa / disassocia Ispettori
		if(query.getIdIspettoreAssocia() == null){
			// These aliases are the names read back by impostaCatenaRisultatoQueryView, so
			// renaming one here needs the same change there.
			sql = sql +", e.nome, c.tipo as tipo_catena, " +
					"ecl.nome as nome_comune_sede_legale, " +
					"prl.sigla sigla_pr_sede_legale, " +
					"eco.nome as nome_comune_sede_operativa, " +
					"pro.sigla sigla_pr_sede_operativa " +
					",pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
			
		}
		// Each of the two joins to prodotto_editoriale_entita carries a product-id placeholder,
		// and getPreparedStatementRicerca binds these first. Because they are outer joins, chains
		// with no link to that product still appear, with null pee and peei columns. catena is
		// then added with a comma, and its link to the entity is made in the WHERE clause.
		sql = sql +" FROM "+decode("entita")+" e " +
				"LEFT OUTER JOIN "+decode("prodotto_editoriale_entita")+" pee ON " +
				"(e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?) " +
				"LEFT OUTER JOIN "+decode("prodotto_editoriale_entita")+" peei ON " +
				"(e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), "+decode("catena")+" c ";
		// Municipality names come from the entita table joined on the municipality id, while
		// province codes need the comune row to find the province. All of these are outer joins,
		// so a chain without a municipality is kept, with null names.
		sql = sql +" LEFT OUTER JOIN "+decode("comune")+" cl ON (c.id_comune_sede_leg = cl.id_comune)" +
				" LEFT OUTER JOIN "+decode("entita")+" ecl ON (c.id_comune_sede_leg = ecl.id_entita)" +
				" LEFT OUTER JOIN "+decode("provincia")+" prl ON (cl.id_provincia = prl.id_provincia)"; 
		sql = sql +" LEFT OUTER JOIN "+decode("comune")+" co ON (c.id_comune_sede_op = co.id_comune)" +
				" LEFT OUTER JOIN "+decode("entita")+" eco ON (c.id_comune_sede_op = eco.id_entita)" +
				" LEFT OUTER JOIN "+decode("provincia")+" pro ON (co.id_provincia = pro.id_provincia)"; 
		
		// This condition is always present, so every later condition can start with AND.
		sql = sql + " WHERE c.id_catena = e.id_entita";
		
		sql = this.getEntitaDAO().impostaCondizioniEntita(query, sql);
		
		// Filters are appended in a fixed order that getPreparedStatementRicerca repeats when
		// binding. Address and postcode filters upper-case both sides, so matching ignores letter
		// case.
		if(query.getTipoCatena() != null && !query.getTipoCatena().trim().equals("0")){
			sql = sql + " AND c.tipo = ?";
		}
		if(query.getIndirizzoSedeLegale() != null && !query.getIndirizzoSedeLegale().trim().equals("")){
			sql = sql + " AND UPPER(c.indirizzo_sede_leg) LIKE UPPER(?)";
		}
		if(query.getCapSedeLegale() != null && !query.getCapSedeLegale().trim().equals("")){
			sql = sql + " AND UPPER(c.cap_sede_leg) LIKE UPPER(?)";
		}
		if(query.getComuneSedeLegale() != null && !query.getComuneSedeLegale().equals("0")){
			sql = sql + " AND c.id_comune_sede_leg = ?";
		}
		if(query.getIndirizzoSedeOperativa() != null && !query.getIndirizzoSedeOperativa().trim().equals("")){
			sql = sql + " AND UPPER(c.indirizzo_sede_op) LIKE UPPER(?)";
		}
		if(query.getCapSedeOperativa() != null && !query.getCapSedeOperativa().trim().equals("")){
			sql = sql + " AND UPPER(c.cap_sede_op) LIKE UPPER(?)";
		}
		if(query.getComuneSedeOperativa() != null && !query.getComuneSedeOperativa().equals("0")){
			sql = sql + " AND c.id_comune_sede_op = ?";
		}
		return sql;
	}
	
	/**
	 * Restituisce il codice sql per effettuare l'ordinamento alla ricerca in base ai parametri della query
	 * 
	 * @param query
	 * @return
	 */
	private String getSQLOrderByRicerca(CatenaQuery query){
		// Null or "NOME ASC" gives "ORDER BY e.nome, e.id_entita", "NOME DESC" gives "ORDER BY
		// e.nome DESC, e.id_entita", and any other value falls back to "ORDER BY  e.id_entita".
		String sql = "ORDER BY ";
		if(query.getOrder() == null || (query.getOrder() != null && query.getOrder().equals("NOME ASC"))){
			sql = sql + "e.nome,";
		}else if(query.getOrder() != null && query.getOrder().equals("NOME DESC")){
			sql = sql + "e.nome DESC,";
		}
		// e.id_entita is the final sort key in every case, so rows with equal names come back in
		// the same order on every call.
		sql = sql + " e.id_entita";
		return sql;
	}
	
	/**
	 * Salva i dati relativi all'ispettore all'interno della Catena
	 */
	public void associaIspettore(CatenaQuery query) throws SQLException, CFCException{
		// Builds the same search SQL, which selects only e.id_entita when the query has
		// idIspettoreAssocia set, and hands it to the product entity DAO together with this DAO.
		String sqlInner = this.getSQLRicerca(query);
		this.getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}
	
	
	/**
	 * Effettua la ricerca a partire dai parametri impostati all'interno dell'oggetto Query passato come parametro
	 * 
	 * @param query
	 * @return
	 * @throws SQLException
	 * @throws CFCException
	 */
	public RisultatoQuery ricerca(CatenaQuery query) throws SQLException, CFCException{
		PreparedStatement ps;
		String sql = this.getSQLRicerca(query);
		// The total is computed from the SQL before ORDER BY is appended, and it is stored as the
		// number of matches however many rows are read below.
		int n = this.getCountRicerca(sql, query);
		sql = sql +" "+this.getSQLOrderByRicerca(query);
		String sqlRicerca = sql;
		// Unless a full search is requested, the ordered SQL is replaced by the result of the
		// inherited three-argument getSQLRicerca, and that text is what gets prepared.
		if(!query.isRicercaTotale()){
			sqlRicerca = this.getSQLRicerca(sql, query, false);
		}
		ps = this.getConnection().prepareStatement(sqlRicerca);
		try{
	
		// Binding starts from index 0 here, so the two product ids take placeholders 1 and 2.
		ps = this.getPreparedStatementRicerca(ps, 0, query);
		
		ResultSet rs = ps.executeQuery();
		
		RisultatoQuery risultato = new CatenaRisultatoQuery();
		risultato.setNumeroElementiTrovati(n);
		
		// Each row becomes its own view object, added to the result in ORDER BY sequence.
		while(rs.next()){
			CatenaRisultatoQueryView catena = new CatenaRisultatoQueryView();
			this.impostaCatenaRisultatoQueryView(catena, rs);
			risultato.aggiungiElemento(catena);
		}
		rs.close();
		
		return risultato;
		}finally{
			// Runs even when binding or reading throws, so the statement is closed on every exit.
			ps.close();
		}
	}
	
	/**
	 * Restituisce l'oggetto CatenaRef relativo all'id passato come parametro
	 * 
	 * @param idCatena
	 * @return
	 * @throws SQLException
	 * @throws CFCException
	 */
	public CatenaRef getCatenaRef(int idCatena)throws SQLException, CFCException{
		String sql = "SELECT * FROM "+decode("catena")+" " +
				"WHERE id_catena = ?";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, idCatena);
		ResultSet rs = ps.executeQuery();
		
		CatenaRef catena = null;
		if(rs.next()){
			catena = new CatenaRef();
			this.impostaCatenaRef(catena, rs);
		}
		rs.close();
		ps.close();
		return catena;
	}
	/**
	 * Imposta i dati relativi alla catena all'interno del Bean da utilizare nella visualizzazione dei risultati della ricerca
	 * 
	 * @param catena
	 * @param rs
	 * @throws SQLException
	 * @throws CFCException
	 */
	private void impostaCatenaRisultatoQueryView(CatenaRisultatoQueryView catena, ResultSet rs) throws SQLException, CFCException{
		this.getEntitaDAO().impostaEntitaRisultatoQueryView(catena, rs);
		
		catena.setTipoCatena(rs.getString("tipo_catena"));
		catena.setComuneSedeLegale(rs.getString("nome_comune_sede_legale"));
		catena.setProvinciaSedeLegale(rs.getString("sigla_pr_sede_legale"));
		catena.setComuneSedeOperativa(rs.getString("nome_comune_sede_operativa"));
		catena.setProvinciaSedeOperativa(rs.getString("sigla_pr_sede_operativa"));
	}

	/**
	 * Valorizza i dati relativi all'oggetto CatenaRef con quelli restituiti dal database
	 * 
	 * @param catena
	 * @param rs
	 * @throws SQLException
	 * @throws CFCException
	 */
	public void impostaCatenaRef(CatenaRef catena, ResultSet rs) throws SQLException, CFCException{
		// Only the id comes from this row; the entity DAO then fills the shared fields, using the
		// object that now carries that id.
		catena.setId(rs.getInt("id_catena"));
		this.getEntitaDAO().impostaEntita(catena);
	}
	
	/**
	 * Imposta tutti i dati relativi alla catena
	 * 
	 * @param catena
	 * @param rs
	 * @throws SQLException
	 * @throws CFCException
	 */
	public void impostaCatena(Catena catena, ResultSet rs) throws SQLException, CFCException{
		// Reads columns by their table names, so it fits a SELECT * on catena, as in getCatena,
		// and not the aliased search rows.
		this.impostaCatenaRef(catena, rs);
		catena.setTipoCatena(rs.getString("tipo"));
		catena.setIndirizzoSedeLegale(rs.getString("indirizzo_sede_leg"));
		catena.setCapSedeLegale(rs.getString("cap_sede_leg"));
		// getInt returns 0 for a SQL NULL, so a chain without a municipality passes 0 to
		// getComuneRef.
		catena.setComuneSedeLegale(this.getComuneDAO().getComuneRef(rs.getInt("id_comune_sede_leg")));
		catena.setIndirizzoSedeOperativa(rs.getString("indirizzo_sede_op"));
		catena.setCapSedeOperativa(rs.getString("cap_sede_op"));
		catena.setComuneSedeOperativa(this.getComuneDAO().getComuneRef(rs.getInt("id_comune_sede_op")));
	}
	
}
