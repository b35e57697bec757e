/*
 * Loads, lists, saves and deletes Lingua records, each call in its own short transaction. Every
 * method gets a connection from the base class, builds a LinguaDAO on it, runs one DAO call, then
 * commits and closes. Any Throwable, checked or not, triggers a rollback and a close, each guarded
 * so their own SQLException is only printed; the cause is then rethrown inside a CFCException.
 */
package it.calvirio.grh.transition.lingue;

import cfc.common.CFCException;

import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.dao.def.lingue.LinguaDAO;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class LinguaTransitionBusiness extends GRHTransitionBusiness {

	public Lingua getLingua(int idLingua) throws CFCException {
		// getConnection sits outside the try, so a failure while obtaining the connection
		// propagates directly and skips the rollback and close handling below.
		Connection con = getConnection();
	    
        try {
            LinguaDAO lDAO = getLinguaDAO(con);
            Lingua lingua = lDAO.getLingua(idLingua);
            
            // Commit comes before close, and the result is returned only after both succeed. A
            // failed commit therefore surfaces as a CFCException instead of a returned value.
            con.commit();
            con.close();
            
            return lingua;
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

	public Vector<Lingua> getLingue() throws CFCException {
		Connection con = getConnection();
	    
        try {
            LinguaDAO lDAO = getLinguaDAO(con);
            Vector<Lingua> lingue = lDAO.getLingue();
            
            con.commit();
            con.close();
            
            return lingue;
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
	 * Whether salva inserts or updates is up to the DAO; this method only makes the change durable
	 * with the commit below.
	 */
	public void salva(Lingua lingua) throws CFCException {
		Connection con = getConnection();
	    
        try {
            LinguaDAO lDAO = getLinguaDAO(con);
            lDAO.salva(lingua);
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
	 * Any exception from the delete rolls the transaction back before it is rethrown as
	 * CFCException, so no partial change is committed.
	 */
	public void cancella(int idLingua) throws CFCException {
		Connection con = getConnection();
	    
        try {
            LinguaDAO lDAO = getLinguaDAO(con);
            lDAO.cancella(idLingua);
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
