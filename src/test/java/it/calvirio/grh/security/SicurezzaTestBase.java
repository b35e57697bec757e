package it.calvirio.grh.security;

import java.sql.SQLException;

import it.calvirio.grh.GRHTestBase;

/**
 * Base dei test di sicurezza, utenti, profili, configurazione e log: il server SMTP della
 * configurazione.
 */
abstract class SicurezzaTestBase extends GRHTestBase {

	/** Imposta il server SMTP (senza autenticazione) e il mittente nella riga di configurazione. */
	static void configuraSmtp(int porta, String mittente) throws SQLException {
		esegui("UPDATE configurazione SET smtp_host = '127.0.0.1', smtp_port = ?, smtp_security = 'N', smtp_auth_username = NULL, smtp_auth_password = NULL, email_sender = ?",
				porta, mittente);
	}
}
