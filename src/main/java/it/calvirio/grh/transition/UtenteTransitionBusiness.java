/*
 * Runs each user-related data operation in its own short database transaction. Every public method
 * takes a connection from the inherited getConnection, builds the DAO it needs on that connection,
 * calls it, then commits and closes before returning the result. On any Throwable the method
 * prints the stack trace, then rolls back and closes the connection, each in its own guarded try
 * so that a second failure cannot hide the first. It then rethrows the original wrapped in a
 * CFCException. Apart from the logger no state is kept between calls, and the connection never
 * outlives the call that opened it.
 */
package it.calvirio.grh.transition;

import cfc.common.CFCException;
import cfc.common.objects.CFCUser;

import it.calvirio.grh.business.Utente;
import it.calvirio.grh.business.UtenteBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.view.UtentePerAutocompleteView;
import it.calvirio.grh.dao.def.UtenteDAO;
import it.calvirio.grh.dao.def.tabelle.AutoreDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.UtenteQuery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * getConnection, getUtenteDAO, getAutoreDAO and the email and password helpers called unqualified
 * below are not declared here, so they come from GRHTransitionBusiness.
 */
public class UtenteTransitionBusiness extends GRHTransitionBusiness {

	/**
	 * Only getUtenteRef(String) writes to this logger. Every other method reports errors through
	 * printStackTrace instead.
	 */
	private static final Logger _logger = LoggerFactory.getLogger(UtenteTransitionBusiness.class);
	
	public UtenteTransitionBusiness() {
		super();
	}
	
	/**
	 * Passes the credentials straight to the DAO and returns its CFCUser unchanged, so any rule
	 * about a failed login lives in UtenteDAO.login.
	 */
	public CFCUser login(String username, String password) throws CFCException {
		// getConnection runs before the try, so if it throws, that exception propagates as is,
		// with no rollback, no close and no CFCException wrapping. The same holds for every method
		// in this class.
		Connection con = this.getConnection();
		try {
			UtenteDAO uDAO = this.getUtenteDAO(con);
			CFCUser user = uDAO.login(username, password);
			
			// Even a pure read commits before closing, so the connection is handed back with no
			// transaction left open. If commit or close throws, control moves to the catch, which
			// rolls back and closes again.
			con.commit();
			con.close();
			
			return user;
		}
		catch (Throwable t) {
			t.printStackTrace();
			// Rollback and close get separate try blocks so a failed rollback still lets close
			// run. Their SQLExceptions are only printed, so the caller always receives the
			// original Throwable t.
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			// Catching Throwable means Errors and unchecked exceptions also reach the caller as a
			// CFCException, not in their own type.
			throw new CFCException(t);
		}
	}
	
	/**
	 * Reads the same CFCUser that login builds, but keyed by id with no password check.
	 */
	public CFCUser getCFCUser(int idUtente) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO uDAO = this.getUtenteDAO(con);
			CFCUser user = uDAO.getCFCUser(idUtente);
			
			con.commit();
			con.close();
			
			return user;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * The whole search, filters and any paging, is defined by the UtenteQuery the DAO interprets;
	 * this method only frames it in a transaction.
	 */
	public RisultatoQuery ricerca(UtenteQuery query) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			RisultatoQuery risultato = rDAO.ricerca(query);
			
			con.commit();
			con.close();
			
			return risultato;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	public Utente getUtente(int idUtente) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			Utente utente = rDAO.getUtente(idUtente);
			
			con.commit();
			con.close();
			
			return utente;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * Unlike the other lookups, the result is held in a local and returned after the try. So the
	 * END debug line is logged only on success, since the catch always rethrows.
	 */
	public UtenteRef getUtenteRef(String username) throws CFCException {
		_logger.debug("START");
		UtenteRef utente = null;
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			utente = rDAO.getUtenteRef(username);
			
			con.commit();
			con.close();
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		_logger.debug("END");
		return utente;
	}
	
	/**
	 * The filterTipoUtente array is passed to the DAO untouched; how an empty or null array is
	 * treated depends on UtenteDAO.getUtentePerUsername.
	 */
	public Utente getUtentePerUsername(String username, char[] filterTipoUtente) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			Utente utente = rDAO.getUtentePerUsername(username, filterTipoUtente);
			
