/*
 * Restaurant operations, each running its RistoranteDAO calls as one transaction on a connection
 * from the inherited getConnection, or from getConnectionBackup for the backup read. Success means
 * commit then close; any Throwable is printed, the connection is rolled back and closed, and the
 * error is rethrown as a CFCException, with rollback or close errors only printed. Duplication and
 * annulment load the restaurant first, the search may associate an inspector and is then logged,
 * saving notifies after the commit and returns the saved object, and the cuisine type can be
 * changed by id alone.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Ristorante;
import it.calvirio.grh.dao.def.entita.RistoranteDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.RistoranteQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class RistoranteTransitionBusiness extends GRHTransitionBusiness {

	/**
	* Crea un duplicato dell'elemento
	*/
	public Ristorante duplica(int idRistorante, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try{
			RistoranteDAO rDAO = getRistoranteDAO(con);
			Ristorante r = rDAO.getRistorante(idRistorante);
			// Id 0, the " (duplicato)" suffix and cleared categories make the copy, so "Da Mario"
			// is saved as "Da Mario (duplicato)" with default save parameters.
			r.setId(0);
			r.setNome( r.getNome() + " (duplicato)" );
			r.rimuoviTutteCategorie();
			r.setUtentePerLog(utentePerLog);
			rDAO.salva(r,new EntitaSalvaParametri());
			con.commit();
			con.close();				
			// The returned object is the same instance that was passed to salva.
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
			RistoranteDAO rDAO = getRistoranteDAO(con);
			// Loaded first so the DAO's annulla receives the full restaurant with the acting user
			// attached.
			Ristorante r = rDAO.getRistorante(idEntita);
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
	* Esegue la ricerca di Ristorante e ne registra l'esecuzione nel log.
	*/
	public RisultatoQuery ricerca(RistoranteQuery query) throws CFCException {
		Connection con = getConnection();
		try{
			RistoranteDAO rDAO = getRistoranteDAO(con);
			// se trovo un id ispettore da associare prima di eseguire la query allora
			// eseguo l'associazione
			if (query.getIdIspettoreAssocia() != null) {
				// Runs before the search in the same transaction, so the results include it and a
				// later failure rolls it back.
				rDAO.associaIspettore(query);
				// Cleared so the logged query and any reuse of this object do not repeat the
				// association.
				query.setIdIspettoreAssocia(null);
			}
			RisultatoQuery risultato = rDAO.ricerca(query);
			// Logged only after the search completed, tagged with Ristorante.class, in the same
			// commit.
			getGRHLogDAO(con).inserisciRicerca(query,Ristorante.class);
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
	* Esegue la query di selezione di un ristorante singolo.
	*/
	public Ristorante getRistorante(int idRistorante) throws CFCException {
		Connection con = getConnection();
		try{
			RistoranteDAO rDAO = getRistoranteDAO(con);
			Ristorante ristorante = rDAO.getRistorante(idRistorante);
			// The read is committed before closing, like every other method here.
			con.commit();
			con.close();				
			return ristorante;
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
	* Esegue la query di selezione di un ristorante singolo usando la connessione di backup.
	*/
	public Ristorante getRistoranteBackup(int idRistorante) throws CFCException {
		// Same read as getRistorante, but on the connection from getConnectionBackup; commit,
		// rollback and close all act on that connection, not the usual one.
		Connection con = getConnectionBackup();
		try{
			RistoranteDAO rDAO = getRistoranteDAO(con);
			Ristorante ristorante = rDAO.getRistorante(idRistorante);
			con.commit();
			con.close();				
			return ristorante;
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
	public Ristorante salva(Ristorante ristorante, EntitaSalvaParametri salvaParametri) throws CFCException {
		Connection con = getConnection();
		try{
			RistoranteDAO rDAO = getRistoranteDAO(con);
			rDAO.salva(ristorante,salvaParametri);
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
		// Outside the try: sent only after a successful commit, and a failure here cannot roll
		// back the saved restaurant.
		sendEmailEntitaModificata(ristorante);
		return ristorante;
	}

	/**
	 * Changes the cuisine type of one restaurant by ids through the DAO in a single committed
	 * transaction; nothing is loaded first and no notice is sent.
	 */
	public void modificaTipoCucina(int idRistorante, int idTipoCucina) throws CFCException {
		Connection con = getConnection();
		try{
			RistoranteDAO aDAO = getRistoranteDAO(con);
			aDAO.modificaTipoCucina(idRistorante,idTipoCucina);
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
}
