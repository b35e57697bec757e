/*
 * Runs lookups, listing, search, saving and deletion of formats, each in its own database
 * transaction. Every public method takes a new connection from the inherited getConnection, builds
 * a FormatoDAO on it, makes the DAO call, then commits and closes before returning. Any Throwable
 * sends control to the catch block, which prints it, rolls back, closes and rethrows it wrapped in
 * CFCException. No state is kept between calls, so the methods can be called in any order.
 */
package it.calvirio.grh.transition.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.dao.def.tabelle.FormatoDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.tabelle.FormatoQuery;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class FormatoTransitionBusiness extends GRHTransitionBusiness {

	/**
	 * Hands back the DAO's RisultatoQuery unchanged. The commit ends the transaction even though
	 * this call only reads, and it runs before close.
	 */
	public RisultatoQuery ricerca(FormatoQuery query) throws CFCException {
		Connection con = this.getConnection();
		try {
			FormatoDAO fDAO = this.getFormatoDAO(con);
			RisultatoQuery risultato = fDAO.ricerca(query);
			con.commit();
			con.close();
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			// Rollback and close each have their own try, so a failure in one still lets the other
			// run. Their SQLException is only printed, which leaves t as the cause wrapped below.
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

	public Vector<Formato> getFormati() throws CFCException {
		Connection con = this.getConnection();
		try {
			FormatoDAO fDAO = this.getFormatoDAO(con);
			Vector<Formato> formati = fDAO.getFormati();
			con.commit();
			con.close();
			return formati;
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

	public Formato getFormato(int idFormato) throws CFCException {
		Connection con = this.getConnection();
		try {
			FormatoDAO fDAO = this.getFormatoDAO(con);
			Formato formato = fDAO.getFormato(idFormato);
			con.commit();
			con.close();
			return formato;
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

	public void salva(Formato formato) throws CFCException {
		Connection con = this.getConnection();
		try {
			FormatoDAO fDAO = this.getFormatoDAO(con);
			fDAO.salva(formato);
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
	}

	/**
	 * Deletes only a format that the DAO reports as unused. For a format in use nothing is
	 * written, the transaction still commits and false is returned. Otherwise the format is
	 * loaded, given the user for the log, deleted, and true is returned.
	 */
	public boolean cancella(int idFormato, UtenteRef utentePerLog) throws CFCException {
		Connection con = this.getConnection();
		try {
			boolean cancellato = false;
			FormatoDAO fDAO = this.getFormatoDAO(con);
			boolean utilizzato = fDAO.isFormatoUtilizzato(idFormato);
			if (!utilizzato) {
				// The record is read again inside this transaction so the log user can be set on
				// it before deletion. A null here would make the next line throw and take the
				// rollback path.
				Formato f = fDAO.getFormato(idFormato);
				f.setUtentePerLog(utentePerLog);
				fDAO.cancella(f);
				cancellato = true;
			}
			con.commit();
			con.close();
			return cancellato;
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
	 * idProdottoEditoriale is an Integer and is passed on as is, so a null reaches the DAO
	 * untouched.
	 */
	public Vector<Formato> getFormatiAmmessi(Integer idProdottoEditoriale) throws CFCException {
		Connection con = this.getConnection();
		try {
			FormatoDAO fDAO = this.getFormatoDAO(con);
			Vector<Formato> formati = fDAO.getFormatiAmmessi(idProdottoEditoriale);
			con.commit();
			con.close();
			return formati;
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