			con.commit();
			con.close();
			
			return utente;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	public Utente getUtentePerEmail(String email, char[] filterTipoUtente) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			Utente utente = rDAO.getUtentePerEmail(email, filterTipoUtente);
			
			con.commit();
			con.close();
			
			return utente;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	public UtenteBase getUtenteBasePerUsername(String username) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			UtenteBase utente = rDAO.getUtenteBasePerUsername(username);
			
			con.commit();
			con.close();
			
			return utente;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * Returns a Vector instead of one user, so one email can match several users. tipoUtente is a
	 * boxed Character and so may be null.
	 */
	public Vector<UtenteBase> getUtentiBasePerEmail(String email, Character tipoUtente) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			Vector<UtenteBase> utenti = rDAO.getUtentiBasePerEmail(email, tipoUtente);
			
			con.commit();
			con.close();
			
			return utenti;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * Overload of getUtenteRef keyed by numeric id. It does not log START/END like the String
	 * version.
	 */
	public UtenteRef getUtenteRef(int idUtente) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			UtenteRef utente = rDAO.getUtenteRef(idUtente);
			
			con.commit();
			con.close();
			
			return utente;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	public UtenteBase getUtenteBase(int idUtente) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			UtenteBase utente = rDAO.getUtenteBase(idUtente);
			
			con.commit();
			con.close();
			
			return utente;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * The user row and its author row are written on the same connection, so a failure in the
	 * author step rolls back the user save too. For example, a user whose getTipo() is 'I' gets
	 * inserisciAutoreUtente; any other value, such as 'E', gets cancellaAutoreUtente.
	 */
	public void salva(Utente utente) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			rDAO.salva(utente);
			
			AutoreDAO aDAO = this.getAutoreDAO(con);
			// The test is an exact char match, so a lowercase 'i' takes the delete branch.
			if (utente.getTipo() == 'I') {
				aDAO.inserisciAutoreUtente(utente);
			}
			else {
				aDAO.cancellaAutoreUtente(utente);
			}
			
			con.commit();
			con.close();
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public Vector<UtenteBase> getUtentiBase() throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			Vector<UtenteBase> utenti = rDAO.getUtentiBase();
			
			con.commit();
			con.close();
			
			return utenti;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Delegates to the DAO method getUtentiBaseAutoreDisponibile.
	 */
	public Vector<UtenteBase> getUtentiBaseAutoriDisponibili() throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			Vector<UtenteBase> utenti = rDAO.getUtentiBaseAutoreDisponibile();
			
			con.commit();
			con.close();
			
			return utenti;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Three overloads follow: filtered by tipo, by tipo plus idProdottoEditoriale, and unfiltered.
	 * Each one just forwards its arguments to the matching DAO overload.
	 */
	public Vector<UtenteBase> getUtentiBaseConLoginAbilitata(char tipo) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			Vector<UtenteBase> utenti = rDAO.getUtentiBaseConLoginAbilitata(tipo);
			
			con.commit();
			con.close();
			
			return utenti;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	public Vector<UtenteBase> getUtentiBaseConLoginAbilitata(char tipo, int idProdottoEditoriale) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			Vector<UtenteBase> utenti = rDAO.getUtentiBaseConLoginAbilitata(tipo, idProdottoEditoriale);
			
			con.commit();
			con.close();
			
			return utenti;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public Vector<UtenteBase> getUtentiBaseConLoginAbilitata() throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			Vector<UtenteBase> utenti = rDAO.getUtentiBaseConLoginAbilitata();
			
			con.commit();
			con.close();
			
			return utenti;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Uses only the id from utenteRef to load the full Utente, closes the connection, and then
	 * compares in memory.
	 */
	public boolean isCorrectPassword(UtenteRef utenteRef, String password) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO uDAO = this.getUtenteDAO(con);
			Utente utente = uDAO.getUtente(utenteRef.getId());
			
			con.commit();
			con.close();
			
