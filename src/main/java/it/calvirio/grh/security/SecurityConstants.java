package it.calvirio.grh.security;

/**
 * Session attribute keys written at login and removed at logout. The values must stay distinct.
 */
public interface SecurityConstants {
	/**
	 * LOGIN_INFO : chiave dell'attributo di sessione con
	 * le informazioni di login dell'utente (username@ip).
	 */
	String LOGIN_INFO = "LOGIN_INFO";

	/**
	 * LOGIN_UTENTE : chiave dell'attributo di sessione per
	 * recuperare un oggetto UtenteRef relativo all'utente loggato.
	 */
	String LOGIN_UTENTE = "LOGIN_UTENTE";

	String REQUESTED_TILE = "REQUESTED_TILE";
}
