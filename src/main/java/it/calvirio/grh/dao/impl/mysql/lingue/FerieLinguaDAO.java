/*
 * Writes and reads the per-language descriptions of a Ferie, keyed by entity id and language id.
 * The entity id is passed in separately and is not taken from the Ferie. inserisci only adds rows,
 * so replacing the descriptions means calling cancellaLingue first. impostaLingue reads the rows
 * back and sets each description on the Ferie under the Lingua found by its id.
 */
package it.calvirio.grh.dao.impl.mysql.lingue;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Ferie;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

public class FerieLinguaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.lingue.FerieLinguaDAO {
  /* (non-Javadoc)
   * @see it.calvirio.grh.dao.def.lingue.FerieLinguaDAO#inserisci(int, it.calvirio.grh.business.entita.Ferie)
   */
  @Override
  public void inserisci(final int idEntita, final Ferie ferie) throws SQLException {
    final String sql = "INSERT INTO " + decode("ferie_lingua") + " " +
                       "(id_entita, id_lingua, descrizione)" +
                       "VALUES (?, ?, ?)";
    // A single statement is reused: one INSERT runs per language returned by getListaLingue, and
    // none when the enumeration is empty. The finally closes the statement even if an insert
    // fails.
    PreparedStatement ps = getConnection().prepareStatement(sql);
    try {
    final Enumeration<Lingua> enumerationLingue = ferie.getListaLingue();
    while(enumerationLingue.hasMoreElements()) {
      final Lingua lingua = enumerationLingue.nextElement();
      final String descrizione = ferie.getDescrizioneLingua(lingua);
      int indice = 0;
      indice++; ps.setInt(indice, idEntita);
      indice++; ps.setInt(indice, lingua.getId());
      indice++; ps.setString(indice, descrizione);
      ps.executeUpdate();
    }
    } finally {
    ps.close();
    }
  }

  /* (non-Javadoc)
   * @see it.calvirio.grh.dao.def.lingue.FerieLinguaDAO#cancellaLingue(int)
   */
  @Override
  public void cancellaLingue(final int idEntita) throws SQLException {
    final String sql = "DELETE FROM " + decode("ferie_lingua") + " " +
                       "WHERE id_entita = ?";
    final PreparedStatement ps = getConnection().prepareStatement(sql);
    // Deletes the rows for the entity in every language, not just one.
    ps.setInt(1, idEntita);
    ps.executeUpdate();
    ps.close();
  }

  /* (non-Javadoc)
   * @see it.calvirio.grh.dao.def.lingue.FerieLinguaDAO#impostaLingue(int, it.calvirio.grh.business.entita.Ferie)
   */
  @Override
  public void impostaLingue(final int idEntita, final Ferie ferie) throws SQLException, CFCException {
    final String sql = "SELECT * " +
                       "FROM " + decode("ferie_lingua") + " " +
                       "WHERE id_entita = ? ";

    final PreparedStatement ps = getConnection().prepareStatement(sql);
    ps.setInt(1, idEntita);
    final ResultSet rs = ps.executeQuery();
    // Runs one getLingua query per row. A Ferie with no stored rows is left untouched.
    while(rs.next()) {
      impostaFerieLingue(ferie, rs);
    }
    rs.close();
    ps.close();

  }

  private void impostaFerieLingue(final Ferie ferie, final ResultSet rs) throws SQLException, CFCException {
    final Lingua lingua = getLinguaDAO().getLingua(rs.getInt("id_lingua"));
    final String descrizione = rs.getString("descrizione");
    ferie.setDescrizioneLingua(lingua, descrizione);
  }

}
