/*
 * Exposes the product DAO's searches, lookups, statistics and save as separate calls, each using
 * its own connection from the inherited getConnection for one unit of work. Every method follows
 * the same order: build the DAO on that connection, call it, commit, close, return. Any Throwable
 * inside the try, including one from commit or close, is printed. A rollback and a close then
 * follow, each guarded on its own, and the Throwable is rethrown wrapped in CFCException. No state
 * is kept between calls apart from the static logger.
 */
package it.calvirio.grh.transition.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeDAO;
import it.calvirio.grh.objects.produzione.ProdottoEditorialeStatistiche;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.produzione.ProdottoEditorialeQuery;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProdottoEditorialeTransitionBusiness extends GRHTransitionBusiness {
	/**
	 * Used only by getProdottiEditorialiRef for its START and END debug lines.
	 */
	private static final Logger _logger = LoggerFactory.getLogger(ProdottoEditorialeTransitionBusiness.class);
	
	public ProdottoEditorialeTransitionBusiness() {
		super();
	}
	
	public RisultatoQuery ricerca(ProdottoEditorialeQuery query) throws CFCException {
		// getConnection runs before the try, so a failure to obtain the connection is not wrapped
		// here and never reaches the rollback path.
		Connection con = getConnection();
		
		try {
			ProdottoEditorialeDAO pDAO = getProdottoEditorialeDAO(con);
			
			RisultatoQuery risultato = pDAO.ricerca(query);
			
			// The search is recorded through the log DAO on the same connection, so the result and
			// the log entry commit together. If logging fails, the whole call rolls back and
			// throws, and the risultato already computed is discarded.
			getGRHLogDAO(con).inserisciRicerca(query, ProdottoEditoriale.class);
			
			// Reads are committed like writes, so every method leaves the connection through the
			// same commit-then-close path before returning.
			con.commit();
			con.close();
			
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			
			// Each cleanup step has its own try, so a failing rollback does not prevent close. A
			// close failure inside the try above also lands here, after the commit has already
			// taken effect.
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			// Every Throwable, Errors included, is wrapped, so callers only ever see CFCException
			// for failures inside the try.
			throw new CFCException(t);
		}
	}
	
	/**
	 * Unlike the one-argument ricerca, this overload narrows the search by idEntita through a
	 * different DAO method and writes no log entry.
	 */
	public RisultatoQuery ricerca(ProdottoEditorialeQuery query, int idEntita) throws CFCException {
		Connection con = getConnection();
		
		try {
			ProdottoEditorialeDAO pDAO = getProdottoEditorialeDAO(con);
			
			RisultatoQuery risultato = pDAO.ricercaProdEditConTestoPerEntita(query, idEntita);
			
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
	 * idTipoProdotto and annoProdotto are boxed Integer, so callers may pass null; the values are
	 * handed to the DAO unchanged.
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialiRefAssociatiEntitaConTesto(int idEntita, Integer idTipoProdotto, Integer annoProdotto) throws CFCException {
		Connection con = getConnection();
		
		try {
			ProdottoEditorialeDAO pDAO = getProdottoEditorialeDAO(con);
			
			Vector<ProdottoEditorialeRef> risultato = pDAO.getProdottiEditorialiRefAssociatiEntitaConTesto(idEntita, idTipoProdotto, annoProdotto);
			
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
	 * Same lookup as getProdottiEditorialiRefAssociatiEntitaConTesto, with the UtenteRef passed to
	 * a separate DAO method as an extra argument.
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialiRefAssociatiEntitaConTestoPerUtente(UtenteRef utente, int idEntita, Integer idTipoProdotto, Integer annoProdotto) throws CFCException {
		Connection con = getConnection();
		
		try {
			ProdottoEditorialeDAO pDAO = getProdottoEditorialeDAO(con);
			
			Vector<ProdottoEditorialeRef> risultato = pDAO.getProdottiEditorialiRefAssociatiEntitaConTestoPerUtente(utente, idEntita, idTipoProdotto, annoProdotto);
			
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
	 * Success is signalled only by returning normally; a failed save is rolled back before the
	 * CFCException reaches the caller.
	 */
	public void salva(ProdottoEditoriale pe) throws CFCException {
		Connection con = getConnection();
		
		try {
			ProdottoEditorialeDAO pDAO = getProdottoEditorialeDAO(con);
			
			pDAO.salva(pe);
			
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
	 * This is the only method with debug tracing; END is logged only on success, because the catch
	 * always throws.
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialiRef(ElementoElenco tipo, Boolean soloAperti, String tipoEntita, UtenteRef utente) throws CFCException {
		_logger.debug("START");
		// Starts as null but is either assigned by the DAO call or the method leaves through the
		// catch, so a null return can only come from the DAO itself.
		Vector<ProdottoEditorialeRef> prodotti = null;
		Connection con = getConnection();
		
		try {
			ProdottoEditorialeDAO pDAO = getProdottoEditorialeDAO(con);
			
			prodotti = pDAO.getProdottiEditorialiRef(tipo, soloAperti, tipoEntita, utente);
			
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
		_logger.debug("END");
		return prodotti;
	}
	
	/**
	 * Candidates and current links for an EntitaRef come from this call and
	 * getProdottiEditorialiRefAssociati, each in its own transaction. A caller combining the two
	 * may therefore see changes made between the calls.
	 */
	public  Vector<ProdottoEditorialeRef>  getProdottiEditorialiRefAssociabili(EntitaRef entita) throws CFCException {
		Connection con = getConnection();

		try {
			ProdottoEditorialeDAO pDAO = getProdottoEditorialeDAO(con);

			Vector<ProdottoEditorialeRef> prodotti = pDAO.getProdottiEditorialiRefAssociabili(entita);

			con.commit();
			con.close();

			return prodotti;

		} catch (Throwable t) {
			t.printStackTrace();

			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }

			throw new CFCException(t);
		}
	}
	
	public Vector<ProdottoEditorialeRef> getProdottiEditorialiRefAssociati(EntitaRef entita) throws CFCException {
		Connection con = getConnection();
		
		try {
			ProdottoEditorialeDAO pDAO = getProdottoEditorialeDAO(con);
			
			Vector<ProdottoEditorialeRef> prodotti = pDAO.getProdottiEditorialiRefAssociati(entita);
			
			con.commit();
			con.close();
			
			return prodotti;
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
	
	/**
	 * Returns the ProdottoEditorialeRef form for an id, while getProdottoEditoriale below loads a
	 * ProdottoEditoriale through its own DAO method.
	 */
	public ProdottoEditorialeRef getProdottoEditorialeRef(int idProdottoEditoriale) throws CFCException {
		Connection con = getConnection();
		
		try {
			ProdottoEditorialeDAO pDAO = getProdottoEditorialeDAO(con);
			
			ProdottoEditorialeRef pe = pDAO.getProdottoEditorialeRef(idProdottoEditoriale);
			
			con.commit();
			con.close();
			
			return pe;
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
	
	public ProdottoEditoriale getProdottoEditoriale(int idProdottoEditoriale) throws CFCException {
		Connection con = getConnection();
		
		try {
			ProdottoEditorialeDAO pDAO = getProdottoEditorialeDAO(con);
			
			ProdottoEditoriale pe = pDAO.getProdottoEditoriale(idProdottoEditoriale);
			
			con.commit();
			con.close();
			
			return pe;
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
	
	/**
	 * idUtenteIspettore goes to the DAO unchanged together with the product reference, and the
	 * statistics object is returned only after commit and close.
	 */
	public ProdottoEditorialeStatistiche getStatistiche(ProdottoEditorialeRef per, int idUtenteIspettore) throws CFCException {
		Connection con = getConnection();
		
		try {
			ProdottoEditorialeDAO pDAO = getProdottoEditorialeDAO(con);
			
			ProdottoEditorialeStatistiche stat = pDAO.getStatistiche(per, idUtenteIspettore);
			
			con.commit();
			con.close();
			
			return stat;
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
}
