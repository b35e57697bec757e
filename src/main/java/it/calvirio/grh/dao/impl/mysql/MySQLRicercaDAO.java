/*
 * Shared paging for search DAOs: one base SQL string becomes either a row-count query or a page of
 * at most 20 rows. Subclasses bind the same parameters to both forms through
 * getPreparedStatementRicerca, since the base text and its placeholders are embedded unchanged.
 */
package it.calvirio.grh.dao.impl.mysql;

import cfc.common.CFCException;

import it.calvirio.grh.objects.query.GRHQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MySQLRicercaDAO extends MySQLGamberoRossoDAO{
	
	private static final Logger _logger = LoggerFactory.getLogger(MySQLRicercaDAO.class);
	
	protected String getSQLRicerca(String sqlBase, GRHQuery query, boolean count){
		String sql = sqlBase;
		
		if (count){
			// Wrapping the base query as a derived table, which MySQL requires to carry an alias,
			// counts its rows while keeping its placeholders in place.
			sql = "SELECT COUNT(*) FROM ("+sqlBase+") t";
		}else{
			// For offset 40 this appends LIMIT 40, 20, which returns rows 41 to 60.
			sql  += " LIMIT "+query.getOffset()+", "+20;
		}
		return sql;
	}
	
	protected int getCountRicerca(String sqlBase, GRHQuery query) throws SQLException, CFCException{
		_logger.debug("START");
		
		String sql = getSQLRicerca(sqlBase,query,true);
		
		_logger.debug("SQL prodotta per count ricerca => "+sql);
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		// Binding starts from index 0, and the returned statement is the one executed.
		ps = getPreparedStatementRicerca(ps, 0, query);
		
		ResultSet rs = ps.executeQuery();
		
		int n = 0;
		if (rs.next()){
			n = rs.getInt(1);
		}
		
		rs.close();
		ps.close();
		
		_logger.debug("END");
		return n;
	}
	
	/**
	 * Imposta nel PrepatedStatement passato tutti i parametri utili all'esecuzione della query prodotta dagli altri metodi di questa classe.
	 * @param ps
	 * @param index
	 * @param query
	 * @return
	 * @throws SQLException 
	 */
	public abstract PreparedStatement getPreparedStatementRicerca (PreparedStatement ps, int index, GRHQuery query) throws SQLException, CFCException;
}
