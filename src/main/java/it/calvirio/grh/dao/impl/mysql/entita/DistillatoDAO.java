/*
 * Stores, loads and searches distillate records in a MySQL "distillato" table whose rows share
 * their key with a row in the general "entita" table. Saving first delegates the common entity
 * part to the entity DAO and then writes the distillate-specific columns. Search works in parts
 * that must stay in step: getSQLRicerca assembles the SELECT with one placeholder per active
 * filter, getPreparedStatementRicerca binds values in the same order, getSQLOrderByRicerca appends
 * the sort, and the impostaX methods map result rows onto model objects. Table names are passed
 * through decode before use.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Distillato;
import it.calvirio.grh.business.entita.DistillatoRef;
import it.calvirio.grh.business.entita.view.query.DistillatoRisultatoQueryView;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.DistillatoQuery;
import it.calvirio.grh.objects.query.entita.DistillatoRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DistillatoDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.DistillatoDAO {
	
	
	/*
	 * METODI CHE MODIFICANO IL DATABASE
	 */


	
		
	/**
	 * salva l'oggetto model <code>Distillato</code>
	 * @param distillato l'oggetto da salvare.
	 * @param salvaParametri lo stato di esecuzione
	 * @throws SQLException;
	 * @throws CFCException;
	 */
	@Override
	public void salva(Distillato distillato, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException  {
		// An id of 0 marks an object not yet stored. The entity DAO runs before the local insert
		// or update in both branches, because the distillato row is keyed on the object's own id
		// (the search joins d.id_distillato = e.id_entita).
		if (distillato.getId()==0){
			this.getEntitaDAO().inserisci(distillato, salvaParametri);
			this.inserisci(distillato);
		} else {
			this.getEntitaDAO().modifica(distillato, salvaParametri);
			this.modifica(distillato);
		}		
	}
	
	
private void inserisci(Distillato distillato) throws SQLException, CFCException  {
	
	// The column list and the order of the ps helper calls below must match one for one: thirteen
	// columns, thirteen placeholders, thirteen bindings.
	String sql = "INSERT INTO "+this.decode("distillato")+" "
		+"(id_distillato"			
		+ ", anno"            
	 	+ ", fl_senza_anno"
		+ ", id_distilleria"
		+ ", articolo"
		+ ", id_comune"
		+ ", id_tipologia"
		+ ", sottotipologia"
		+ ", gradazione_alcolica"      
		+ ", fl_senza_prezzo"      
		+ ", id_fascia_prezzo"
		+ ", prezzo"      
		+ ", prezzo_pubblico"
		+ ")"
		+ "VALUES (?"
		+ ", ?"
		+ ", ?"
		+ ", ?"
		+ ", ?"
		+ ", ?"
		+ ", ?"
		+ ", ?"
		+ ", ?"
		+ ", ?"
		+ ", ?"
		+ ", ?"
		+ ", ?)";
	
	PreparedStatement ps = this.getConnection().prepareStatement(sql);
	try {
	// The one-element array is a shared position counter passed by reference. Each ps helper
	// advances it, so the call order alone decides which placeholder receives which value.
	int[] index = new int[1];
	
	// The distillate object itself supplies id_distillato, so its id must already be set when this
	// runs.
	psGamberoRossoBusiness(ps, index, distillato);
	psString(ps, index, distillato.getAnno());
	psPrimitiveBoolean(ps, index, distillato.isSenzaAnno());
	psGamberoRossoBusiness(ps, index, distillato.getDistilleria());
	psString(ps, index, distillato.getArticolo());
	psGamberoRossoBusiness(ps, index, distillato.getComune());
	psGamberoRossoBusiness(ps, index, distillato.getTipologia());
	psString(ps, index, distillato.getSottotipologia());
	psDouble(ps, index, distillato.getGradazioneAlcolica());
	psPrimitiveBoolean(ps, index, distillato.isSenzaPrezzo());
	psGamberoRossoBusiness(ps, index, distillato.getFasciaPrezzo());
	psDouble(ps, index, distillato.getPrezzo());
	psDouble(ps, index, distillato.getPrezzoPubblico());

	ps.executeUpdate();	
	} finally {
	ps.close();
	}
	
	}


private void modifica(Distillato distillato) throws SQLException, CFCException  {

	// The same columns as the insert, except that the key moves to the WHERE clause and is
	// therefore bound last.
	String sql = "UPDATE "+this.decode("distillato")+" "
	+ "SET anno=?"
	+ ", fl_senza_anno=?"	
	+ ", id_distilleria=?"
	+ ", articolo=?"
	+ ", id_comune=?"
	+ ", id_tipologia=?"
	+ ", sottotipologia=?"
	+ ", gradazione_alcolica=?"
	+ ", fl_senza_prezzo=?"
	+ ", id_fascia_prezzo=?"
	+ ", prezzo=?"
	+ ", prezzo_pubblico=?"
	+ " WHERE id_distillato=?";

	PreparedStatement ps = this.getConnection().prepareStatement(sql);
	int[] index = new int[1];
	
	psString(ps, index, distillato.getAnno());
	psPrimitiveBoolean(ps, index, distillato.isSenzaAnno());
	psGamberoRossoBusiness(ps, index, distillato.getDistilleria());
	psString(ps, index, distillato.getArticolo());
	psGamberoRossoBusiness(ps, index, distillato.getComune());
	psGamberoRossoBusiness(ps, index, distillato.getTipologia());
	psString(ps, index, distillato.getSottotipologia());
	psDouble(ps, index, distillato.getGradazioneAlcolica());
	psPrimitiveBoolean(ps, index, distillato.isSenzaPrezzo());
	psGamberoRossoBusiness(ps, index, distillato.getFasciaPrezzo());
	psDouble(ps, index, distillato.getPrezzo());
	psDouble(ps, index, distillato.getPrezzoPubblico());
	// The object's own id fills the thirteenth placeholder, the WHERE id_distillato condition.
	psGamberoRossoBusiness(ps, index, distillato);

	ps.executeUpdate();
	ps.close();

}

		
	/**
	 * annulla l'oggetto model <code>Distillato</code>
	 * @param distillato l'oggetto da annullare.
	 * @throws SQLException;
	 * @throws CFCException;
	 */
	@Override
	 	public void annulla(Distillato distillato) throws SQLException, CFCException {
			// Only the entity DAO is called. The distillato row is left as it is.
			this.getEntitaDAO().annulla(distillato);		
	}
	
	@Override
	public Distillato getDistillato(int idDistillato) throws SQLException, CFCException {
	
		// Returns null when no row has that id. Otherwise the full model is built through
		// impostaDistillato, which fills the Ref fields first.
		String sql = "SELECT * FROM "+this.decode("distillato")+" WHERE id_distillato=?";

	    PreparedStatement ps = this.getConnection().prepareStatement(sql);
		
	    int[] index = new int[1];
	    
	    this.psPrimitiveInt(ps, index, idDistillato);

	    ResultSet rs = ps.executeQuery();
	    Distillato distillato = null;
		if (rs.next()) {
			distillato = new Distillato();
			this.impostaDistillato(distillato, rs);
		}
		rs.close();
		ps.close();
		return distillato;
	}
	
	
	/**
	 * recupera una istanza riferita dell'oggetto model <code>DistillatoRef</code>
	 * valorizzata con i dati contenuti sul db 
	 * @param idDistillato l'id dell'oggetto model da cercare/recuperare.
	 * @return riferimento ad un <code>DistillatoRef</code> 
	 * @throws SQLException;
	 * @throws CFCException;
	 */
	@Override
	public DistillatoRef getDistillatoRef(int idDistillato) throws SQLException, CFCException {
	    // Reads every column but maps only the reference-level fields: id, entity data, year,
	    // no-year flag and distillery.
	    String sql = "SELECT * FROM "+this.decode("distillato")+" WHERE id_distillato = ? ";
	    
	    PreparedStatement ps = this.getConnection().prepareStatement(sql);

	    int[] index = new int[1];
	    this.psPrimitiveInt(ps, index, idDistillato);
	    
	    ResultSet rs = ps.executeQuery();
	    
	    DistillatoRef distillato = null;
	    if (rs.next()) {
	    	distillato = new DistillatoRef();
	   	this.impostaDistillatoRef(distillato, rs);
	    }
		rs.close();
		ps.close();
		return distillato;		
	}

	
	@Override
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException {
	   
		try{
		
			// Parameters are bound in exactly the order getSQLRicerca emits its placeholders. Any
			// condition changed in one method must change in the other, or values shift onto the
			// wrong markers.
			DistillatoQuery query = (DistillatoQuery)queryBase;
	
			// beforeStartIndex is the last position already used. For example, ricerca passes 0,
			// so the first value goes to parameter 1.
			int indice = beforeStartIndex;
			
			// These three values fill the editorial-product placeholders of the pee, peei and peec
			// joins, in that order. pee and peec both use getProdottoEditoriale and peei uses the
			// inspector-reading product. A null, empty or "0" value binds 0 so the placeholder is
			// still filled.
			if (query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")){
				indice++; ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
			} else {
				indice++; ps.setInt(indice, 0);
			}
			if (query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0")){
				indice++; ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
			} else {
				indice++; ps.setInt(indice, 0);
			}			
			if (query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")){
				indice++; ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));			
			} else {
				indice++; ps.setInt(indice, 0);
			}
			// The entity DAO binds its own conditions and returns the updated position, which the
			// distillate filters then continue from.
			indice = this.getEntitaDAO().impostaPSCondizioniEntita(indice, query, ps);
			// The year is bound only when the no-year filter is empty, matching the SQL, where the
			// IS NULL branch adds no placeholder. The leading "%" makes LIKE match on the end of
			// the value. For example, "98" becomes "%98" and matches "1998".
			if ((query.getSenzaAnno() == null || query.getSenzaAnno().equals("")) && query.getAnno() != null && !query.getAnno().equals("")){
				indice++; ps.setString(indice, "%"+query.getAnno());
			}
			
			if (query.getDistilleria() != null && !query.getDistilleria().equals("0")){
				indice++; ps.setInt(indice, Integer.parseInt(query.getDistilleria()));			
			}
			if (query.getArticolo() != null && !query.getArticolo().trim().equals("")){
				// The text is bound without wildcards, so LIKE acts as an exact match unless the
				// caller supplies "%" or "_".
				indice++; ps.setString(indice, query.getArticolo());			
			}
			if (query.getComune() != null && !query.getComune().equals("0")){
				indice++; ps.setInt(indice, Integer.parseInt(query.getComune()));			
			}
			if (query.getTipologia() != null && !query.getTipologia().equals("0")){
				indice++; ps.setInt(indice, Integer.parseInt(query.getTipologia()));			
			}
			if (query.getSottotipologia() != null && !query.getSottotipologia().trim().equals("")){
				indice++; ps.setString(indice, query.getSottotipologia());			
			}
			if (query.getGradazioneAlcolica() != null && !query.getGradazioneAlcolica().equals("")){
				indice++; ps.setDouble(indice, Double.parseDouble(query.getGradazioneAlcolica()));			
			}
			if (query.getSenzaPrezzo() != null && !query.getSenzaPrezzo().equals("")){
				// Any non-empty value other than "S" is bound as "N".
				indice++; ps.setString(indice, ((query.getSenzaPrezzo().equals("S"))?"S":"N"));			
			}
			if (query.getFasciaPrezzo() != null && !query.getFasciaPrezzo().equals("0")){
				indice++; ps.setInt(indice, Integer.parseInt(query.getFasciaPrezzo()));			
			}
			if (query.getPrezzo() != null && !query.getPrezzo().equals("")){
				indice++; ps.setDouble(indice, Double.parseDouble(query.getPrezzo()));			
			}
			if (query.getPrezzoPubblico() != null && !query.getPrezzoPubblico().equals("")){
				indice++; ps.setDouble(indice, Double.parseDouble(query.getPrezzoPubblico()));			
			}
					
			return ps;
		} catch (Exception e) {
			// Parsing failures such as NumberFormatException on a non-numeric id, as well as SQL
			// errors, surface as CFCException.
			throw new CFCException(e);
		}	
	}
	
	private String getSQLRicerca(DistillatoQuery query) throws SQLException, CFCException {
		    
		// When an inspector association is requested, only e.id_entita is selected, because the
		// query then serves as the inner query of associaIspettore. Otherwise the extra columns
		// read by impostaDistillatoRisultatoQueryView are added, under the aliases it expects.
		String sql = "SELECT e.id_entita";
		if (query.getIdIspettoreAssocia() == null) {
			sql+=", e.nome, ed.nome nome_distilleria, d.anno, d.prezzo_pubblico, eet.descrizione tipologia, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura, peec.id_entita AS distilleria_pe";
		}
				
		// The three editorial-product joins each put a placeholder in their ON clause. They come
		// before every WHERE placeholder and are bound first.
		sql += " FROM "+this.decode("entita")+" e"
				+ " LEFT OUTER JOIN "
				+ this.decode("prodotto_editoriale_entita")
				+ " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)"				
				+ " LEFT OUTER JOIN "
				+ this.decode("prodotto_editoriale_entita")
				+ " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?)"
				+ ", "+this.decode("distillato")+" d"
				+ " LEFT OUTER JOIN "
				+ this.decode("entita")
				+ " ed ON (d.id_distilleria = ed.id_entita) "
				+ " LEFT OUTER JOIN "
				+ this.decode("elemento_elenco")
				+ " eet ON (d.id_tipologia = eet.id_elemento_elenco) "
				+ " LEFT OUTER JOIN "
				+ this.decode("prodotto_editoriale_entita")
				+ " peec ON (d.id_distilleria = peec.id_entita AND peec.id_prodotto_editoriale = ?)";
		
		
		// Links each distillate row to its entity row. Entity-level conditions are appended right
		// after this, before the distillate filters, to match the binding order.
		sql += " WHERE d.id_distillato = e.id_entita";
		
		sql = this.getEntitaDAO().impostaCondizioniEntita(query, sql);
		// A non-empty no-year filter replaces the year filter with IS NULL, and any year value is
		// then ignored.
		if (query.getSenzaAnno() != null && !query.getSenzaAnno().equals("")) {
			sql+= " AND d.anno IS NULL ";
		} else {
			if (query.getAnno() != null && !query.getAnno().equals("")){
				sql+= " AND d.anno LIKE ?";
			}
		}
		// Numeric id filters are skipped when null or "0". An empty string is not excluded and
		// would reach Integer.parseInt during binding.
		if (query.getDistilleria() != null && !query.getDistilleria().equals("0")){
			sql+= " AND d.id_distilleria = ?";
		}
		if (query.getArticolo() != null && !query.getArticolo().trim().equals("")){
			sql+= " AND d.articolo LIKE (?)";
		}
		if (query.getComune() != null && !query.getComune().equals("0")){
			sql+= " AND d.id_comune = ?";
		}
		if (query.getTipologia() != null && !query.getTipologia().equals("0")){
			sql+= " AND d.id_tipologia = ?";
		}		
		if (query.getSottotipologia() != null && !query.getSottotipologia().trim().equals("")){
			sql+= " AND UPPER(d.sottotipologia) LIKE (?)";
		}
		if (query.getGradazioneAlcolica() != null && !query.getGradazioneAlcolica().equals("")) {
			sql+= " AND d.gradazione_alcolica = ?";
		}
		if (query.getSenzaPrezzo() != null && !query.getSenzaPrezzo().equals("")) {
			sql+= " AND d.fl_senza_prezzo = ?";
		}
		if (query.getFasciaPrezzo() != null && !query.getFasciaPrezzo().equals("0")) {
			sql+= " AND d.id_fascia_prezzo = ?";
		}
		if (query.getPrezzo() != null && !query.getPrezzo().equals("")) {
			sql+= " AND d.prezzo = ?";
		}
		if (query.getPrezzoPubblico() != null && !query.getPrezzoPubblico().equals("")) {
			sql+= " AND d.prezzo_pubblico = ?";
		}
		return sql;
	}

	private String getSQLOrderByRicerca(DistillatoQuery query) {
		
		// Each known order key appends its column plus a comma, and e.id_entita always closes the
		// list as a tie-breaker. For example, "ANNO DESC" gives "ORDER BY d.anno DESC,
		// e.id_entita". A null order sorts by name. An unrecognised key falls through to
		// e.id_entita alone.
		String sql = "ORDER BY ";
		
		if (query.getOrder() == null || (query.getOrder() != null && query.getOrder().equals("NOME ASC"))) {
			sql+= "e.nome,";
		} else if (query.getOrder() != null && query.getOrder().equals("NOME DESC")) {
			sql+= "e.nome DESC,";
		} else if (query.getOrder() != null && query.getOrder().equals("NOME DISTILLERIA ASC")) {
			sql+= "ed.nome,";
		} else if (query.getOrder() != null && query.getOrder().equals("NOME DISTILLERIA DESC")) {
			sql+= "ed.nome DESC,";
		} else if (query.getOrder() != null && query.getOrder().equals("ANNO ASC")) {
			sql+= "d.anno,";
		} else if (query.getOrder() != null && query.getOrder().equals("ANNO DESC")) {
			sql+= "d.anno DESC,";
		} else if (query.getOrder() != null && query.getOrder().equals("PREZZO PUBBLICO ASC")) {
			sql+= "d.prezzo_pubblico,";
		} else if (query.getOrder() != null && query.getOrder().equals("PREZZO PUBBLICO DESC")) {
			sql+= "d.prezzo_pubblico DESC,";
		} else if (query.getOrder() != null && query.getOrder().equals("TIPOLOGIA ASC")) {
			sql+= "eet.descrizione,";
		} else if (query.getOrder() != null && query.getOrder().equals("TIPOLOGIA DESC")) {
			sql+= "eet.descrizione DESC,";
		}
				
		sql+= " e.id_entita";
		return sql;
	}

	 	
	/**
	 * associa a tutti gli oggeti trovati dalla ricerca con parametri di ricerca contenenti in 
	 * questo caso un ispettore con i parametri di decorrenza e fine mandato un ParametrizzazioneAssociaIspettorePE
	 *  alla relazione prodotto_editoriale_entita
	 * @throws SQLException
	 * @throws CFCException
	 */
	
	@Override
	public void associaIspettore(DistillatoQuery query) throws SQLException, CFCException {
		// The inner SQL keeps its placeholders. Passing this DAO along lets the callee reach
		// getPreparedStatementRicerca to bind them.
		String sqlInner = this.getSQLRicerca(query);
		
		this.getProdottoEditorialeEntitaDAO().associaIspettore(
				query,
				this, sqlInner);
	}
	
	/**
	 * search
	 * @param query la query contenente i parametri di ricerca.
	 * @return RisultatoQuery
	 * @throws CFCException;
	 * @throws SQLException;
	 */

	@Override
	public RisultatoQuery ricerca(DistillatoQuery query) throws SQLException, CFCException {
		
		//ricerco i dati 
		String sql = this.getSQLRicerca(query);
		
		//ricerco il numero di elementi ottenuti
		int n = this.getCountRicerca(sql, query);
		
		//ordino il risultato
		sql += " "+this.getSQLOrderByRicerca(query);
		
		// The count is taken on the SQL before ORDER BY is appended. For a partial search, the
		// inherited three-argument getSQLRicerca rewrites the ordered SQL to fetch only the needed
		// slice.
		String sqlRicerca = sql;
		
		if (!query.isRicercaTotale()){
			//impongo i vincoli per recuperare solo la parte di informazioni necessaria
			sqlRicerca = this.getSQLRicerca(sql, query, false);
		}

		
		PreparedStatement ps = this.getConnection().prepareStatement(sqlRicerca);
		try {
		// Binding starts after position 0 because no placeholders come before those of
		// getSQLRicerca.
		ps = this.getPreparedStatementRicerca(ps, 0, query);

		ResultSet rs = ps.executeQuery();
		// The total from the count query is stored apart from the rows, so it can exceed the
		// number of elements added when the search is partial.
		RisultatoQuery risultato = new DistillatoRisultatoQuery();
		risultato.setNumeroElementiTrovati(n);
		
		while (rs.next()) {
			DistillatoRisultatoQueryView distillato = new DistillatoRisultatoQueryView();
			this.impostaDistillatoRisultatoQueryView(distillato, rs);
			risultato.aggiungiElemento(distillato);
		}
		rs.close();

	    return risultato;
		} finally {
			ps.close();
		}

	}

	
	@Override
	public Integer getIdDistilleria(int idDistillato) throws SQLException {
		// This method binds by hand with a plain int counter instead of the array helpers, but the
		// effect is the same single parameter at position 1.
		String sql = "SELECT id_distilleria FROM "+this.decode("distillato")+" WHERE id_distillato = ?";
	    
	    PreparedStatement ps = this.getConnection().prepareStatement(sql);

		int indice = 0;
		indice++; ps.setInt(indice, idDistillato);
	    
	    ResultSet rs = ps.executeQuery();
	    Integer idDistilleria = null;
	    if (rs.next()) {	    	
	    	// JDBC getInt returns 0 for SQL NULL, so a NULL column, a stored 0 and a missing row
	    	// all give a null result.
	    	int id = rs.getInt("id_distilleria");
	    	if (id != 0){
	    		idDistilleria = new Integer(id);
	    	}
	    }
		rs.close();
		ps.close();
		return idDistilleria;		
	    
	}
	
	@Override
	public Double getPrezzoPubblico(int idDistillato) throws SQLException {
		// Returns null when no row matches. Otherwise the value comes from rsDouble.
		String sql = "SELECT d.prezzo_pubblico FROM "+this.decode("distillato")+" d WHERE d.id_distillato = ?";
	    
	    PreparedStatement ps = this.getConnection().prepareStatement(sql);
		
	    int[] index = new int[1];
	    this.psPrimitiveInt(ps, index, idDistillato);
	    ResultSet rs = ps.executeQuery();
	    Double prezzoPubblico = null;
	    if (rs.next()) {
	    	prezzoPubblico = rsDouble(rs,"prezzo_pubblico");
	    }
		rs.close();
		ps.close();
		return prezzoPubblico;
	}
	
	@Override
	public void modificaSoloFasciaPrezzo(int idDistillato, ElementoElenco fasciaPrezzo) throws SQLException{
		// Changes only the price-band column, leaving the entity row and the other columns
		// untouched.
		String sql = "UPDATE "+this.decode("distillato")+" "
				+ "SET id_fascia_prezzo =? "
				+ "WHERE id_distillato = ?";

		PreparedStatement ps = this.getConnection().prepareStatement(sql);

		int[] index = new int[1];
		// The band is bound before the id, matching the SET-then-WHERE placeholder order.
		this.psGamberoRossoBusiness(ps, index, fasciaPrezzo);
		this.psPrimitiveInt(ps, index, idDistillato);
		
		ps.executeUpdate();		
		ps.close();
	}

	/**
	 * Reads the aliased columns produced by getSQLRicerca, such as nome_distilleria and tipologia,
	 * so these names must stay in step with that SELECT list.
	 */
	private void impostaDistillatoRisultatoQueryView(DistillatoRisultatoQueryView distillato, ResultSet rs) throws SQLException, CFCException {
		this.getEntitaDAO().impostaEntitaRisultatoQueryView(distillato, rs);
		distillato.setAnno(this.rsString(rs, "anno"));
		distillato.setPrezzoPubblico(this.rsString(rs, "prezzo_pubblico"));
		distillato.setDistilleria(this.rsString(rs, "nome_distilleria"));
		distillato.setTipologia(this.rsString(rs, "tipologia"));
		// distilleria_pe comes from the peec join. It is non-null only when the distillery is
		// itself linked to the searched editorial product.
		distillato.setDistilleriaAssociataStessoPE((this.rsString(rs, "distilleria_pe") != null));
	}
	
	private void impostaDistillatoRef(DistillatoRef distillato, ResultSet rs) throws SQLException, CFCException {
		// The id is set first because impostaEntita receives only the object, not the result set.
		distillato.setId(this.rsPrimitiveInt(rs, "id_distillato"));
		this.getEntitaDAO().impostaEntita(distillato);
		distillato.setAnno(this.rsString(rs, "anno"));
		distillato.setSenzaAnno(this.rsPrimitiveBoolean(rs, "fl_senza_anno"));
		distillato.setDistilleria(this.rsEntitaRef(rs, "id_distilleria"));
	}
	
	/**
	 * Builds on impostaDistillatoRef, so a full Distillato carries the same base fields as a
	 * DistillatoRef, plus every remaining distillato column.
	 */
	private void impostaDistillato(Distillato distillato, ResultSet rs) throws SQLException, CFCException {
		this.impostaDistillatoRef(distillato, rs);
		distillato.setArticolo(this.rsString(rs, "articolo"));
		distillato.setComune(this.rsComuneRef(rs, "id_comune"));
		distillato.setTipologia(this.rsElementoElenco(rs, "id_tipologia"));
		distillato.setSottotipologia(this.rsString(rs, "sottotipologia"));
		distillato.setGradazioneAlcolica(this.rsDouble(rs, "gradazione_alcolica"));
		distillato.setSenzaPrezzo(this.rsPrimitiveBoolean(rs, "fl_senza_prezzo"));
		distillato.setFasciaPrezzo(this.rsElementoElenco(rs, "id_fascia_prezzo"));
		distillato.setPrezzo(this.rsDouble(rs, "prezzo"));		
		distillato.setPrezzoPubblico(this.rsDouble(rs, "prezzo_pubblico"));
	}
}
