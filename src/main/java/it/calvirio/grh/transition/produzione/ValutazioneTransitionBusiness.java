/*
 * Wraps ValutazioneDAO for three groups of evaluations: ValutazioneEntita keyed by entity and
 * year, ValutazioneVinoSpumanteCentesimi by idVVSC, and ValutazioneDistillato by its id. Each
 * group has a list, a per-user list, a single read, a save and a delete. Every method takes a
 * fresh connection from the inherited getConnection, calls one DAO method, then commits and
 * closes. Any Throwable inside the try is printed, rolled back and closed, then rethrown as
 * CFCException. Only salva does more: once the save is committed, it calls the inherited
 * sendEmailValutazioneEntita.
 */
package it.calvirio.grh.transition.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneDistillato;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneEntita;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumanteCentesimi;
import it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneDAO;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Transizioni per gestire le valutazioni delle diverse tipologie di entita'
 */
public class ValutazioneTransitionBusiness extends GRHTransitionBusiness {
	
	public ValutazioneTransitionBusiness() {
		super();
	}
	
	/**
	 * Ritorna tutte le valutazioni relative all'entita parametro
	 * 
	 * @param entita
	 * @return
	 * @throws CFCException
	 */
	public Vector<? extends ValutazioneEntita> getValutazioni(EntitaRef entita) throws CFCException {
		// getConnection stays outside the try, so only failures after the connection exists go
		// through rollback and wrapping.
		Connection con = getConnection();
		
		try {
			ValutazioneDAO vaDAO = getValutazioneDAO(con);
			
			// The wildcard lets the DAO return a Vector of any ValutazioneEntita subtype. Callers
			// can read the elements as ValutazioneEntita but cannot add to the vector through this
			// reference.
			Vector<? extends ValutazioneEntita> risultato = vaDAO.getValutazioni(entita);
			
			// The call is committed even though it only reads, so every method ends through the
			// same commit-then-close path.
			con.commit();
			con.close();
			
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			
			// Rollback and close are guarded separately, so close still runs when rollback throws;
			// a close failure in the try above also lands here.
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
	
	/**
	 * Ritorna tutte le valutazioni per l'utente e l'entita
	 * 
	 * @param utente
	 * @param entita
	 * @return
	 * @throws CFCException
	 */
	public Vector<? extends ValutazioneEntita> getValutazioniPerUtente(UtenteRef utente, EntitaRef entita) throws CFCException {
		Connection con = getConnection();
		
		try {
			ValutazioneDAO vaDAO = getValutazioneDAO(con);
			
			// The UtenteRef is passed to the DAO unchanged; any narrowing by user happens there.
			Vector<? extends ValutazioneEntita> risultato = vaDAO.getValutazioniPerUtente(utente, entita);
			
			con.commit();
			con.close();
			
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
	
	/**
	 * Ritorna la valutazione per l'entita e l'anno
	 * 
	 * @param idEntita
	 * @param anno
	 * @return
	 * @throws CFCException
	 */
	public ValutazioneEntita getValutazione(int idEntita, int anno) throws CFCException {
		Connection con = getConnection();
		
		try {
			ValutazioneDAO vaDAO = getValutazioneDAO(con);
			
			// The lookup uses the same idEntita and anno pair that cancella takes, not a row id.
			ValutazioneEntita risultato = vaDAO.getValutazione(idEntita, anno);
			
			con.commit();
			con.close();
			
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
	
	/**
	 * Salva il voto per l'entita
	 * 
	 * @param ve
	 * @throws CFCException
	 */
	public void salva(ValutazioneEntita ve) throws CFCException {
		Connection con = getConnection();

		try {
			ValutazioneDAO veDAO = getValutazioneDAO(con);
			
			veDAO.salva(ve);
			
			// The save is committed and the connection closed before any mail is attempted.
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
		// Reached only when the try finished without error, because the catch always throws. The
		// save is already committed at this point, so anything thrown by
		// sendEmailValutazioneEntita reaches the caller after the data has been stored, without
		// undoing it.
		sendEmailValutazioneEntita(ve);
	}
	
	/**
	 * Cancella la valutazione per l'entita
	 * 
	 * @param idEntita
	 * @param anno
	 * @throws CFCException
	 */
	public void cancella(int idEntita, int anno) throws CFCException {
		// Deletes by the same idEntita and anno pair that getValutazione reads by, and unlike
		// salva it sends no mail.
		Connection con = getConnection();		
		try {
			ValutazioneDAO veDAO = getValutazioneDAO(con);
			veDAO.cancella(idEntita, anno);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}

	
	
	/**
	 * Centesimi evaluations use their own DAO methods and are addressed by idVVSC rather than by
	 * entity and year.
	 */
	public Vector<ValutazioneVinoSpumanteCentesimi> getValutazioniCentesimi(EntitaRef entita) throws CFCException {
		Connection con = getConnection();
		
		try {
			ValutazioneDAO vaDAO = getValutazioneDAO(con);
			
			// Returned as a concrete Vector of ValutazioneVinoSpumanteCentesimi, unlike the
			// wildcard vectors of getValutazioni.
			Vector<ValutazioneVinoSpumanteCentesimi> risultato = vaDAO.getValutazioniCentesimi(entita);
			
			con.commit();
			con.close();
			
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
	
	public Vector<ValutazioneVinoSpumanteCentesimi> getValutazioniCentesimiPerUtente(UtenteRef utente, EntitaRef entita) throws CFCException {
		Connection con = getConnection();
		
		try {
			ValutazioneDAO vaDAO = getValutazioneDAO(con);
			
			Vector<ValutazioneVinoSpumanteCentesimi> risultato = vaDAO.getValutazioniCentesimiPerUtente(utente, entita);
			
			con.commit();
			con.close();
			
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
	
	public ValutazioneVinoSpumanteCentesimi getValutazioneCentesimi(int idVVSC) throws CFCException {
		Connection con = getConnection();
		
		try {
			ValutazioneDAO vaDAO = getValutazioneDAO(con);
			
			// Single read by idVVSC; what comes back for an unknown id is decided by the DAO.
			ValutazioneVinoSpumanteCentesimi risultato = vaDAO.getValutazioneCentesimi(idVVSC);
			
			con.commit();
			con.close();
			
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
	
	/**
	 * Unlike salva, saving a centesimi evaluation does not call sendEmailValutazioneEntita.
	 */
	public void salvaVCentesimi(ValutazioneVinoSpumanteCentesimi vvsc) throws CFCException {
		Connection con = getConnection();

		try {
			ValutazioneDAO veDAO = getValutazioneDAO(con);
			
			veDAO.salvaVCentesimi(vvsc);
			
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
	
	/**
	 * Deletes by idVVSC alone, in one transaction that is rolled back if the DAO call or the
	 * commit fails.
	 */
	public void cancellaVCentesimi(int idVVSC) throws CFCException {
		Connection con = getConnection();		
		try {
			ValutazioneDAO veDAO = getValutazioneDAO(con);
			veDAO.cancellaVCentesimi(idVVSC);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}

	/**
	 * Distillato evaluations follow the same shape as the centesimi group, with reads, saves and
	 * deletes by idValutazioneDistillato, each on its own connection.
	 */
	public Vector<ValutazioneDistillato> getValutazioniDistillato(EntitaRef distillato) throws CFCException {
		Connection con = getConnection();
		
		try {
			ValutazioneDAO vaDAO = getValutazioneDAO(con);
			
			Vector<ValutazioneDistillato> risultato = vaDAO.getValutazioniDistillato(distillato);
			
			con.commit();
			con.close();
			
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
	
	/**
	 * Every call opens and closes its own connection, so fetching the full list and then the
	 * per-user list runs two independent transactions.
	 */
	public Vector<ValutazioneDistillato> getValutazioniDistillatoPerUtente(UtenteRef utente, EntitaRef distillato) throws CFCException {
		Connection con = getConnection();
		
		try {
			ValutazioneDAO vaDAO = getValutazioneDAO(con);
			
			Vector<ValutazioneDistillato> risultato = vaDAO.getValutazioniDistillatoPerUtente(utente, distillato);
			
			con.commit();
			con.close();
			
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
	
	public ValutazioneDistillato getValutazioneDistillato(int idValutazioneDistillato) throws CFCException {
		Connection con = getConnection();
		
		try {
			ValutazioneDAO vaDAO = getValutazioneDAO(con);
			
			ValutazioneDistillato risultato = vaDAO.getValutazioneDistillato(idValutazioneDistillato);
			
			con.commit();
			con.close();
			
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
	
	/**
	 * No mail is sent after this save; only salva does that.
	 */
	public void salvaValutazioneDistillato(ValutazioneDistillato valutazione) throws CFCException {
		Connection con = getConnection();

		try {
			ValutazioneDAO veDAO = getValutazioneDAO(con);
			
			veDAO.salvaValutazioneDistillato(valutazione);
			
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
	
	/**
	 * Only this single delete runs on the connection, so the rollback in the catch covers just
	 * that statement.
	 */
	public void cancellaValutazioneDistillato(int idValutazioneDistillato) throws CFCException {
		Connection con = getConnection();		
		try {
			ValutazioneDAO veDAO = getValutazioneDAO(con);
			veDAO.cancellaValutazioneDistillato(idValutazioneDistillato);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			// Failures are rethrown wrapped, so callers of every method here deal only with
			// CFCException for errors inside the try.
			throw new CFCException(t);
		}
	}
}
