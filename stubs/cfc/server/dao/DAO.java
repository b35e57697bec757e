/*
 * Small replacement for the CFC framework the code was written against:
 * the base of every DAO, holding the connection its factory hands it.
 */
package cfc.server.dao;

import java.sql.Connection;

public abstract class DAO {

	private Connection connection = null;

	public Connection getConnection() {
		return connection;
	}

	void setConnection(Connection connection) {
		this.connection = connection;
	}
}
