/*
 * Manages notes attached to an entity: lists them for an entity or for one user, fetches one,
 * saves and deletes. Public methods each own a connection and a transaction, committing and
 * closing on success and rolling back, closing and rethrowing as CFCException on any Throwable.
 * Saving is split in two. salva(EntitaNota) wraps the transaction around salva(Connection,
 * EntitaNota), which does only the DAO write, so other transition classes can add a note inside a
 * transaction they already hold.
 */
package it.calvirio.grh.transition.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.produzione.EntitaNota;
import it.calvirio.grh.dao.def.produzione.EntitaNotaDAO;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class EntitaNotaTransitionBusiness extends GRHTransitionBusiness {

	public Vector<EntitaNota> getListaEntitaNota(int idEntita) throws CFCException {
		Connection con = getConnection();
	    
        try {
            EntitaNotaDAO enDAO = getEntitaNotaDAO(con);
            Vector<EntitaNota> lista = enDAO.getListaEntitaNota(idEntita);
            
            con.commit();
            con.close();
            
            return lista;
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
	 * Follows the same transaction pattern as getListaEntitaNota, but hands the user to the DAO
	 * together with the entity id.
	 */
	public Vector<EntitaNota> getListaEntitaNotaPerUtente(UtenteRef utente, int idEntita) throws CFCException {
		Connection con = getConnection();
	    
        try {
            EntitaNotaDAO enDAO = getEntitaNotaDAO(con);
            Vector<EntitaNota> lista = enDAO.getListaEntitaNotaPerUtente(utente, idEntita);
            
            con.commit();
            con.close();
            
            return lista;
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
	 * The note is returned as the DAO produced it, with no null check here, so an unknown id
	 * yields whatever the DAO returns for it.
	 */
	public EntitaNota getEntitaNota(int idEntitaNota) throws CFCException {
		Connection con = getConnection();
	    
        try {
            EntitaNotaDAO enDAO = getEntitaNotaDAO(con);
            EntitaNota en = enDAO.getEntitaNota(idEntitaNota);
            
            con.commit();
            con.close();
            
            return en;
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

	public void salva(EntitaNota en) throws CFCException {
		Connection con = getConnection();
	    
        try {
            // Delegates to the connection-taking overload so the write logic lives in one place;
            // this overload adds only the commit, rollback and close.
            salva(con, en);
            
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
	 * Never commits, rolls back or closes: the caller owns the connection and its transaction.
	 * SQLException passes through unwrapped so the caller's own handler decides what to do.
	 * EntitaTestoTransitionBusiness.salva uses this to store a note in the same commit as the
	 * text.
	 */
	public void salva(Connection con, EntitaNota en) throws CFCException, SQLException {
	    EntitaNotaDAO enDAO = getEntitaNotaDAO(con);
	    enDAO.salva(en);
	}

	/**
	 * Deletes by note id in its own transaction; any exception undoes the uncommitted delete
	 * before being rethrown.
	 */
	public void cancella(int idEntitaNota) throws CFCException {
		Connection con = getConnection();
	    
        try {
            EntitaNotaDAO enDAO = getEntitaNotaDAO(con);
            enDAO.cancella(idEntitaNota);
            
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