			// String.equals makes this an exact, case-sensitive match. A null password argument
			// throws inside the try, so it reaches the caller as a CFCException, not as a false
			// result.
			return password.equals(utente.getPassword());
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public void modificaPassword(UtenteRef utente, String nuovaPassword) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO rDAO = this.getUtenteDAO(con);
			rDAO.modificaPassword(utente, nuovaPassword);
			
			con.commit();
			con.close();
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * The domain, URL and parameter-name arguments are not used for saving; they are passed only
	 * to the email helper.
	 */
	public void inserisciUtenteEsercentePerRegistrazione(String dominioRegistrazione, String urlRegistrazione, String paramNameIdUtente, String paramNameUsername, Utente utente, String ipAddress) throws CFCException {
		Connection con = this.getConnection();
		try {
			// The IP is stamped on the caller's object before saving. The object is changed in
			// place, and the change is not undone if the transaction rolls back.
			utente.setIp(ipAddress);
			// The user being registered is set as its own log author.
			utente.setUtentePerLog(utente);
			UtenteDAO uDAO = this.getUtenteDAO(con);
			uDAO.salva(utente);
			
			// The email helper is called before commit. An exception from it therefore rolls back
			// the insert, and the user is not stored.
			sendEmailEsercentePerRegistrazione(dominioRegistrazione, urlRegistrazione, paramNameIdUtente, paramNameUsername, utente);
			
			con.commit();
			con.close();
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Looks up a user by both id and username, which lets the caller check the pair before calling
	 * attivazioneRegistrazioneUtenteEsercente.
	 */
	public Utente getUtenteEsercentePerAttivazione(int idUtente, String username) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO uDAO = this.getUtenteDAO(con);
			Utente utente = uDAO.getUtenteEsercentePerAttivazione(idUtente, username);
			
			con.commit();
			con.close();
			
			return utente;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Records the activation together with the given IP in one committed DAO call.
	 */
	public void attivazioneRegistrazioneUtenteEsercente(int idUtente, String ip) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO uDAO = this.getUtenteDAO(con);
			uDAO.attivazioneRegistrazioneUtenteEsercente(idUtente, ip);
			
			con.commit();
			con.close();
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Overwrites the caller's Utente with a new IP, itself as log author and a freshly generated
	 * password, then saves it. These in-memory changes stay on the object even if the save or
	 * email fails and the database rolls back.
	 */
	public void reimpostaPassword(String dominioRegistrazione, String urlBaseAttivazione, String paramNameIdUtente, String paramNameUsername, Utente utente, String ipAddress) throws CFCException {
		Connection con = this.getConnection();
		try {
			utente.setIp(ipAddress);
			utente.setUtentePerLog(utente);
			// The new password is set before salva, so the stored value and the one handed to the
			// email helper are the same.
			utente.setPassword(generaNuovaPasswordCasuale(10));
			UtenteDAO uDAO = this.getUtenteDAO(con);
			uDAO.salva(utente);
			
			// As in registration, the email is sent inside the transaction. If the helper throws,
			// the password change is rolled back.
			sendEmailEsercenteReimpostaPassword(dominioRegistrazione, urlBaseAttivazione, paramNameIdUtente, paramNameUsername, utente);
			
			con.commit();
			con.close();
		} 
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * nominativo and tipoUtente are passed through unchanged; any matching rule, such as partial
	 * name match, is applied in UtenteDAO.getUtentiPerAutocomplete.
	 */
	public Vector<UtentePerAutocompleteView> getUtentiPerAutocomplete(String nominativo, Character tipoUtente) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO cDAO = this.getUtenteDAO(con);
			Vector<UtentePerAutocompleteView> utenti = cDAO.getUtentiPerAutocomplete(nominativo, tipoUtente);
			
			con.commit();
			con.close();
			
			return utenti;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Single-user form of the autocomplete view, keyed by id. It can be used to show a value that
	 * was already selected.
	 */
	public UtentePerAutocompleteView getUtentePerAutocomplete(int idUtente) throws CFCException {
		Connection con = this.getConnection();
		try {
			UtenteDAO cDAO = this.getUtenteDAO(con);
			UtentePerAutocompleteView u = cDAO.getUtentePerAutocomplete(idUtente);
			
			con.commit();
			con.close();
			
			return u;
		}
		catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close(); }catch(SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
		
}
