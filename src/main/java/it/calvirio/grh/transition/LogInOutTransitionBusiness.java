/*
 * Writes one login/logout audit record in its own transaction, passing the record's action code to
 * the DAO too.
 */
package it.calvirio.grh.transition;

import cfc.common.CFCException;

import it.calvirio.grh.business.LogInOut;
import it.calvirio.grh.dao.def.log.GRHLogDAO;

import java.sql.Connection;
import java.sql.SQLException;

public class LogInOutTransitionBusiness extends GRHTransitionBusiness {

	public void inserisci(LogInOut loginout) throws CFCException {
		Connection con=getConnection();
		try {
			// transazione
			GRHLogDAO gDAO = getGRHLogDAO(con);
			gDAO.inserisci(loginout, loginout.getAction());
			con.commit();
			con.close();
		}catch (Throwable t) {
			t.printStackTrace();
			try{con.rollback();}catch(SQLException sqle){sqle.printStackTrace();}
			try{con.close();}catch(SQLException sqle){sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}
}
