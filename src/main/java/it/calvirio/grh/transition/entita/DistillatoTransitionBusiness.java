/*
 * Wraps Distillato operations so each public call opens its own connection, works through a
 * DistillatoDAO, then commits and closes. On any Throwable it prints the trace, attempts rollback
 * and close, and rethrows as CFCException. Besides full loads it offers getDistillatoRef for the
 * reference form of a record. Saves trigger a change e-mail, but only once the commit has gone
 * through.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Distillato;
import it.calvirio.grh.business.entita.DistillatoRef;
import it.calvirio.grh.dao.def.entita.DistillatoDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.DistillatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class DistillatoTransitionBusiness  extends GRHTransitionBusiness {

	/**
	 * The loaded object becomes the copy: its id is reset to 0 and " (duplicato)" is appended, so
	 * "Beta" becomes "Beta (duplicato)". It is then saved with default parameters and returned
	 * after commit.
	 */
	public Distillato duplica(int idDistillato, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			DistillatoDAO dDAO = getDistillatoDAO(con);
			Distillato d = dDAO.getDistillato(idDistillato);
			d.setId(0);
			d.setNome(d.getNome() + " (duplicato)");
			// The copy always starts with senzaPrezzo false, whatever the source had.
			d.setSenzaPrezzo(false);
			d.rimuoviTutteCategorie();
			// Related entities are dropped as well as categories, so the copy carries no links to
			// other entities.
			d.rimuoviTutteEntitaRelazionate();
			d.setUtentePerLog(utentePerLog);
			dDAO.salva(d, new EntitaSalvaParametri());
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
	 * The entity is loaded and stamped with the user before annulla, because the DAO works on the
	 * object, not the id.
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			DistillatoDAO dDAO = getDistillatoDAO(con);
			Distillato d = dDAO.getDistillato(idEntita);
			d.setUtentePerLog(utentePerLog);
			dDAO.annulla(d);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public RisultatoQuery ricerca(DistillatoQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			DistillatoDAO dDAO = getDistillatoDAO(con);
			// Inspector association, search and search log share one transaction, so a failure in
			// the search or the log undoes the association. The field is then cleared on the
			// caller's query object.
			if(query.getIdIspettoreAssocia() != null) {
				dDAO.associaIspettore(query);
				query.setIdIspettoreAssocia(null);
			}
			
			RisultatoQuery risultato = dDAO.ricerca(query);
			getGRHLogDAO(con).inserisciRicerca(query, Distillato.class);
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

	public Distillato getDistillato(int idDistillato) throws CFCException {
		Connection con = getConnection();
		try {
			DistillatoDAO dDAO = getDistillatoDAO(con);
			Distillato d = dDAO.getDistillato(idDistillato);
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
	 * Loads through the DAO's getDistillatoRef instead of the full getDistillato, with the same
	 * commit-then-close handling.
	 */
	public DistillatoRef getDistillatoRef(int idDistillato) throws CFCException {
		Connection con = getConnection();
		try {
			DistillatoDAO dDAO = getDistillatoDAO(con);
			DistillatoRef d = dDAO.getDistillatoRef(idDistillato);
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

	public void salva(Distillato distillato, EntitaSalvaParametri salvaParametri) throws CFCException {
		Connection con = getConnection();
		try {
			DistillatoDAO dDAO = getDistillatoDAO(con);
			dDAO.salva(distillato, salvaParametri);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		// Runs only on success, because the catch block always throws; a rolled-back save sends no
		// e-mail.
		sendEmailEntitaModificata(distillato);
	}

}
