/*
 * Runs each Convenzione operation (copy, annul, save, search, load by id) in its own transaction.
 * The connection comes from the base class and is shared by every DAO call in that method. On
 * success the connection is committed and closed. On any Throwable the trace is printed, the work
 * rolled back and the connection closed, and the original error is rethrown inside a CFCException.
 * Failures of the rollback or close are only printed.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Convenzione;
import it.calvirio.grh.dao.def.entita.ConvenzioneDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ConvenzioneQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class ConvenzioneTransitionBusiness extends GRHTransitionBusiness {
	/**
	 * Makes a copy from the loaded instance: id set to 0, " (duplicato)" appended to the name and
	 * all categories removed, then saved with default parameters. The same instance is returned to
	 * the caller, and a failure commits nothing.
	 */
	public Convenzione duplica(int idConvenzione, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			ConvenzioneDAO cDAO = getConvenzioneDAO(con);
			Convenzione c = cDAO.getConvenzione(idConvenzione);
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
	 * Loading first gives the annul call a full object carrying the user to log. Both steps share
	 * one transaction.
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			ConvenzioneDAO cDAO = getConvenzioneDAO(con);
			Convenzione c = cDAO.getConvenzione(idEntita);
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
	 * Saves with the caller's parameters. If the save throws, the email below is never reached.
	 */
	public void salva(Convenzione convenzione, EntitaSalvaParametri salvaParametri) throws CFCException {
		Connection con = getConnection();
		try {
			ConvenzioneDAO cDAO = getConvenzioneDAO(con);
			cDAO.salva( convenzione, salvaParametri );
			
			con.commit();
			con.close();
		} catch ( Throwable t ) {
			t.printStackTrace();
			try {con.rollback();} catch (SQLException sqle) {sqle.printStackTrace();}
			try {con.close();} catch (SQLException sqle) {sqle.printStackTrace();}
			throw new CFCException(t);
		}
		// Runs after the commit and close, outside the try block. An exception here is not rolled
		// back or wrapped, and the saved data is already committed.
		sendEmailEntitaModificata(convenzione);
	}
	
	public RisultatoQuery ricerca(ConvenzioneQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			ConvenzioneDAO cDAO = getConvenzioneDAO(con);
			
			// A requested inspector association is written before the search, inside the same
			// transaction. If the search or log insert fails, it is undone too.
			if ( query.getIdIspettoreAssocia() != null ) {
				cDAO.associaIspettore(query);
				// This changes the caller's query object. The search and the logged query lose the
				// inspector id, and reusing the query will not associate again.
				query.setIdIspettoreAssocia( null );
			}			
			RisultatoQuery risultato = cDAO.ricerca(query);
			
			// The search is logged with the Convenzione class before the commit, so the log row
			// and the association are committed together.
			getGRHLogDAO(con).inserisciRicerca( query, Convenzione.class );
			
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

	public Convenzione getConvenzione(int idConvenzione) throws CFCException {
		Connection con = getConnection();
		try {
			ConvenzioneDAO cDAO = getConvenzioneDAO(con);
			Convenzione convenzione = cDAO.getConvenzione(idConvenzione);
			
			con.commit();
			con.close();
			
			return convenzione;
		} catch ( Throwable t ) {
			t.printStackTrace();
			try {con.rollback();} catch (SQLException sqle) {sqle.printStackTrace();}
			try {con.close();} catch (SQLException sqle) {sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}
}
