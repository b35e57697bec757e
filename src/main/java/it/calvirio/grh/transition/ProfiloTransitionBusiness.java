/*
 * Searches, lists, loads, saves and deletes profiles. Each method opens a connection, gets a DAO
 * bound to it, commits and closes on success, and on any Throwable rolls back, closes and rethrows
 * as CFCException. Deletion also consults the user DAO on the same connection so the check and the
 * delete share one transaction.
 */
package it.calvirio.grh.transition;

import cfc.common.CFCException;

import it.calvirio.grh.business.Profilo;
import it.calvirio.grh.dao.def.ProfiloDAO;
import it.calvirio.grh.dao.def.UtenteDAO;
import it.calvirio.grh.objects.query.ProfiloQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class ProfiloTransitionBusiness extends GRHTransitionBusiness {

	/**
	 * Runs the search described by the query and returns its result object as given by the DAO.
	 */
	public RisultatoQuery ricerca(ProfiloQuery query) throws CFCException {
		Connection con=getConnection();
		try{
			ProfiloDAO pDAO = getProfiloDAO(con);
			RisultatoQuery risultato = pDAO.ricerca(query);
			con.commit();
			con.close();
			return risultato;
		}catch(Throwable t){
			t.printStackTrace();
			try{con.rollback();}catch(SQLException sqle){sqle.printStackTrace();}
			try{con.close();}catch(SQLException sqle){sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}

	/**
	 * Returns whatever the DAO yields; the connection is committed and closed before the result
	 * reaches the caller.
	 */
	public Vector<Profilo> getProfili() throws CFCException {
		Connection con=getConnection();
		try{
			ProfiloDAO pDAO = getProfiloDAO(con);
			Vector<Profilo> risultato = pDAO.getProfili();
			con.commit();
			con.close();
			return risultato;
		}catch(Throwable t){
			t.printStackTrace();
			try{con.rollback();}catch(SQLException sqle){sqle.printStackTrace();}
			try{con.close();}catch(SQLException sqle){sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}
	
	public Profilo getProfilo(int idProfilo) throws CFCException {
		Connection con=getConnection();
		try{
			ProfiloDAO pDAO = getProfiloDAO(con);
			Profilo p = pDAO.getProfilo(idProfilo);
			con.commit();
			con.close();
			return p;
		}catch(Throwable t){
			t.printStackTrace();
			try{con.rollback();}catch(SQLException sqle){sqle.printStackTrace();}
			try{con.close();}catch(SQLException sqle){sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}
	
	public void salva(Profilo p) throws CFCException {
		Connection con=getConnection();
		try {
			ProfiloDAO pDAO = getProfiloDAO(con);
			pDAO.salva(p);
			con.commit();
			con.close();
		}catch (Throwable t) {
			t.printStackTrace();
			try{con.rollback();}catch(SQLException sqle){sqle.printStackTrace();}
			try{con.close();}catch(SQLException sqle){sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}
	
	/**
	 * Returns a message for the caller to show rather than throwing when the profile cannot be
	 * removed; errors still throw CFCException.
	 */
	public String cancella(int idProfilo) throws CFCException{
		Connection con=getConnection();
		try{
			String grhMessage = null;
			UtenteDAO uDAO = getUtenteDAO(con);
			// A profile linked to any user is kept: the transaction is committed with no change
			// and a refusal message is returned.
			if (!uDAO.isAssociated(idProfilo)) {
				ProfiloDAO pDAO = getProfiloDAO(con);
				pDAO.cancella(idProfilo);
				con.commit();
				con.close();
				grhMessage = "Profilo cancellato con successo!";
			} else {
				// Commit ends the read-only check cleanly before close, matching the success path.
				con.commit();
				con.close();
				grhMessage = "Non è possibile cancellare il profilo, perchè associato.";
			}
			return grhMessage;
		}catch(Throwable t){
			t.printStackTrace();
			try{con.rollback();}catch(SQLException sqle){sqle.printStackTrace();}
			try{con.close();}catch(SQLException sqle){sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}
}
