/*
 * Reads, saves and deletes zones of a comune, each call in its own database transaction. Each
 * method takes a connection from the inherited getConnection, builds a ZonaDAO on it and makes one
 * DAO call, then commits and closes. On any Throwable it prints the trace, rolls back, closes and
 * rethrows the error as CFCException. There are full Zona forms and lighter ZonaRef forms of the
 * reads, plus a filtered lookup for autocomplete.
 */
package it.calvirio.grh.transition.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.Zona;
import it.calvirio.grh.business.tabelle.ZonaRef;
import it.calvirio.grh.dao.def.tabelle.ZonaDAO;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class ZonaTransitionBusiness extends GRHTransitionBusiness {

	/**
	 * The Zona and ZonaRef versions of each read go through separate DAO methods. Both list forms
	 * are keyed by the comune id, and the single-zone forms by the zone id.
	 */
	public Vector<Zona> getZone(int idComune) throws CFCException {
		Connection con = this.getConnection();
		try {
			ZonaDAO zDAO = this.getZonaDAO(con);
			Vector<Zona> zone = zDAO.getZone(idComune);
			con.commit();
			con.close();
			return zone;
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
			// t is wrapped rather than replaced, so the DAO's original failure stays the cause of
			// the CFCException.
			throw new CFCException(t);
		}
	}

	public Vector<ZonaRef> getZoneRef(int idComune) throws CFCException {
		Connection con = this.getConnection();
		try {
			ZonaDAO zDAO = this.getZonaDAO(con);
			Vector<ZonaRef> zone = zDAO.getZoneRef(idComune);
			con.commit();
			con.close();
			return zone;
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

	public Zona getZona(int idZona) throws CFCException {
		Connection con = this.getConnection();
		try {
			ZonaDAO zDAO = this.getZonaDAO(con);
			Zona zona = zDAO.getZona(idZona);
			con.commit();
			con.close();
			return zona;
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

	public ZonaRef getZonaRef(int idZona) throws CFCException {
		Connection con = this.getConnection();
		try {
			ZonaDAO zDAO = this.getZonaDAO(con);
			ZonaRef zona = zDAO.getZonaRef(idZona);
			con.commit();
			con.close();
			return zona;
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
	 * Commit is reached only if the DAO's salva returns normally. Otherwise the catch block rolls
	 * the transaction back.
	 */
	public void salva(Zona zona) throws CFCException {
		Connection con = this.getConnection();
		try {
			ZonaDAO zDAO = this.getZonaDAO(con);
			zDAO.salva(zona);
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
	 * Deletes by id with no usage check in this layer. A DAO or database failure rolls back and
	 * surfaces as CFCException.
	 */
	public void cancella(int idZona) throws CFCException {
		Connection con = this.getConnection();
		try {
			ZonaDAO zDAO = this.getZonaDAO(con);
			zDAO.cancella(idZona);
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
	 * Narrows the comune's ZonaRef list by descrizioneZona for autocomplete. How the text is
	 * matched is decided by ZonaDAO.
	 */
	public Vector<ZonaRef> getZoneRefPerAutocomplete(int idComune, String descrizioneZona) throws CFCException {
		Connection con = this.getConnection();
		try {
			ZonaDAO zDAO = this.getZonaDAO(con);
			Vector<ZonaRef> zone = zDAO.getZoneRefPerAutocomplete(idComune, descrizioneZona);
			con.commit();
			con.close();
			return zone;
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
