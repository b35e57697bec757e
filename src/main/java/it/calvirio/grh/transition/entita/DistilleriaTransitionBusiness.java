/*
 * Handles Distilleria records through a DistilleriaDAO, giving each public method its own
 * connection and transaction. The methods cover duplicate, cancel, save, search, load, and two
 * autocomplete lookups: a list by name and a single view by id. Each one commits and closes before
 * returning. On any Throwable it prints the trace, tries rollback and close, and rethrows wrapped
 * in CFCException, so a failed call leaves nothing committed. A successful save is followed by a
 * change e-mail sent outside the transaction.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Distilleria;
import it.calvirio.grh.business.entita.view.DistilleriaPerAutocompleteView;
import it.calvirio.grh.dao.def.entita.DistilleriaDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.DistilleriaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class DistilleriaTransitionBusiness  extends GRHTransitionBusiness {

	/**
	 * Saves a copy built from the loaded object: the id is reset to 0, categories are removed, and
	 * the name gets a suffix, so "Gamma" is stored as "Gamma (duplicato)". The instance passed to
	 * salva is the one returned.
	 */
	public Distilleria duplica(int idDistilleria, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			DistilleriaDAO dDAO = getDistilleriaDAO(con);
			Distilleria d = dDAO.getDistilleria(idDistilleria);
			d.setId(0);
			d.setNome(d.getNome() + " (duplicato)");
			d.rimuoviTutteCategorie();
			d.setUtentePerLog(utentePerLog);
			// Fresh default save parameters are used for the copy rather than any supplied by a
			// caller.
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
	 * Loads the entity and stamps the user before cancelling, because annulla operates on the
	 * object.
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			DistilleriaDAO dDAO = getDistilleriaDAO(con);
			Distilleria d = dDAO.getDistilleria(idEntita);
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

	public RisultatoQuery ricerca(DistilleriaQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			DistilleriaDAO dDAO = getDistilleriaDAO(con);
			// A pending inspector association is carried out before the search in the same
			// transaction. A failure in the search or the log rolls it back as well.
			if(query.getIdIspettoreAssocia() != null) {
				dDAO.associaIspettore(query);
				// The caller's query loses its inspector id here, so neither the search nor the
				// logged query sees it. Resending the same object also does not associate again.
				query.setIdIspettoreAssocia(null);
			}
			
			RisultatoQuery risultato = dDAO.ricerca(query);
			// Logging inside the transaction means a failed log write also cancels the association
			// above.
			getGRHLogDAO(con).inserisciRicerca(query, Distilleria.class);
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

	public Distilleria getDistilleria(int idDistilleria) throws CFCException {
		Connection con = getConnection();
		try {
			DistilleriaDAO dDAO = getDistilleriaDAO(con);
			Distilleria distilleria = dDAO.getDistilleria(idDistilleria);
			con.commit();
			con.close();
			return distilleria;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public void salva(Distilleria distilleria, EntitaSalvaParametri salvaParametri) throws CFCException {
		Connection con = getConnection();
		try {
			DistilleriaDAO dDAO = getDistilleriaDAO(con);
			dDAO.salva(distilleria, salvaParametri);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		// Sent only after the commit and close have succeeded, since any failure before this point
		// throws out of the method.
		sendEmailEntitaModificata(distilleria);
	}

	/**
	 * Matches distilleries on name text for autocomplete and returns the DAO's Vector unchanged.
	 * The read still ends with a commit before the connection is closed.
	 */
	public Vector<DistilleriaPerAutocompleteView> getDistilleriePerAutocomplete(String nomeDistilleria) throws CFCException {
		Connection con = getConnection();
		try {
			DistilleriaDAO dDAO = getDistilleriaDAO(con);
			Vector<DistilleriaPerAutocompleteView> distillerie = dDAO.getDistilleriePerAutocomplete(nomeDistilleria);
			con.commit();
			con.close();
			return distillerie;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * The single-id counterpart of the name lookup, returning one autocomplete view.
	 */
	public DistilleriaPerAutocompleteView getDistilleriaPerAutocomplete(int idDistilleria) throws CFCException {
		Connection con = getConnection();
		try {
			DistilleriaDAO dDAO = getDistilleriaDAO(con);
			DistilleriaPerAutocompleteView d = dDAO.getDistilleriaPerAutocomplete(idDistilleria);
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

}
