/*
 * Stores the per-format bodies of a text. Saving deletes every format and language row of the
 * text, then reinserts those present on the object, one for each format known to getFormatoDAO. A
 * row keeps its old id when it has one and gets a new auto-increment id otherwise. Loading reads
 * each testo_formato row into a TestoFormato, fills its languages through TestoFormatoLinguaDAO
 * and attaches it to the text.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Testo;
import it.calvirio.grh.business.entita.TestoFormato;
import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;
import it.calvirio.grh.util.GRHTextUtilities;
import it.calvirio.grh.util.GRHXHTMLUtilities;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class TestoFormatoDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.TestoFormatoDAO{

  public void salva(Testo testo) throws SQLException, CFCException{
    // La logica è semplicemente: "cancella tutto e reinserisci tutto"
    cancella(testo.getId());

    // Only formats in this list are written. A format body on the text whose format is not listed
    // is removed by the delete and not restored.
    Vector<Formato> formati = getFormatoDAO().getFormati();

    int n = formati.size();
    for(int i=0; i<n; i++){
      Formato formato = formati.elementAt(i);
      TestoFormato testoFormato = testo.getTestoFormato(formato);

      if(testoFormato != null){
        // A zero id marks a format body never stored. A stored one is reinserted with its old id,
        // so its id stays the same across saves.
        if(testoFormato.getIdTestoFormato() == 0) inserisciNuovo(testo, testoFormato);
        else inserisciVecchio(testo, testoFormato);

        // Runs after either insert, when getIdTestoFormato holds the row id that the language rows
        // bind.
        getTestoFormatoLinguaDAO().inserisci(testoFormato);
      }//end if
      // altrimenti non esiste il testo per questo formato
    }//end for
  }//end salva

  private void inserisciNuovo(Testo testo, TestoFormato testoFormato) throws SQLException, CFCException{
    // inserimento di un nuovo "testoFormato"
    String sql =
      "INSERT INTO "+decode("testo_formato")+" "+
      "(id_testo, id_formato, testo, testo_plain, numero_battute) "+
      "VALUES (?, ?, ?, ?, ?)";

    PreparedStatement ps = getConnection().prepareStatement(sql);
    int indice = 0;

    // testo_plain is the text with tags stripped, and numero_battute is counted on that plain
    // text, not on the markup.
    String testoPlain = GRHXHTMLUtilities.getTextWithoutTags(testoFormato.getTesto());

    indice++;
    ps.setInt(indice, testo.getId());

    indice++;
    ps.setInt(indice, testoFormato.getFormato().getId());

    indice++;
    ps.setString(indice, testoFormato.getTesto());

    indice++;
    ps.setString(indice, testoPlain);

    indice++;
    ps.setInt(indice, GRHTextUtilities.getNumeroBattute(testoPlain));

    ps.executeUpdate();
    ps.close();

    // The generated key is read back and stored on the object, because the language insert that
    // follows in salva binds it.
    int id = getIdAutoIncrement();
    testoFormato.setIdTestoFormato(id);
  }//end inserisciNuovo

  private void inserisciVecchio(Testo testo, TestoFormato testoFormato) throws SQLException, CFCException{
    // inserimento del vecchio "testoFormato"
    String sql =
      "INSERT INTO "+decode("testo_formato")+" "+
      "(id_testo_formato, id_testo, id_formato, testo, testo_plain, numero_battute) "+
      "VALUES (?, ?, ?, ?, ?, ?)";

    PreparedStatement ps = getConnection().prepareStatement(sql);
    int indice = 0;

    String testoPlain = GRHXHTMLUtilities.getTextWithoutTags(testoFormato.getTesto());

    indice++;
    ps.setInt(indice, testoFormato.getIdTestoFormato());

    indice++;
    ps.setInt(indice, testo.getId());

    indice++;
    ps.setInt(indice, testoFormato.getFormato().getId());

    indice++;
    ps.setString(indice, testoFormato.getTesto());

    indice++;
    ps.setString(indice, testoPlain);

    indice++;
    ps.setInt(indice, GRHTextUtilities.getNumeroBattute(testoPlain));

    ps.executeUpdate();
    ps.close();
  }//end inserisciVecchio

  /**
   * Language rows are deleted first, because their subquery finds them through the testo_formato
   * rows that this method then deletes.
   */
  private void cancella(int idTesto) throws SQLException, CFCException{
    getTestoFormatoLinguaDAO().cancella(idTesto);

    String sql =
      "DELETE FROM "+decode("testo_formato")+" "+
      "WHERE id_testo = ?";

    PreparedStatement ps = getConnection().prepareStatement(sql);
    ps.setInt(1, idTesto);

    ps.executeUpdate();
    ps.close();
  }//end cancella

  public void imposta(Testo testo) throws SQLException, CFCException{
    String sql =
      "SELECT * FROM "+decode("testo_formato")+" "+
      "WHERE id_testo = ?";

    PreparedStatement ps = getConnection().prepareStatement(sql);
    ps.setInt(1, testo.getId());

    ResultSet rs = ps.executeQuery();

    while(rs.next()) imposta(testo, rs);

    rs.close();
    ps.close();
  }//end imposta

  /**
   * Each row becomes one TestoFormato. Its languages are loaded by id_testo_formato before it is
   * put on the text.
   */
  private void imposta(Testo testo, ResultSet rs) throws SQLException, CFCException{
    TestoFormato tf = new TestoFormato();

    tf.setIdTestoFormato(rs.getInt("id_testo_formato"));

    Formato formato = getFormatoDAO().getFormato(rs.getInt("id_formato"));
    tf.setFormato(formato);

    tf.setTesto(rs.getString("testo"));

    getTestoFormatoLinguaDAO().imposta(tf);

    testo.putTestoFormato(tf);
  }//end imposta

}//end class
