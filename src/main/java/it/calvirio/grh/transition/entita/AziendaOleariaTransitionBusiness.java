/*
 * Wraps the olive-oil company DAO so that each public operation runs on its own connection from
 * getConnection and ends in exactly one commit or one rollback. Every method follows the same
 * path: open the connection, build the DAO on it, make the DAO calls, commit, then close. Any
 * Throwable is printed, the work is rolled back, the connection is closed, and the error is
 * rethrown wrapped in CFCException. The operations differ only in the DAO calls made in between,
 * and salva also sends a change notification once the commit is done.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.AziendaOlearia;
import it.calvirio.grh.business.entita.view.AziendaOleariaPerAutocompleteView;
import it.calvirio.grh.dao.def.entita.AziendaOleariaDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AziendaOleariaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class AziendaOleariaTransitionBusiness extends GRHTransitionBusiness 
{

	public AziendaOleariaTransitionBusiness() 
	{
		super();
	}

	/**
	 * Loads the source record and turns that same instance into the copy before saving it, so the
	 * object returned is the saved copy, not the original. If the id yields null, setId fails, and
	 * the catch turns that into a rollback and a CFCException.
	 */
	public AziendaOlearia duplica(int idAziendaOlearia, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			AziendaOleariaDAO cDAO = getAziendaOleariaDAO(con);
			AziendaOlearia c = cDAO.getAziendaOlearia(idAziendaOlearia);
			// The id is reset to 0 so the DAO's salva receives the copy without the source's id.
			c.setId(0);
			// Marks the copy by name: for example "Frantoio" becomes "Frantoio (duplicato)".
			c.setNome(c.getNome() + " (duplicato)");
			c.rimuoviTutteCategorie();
			c.setUtentePerLog(utentePerLog);
			
			// The copy is saved with default parameters, not with parameters supplied by the
			// caller.
			cDAO.salva(c, new EntitaSalvaParametri());
			
			con.commit();
			con.close();
			
			return c;
		} catch(Throwable t) {
			t.printStackTrace();
			// Rollback and close failures are only printed, so the exception rethrown below is
			// always the original t.
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			AziendaOleariaDAO cDAO = getAziendaOleariaDAO(con);
			AziendaOlearia c = cDAO.getAziendaOlearia(idEntita);
			c.setUtentePerLog(utentePerLog);
			cDAO.annulla(c);
			
			con.commit();
			con.close();
		} catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public RisultatoQuery ricerca(AziendaOleariaQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			AziendaOleariaDAO cDAO = getAziendaOleariaDAO(con);
			
			// When the query carries an inspector to associate, the association is written first,
			// in the same transaction as the search and its log entry, so a later failure rolls it
			// back as well.
			if(query.getIdIspettoreAssocia() != null) {
				cDAO.associaIspettore(query);
				// Cleared so that neither the search nor the logged query carries the association
				// request.
				query.setIdIspettoreAssocia(null);
			}
			
			RisultatoQuery risultato = cDAO.ricerca(query);
			
			// Logs the search on the same connection before the commit, so a logging failure
			// undoes the whole call.
			getGRHLogDAO(con).inserisciRicerca(query, AziendaOlearia.class);
			
			con.commit();
			con.close();
			
			return risultato;
		} catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public AziendaOlearia getAziendaOlearia(int idAziendaOlearia) throws CFCException
	{
		Connection con = getConnection();
		
		try {
			AziendaOleariaDAO cDAO = getAziendaOleariaDAO(con);
			AziendaOlearia aziendaOlearia = cDAO.getAziendaOlearia(idAziendaOlearia);
			
			// Committed even though nothing was written, so the transaction ends before the
			// connection is closed.
			con.commit();
			con.close();
			
			return aziendaOlearia;
		} catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}	
	
	public AziendaOlearia salva(AziendaOlearia aziendaOlearia, EntitaSalvaParametri salvaParametri) throws CFCException 
	{
		Connection con = getConnection();
		
		try {
			AziendaOleariaDAO aoDAO = getAziendaOleariaDAO(con);
			aoDAO.salva(aziendaOlearia, salvaParametri);
			
			con.commit();
			con.close();
		} 
		catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		
		// Runs only after the commit and close have succeeded and sits outside the try, so nothing
		// that happens here can trigger a rollback; the save stays committed.
		sendEmailEntitaModificata(aziendaOlearia);
		
		return aziendaOlearia;
	}	
	
	public Vector<AziendaOleariaPerAutocompleteView> getAziendeOleariePerAutocomplete(String nomeAziendaOlearia) throws CFCException
	{
		Connection con = getConnection();
		
		try {
			AziendaOleariaDAO cDAO = getAziendaOleariaDAO(con);
			Vector<AziendaOleariaPerAutocompleteView> aziendeOlearie = cDAO.getAziendeOleariePerAutocomplete(nomeAziendaOlearia);
			
			con.commit();
			con.close();
			
			return aziendeOlearie;
		} catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	public AziendaOleariaPerAutocompleteView getAziendaOleariaPerAutocomplete(int idAziendaOlearia) throws CFCException
	{
		Connection con = getConnection();
		
		try {
			AziendaOleariaDAO cDAO = getAziendaOleariaDAO(con);
			AziendaOleariaPerAutocompleteView c = cDAO.getAziendaOleariaPerAutocomplete(idAziendaOlearia);
			
			con.commit();
			con.close();
			
			return c;
		} catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}	
	
	
}
