/*
 * Stores, loads and searches salume records in MySQL. Each row in the salume table has an
 * id_salume equal to the id of a shared entity row that the entity DAO handles. Saving writes the
 * entity part first, then the salume row, then links the valuation and copies the most recent
 * valuation's year and value into rc_val_anno and rc_val_valore so searches can filter and sort on
 * them. Searches build SQL text in getSQLRicerca and bind its placeholders in
 * getPreparedStatementRicerca. Both must test the query fields in the same order with the same
 * conditions, or parameters land on the wrong placeholders.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Salume;
import it.calvirio.grh.business.entita.view.query.SalumeRisultatoQueryView;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneSalume;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.SalumeQuery;
import it.calvirio.grh.objects.query.entita.SalumeRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * Data Access Object per la gestione del sistema su DB MySQL
 * 
 */
public class SalumeDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.SalumeDAO
{
  @Override
  public void salva(Salume salume, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException
  {
    // An id of 0 marks a salume not yet stored. Any other id updates the existing entity and
    // salume rows.
    if (salume.getId() == 0)
    {
      getEntitaDAO().inserisci(salume, salvaParametri);
      // inserisci reads salume.getId() only after the entity insert has run, and binds whatever id
      // the object holds at that point as id_salume.
      inserisci(salume);
    }
    else
    {
      getEntitaDAO().modifica(salume, salvaParametri);
      modifica(salume);
    }
    
    // Runs on both the insert and update paths, after the entity and salume rows have been
    // written.
    getValutazioneSalumeDAO().agganciaValutazione(salume);
    // imposto i campi di ricerca
    ValutazioneSalume valutazione = getValutazioneSalumeDAO().getValutazioneSalumePiuRecente(salume);
    // When there is no valuation, the method is passed null and both search columns are set to
    // NULL.
    modificaSoloCampiDiRicercaValutazione(salume.getId(), valutazione);
  }

  private void inserisci(Salume salume) throws SQLException, CFCException
  {
    // The column list, the VALUES list and the bind calls below must stay aligned: fifteen
    // columns, fifteen placeholders and fifteen bind calls, in the same order.
    String sql = "INSERT INTO " + decode("salume") + " ";
    sql += "(id_salume, anno, fl_senza_anno, id_negozio";
    sql += ", id_denominazione";
    sql += ", area_produzione, fl_igp, fl_dop, id_ric_legislativo, id_produzione";
    sql += ", fl_assenza_nitrati_nitriti, fl_suino_rustico, fl_ogm_free, fl_gluten_free, fl_biologico";
    sql += ")";
    sql += "VALUES (?, ?, ?, ?";
    sql += ", ?";
    sql += ", ?, ?, ?, ?, ?";
    sql += ", ?, ?, ?, ?, ?";
    sql += ")";
    
    PreparedStatement ps = getConnection().prepareStatement(sql);
    
    // One-element array passed to every ps helper so they share a running parameter position that
    // starts from 0.
    int[] index = new int[] {0};
    
    // id_salume is bound explicitly, so the salume row takes the key already held by the object.
    psPrimitiveInt(ps, index, salume.getId());
    psString(ps, index, salume.getAnno());
    psPrimitiveBoolean(ps, index, salume.isSenzaAnno());
    psGamberoRossoBusiness(ps, index, salume.getNegozio());
    psGamberoRossoBusiness(ps, index, salume.getDenominazioneProdotto());
    psString(ps, index, salume.getAreaDiProduzione());
    psBoolean(ps, index, salume.getIgp());
    psBoolean(ps, index, salume.getDop());
    psGamberoRossoBusiness(ps, index, salume.getRiconoscimentoLegislativo());
    psGamberoRossoBusiness(ps, index, salume.getProduzione());
    psBoolean(ps, index, salume.getAssenzaNitratiNitriti());
    psBoolean(ps, index, salume.getSuinoRustico());
    psBoolean(ps, index, salume.getOgmFree());
    psBoolean(ps, index, salume.getGlutenFree());
    psBoolean(ps, index, salume.getBiologico());
    ps.executeUpdate();
    ps.close();
  }

  @Override
  public void modificaSoloCampiDiRicercaValutazione(int idSalume, ValutazioneSalume valutazione) throws SQLException
  {
    // Touches only the two denormalized search columns. It is public, so it can refresh them
    // without rewriting the rest of the row.
    String sql = "UPDATE " + decode("salume") + " ";
    sql += "SET rc_val_anno = ?, rc_val_valore = ? ";
    sql += "WHERE id_salume = ?";
    
    PreparedStatement ps = getConnection().prepareStatement(sql);
    
    int[] index = new int[] {0};
    
    // Both stay null when valutazione is null, which clears the columns in the database.
    Integer anno = null;
    String valore = null;
    
    if (valutazione != null)
    {
      anno = valutazione.getAnno();
      valore = valutazione.getValore();
    }
    
    psInteger(ps, index, anno);
    psString(ps, index, valore);
    // The id is bound last because its placeholder sits in the WHERE clause, after the two SET
    // placeholders.
    psPrimitiveInt(ps, index, idSalume);
    
    ps.executeUpdate();
    ps.close();
  }
  
  private void modifica(Salume salume) throws SQLException, CFCException
  {
    // Fourteen SET placeholders are followed by the WHERE id, so the id bind must come last below.
    String sql = "UPDATE " + decode("salume") + " ";
    sql += "SET anno = ?, fl_senza_anno = ?, id_negozio = ?";
    sql += ", id_denominazione = ?";
    sql += ", area_produzione = ?, fl_igp = ?, fl_dop = ?, id_ric_legislativo = ?, id_produzione = ?";
    sql += ", fl_assenza_nitrati_nitriti = ?, fl_suino_rustico = ?, fl_ogm_free = ?, fl_gluten_free = ?, fl_biologico = ?";
    sql += " WHERE id_salume = ?";
    
    PreparedStatement ps = getConnection().prepareStatement(sql);
    
    int[] index = new int[] {0};
    
    psString(ps, index, salume.getAnno());
    psPrimitiveBoolean(ps, index, salume.isSenzaAnno());
    psGamberoRossoBusiness(ps, index, salume.getNegozio());
    psGamberoRossoBusiness(ps, index, salume.getDenominazioneProdotto());
    psString(ps, index, salume.getAreaDiProduzione());
    psBoolean(ps, index, salume.getIgp());
    psBoolean(ps, index, salume.getDop());
    psGamberoRossoBusiness(ps, index, salume.getRiconoscimentoLegislativo());
    psGamberoRossoBusiness(ps, index, salume.getProduzione());
    psBoolean(ps, index, salume.getAssenzaNitratiNitriti());
    psBoolean(ps, index, salume.getSuinoRustico());
    psBoolean(ps, index, salume.getOgmFree());
    psBoolean(ps, index, salume.getGlutenFree());
    psBoolean(ps, index, salume.getBiologico());
    // Matches the final placeholder, WHERE id_salume = ?.
    psPrimitiveInt(ps, index, salume.getId());
    ps.executeUpdate();
    ps.close();
  }
  
  @Override
  public void annulla(Salume salume) throws SQLException, CFCException
  {
    // Only the entity-level record is cancelled, through the entity DAO. No statement here touches
    // the salume table.
    getEntitaDAO().annulla(salume);
  }
  
  @Override
  public Salume getSalume(int idSalume) throws SQLException, CFCException
  {
    String sql = "SELECT * FROM " + decode("salume") + " ";
    sql += "WHERE id_salume = ? ";
    
    PreparedStatement ps = getConnection().prepareStatement(sql);
    
    int indice = 0;
    indice++; ps.setInt(indice, idSalume);
    
    ResultSet rs = ps.executeQuery();
    
    // Stays null when no row has the given id, and that null is what the caller receives.
    Salume s  = null;
    
    if (rs.next())
    {
      s = new Salume();
      // Fills the object from the single matching row. id_salume is unique by the WHERE clause, so
      // a second row is not read.
      impostaSalume(s, rs);
    }
    
    rs.close();
    ps.close();
    
    return s;
  }


  /**
   * Binds the placeholders of SQL produced by getSQLRicerca, starting after position
   * beforeStartIndex so a caller with its own earlier placeholders can offset the numbering.
   * ricerca passes 0.
   */
  @Override
  public PreparedStatement getPreparedStatementRicerca(
      PreparedStatement ps,
      int beforeStartIndex,
      GRHQuery queryBase)
      throws SQLException, CFCException
  {
    try
    {
      SalumeQuery query = (SalumeQuery) queryBase;
      
      int[] index = new int[] {beforeStartIndex};
      
      // The three join placeholders come first. Null, empty or "0" binds 0 so the left joins
      // simply find no match. For example, prodottoEditoriale "7" binds 7.
      if (query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0"))
        psPrimitiveInt(ps, index, Integer.parseInt(query.getProdottoEditoriale()));
      else
        psPrimitiveInt(ps, index, 0);
      
      // Second join placeholder (alias peei), fed by the reading-inspector product value instead
      // of prodottoEditoriale.
      if (query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0"))
        psPrimitiveInt(ps, index, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
      else
        psPrimitiveInt(ps, index, 0);
      
      // Third join placeholder (alias peen), which takes prodottoEditoriale again with the same
      // null, empty or "0" rule.
      if (query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0"))
        psPrimitiveInt(ps, index, Integer.parseInt(query.getProdottoEditoriale()));
      else
        psPrimitiveInt(ps, index, 0);
      
      // The entity conditions appended by impostaCondizioniEntita are bound from the position
      // after the three join parameters. The returned next position replaces the array so the
      // salume filters continue from there.
      int indice = getEntitaDAO().impostaPSCondizioniEntita(index[0], query, ps);
      
      index = new int[] {indice};

      // Mirrors the SQL. When senzaAnno is set, the IS NULL test has no placeholder, so the year
      // is bound only otherwise. The leading % makes LIKE match any anno ending with the given
      // text, e.g. "abc" binds "%abc".
      if ((query.getSenzaAnno() == null || query.getSenzaAnno().equals(""))
           && query.getAnno() != null && !query.getAnno().equals(""))
        psString(ps, index, "%" + query.getAnno());

      // For each remaining id filter, "0" means no filter. A non-numeric value makes parseInt
      // throw, and the catch below wraps that exception.
      if (query.getNegozio() != null && !query.getNegozio().equals("0"))
        psPrimitiveInt(ps, index, Integer.parseInt(query.getNegozio()));

      if (query.getDenominazioneProdotto() != null && !query.getDenominazioneProdotto().equals("0"))
        psPrimitiveInt(ps, index, Integer.parseInt(query.getDenominazioneProdotto()));

      // Trimmed here exactly as in the SQL condition, so a blank area adds neither a placeholder
      // nor a bind.
      if (query.getAreaProduzione() != null && !query.getAreaProduzione().trim().equals(""))
        psString(ps, index, query.getAreaProduzione().trim());

      // Flag filters are bound as the query's own string rather than a boolean.
      if (query.getIgp() != null && !query.getIgp().equals("0"))
        psString(ps, index, query.getIgp());

      if (query.getDop() != null && !query.getDop().equals("0"))
        psString(ps, index, query.getDop());

      if (query.getRiconoscimentoLegislativo() != null && !query.getRiconoscimentoLegislativo().equals("0"))
        psPrimitiveInt(ps, index, Integer.parseInt(query.getRiconoscimentoLegislativo()));

      if (query.getProduzione() != null && !query.getProduzione().equals("0"))
        psPrimitiveInt(ps, index, Integer.parseInt(query.getProduzione()));

      if (query.getAssenzaNitratiNitriti() != null && !query.getAssenzaNitratiNitriti().equals("0"))
        psString(ps, index, query.getAssenzaNitratiNitriti());

      if (query.getSuinoRustico() != null && !query.getSuinoRustico().equals("0"))
        psString(ps, index, query.getSuinoRustico());

      if (query.getOgmFree() != null && !query.getOgmFree().equals("0"))
        psString(ps, index, query.getOgmFree());

      if (query.getGlutenFree() != null && !query.getGlutenFree().equals("0"))
        psString(ps, index, query.getGlutenFree());

      if (query.getBiologico() != null && !query.getBiologico().equals("0"))
        psString(ps, index, query.getBiologico());

      // Parsed as an integer to match the rc_val_anno column; a non-numeric value fails like the
      // ids above.
      if (query.getAnnoValutazione() != null && !query.getAnnoValutazione().trim().equals(""))
        psInteger(ps, index, Integer.parseInt(query.getAnnoValutazione().trim()));

      if (query.getValoreValutazione() != null && !query.getValoreValutazione().equals(""))
        psString(ps, index, query.getValoreValutazione());
      
      return ps;
    }
    catch (Exception e)
    {
      // Any failure, including SQLException from binding and NumberFormatException from parseInt,
      // is rethrown as CFCException.
      throw new CFCException(e);
    }
  }
  
  

  private String getSQLRicerca(SalumeQuery query) throws SQLException, CFCException
  {
    // The column list feeds impostaSalumeRisultatoQueryView, which reads the alias nome_negozio
    // produced by en.nome nome_negozio.
    String sql = "SELECT e.id_entita";
    // se sto facendo un'associa o dissocia non mi interessa tirar fuori i dati
    if (query.getIdIspettoreAssocia() == null)
      sql += ", e.nome, en.nome nome_negozio, s.anno, s.rc_val_anno, s.rc_val_valore, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura, peen.id_entita AS negozio_pe";
    sql += " FROM " + decode("entita") + " e";
    // attenzione a passare il numero e_id del prodotto editoriale 2 volte
    sql += " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)";
    // The three placeholders sit in join order pee, peei, peen. pee and peen take the editorial
    // product id and peei the reading-inspector one, matching the first three binds in
    // getPreparedStatementRicerca.
    sql += " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), ";
    // salume is comma-joined and tied to the entity by the WHERE clause. The shop joins below hang
    // from s, so a salume without a shop still appears, with null shop columns.
    sql += decode("salume") + " s";
    sql += " LEFT OUTER JOIN " + decode("entita") + " en ON (s.id_negozio = en.id_entita) ";
    sql += " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peen ON (s.id_negozio = peen.id_entita AND peen.id_prodotto_editoriale = ?)";
    sql += " WHERE s.id_salume = e.id_entita";
    // The entity DAO appends its own conditions here, and their placeholders are bound by
    // impostaPSCondizioniEntita in the same position.
    sql = getEntitaDAO().impostaCondizioniEntita(query, sql);
    // Each filter below appends a placeholder only when its value is set, using exactly the tests
    // of the bind method. senzaAnno takes precedence over anno.
    if (query.getSenzaAnno() != null && !query.getSenzaAnno().equals(""))
      sql += " AND s.anno IS NULL ";
    else if (query.getAnno() != null && !query.getAnno().equals(""))
      sql += " AND s.anno LIKE ?";
    if (query.getNegozio() != null && !query.getNegozio().equals("0"))
      sql += " AND s.id_negozio = ?";
    if (query.getDenominazioneProdotto() != null && !query.getDenominazioneProdotto().equals("0"))
      sql += " AND s.id_denominazione = ?";
    // No % is added to the bound text, so this is a case-insensitive equality unless the user's
    // text contains wildcards itself.
    if (query.getAreaProduzione() != null && !query.getAreaProduzione().trim().equals(""))
      sql += " AND UPPER(s.area_produzione) LIKE UPPER(?)";
    if (query.getIgp() != null && !query.getIgp().equals("0"))
      sql += " AND s.fl_igp = ?";
    if (query.getDop() != null && !query.getDop().equals("0"))
    sql += " AND s.fl_dop = ?";
    if (query.getRiconoscimentoLegislativo() != null && !query.getRiconoscimentoLegislativo().equals("0"))
      sql += " AND s.id_ric_legislativo = ?";
    if (query.getProduzione() != null && !query.getProduzione().equals("0"))
      sql += " AND s.id_produzione = ?";
    if (query.getAssenzaNitratiNitriti() != null && !query.getAssenzaNitratiNitriti().equals("0"))
      sql += " AND s.fl_assenza_nitrati_nitriti = ?";
    if (query.getSuinoRustico() != null && !query.getSuinoRustico().equals("0"))
      sql += " AND s.fl_suino_rustico = ?";
    if (query.getOgmFree() != null && !query.getOgmFree().equals("0"))
      sql += " AND s.fl_ogm_free = ?";
    if (query.getGlutenFree() != null && !query.getGlutenFree().equals("0"))
      sql += " AND s.fl_gluten_free = ?";
    if (query.getBiologico() != null && !query.getBiologico().equals("0"))
      sql += " AND s.fl_biologico = ?";
    if (query.getAnnoValutazione() != null && !query.getAnnoValutazione().trim().equals(""))
      sql += " AND s.rc_val_anno = ?";
    if (query.getValoreValutazione() != null && !query.getValoreValutazione().equals(""))
      sql += " AND s.rc_val_valore = ?";
    return sql;
  }

  private String getSQLOrderByRicerca(SalumeQuery query)
  {
    // A null order or "NOME ASC" sorts by entity name. An unrecognised value adds no column,
    // leaving "ORDER BY  e.id_entita". For example, "AZIENDA DESC" gives "ORDER BY en.nome DESC,
    // e.id_entita".
    String sql = "ORDER BY ";
    
    if (query.getOrder() == null || (query.getOrder() != null && query.getOrder().equals("NOME ASC")))
      sql += "e.nome,";
    else if (query.getOrder() != null && query.getOrder().equals("NOME DESC"))
      sql += "e.nome DESC,";
    else if (query.getOrder() != null && query.getOrder().equals("AZIENDA ASC"))
      sql += "en.nome,";
    else if (query.getOrder() != null && query.getOrder().equals("AZIENDA DESC"))
      sql += "en.nome DESC,";
    else if (query.getOrder() != null && query.getOrder().equals("ANNO ASC"))
      sql += "s.anno,";
    else if (query.getOrder() != null && query.getOrder().equals("ANNO DESC"))
      sql += "s.anno DESC,";
    else if (query.getOrder() != null && query.getOrder().equals("ANNO VAL. ASC"))
      sql += "s.rc_val_anno,";
    else if (query.getOrder() != null && query.getOrder().equals("ANNO VAL. DESC"))
      sql += "s.rc_val_anno DESC,";
    else if (query.getOrder() != null && query.getOrder().equals("VALORE VAL. ASC"))
      sql += "s.rc_val_valore,";
    else if (query.getOrder() != null && query.getOrder().equals("VALORE VAL. DESC"))
      sql += "s.rc_val_valore DESC,";
    // The entity id is always appended last as a tie-breaker, so rows with equal sort keys keep a
    // fixed order between pages.
    sql += " e.id_entita";
    return sql;
  }

  @Override
  public void associaIspettore(SalumeQuery query) throws SQLException, CFCException
  {
    // The full search SQL, without ORDER BY or row limit, is handed to the editorial-product DAO
    // together with this DAO.
    String sqlInner = getSQLRicerca(query);
    getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
  }

  @Override
  public RisultatoQuery ricerca(SalumeQuery query) throws SQLException, CFCException
  {
    String sql = getSQLRicerca(query);
    // The count is taken on the SQL before ORDER BY and before any limit, so it reports every
    // match, not just one page.
    int n = getCountRicerca(sql, query);
    sql += " " + getSQLOrderByRicerca(query);
    String sqlRicerca = sql;
    // Only when the query is not a full search does the inherited getSQLRicerca wrap the ordered
    // SQL to restrict the records returned.
    if (!query.isRicercaTotale())
      // limito i record restituiti
      sqlRicerca = getSQLRicerca(sql, query, false);

    PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
    ResultSet rs = null;
    try
    {
    // Binding starts at position 0 because the limiting step adds no placeholder of its own ahead
    // of the search ones in this call.
    ps = getPreparedStatementRicerca(ps, 0, query);
    rs = ps.executeQuery();
    
    RisultatoQuery risultato = new SalumeRisultatoQuery();
    risultato.setNumeroElementiTrovati(n);
    
    while (rs.next())
    {
      SalumeRisultatoQueryView f = new SalumeRisultatoQueryView();
      impostaSalumeRisultatoQueryView(f, rs);
      risultato.aggiungiElemento(f);
    }
    
    return risultato;
    }
    finally
    {
      // rs is null if binding or execution threw, so only the statement needs closing in that
      // case.
      if (rs != null)
        rs.close();
      ps.close();
    }
  }

  private void impostaSalumeRisultatoQueryView(SalumeRisultatoQueryView s, ResultSet rs) throws SQLException, CFCException
  {
    // Shared entity fields are filled first; the salume-specific columns below come from the full
    // select list of getSQLRicerca.
    getEntitaDAO().impostaEntitaRisultatoQueryView(s, rs);
    s.setNegozio(rsString(rs, "nome_negozio"));
    s.setAnno(rsString(rs, "anno"));
    s.setAnnoValutazione(rsString(rs, "rc_val_anno"));
    s.setValoreValutazione(rsString(rs, "rc_val_valore"));
  }

  private void impostaSalume(Salume s, ResultSet rs) throws SQLException, CFCException
  {
    // The id is assigned before impostaEntita runs because that call receives only the Salume, not
    // the result set.
    s.setId(rsPrimitiveInt(rs, "id_salume"));
    getEntitaDAO().impostaEntita(s);
    s.setAnno(rsString(rs, "anno"));
    s.setSenzaAnno(rsPrimitiveBoolean(rs, "fl_senza_anno"));
    s.setNegozio(rsEntitaRef(rs, "id_negozio"));
    s.setDenominazioneProdotto(rsDenominazioneProdotto(rs, "id_denominazione"));
    s.setAreaDiProduzione(rsString(rs, "area_produzione"));
    s.setIgp(rsBooleanPerGRHBoolean(rs, "fl_igp"));
    s.setDop(rsBooleanPerGRHBoolean(rs, "fl_dop"));
    s.setRiconoscimentoLegislativo(rsElementoElenco(rs, "id_ric_legislativo"));
    s.setProduzione(rsElementoElenco(rs, "id_produzione"));
    s.setAssenzaNitratiNitriti(rsBooleanPerGRHBoolean(rs, "fl_assenza_nitrati_nitriti"));
    s.setSuinoRustico(rsBooleanPerGRHBoolean(rs, "fl_suino_rustico"));
    s.setOgmFree(rsBooleanPerGRHBoolean(rs, "fl_ogm_free"));
    s.setGlutenFree(rsBooleanPerGRHBoolean(rs, "fl_gluten_free"));
    s.setBiologico(rsBooleanPerGRHBoolean(rs, "fl_biologico"));
    
    // rsInteger is used so that a missing valuation year stays null rather than becoming 0.
    s.setAnnoValutazione(rsInteger(rs, "rc_val_anno"));
    s.setValoreValutazione(rsString(rs, "rc_val_valore"));
  }
}
