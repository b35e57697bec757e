/*
 * Stores the per-language descriptions of an elenco element in one table keyed by element id and
 * language id. Saving replaces them wholesale: all existing rows for the element are deleted, then
 * one row is inserted for each language the element lists. Loading reads the rows back and, for
 * each one, fetches the Lingua through the language DAO before setting its description on the
 * element.
 */
package it.calvirio.grh.dao.impl.mysql.lingue;

import cfc.common.CFCException;

import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

public class ElementoElencoLinguaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.lingue.ElementoElencoLinguaDAO {
  /* (non-Javadoc)
   * @see it.calvirio.grh.dao.def.lingue.ElementoElencoLinguaDAO#salvaLingue(it.calvirio.grh.business.tabelle.ElementoElenco)
   */
  @Override
  public void salvaLingue(final ElementoElenco elementoElenco) throws SQLException {
    // Delete comes before insert, so earlier rows are not kept. An element with no languages ends
    // up with no rows.
    cancellaLingue(elementoElenco.getId());
    inserisci(elementoElenco);
  }

  private void inserisci(final ElementoElenco elementoElenco) throws SQLException {
    final String sql = "INSERT INTO " + decode("elemento_elenco_lingua") + " " +
                       "(id_elemento_elenco, id_lingua, descrizione)" +
                       "VALUES (?, ?, ?)";
    // One statement is reused for every language, and all three parameters are rebound on each
    // pass. The finally closes it even when an insert throws; rows already written stay in place.
    PreparedStatement ps = getConnection().prepareStatement(sql);
    try {
    final Enumeration<Lingua> enumerationLingue = elementoElenco.getListaLingue();
    while(enumerationLingue.hasMoreElements()) {
      final Lingua lingua = enumerationLingue.nextElement();
      final String descrizione = elementoElenco.getDescrizioneLingua(lingua);
      int indice = 0;
      indice++; ps.setInt(indice, elementoElenco.getId());
      indice++; ps.setInt(indice, lingua.getId());
      indice++; ps.setString(indice, descrizione);
      ps.executeUpdate();
    }
    } finally {
      ps.close();
    }
  }

  /* (non-Javadoc)
   * @see it.calvirio.grh.dao.def.lingue.ElementoElencoLinguaDAO#cancellaLingue(int)
   */
  @Override
  public void cancellaLingue(final int idElementoElenco) throws SQLException {
    final String sql = "DELETE FROM " + decode("elemento_elenco_lingua") + " " +
                       "WHERE id_elemento_elenco = ?";
    final PreparedStatement ps = getConnection().prepareStatement(sql);
    // Removes the rows for the element in every language at once.
    ps.setInt(1, idElementoElenco);
    ps.executeUpdate();
    ps.close();
  }

  /* (non-Javadoc)
   * @see it.calvirio.grh.dao.def.lingue.ElementoElencoLinguaDAO#impostaLingue(it.calvirio.grh.business.tabelle.ElementoElenco)
   */
  @Override
  public void impostaLingue(final ElementoElenco elementoElenco) throws SQLException, CFCException {
    final String sql = "SELECT * " +
                       "FROM " + decode("elemento_elenco_lingua") + " " +
                       "WHERE id_elemento_elenco = ? ";

    final PreparedStatement ps = getConnection().prepareStatement(sql);
    try {
    ps.setInt(1, elementoElenco.getId());
    final ResultSet rs = ps.executeQuery();
    try {
    // Each row triggers a separate getLingua lookup. When there are no rows, the element is left
    // unchanged.
    while(rs.next()) {
      impostaFerieLingue(elementoElenco, rs);
    }
    } finally {
      rs.close();
    }
    } finally {
      ps.close();
    }

  }

  private void impostaFerieLingue(final ElementoElenco elementoElenco, final ResultSet rs) throws SQLException, CFCException {
    // The id read back equals the one bound in the WHERE clause, so setting it again does not
    // change the element's id.
    elementoElenco.setId(rs.getInt("id_elemento_elenco"));
    final Lingua lingua = getLinguaDAO().getLingua(rs.getInt("id_lingua"));
    final String descrizione = rs.getString("descrizione");
    elementoElenco.setDescrizioneLingua(lingua, descrizione);
  }
}
