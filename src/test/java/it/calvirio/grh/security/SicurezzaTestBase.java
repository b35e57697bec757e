package it.calvirio.grh.security;

import java.sql.SQLException;

import it.calvirio.grh.GRHTestBase;

/**
 * Base dei test di sicurezza, utenti, profili, configurazione e log: crea utenti di prova
 * direttamente nella tabella utente.
 */
abstract class SicurezzaTestBase extends GRHTestBase {

	/** Un utente abilitato al login, senza scadenza; restituisce il suo id. */
	static int utente(String username, String password, char tipo) throws SQLException {
		return esegui("INSERT INTO utente (nome, cognome, username, password, email, fl_attivo_login, fl_tipo, fl_redazione_pe_export, fl_redazione_link_cruscotto, fl_attivato_esercente)"
				+ " VALUES (?, ?, ?, ?, ?, 'S', ?, 'N', 'N', 'S')",
				"Nome" + username, "Cognome" + username, username, password, username.toLowerCase() + "@prova.it", String.valueOf(tipo));
	}

	/** Imposta il server SMTP (senza autenticazione) e il mittente nella riga di configurazione. */
	static void configuraSmtp(int porta, String mittente) throws SQLException {
		esegui("UPDATE configurazione SET smtp_host = '127.0.0.1', smtp_port = ?, smtp_security = 'N', smtp_auth_username = NULL, smtp_auth_password = NULL, email_sender = ?",
				porta, mittente);
	}
}
