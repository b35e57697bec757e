/*
 * Stores the translations of one format body as testo_formato_lingua rows, one per language, keyed
 * by id_testo_formato. TestoFormatoDAO calls cancella before rewriting a text, inserisci after
 * each format row has its id, and imposta when loading a format.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.TestoFormato;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;
import it.calvirio.grh.util.GRHTextUtilities;
import it.calvirio.grh.util.GRHXHTMLUtilities;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

public class TestoFormatoLinguaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.TestoFormatoLinguaDAO{

  public void cancella(int idTesto) throws SQLException{
    // Deletes by text id through a subquery on testo_formato, so it must run while those rows
    // still exist.
    String sql =
      "DELETE FROM "+decode("testo_formato_lingua")+" "+
      "WHERE id_testo_formato IN (SELECT id_testo_formato "+
                                  "FROM "+decode("testo_formato")+" "+
                                  "WHERE id_testo = ?"+
                                  ")";

    PreparedStatement ps = getConnection().prepareStatement(sql);
    ps.setInt(1, idTesto);

    ps.executeUpdate();
    ps.close();
  }//end cancella

  public void inserisci(TestoFormato testoFormato) throws SQLException, CFCException{
    String sql =
      "INSERT INTO "+decode("testo_formato_lingua")+" "+
      "(id_testo_formato, id_lingua, testo, testo_plain, numero_battute) "+
      "VALUES (?, ?, ?, ?, ?)";

    // One statement is prepared and reused for every language. All five parameters are rebound on
    // each pass, and the finally block closes the statement even if an insert fails. With no
    // languages, nothing is inserted.
    PreparedStatement ps = getConnection().prepareStatement(sql);
    try{

    Enumeration<Lingua> enumLingue = testoFormato.getLingue();

    while(enumLingue.hasMoreElements()){
      Lingua lingua = enumLingue.nextElement();
      String testoLingua = testoFormato.getTestoLingua(lingua);

      // As in the format rows, testo_plain is the tag-stripped text and numero_battute is counted
      // on it.
      String testoPlain = GRHXHTMLUtilities.getTextWithoutTags(testoLingua);

      int indice = 0;

      indice++;
      ps.setInt(indice, testoFormato.getIdTestoFormato());

      indice++;
      ps.setInt(indice, lingua.getId());

      indice++;
      ps.setString(indice, testoLingua);

      indice++;
      ps.setString(indice, testoPlain);

      indice++;
      ps.setInt(indice, GRHTextUtilities.getNumeroBattute(testoPlain));

      ps.executeUpdate();
    }//end while

    }finally{
      ps.close();
    }
  }//end inserisci

  public void imposta(TestoFormato testoFormato) throws SQLException, CFCException{
    String sql =
      "SELECT * FROM "+decode("testo_formato_lingua")+" "+
      "WHERE id_testo_formato = ?";

    PreparedStatement ps = getConnection().prepareStatement(sql);
    ps.setInt(1, testoFormato.getIdTestoFormato());

    ResultSet rs = ps.executeQuery();

    while(rs.next()) imposta(testoFormato, rs);

    rs.close();
    ps.close();
  }//end imposta

  /**
   * Only id_lingua and testo are read; the plain text and the count are not loaded back.
   */
  private void imposta(TestoFormato testoFormato, ResultSet rs) throws SQLException, CFCException{
    Lingua lingua = getLinguaDAO().getLingua(rs.getInt("id_lingua"));
    String testoLingua = rs.getString("testo");

    testoFormato.setTestoLingua(lingua, testoLingua);
  }//end imposta

}//end class
