/*
 * Reads, saves and deletes provinces, one transaction per call. Each method gets a connection from
 * the inherited getConnection and builds the DAOs it needs on that connection. It then commits and
 * closes. On any Throwable it prints the trace, rolls back, closes and rethrows the error wrapped
 * in CFCException. The deletion also reads comune counts, so that check and the delete happen in
 * the same transaction.
 */
package it.calvirio.grh.transition.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.Provincia;
import it.calvirio.grh.business.tabelle.Regione;
import it.calvirio.grh.dao.def.tabelle.ProvinciaDAO;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class ProvinciaTransitionBusiness extends GRHTransitionBusiness {

	public Provincia getProvincia(int idProvincia) throws CFCException {
		Connection con = this.getConnection();
		try {
			ProvinciaDAO pDAO = this.getProvinciaDAO(con);
			Provincia provincia = pDAO.getProvincia(idProvincia);
			con.commit();
			con.close();
			return provincia;
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}

	/**
	 * This overload filters by the given Regione. The no-argument overload below asks the DAO for
	 * the unfiltered list.
	 */
	public Vector<Provincia> getProvince(Regione regione) throws CFCException {
		Connection con = this.getConnection();
		try {
			ProvinciaDAO pDAO = this.getProvinciaDAO(con);
			Vector<Provincia> province = pDAO.getProvince(regione);
			con.commit();
			con.close();
			return province;
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}

	public Vector<Provincia> getProvince() throws CFCException {
		Connection con = this.getConnection();
		try {
			ProvinciaDAO pDAO = this.getProvinciaDAO(con);
			Vector<Provincia> province = pDAO.getProvince();
			con.commit();
			con.close();
			return province;
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}

	public void salva(Provincia provincia) throws CFCException {
		Connection con = this.getConnection();
		try {
			ProvinciaDAO pDAO = this.getProvinciaDAO(con);
			pDAO.salva(provincia);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}

	/**
	 * Returns null on success, or an Italian message when comuni still use the province. The count
	 * comes from ComuneDAO on the same connection as the delete.
	 */
	public String cancella(int idProvincia) throws CFCException {
		Connection con = this.getConnection();
		try {
			int nComuni = this.getComuneDAO(con).getNumeriComuneInProvincia(idProvincia);
			String msg = null;
			// For example, 0 comuni deletes the province and msg stays null, and 3 gives the
			// plural message with the count. The else branch handles 1, and also any negative
			// count.
			if (nComuni == 0) {
				ProvinciaDAO pDAO = this.getProvinciaDAO(con);
				pDAO.cancella(idProvincia);
			} else if (nComuni > 1) {
				msg = "Impossibile cancellare la Provincia. Ci sono " + nComuni + " Comuni che la utilizzano.";
			} else {
				msg = "Impossibile cancellare la Provincia. C'è un Comune che la utilizza.";
			}
			// Commit also runs on the refusal paths, where nothing was written.
			con.commit();
			con.close();
			return msg;
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}

}
