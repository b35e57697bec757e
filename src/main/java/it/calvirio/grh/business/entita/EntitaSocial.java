/*
 * Holds six social-network handles or addresses as plain strings, each with one getter and one
 * setter and no validation or normalisation.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.GRHBusiness;

public class EntitaSocial implements GRHBusiness {
	/**
	 * Every field starts as the empty string, so an untouched instance returns "" rather than
	 * null, but the setters accept null and will then return it.
	 */
	private String facebookIndirizzo = "";
	/**
	 * twitterNome and linkedinNome are stored exactly like the Indirizzo fields, and nothing here
	 * tells names from addresses.
	 */
	private String twitterNome = "";
	private String linkedinNome = "";
	private String googlePlusIndirizzo = "";
	private String pinterestIndirizzo = "";
	private String instagramIndirizzo = "";
	
	public String getFacebookIndirizzo() {
		return this.facebookIndirizzo;
	}
	
	public void setFacebookIndirizzo(String facebookIndirizzo) {
		this.facebookIndirizzo = facebookIndirizzo;
	}
	
	public String getTwitterNome() {
		return this.twitterNome;
	}
	
	public void setTwitterNome(String twitterNome) {
		this.twitterNome = twitterNome;
	}
	
	public String getLinkedinNome() {
		return this.linkedinNome;
	}
	
	public void setLinkedinNome(String linkedinNome) {
		this.linkedinNome = linkedinNome;
	}

	public String getGooglePlusIndirizzo() {
		return this.googlePlusIndirizzo;
	}
	
	public void setGooglePlusIndirizzo(String googlePlusIndirizzo) {
		this.googlePlusIndirizzo = googlePlusIndirizzo;
	}
	
	public String getPinterestIndirizzo() {
		return this.pinterestIndirizzo;
	}

	public void setPinterestIndirizzo(String pinterestIndirizzo) {
		this.pinterestIndirizzo = pinterestIndirizzo;
	}
	
	public String getInstagramIndirizzo() {
		return this.instagramIndirizzo;
	}

	public void setInstagramIndirizzo(String instagramIndirizzo) {
		this.instagramIndirizzo = instagramIndirizzo;
	}
}
