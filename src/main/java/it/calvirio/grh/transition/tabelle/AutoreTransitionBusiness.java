/*
 * Wraps each author DAO call in its own short transaction: a connection comes from the base class,
 * the DAO is built on it, the call runs, and the connection is committed and closed, even for
 * reads. On any Throwable the connection is rolled back and closed, each step catching its own
 * SQLException, and the error is rethrown as CFCException. Deletion puts a link check and the
 * delete on one connection, so both happen in the same transaction.
 */
package it.calvirio.grh.transition.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.dao.def.tabelle.AutoreDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.tabelle.AutoreQuery;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class AutoreTransitionBusiness extends GRHTransitionBusiness {

	public AutoreTransitionBusiness() {
	}

	public RisultatoQuery ricerca(AutoreQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			AutoreDAO aDAO = getAutoreDAO(con);
			RisultatoQuery risultato = aDAO.ricerca(query);
			// commit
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
	 * Hands the signature text to the DAO's autocomplete lookup and returns the Vector it gives
	 * back.
	 */
	public Vector<Autore> getAutoriPerAutocomplete(String firma) throws CFCException {
		Connection con = getConnection();
		try {
			AutoreDAO aDAO = getAutoreDAO(con);
			Vector<Autore> autori = aDAO.getAutoriPerAutocomplete(firma);
			// commit
			con.commit();
			con.close();
			return autori;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public Autore getAutore(int idAutore) throws CFCException {
		Connection con = getConnection();
		try {
			AutoreDAO aDAO = getAutoreDAO(con);
			Autore autore = aDAO.getAutore(idAutore);
			// commit
			con.commit();
			con.close();
			return autore;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Saves the author as given, so any user for logging must already be set on it by the caller;
	 * cancella, by contrast, sets that user itself.
	 */
	public void salva(Autore autore) throws CFCException {
		Connection con = getConnection();
		try {
			AutoreDAO aDAO = getAutoreDAO(con);
			aDAO.salva(autore);
			// commit
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Lets callers test for a duplicate signature before calling salva, since salva does no such
	 * check; the two calls run in separate transactions.
	 */
	public boolean esisteAltroAutoreConStessaFirma(Autore autore) throws CFCException {
		Connection con = getConnection();
		try {
			AutoreDAO aDAO = getAutoreDAO(con);
			boolean esiste = aDAO.esisteAltroAutoreConStessaFirma(autore);
			// commit
			con.commit();
			con.close();
			return esiste;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Returns true only when the author had no linked text notes and was deleted. Otherwise
	 * nothing is removed and false is returned, but the connection is still committed.
	 */
	public boolean cancella(int idAutore, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			boolean cancellato = false;
			AutoreDAO aDAO = getAutoreDAO(con);
			boolean autoreAssociato = aDAO.esisteTestoNoteAssociati(idAutore);
			if(!autoreAssociato) {
				// The author is loaded first so the logging user can be set on the object that the
				// DAO's delete receives.
				Autore a = aDAO.getAutore(idAutore);
				a.setUtentePerLog(utentePerLog);
				aDAO.cancella(a);
				cancellato = true;
			}
			// commit
			con.commit();
			con.close();
			return cancellato;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

}
