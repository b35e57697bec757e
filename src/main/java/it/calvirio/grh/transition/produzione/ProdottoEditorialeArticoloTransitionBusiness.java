/*
 * Lists, fetches, saves and deletes the articles of an editorial product through
 * ProdottoEditorialeArticoloDAO. Each method opens a connection, builds the DAO on it, makes one
 * call, then commits and closes. Any Throwable leads to a rollback and a close, each guarded so
 * their own SQLException is only printed. The original cause is then rethrown wrapped in
 * CFCException.
 */
package it.calvirio.grh.transition.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.produzione.ProdottoEditorialeArticolo;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeArticoloDAO;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class ProdottoEditorialeArticoloTransitionBusiness extends GRHTransitionBusiness {

	/**
	 * The product reference is passed straight to the DAO, and the Vector of articles comes back
	 * as the DAO built it.
	 */
	public Vector<ProdottoEditorialeArticolo> getArticoli(ProdottoEditorialeRef pe) throws CFCException {
		Connection con = getConnection();
	    
        try {
            ProdottoEditorialeArticoloDAO peaDAO=getProdottoEditorialeArticoloDAO(con);
            Vector<ProdottoEditorialeArticolo> articoli=peaDAO.getArticoli(pe);
            
            con.commit();
            con.close();
            
            return articoli;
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
            // The cause is kept inside the CFCException, so callers can still reach the original
            // exception.
            throw new CFCException(t);
        }
	}

	/**
	 * The lookup is by the article's own id, not by the product it belongs to.
	 */
	public ProdottoEditorialeArticolo getArticolo(int idProdottoEditorialeArticolo) throws CFCException {
		Connection con = getConnection();
	    
        try {
            ProdottoEditorialeArticoloDAO peaDAO=getProdottoEditorialeArticoloDAO(con);
            ProdottoEditorialeArticolo pea=peaDAO.getArticolo(idProdottoEditorialeArticolo);
            
            con.commit();
            con.close();
            
            return pea;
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
	 * Whatever the DAO writes becomes durable only at the commit below; an exception before that
	 * point undoes the write through the rollback.
	 */
	public void salva(ProdottoEditorialeArticolo pea) throws CFCException {
		Connection con = getConnection();
	    
        try {
            ProdottoEditorialeArticoloDAO peaDAO=getProdottoEditorialeArticoloDAO(con);
            peaDAO.salva(pea);
            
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

	/**
	 * Deletes by article id as its own transaction; if the DAO call or the commit fails,
	 * uncommitted changes are rolled back before the CFCException is thrown.
	 */
	public void cancella(int idProdottoEditorialeArticolo) throws CFCException {
		Connection con = getConnection();
	    
        try {
            ProdottoEditorialeArticoloDAO peaDAO=getProdottoEditorialeArticoloDAO(con);
            peaDAO.cancella(idProdottoEditorialeArticolo);
            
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
