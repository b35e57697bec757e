/*
 * Small replacement for the CFC framework the code was written against:
 * JDBC connections from a URL, user and password, autocommit off (every
 * caller commits or rolls back).
 */
package cfc.server.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import cfc.common.CFCException;

public class ConnectionFactory {

	private final String url;
	private final String utente;
	private final String password;

	public ConnectionFactory(String url, String utente, String password) {
		this.url = url;
		this.utente = utente;
		this.password = password;
	}

	public Connection getConnection() throws CFCException {
		try {
			Connection con = DriverManager.getConnection(url, utente, password);
			con.setAutoCommit(false);
			return con;
		} catch (SQLException e) {
			throw new CFCException(e);
		}
	}
}
