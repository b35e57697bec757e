/*
 * Handles Varieta operations, each in its own JDBC transaction. Every method opens a connection,
 * uses a VarietaDAO on it, commits, closes and returns. On any Throwable it rolls back, closes and
 * rethrows inside CFCException. The search path differs from the other methods: it reports
 * failures through an SLF4J logger instead of printStackTrace and logs debug markers around its
 * work. There is also a lookup of combo views filtered by a tipo character.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Varieta;
import it.calvirio.grh.business.entita.view.VarietaPerComboView;
import it.calvirio.grh.dao.def.entita.VarietaDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.VarietaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;
import it.calvirio.grh.util.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VarietaTransitionBusiness extends GRHTransitionBusiness {
	
	/**
	 * Shared by every instance; only ricerca writes to it.
	 */
	private static final Logger _logger = LoggerFactory
			.getLogger(VarietaTransitionBusiness.class);
	
	public VarietaTransitionBusiness() {}
	
	/**
	 * Saves a copy as a new record and returns the saved object. The copy's name gains "
	 * (duplicato)", its categories are cleared and the requesting user is attached.
	 */
	public Varieta duplica(int idVarieta, UtenteRef utentePerLog)
			throws CFCException {
		Connection con = getConnection();
		try {
			VarietaDAO vDAO = getVarietaDAO(con);
			Varieta v = vDAO.getVarieta(idVarieta);
			
			// resetto id per inserimento nuovo record
			v.setId(0);
			// For example, "Nebbiolo" is saved as "Nebbiolo (duplicato)".
			v.setNome(v.getNome() + " (duplicato)");
			v.rimuoviTutteCategorie();
			v.setUtentePerLog(utentePerLog);
			
			// Uses default save parameters, because duplica receives none from its caller.
			vDAO.salva(v, new EntitaSalvaParametri());
			
			con.commit();
			con.close();
			return v;
			
		} catch (Throwable t) {
			// Catching Throwable rolls back even on Errors. Each cleanup step has its own try, so
			// a failing rollback does not stop the close.
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}
	
	/**
	 * Loads the varieta, attaches the user for logging and passes it to the DAO's annulla. Both
	 * steps commit or roll back together.
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog)
			throws CFCException {
		Connection con = getConnection();
		try {
			VarietaDAO vDAO = getVarietaDAO(con);
			Varieta v = vDAO.getVarieta(idEntita);
			v.setUtentePerLog(utentePerLog);
			vDAO.annulla(v);
			con.commit();
			con.close();
			return;
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}
	
	/**
	 * The email notification runs after the try, only once commit and close have succeeded. A
	 * sending failure leaves the save committed.
	 */
	public void salva(Varieta varieta, EntitaSalvaParametri salvaParametri)
			throws CFCException {
		Connection con = getConnection();
		try {
			VarietaDAO vDAO = getVarietaDAO(con);
			vDAO.salva(varieta, salvaParametri);
			
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
		
		// invio notifica email dell'avvenuto salvataggio
		sendEmailEntitaModificata(varieta);
	}
	
	/**
	 * Logs START on entry and END only on success; the failure path throws before reaching END.
	 */
	public RisultatoQuery ricerca(VarietaQuery query) throws CFCException {
		_logger.debug("START");
		// Declared before the try so it can be returned after the END debug line, outside the
		// transaction block.
		RisultatoQuery risultato = null;
		
		Connection con = getConnection();
		try {
			VarietaDAO vDAO = getVarietaDAO(con);
			
			// associo tutte le varieta della ricerca all'ispettore passato
			if (query.getIdIspettoreAssocia() != null) {
				// effettuo le insert della relazione
				vDAO.associaIspettore(query);
				// riporto il valore di nuovo a null in modo che non associ
				// all'ispettore anche il
				// risultato della query successiva
				query.setIdIspettoreAssocia(null);
			}
			
			// Runs after idIspettoreAssocia has been cleared, so the search never repeats the
			// association. The result already includes any links inserted above.
			risultato = vDAO.ricerca(query);
			
			// inserisco log ricerca utente
			getGRHLogDAO(con).inserisciRicerca(query, Varieta.class);
			
			con.commit();
			con.close();
		} catch (Throwable t) {
			// StringUtils.getCustomStackTrace turns the Throwable into text so the whole trace
			// lands in one error entry. Cleanup failures below still go to standard error.
			_logger.error("Errore nella ricerca delle varieta => "
					+ StringUtils.getCustomStackTrace(t));
			
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
		
		_logger.debug("END");
		
		return risultato;
	}
	
	/**
	 * Commits even for a read, ending the transaction before close.
	 */
	public Varieta getVarieta(int idVarieta) throws CFCException {
		Connection con = getConnection();
		try {
			VarietaDAO vDAO = getVarietaDAO(con);
			Varieta varieta = vDAO.getVarieta(idVarieta);
			con.commit();
			con.close();
			return varieta;
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}
	
	/**
	 * Returns the DAO's combo views for the given tipo within one committed transaction,
	 * rethrowing any failure as CFCException.
	 */
	public Vector<VarietaPerComboView> getVarietaPerComboView(char tipo)
			throws CFCException {
		Connection con = getConnection();
		try {
			VarietaDAO vDAO = getVarietaDAO(con);
			Vector<VarietaPerComboView> varieta = vDAO
					.getVarietaPerComboView(tipo);
			con.commit();
			con.close();
			return varieta;
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}
	
}
