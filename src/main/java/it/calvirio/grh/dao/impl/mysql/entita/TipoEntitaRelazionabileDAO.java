/*
 * Keeps which entity types may be related to which, as pairs in tipo_entita_relazionabile. salva
 * stores a pair in the given orientation only. Listing, checking and deleting treat a pair as
 * unordered by matching the given type in either column.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Vector;

public class TipoEntitaRelazionabileDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.TipoEntitaRelazionabileDAO{

  /**
   * Collects the partners of tipoEntita from both columns, skipping duplicates, then sorts them.
   * For rows (A,B), (C,A) and (B,A), asking for A gives B from the first query, then C and a
   * second B from the second, and returns [B, C].
   */
  public Vector<String> getTipiEntitaRelazionabili(String tipoEntita) throws SQLException{
    Vector<String> listaEntitaRelazionabili = new Vector<String>();

    String sql =
      "SELECT tipo_entita_2 tipo_entita FROM "+decode("tipo_entita_relazionabile")+" "+
      "WHERE tipo_entita_1 = ?";

    PreparedStatement ps = getConnection().prepareStatement(sql);
    // rs stays null if executeQuery throws, so the finally block closes it only when it was
    // opened.
    ResultSet rs = null;

    int indice = 0;

    try{
    indice++;
    ps.setString(indice, tipoEntita);

    rs = ps.executeQuery();

    while(rs.next()){
      String tipoEntitaRelazionabile = rs.getString("tipo_entita");
      
      if(!listaEntitaRelazionabili.contains(tipoEntitaRelazionabile)){
        listaEntitaRelazionabili.addElement(tipoEntitaRelazionabile);
      }//end if
    }//end while

    } finally {
      if(rs != null) rs.close();
      ps.close();
    }

    sql =
      "SELECT tipo_entita_1 tipo_entita FROM "+decode("tipo_entita_relazionabile")+" "+
      "WHERE tipo_entita_2 = ?";

    ps = getConnection().prepareStatement(sql);
    rs = null;

    indice = 0;

    try{
    indice++;
    ps.setString(indice, tipoEntita);

    rs = ps.executeQuery();

    while(rs.next()){
      String tipoEntitaRelazionabile = rs.getString("tipo_entita");
      
      if(!listaEntitaRelazionabili.contains(tipoEntitaRelazionabile)){
        listaEntitaRelazionabili.addElement(tipoEntitaRelazionabile);
      }//end if
    }//end while

    } finally {
      if(rs != null) rs.close();
      ps.close();
    }

    // Sorted by String.compareTo, so for example uppercase letters come before lowercase.
    Collections.sort(listaEntitaRelazionabili);

    return listaEntitaRelazionabili;
  }//end getTipiEntitaRelazionabili


  /**
   * AND binds tighter than OR, so this matches (1,2) or (2,1). The result is true for any
   * matching row, including a pair stored in both orders.
   */
  public boolean isTipiEntitaRelazionabiliti(String tipoEntita1, String tipoEntita2) throws SQLException{
    String sql =
      "SELECT count(*) FROM "+decode("tipo_entita_relazionabile")+" "+
      "WHERE tipo_entita_1 = ? and tipo_entita_2 = ? "+
      "   OR tipo_entita_2 = ? and tipo_entita_1 = ?";

    PreparedStatement ps = getConnection().prepareStatement(sql);

    int indice = 0;

    indice++;
    ps.setString(indice, tipoEntita1);

    indice++;
    ps.setString(indice, tipoEntita2);

    indice++;
    ps.setString(indice, tipoEntita1);

    indice++;
    ps.setString(indice, tipoEntita2);

    ResultSet rs = ps.executeQuery();

    int n = 0;

    if(rs.next()) n = rs.getInt(1);

    rs.close();
    ps.close();

    // count(*) returns a single row, so n is 0 only when no pair matches in either order.
    return (n > 0);
  }//end isTipiEntitaRelazionabiliti

  /**
   * Writes the pair only in the given order. The other methods count the reverse pair as the same
   * relation.
   */
  public void salva(String tipoEntita1, String tipoEntita2) throws SQLException{
    String sql =
      "INSERT INTO "+decode("tipo_entita_relazionabile")+" "+
      "(tipo_entita_1, tipo_entita_2) "+
      "VALUES (?, ?)";

    PreparedStatement ps = getConnection().prepareStatement(sql);

    int indice = 0;

    indice++;
    ps.setString(indice, tipoEntita1);

    indice++;
    ps.setString(indice, tipoEntita2);

    ps.executeUpdate();
    ps.close();
  }//end salva

  public void cancella(String tipoEntita1, String tipoEntita2) throws SQLException{
    // Removes the pair in both orders, so cancella(B, A) also deletes a row stored as (A, B),
    // together with any repeated copies.
    String sql =
      "DELETE FROM "+decode("tipo_entita_relazionabile")+" "+
      "WHERE tipo_entita_1 = ? AND tipo_entita_2 = ?"+
      "   OR tipo_entita_2 = ? and tipo_entita_1 = ?";

    PreparedStatement ps = getConnection().prepareStatement(sql);

    int indice = 0;

    indice++;
    ps.setString(indice, tipoEntita1);

    indice++;
    ps.setString(indice, tipoEntita2);

    indice++;
    ps.setString(indice, tipoEntita1);

    indice++;
    ps.setString(indice, tipoEntita2);

    ps.executeUpdate();
    ps.close();
  }//end cancella

}//end class
