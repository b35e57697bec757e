/*
 * Writes, deletes and reloads the dated periods of a Ferie, one ferie_periodo row each, keyed by
 * entity id and an ordine column. Periods are inserted with ordine equal to their 1-based position
 * and read back sorted by ordine, so the list order survives a round trip. Null dates are stored
 * as SQL NULL and read back as null.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import it.calvirio.grh.business.entita.Ferie;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class FeriePeriodoDAO extends MySQLGamberoRossoDAO implements
		it.calvirio.grh.dao.def.entita.FeriePeriodoDAO {
	
	
	@Override
	public void inserisci(int idEntita, Ferie ferie) throws SQLException {
		int n = ferie.getNumeroPeriodi();
		for(int i=0; i<n; i++) {
			Ferie.Periodo periodo = ferie.getPeriodo(i);
			// Ordine starts at 1, so a Ferie with three periods produces rows with ordine 1, 2 and
			// 3.
			inserisci(idEntita, periodo, i + 1);
		}
	}

	
	private void inserisci(int idEntita, Ferie.Periodo periodo, int ordine) throws SQLException {
		String sql = "INSERT INTO " + decode("ferie_periodo") + " "+
		"(id_entita, data_dal, data_al, ordine)"+
		"VALUES (?, ?, ?, ?)";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try {
		int indice = 0;
		indice += 1;
		ps.setInt(indice, idEntita);
		if(periodo.getDataDal()!=null){
			indice += 1;
			// The java.sql.Date is built from the epoch milliseconds of the period date.
			ps.setDate(indice, new Date(periodo.getDataDal().getTime()));
		}else{
			indice += 1;
			ps.setNull(indice, Types.DATE);
		}
		if(periodo.getDataAl()!=null){
			indice += 1;
			ps.setDate(indice, new Date(periodo.getDataAl().getTime()));
		}else{
			indice += 1;
			ps.setNull(indice, Types.DATE);
		}
		indice += 1;
		ps.setInt(indice, ordine);
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	@Override
	public void cancellaPeriodi(int idEntita) throws SQLException {
		String sql = "DELETE FROM " + decode("ferie_periodo") +" " +
		"WHERE id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		ps.setInt(1, idEntita);
		ps.executeUpdate();
		ps.close();
	}

	
	@Override
	public void impostaPeriodi(int idEntita, Ferie ferie) throws SQLException {
		String sql = "SELECT * FROM " + decode("ferie_periodo") +" " +
		"WHERE id_entita = ? " +
		"ORDER BY ordine";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try {
		ps.setInt(1, idEntita);
		ResultSet rs = ps.executeQuery();
		try {
		while (rs.next()) 
			impostaFeriePeriodi(ferie, rs);
		} finally {
			rs.close();
		}
		} finally {
			ps.close();
		}
	}

	
	private void impostaFeriePeriodi(Ferie ferie, ResultSet rs) throws SQLException {
		// the dates may be stored as NULL, see inserisci
		Date sqlDataDal = rs.getDate("data_dal");
		Date sqlDataAl = rs.getDate("data_al");
		// Each non-null SQL date becomes a java.util.Date with the same milliseconds, while a NULL
		// column stays null.
		java.util.Date dataDal = sqlDataDal != null ? new java.util.Date(sqlDataDal.getTime()) : null;
		java.util.Date dataAl = sqlDataAl != null ? new java.util.Date(sqlDataAl.getTime()) : null;
		ferie.aggiungiPeriodo(dataDal, dataAl);
	}
	
}
