/*
 * Runs two entity-check searches, one for each query type, and gives each its own connection from
 * the base class. The matching DAO fetches the result, and a search record is inserted through the
 * GRH log DAO in the same transaction. Only after both steps does the method commit and close. Any
 * failure rolls back, closes and rethrows as CFCException.
 */
package it.calvirio.grh.transition.produzione.controlli;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.dao.def.produzione.controlli.ControlloEntitaDAO;
import it.calvirio.grh.dao.def.produzione.controlli.ControlloEntitaTestoDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.produzione.controlli.ControlloEntitaQuery;
import it.calvirio.grh.objects.query.produzione.controlli.ControlloEntitaTestoQuery;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class ControlloTransitionBusiness extends GRHTransitionBusiness {
	
	public ControlloTransitionBusiness() {
	}
	
	/**
	 * Both overloads pass Entita.class to the log, so searches made with either query type are
	 * logged under the same type.
	 */
	public RisultatoQuery ricerca(ControlloEntitaQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			ControlloEntitaDAO ecDAO = getControlloEntitaDAO(con);
			RisultatoQuery risultato = ecDAO.ricerca(query);
			// log ricerca
			getGRHLogDAO(con).inserisciRicerca(query, Entita.class);
			// commit
			con.commit();
			con.close();
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			// If the log insert fails, the search result is discarded as well, because the search
			// and the log share one transaction.
			throw new CFCException(t);
		}
	}
	
	public RisultatoQuery ricerca(ControlloEntitaTestoQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			ControlloEntitaTestoDAO ecDAO = getControlloEntitaTestoDAO(con);
			RisultatoQuery risultato = ecDAO.ricerca(query);
			// log ricerca
			getGRHLogDAO(con).inserisciRicerca(query, Entita.class);
			con.commit();
			con.close();
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

}
