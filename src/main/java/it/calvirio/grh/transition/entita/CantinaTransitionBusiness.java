/*
 * Wraps the winery DAO so that each public operation gets its own connection from getConnection
 * and ends in one commit or one rollback. Each method builds the DAO on that connection, calls it,
 * commits and closes. On any Throwable it prints the trace, rolls back, closes and rethrows the
 * error inside CFCException. Wineries can be duplicated, cancelled, searched, saved, looked up for
 * autocomplete, and loaded singly by name or by id. The two single loads also trace START and END
 * at debug level and send failures to the class logger.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Cantina;
import it.calvirio.grh.business.entita.view.CantinaPerAutocompleteView;
import it.calvirio.grh.dao.def.entita.CantinaDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.CantinaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;
import it.calvirio.grh.util.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CantinaTransitionBusiness extends GRHTransitionBusiness 
{
	/**
	 * Used only by the two getCantina overloads, for debug traces and an error line that carries
	 * the custom stack trace text.
	 */
	private static final Logger _logger = LoggerFactory.getLogger(CantinaTransitionBusiness.class);
	
	public CantinaTransitionBusiness() 
	{
		super();
	}

	/**
	 * Turns the loaded winery itself into the copy and returns it after saving. A null load fails
	 * on setId and ends in a rollback and a CFCException.
	 */
	public Cantina duplica(int idCantina, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			CantinaDAO cDAO = getCantinaDAO(con);
			Cantina c = cDAO.getCantina(idCantina);
			c.setId(0);
			// For example "Cantina Rossi" is saved as "Cantina Rossi (duplicato)"; the id reset to
			// 0 and the cleared categories travel with it.
			c.setNome(c.getNome() + " (duplicato)");
			c.rimuoviTutteCategorie();
			c.setUtentePerLog(utentePerLog);
			
			cDAO.salva(c, new EntitaSalvaParametri());
			
			con.commit();
			con.close();
			
			return c;
		} catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			CantinaDAO cDAO = getCantinaDAO(con);
			Cantina c = cDAO.getCantina(idEntita);
			// The user is set before annulla so the DAO call can attribute the change.
			c.setUtentePerLog(utentePerLog);
			cDAO.annulla(c);
			
			con.commit();
			con.close();
		} catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public RisultatoQuery ricerca(CantinaQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			CantinaDAO cDAO = getCantinaDAO(con);
			
			// Any inspector association is written before the search in the same transaction, and
			// the request is then cleared from the query so the search and the log below do not
			// see it.
			if(query.getIdIspettoreAssocia() != null) {
				cDAO.associaIspettore(query);
				query.setIdIspettoreAssocia(null);
			}
			
			RisultatoQuery risultato = cDAO.ricerca(query);
			// The search log shares the transaction, so if it fails the association and the search
			// are both rolled back.
			getGRHLogDAO(con).inserisciRicerca(query, Cantina.class);
			
			con.commit();
			con.close();
			
			return risultato;
		} catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}


	/**
	 * Same flow as the id overload below, but the lookup goes through the DAO's name-based
	 * getCantina.
	 */
	public Cantina getCantina(String nomecantina) throws CFCException
	{
		_logger.debug("START");
		// Starts as null and is returned after the try, so whatever the DAO returns, null
		// included, reaches the caller unchanged.
		Cantina cantina = null;
		Connection con = getConnection();
		
		try {
			CantinaDAO cDAO = getCantinaDAO(con);
			cantina = cDAO.getCantina(nomecantina);
			
			con.commit();
			con.close();
			
		} catch(Throwable t) {
			// Written before the stderr trace so the failure also shows up in the application log.
			_logger.error("Errore nel recupero della singola istanza cantina => "  + StringUtils.getCustomStackTrace(t));
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		
		_logger.debug("END");
		return cantina;
	}

	public Cantina getCantina(int idCantina) throws CFCException
	{
		_logger.debug("START");
		Cantina cantina = null;
		Connection con = getConnection();
		
		try {
			CantinaDAO cDAO = getCantinaDAO(con);
			cantina = cDAO.getCantina(idCantina);
			
			// Committed although only read, which ends the transaction before close.
			con.commit();
			con.close();
			
		} catch(Throwable t) {
			_logger.error("Errore nel recupero della singola istanza cantina => "  + StringUtils.getCustomStackTrace(t));
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		
		_logger.debug("END");
		return cantina;
	}	
	
	public Cantina salva(Cantina cantina, EntitaSalvaParametri salvaParametri) throws CFCException 
	{
		Connection con = getConnection();
		
		try {
			CantinaDAO cDAO = getCantinaDAO(con);
				cDAO.salva(cantina, salvaParametri);
			
			con.commit();
			con.close();
		} 
		catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		
		// Sent only after a successful commit and outside the try, so a notification problem never
		// rolls back the saved winery.
		sendEmailEntitaModificata(cantina);
		
		return cantina;
	}	
	
	public Vector<CantinaPerAutocompleteView> getCantinePerAutocomplete(String nomeCantina) throws CFCException
	{
		Connection con = getConnection();
		
		try {
			CantinaDAO cDAO = getCantinaDAO(con);
			Vector<CantinaPerAutocompleteView> cantine = cDAO.getCantinePerAutocomplete(nomeCantina);
			
			con.commit();
			con.close();
			
			return cantine;
		} catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * Loads the single autocomplete entry for an id; commit and close follow the same rules as the
	 * other reads.
	 */
	public CantinaPerAutocompleteView getCantinaPerAutocomplete(int idCantina) throws CFCException
	{
		Connection con = getConnection();
		
		try {
			CantinaDAO cDAO = getCantinaDAO(con);
			CantinaPerAutocompleteView c = cDAO.getCantinaPerAutocomplete(idCantina);
			
			con.commit();
			con.close();
			
			return c;
		} catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}	

}
