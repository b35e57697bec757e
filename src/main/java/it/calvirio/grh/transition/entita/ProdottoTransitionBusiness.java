/*
 * Product operations, each running its ProdottoDAO calls inside its own transaction obtained from
 * the inherited getConnection. On success a method commits and closes; on any Throwable it prints
 * the trace, rolls back, closes, and rethrows it as a CFCException, with rollback and close
 * failures only printed. duplica and annulla load the product before acting on it, ricerca may
 * first associate an inspector and then logs the search, and salva sends its notice after the
 * commit.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Prodotto;
import it.calvirio.grh.dao.def.entita.ProdottoDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ProdottoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class ProdottoTransitionBusiness extends GRHTransitionBusiness {

	/**
	* Crea un duplicato dell'elemento
	*/
	public Prodotto duplica(int idProdotto, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try{
			ProdottoDAO pDAO = getProdottoDAO(con);
			Prodotto p = pDAO.getProdotto(idProdotto);
			// The copy gets id 0 and " (duplicato)" appended to its name, so "Pane" becomes "Pane
			// (duplicato)"; it also loses its categories before being saved with default
			// parameters.
			p.setId(0);
			p.setNome(p.getNome() + " (duplicato)");
			p.rimuoviTutteCategorie();
			p.setUtentePerLog(utentePerLog);
			pDAO.salva(p,new EntitaSalvaParametri());
			con.commit();
			con.close();				
			// The returned object is the same instance that was passed to salva.
			return p;
		}catch(Throwable t){
			t.printStackTrace();
			try{
				con.rollback();
			}catch(SQLException sqle){
				sqle.printStackTrace();
			}
			try{
				con.close();
			}catch(SQLException sqle){
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}		
	}
	
	/**
	* Annulla l'elemento
	*/
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try{
			ProdottoDAO pDAO = getProdottoDAO(con);
			// Loaded first so the acting user can be attached to the product the DAO annuls.
			Prodotto p = pDAO.getProdotto(idEntita);
			p.setUtentePerLog(utentePerLog);
			pDAO.annulla(p);
			con.commit();
			con.close();				
		}catch(Throwable t){
			t.printStackTrace();
			try{
				con.rollback();
			}catch(SQLException sqle){
				sqle.printStackTrace();
			}
			try{
				con.close();
			}catch(SQLException sqle){
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}
	
	/**
	* Esegue la ricerca di Prodotto e ne registra l'esecuzione nel log.
	*/
	public RisultatoQuery ricerca(ProdottoQuery query) throws CFCException {
		Connection con = getConnection();
		try{
			ProdottoDAO pDAO = getProdottoDAO(con);
			// se trovo un id ispettore da associare prima di eseguire la query allora
			// eseguo l'associazione
			if (query.getIdIspettoreAssocia() != null) {
				// Runs in the same transaction as the search and the log entry, so a later failure
				// in either also undoes the association.
				pDAO.associaIspettore(query);
				// Cleared so the query recorded in the log and any reuse of this object do not
				// associate the inspector again.
				query.setIdIspettoreAssocia(null);
			}
			RisultatoQuery risultato = pDAO.ricerca(query);
			// The log entry is written only after the search returned, and commits or rolls back
			// together with it.
			getGRHLogDAO(con).inserisciRicerca(query,Prodotto.class);
			con.commit();
			con.close();				
			return risultato;
		}catch(Throwable t){
			t.printStackTrace();
			try{
				con.rollback();
			}catch(SQLException sqle){
				sqle.printStackTrace();
			}
			try{
				con.close();
			}catch(SQLException sqle){
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}		
	}
	
	/**
	* Esegue la query di selezione di un prodotto singolo.
	*/
	public Prodotto getProdotto(int idProdotto) throws CFCException {
		Connection con = getConnection();
		try{
			ProdottoDAO pDAO = getProdottoDAO(con);
			Prodotto prodotto = pDAO.getProdotto(idProdotto);
			// Even this pure read is committed before closing, matching the other methods.
			con.commit();
			con.close();				
			return prodotto;
		}catch(Throwable t){
			t.printStackTrace();
			try{
				con.rollback();
			}catch(SQLException sqle){
				sqle.printStackTrace();
			}
			try{
				con.close();
			}catch(SQLException sqle){
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}
	
	/**
	* Salva l'oggetto e invia la notifica di entità modificata
	*/
	public void salva(Prodotto prodotto,EntitaSalvaParametri salvaParametri) throws CFCException {
		Connection con = getConnection();
		try{
			ProdottoDAO pDAO = getProdottoDAO(con);
			pDAO.salva(prodotto,salvaParametri);
			con.commit();
			con.close();				
		}catch(Throwable t){
			t.printStackTrace();
			try{
				con.rollback();
			}catch(SQLException sqle){
				sqle.printStackTrace();
			}
			try{
				con.close();
			}catch(SQLException sqle){
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
		// Reached only after a successful commit; a failure while notifying cannot undo the saved
		// product.
		sendEmailEntitaModificata(prodotto);
	}
}
