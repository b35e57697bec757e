/*
 * Reads, saves and deletes regions for callers, with one database transaction per method call.
 * Each method takes a connection from the inherited getConnection, builds a RegioneDAO on it,
 * delegates and then commits and closes. On any Throwable it prints the trace, rolls back, closes
 * and rethrows the error as CFCException. No state lives in the instance between calls.
 */
package it.calvirio.grh.transition.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Regione;
import it.calvirio.grh.dao.def.tabelle.RegioneDAO;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class RegioneTransitionBusiness extends GRHTransitionBusiness {


	public Regione getRegione(int idRegione) throws CFCException {
		Connection con = this.getConnection();
		try {
			RegioneDAO rDAO = this.getRegioneDAO(con);
			Regione regione = rDAO.getRegione(idRegione);
			con.commit();
			con.close();
			return regione;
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
	 * Filters regions by the nation given as an ElementoElenco. The no-argument overload below
	 * returns the DAO's full list.
	 */
	public Vector<Regione> getRegioni(ElementoElenco nazione) throws CFCException {
		Connection con = this.getConnection();
		try {
			RegioneDAO rDAO = this.getRegioneDAO(con);
			Vector<Regione> regioni = rDAO.getRegioni(nazione);
			con.commit();
			con.close();
			return regioni;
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

	public Vector<Regione> getRegioni() throws CFCException {
		Connection con = this.getConnection();
		try {
			RegioneDAO rDAO = this.getRegioneDAO(con);
			Vector<Regione> regioni = rDAO.getRegioni();
			con.commit();
			con.close();
			return regioni;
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
	 * Commits only if the DAO's salva returns normally. Otherwise the catch block rolls the
	 * transaction back.
	 */
	public void salva(Regione regione) throws CFCException {
		Connection con = this.getConnection();
		try {
			RegioneDAO rDAO = this.getRegioneDAO(con);
			rDAO.salva(regione);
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
	 * Deletes by id straight through the DAO. Unlike the province deletion, no usage count is
	 * checked here, so the DAO or database decides what happens to a region still in use. Any
	 * exception surfaces as CFCException after rollback.
	 */
	public void cancella(int idRegione) throws CFCException {
		Connection con = this.getConnection();
		try {
			RegioneDAO rDAO = this.getRegioneDAO(con);
			rDAO.cancella(idRegione);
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

}
