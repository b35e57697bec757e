/*
 * Serves the items of a list and keeps a static cache of item Vectors, keyed by list id and shared
 * by every instance. Reads of a whole list go through the cache. Each method that changes a list's
 * items first drops that list's entry and then runs the DAO call in its own transaction, so the
 * next read reloads from the database. All cache access and these writes run under one static
 * lock, which serializes them across threads. Single-item reads bypass both the cache and the
 * lock.
 */
package it.calvirio.grh.transition.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.dao.def.tabelle.ElementoElencoDAO;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

public class ElementoElencoTransitionBusiness extends GRHTransitionBusiness {

	/**
	 * Shared by all instances, this lock guards the cache and serializes list reads and writes,
	 * including the database work inside them.
	 */
	private static Object lock = new Object();
	
	/**
	 * Entries are added only by getElementiElenco and removed only by the write methods; nothing
	 * else expires them.
	 */
	private static HashMap<Integer,Vector<ElementoElenco>> cache = new HashMap<Integer,Vector<ElementoElenco>>();
	
	public ElementoElencoTransitionBusiness() {
	}
	
	/**
	 * A cache hit returns without touching the database, and callers receive the cached Vector
	 * itself. On a miss the list is loaded and is cached only after the commit and close succeed,
	 * so a failed load leaves no entry.
	 */
	public Vector<ElementoElenco> getElementiElenco(int idElenco) throws CFCException {
		synchronized (lock) {
			Integer key = new Integer(idElenco);
			Vector<ElementoElenco> v = cache.get(key);
			if(v!=null)
				return v;
			Connection con = getConnection();
			try {
				ElementoElencoDAO eeDAO = getElementoElencoDAO(con);
				Vector<ElementoElenco> elementi = eeDAO.getElementiElenco(idElenco);
				con.commit();
				con.close();
				cache.put(key, elementi);
				return elementi;
			} catch (Throwable t) {
				t.printStackTrace();
				try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
				try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
				throw new CFCException(t);
			}
		}
	}
	
	public void elementiElencoAlphabeticalSort(int idElenco) throws CFCException {
		synchronized (lock) {
			Integer key = new Integer(idElenco);
			cache.remove(key);
			Connection con = getConnection();
			try {
				ElementoElencoDAO eeDAO = getElementoElencoDAO(con);
				eeDAO.elementiElencoAlphabeticalSort(idElenco);
				con.commit();
				con.close();
			} catch (Throwable t) {
				t.printStackTrace();
				try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
				try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
				throw new CFCException(t);
			}
		}
	}
	
	public ElementoElenco getElementoElenco(int idElemento) throws CFCException {
		Connection con = getConnection();
		try {
			ElementoElencoDAO eeDAO = getElementoElencoDAO(con);
			ElementoElenco elemento = eeDAO.getElementoElenco(idElemento);
			con.commit();
			con.close();
			return elemento;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public void salva(ElementoElenco ee) throws CFCException {
		synchronized (lock) {
			// The cache key comes from the item's own list, so ee must carry its Elenco. The entry
			// is dropped before the save, even if the save then fails.
			Integer key = new Integer(ee.getElenco().getId());
			cache.remove(key);
			Connection con = getConnection();
			try {
				ElementoElencoDAO eDAO = getElementoElencoDAO(con);
				eDAO.salva(ee);
				con.commit();
				con.close();
			} catch (Throwable t) {
				t.printStackTrace();
				try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
				try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
				throw new CFCException(t);
			}
		}
	}
	
	/**
	 * Returns an empty string on success. When deletion fails with SQL error code 1451, which the
	 * code treats as the item still being linked to an entity, it returns a user message instead.
	 * Any other failure is rethrown as CFCException.
	 */
	public String cancella(int idElementoElenco,int idElenco) throws CFCException {
		synchronized (lock) {
			Integer key = new Integer(idElenco);
			cache.remove(key);
			Connection con = getConnection();
			String errorMessage = "";
			try {
				ElementoElencoDAO eDAO = getElementoElencoDAO(con);
				eDAO.cancella(idElementoElenco);
				con.commit();
				con.close();
			} catch (SQLException t) {  
				t.printStackTrace();
				try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
				try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
				// The rollback and close above run before the error code is read, so the
				// connection is released in both outcomes.
				int errCode = t.getErrorCode();
				if(errCode==1451){ // elemento ancora associato a delle entita'
					errorMessage = "Non \u00e8 possibile cancellare l'elemento perch\u00e8 agganciato ad una entit\u00e0";
				}
				else
					throw new CFCException(t);
			} catch (Throwable t) {
				t.printStackTrace();
				try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
				try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
				throw new CFCException(t);
			}
			return errorMessage;
		}
	}
	
	/**
	 * The list id is used only to clear that list's cache entry, and the DAO receives just the
	 * item id; goDown follows the same pattern.
	 */
	public void goUp(int idElementoElenco,int idElenco) throws CFCException {
		synchronized (lock) {
			Integer key = new Integer(idElenco);
			cache.remove(key);
			Connection con = getConnection();
			try {
				ElementoElencoDAO eDAO = getElementoElencoDAO(con);
				eDAO.goUp(idElementoElenco);
				con.commit();
				con.close();
			} catch (Throwable t) {
				t.printStackTrace();
				try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
				try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
				throw new CFCException(t);
			}
		}
	}
	
	public void goDown(int idElementoElenco,int idElenco) throws CFCException {
		synchronized (lock) {
			Integer key = new Integer(idElenco);
			cache.remove(key);
			Connection con = getConnection();
			try {
				ElementoElencoDAO eDAO = getElementoElencoDAO(con);
				eDAO.goDown(idElementoElenco);
				con.commit();
				con.close();
			} catch (Throwable t) {
				t.printStackTrace();
				try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
				try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
				throw new CFCException(t);
			}
		}
	}

}
