/*
 * Stores an entity's holiday data as one ferie row plus child period and language rows, which two
 * helper DAOs maintain. Saving is a full replace: cancella removes the children and the main row,
 * then inserisci writes the main row followed by its periods and languages. Loading reads the main
 * row and, if one is found, fills a new Ferie with its periods and languages before attaching it
 * to the entity.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.entita.Ferie;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FerieDAO extends MySQLGamberoRossoDAO implements
		it.calvirio.grh.dao.def.entita.FerieDAO {
	
	
	@Override
	public void salva(Entita entita) throws SQLException, CFCException {
		// Deleting first makes saving a replace, so when getFerie() is null the entity ends up
		// with no holiday rows at all.
		cancella(entita.getId());
		Ferie ferie = entita.getFerie();
		if(ferie!=null)
			inserisci(entita.getId(), ferie);
	}

	
	private void inserisci(int idEntita, Ferie ferie) throws SQLException, CFCException {
		String sql = "INSERT INTO " + decode("ferie") + " "+
		"(id_entita, note_esercente, descrizione)"+
		"VALUES (?, ?, ?)";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try {
			int[] index = new int[] {0};
			psPrimitiveIntZeroNull(ps,index, idEntita);
			psString(ps, index, ferie.getNoteEsercente());
			psString(ps, index, ferie.getDescrizione());
			ps.executeUpdate();
		} finally {
			ps.close();
		}
		getFeriePeriodoDAO().inserisci(idEntita, ferie);
		getFerieLinguaDAO().inserisci(idEntita, ferie);
	}
	
	@Override
	public void cancella(int idEntita) throws SQLException, CFCException {
		// Child rows are removed before the ferie row they belong to.
		getFeriePeriodoDAO().cancellaPeriodi(idEntita);
		getFerieLinguaDAO().cancellaLingue(idEntita);
		String sql = "DELETE FROM " + decode("ferie") +" " +
		"WHERE id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try {
			int[] index = new int[] {0};
			psPrimitiveInt(ps, index, idEntita);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	@Override
	public void impostaFerie(Entita entita) throws SQLException, CFCException {
		String sql = "SELECT * FROM " + decode("ferie") +" " +
		"WHERE id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try {
			int[] index = new int[] {0};
			psPrimitiveInt(ps, index, entita.getId());
			ResultSet rs = ps.executeQuery();
			try {
				// Only the first matching row is used; with no row, the entity's ferie is left as
				// it was.
				if(rs.next())
					impostaFerie(entita, rs);
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
	}

	private void impostaFerie(Entita entita, ResultSet rs) throws SQLException, CFCException {
		Ferie ferie = new Ferie();
		ferie.setNoteEsercente(rsString(rs, "note_esercente"));
		ferie.setDescrizione(rsString(rs, "descrizione"));
		getFeriePeriodoDAO().impostaPeriodi(entita.getId(), ferie);
		getFerieLinguaDAO().impostaLingue(entita.getId(), ferie);
		entita.setFerie(ferie);
	}

	
}
