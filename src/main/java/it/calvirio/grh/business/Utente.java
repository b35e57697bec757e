/*
 * Extends the user reference with a password, a login-active flag with an expiry date, and
 * insertion and activation data, each recorded as a timestamp string plus an IP. All fields are
 * plain properties, and no field is checked against another.
 */
package it.calvirio.grh.business;

import java.util.Date;

public class Utente extends UtenteRef {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty string rather than null, and setPassword stores whatever it is given,
	 * unchanged.
	 */
	private String password = "";
	private boolean attivoLogin = false;
	/**
	 * Null means no date has been set; nothing in this class compares it with the current time.
	 */
	private Date dataScadenzaAbilitazioneLogin = null;
	/**
	 * Timestamps are kept as strings, so their format is whatever the caller supplies.
	 */
	private String inserimentoTimestamp = null;
	private String inserimentoIP = null;
	private boolean attivatoEsercente = false;
	private String attivazioneTimestamp = null;
	private String attivazioneIP = null;

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setAttivoLogin(boolean attivoLogin) {
		this.attivoLogin = attivoLogin;
	}

	public boolean isAttivoLogin() {
		return attivoLogin;
	}

	public Date getDataScadenzaAbilitazioneLogin() {
		return dataScadenzaAbilitazioneLogin;
	}

	public void setDataScadenzaAbilitazioneLogin(Date dataScadenzaAbilitazioneLogin) {
		this.dataScadenzaAbilitazioneLogin = dataScadenzaAbilitazioneLogin;
	}

	public String getInserimentoTimestamp() {
		return inserimentoTimestamp;
	}

	public void setInserimentoTimestamp(String inserimentoTimestamp) {
		this.inserimentoTimestamp = inserimentoTimestamp;
	}

	public String getInserimentoIP() {
		return inserimentoIP;
	}

	public void setInserimentoIP(String inserimentoIP) {
		this.inserimentoIP = inserimentoIP;
	}

	public boolean isAttivatoEsercente() {
		return attivatoEsercente;
	}

	public void setAttivatoEsercente(boolean attivatoEsercente) {
		this.attivatoEsercente = attivatoEsercente;
	}

	public String getAttivazioneTimestamp() {
		return attivazioneTimestamp;
	}

	public void setAttivazioneTimestamp(String attivazioneTimestamp) {
		this.attivazioneTimestamp = attivazioneTimestamp;
	}

	public String getAttivazioneIP() {
		return attivazioneIP;
	}

	public void setAttivazioneIP(String attivazioneIP) {
		this.attivazioneIP = attivazioneIP;
	}
}
