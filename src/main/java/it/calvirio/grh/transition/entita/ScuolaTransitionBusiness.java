/*
 * Runs each Scuola operation as one short transaction on a fresh connection: build a ScuolaDAO,
 * call it, commit, close. On any Throwable the work is rolled back, the connection is closed, and
 * the cause is rethrown inside CFCException. SQLExceptions from that cleanup are only printed, so
 * they never hide the original cause.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Scuola;
import it.calvirio.grh.dao.def.entita.ScuolaDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ScuolaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class ScuolaTransitionBusiness extends GRHTransitionBusiness
{
	public ScuolaTransitionBusiness()
	{
		
	}
	
	/**
	 * Copies a scuola into a new record and returns the object that was saved. Only the id, the
	 * name and the categories are changed. Every other field is saved exactly as it was loaded.
	 */
	public Scuola duplica(int idScuola, UtenteRef utentePerLog) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			ScuolaDAO sDAO = getScuolaDAO(con);
			Scuola s = sDAO.getScuola(idScuola);
			
			// resetto id per inserimento nuovo record
			s.setId(0);
			// For example, "Liceo Verdi" is saved as "Liceo Verdi (duplicato)".
			s.setNome(s.getNome() + " (duplicato)");
			s.rimuoviTutteCategorie();
			s.setUtentePerLog(utentePerLog);
			
			// Uses default save parameters, because the caller passes none to duplica.
			sDAO.salva(s, new EntitaSalvaParametri());
			
			con.commit();
			con.close();
			return s;
			
		}
		catch (Throwable t)
		{
			// Reached also when con.close throws after a successful commit. In that case the
			// rollback has nothing left to undo, and the error still reaches the caller as
			// CFCException.
			t.printStackTrace();
			try { con.rollback(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * Loads by id, attaches the user for logging and asks the DAO to annul the record, all inside
	 * one transaction.
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			ScuolaDAO sDAO = getScuolaDAO(con);
			Scuola s = sDAO.getScuola(idEntita);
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
	 * Runs in a fixed order: optional association of the matching records, then the search, then a
	 * log entry recording the search against Scuola.class. Everything is committed together.
	 */
	public RisultatoQuery ricerca(ScuolaQuery query) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			ScuolaDAO sDAO = getScuolaDAO(con);
			
			//associo tutte le scuole della ricerca all'ispettore passato
			if(query.getIdIspettoreAssocia() != null)
			{
				// effettuo le insert della relazione
				sDAO.associaIspettore(query);
				// riporto il valore di nuovo a null in modo che non associ all'ispettore anche il
				// risultato della query successiva
				query.setIdIspettoreAssocia(null);
			}
			
			// By the time this runs, idIspettoreAssocia is null, so the search itself never
			// triggers a second association.
			RisultatoQuery risultato = sDAO.ricerca(query);
			
			// inserisco log ricerca utente
			getGRHLogDAO(con).inserisciRicerca(query, Scuola.class);
			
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
	
	public Scuola getScuola(int idScuola) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			ScuolaDAO sDAO = getScuolaDAO(con);
			Scuola scuola = sDAO.getScuola(idScuola);
			// A read-only fetch still commits, which ends the transaction before the connection is
			// closed.
			con.commit();
			con.close();
			return scuola;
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
	 * Saves in one transaction and sends the change notification only after the commit. If the
	 * save throws, no email is sent.
	 */
	public void salva(Scuola scuola, EntitaSalvaParametri salvaParametri) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			ScuolaDAO sDAO = getScuolaDAO(con);
			sDAO.salva(scuola, salvaParametri);
			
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
		sendEmailEntitaModificata(scuola);
	}
}
