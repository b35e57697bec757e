/*
 * Reads lists through the list DAO, with one connection and one transaction per call. Each call
 * commits and closes on success; on any Throwable it rolls back, closes and rethrows as
 * CFCException. Unlike list items, these results are not cached.
 */
package it.calvirio.grh.transition.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.Elenco;
import it.calvirio.grh.dao.def.tabelle.ElencoDAO;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElencoTransitionBusiness extends GRHTransitionBusiness {
	
	/**
	 * Logger
	 */
	private static final Logger _logger = LoggerFactory.getLogger(ElencoTransitionBusiness.class);

	public ElencoTransitionBusiness() {
	}
	
	/**
	 * Commits even though it only reads, and returns the Vector exactly as the DAO gives it.
	 */
	public Vector<Elenco> getElenchi() throws CFCException {
		Connection con = getConnection();
		try {
			ElencoDAO eDAO = getElencoDAO(con);
			Vector<Elenco> elenchi = eDAO.getElenchi();
			con.commit();
			con.close();
			return elenchi;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * Logs START at debug level on entry and then reads the list by id. Errors are printed with
	 * printStackTrace rather than sent to the logger.
	 */
	public Elenco getElenco(int idElenco) throws CFCException {
		final String methodName = "START";
		
		_logger.debug(methodName);
		Connection con = getConnection();
		try {
			ElencoDAO eDAO = getElencoDAO(con);
			Elenco elenco = eDAO.getElenco(idElenco);
			con.commit();
			con.close();
			return elenco;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

}
