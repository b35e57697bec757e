/*
 * Small replacement for the CFC framework the code was written against:
 * the SMTP server to send through. The connection security is the char that
 * Configurazione carries: 'N' none, 'S' SSL/TLS from the start, 'T' STARTTLS.
 */
package cfc.net.mail;

public class MailSMTPServerParameters {

	private String host = null;
	private int port = 0;
	private char connectionSecurity = 'N';
	private String authUsername = null;
	private String authPassword = null;
	private boolean authDebug = false;
	private boolean mailDebug = false;

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setConnectionSecurity(char connectionSecurity) {
		this.connectionSecurity = connectionSecurity;
	}

	public void setAuthUsername(String authUsername) {
		this.authUsername = authUsername;
	}

	public void setAuthPassword(String authPassword) {
		this.authPassword = authPassword;
	}

	public void setAuthDebug(boolean authDebug) {
		this.authDebug = authDebug;
	}

	public void setMailDebug(boolean mailDebug) {
		this.mailDebug = mailDebug;
	}

	String getHost() {
		return host;
	}

	int getPort() {
		return port;
	}

	char getConnectionSecurity() {
		return connectionSecurity;
	}

	String getAuthUsername() {
		return authUsername;
	}

	String getAuthPassword() {
		return authPassword;
	}

	boolean isDebug() {
		return authDebug || mailDebug;
	}
}
