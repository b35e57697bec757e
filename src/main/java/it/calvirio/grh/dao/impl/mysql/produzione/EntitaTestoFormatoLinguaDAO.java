/*
 * Ties the EntitaTestoFormatoLinguaDAO interface to the MySQL base DAO without adding queries or
 * fields.
 */
package it.calvirio.grh.dao.impl.mysql.produzione;

import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

/**
 * Implementazione MySQL del DAO EntitaTestoFormatoLinguaDAO
 */
public class EntitaTestoFormatoLinguaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.EntitaTestoFormatoLinguaDAO {

	/**
	 * The body is empty, so construction does only the superclass's work.
	 */
	public EntitaTestoFormatoLinguaDAO() {

	}

}
