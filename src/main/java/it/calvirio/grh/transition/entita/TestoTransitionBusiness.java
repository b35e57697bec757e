/*
 * Handles Testo operations, each in one JDBC transaction. Every method opens a connection, uses a
 * TestoDAO on it, commits and closes. On any Throwable it rolls back, closes and rethrows inside
 * CFCException. Duplication also walks every Formato known to the FormatoDAO, so per-format
 * versions of the text are saved as new records together with the copy.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Testo;
import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.dao.def.entita.TestoDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.TestoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class TestoTransitionBusiness extends GRHTransitionBusiness
{
	public TestoTransitionBusiness()
	{
		
	}
	
	/**
	 * Copies a testo and its per-format versions into new records in one transaction. It returns
	 * the object passed to salva.
	 */
	public Testo duplica(int idTesto, UtenteRef utentePerLog) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			TestoDAO tDAO = getTestoDAO(con);
			Testo t = tDAO.getTesto(idTesto);
			
			// resetto id per inserimento nuovo record
			t.setId(0);
			// anche le versioni per formato sono nuovi record (i loro id restano al testo originale)
			for (Formato formato : getFormatoDAO(con).getFormati())
				if (t.getTestoFormato(formato) != null) t.getTestoFormato(formato).setIdTestoFormato(0);
			// For example, "Guida" becomes "Guida (duplicato)".
			t.setNome(t.getNome() + " (duplicato)");
			// Categories are not carried over to the copy. The per-format versions, with their ids
			// reset, are carried over.
			t.rimuoviTutteCategorie();
			t.setUtentePerLog(utentePerLog);
			
			tDAO.salva(t, new EntitaSalvaParametri());
			
			con.commit();
			con.close();
			return t;
			
		}
		catch (Throwable t)
		{
			// Here t is the caught Throwable; the Testo named t in the try block is out of scope.
			t.printStackTrace();
			try { con.rollback(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); }
			catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * The load and the annul run on one connection, so they succeed or roll back together.
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			TestoDAO tDAO = getTestoDAO(con);
			Testo t = tDAO.getTesto(idEntita);
			t.setUtentePerLog(utentePerLog);
			tDAO.annulla(t);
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
	 * The association inserts, the search and the log entry are committed together. Before the
	 * search runs, idIspettoreAssocia is cleared on the caller's query, and it stays cleared even
	 * if a later step fails.
	 */
	public RisultatoQuery ricerca(TestoQuery query) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			TestoDAO tDAO = getTestoDAO(con);
			
			//associo tutti i testi della ricerca all'ispettore passato
			if(query.getIdIspettoreAssocia() != null)
			{
				// effettuo le insert della relazione
				tDAO.associaIspettore(query);
				// riporto il valore di nuovo a null in modo che non associ all'ispettore anche il
				// risultato della query successiva
				query.setIdIspettoreAssocia(null);
			}
			
			// The result is read before commit, so it reflects any association inserts made just
			// above.
			RisultatoQuery risultato = tDAO.ricerca(query);
			
			// inserisco log ricerca utente
			getGRHLogDAO(con).inserisciRicerca(query, Testo.class);
			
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
	 * Saves in one transaction. The email notification follows only once commit and close succeed,
	 * so an exception from the save means no email.
	 */
	public void salva(Testo testo, EntitaSalvaParametri salvaParametri) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			TestoDAO tDAO = getTestoDAO(con);
			tDAO.salva(testo, salvaParametri);
			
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
		sendEmailEntitaModificata(testo);
	}
	
	/**
	 * Commits even though only a read happened, ending the transaction before close.
	 */
	public Testo getTesto(int idTesto) throws CFCException
	{
		Connection con = getConnection();
		try
		{
			TestoDAO tDAO = getTestoDAO(con);
			Testo testo = tDAO.getTesto(idTesto);
			con.commit();
			con.close();
			return testo;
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
}
