/*
 * Formaggio records are read, searched, saved, duplicated and cancelled, each call in its own
 * transaction: a method takes a fresh Connection from getConnection, builds a FormaggioDAO on it,
 * does its work, then commits and closes. Any Throwable is printed, rolled back, the connection
 * closed, and rethrown wrapped in CFCException, so callers see one exception type. Saving also
 * calls sendEmailEntitaModificata once the transaction has committed.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Formaggio;
import it.calvirio.grh.dao.def.entita.FormaggioDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.FormaggioQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class FormaggioTransitionBusiness extends GRHTransitionBusiness {

	/**
	 * Copies a record by reshaping the loaded object itself and saving it with default
	 * EntitaSalvaParametri. For example, a record named Pecorino is saved as Pecorino (duplicato)
	 * with id 0, no evaluation year or value, no categories and no related entities. The returned
	 * object is that saved instance. If getFormaggio yields null, the first setter throws
	 * NullPointerException, which the catch turns into a rolled-back CFCException.
	 */
	public Formaggio duplica(int idFormaggio, UtenteRef utentePerLog) throws CFCException {
		Connection con = this.getConnection();
		try{
			FormaggioDAO oDAO = getFormaggioDAO(con);
			
			Formaggio formaggio = oDAO.getFormaggio(idFormaggio);
			
			formaggio.setId(0);
			formaggio.setNome(formaggio.getNome()+" (duplicato)");
			formaggio.setAnnoValutazione(null);
			formaggio.setValoreValutazione(null);
			formaggio.rimuoviTutteCategorie();
			formaggio.rimuoviTutteEntitaRelazionate();
			formaggio.setUtentePerLog(utentePerLog);
			
			oDAO.salva(formaggio, new EntitaSalvaParametri());
			
			// If close fails after a successful commit, control still reaches the catch, so the
			// caller gets CFCException although the copy is stored.
			con.commit();
			con.close();
			
			return formaggio;
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = this.getConnection();
		try{
			FormaggioDAO oDAO = getFormaggioDAO(con);
			
			Formaggio formaggio = oDAO.getFormaggio(idEntita);
			formaggio.setUtentePerLog(utentePerLog);
			
			oDAO.annulla(formaggio);
			
			con.commit();
			con.close();
			return;
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}

	}

	public RisultatoQuery ricerca(FormaggioQuery query) throws CFCException {
		Connection con = this.getConnection();
		try{
			FormaggioDAO oDAO = getFormaggioDAO(con);
			
			// The inspector association runs on the same connection before the search, so it
			// commits or rolls back together with the search and its log entry.
			if (query.getIdIspettoreAssocia()!=null){
				oDAO.associaIspettore(query);
				//Annullo il dato da associare per evitare di rifare ogni volta l'associazione
				query.setIdIspettoreAssocia(null);
			}
			RisultatoQuery risultato = oDAO.ricerca(query);
			
			// The log receives the query after the association id has been cleared.
			this.getGRHLogDAO(con).inserisciRicerca(query, Formaggio.class);
			
			con.commit();
			con.close();
			
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		
	}
	
	
	public Formaggio getFormaggio(int idFormaggio) throws CFCException {
		Connection con = this.getConnection();
		try{
			FormaggioDAO oDAO = getFormaggioDAO(con);
			Formaggio formaggio = oDAO.getFormaggio(idFormaggio);
			// Even this read ends with commit, keeping every method on the same commit-then-close
			// path.
			con.commit();
			con.close();
			return formaggio;
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public void salva(Formaggio formaggio, EntitaSalvaParametri salvaParametri) throws CFCException {
		Connection con = this.getConnection();
		try{
			FormaggioDAO oDAO = getFormaggioDAO(con);
			oDAO.salva(formaggio, salvaParametri);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		// Runs only after the save committed and outside the try, so an exception from it is not
		// wrapped here and cannot undo the stored data.
		this.sendEmailEntitaModificata((Formaggio)formaggio);
	}
	
}
