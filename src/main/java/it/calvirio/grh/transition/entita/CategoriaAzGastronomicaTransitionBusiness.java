/*
 * Wraps the gastronomic-company category DAO so that each public operation uses its own connection
 * from getConnection and ends in one commit or one rollback. Each method makes its DAO calls,
 * commits and closes. On any Throwable it prints the trace, rolls back, closes and wraps the error
 * in CFCException. Categories can be duplicated, cancelled, searched, loaded by id, listed for a
 * combo box and saved, and a successful save is followed by a change notification.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.CategoriaAziendaGastronomica;
import it.calvirio.grh.business.entita.view.CategoriaAzGastrPerComboView;
import it.calvirio.grh.dao.def.entita.CategoriaAziendaGastronomicaDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.CategoriaAzGastronomicaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class CategoriaAzGastronomicaTransitionBusiness extends GRHTransitionBusiness 
{

	public CategoriaAzGastronomicaTransitionBusiness() 
	{
		super();
	}

	/**
	 * The loaded category becomes the copy: its id goes to 0, its name gets the suffix (for
	 * example "Forni" becomes "Forni (duplicato)"), and its own categories are cleared before it
	 * is saved with default parameters.
	 */
	public CategoriaAziendaGastronomica duplica(int idCategoriaAzGastronomica, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			CategoriaAziendaGastronomicaDAO cagDAO = getCategoriaAziendaGastronomicaDAO(con);
			CategoriaAziendaGastronomica c = cagDAO.getCategoriaAziendaGastronomica(idCategoriaAzGastronomica);
			c.setId(0);
			c.setNome(c.getNome() + " (duplicato)");
			c.rimuoviTutteCategorie();
			c.setUtentePerLog(utentePerLog);
			
			cagDAO.salva(c, new EntitaSalvaParametri());
			
			con.commit();
			con.close();
			
			return c;
		} catch(Throwable t) {
			// Rollback and close errors are printed and swallowed, so the wrapped exception is
			// always the original failure.
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			CategoriaAziendaGastronomicaDAO cDAO = getCategoriaAziendaGastronomicaDAO(con);
			CategoriaAziendaGastronomica c = cDAO.getCategoriaAziendaGastronomica(idEntita);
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

	/**
	 * If an inspector is to be associated, that write happens first and the request is cleared
	 * from the query. The search and its log entry then run in the same transaction, so any
	 * failure undoes all three.
	 */
	public RisultatoQuery ricerca(CategoriaAzGastronomicaQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			CategoriaAziendaGastronomicaDAO cagDAO = getCategoriaAziendaGastronomicaDAO(con);
			
			if(query.getIdIspettoreAssocia() != null) {
				cagDAO.associaIspettore(query);
				query.setIdIspettoreAssocia(null);
			}
			
			RisultatoQuery risultato = cagDAO.ricerca(query);
			
			getGRHLogDAO(con).inserisciRicerca(query, CategoriaAziendaGastronomica.class);
			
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
	
	public CategoriaAziendaGastronomica getCategoriaAziendaGastronomica(int idCategoriaAG) throws CFCException
	{
		Connection con = getConnection();
		
		try {
			CategoriaAziendaGastronomicaDAO cagDAO = getCategoriaAziendaGastronomicaDAO(con);
			CategoriaAziendaGastronomica categoriaAG = cagDAO.getCategoriaAziendaGastronomica(idCategoriaAG);
			
			// Commit on a read-only call closes the transaction before the connection is released.
			con.commit();
			con.close();
			
			return categoriaAG;
		} catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}	

	
	/**
	 * Takes no filter and returns whatever list the DAO's combo query produces.
	 */
	public Vector<CategoriaAzGastrPerComboView> getCategoriaAGPerComboView() throws CFCException
	{
		Connection con = getConnection();
		
		try {
			CategoriaAziendaGastronomicaDAO cagDAO = getCategoriaAziendaGastronomicaDAO(con);
			Vector<CategoriaAzGastrPerComboView> categorie = cagDAO.getCategorieAGPerComboView();
			
			con.commit();
			con.close();
			
			return categorie;
		} catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * Unlike the other entities' salva, this returns nothing, so the caller keeps its own
	 * reference to the saved object.
	 */
	public void salva(CategoriaAziendaGastronomica categoriaAG, EntitaSalvaParametri salvaParametri) throws CFCException 
	{
		Connection con = getConnection();
		
		try {
			CategoriaAziendaGastronomicaDAO cagDAO = getCategoriaAziendaGastronomicaDAO(con);
			cagDAO.salva(categoriaAG, salvaParametri);
			
			con.commit();
			con.close();
		} 
		catch(Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}

		// Runs only once the commit and close have succeeded, outside the try, so the committed
		// save is never rolled back from here.
		sendEmailEntitaModificata(categoriaAG);
		
	}	
		
}
