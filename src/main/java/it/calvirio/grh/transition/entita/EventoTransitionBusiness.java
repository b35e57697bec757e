/*
 * Gives each Evento operation its own connection and transaction, doing the work through an
 * EventoDAO built on that connection. Successful calls commit and then close. On any Throwable the
 * call prints the trace, attempts rollback and close, and rethrows as CFCException. Saves send a
 * change e-mail only after their commit has succeeded.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Evento;
import it.calvirio.grh.dao.def.entita.EventoDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EventoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class EventoTransitionBusiness  extends GRHTransitionBusiness {

	/**
	 * Reuses the loaded event object as the copy: the id is reset to 0 and categories are cleared.
	 * " (duplicato)" is appended to the name, so "Delta" becomes "Delta (duplicato)". The copy is
	 * then saved with default parameters.
	 */
	public Evento duplica(int idEvento, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			EventoDAO eDAO = getEventoDAO(con);
			Evento e = eDAO.getEvento(idEvento);
			e.setId(0);
			e.setNome(e.getNome() + " (duplicato)");
			e.rimuoviTutteCategorie();
			e.setUtentePerLog(utentePerLog);
			eDAO.salva(e, new EntitaSalvaParametri());
			con.commit();
			con.close();
			return e;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Annulla works on the loaded entity, so the record is fetched and stamped with the user
	 * before it is cancelled.
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			EventoDAO eDAO = getEventoDAO(con);
			Evento e = eDAO.getEvento(idEntita);
			e.setUtentePerLog(utentePerLog);
			eDAO.annulla(e);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public RisultatoQuery ricerca(EventoQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			EventoDAO eDAO = getEventoDAO(con);
			// An inspector association runs in the same transaction as the search and its log. The
			// field is then cleared on the caller's object so it is neither searched on nor
			// logged, and it is not repeated on resubmission.
			if(query.getIdIspettoreAssocia() != null) {
				eDAO.associaIspettore(query);
				query.setIdIspettoreAssocia(null);
			}
			
			RisultatoQuery risultato = eDAO.ricerca(query);
			// A failure here rolls back the association made above as well.
			getGRHLogDAO(con).inserisciRicerca(query, Evento.class);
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

	public Evento getEvento(int idEvento) throws CFCException {
		Connection con = getConnection();
		try {
			EventoDAO eDAO = getEventoDAO(con);
			Evento evento = eDAO.getEvento(idEvento);
			con.commit();
			con.close();
			return evento;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public void salva(Evento evento, EntitaSalvaParametri salvaParametri) throws CFCException {
		Connection con = getConnection();
		try {
			EventoDAO eDAO = getEventoDAO(con);
			eDAO.salva(evento, salvaParametri);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		// Reached only when the save has committed, because the catch block always throws.
		sendEmailEntitaModificata(evento);
	}

}
