/*
 * Runs municipality operations, one transaction per call. A connection from the base class is
 * passed to a ComuneDAO, committed and closed on success, and rolled back, closed and rethrown as
 * a CFCException on any Throwable. Besides copy, annul, search and save, it offers lookups by id
 * or by name plus province code, autocomplete views, and a batch that geocodes municipalities
 * without coordinates. The batch differs from the other methods: it absorbs each item's geocoding
 * error and commits periodically. A later failure therefore rolls back only the items since its
 * last commit.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Comune;
import it.calvirio.grh.business.entita.ComuneRef;
import it.calvirio.grh.business.entita.view.ComunePerAutocompleteView;
import it.calvirio.grh.dao.def.entita.ComuneDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ComuneQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;
import it.calvirio.grh.util.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComuneTransitionBusiness extends GRHTransitionBusiness {
	/**
	 * Used only by getComuneRef(int). The other methods print traces to standard error.
	 */
	private static final Logger _logger = LoggerFactory.getLogger(ComuneTransitionBusiness.class);

	
	public ComuneTransitionBusiness() {
		
	}
	
	/**
	 * Copies a municipality: the loaded instance gets id 0, " (duplicato)" appended to its name
	 * and no categories, and is then saved with default parameters. That same instance is
	 * returned. A failure at any step commits nothing.
	 */
	public Comune duplica(int idComune, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			ComuneDAO cDAO = getComuneDAO(con);
			Comune c = cDAO.getComune(idComune);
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
	 * The load comes first so that the annul call receives a full municipality carrying the user
	 * to log, in one transaction.
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			ComuneDAO cDAO = getComuneDAO(con);
			Comune c = cDAO.getComune(idEntita);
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
	
	public RisultatoQuery ricerca(ComuneQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			ComuneDAO cDAO = getComuneDAO(con);
			
			// Any requested inspector association is written first, in the same transaction as the
			// search and its log row. A failure later in the method undoes it.
			if ( query.getIdIspettoreAssocia() != null ) {
				cDAO.associaIspettore(query);
				// Clearing the id changes the caller's query, so neither the search nor the logged
				// query carries it. Reusing the query will not associate again.
				query.setIdIspettoreAssocia( null );
			}			
			RisultatoQuery risultato = cDAO.ricerca(query);
			
			getGRHLogDAO(con).inserisciRicerca( query, Comune.class );
			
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
	 * Returns the DAO's autocomplete views for the typed name. Which names match is decided by the
	 * DAO.
	 */
	public Vector<ComunePerAutocompleteView> getComuniPerAutocomplete(String nomeComune) throws CFCException {		
		Connection con = getConnection();
		try {
			ComuneDAO cDAO = getComuneDAO(con);
			Vector<ComunePerAutocompleteView> comuni = cDAO.getComuniPerAutocomplete(nomeComune);
			
			con.commit();
			con.close();
			
			return comuni;
		} catch (Throwable t) {
			t.printStackTrace();
			try {con.rollback();} catch (SQLException sqle) {sqle.printStackTrace();}
			try {con.close();} catch (SQLException sqle) {sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}
	
	/**
	 * Builds the autocomplete view from an existing municipality reference. The overload below
	 * takes a bare id instead.
	 */
	public ComunePerAutocompleteView getComunePerAutocomplete(ComuneRef comune) throws CFCException {		
		Connection con = getConnection();
		try {
			ComuneDAO cDAO = getComuneDAO(con);
			ComunePerAutocompleteView c = cDAO.getComunePerAutocomplete(comune);
			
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
	
	public ComunePerAutocompleteView getComunePerAutocomplete(int idComune) throws CFCException {		
		Connection con = getConnection();
		try {
			ComuneDAO cDAO = getComuneDAO(con);
			ComunePerAutocompleteView c = cDAO.getComunePerAutocomplete(idComune);
			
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
	 * Resolves a reference from nomeComune and siglaProvincia together. Whatever the DAO returns
	 * when nothing matches is passed through unchanged.
	 */
	public ComuneRef getComuneRef(String nomeComune, String siglaProvincia) throws CFCException {
		Connection con = getConnection();
		try {
			ComuneDAO cDAO = getComuneDAO(con);
			ComuneRef c = cDAO.getComuneRef(nomeComune, siglaProvincia);
			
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

	public void salva(Comune comune, EntitaSalvaParametri salvaParametri) throws CFCException {
		Connection con = getConnection();
		try {
			ComuneDAO cDAO = getComuneDAO(con);
			cDAO.salva( comune, salvaParametri );
			
			con.commit();
			con.close();
		} catch ( Throwable t ) {
			t.printStackTrace();
			try {con.rollback();} catch (SQLException sqle) {sqle.printStackTrace();}
			try {con.close();} catch (SQLException sqle) {sqle.printStackTrace();}
			throw new CFCException(t);
		}
		// Sent only after a successful commit and close. An exception from it reaches the caller
		// unwrapped, with the save already committed.
		sendEmailEntitaModificata(comune);
	}
	
	public Comune getComune(int idComune) throws CFCException {
		Connection con = getConnection();
		try {
			ComuneDAO cDAO = getComuneDAO(con);
			Comune comune = cDAO.getComune(idComune);
			
			con.commit();
			con.close();
			
			return comune;
		} catch ( Throwable t ) {
			t.printStackTrace();
			try {con.rollback();} catch (SQLException sqle) {sqle.printStackTrace();}
			try {con.close();} catch (SQLException sqle) {sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}
	
	/**
	 * Same read as the name-based getComuneRef, but keyed on the id. Unlike the other methods, it
	 * reports failures through the class logger with a custom stack trace and logs START and END
	 * at debug level. The reference is returned after the connection is closed.
	 */
	public ComuneRef getComuneRef(int idComune) throws CFCException {
		_logger.debug("START");
		
		ComuneRef comune = null;
		
		Connection con = getConnection();
		try {
			ComuneDAO cDAO = getComuneDAO(con);
			comune = cDAO.getComuneRef(idComune);
			
			con.commit();
			con.close();
		} catch ( Throwable t ) {
			_logger.error("Errore nel recupero dei riferimenti comune => " + StringUtils.getCustomStackTrace(t));
			
			try {con.rollback();} catch (SQLException sqle) {sqle.printStackTrace();}
			try {con.close();} catch (SQLException sqle) {sqle.printStackTrace();}
			throw new CFCException(t);
		}
		
		_logger.debug("END");
		
		return comune;
	}
	
	/**
	 * Fetches municipalities without geolocation, passing numeroComuni to the DAO. For each one it
	 * stores either coordinates or the failing status code. Progress and results are printed to
	 * standard output.
	 */
	public void popolaGeolocalizzazioneInBatch(Integer numeroComuni) throws CFCException {
		Connection con = getConnection();
		try {
			ComuneDAO cDAO = getComuneDAO(con);
			
			Vector<Comune> lista = cDAO.getListaComuniNonGeolocalizzati(numeroComuni);
			
			int n = lista.size();
			for ( int i = 0; i < n; i++ ) {
				Comune c = lista.elementAt(i);
				
				// The address is the municipality name followed by its province name when a
				// province is set. Without a province, only the name is used.
				StringBuffer address = new StringBuffer("");
				appendInAddress(address, c.getNome());
				if ( c.getProvincia() != null ) {
					appendInAddress(address, c.getProvincia().getNome());
				}
				
				System.out.println("ID: " + c.getId());
				System.out.println(address);
				
				// Exceptions from geocoding or from either DAO write are caught per item and only
				// printed. One bad municipality does not stop the batch or undo the others. An
				// Error still reaches the outer handler.
				try {
					String[] split = getGeolocalizzazioneCSV(address.toString());
					// The reply is split into fields: index 0 is the status code. Only when it
					// equals "OK" are indexes 1 and 2 read as latitude and longitude.
					String statusCode = split[0];
					System.out.println(statusCode);
					if ( "OK".equals(statusCode) ) {
						String latitudine = split[1];
						String longitudine = split[2];
						// Every municipality geocoded by this batch gets the fixed zoom 10.
						int zoom = 10;
						
						System.out.println(c.getId() + "," + c.getTipoEntita() + "," + c.getNome());
						
						cDAO.impostaGeolocalizzazione(c.getId(), latitudine, longitudine, zoom);
					} else {
						// For any status other than "OK", only that status code is stored for the
						// municipality, without coordinates.
						cDAO.impostaGeoStatusCode(c.getId(), statusCode);
					}
				} catch (Exception e) {e.printStackTrace();}
				
				// commit periodico per non tenere aperta una transazione troppo lunga
				if ( i % 50 == 0 ) {
					// The test runs after each item, starting at i = 0. With 120 items, commits
					// follow indexes 0, 50 and 100, and the final commit covers indexes 101 to
					// 119.
					con.commit();
				}
			}
			
			con.commit();
			con.close();
			System.out.println("fine!");
		} catch (Throwable t) {
			t.printStackTrace();
			// Only the work since the last periodic commit is undone here. Earlier groups of items
			// stay saved.
			try {con.rollback();} catch (SQLException sqle) {sqle.printStackTrace();}
			try {con.close();} catch (SQLException sqle) {sqle.printStackTrace();}
			throw new CFCException(t);
		}		
	}
}
