/*
 * Holds application settings as plain fields, each with a getter and setter: a professional role
 * and an inspector note type as list elements, file paths, export encoding, SMTP connection and
 * credentials, email addresses and an API key. Fields start at null, except the SMTP port (0) and
 * security code ('N'), until a setter replaces them. getPathMedia is the only accessor with logic;
 * getDescrizioneOggettoLog supplies a fixed label.
 */
package it.calvirio.grh.business;

import it.calvirio.grh.business.tabelle.ElementoElenco;

public class Configurazione extends GamberoRossoBusiness {

	/**
	 * When true, getPathMedia returns a fixed path instead of the stored pathMedia.
	 */
	private static boolean SVILUPPO = false;
	/**
	 * Public, static and mutable, so one value is shared by every instance and can be read or
	 * changed without one.
	 */
	public static boolean ABILITA_GOOGLE_ANALYTICS_MY = true;
	private ElementoElenco professioneCuoco = null;
	private ElementoElenco tipoNotaTestoIspettore = null;
	private String pathMedia = null;
	private String pathImageMagick = null;
	private String characterEncodingExport = null;
	private String smtpHost = null;
	/**
	 * A boxed Integer starting at 0 rather than null, so getSmtpPort returns 0 until set.
	 * setSmtpPort can still store null.
	 */
	private Integer smtpPort = 0;
	/**
	 * Defaults to 'N' until setSmtpSecurity replaces it.
	 */
	private char smtpSecurity = 'N';
	private String smtpAuthUsername = null;
	private String smtpAuthPassword = null;
	private String emailSender = null;
	private String emailRecipientEntitaInsModEsercenteIspettore = null;
	private String googleApiKey = null;

	@Override
	public String getDescrizioneOggettoLog() {
		return "Configurazione";
	}

	public void setProfessioneCuoco(ElementoElenco professioneCuoco) {
		this.professioneCuoco = professioneCuoco;
	}

	public ElementoElenco getProfessioneCuoco() {
		return professioneCuoco;
	}

	public ElementoElenco getTipoNotaTestoIspettore() {
		return tipoNotaTestoIspettore;
	}

	public void setTipoNotaTestoIspettore(ElementoElenco tipoNotaTestoIspettore) {
		this.tipoNotaTestoIspettore = tipoNotaTestoIspettore;
	}

	public void setPathMedia(String pathMedia) {
		this.pathMedia = pathMedia;
	}

	/**
	 * With SVILUPPO true the stored pathMedia is ignored, so setPathMedia then has no visible
	 * effect.
	 */
	public String getPathMedia() {
		if (SVILUPPO)
			return "\\\\192.168.20.104\\WebSite\\www\\gamberorosso\\media";
		return pathMedia;
	}

	public void setPathImageMagick(String pathImageMagick) {
		this.pathImageMagick = pathImageMagick;
	}

	public String getPathImageMagick() {
		return pathImageMagick;
	}

	public void setCharacterEncodingExport(String characterEncodingExport) {
		this.characterEncodingExport = characterEncodingExport;
	}

	public String getCharacterEncodingExport() {
		return characterEncodingExport;
	}

	public String getSmtpHost() {
		return smtpHost;
	}

	public void setSmtpHost(String smtpHost) {
		this.smtpHost = smtpHost;
	}

	public Integer getSmtpPort() {
		return smtpPort;
	}

	public void setSmtpPort(Integer smtpPort) {
		this.smtpPort = smtpPort;
	}

	public char getSmtpSecurity() {
		return smtpSecurity;
	}

	public void setSmtpSecurity(char smtpSecurity) {
		this.smtpSecurity = smtpSecurity;
	}

	public String getSmtpAuthUsername() {
		return smtpAuthUsername;
	}

	public void setSmtpAuthUsername(String smtpAuthUsername) {
		this.smtpAuthUsername = smtpAuthUsername;
	}

	public String getSmtpAuthPassword() {
		return smtpAuthPassword;
	}

	public void setSmtpAuthPassword(String smtpAuthPassword) {
		this.smtpAuthPassword = smtpAuthPassword;
	}

	public String getEmailSender() {
		return emailSender;
	}

	public void setEmailSender(String emailSender) {
		this.emailSender = emailSender;
	}

	public String getEmailRecipientEntitaInsModEsercenteIspettore() {
		return emailRecipientEntitaInsModEsercenteIspettore;
	}

	public void setEmailRecipientEntitaInsModEsercenteIspettore(String emailRecipientEntitaInsModEsercenteIspettore) {
		this.emailRecipientEntitaInsModEsercenteIspettore = emailRecipientEntitaInsModEsercenteIspettore;
	}
	
	public String getGoogleApiKey() {
		return googleApiKey;
	}
	
	public void setGoogleApiKey(String googleApiKey) {
		this.googleApiKey = googleApiKey;
	}

}
