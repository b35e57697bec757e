/*
 * Runs each DenominazioneProdotto operation (duplicate, cancel, save, search, single load and
 * autocomplete lookups) as one transaction on a fresh connection from the inherited getConnection.
 * The work itself is delegated to a DenominazioneProdottoDAO built on that connection. Every
 * method has the same shape: DAO calls, then commit, then close, then return. On any Throwable it
 * prints the trace, tries rollback and close, and rethrows the cause wrapped in CFCException. No
 * state is kept between calls, so the methods can be invoked in any order.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.DenominazioneProdotto;
import it.calvirio.grh.business.entita.view.DenominazioneProdottoPerAutocompleteView;
import it.calvirio.grh.dao.def.entita.DenominazioneProdottoDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.DenominazioneProdottoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class DenominazioneProdottoTransitionBusiness  extends GRHTransitionBusiness {

	/**
	 * Turns the loaded record object itself into the copy and saves it, so a name "Alfa" is stored
	 * as "Alfa (duplicato)". Every other loaded field is kept, but categories are not. The same
	 * instance is returned after commit.
	 */
	public DenominazioneProdotto duplica(int idDenominazioneProdotto, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			DenominazioneProdottoDAO dpDAO = getDenominazioneProdottoDAO(con);
			DenominazioneProdotto d = dpDAO.getDenominazioneProdotto(idDenominazioneProdotto);
			// Resetting the id to 0 stops the object from carrying the source record's id when it
			// reaches salva.
			d.setId(0);
			d.setNome(d.getNome() + " (duplicato)");
			d.rimuoviTutteCategorie();
			d.setUtentePerLog(utentePerLog);
			// Default save parameters are used, so the copy never receives caller-supplied save
			// options.
			dpDAO.salva(d, new EntitaSalvaParametri());
			con.commit();
			con.close();
			return d;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Loads the record first because the DAO's annulla takes the entity rather than the id. It
	 * also needs the user stamped on it for logging.
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			DenominazioneProdottoDAO dpDAO = getDenominazioneProdottoDAO(con);
			DenominazioneProdotto dp = dpDAO.getDenominazioneProdotto(idEntita);
			dp.setUtentePerLog(utentePerLog);
			dpDAO.annulla(dp);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public void salva(DenominazioneProdotto denominazioneProdotto, EntitaSalvaParametri salvaParametri) throws CFCException {
		Connection con = getConnection();
		try {
			DenominazioneProdottoDAO dpDAO = getDenominazioneProdottoDAO(con);
			dpDAO.salva(denominazioneProdotto, salvaParametri);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		// Reached only after commit and close succeed, since the catch block always throws. A save
		// that was rolled back therefore sends no change e-mail.
		sendEmailEntitaModificata(denominazioneProdotto);
	}

	public RisultatoQuery ricerca(DenominazioneProdottoQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			DenominazioneProdottoDAO dpDAO = getDenominazioneProdottoDAO(con);
			// A pending inspector association runs in the same transaction as the search and its
			// log entry. A failure in either later step rolls the association back too.
			if(query.getIdIspettoreAssocia() != null) {
				dpDAO.associaIspettore(query);
				// Clearing the field on the caller's own query object keeps it out of the search
				// and the logged query. It also means resubmitting the same object will not repeat
				// the association.
				query.setIdIspettoreAssocia(null);
			}
			
			RisultatoQuery risultato = dpDAO.ricerca(query);
			// The log entry records the query and the entity class inside the transaction. A
			// failed log write therefore also undoes any inspector association made above.
			getGRHLogDAO(con).inserisciRicerca(query, DenominazioneProdotto.class);
			con.commit();
			con.close();
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * A read-only load that still commits before closing, so the connection goes back with its
	 * transaction ended.
	 */
	public DenominazioneProdotto getDenominazioneProdotto(int idDenominazioneProdotto) throws CFCException {
		Connection con = getConnection();
		try {
			DenominazioneProdottoDAO dpDAO = getDenominazioneProdottoDAO(con);
			DenominazioneProdotto denominazioneProdotto = dpDAO.getDenominazioneProdotto(idDenominazioneProdotto);
			con.commit();
			con.close();
			return denominazioneProdotto;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Returns the autocomplete view for one id; tipo is passed through to the DAO unchanged.
	 */
	public DenominazioneProdottoPerAutocompleteView getDenominazioneProdottoPerAutocomplete(char tipo, int idDenominazione) throws CFCException {
		Connection con = getConnection();
		try {
			DenominazioneProdottoDAO dpDAO = getDenominazioneProdottoDAO(con);
			DenominazioneProdottoPerAutocompleteView denominazione = dpDAO.getDenominazioneProdottoPerAutocomplete(tipo, idDenominazione);
			con.commit();
			con.close();
			return denominazione;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Same pattern as the single-id lookup, but matches on name text and returns the DAO's Vector
	 * as is.
	 */
	public Vector<DenominazioneProdottoPerAutocompleteView> getDenominazioniProdottoPerAutocomplete(char tipo, String nomeDenominazione) throws CFCException {
		Connection con = getConnection();
		try {
			DenominazioneProdottoDAO dpDAO = getDenominazioneProdottoDAO(con);
			Vector<DenominazioneProdottoPerAutocompleteView> denominazioni = dpDAO.getDenominazioniProdottoPerAutocomplete(tipo, nomeDenominazione);
			con.commit();
			con.close();
			return denominazioni;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

}
