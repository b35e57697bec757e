/*
 * Reads roles and maintains which roles are allowed for an entity type, each call in its own
 * transaction. Every method takes a connection from the inherited getConnection and builds the
 * ElencoDAO, ElementoElencoDAO or ConfRuoliDAO it needs on it. It then commits and closes. Any
 * Throwable is printed, rolled back and rethrown wrapped in CFCException after the connection is
 * closed.
 */
package it.calvirio.grh.transition.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Elenco;
import it.calvirio.grh.dao.def.tabelle.ConfRuoliDAO;
import it.calvirio.grh.dao.def.tabelle.ElementoElencoDAO;
import it.calvirio.grh.dao.def.tabelle.ElencoDAO;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class RuoloTransitionBusiness extends GRHTransitionBusiness {

	/**
	 * Both DAOs work on the same connection, so they share one transaction. The role list is read
	 * first, then passed with tipoEntita and ruoloInModifica to ElementoElencoDAO, which picks the
	 * roles for that entity type.
	 */
	public Vector<ElementoElenco> getRuoliTipoEntita(String tipoEntita, ElementoElenco ruoloInModifica) throws CFCException {
		Connection con = this.getConnection();
		try {
			ElencoDAO eDAO = this.getElencoDAO(con);
			// 94: elenco dei ruoli
			Elenco elenco = eDAO.getElenco(Elenco.ID_ELENCO_RUOLO);
			ElementoElencoDAO eeDAO = this.getElementoElencoDAO(con);
			Vector<ElementoElenco> ruoli = eeDAO.getRuoliTipoEntita(elenco, tipoEntita, ruoloInModifica);
			con.commit();
			con.close();
			return ruoli;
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
	 * A role is an ElementoElenco, so it is read by plain id through the generic element DAO.
	 * Nothing here checks that the element belongs to the role list.
	 */
	public ElementoElenco getRuolo(int idRuolo) throws CFCException {
		Connection con = this.getConnection();
		try {
			ElementoElencoDAO eeDAO = this.getElementoElencoDAO(con);
			ElementoElenco ruolo = eeDAO.getElementoElenco(idRuolo);
			con.commit();
			con.close();
			return ruolo;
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
	 * Each of these three configuration methods runs its own transaction. A caller that checks
	 * esisteTipoEntitaRuolo before calling salvaTipoEntitaRuolo therefore gets two separate
	 * transactions, not one atomic step.
	 */
	public boolean esisteTipoEntitaRuolo(String tipoEntita, int idRuolo) throws CFCException {
		Connection con = this.getConnection();
		try {
			ConfRuoliDAO crDAO = this.getConfRuoliDAO(con);
			boolean esiste = crDAO.esisteRuolo(tipoEntita, idRuolo);
			con.commit();
			con.close();
			return esiste;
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
	
	public void salvaTipoEntitaRuolo(String tipoEntita, int idRuolo) throws CFCException {
		Connection con = this.getConnection();
		try {
			ConfRuoliDAO crDAO = this.getConfRuoliDAO(con);
			crDAO.salva(tipoEntita, idRuolo);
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
	
	public void cancellaTipoEntitaRuolo(String tipoEntita, int idRuolo) throws CFCException {
		Connection con = this.getConnection();
		try {
			ConfRuoliDAO crDAO = this.getConfRuoliDAO(con);
			crDAO.cancella(tipoEntita, idRuolo);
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
