/*
 * Exposes Servizio operations, each in its own JDBC transaction. Each method opens a connection,
 * obtains a ServizioDAO bound to it, performs one DAO call or a fixed sequence of them, commits
 * and closes. On failure the work is rolled back, the connection is closed, and the cause travels
 * up as CFCException. Saves also send an email notification once committed.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Servizio;
import it.calvirio.grh.dao.def.entita.ServizioDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ServizioQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class ServizioTransitionBusiness extends GRHTransitionBusiness
{
	public ServizioTransitionBusiness()
	{
		
	}
	
	/**
	 * Returns a copy stored as a new record. It has id 0 before the save, a name ending in "
	 * (duplicato)", no categories, and the requesting user set for logging.
	 */
	public Servizio duplica(int idServizio, UtenteRef utentePerLog) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			ServizioDAO sDAO = getServizioDAO(con);
			Servizio s = sDAO.getServizio(idServizio);
			
			// resetto id per inserimento nuovo record
			s.setId(0);
			// For example, the name "Visite" becomes "Visite (duplicato)" on the copy.
			s.setNome(s.getNome() + " (duplicato)");
			s.rimuoviTutteCategorie();
			s.setUtentePerLog(utentePerLog);
			
			// The load and the insert share the connection, so a failed insert leaves no partial
			// copy after the rollback.
			sDAO.salva(s, new EntitaSalvaParametri());
			
			con.commit();
			con.close();
			return s;
			
		}
		catch (Throwable t)
		{
			// printStackTrace writes to standard error. The caller only ever sees CFCException
			// wrapping the original Throwable.
			t.printStackTrace();
			try { con.rollback(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * A failure while loading or annulling rolls back both steps, because they run on the same
	 * connection.
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			ServizioDAO sDAO = getServizioDAO(con);
			Servizio s = sDAO.getServizio(idEntita);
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
	 * If idIspettoreAssocia is set, every servizio matching the query is linked to that inspector
	 * before the search runs. The field is then cleared on the caller's object. The search result
	 * and a log of the search are committed together with those links.
	 */
	public RisultatoQuery ricerca(ServizioQuery query) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			ServizioDAO sDAO = getServizioDAO(con);
			
			//associo tutti i servizi della ricerca all'ispettore passato
			if(query.getIdIspettoreAssocia() != null)
			{
				// effettuo le insert della relazione
				sDAO.associaIspettore(query);
				// riporto il valore di nuovo a null in modo che non associ all'ispettore anche il
				// risultato della query successiva
				query.setIdIspettoreAssocia(null);
			}
			
			// The result is read before commit, so it reflects any association inserts made just
			// above.
			RisultatoQuery risultato = sDAO.ricerca(query);
			
			// inserisco log ricerca utente
			getGRHLogDAO(con).inserisciRicerca(query, Servizio.class);
			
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
	
	/**
	 * Commits even for a plain read, closing the transaction before the connection.
	 */
	public Servizio getServizio(int idServizio) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			ServizioDAO sDAO = getServizioDAO(con);
			Servizio servizio = sDAO.getServizio(idServizio);
			con.commit();
			con.close();
			return servizio;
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
	 * The notification email is sent only after commit and close succeed. A sending failure cannot
	 * roll back the save.
	 */
	public void salva(Servizio servizio, EntitaSalvaParametri salvaParametri) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			ServizioDAO sDAO = getServizioDAO(con);
			sDAO.salva(servizio, salvaParametri);
			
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
		sendEmailEntitaModificata(servizio);
	}
	
}
