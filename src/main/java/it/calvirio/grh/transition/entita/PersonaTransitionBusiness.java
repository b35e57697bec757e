/*
 * Exposes person operations to callers by wrapping each PersonaDAO call in its own database
 * transaction. Every public method takes a connection from the inherited getConnection and builds
 * the DAO on it. On success it commits and closes. On any Throwable it reports the error, rolls
 * back, closes, and rethrows it wrapped in a CFCException; failures of the rollback or close
 * themselves are only printed. The search also records itself through the GRH log DAO on the same
 * connection, and saving sends a modification notice only after the commit.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Persona;
import it.calvirio.grh.business.entita.view.PersonaPerComboView;
import it.calvirio.grh.dao.def.entita.PersonaDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.PersonaQuery;
import it.calvirio.grh.objects.query.entita.PersonaRuoloQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;
import it.calvirio.grh.util.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersonaTransitionBusiness extends GRHTransitionBusiness {
	
	/**
	 * Used for the START/END trace of ricerca and salva and for the full stack trace when a search
	 * fails; the other methods print failures to standard error instead.
	 */
	private static final Logger _logger = LoggerFactory.getLogger(PersonaTransitionBusiness.class);

	/**
	 * Loads the person, turns it into a copy and saves it in one transaction, returning the saved
	 * instance; for a person named Rossi the copy is saved as "Rossi (duplicato)", with no
	 * categories and the given user attached for logging.
	 */
	public Persona duplica(int idPersona, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try{
			PersonaDAO pDAO = getPersonaDAO(con);
			Persona p = pDAO.getPersona(idPersona);
			// Id 0 keeps the copy from carrying the source record's id into salva.
			p.setId(0);
			p.setNome(p.getNome() + " (duplicato)");
			p.rimuoviTutteCategorie();
			p.setUtentePerLog(utentePerLog);
			// Default save parameters are used; the caller cannot pass its own for a copy.
			pDAO.salva(p,new EntitaSalvaParametri());
			con.commit();
			con.close();				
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
	 * Loads the person first so that the DAO's annulla receives a full object carrying the acting
	 * user, then commits.
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try{
			PersonaDAO pDAO = getPersonaDAO(con);
			Persona p = pDAO.getPersona(idEntita);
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
	 * Runs the optional inspector association, the search and the search log entry in one
	 * transaction; a failure in any of them rolls back all three and no result is returned.
	 */
	public RisultatoQuery ricerca(PersonaQuery query) throws CFCException {
		_logger.debug("START");
		RisultatoQuery risultato = null;
		Connection con = getConnection();
		try{
			PersonaDAO pDAO = getPersonaDAO(con);
			// se trovo un id ispettore da associare prima di eseguire la query allora
			// eseguo l'associazione
			if (query.getIdIspettoreAssocia() != null) {
				// Done before the search and on the same connection, so the search already sees
				// the new association.
				pDAO.associaIspettore(query);
				// Cleared so the query recorded in the log and any later reuse of this query
				// object do not repeat the association.
				query.setIdIspettoreAssocia(null);
			}
			_logger.debug("Invoco il metodo di ricerca vera e proprio");
			risultato = pDAO.ricerca(query);
			
			_logger.debug("Eseguo il metodo di registrazione della ricerca");
			// Tagged with Persona.class, and run after the search so only searches that completed
			// are recorded.
			getGRHLogDAO(con).inserisciRicerca(query,Persona.class);
			con.commit();
			con.close();				
		}catch(Throwable t){
			// The stack trace is turned into text and logged at error level instead of printed,
			// unlike the other methods.
			_logger.error("Errore nel lancio della ricerca => "+StringUtils.getCustomStackTrace(t));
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
		_logger.debug("END");
		return risultato; 
	}
	
	/**
	 * Returns the DAO's count for the person-role filter; commit is called even for this read so
	 * the transaction ends the same way as for writes.
	 */
	public int conteggioPersoneRuoli(PersonaRuoloQuery query) throws CFCException {
		Connection con = getConnection();
		try{
			PersonaDAO pDAO = getPersonaDAO(con);
			int n = pDAO.conteggioPersoneRuoli(query);
			con.commit();
			con.close();				
			return n;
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
	 * Same transaction handling as the count but returns the matching rows; neither person-role
	 * method writes a search log entry.
	 */
	public RisultatoQuery ricercaPersoneRuoli(PersonaRuoloQuery query) throws CFCException {
		Connection con = getConnection();
		try{
			PersonaDAO pDAO = getPersonaDAO(con);
			RisultatoQuery risultato = pDAO.ricercaPersoneRuoli(query);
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
	 * Saves with the caller's parameters and sends the modified-entity notice only if the commit
	 * succeeded; a failed save throws before reaching the notice.
	 */
	public void salva(Persona persona,EntitaSalvaParametri salvaParametri) throws CFCException {
		_logger.debug("START");
		Connection con = getConnection();
		try{
			PersonaDAO pDAO = getPersonaDAO(con);
			pDAO.salva(persona,salvaParametri);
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
		// Outside the try, so a failure while sending cannot roll back the save that was just
		// committed.
		sendEmailEntitaModificata(persona);
	}
	
	public Persona getPersona(int idPersona) throws CFCException {
		Connection con = getConnection();
		try{
			PersonaDAO pDAO = getPersonaDAO(con);
			Persona persona = pDAO.getPersona(idPersona);
			con.commit();
			con.close();				
			return persona;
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
	 * Returns the DAO's combo-view list as it is, with no filtering or copying here; commit and
	 * close happen before the caller gets it.
	 */
	public Vector<PersonaPerComboView> getCuochiPerComboView() throws CFCException {
		Connection con = getConnection();
		try{
			PersonaDAO pDAO = getPersonaDAO(con);
			Vector<PersonaPerComboView> cuochi = pDAO.getCuochiPerComboView();
			con.commit();
			con.close();				
			return cuochi;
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
