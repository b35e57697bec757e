/*
 * Stores the ordered list of export countries for an entity with anagrafica in eca_paese_export.
 * salva replaces all of the entity's rows, and imposta reads them back in stored order.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.EntitaConAnagrafica;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ECAPaeseExportDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.ECAPaeseExportDAO {

	public void salva(EntitaConAnagrafica entita) throws SQLException {
		// Saving replaces everything: the old rows are deleted first, so reordering or removing
		// countries needs no comparison, and an empty list leaves the entity with no rows.
		cancella(entita.getId());
		int n = entita.getNumeroPaesiExport();
		for (int i=0;i<n;i++) {
			ElementoElenco paeseExport = entita.getPaeseExport(i);
			// ordine is 1-based, so the first country in the list is stored with ordine 1.
			inserisci(entita, paeseExport, i + 1);
		}
	}

	private void inserisci(EntitaConAnagrafica entita, ElementoElenco paeseExport, int ordine) throws SQLException {
		String sql =
			"INSERT INTO " + decode("eca_paese_export") + " " +
			"(id_entita, id_nazione, ordine)" +
			"VALUES (?, ?, ?)";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, entita.getId());
		indice++;
		ps.setInt(indice, paeseExport.getId());
		indice++;
		ps.setInt(indice, ordine);
		ps.executeUpdate();
		ps.close();
	}

	public void cancella(int idEntita) throws SQLException {
		String sql =
			"DELETE FROM " + decode("eca_paese_export") + " " +
			"WHERE id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		ps.setInt(1, idEntita);
		ps.executeUpdate();
		ps.close();
	}

	public void imposta(EntitaConAnagrafica entita) throws SQLException, CFCException {
		String sql =
			"SELECT * FROM " + decode("eca_paese_export") + " " +
			"WHERE id_entita = ? " +
			"ORDER BY ordine";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		ps.setInt(1, entita.getId());
		ResultSet rs = ps.executeQuery();
		try {
			while (rs.next()) {
				imposta(entita, rs);
			}
		} finally {
			rs.close();
			ps.close();
		}
	}

	private void imposta(EntitaConAnagrafica entita, ResultSet rs) throws SQLException, CFCException {
		ElementoElenco paeseExport = getElementoElencoDAO().getElementoElenco(rs.getInt("id_nazione"));
		entita.aggiungiPaeseExport(paeseExport);
	}

}
