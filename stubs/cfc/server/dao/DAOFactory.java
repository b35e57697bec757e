/*
 * Small replacement for the CFC framework the code was written against:
 * creates the DAO implementation that a key such as "entita.OlioDAO" names
 * under the factory's package, and hands it the connection.
 */
package cfc.server.dao;

import java.sql.Connection;

import cfc.common.CFCException;

public class DAOFactory {

	private final String pacchetto;

	public DAOFactory(String pacchetto) {
		this.pacchetto = pacchetto;
	}

	public Object getDAO(Connection con, String chiave) throws CFCException {
		try {
			DAO dao = (DAO) Class.forName(pacchetto + "." + chiave).getDeclaredConstructor().newInstance();
			dao.setConnection(con);
			return dao;
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new CFCException(e);
		}
	}
}
