/*
 * Recipe operations, each running its RicettaDAO calls on a fresh connection from the inherited
 * getConnection as one transaction. A successful method commits and closes; any Throwable is
 * printed, the connection is rolled back and closed, and the error is rethrown inside a
 * CFCException, while rollback or close errors are only printed. Duplication and annulment load
 * the recipe first, the search can associate an inspector before running and is then logged, and
 * saving sends its notice once the commit is done.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Ricetta;
import it.calvirio.grh.dao.def.entita.RicettaDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.RicettaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class RicettaTransitionBusiness  extends GRHTransitionBusiness {

	/**
	* Crea un duplicato dell'elemento
	*/
	public Ricetta duplica(int idRicetta, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try{
			RicettaDAO rDAO = getRicettaDAO(con);
			Ricetta r = rDAO.getRicetta(idRicetta);
			// Id 0 and the " (duplicato)" suffix turn the loaded recipe into a copy, so "Risotto"
			// is saved as "Risotto (duplicato)".
			r.setId(0);
			r.setNome(r.getNome() + " (duplicato)");
			// Categories are cleared so the copy starts without any of the source recipe's
			// categories.
			r.rimuoviTutteCategorie();
			r.setUtentePerLog(utentePerLog);
			// Default save parameters are always used for a copy.
			rDAO.salva(r,new EntitaSalvaParametri());
			con.commit();
			con.close();				
			return r;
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
			RicettaDAO rDAO = getRicettaDAO(con);
			// The full recipe is loaded so the DAO's annulla gets an object carrying the acting
			// user.
			Ricetta r = rDAO.getRicetta(idEntita);
			r.setUtentePerLog(utentePerLog);
			rDAO.annulla(r);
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
	* Esegue la ricerca di Ricetta e ne registra l'esecuzione nel log.
	*/
	public RisultatoQuery ricerca(RicettaQuery query) throws CFCException {
		Connection con = getConnection();
		try{
			RicettaDAO rDAO = getRicettaDAO(con);
			// se trovo un id ispettore da associare prima di eseguire la query allora
			// eseguo l'associazione
			if (query.getIdIspettoreAssocia() != null) {
			// Happens before the search, in the same transaction, so the results reflect it and a
			// later failure undoes it.
			rDAO.associaIspettore(query);
			// Cleared so the logged query and any reuse of this object do not repeat the
			// association.
			query.setIdIspettoreAssocia(null);
			}
			RisultatoQuery risultato = rDAO.ricerca(query);
			// Runs after the search, so only completed searches are logged, tagged with
			// Ricetta.class.
			getGRHLogDAO(con).inserisciRicerca(query,Ricetta.class);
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
	* Esegue la query di selezione di una ricetta singola.
	*/
	public Ricetta getRicetta(int idRicetta) throws CFCException {
		Connection con = getConnection();
		try{
			RicettaDAO rDAO = getRicettaDAO(con);
			Ricetta ricetta = rDAO.getRicetta(idRicetta);
			// The read is still committed, so every method ends its transaction the same way
			// before closing.
			con.commit();
			con.close();				
			return ricetta;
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
	public void salva(Ricetta ricetta,EntitaSalvaParametri salvaParametri) throws CFCException {
		Connection con = getConnection();
		try{
			RicettaDAO rDAO = getRicettaDAO(con);
			rDAO.salva(ricetta,salvaParametri);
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
		// Outside the try: sent only when the commit succeeded, and a failure here leaves the
		// saved recipe in place.
		sendEmailEntitaModificata(ricetta);
	}
}
