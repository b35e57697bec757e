/*
 * Runs each chain operation in its own database transaction. Every public method takes a
 * connection from the base class and passes it to a CatenaDAO or EntitaDAO, so all reads, writes
 * and log rows of one call share that connection. On success the method commits and closes. On any
 * Throwable it prints the trace, rolls back, closes and rethrows the original wrapped in a
 * CFCException. Failures of the rollback or close are only printed, so the error the caller sees
 * is always the first one.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Catena;
import it.calvirio.grh.business.entita.CatenaRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.dao.def.entita.CatenaDAO;
import it.calvirio.grh.dao.def.entita.EntitaDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.CatenaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class CatenaTransitionBusiness extends GRHTransitionBusiness {
	public CatenaTransitionBusiness() {
		
	}
	
	/**
	 * Loads the chain and turns that same instance into a copy: its id is set to 0, " (duplicato)"
	 * is appended to its name and all its categories are removed, before it is saved with default
	 * save parameters. The instance returned is the one passed to salva, so the caller sees
	 * whatever the save left on it. If the load or the save throws, nothing is committed.
	 */
	public Catena duplica(int idCatena, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			CatenaDAO cDAO = getCatenaDAO(con);
			Catena c = cDAO.getCatena(idCatena);
			c.setId(0);
			c.setNome(c.getNome() + " (duplicato)");
			c.rimuoviTutteCategorie();
			c.setUtentePerLog(utentePerLog);
			
			cDAO.salva(c, new EntitaSalvaParametri());
			con.commit();
			con.close();
			
			return c;
		} catch (Throwable t) {
			t.printStackTrace();
			try {con.rollback();} catch (SQLException sqle) {sqle.printStackTrace();}
			try {con.close();} catch (SQLException sqle) {sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}
	
	/**
	 * The full chain is loaded first so that the annul call gets an object carrying the user to
	 * log. The load and the annul run in the same transaction.
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			CatenaDAO cDAO = getCatenaDAO(con);
			Catena c = cDAO.getCatena(idEntita);
			c.setUtentePerLog(utentePerLog);
			cDAO.annulla(c);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {con.rollback();} catch (SQLException sqle) {sqle.printStackTrace();}
			try {con.close();} catch (SQLException sqle) {sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}
	
	/**
	 * Reads chain references of the given type through the generic entity DAO rather than the
	 * chain DAO. The commit only ends the read transaction.
	 */
	public Vector<EntitaRef> getCateneEntitaRef (String tipoCatena) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaDAO eDAO = getEntitaDAO(con);
			Vector<EntitaRef> catene = eDAO.getCateneEntitaRef(tipoCatena);
			
			con.commit();
			con.close();
			
			return catene;
		} catch (Throwable t) {
			t.printStackTrace();
			try {con.rollback();} catch (SQLException sqle) {sqle.printStackTrace();}
			try {con.close();} catch (SQLException sqle) {sqle.printStackTrace();}
			throw new CFCException(t);
		}		
	}
	
	public RisultatoQuery ricerca(CatenaQuery query) throws CFCException {

		Connection con = getConnection();
		try {
			CatenaDAO cDAO = getCatenaDAO(con);
			
			// When the query asks for an inspector association, it is written before the search
			// and in the same transaction. A failed search or log insert therefore undoes the
			// association as well.
			if ( query.getIdIspettoreAssocia() != null ) {
				cDAO.associaIspettore(query);
				// Clearing the field changes the caller's query object. The search and the logged
				// query below no longer carry the inspector id, and reusing the same query will
				// not repeat the association.
				query.setIdIspettoreAssocia( null );
			}			
			RisultatoQuery risultato = cDAO.ricerca(query);
			
			// The search is logged with the chain class before the commit, so the log row is kept
			// or lost together with the association.
			getGRHLogDAO(con).inserisciRicerca( query, Catena.class );
			
			con.commit();
			con.close();
			return risultato;
		} catch ( Throwable t ) {
			t.printStackTrace();
			try {con.rollback();} catch (SQLException sqle) {sqle.printStackTrace();}
			try {con.close();} catch (SQLException sqle) {sqle.printStackTrace();}
			throw new CFCException(t);
		}		
	}
	
	/**
	 * Saves with the caller's parameters. If the save throws, no email is sent.
	 */
	public void salva(Catena catena, EntitaSalvaParametri salvaParametri) throws CFCException {
		Connection con = getConnection();
		try {
			CatenaDAO cDAO = getCatenaDAO(con);
			cDAO.salva( catena, salvaParametri );
			
			con.commit();
			con.close();
		} catch ( Throwable t ) {
			t.printStackTrace();
			try {con.rollback();} catch (SQLException sqle) {sqle.printStackTrace();}
			try {con.close();} catch (SQLException sqle) {sqle.printStackTrace();}
			throw new CFCException(t);
		}
		// Runs only after the commit and close, outside the try block. An exception from it is not
		// wrapped or rolled back here, and the saved data is already committed.
		sendEmailEntitaModificata(catena);
	}
	
	public Catena getCatena(int idCatena) throws CFCException {
		Connection con = getConnection();
		try {
			CatenaDAO cDAO = getCatenaDAO(con);
			Catena catena = cDAO.getCatena(idCatena);
			
			con.commit();
			con.close();
			
			return catena;
		} catch ( Throwable t ) {
			t.printStackTrace();
			try {con.rollback();} catch (SQLException sqle) {sqle.printStackTrace();}
			try {con.close();} catch (SQLException sqle) {sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}
	
	/**
	 * Same read as getCatena, but it returns the DAO's CatenaRef form instead of the full Catena.
	 */
	public CatenaRef getCatenaRef(int idCatena) throws CFCException {
		Connection con = getConnection();
		try {
			CatenaDAO cDAO = getCatenaDAO(con);
			CatenaRef catena = cDAO.getCatenaRef(idCatena);
			
			con.commit();
			con.close();
			
			return catena;
		} catch ( Throwable t ) {
			t.printStackTrace();
			try {con.rollback();} catch (SQLException sqle) {sqle.printStackTrace();}
			try {con.close();} catch (SQLException sqle) {sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}
}
