/*
 * MySQL base for the DAOs: it passes table names through unchanged, reads the server's current
 * date and fetches the id produced by the latest AUTO_INCREMENT insert.
 */
package it.calvirio.grh.dao.impl.mysql;

import cfc.common.util.DateUtilities;

import it.calvirio.grh.dao.impl.GamberoRossoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;

public class MySQLGamberoRossoDAO extends GamberoRossoDAO{

	
	/**
	 * Returns the name as given, so subclasses' SQL uses table names literally.
	 */
	protected String decode(String resourceName){
		return resourceName;
	}
	
	/**
	 * MySQL's error code for a delete or update blocked by a row that a foreign key still
	 * references; compare it with SQLException.getErrorCode().
	 */
	protected static final int ERROR_FK_VIOLATED = 1451;
	
	/**
	 * Ottiene la data di sistema
	 */
	@Override
	public Date getSystemDate(Connection con) throws SQLException,ParseException {
		// The day-month-year format drops the time, so the Date carries only the server's calendar
		// day, not the JVM clock.
		String sql = "SELECT DATE_FORMAT(NOW(), '%d-%m-%Y')";
		PreparedStatement ps = con.prepareStatement(sql);
		ResultSet rs = ps.executeQuery();
		rs.next();
		String strDate = rs.getString(1);
		rs.close();
		ps.close();
		Date d = DateUtilities.getDate(strDate);
		return d;
	}
	
	/**
	 * Ottiene l'id generato da una colonna AUTO INCREMENT, immediatamente dopo un insert (usa il LAST_INSERT_ID)
	 */
	protected int getIdAutoIncrement() throws SQLException {
		// LAST_INSERT_ID is kept per connection, so call this on the same connection right after
		// the insert; if no row comes back, 0 is returned.
		String sqlID = "SELECT LAST_INSERT_ID() ";
		PreparedStatement psID = getConnection().prepareStatement(sqlID);
		ResultSet rsID = psID.executeQuery();
		int id = 0;
		if (rsID.next()) {
			id = rsID.getInt(1);
		}
		
		rsID.close();
		psID.close();
		
		return id;
	}
	
}
