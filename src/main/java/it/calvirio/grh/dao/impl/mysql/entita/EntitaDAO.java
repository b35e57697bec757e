/*
 * Reads and writes entita rows in MySQL: it inserts, updates and soft-cancels entities, loads them
 * either as full Entita objects or as lighter EntitaRef objects, and builds the dynamic search
 * SQL, including paging and the per-user type filters. Saves write the main row first, then hand
 * the same Entita to a fixed sequence of child DAOs, and finally write a log record whose letter
 * marks the operation. Search SQL is split across two methods that must stay in lockstep.
 * impostaCondizioniEntita appends each placeholder, and impostaPSCondizioniEntita binds them under
 * the same conditions and in the same order. Several count methods wrap a reusable id-selecting
 * SQL string in SELECT COUNT(*) and bind the same placeholders that string declares.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.view.EntitaPerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.EntitaRisultatoQueryView;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EntitaQuery;
import it.calvirio.grh.objects.query.entita.EntitaRisultatoQuery;
import it.calvirio.grh.objects.query.esercente.EsercenteQuery;
import it.calvirio.grh.objects.query.esercente.EsercenteRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntitaDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.EntitaDAO {
    
    /**
     * Used only by the autocomplete query, which logs its SQL at debug level.
     */
    private static final Logger _logger = LoggerFactory.getLogger(EntitaDAO.class);

    /**
     * Inserts the main row, with timestamp_inserimento set by the database via NOW(), then saves
     * every dependent collection through the child DAOs and logs the insert with 'I'. The ten ?
     * placeholders are bound in column order, so adding a column means editing both the column
     * list and the binding sequence at the same position.
     */
    @Override
    public void inserisci(Entita entita, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException {
        String sql 
            = "INSERT INTO " + decode("entita") + " "
            + "(" 
                + "nome, "
                + "tipo, "
                + "anno_aggiornamento, "
                + "id_utente_aggiornamento, "
                + "fl_annullata, "
                + "id_esercente, "
                + "fl_modifica_ese_controllata, "
                + "fl_nuova_proposta_ese, "
                + "timestamp_inserimento, "
                + "fl_fonte, "
                + "id_isnart"
            + ") "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, NOW(), ?, ?)";
        
        PreparedStatement ps 
            = getConnection().prepareStatement(sql);
        
        // A one-element array, so that each ps* helper can advance the shared parameter position.
        // Each call below fills the next placeholder without any manual counter.
        int[] indice = new int[] {0};
        
        this.psString(ps, indice, entita.getNome());
        this.psString(ps, indice, entita.getTipoEntita());
        this.psPrimitiveInt(ps, indice, entita.getAnnoAggiornamento());
        this.psGamberoRossoBusiness(ps, indice, entita.getUtenteAggiornamento());
        this.psPrimitiveBoolean(ps, indice, entita.isAnnullata());
        this.psGamberoRossoBusiness(ps, indice, entita.getEsercente());
        this.psPrimitiveBoolean(ps, indice, entita.isModificaEsercenteControllata());
        this.psPrimitiveBoolean(ps, indice, entita.isNuovaPropostaEsercente());
        this.psPrimitiveChar(ps, indice, entita.getFonte());
        this.psPrimitiveIntZeroNull(ps, indice, entita.getIdIsnart());
        
        ps.executeUpdate()
        ;
        
        // The generated key is read right after the insert and stored on entita. It must happen
        // before the child saves below, because they attach their rows to entita's id.
        int id = this.getIdAutoIncrement();
        
        entita.setId(id);
        
        ps.close();
        
        this.getDistanzaDAO().salva(entita);
        this.getFerieDAO().salva(entita);
        
        // Relations are written only on request. When the flag is off on insert, no relation rows
        // are created for the new entity.
        if (salvaParametri.isAggiornaRelazioni())
            this.getEntitaRelazionataDAO().salva(entita);
        
        // The second argument tells the persona DAO whether it should also update the
        // entity-person data of the people who hold roles.
        this.getPersonaConRuoloDAO().salva(entita, salvaParametri.isAggiornaDatiEntitaPersonaDellePersoneConRuolo());
        this.getChiusuraSettimanaleDAO().salva(entita);
        this.getEntitaCategoriaDAO().salva(entita);
        this.getColtivazioneDAO().salva(entita);
        this.getEntitaLinguaDAO().salva(entita);
        this.getEntitaSocialDAO().salva(entita);
        
        // The log entry is written last, so it is only reached after the main row and every child
        // save have succeeded without throwing.
        this.getGRHLogDAO().inserisci(entita, 'I');
    }

    /**
     * Updates the main row, then re-saves the same child collections as inserisci and logs with
     * 'M'. fl_annullata, fl_fonte and id_isnart are not touched here; they change only through
     * annulla, modificaFonte and modificaIdIsnart.
     */
    @Override
    public void modifica(Entita entita, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException {
        // Checked before the UPDATE runs. Once the new year had been written, the row would always
        // match and the check would report false.
        boolean annoAggiornato 
            = this.isAnnoAggiornato(entita);
        
        String sql 
            = "UPDATE " + decode("entita") + " "
            + "SET nome = ?, "
            +   "tipo = ?";
        // The SET list grows under two conditions, and the bindings below repeat the same
        // conditions in the same order. With the year unchanged and no updating user, only six
        // placeholders remain: nome, tipo, id_esercente, the two flags and id_entita.
        if (annoAggiornato)
            sql += ", anno_aggiornamento = ?";
        // With no updating user, id_utente_aggiornamento keeps its stored value instead of being
        // overwritten.
        if (entita.getUtenteAggiornamento() != null)
            sql += ", id_utente_aggiornamento = ?";
        sql += "" 
            + ", id_esercente = ?, "
            + "fl_modifica_ese_controllata = ?, "
            + "fl_nuova_proposta_ese = ?"
            ;
        sql += " "
            + "WHERE id_entita = ?";
        
        PreparedStatement ps 
            = getConnection().prepareStatement(sql);
        
        int[] indice = new int[] {0};
        
        this.psString(ps, indice, entita.getNome());
        this.psString(ps, indice, entita.getTipoEntita());
        if (annoAggiornato)
            this.psPrimitiveInt(ps, indice, entita.getAnnoAggiornamento());
        if (entita.getUtenteAggiornamento() != null)
            this.psGamberoRossoBusiness(ps, indice, entita.getUtenteAggiornamento());
        this.psGamberoRossoBusiness(ps, indice, entita.getEsercente());
        this.psPrimitiveBoolean(ps, indice, entita.isModificaEsercenteControllata());
        this.psPrimitiveBoolean(ps, indice, entita.isNuovaPropostaEsercente());
        // The entity id fills the WHERE placeholder, which is always the last one whatever
        // optional columns were added.
        this.psPrimitiveInt(ps, indice, entita.getId());
        
        ps.executeUpdate();
        
        ps.close();
        
        this.getDistanzaDAO().salva(entita);
        this.getFerieDAO().salva(entita);
        
        if (salvaParametri.isAggiornaRelazioni())
            this.getEntitaRelazionataDAO().salva(entita);
        
        this.getPersonaConRuoloDAO().salva(entita, salvaParametri.isAggiornaDatiEntitaPersonaDellePersoneConRuolo());
        this.getChiusuraSettimanaleDAO().salva(entita);
        this.getEntitaCategoriaDAO().salva(entita);
        this.getColtivazioneDAO().salva(entita);
        this.getEntitaLinguaDAO().salva(entita);
        this.getEntitaSocialDAO().salva(entita);
        
        this.getGRHLogDAO().inserisci(entita, 'M');
    }

    /**
     * Soft delete. Only fl_annullata is set to 'S', so the row and its child data stay in place.
     * The listing and search queries in this class that filter on fl_annullata = 'N' then no
     * longer return it. The change is logged with 'C'.
     */
    @Override
    public void annulla(EntitaRef entita) throws SQLException, CFCException {
        String sql 
            = "UPDATE " + decode("entita") + " "
            + "SET fl_annullata = ? "
            + "WHERE id_entita = ?";
        
        PreparedStatement ps 
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        // The flag is stored as an 'S'/'N' string, matching the literal 'N' comparisons used in
        // the queries of this class.
        ps.setString(++indice, "S");
        ps.setInt(++indice, entita.getId());
        
        ps.executeUpdate();
        
        ps.close();
        
        this.getGRHLogDAO().inserisci(entita, 'C');
    }
    
    // L'anno risulta aggiornato se non esiste una riga dell'entita' con lo stesso anno di aggiornamento
    private boolean isAnnoAggiornato(Entita entita) throws SQLException, CFCException {
        // Looks for a row with the same id and the same anno_aggiornamento. The first column of a
        // matching row is read into n. When nothing matches, n stays 0 and the method returns
        // true.
        String sql 
            = "SELECT * "
            + "FROM " + decode("entita") + " "
            + "WHERE id_entita = ?  AND anno_aggiornamento = ? ";
        
        PreparedStatement ps
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        
        ps.setInt(++indice, entita.getId());
        ps.setInt(++indice, entita.getAnnoAggiornamento());
        
        ResultSet rs = ps.executeQuery();
        
        int n = 0;
        
        if (rs.next()) {
            n = rs.getInt(1);
        }
        
        rs.close();
        ps.close();
        
        return n == 0;
    }

    /**
     * Returns null when no row has the id. Otherwise impostaEntita fills the full object, which
     * triggers extra queries through every child DAO, so getEntitaRef is the lighter choice when
     * only base fields are needed.
     */
    @Override
    public Entita getEntita(int idEntita) throws SQLException, CFCException {
        String sql 
            = "SELECT * "
            + "FROM " + decode("entita") + " "
            + "WHERE id_entita = ? ";
        
        PreparedStatement ps
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        
        ps.setInt(++indice, idEntita);
        
        ResultSet rs 
            = ps.executeQuery();
        
        Entita entita = null;
        
        if (rs.next()) {
            entita = new Entita();
            
            impostaEntita(entita, rs);
        }
        
        rs.close();
        ps.close();
        
        return entita;
    }

    /**
     * Same lookup as getEntita, but it maps only the base columns through impostaEntitaRef and
     * issues no child queries. It returns null when the id is not found.
     */
    @Override
    public EntitaRef getEntitaRef(int idEntita) throws SQLException {
        String sql
            = "SELECT * "
            + "FROM " + decode("entita") + " "
            + "WHERE id_entita = ? ";
        
        PreparedStatement ps 
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        
        ps.setInt(++indice, idEntita);
        
        ResultSet rs 
            = ps.executeQuery();
        
        EntitaRef entita = null;
        
        if (rs.next()) {
            entita = new EntitaRef();
            
            this.impostaEntitaRef(entita, rs);
        }
        
        rs.close();
        ps.close();
        
        return entita;
    }
    
    /**
     * Only non-cancelled entities of the given type are returned. Ordering by name and then by id
     * keeps entities with equal names in a stable order.
     */
    @Override
    public Vector<EntitaRef> getEntitaRefPerTipo(String tipoEntita) throws SQLException {
        String sql
            = "SELECT e.* "
            + "FROM " + decode("entita") + " e "
            + "WHERE e.tipo = ? AND e.fl_annullata = ? "
            + "ORDER BY e.nome, e.id_entita";
        
        PreparedStatement ps 
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        
        ps.setString(++indice, tipoEntita);
        // Binds the 'N' flag, so cancelled rows are excluded.
        ps.setString(++indice, "N");
        
        ResultSet rs 
            = ps.executeQuery();
        
        Vector<EntitaRef> listaEntita
            = new Vector<EntitaRef>();
        
        while (rs.next()) {
            EntitaRef entita = new EntitaRef();
            
            this.impostaEntitaRef(entita, rs);
            
            listaEntita.addElement(entita);
        }
        
        rs.close();
        ps.close();
        
        return listaEntita;
    }
    
    /**
     * Unlike getEntitaRefPerTipo, this applies no fl_annullata filter, so cancelled entities are
     * included. Results are ordered by id only.
     */
    @Override
    public Vector<EntitaRef> getTutteEntitaRefPerTipo(String tipoEntita) throws SQLException {
        String sql 
            = "SELECT e.* "
            + "FROM " + decode("entita") + " e "
            + "WHERE e.tipo = ? "
            + "ORDER BY e.id_entita";
        
        PreparedStatement ps
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        
        ps.setString(++indice, tipoEntita);
        
        ResultSet rs
            = ps.executeQuery();
        
        Vector<EntitaRef> listaEntita
            = new Vector<EntitaRef>();
        
        while (rs.next()) {
            EntitaRef entita = new EntitaRef();
            
            this.impostaEntitaRef(entita, rs);
            
            listaEntita.addElement(entita);
        }
        
        rs.close();
        ps.close();
        
        return listaEntita;
    }
    
    /**
     * Binds the placeholders of the SQL from getSQLRicerca, starting just after beforeStartIndex.
     * A caller that puts its own placeholders in front passes their count. For example, with
     * prodottoEditoriale "12", an empty reading product and beforeStartIndex 0, position 1 gets
     * 12, position 2 gets 0, and the filter conditions start at position 3.
     */
    @Override
    public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException {
        EntitaQuery query
            = (EntitaQuery) queryBase;
        
        int indice 
            = beforeStartIndex;
        
        // Both LEFT JOIN placeholders always exist in the SQL, so when no product is chosen, 0 is
        // bound instead of leaving the parameter unset. The value must parse as an int or
        // Integer.parseInt throws.
        if (query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")) {
            ps.setInt(++indice, Integer.parseInt(query.getProdottoEditoriale()));
        }
        else {
            ps.setInt(++indice, 0);
        }
        
        if (query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0")) {
            ps.setInt(++indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
        }
        else {
            ps.setInt(++indice, 0);
        }

        // The running index returned here is not used further; only the statement is returned.
        indice
            = this.impostaPSCondizioniEntita(indice, query, ps);
        
        return ps;
    }
    
    /**
     * Builds the unordered search SELECT. When idIspettoreAssocia is set, only e.id_entita is
     * selected, because the SQL then serves as the inner query for associaIspettore. Otherwise it
     * selects the columns read by impostaEntitaRisultatoQueryView.
     */
    private String getSQLRicerca(EntitaQuery query) throws SQLException, CFCException {
        String sql
            = "SELECT e.id_entita";
        
        if (query.getIdIspettoreAssocia() == null) {
            sql += ", e.nome, e.tipo, "
            + "pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, "
            + "peei.id_ispettore AS id_ispettore_lettura";
        }
        
        // The pee and peei aliases are defined only here. The idIspettoreAssocia condition added
        // by impostaCondizioniEntita refers to pee, so it only works on SQL built by this method.
        sql += " FROM " + decode("entita") + " e "            
            + "LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON "
            + "(e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?) "
            + "LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON "
            + "(e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?) "
            + "WHERE e.fl_annullata = 'N'";

        sql = this.impostaCondizioniEntita(query, sql);
        
        return sql;
    }
    
    /**
     * Null or "NOME ASC" gives "ORDER BY e.nome, e.id_entita", and "NOME DESC" gives "ORDER BY
     * e.nome DESC, e.id_entita". Any other value falls through to ordering by id alone. Appending
     * e.id_entita keeps page boundaries stable among equal names.
     */
    private String getSQLOrderByRicerca(EntitaQuery query) {
        String sql 
            = "ORDER BY ";
        
        if (query.getOrder() == null || (query.getOrder() != null && query.getOrder().equals("NOME ASC")))
            sql += "e.nome,";
        else if (query.getOrder() != null && query.getOrder().equals("NOME DESC"))
            sql += "e.nome DESC,";
        sql += " e.id_entita";

        return sql;
    }

    /**
     * Builds the search SQL, which is id-only when idIspettoreAssocia is set, and hands it to the
     * prodotto editoriale entita DAO together with this DAO instance.
     */
    @Override
    public void associaIspettore(EntitaQuery query) throws SQLException, CFCException {        
        String sqlInner
            = this.getSQLRicerca(query);
        
        this.getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
    }

    /**
     * Case-insensitive substring search over entities that have an anagrafica row and are not
     * cancelled. Rows are grouped by name, so homonyms collapse into one suggestion, with quanti
     * counting how many rows share that name. At most 100 suggestions are returned, in name order.
     */
    @Override
    public Vector<EntitaPerAutocompleteView> getEntitaPerAutocomplete(String nomeEntita) throws SQLException{
        
        String sql 
        = "SELECT eca.id_entita, "
        +  "  e.nome, "
        +  " count(e.nome) AS quanti "
        + " FROM " + decode("entita") + " e, "
        + decode("entita_con_anagrafica") + " eca "
        + "WHERE eca.id_entita = e.id_entita "
        + " AND UPPER(e.nome) LIKE UPPER(?)"
        + " AND e.fl_annullata = ? "
        + " GROUP BY e.nome "
        + "ORDER BY e.nome "
        + "LIMIT 100";
        
        PreparedStatement ps 
        = getConnection().prepareStatement(sql);
        
        _logger.debug("Query per autocomplete nomi entità con anagrafica => " + sql);
        
        int[] indice = new int[] {0};
        
        // The input is wrapped as %input%, so "ros" becomes "%ros%". Any % or _ the user types
        // also acts as a LIKE wildcard.
        this.psString(ps, indice, "%" + nomeEntita + "%");
        // false is bound for the fl_annullata placeholder, so cancelled entities are excluded.
        this.psPrimitiveBoolean(ps, indice, false);
        
        ResultSet rs 
        = ps.executeQuery();
        
        Vector<EntitaPerAutocompleteView> entita
        = new Vector<EntitaPerAutocompleteView>();
        
        while (rs.next()){
            EntitaPerAutocompleteView singolaEntita = new EntitaPerAutocompleteView();
            impostaEntitaPerAutocompleteView(singolaEntita, rs);
            entita.addElement(singolaEntita);
        }
        
        rs.close();
        ps.close();
        
        return entita;
    }

    
    /**
     * Reads the three aliased columns of the autocomplete query. quanti is the per-name count from
     * the GROUP BY.
     */
    private void impostaEntitaPerAutocompleteView(EntitaPerAutocompleteView entita, ResultSet rs) throws SQLException{
        entita.setIdEntita(rs.getInt("id_entita"));
        entita.setNome(rs.getString("nome"));
        entita.setQuanti(rs.getInt("quanti"));
    }

    /**
     * Runs the paged search. The total is counted on the SQL before ORDER BY is appended, then the
     * page limit is applied by the superclass unless a full result is requested. Both statements
     * use the same placeholder bindings from getPreparedStatementRicerca, starting at position 0.
     */
    @Override
    public RisultatoQuery ricerca(EntitaQuery query) throws SQLException, CFCException {
        String sql
            = this.getSQLRicerca(query);
        
        // The count is computed before the ORDER BY is added, so the total does not depend on
        // sorting.
        int n
            = this.getCountRicerca(sql, query);
        
        sql += " "
            + this.getSQLOrderByRicerca(query);
        
        String sqlRicerca
            = sql;

        // When ricercaTotale is set, the ordered SQL runs as is and returns every match, not one
        // page.
        if (!query.isRicercaTotale())
            sqlRicerca = this.getSQLRicerca(sql, query, false);

        PreparedStatement ps
            = getConnection().prepareStatement(sqlRicerca);
        
        try {
        ps = this.getPreparedStatementRicerca(ps, 0, query);
        
        ResultSet rs
            = ps.executeQuery();
        
        RisultatoQuery risultato 
            = new EntitaRisultatoQuery();
        
        risultato.setNumeroElementiTrovati(n);
        
        while (rs.next()) {
            EntitaRisultatoQueryView entita = new EntitaRisultatoQueryView();
            
            this.impostaEntitaRisultatoQueryView(entita, rs);
            
            risultato.aggiungiElemento(entita);
        }
        
        rs.close();
        
        return risultato;
        } finally {
            ps.close();
        }
    }
    
    /**
     * Returns the types as a quoted, comma-separated list to paste inside IN (...). For types X
     * and Y it gives "'X', 'Y'", and NULL, which no type matches, when no type qualifies.
     */
    @Override
    public String getSQLINTipiEntitaConAnagrafica(UtenteRef utente) throws SQLException {
        String sql 
            = "SELECT ea.tipo "
            + "FROM (SELECT DISTINCT(e1.tipo) "
                + "FROM " + decode("entita") + " e1, "
                    + decode("entita_con_anagrafica") + " eca1 "
                + "WHERE eca1.id_entita = e1.id_entita) AS ea ";
         
        // Users of type 'G' or 'R' see only the types their profile allows for search (fl_ricerca
        // 'S'). Every other user type sees every type that has at least one anagrafica row.
        if (utente.getTipo() == 'G' || utente.getTipo() == 'R')
            sql += "WHERE ea.tipo IN "
                + "(SELECT tipo_entita "
                    + "FROM " + decode("profilo_permessi") + " pp, "
                        + decode("profilo") + " p, "
                        + decode("utente") + " u "
                    + "WHERE pp.id_profilo = p.id_profilo AND pp.fl_ricerca = ? "
                        + "AND u.id_utente = ? AND p.id_profilo = u.id_profilo)";
        
        PreparedStatement ps
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        
        if (utente.getTipo() == 'G' || utente.getTipo() == 'R') {
            ps.setString(++indice, "S");
            ps.setInt(++indice, utente.getId());
        }
        
        ResultSet rs
            = ps.executeQuery();
        
        String tipi
            = "";
        
        while (rs.next()) {
            // isFirst avoids a leading separator, producing "'X', 'Y'" without a comma in front.
            if (!rs.isFirst())
                tipi += ", ";
            
            tipi += "'" + rs.getString("tipo") + "'";
        }
        
        rs.close();
        ps.close();
        
        // Returning "NULL" keeps the surrounding "IN (...)" syntactically valid when no type
        // qualifies.
        return tipi.equals("") ? "NULL" : tipi;
    }

    /**
     * Produces the same quoted list format as getSQLINTipiEntitaConAnagrafica, but from the
     * permission set of getTipiEntitaAmmessiInRicercaUtente. The set is a HashSet, so the order of
     * the types in the list is not fixed. An empty set gives "NULL".
     */
    public String getSQLINTipiEntitaAmmessiInRicercaUtente(UtenteRef utente) throws SQLException {
        Set<String> tipiEntita
            = this.getTipiEntitaAmmessiInRicercaUtente(utente);

        StringBuffer sqlIN
            = new StringBuffer();

        for (Iterator<String> it = tipiEntita.iterator(); it.hasNext();){
            if (sqlIN.length() > 0)
                sqlIN.append(", ");

            sqlIN.append("'" + it.next() + "'");
        }

        return sqlIN.length() == 0 ? "NULL" : sqlIN.toString();
    }
    
    /**
     * User types 'I' and 'E' are rejected with an unchecked IllegalArgumentException, not an
     * SQLException. Type 'A' gets every known type from EntitaRef.getListaTipiEntita without
     * touching the database. Any other type gets the tipo_entita values of its profile with
     * fl_ricerca true.
     */
    @Override
    public Set<String> getTipiEntitaAmmessiInRicercaUtente(UtenteRef utente) throws SQLException{
        if (utente.getTipo() == 'I' || utente.getTipo() == 'E'){
            throw new IllegalArgumentException("Tipo utente non ammesso");
        }

        Set<String> tipiEntita
            = new HashSet<String>();

        if (utente.getTipo() == 'A'){
            Enumeration<String> enumTipiEntita = EntitaRef.getListaTipiEntita();

            while (enumTipiEntita.hasMoreElements())
                tipiEntita.add(enumTipiEntita.nextElement());

            return tipiEntita;
        }

        String sql
            = "SELECT pp.tipo_entita "
            + "FROM " + decode("utente") + " u "
            + "JOIN " + decode("profilo_permessi") + " pp ON (u.id_profilo = pp.id_profilo) "
            + "WHERE u.id_utente = ? AND pp.fl_ricerca = ?";

        PreparedStatement ps
            = getConnection().prepareStatement(sql);

        int[] indice = new int[] {0};

        this.psGamberoRossoBusiness(ps, indice, utente);
        this.psPrimitiveBoolean(ps, indice, true);

        ResultSet rs
            = ps.executeQuery();

        while (rs.next())
            tipiEntita.add(this.rsString(rs, "tipo_entita"));

        rs.close();
        ps.close();

        return tipiEntita;
    }
    
    /**
     * Appends the AND conditions for an entity search to sql and returns the result. Every ? added
     * here must be bound by impostaPSCondizioniEntita under the same condition and in the same
     * order. Conditions that inline their values, such as the pseudo-type IN lists, the "altro"
     * letter filter and the cancelled flag, add no placeholder.
     */
    @Override
    public String impostaCondizioniEntita(EntitaQuery query, String sql) throws SQLException {
        if (query.getProdottiEditoriali() != null && !query.getProdottiEditoriali().trim().equals("")){
            // One placeholder per comma-separated element, so "3,7,9" produces "IN (?, ?, ?)".
            String[] s = query.getProdottiEditoriali().split(",");
            if (s != null && s.length > 0){
                sql += " AND e.id_entita IN ("
                    + "SELECT pee.id_entita "
                    + "FROM " + decode("prodotto_editoriale_entita") + " pee "
                    + "WHERE pee.id_prodotto_editoriale IN (?";

                // The loop starts at 1 because the first ? is already written in the opening text.
                for (int i = 1;i < s.length; i++)
                    sql += ", ?";

                // The first parenthesis closes the inner IN list; the one below closes the outer
                // subquery.
                sql += ")";

                sql += ")";
            }
        }

        sql += " AND e.fl_annullata = 'N'";

        if (query.getTipoEntita() != null && !query.getTipoEntita().trim().equals("")){
            // "EntitaConAnagrafica" and "Entita" are pseudo-types. They expand to inline IN lists
            // computed with extra queries for the logged-in user, and they add no placeholder. Any
            // other value is matched exactly through one ? bound with the trimmed text.
            if (query.getTipoEntita().equals("EntitaConAnagrafica"))
                sql += " AND e.tipo IN (" + this.getSQLINTipiEntitaConAnagrafica(query.getUtenteLogin()) + ")";
            else if (query.getTipoEntita().equals("Entita"))
                sql += " AND e.tipo IN (" + this.getSQLINTipiEntitaAmmessiInRicercaUtente(query.getUtenteLogin()) + ")";
            else
                sql += " AND e.tipo = ?";
        }

        // The trimmed name is bound unchanged, without added wildcards. Without % in the input,
        // LIKE matches only the whole name, ignoring case.
        if (query.getNome() != null && !query.getNome().trim().equals(""))
            sql += " AND UPPER(e.nome) LIKE UPPER(?)";

        // "S" selects entities that have a product association (EXISTS). Any other value except
        // "0" selects those without one (NOT EXISTS). When a valid product is also chosen, the
        // check is narrowed to that product with a second placeholder.
        if (query.getAssociati() != null && !query.getAssociati().equals("0")) {
            sql += " AND" + (query.getAssociati().equals("S") ? "" : " NOT") + " EXISTS (SELECT NULL "
                + "FROM " + decode("prodotto_editoriale_entita") + " pee "
                + "WHERE pee.id_entita = e.id_entita AND e.fl_annullata = ?";

            if (query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0"))
                sql += " AND pee.id_prodotto_editoriale = ?";

            sql += ")";
        }
        
        if ( query.getEsercente() != null && !query.getEsercente().trim().equals("") && !query.getEsercente().equals("0")){	
        	sql += " AND e.id_esercente = ?" ;
        }
        
        // Matches a category id in a dot-separated path, either as the whole path or as its first,
        // middle or last segment. For id "15", the four bindings are "15", "15.%", "%.15.%" and
        // "%.15".
        if ((query.getIdCategoria() != null && !query.getIdCategoria().equals("")) && !query.getIdCategoria().equals("0")) {
            sql += " AND e.id_entita IN ("
                + "SELECT DISTINCT ec.id_entita "
                + "FROM " + decode("entita_categoria") + " ec "
                + "WHERE ec.path_ricerca = ?"
                + " OR ec.path_ricerca LIKE ?"
                + " OR ec.path_ricerca LIKE ?"
                + " OR ec.path_ricerca LIKE ?"
                + ")";
        }
        
        // Each listed category contributes the same four path tests joined with OR, so a list of 2
        // adds 8 placeholders. Combined with idCategoria, both filters apply together through AND.
        if (query.getListaCategorie() != null && query.getListaCategorie().size() > 0){
            sql += " AND e.id_entita IN ("
                + "SELECT DISTINCT ec.id_entita "
                + "FROM " + decode("entita_categoria") + " ec "
                + "WHERE ";

            for (int i = 0; i < query.getListaCategorie().size(); i++){
                if (i == 0)
                    sql += " ec.path_ricerca = ? OR ec.path_ricerca LIKE ? OR ec.path_ricerca LIKE ? OR ec.path_ricerca LIKE ? ";
                else
                    sql += "OR ec.path_ricerca = ? OR ec.path_ricerca LIKE ? OR ec.path_ricerca LIKE ? OR ec.path_ricerca LIKE ? ";
            }

            sql += ")";
        }

        if(query.getFiltroLetteraIniziale() != null && !query.getFiltroLetteraIniziale().equals("")) {
            // "altro" selects names whose uppercased first character falls outside A–Z, for
            // example names starting with a digit. It adds no placeholder.
            if(query.getFiltroLetteraIniziale().equals("altro")) {
                sql += " AND (UPPER(SUBSTRING(e.nome,1,1)) < 'A' or UPPER(SUBSTRING(e.nome,1,1)) > 'Z')";
            }
            else {
                sql += " AND UPPER(e.nome) LIKE ? ";

            }
        }
        
        // Restricts the search to the pee rows of the chosen product. Unless overwriting is
        // requested, only entities without an inspector on that product remain.
        if(query.getIdIspettoreAssocia() != null) {
            sql += " AND pee.id_prodotto_editoriale = ?";
            
            if(!query.isSovrascriviAssocia()) {
                sql += " AND pee.id_ispettore IS NULL";
            }
        }
        return sql;
    }

    /**
     * Binds the placeholders appended by impostaCondizioniEntita, starting after position indice,
     * and returns the last position used so a caller can keep binding after it. The numeric fields
     * go through Integer.parseInt, so non-numeric text raises NumberFormatException.
     */
    @Override
    public int impostaPSCondizioniEntita(int indice, EntitaQuery query, PreparedStatement ps) throws SQLException {
        if (query.getProdottiEditoriali() != null && !query.getProdottiEditoriali().trim().equals("")){
            // Elements are parsed as they are, without trimming, so each part of the list must be
            // a plain integer with no surrounding spaces.
            String[] s = query.getProdottiEditoriali().split(",");
            if (s != null && s.length > 0)
                for (int i = 0; i < s.length; i++)
                    ps.setInt(++indice, Integer.parseInt(s[i]));
        }

        if (query.getTipoEntita() != null && !query.getTipoEntita().trim().equals(""))
            if (!query.getTipoEntita().equals("EntitaConAnagrafica") && !query.getTipoEntita().equals("Entita"))
                ps.setString(++indice, query.getTipoEntita().trim());

        if (query.getNome() != null && !query.getNome().trim().equals(""))
            ps.setString(++indice, query.getNome().trim());

        if (query.getAssociati() != null && !query.getAssociati().equals("0")){
            // "N" fills the fl_annullata placeholder inside the EXISTS subquery.
            ps.setString(++indice, "N");

            if (query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0"))
                ps.setInt(++indice, Integer.parseInt(query.getProdottoEditoriale()));
        }

        if (query.getEsercente() != null && !query.getEsercente().trim().equals("") && !query.getEsercente().equals("0"))
        	ps.setInt(++indice, Integer.parseInt(query.getEsercente()));
        
        if ((query.getIdCategoria() != null && !query.getIdCategoria().equals("")) && !query.getIdCategoria().equals("0")){
            ps.setString(++indice, query.getIdCategoria());
            ps.setString(++indice, query.getIdCategoria() + ".%");
            ps.setString(++indice, "%." + query.getIdCategoria() + ".%");
            ps.setString(++indice, "%." + query.getIdCategoria());
        }

        if (query.getListaCategorie() != null && query.getListaCategorie().size() > 0){
            for (int i = 0; i < query.getListaCategorie().size(); i++){
                // Each list element is cast to String, so the list is expected to hold category
                // ids as strings.
                String idCategoria = (String) query.getListaCategorie().get(i);
                ps.setString(++indice, idCategoria);
                ps.setString(++indice, idCategoria + ".%");
                ps.setString(++indice, "%." + idCategoria + ".%");
                ps.setString(++indice, "%." + idCategoria);
            }
        }
        
        if(query.getFiltroLetteraIniziale() != null && !query.getFiltroLetteraIniziale().equals("") && !query.getFiltroLetteraIniziale().equals("altro")) {
            // The letter is uppercased to match UPPER(e.nome), so "b" becomes "B%".
            ps.setString(++indice, query.getFiltroLetteraIniziale().toUpperCase() + "%");
        }

        if(query.getIdIspettoreAssocia() != null) {
            // The product id comes from getProdottoEditoriale, so it must hold a valid integer
            // whenever idIspettoreAssocia is set.
            ps.setInt(++indice, Integer.parseInt(query.getProdottoEditoriale()));
        }
        return indice;
    }
    
    /**
     * Reloads the object in place from its own id, through the same full mapping as getEntita. If
     * no row has that id, the object is left unchanged.
     */
    @Override
    public void impostaEntita(Entita entita) throws SQLException, CFCException {
        String sql 
            = "SELECT * "
            + "FROM " + decode("entita") + " "
            + "WHERE id_entita = ?";
        
        PreparedStatement ps 
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        
        ps.setInt(++indice, entita.getId());
        
        ResultSet rs 
            = ps.executeQuery();
        
        if (rs.next()) {	            
            impostaEntita(entita, rs);
        }
        
        rs.close();
        ps.close();
    }
    
    /**
     * Returns SQL that selects non-cancelled entities of a product whose anno_aggiornamento is at
     * least a given year. The placeholders are the minimum year, the product id and, when the
     * inspector id is not 0, the inspector id. 0 means any inspector.
     */
    @Override
    public String getSQLIdEntitaAssociateConAnagraficaAggiornata(int idUtenteIspettore){
        String sql 
            = "SELECT e.id_entita "
            + "FROM " + decode("prodotto_editoriale_entita") + " pee, "
                + decode("entita") + " e "
            + "WHERE e.anno_aggiornamento IS NOT NULL AND e.anno_aggiornamento >= ?"
                + " AND e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?"
                + " AND e.fl_annullata = 'N'";

        if (idUtenteIspettore != 0)
            sql += " and pee.id_ispettore = ? ";        
        
        return sql;
    }
    
    @Override
    public int getNumeroEntitaAssociateConAnagraficaAggiornata(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
        // Wraps the id query as a derived table aliased eaa and counts its rows. The year bound
        // first is the product's reference year, so only entities updated in that year or later
        // are counted.
        String sql 
            = "SELECT COUNT(*) "
            + "FROM (" + this.getSQLIdEntitaAssociateConAnagraficaAggiornata(idUtenteIspettore) + ") eaa";
            
        PreparedStatement ps 
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        
        ps.setInt(++indice, pe.getAnnoRiferimento());
        ps.setInt(++indice, pe.getId());
        
        // The inspector placeholder exists only when the builder added it, so the same non-zero
        // test guards the binding.
        if (idUtenteIspettore != 0)
            ps.setInt(++indice, idUtenteIspettore);    

        ResultSet rs
            = ps.executeQuery();
        
        int count = 0;
        
        if (rs.next())
            count = rs.getInt(1);
        
        rs.close();
        ps.close();
        
        return count;
    }
    
    /**
     * Selects non-cancelled entities of a product that have a ferie row with non-empty
     * descrizione. The placeholders are the product id and an optional inspector id, added only
     * when that id is not 0.
     */
    @Override
    public String getSQLIdEntitaAssociateConFerie(int idUtenteIspettore){
        String sql 
            = "SELECT e.id_entita "
            + "FROM " + decode("prodotto_editoriale_entita") + " pee, "
                + decode("entita") + " e, "
                + decode("ferie") + " f "
            + "WHERE pee.id_prodotto_editoriale = ? AND pee.id_entita = e.id_entita"
                + " AND e.fl_annullata = 'N'"
                + " AND e.id_entita = f.id_entita AND f.descrizione IS NOT NULL AND f.descrizione <> ''";
        
        if (idUtenteIspettore != 0)
            sql += " and pee.id_ispettore = ? ";
        
        return sql;
    }
    
    /**
     * Counts the rows of the ferie id query, binding the product id and, when it is not 0, the
     * inspector id.
     */
    @Override
    public int getNumeroEntitaAssociateConFerie(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
        String sql 
            = "SELECT COUNT(*) "
            + "FROM (" + this.getSQLIdEntitaAssociateConFerie(idUtenteIspettore) + ") eaa";
        
        PreparedStatement ps 
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        
        ps.setInt(++indice, pe.getId());    
        
        if (idUtenteIspettore != 0)            
            ps.setInt(++indice, idUtenteIspettore);

        
        ResultSet rs 
            = ps.executeQuery();
        
        int count = 0;
        
        if (rs.next())
            count = rs.getInt(1);
        
        rs.close();
        ps.close();
        
        return count;
    }
    
    /**
     * Same shape as the ferie query, but it requires a chiusura_settimanale row with non-empty
     * descrizione.
     */
    @Override
    public String getSQLIdEntitaAssociateConChiusuraSettimanale(int idUtenteIspettore){
        String sql 
            = "SELECT e.id_entita "
            + "FROM " + decode("prodotto_editoriale_entita") + " pee, "
                + decode("entita") + " e, "
                + decode("chiusura_settimanale") + " c "
            + "WHERE pee.id_prodotto_editoriale = ? AND pee.id_entita = e.id_entita"
                + " AND e.fl_annullata = 'N'"
                + " AND e.id_entita = c.id_entita AND c.descrizione IS NOT NULL AND c.descrizione <> ''";
        
        if (idUtenteIspettore != 0)
            sql += " and pee.id_ispettore = ? ";
        
        return sql;
    }
    
    /**
     * Counts the rows of the weekly-closure id query, with the same binding rule as the other
     * counts.
     */
    @Override
    public int getNumeroEntitaAssociateConChiusuraSettimanale(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
        String sql 
            = "SELECT COUNT(*) "
            + "FROM (" + this.getSQLIdEntitaAssociateConChiusuraSettimanale(idUtenteIspettore) + ") eaa";
        
        PreparedStatement ps 
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        
        ps.setInt(++indice, pe.getId());           
        
        if (idUtenteIspettore != 0)
            ps.setInt(++indice, idUtenteIspettore);
        
        ResultSet rs 
            = ps.executeQuery();
        
        int count = 0;
        
        if (rs.next())
            count = rs.getInt(1);
        
        rs.close();
        ps.close();
        
        return count;
    }
    
    /**
     * Restaurants are joined by r.id_ristorante equal to the entity id. Only rows with a non-null,
     * non-zero prezzo qualify.
     */
    @Override
    public String getSQLIdRistorantiAssociatiConPrezzoMedio(int idUtenteIspettore){
        String sql 
            = "SELECT e.id_entita "
            + "FROM " + decode("prodotto_editoriale_entita") + " pee, "
                + decode("entita") + " e, "
                + decode("ristorante") + " r "
            + "WHERE pee.id_prodotto_editoriale = ? AND pee.id_entita = e.id_entita"
                + " AND e.fl_annullata = 'N'"
                + " AND e.id_entita = r.id_ristorante AND r.prezzo IS NOT NULL AND r.prezzo <> 0.0";
        
        if (idUtenteIspettore != 0)
            sql += " and pee.id_ispettore = ? ";
        
        return sql;
    }
    
    /**
     * Counts the rows of the average-price id query, binding the product id and the optional
     * inspector id.
     */
    @Override
    public int getNumeroRistorantiAssociatiConPrezzoMedio(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
        String sql 
            = "SELECT COUNT(*) "
            + "FROM (" + this.getSQLIdRistorantiAssociatiConPrezzoMedio(idUtenteIspettore) + ") eaa";
        
        PreparedStatement ps 
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        ps.setInt(++indice, pe.getId());           

        if (idUtenteIspettore != 0)
            ps.setInt(++indice, idUtenteIspettore);
        
        ResultSet rs 
            = ps.executeQuery();
        
        int count = 0;
        
        if (rs.next())
            count = rs.getInt(1);
        
        rs.close();
        ps.close();
        
        return count;
    }
    
    /**
     * Same join as the price query, but it requires a non-null, non-zero coperti value.
     */
    @Override
    public String getSQLIdRistorantiAssociatiConNumeroCoperti(int idUtenteIspettore){
        String sql 
            = "SELECT e.id_entita "
            + "FROM " + decode("prodotto_editoriale_entita") + " pee, "
                + decode("entita") + " e, "
                + decode("ristorante") + " r "
            + "WHERE pee.id_prodotto_editoriale = ? AND pee.id_entita = e.id_entita"
                + " AND e.fl_annullata = 'N'"
                + " AND e.id_entita = r.id_ristorante AND r.coperti IS NOT NULL AND r.coperti <> 0";
        
        if (idUtenteIspettore != 0)
            sql += " and pee.id_ispettore = ? ";
        
        return sql;
    }
    
    /**
     * Counts the rows of the seats id query, with the same binding rule.
     */
    @Override
    public int getNumeroRistorantiAssociatiConNumeroCoperti(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
        String sql 
            = "SELECT COUNT(*) "
            + "FROM (" + this.getSQLIdRistorantiAssociatiConNumeroCoperti(idUtenteIspettore) + ") eaa";
         
        PreparedStatement ps 
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        ps.setInt(++indice, pe.getId());           

        if (idUtenteIspettore != 0)
            ps.setInt(++indice, idUtenteIspettore);
        
        ResultSet rs 
            = ps.executeQuery();
        
        int count = 0;
        
        if (rs.next())
            count = rs.getInt(1);
        
        rs.close();
        ps.close();
        
        return count;
    }
    
    
    /**
     * The placeholders are the product id, then the entity type, then the optional inspector id.
     * Callers must bind them in that order.
     */
    @Override
    public String getSQLIdEntitaAssociateConTipo(int idUtenteIspettore) {
        String sql 
            = "SELECT e.id_entita "
            + "FROM " + decode("prodotto_editoriale_entita") + " pee, "
                + decode("entita") + " e "
            + "WHERE pee.id_prodotto_editoriale = ? AND pee.id_entita = e.id_entita"
                + " AND e.tipo = ?"
                + " AND e.fl_annullata = 'N'";
        
        if (idUtenteIspettore != 0)
            sql += " AND pee.id_ispettore = ? ";
        
        return sql;
   }
    
    /**
     * Binds the product id and the type before the optional inspector id, following the
     * placeholder order of getSQLIdEntitaAssociateConTipo.
     */
    @Override
    public int getNumeroEntitaAssociateConTipo(ProdottoEditorialeRef pe, String tipoEntita, int idUtenteIspettore) throws SQLException {
        String sql 
            = "SELECT COUNT(*) "
            + "FROM (" + this.getSQLIdEntitaAssociateConTipo(idUtenteIspettore) + ") eaa";
        
        PreparedStatement ps 
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        ps.setInt(++indice, pe.getId());            
        ps.setString(++indice, tipoEntita); 
        
        if (idUtenteIspettore != 0)
            ps.setInt(++indice, idUtenteIspettore);
        
        ResultSet rs 
            = ps.executeQuery();
        
        int count = 0;
        
        if (rs.next())
            count = rs.getInt(1);
        
        rs.close();
        ps.close();
        
        return count;
    }
    
    /**
     * Lists the non-cancelled entities owned by an esercente user, ordered by type
     * (case-insensitive) and then by name. The total is taken by moving to the last row, then a
     * page is read from the query offset. Each row is fully loaded through impostaEntita, with its
     * child queries.
     */
    @Override
    public RisultatoQuery ricerca(EsercenteQuery query, UtenteRef esercente) throws SQLException, CFCException {
        String sql 
            = "SELECT e.* "
            + "FROM " + decode("entita") + " e "
            + "WHERE fl_annullata = 'N' and e.id_esercente = ?";        
        sql += " ORDER BY upper(e.tipo), e.nome";
        
        PreparedStatement ps
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        ps.setInt(++indice, esercente.getId());
        
        ResultSet rs 
            = ps.executeQuery();
        
        RisultatoQuery risultato 
            = new EsercenteRisultatoQuery();
        
        int n = 0;
        
        // rs.last() moves to the final row, so getRow() gives the row count. When there are no
        // rows, n stays 0.
        if (rs.last())
            n = rs.getRow();
        
        risultato.setNumeroElementiTrovati(n);
        
        // absolute(offset) places the cursor on row offset, so the following next() returns row
        // offset+1. With offset 20 the page covers rows 21 to 40.
        if (query.getOffset() == 0)
            rs.beforeFirst();
        else
            rs.absolute(query.getOffset());
        
        // Pagina di al massimo 20 righe
        for (int i = 0; rs.next() && i < 20; i++) {
            Entita e = new Entita();
            
            this.impostaEntita(e, rs);
            
            risultato.aggiungiElemento(e);
        }
        
        rs.close();
        ps.close();
        
        return risultato;        
    }

    /**
     * Relations are stored as pairs in either column, so both directions are collected and UNION
     * merges duplicates. Only non-cancelled related entities whose type the product accepts in
     * prodotto_editoriale_tipi_entita are returned, with the same join columns as the search view.
     */
    @Override
    public Vector<EntitaRisultatoQueryView> getEntitaRelazionateAssociabili(int idEntita, int idProdottoEditoriale) throws SQLException, CFCException {    
        String sql 
            = "SELECT " + "e.id_entita, e.nome, e.tipo, "
            + "pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, "
            + "peei.id_ispettore AS id_ispettore_lettura "
            + "FROM " + "(" 
                + "(SELECT id_entita_2 AS id_entita "
                + "FROM " + decode("entita_relazionata") + " "
                + "WHERE id_entita_1 = ?" + ")"
                + " UNION ("
                + "SELECT id_entita_1 AS id_entita "
                + "FROM " + decode("entita_relazionata") + " "
                + "WHERE id_entita_2 = ?" + ")" 
            + ") er, "
            + decode("entita") + " e "
            + "LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee "
                + "ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?) "
            + "LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei "
                + "ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?) "
            + "WHERE e.id_entita = er.id_entita"
            + " AND e.fl_annullata = 'N'"
            + " AND e.tipo IN (" 
                + "SELECT TIPO_ENTITA "
                + "FROM " + decode("prodotto_editoriale_tipi_entita") + " "
                + "WHERE id_prodotto_editoriale = ?"
            + ")"
            + " ORDER BY e.nome, e.id_entita";
        
        PreparedStatement ps
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        // The entity id fills both UNION branches. The product id then fills the two LEFT JOINs
        // and the type subquery, five placeholders in all.
        ps.setInt(++indice, idEntita);
        ps.setInt(++indice, idEntita);
        ps.setInt(++indice, idProdottoEditoriale);
        ps.setInt(++indice, idProdottoEditoriale);
        ps.setInt(++indice, idProdottoEditoriale);
        
        ResultSet rs
            = ps.executeQuery();
        
        Vector<EntitaRisultatoQueryView> listaEntita 
            = new Vector<EntitaRisultatoQueryView>();
        
        while (rs.next()) {
            EntitaRisultatoQueryView e = new EntitaRisultatoQueryView();
            
            this.impostaEntitaInPubblicazioneView(e, rs);
            
            listaEntita.addElement(e);
        }
        
        rs.close();
        ps.close();
        
        return listaEntita;
    }

    /**
     * A chain is an entity whose id equals c.id_catena and whose own type is "Catena". The chain
     * type filters on the catena table. No fl_annullata filter is applied, so cancelled chains are
     * listed too.
     */
    @Override
    public Vector<EntitaRef> getCateneEntitaRef(String tipoCatena) throws SQLException {
        String sql 
            = "SELECT e.* "
            + "FROM " + decode("entita") + " e, "
                + decode("catena") + " c "
            + "WHERE c.tipo = ? AND e.id_entita = c.id_catena"
                + " AND e.tipo = ? "
            + "ORDER BY e.nome, e.id_entita";
        
        PreparedStatement ps 
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        
        ps.setString(++indice, tipoCatena);
        ps.setString(++indice, "Catena");
        
        ResultSet rs
            = ps.executeQuery();
        
        Vector<EntitaRef> catene
            = new Vector<EntitaRef>();
        
        while(rs.next()){
            EntitaRef catena = new EntitaRef();
            
            this.impostaEntitaRef(catena, rs);
            
            catene.addElement(catena);
        }
        
        rs.close();
        ps.close();
        
        return catene;
    }

    /**
     * Writes only id_isnart. No child DAO is called and no log record is written.
     */
    @Override
    public void modificaIdIsnart(int idEntita, int idIsnart) throws SQLException {
        String sql
            = "UPDATE " + decode("entita") + " "
            + "SET id_isnart = ? "
            + "WHERE id_entita = ?";        
        
        PreparedStatement ps
            = getConnection().prepareStatement(sql);
        
        int[] indice = new int[] {0};        
        
        this.psPrimitiveInt(ps, indice, idIsnart);
        this.psPrimitiveInt(ps, indice, idEntita);
        
        ps.executeUpdate();
        
        ps.close();
    }
    
    /**
     * Writes only fl_fonte, again without a log record.
     */
    @Override
    public void modificaFonte(int idEntita, char fonte) throws SQLException {
        String sql
            = "UPDATE " + decode("entita") + " "
            + "SET fl_fonte = ? "
            + "WHERE id_entita = ?";        
        
        PreparedStatement ps
            = getConnection().prepareStatement(sql);
        
        int[] indice = new int[] {0};
        
        this.psPrimitiveChar(ps, indice, fonte);
        this.psPrimitiveInt(ps, indice, idEntita);
        
        ps.executeUpdate();
        
        ps.close();
    }

    /**
     * Loads the first entity with the given id_isnart, or returns null when none has it, cancelled
     * rows included.
     */
    @Override
    public Entita getEntitaDaIdIsnart(int idIsnart) throws SQLException, CFCException {
        String sql
            = "SELECT * "
            + "FROM " + decode("entita") + " "
            + "WHERE id_isnart = ? ";

        PreparedStatement ps
            = getConnection().prepareStatement(sql);

        int indice = 0;

        ps.setInt(++indice, idIsnart);

        ResultSet rs
            = ps.executeQuery();

        Entita entita
            = null;

        if (rs.next()) {
            entita = new Entita();

            this.impostaEntita(entita, rs);
        }

        rs.close();
        ps.close();

        return entita;
    }

    /**
     * Lists the entities associated with the product that carry a non-null, non-zero id_isnart,
     * ordered by that id. Only base fields are mapped.
     */
    @Override
    public Vector<EntitaRef> getListaEntitaRefIsnart(ProdottoEditorialeRef pe) throws SQLException, CFCException {
        String sql
            = "SELECT e.* "
            + "FROM " + decode("entita") + " e "
            + "WHERE e.id_isnart IS NOT NULL AND e.id_isnart != 0 "
            + "AND e.id_entita IN (" 
            + "SELECT pee.id_entita "
            + "FROM " + decode("prodotto_editoriale_entita") + " pee "
            + "WHERE pee.id_prodotto_editoriale = ?" + ")"
            + "ORDER BY e.id_isnart";

        PreparedStatement ps
            = getConnection().prepareStatement(sql);

        int[] indice = new int[] {0};

        this.psGamberoRossoBusiness(ps, indice, pe);

        ResultSet rs
            = ps.executeQuery();

        Vector<EntitaRef> elencoEntita
            = new Vector<EntitaRef>();

        while (rs.next()) {
            EntitaRef entita
                = new EntitaRef();
            
            this.impostaEntitaRef(entita, rs);

            elencoEntita.add(entita);
        }

        rs.close();
        ps.close();

        return elencoEntita;
    }
    
    /**
     * Loads every entity whose fl_fonte is 'I', cancelled or not, ordered by id_isnart. Each one
     * is fully loaded with its child queries.
     */
    @Override
    public Vector<Entita> getListaEntitaFonteIsnart() throws SQLException, CFCException {
        String sql
            = "SELECT e.* "
            + "FROM " + decode("entita") + " e "
            + "WHERE e.fl_fonte = ? "
            + "ORDER BY e.id_isnart";

        PreparedStatement ps
            = getConnection().prepareStatement(sql);

        int[] indice = new int[] {0};

        this.psPrimitiveChar(ps, indice, 'I');

        ResultSet rs
            = ps.executeQuery();

        Vector<Entita> lista
            = new Vector<Entita>();

        while (rs.next()) {
            Entita entita
                = new Entita();

            this.impostaEntita(entita, rs);

            lista.addElement(entita);
        }

        rs.close();
        ps.close();

        return lista;
    }
    
    /**
     * Despite the plural name, it returns one Entita: the first non-cancelled entity that has an
     * esercente and whose anagrafica email equals the given text exactly. It returns null when
     * none matches. No ORDER BY is given, so which match comes first is not fixed.
     */
    @Override
    public Entita getListaEntitaConStessaEmail(String email) throws SQLException, CFCException {
        String sql 
            = "SELECT e.* "
            + "FROM " + decode("entita") + " e, "
                + decode("entita_con_anagrafica") + " eca "
            + "WHERE e.fl_annullata = ? "
            + "AND e.id_esercente IS NOT NULL "
            + "AND eca.id_entita = e.id_entita "
            + "AND eca.email = ? ";
        
        PreparedStatement ps
            = getConnection().prepareStatement(sql);
        
        int[] indice = new int[] {0};
        
        this.psPrimitiveBoolean(ps, indice, false);
        this.psString(ps, indice, email);
        
        ResultSet rs 
            = ps.executeQuery();
        
        Entita entita
            = null;
        
        if (rs.next()) {
            entita 
                = new Entita();
            
            this.impostaEntita(entita, rs);
        }
        
        rs.close();
        ps.close();
        
        return entita;
    }
    
    /**
     * Sets the owner directly by user id, with no log record and no check that the user exists.
     */
    @Override
    public void impostaEsercente(int idEntita, int idUtente) throws SQLException {
        String sql 
            = "UPDATE " + decode("entita") + " "
            + "SET id_esercente = ? "
            + "WHERE id_entita = ?";
        
        PreparedStatement ps 
            = getConnection().prepareStatement(sql);
        
        int indice = 0;
        
        ps.setInt(++indice, idUtente);
        ps.setInt(++indice, idEntita);
        
        ps.executeUpdate();
        
        ps.close();
    }
    
    /**
     * Maps the base columns shared by every SELECT e.* query. impostaEntita reuses it for full
     * objects, so the result set must contain all seven columns.
     */
    private void impostaEntitaRef(EntitaRef entita, ResultSet rs) throws SQLException {
        entita.setId(this.rsPrimitiveInt(rs, "id_entita"));
        entita.setNome(this.rsString(rs, "nome"));
        entita.setTipoEntita(this.rsString(rs, "tipo"));
        entita.setAnnullata(this.rsPrimitiveBoolean(rs, "fl_annullata"));
        entita.setFonte(this.rsPrimitiveChar(rs, "fl_fonte"));
        entita.setIdIsnart(this.rsPrimitiveInt(rs, "id_isnart"));
        entita.setModificaEsercenteControllata(this.rsPrimitiveBoolean(rs, "fl_modifica_ese_controllata"));
    }
    
    /**
     * Adds the full fields on top of the base mapping, then lets each child DAO load its own
     * collection. Those are separate queries per entity, so list methods that call this per row
     * run several extra queries per row.
     */
    private void impostaEntita(Entita entita, ResultSet rs) throws SQLException, CFCException {
        this.impostaEntitaRef(entita, rs);
        
        entita.setAnnoAggiornamento(this.rsPrimitiveInt(rs, "anno_aggiornamento"));
        // getInt returns 0 for SQL NULL, so an entity without an updating user or esercente is
        // looked up with id 0.
        entita.setUtenteAggiornamento(this.getUtenteDAO().getUtenteRef(rs.getInt("id_utente_aggiornamento")));
        entita.setEsercente(this.getUtenteDAO().getUtenteBase(rs.getInt("id_esercente")));
        entita.setNuovaPropostaEsercente(this.rsPrimitiveBoolean(rs, "fl_nuova_proposta_ese"));
        this.getEntitaCategoriaDAO().impostaCategorie(entita);
        this.getDistanzaDAO().imposta(entita);
        this.getFerieDAO().impostaFerie(entita);
        this.getEntitaRelazionataDAO().impostaEntitaRelazionateDiEntita(entita);   
        this.getPersonaConRuoloDAO().imposta(entita);
        this.getChiusuraSettimanaleDAO().imposta(entita);
        this.getColtivazioneDAO().imposta(entita);
        this.getEntitaLinguaDAO().imposta(entita);
        this.getEntitaSocialDAO().imposta(entita);
    }

    /**
     * Used by the relations query, which also selects tipo. It adds the type that the plain search
     * mapping leaves unset.
     */
    private void impostaEntitaInPubblicazioneView(EntitaRisultatoQueryView entita, ResultSet rs) throws SQLException, CFCException {
        this.impostaEntitaRisultatoQueryView(entita, rs);
        
        entita.setTipoEntita(this.rsString(rs, "tipo"));
    }

    /**
     * Reads the columns of getSQLRicerca's full form and of the relations query: id_entita, nome,
     * id_prodotto_editoriale, id_ispettore, oscar and id_ispettore_lettura. A non-null
     * id_prodotto_editoriale means the LEFT JOIN found an association with the chosen product.
     */
    @Override
    public void impostaEntitaRisultatoQueryView(EntitaRisultatoQueryView entita, ResultSet rs) throws SQLException, CFCException {
        int idEntita = rs.getInt("id_entita");
        
        entita.setId(idEntita);
        entita.setNome(this.rsString(rs, "nome"));
        entita.setAssociataPE(this.rsString(rs, "id_prodotto_editoriale") != null);
        entita.setIspettore(this.getUtenteDAO().getUtenteBase(rs.getInt("id_ispettore")));
        entita.setOscar(this.rsBooleanPerGRHBoolean(rs, "oscar"));
        entita.setIspettoreInLettura(this.getUtenteDAO().getUtenteBase(rs.getInt("id_ispettore_lettura")));
        // Runs one extra relations query per row, so search results always report whether each
        // entity has relations.
        entita.setPossiedeRelazioni(this.getEntitaRelazionataDAO().possiedeRelazioni(idEntita));
    }
}
