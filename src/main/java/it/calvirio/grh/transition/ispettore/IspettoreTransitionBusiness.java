/*
 * Serves lookups scoped to an inspector user: a search over product-entity links, and the list of
 * editorial products tied to that inspector. Each public method opens its own connection and
 * builds a DAO on it. On success it commits and closes; on any Throwable it rolls back, closes and
 * rethrows the cause wrapped in CFCException.
 */
package it.calvirio.grh.transition.ispettore;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeDAO;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeEntitaDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.ispettore.IspettoreQuery;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class IspettoreTransitionBusiness extends GRHTransitionBusiness {

	
	/**
	 * Passes the query and the inspector straight to the entity-link DAO and returns the
	 * RisultatoQuery as the DAO built it, with no filtering here.
	 */
	public RisultatoQuery ricerca(IspettoreQuery query,UtenteRef ispettore) throws CFCException {
		Connection con = getConnection();
	    
        try {
            ProdottoEditorialeEntitaDAO peeDAO=getProdottoEditorialeEntitaDAO(con);
            RisultatoQuery risultato=peeDAO.ricerca(query,ispettore);
           
            con.commit();
            con.close();
            
            return risultato;
        } catch(Throwable t) {
            t.printStackTrace();
            try {
                // Rollback is attempted even for read-only work so the connection is left with no
                // open transaction. Its own failure is only printed, so the original cause is
                // still the one rethrown.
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
	 * soloAperti is a Boolean object passed through unchanged, so a null value reaches the DAO as
	 * is.
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialePerIspettore(UtenteRef ispettore,Boolean soloAperti) throws CFCException {
		Connection con = getConnection();
	    
        try {
            ProdottoEditorialeDAO peDAO=getProdottoEditorialeDAO(con);
            Vector<ProdottoEditorialeRef> prodottiEditoriale=peDAO.getProdottiEditorialePerIspettore(ispettore,soloAperti);
           
            con.commit();
            con.close();
            
            return prodottiEditoriale;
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
