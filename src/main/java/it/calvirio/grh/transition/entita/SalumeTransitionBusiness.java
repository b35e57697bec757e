/*
 * Runs each Salume operation in its own JDBC transaction. Every method gets a connection from the
 * inherited getConnection, builds a SalumeDAO on it, calls the DAO, then commits and closes. Any
 * Throwable is printed, rolled back and rethrown wrapped in CFCException. No state is kept between
 * calls, so the methods can be called in any order.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Salume;
import it.calvirio.grh.dao.def.entita.SalumeDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.SalumeQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class SalumeTransitionBusiness extends GRHTransitionBusiness
{
	public SalumeTransitionBusiness()
	{
		
	}
	
	/**
	 * Loads the salume, strips what must not be copied and saves it as a new record in the same
	 * transaction. It returns the same object that salva received.
	 */
	public Salume duplica(int idSalume, UtenteRef utentePerLog) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			SalumeDAO sDAO = getSalumeDAO(con);
			Salume s = sDAO.getSalume(idSalume);
			
			// resetto id per inserimento nuovo record
			s.setId(0);
			// The copy keeps the original name plus a marker, so "Coppa" becomes "Coppa
			// (duplicato)".
			s.setNome(s.getNome() + " (duplicato)");
			// The valuation year and value, the categories and the related entities are all
			// cleared, so the copy starts without any of them.
			s.setAnnoValutazione(null);
			s.setValoreValutazione(null);
			s.rimuoviTutteCategorie();
			s.rimuoviTutteEntitaRelazionate();
			// Overwrites any user carried by the loaded record, so the save is logged under the
			// user who asked for the duplicate.
			s.setUtentePerLog(utentePerLog);
			
			sDAO.salva(s, new EntitaSalvaParametri());
			
			con.commit();
			con.close();
			return s;
			
		}
		catch (Throwable t)
		{
			// Catching Throwable means even Errors trigger a rollback. Rollback and close sit in
			// separate try blocks, so a failing rollback still lets the close be attempted.
			t.printStackTrace();
			try { con.rollback(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * The record is loaded, tagged with the requesting user and handed to the DAO's annulla. Load
	 * and annul share one transaction.
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			SalumeDAO sDAO = getSalumeDAO(con);
			Salume s = sDAO.getSalume(idEntita);
			s.setUtentePerLog(utentePerLog);
			sDAO.annulla(s);
			con.commit();
			con.close();
			return;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			try { con.rollback(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * The association inserts, the search and the search log all run on one connection, so a
	 * failure in any of them also rolls back the association. The caller's query is changed in
	 * place: its idIspettoreAssocia stays null afterwards, even when a later step fails.
	 */
	public RisultatoQuery ricerca(SalumeQuery query) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			SalumeDAO sDAO = getSalumeDAO(con);
			
			//associo tutti i salumi della ricerca all'ispettore passato
			if(query.getIdIspettoreAssocia() != null)
			{
				// effettuo le insert della relazione
				sDAO.associaIspettore(query);
				// riporto il valore di nuovo a null in modo che non associ all'ispettore anche il
				// risultato della query successiva
				query.setIdIspettoreAssocia(null);
			}
			
			RisultatoQuery risultato = sDAO.ricerca(query);
			
			// inserisco log ricerca utente
			getGRHLogDAO(con).inserisciRicerca(query, Salume.class);
			
			con.commit();
			con.close();
			return risultato;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			try { con.rollback(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	public Salume getSalume(int idSalume) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			SalumeDAO sDAO = getSalumeDAO(con);
			Salume salume = sDAO.getSalume(idSalume);
			// Commits even though only a read happened, so the connection is closed with no
			// transaction left open.
			con.commit();
			con.close();
			return salume;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			try { con.rollback(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * The email notification runs after the try, only once commit and close have succeeded. A
	 * failure while sending therefore cannot undo the committed save.
	 */
	public void salva(Salume salume, EntitaSalvaParametri salvaParametri) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			SalumeDAO sDAO = getSalumeDAO(con);
			sDAO.salva(salume, salvaParametri);
			
			con.commit();
			con.close();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			try { con.rollback(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		
		// invio notifica email dell'avvenuto salvataggio
		sendEmailEntitaModificata(salume);
	}
}
