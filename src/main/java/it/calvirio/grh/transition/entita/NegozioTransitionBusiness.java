/*
 * Negozio records are read, searched, saved, duplicated and cancelled, and compact views for
 * autocomplete are looked up, all through a NegozioDAO. Each public method opens its own
 * Connection, commits and closes on success, and on any Throwable rolls back, closes and throws
 * CFCException. A save sends the modification email only after its transaction has committed. The
 * duplicate operation writes START and END debug messages around its work.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Negozio;
import it.calvirio.grh.business.entita.view.NegozioPerAutocompleteView;
import it.calvirio.grh.dao.def.entita.NegozioDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.NegozioQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NegozioTransitionBusiness extends GRHTransitionBusiness {
	
	/**
	 * Class-wide logger, used only to trace entry and successful exit of duplica.
	 */
	private static final Logger _logger = LoggerFactory.getLogger(NegozioTransitionBusiness.class);
	
	/**
	 * Copies a shop in place, setting id 0, appending (duplicato) to the name, removing categories
	 * and setting the log user before the save. For example, a shop named Centro is stored as
	 * Centro (duplicato). The saved instance is returned.
	 */
	public Negozio duplica(int idNegozio, UtenteRef utentePerLog) throws CFCException {
		_logger.debug("START");
		
		// Declared outside the try because the return comes after the catch block.
		Negozio n = null;
		
		Connection con = this.getConnection();
		try{
			NegozioDAO nDAO = getNegozioDAO(con);
			
			n = nDAO.getNegozio(idNegozio);
			
			n.setId(0);
			n.setNome(n.getNome() + " (duplicato)");
			n.rimuoviTutteCategorie();
			n.setUtentePerLog(utentePerLog);
			
			nDAO.salva(n, new EntitaSalvaParametri());
			
			con.commit();
			con.close();
			
		} catch (Throwable t) 
		{
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		
		// Logged only when the copy committed; on failure the exception leaves before this line,
		// so END is missing from the log.
		_logger.debug("END");
		
		return n;
	}

	public RisultatoQuery ricerca(NegozioQuery query) throws CFCException {
		Connection con = this.getConnection();
		try{
			NegozioDAO nDAO = getNegozioDAO(con);
			
			if (query.getIdIspettoreAssocia()!=null)
			{
				nDAO.associaIspettore(query);
				//Annullo il dato da associare per evitare di rifare ogni volta l'associazione
				query.setIdIspettoreAssocia(null);
			}
			// Runs after any inspector association, so the association and the search commit or
			// roll back together with the log entry that follows.
			RisultatoQuery risultato = nDAO.ricerca(query);
			
			this.getGRHLogDAO(con).inserisciRicerca(query, Negozio.class);
			
			con.commit();
			con.close();
			
			return risultato;
		} catch (Throwable t) 
		{
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		
	}
	
	
	

	public Negozio getNegozio(int idNegozio) throws CFCException {
		Connection con = this.getConnection();
		try{
			NegozioDAO nDAO = getNegozioDAO(con);
			Negozio negozio = nDAO.getNegozio(idNegozio);
			con.commit();
			con.close();
			return negozio;
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Returns the same instance it was given, after salva has worked on it and the modification
	 * email has been sent.
	 */
	public Negozio salva(Negozio negozio, EntitaSalvaParametri salvaParametri) throws CFCException {
		Connection con = this.getConnection();
		try{
			NegozioDAO nDAO = getNegozioDAO(con);
			nDAO.salva(negozio, salvaParametri);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		// Outside the try, so an exception from the email call is not wrapped and does not undo
		// the committed save.
		this.sendEmailEntitaModificata(negozio);	
		
		return negozio;
	}
	
	
	
	/**
	 * Loads the shop, sets the user to record in the log, and lets the DAO cancel it; a missing
	 * record ends in a rolled-back CFCException through the NullPointerException on the setter.
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = this.getConnection();
		try{
			NegozioDAO nDAO = getNegozioDAO(con);
			
			Negozio n = nDAO.getNegozio(idEntita);
			n.setUtentePerLog(utentePerLog);
			
			nDAO.annulla(n);
			
			con.commit();
			con.close();
			return;
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}

	}

	/**
	 * Returns the DAO's autocomplete view for one shop id, committing the read before close.
	 */
	public NegozioPerAutocompleteView getNegozioPerAutocompleteView(int idNegozio) throws CFCException {
		Connection con = this.getConnection();
		try{
			NegozioDAO nDAO = getNegozioDAO(con);
			NegozioPerAutocompleteView c = nDAO.getNegozioPerAutocomplete(idNegozio);
			con.commit();
			con.close();
			return c;
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	
	/**
	 * Returns the Vector of autocomplete views the DAO finds for the given name text, as received
	 * from the DAO.
	 */
	public Vector<NegozioPerAutocompleteView> getNegoziPerAutocompleteView(String nomeNegozio) throws CFCException {
		Connection con = this.getConnection();
		try{
			NegozioDAO nDAO = getNegozioDAO(con);
			
			Vector<NegozioPerAutocompleteView> negozi = nDAO.getNegoziPerAutocomplete(nomeNegozio);
			
			con.commit();
			con.close();
			return negozi;
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	
	
}
