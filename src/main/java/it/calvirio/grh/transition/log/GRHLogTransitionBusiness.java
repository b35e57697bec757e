/*
 * Reads and writes log entries through GRHLogDAO, each method in its own transaction. A method
 * commits on success; on any Throwable it rolls back, closes and rethrows the cause as
 * CFCException.
 */
package it.calvirio.grh.transition.log;

import cfc.common.CFCException;

import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.dao.def.log.GRHLogDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.log.GRHLogQuery;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class GRHLogTransitionBusiness extends GRHTransitionBusiness {

	public RisultatoQuery ricerca(GRHLogQuery query) throws CFCException{
		Connection con = getConnection();

		try {
			GRHLogDAO logDAO=getGRHLogDAO(con);
			RisultatoQuery risultato=logDAO.ricerca(query);
			con.commit();
			con.close();
			return risultato;
		} catch(Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch(SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch(SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}

	/**
	 * Records that a user read a business object. The DAO insert receives the object, the user and
	 * the fixed code 'E', and the row is stored only once the commit below succeeds.
	 */
	public void logLettura(GamberoRossoBusiness grb,UtenteRef utente) throws CFCException {
		Connection con = getConnection();

		try {
			GRHLogDAO logDAO=getGRHLogDAO(con);
			logDAO.inserisci(grb,utente,'E');
			con.commit();
			con.close();
		} catch(Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch(SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch(SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}
}
