/*
 * Ties the EntitaTestoFormatoDAO interface to the MySQL base DAO without adding any queries.
 */
package it.calvirio.grh.dao.impl.mysql.produzione;

import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

/**
 * Implementazione MySQL del DAO EntitaTestoFormatoDAO
 */
public class EntitaTestoFormatoDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.EntitaTestoFormatoDAO {
	
	/**
	 * Any setup happens in the implicitly called superclass constructor.
	 */
	public EntitaTestoFormatoDAO() {
		
	}

}
