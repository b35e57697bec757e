/*
 * Saves, deletes and loads languages, each a name plus a two-letter ISO code, in the lingua table.
 * salva chooses insert or update by whether the id is 0. After the write it records a log entry
 * through the GRH log DAO, 'I' for an insert and 'M' for an update. getLingua and getLingue both
 * map their rows through impostaLingua.
 */
package it.calvirio.grh.dao.impl.mysql.lingue;

import cfc.common.CFCException;

import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class LinguaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.lingue.LinguaDAO {
  /* (non-Javadoc)
   * @see it.calvirio.grh.dao.def.lingue.LinguaDAO#salva(it.calvirio.grh.business.lingue.Lingua)
   */
  @Override
  public void salva(final Lingua lingua) throws SQLException, CFCException {
    // The log call follows the write, so on insert it sees the id just set by inserisci.
    if(lingua.getId() == 0) {
      inserisci(lingua);
      getGRHLogDAO().inserisci(lingua, 'I');
    } else {
      modifica(lingua);
      getGRHLogDAO().inserisci(lingua, 'M');
    }
  }

  private void inserisci(final Lingua lingua) throws SQLException {
    // id_lingua is not in the column list; the generated key is read back and set on lingua
    // after the insert.
    final String sql = "INSERT INTO " + decode("lingua") + " " +
    "(nome, codice_iso_2_lettere) " +
    "VALUES (?, ?)";
    PreparedStatement ps = getConnection().prepareStatement(sql);
    int indice = 0;
    indice++; ps.setString(indice, lingua.getNome());
    indice++; ps.setString(indice, lingua.getCodice2Lettere());
    ps.executeUpdate();
    // getIdAutoIncrement is called right after executeUpdate and before the statement is closed.
    lingua.setId(getIdAutoIncrement());
    ps.close();
  }

  private void modifica(final Lingua lingua) throws SQLException {
    // The id goes last because it is the WHERE parameter. Both name and code are overwritten on
    // every call.
    final String sql = "UPDATE " + decode("lingua") + " " +
    "SET nome = ?, codice_iso_2_lettere = ? " +
    "WHERE id_lingua = ?";
    PreparedStatement ps = getConnection().prepareStatement(sql);
    int indice = 0;
    indice++; ps.setString(indice, lingua.getNome());
    indice++; ps.setString(indice, lingua.getCodice2Lettere());
    indice++; ps.setInt(indice, lingua.getId());
    ps.executeUpdate();
    ps.close();
  }

  /* (non-Javadoc)
   * @see it.calvirio.grh.dao.def.lingue.LinguaDAO#cancella(int)
   */
  @Override
  public void cancella(final int idLingua) throws SQLException {
    final String sql = "DELETE FROM " + decode("lingua") + " " +
                       "WHERE id_lingua = ?";
    final PreparedStatement ps = getConnection().prepareStatement(sql);
    // Unlike salva, no log entry is written here.
    ps.setInt(1, idLingua);
    ps.executeUpdate();
    ps.close();
  }

  /* (non-Javadoc)
   * @see it.calvirio.grh.dao.def.lingue.LinguaDAO#getLingua(int)
   */
  @Override
  public Lingua getLingua(final int idLingua) throws SQLException {
    final String sql = "SELECT * " +
                       "FROM " + decode("lingua") + " " +
                       "WHERE id_lingua = ? ";

    final PreparedStatement ps = getConnection().prepareStatement(sql);
    int indice = 0;
    indice++; ps.setInt(indice, idLingua);
    final ResultSet rs = ps.executeQuery();
    // Stays null when no row matches the id.
    Lingua lingua = null;
    if(rs.next()) {
      lingua = new Lingua();
      impostaLingua(lingua, rs);
    }
    rs.close();
    ps.close();
    return lingua;
  }

  /* (non-Javadoc)
   * @see it.calvirio.grh.dao.def.lingue.LinguaDAO#getLingue()
   */
  @Override
  public Vector<Lingua> getLingue() throws SQLException {
    // Returns all languages ordered by nome. An empty table yields an empty Vector.
    final String sql = "SELECT * " +
                       "FROM " + decode("lingua") + " " +
                       "ORDER BY nome";
    final PreparedStatement ps = getConnection().prepareStatement(sql);
    final ResultSet rs = ps.executeQuery();
    final Vector<Lingua> lingue = new Vector<Lingua>();
    while(rs.next()) {
      final Lingua lingua = new Lingua();
      impostaLingua(lingua, rs);
      lingue.addElement(lingua);
    }
    rs.close();
    ps.close();
    return lingue;
  }

  private void impostaLingua(final Lingua lingua, final ResultSet rs) throws SQLException {
    // Reads id_lingua, nome and codice_iso_2_lettere, the columns both lookup queries return
    // through SELECT *.
    lingua.setId(rs.getInt("id_lingua"));
    lingua.setNome(rs.getString("nome"));
    lingua.setCodice2Lettere(rs.getString("codice_iso_2_lettere"));
  }
}
