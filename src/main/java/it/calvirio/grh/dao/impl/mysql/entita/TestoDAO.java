/*
 * Persists and searches text entities in MySQL. Saving writes the shared entity record through the
 * entity DAO, then the testo row (insert when the id is 0, update otherwise), then hands the
 * formatted bodies to TestoFormatoDAO. Loading reads the testo row and rebuilds the entity data,
 * author and formats through the sibling DAOs. Searches build SQL in getSQLRicerca and bind its
 * parameters in getPreparedStatementRicerca, so both must list their placeholders in the same
 * order. ricerca counts the matches, adds ordering and optional paging, then maps each row to a
 * result view.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Testo;
import it.calvirio.grh.business.entita.view.query.TestoRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.TestoQuery;
import it.calvirio.grh.objects.query.entita.TestoRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TestoDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.TestoDAO{

  public void salva(Testo testo, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException{
    // An id of 0 marks a text not yet stored. The entity row is written before the testo row,
    // because inserisci binds testo.getId() as id_testo.
    if(testo.getId() == 0){
      getEntitaDAO().inserisci(testo, salvaParametri);
      inserisci(testo);
    }
    else{
      getEntitaDAO().modifica(testo, salvaParametri);
      modifica(testo);
    }//end if..else

    // Runs on both paths, after the testo row exists. The format DAO deletes and rewrites every
    // format for this id.
    getTestoFormatoDAO().salva(testo);
  }//end salva

  private void inserisci(Testo testo) throws SQLException{
    String sql =
      "INSERT INTO "+decode("testo")+" "+
      "(id_testo, id_autore, timestamp_inserimento)"+
      "VALUES (?, ?, NOW())";

    PreparedStatement ps = getConnection().prepareStatement(sql);

    int indice = 0;

    indice++;
    ps.setInt(indice, testo.getId());

    // A text without an author gets NULL in id_autore.
    if(testo.getAutore() != null){
      indice++;
      ps.setInt(indice, testo.getAutore().getId());
    }
    else{
      indice++;
      ps.setNull(indice, java.sql.Types.INTEGER);
    }//end if..else

    ps.executeUpdate();
    ps.close();
  }//end inserisci

  /**
   * Only the author can change here; id_testo and the insert timestamp stay as first written.
   */
  private void modifica(Testo testo) throws SQLException{
    String sql =
      "UPDATE "+decode("testo")+" "+
      "SET id_autore = ? "+
      "WHERE id_testo = ? ";

    PreparedStatement ps = getConnection().prepareStatement(sql);

    int indice = 0;

    if(testo.getAutore() != null){
      indice++;
      ps.setInt(indice, testo.getAutore().getId());
    }
    else{
      indice++;
      ps.setNull(indice, java.sql.Types.INTEGER);
    }//end if..else

    indice++;
    ps.setInt(indice, testo.getId());

    ps.executeUpdate();
    ps.close();
  }//end modifica

  /**
   * Only the entity DAO is called, so this method leaves the testo row and its formats in place.
   */
  public void annulla(Testo testo) throws SQLException, CFCException{
    getEntitaDAO().annulla(testo);
  }//end annulla

  /**
   * Returns null when no row has this id. Otherwise impostaTesto fills the object from the current
   * row, and the finally blocks close the result set and then the statement even if that mapping
   * throws.
   */
  public Testo getTesto(int idTesto) throws SQLException, CFCException{
    String sql =
      "SELECT * FROM "+decode("testo")+" "+
      "WHERE id_testo = ?";

    PreparedStatement ps = getConnection().prepareStatement(sql);

    int indice = 0;

    indice++;
    ps.setInt(indice, idTesto);

    ResultSet rs = ps.executeQuery();

    Testo testo = null;

    try{
      if(rs.next()){
        testo = new Testo();
        impostaTesto(testo, rs);
      }//end if
    }
    finally{
      try{
        rs.close();
      }
      finally{
        ps.close();
      }//end try..finally
    }//end try..finally

    return testo;
  }//end getTesto

  /****************/
  /* RICERCA */
  /****************/

  public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException{
    // Binding must follow the placeholder order of getSQLRicerca: the two product ids of the LEFT
    // JOIN conditions, then the entity conditions, then the author. beforeStartIndex is the index
    // of the last placeholder already bound, which is 0 when called from ricerca.
    TestoQuery query = (TestoQuery)queryBase;

    int indice = beforeStartIndex;

    // Imposta il prodotto editoriale
    if(query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")){
      indice++;
      ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
    }
    else{
      // The join placeholder is always in the SQL, so 0 is bound when no product is chosen. For
      // example, null, an empty string or "0" all bind 0.
      indice++;
      ps.setInt(indice, 0);
    }//end if..else

    // Imposta il prodotto editoriale per la lettura degli ispettori
    if(query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0")){
      indice++;
      ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
    }
    else{
      indice++;
      ps.setInt(indice, 0);
    }//end if..else


    // Condizioni dell'entità
    indice = getEntitaDAO().impostaPSCondizioniEntita(indice, query, ps);

    // L'autore
    if(query.getAutore() != null && !query.getAutore().equals("0")){
      // Bound only when getSQLRicerca appended the author clause, under the same test, so the
      // count of placeholders and bound values match.
      indice++;
      ps.setInt(indice, Integer.parseInt(query.getAutore()));
    }//end if

    return ps;
  }//end getPreparedStatementRicerca

  /**
   * When an inspector is to be associated, only e.id_entita is selected, giving the inner query
   * that associaIspettore passes on; otherwise the listing columns are added. The testo table is
   * joined on t.id_testo = e.id_entita, so only entities that are texts are returned.
   */
  private String getSQLRicerca(TestoQuery query) throws SQLException, CFCException{
    String sql = "SELECT e.id_entita";

    if(query.getIdIspettoreAssocia() == null)
      sql += ", e.nome, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura, t.id_autore";

    sql +=
      " FROM "+decode("entita")+" e"+
      " LEFT OUTER JOIN "+decode("prodotto_editoriale_entita")+" pee ON"+
      " (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)"+
      " LEFT OUTER JOIN "+decode("prodotto_editoriale_entita")+" peei ON"+
      " (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), "+
      decode("testo")+" t "+
      "WHERE t.id_testo= e.id_entita";

    sql = getEntitaDAO().impostaCondizioniEntita(query, sql);

    // l'autore
    if(query.getAutore() != null && !query.getAutore().equals("0"))
      sql += " AND t.id_autore = ?";

    return sql;
  }//end getSQLRicerca

  private String getSQLOrderByRicerca(TestoQuery query){
    String sql = "ORDER BY ";

    // A null order or "NOME ASC" sorts by name ascending and "NOME DESC" sorts descending; any
    // other value sorts by e.id_entita alone. The id is always the last key, which fixes the order
    // among equal names.
    if(query.getOrder() == null || (query.getOrder() != null && query.getOrder().equals("NOME ASC")))
      sql += "e.nome,";
    else if(query.getOrder() != null && query.getOrder().equals("NOME DESC"))
      sql += "e.nome DESC,";

    sql += " e.id_entita";

    return sql;
  }//end getSQLOrderByRicerca

  public void associaIspettore(TestoQuery query) throws SQLException, CFCException{
    // prendiamo la query "standard" per la lista
    String sqlInner = getSQLRicerca(query);

    getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
  }//end associaIspettore

  /**
   * The total is counted on the SQL before ORDER BY and paging are added, so n is the full match
   * count even when only one page is read.
   */
  public RisultatoQuery ricerca(TestoQuery query) throws SQLException, CFCException{
    String sql = getSQLRicerca(query);

    int n = getCountRicerca(sql, query);

    sql += " "+getSQLOrderByRicerca(query);

    String sqlRicerca = sql;

    // Il limit è aggiunto solo se non bisogna ricercare tutti
    if(!query.isRicercaTotale()){
      sqlRicerca = getSQLRicerca(sql, query, false);
    }//end if

    // query
    PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
    // Binding starts after index 0 because this statement has no placeholders ahead of those
    // written by getSQLRicerca.
    ps = getPreparedStatementRicerca(ps, 0, query);
    ResultSet rs = ps.executeQuery();

    // risultato finale
    RisultatoQuery risultato = new TestoRisultatoQuery();
    risultato.setNumeroElementiTrovati(n);

    try{
      while(rs.next()){
        TestoRisultatoQueryView testo = new TestoRisultatoQueryView();
        impostaTestoRisultatoQueryView(testo, rs);

        risultato.aggiungiElemento(testo);
      }//end while
    }
    finally{
      try{
        rs.close();
      }
      finally{
        ps.close();
      }//end try..finally
    }//end try..finally

    return risultato;
  }//end ricerca

  private void impostaTestoRisultatoQueryView(TestoRisultatoQueryView testo, ResultSet rs) throws SQLException, CFCException{
    getEntitaDAO().impostaEntitaRisultatoQueryView(testo, rs);

    // The author is looked up by id for each row; a NULL id_autore is read by getInt as 0.
    testo.setAutore(getAutoreDAO().getAutore(rs.getInt("id_autore")));
  }//end impostaTestoRisultatoQueryView

  /**
   * Expects rs positioned on a testo row. The id is set first because the format load reads it
   * from the object, and the entity load receives only the object.
   */
  public void impostaTesto(Testo testo, ResultSet rs) throws SQLException, CFCException{
    testo.setId(rs.getInt("id_testo"));

    getEntitaDAO().impostaEntita(testo);

    testo.setAutore(getAutoreDAO().getAutore(rs.getInt("id_autore")));

    getTestoFormatoDAO().imposta(testo);
  }//end impostaTesto

}//end class
