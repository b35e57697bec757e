/*
 * Keeps the links between entities and categories in entita_categoria, storing with each link a
 * dotted path of category ids from the root down. salva replaces all links of an entity, and
 * impostaCategorie loads them back. isAssociated tells whether any entity uses a given category.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.tabelle.Categoria;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

public class EntitaCategoriaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.EntitaCategoriaDAO {

	/**
	 * Walks up through the parent ids, putting each ancestor in front of the path. A category 12
	 * whose parent is 5, itself a child of root 1, yields "1.5.12", while a category with no
	 * parent yields just its own id. Each level costs one category lookup.
	 */
	private String getPathRicerca(Categoria cm) throws SQLException, CFCException {
		Categoria c = cm;
		StringBuffer path = new StringBuffer(String.valueOf(c.getId()));
		while (c.getIdCategoriaPadre()!=null) {
			c = getCategoriaDAO().getCategoria(c.getIdCategoriaPadre().intValue());
			path.insert(0, String.valueOf(c.getId()) + ".");
		}
		return path.toString();
	}

	private void cancella(Entita entita) throws SQLException {
		String sql =
			"DELETE FROM " + decode("entita_categoria") + " " +
			"WHERE id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, entita.getId());
		ps.executeUpdate();
		ps.close();
	}

	public void salva(Entita entita) throws SQLException, CFCException {
		// Deletes every existing link of the entity before inserting the current categories, so
		// the stored set ends up equal to the entity's categories.
		cancella(entita);
		Iterator<Categoria> iterator = entita.getCategorie();
		inserisci(entita.getId(), iterator);
    }

	public void inserisci(int idEntita, Iterator<Categoria> iterator) throws SQLException, CFCException {
		String sql =
			"INSERT INTO " + decode("entita_categoria") + " " +
			"(id_entita, id_categoria, path_ricerca) " +
			"VALUES (?, ?, ?)";
		// One prepared statement is reused for every insert; its parameters are overwritten on
		// each pass, and the finally block closes it even if an insert fails.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try {
		while (iterator.hasNext()) {
			Categoria c = iterator.next();
			int idCategoria = c.getId();
			// Skips pairs already stored. After cancella in salva, this drops categories repeated
			// in the iterator; on a direct call it also skips links saved earlier. Each check is a
			// separate query.
			if (!isGiaAssociata(idEntita, idCategoria)) {
				String path = getPathRicerca(c);
				int indice = 0;
				indice++;
				ps.setInt(indice, idEntita);
				indice++;
				ps.setInt(indice, idCategoria);
				indice++;
				ps.setString(indice, path);
				ps.executeUpdate();
			}
		}
		} finally {
			ps.close();
		}
	}

	private boolean isGiaAssociata(int idEntita, int idCategoria) throws SQLException {
		String sql =
			"SELECT COUNT(*) AS cc FROM " + decode("entita_categoria") + " " +
			"WHERE id_entita = ? AND id_categoria = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[1];
		psPrimitiveInt(ps, index, idEntita);
		psPrimitiveInt(ps, index, idCategoria);
		ResultSet rs = ps.executeQuery();
		int count = 0;
		if (rs.next()) {
			count = rsPrimitiveInt(rs, "cc");
		}
		rs.close();
		ps.close();
		// Turns the COUNT into a flag; if no row comes back, the count stays 0 and the result is
		// false.
		return count > 0;
	}

	public void impostaCategorie(Entita entita) throws SQLException, CFCException {
		String sql =
			"SELECT * FROM " + decode("entita_categoria") + " " +
			"WHERE id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, entita.getId());
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			impostaCategoria(entita, rs);
		}
		rs.close();
		ps.close();
	}

	private void impostaCategoria(Entita entita, ResultSet rs) throws SQLException, CFCException {
		Categoria c = getCategoriaDAO().getCategoria(rs.getInt("id_categoria"));
		entita.aggiungiCategoria(c);
	}

	/* (non-Javadoc)
	 * @see it.calvirio.grh.dao.def.entita.EntitaCategoriaDAO#isAssociated(int)
	 */
	public boolean isAssociated(int idCategoria) throws SQLException, CFCException {
		String sql =
			"SELECT COUNT(*) num FROM " + decode("entita_categoria") + " " +
			"WHERE id_categoria = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, idCategoria);
		ResultSet rs = ps.executeQuery();
		int count = 0;
		// True when at least one entity, of any kind, is linked to the category.
		if (rs.next()) count = rs.getInt("num");
		rs.close();
		ps.close();
		return count > 0;
	}
}
