/*
 * Holds one row of a query result for entity control. To the fields of EntitaRisultatoQueryView it
 * adds the strings nuovaPropostaEsercente, azienda, comune, indirizzo, provincia, email and a
 * first phone split into prefix and number. Every field starts null and changes only through its
 * own setter, so a caller must read null as not filled in. No method checks or formats the values.
 */
package it.calvirio.grh.business.produzione.view.query;

import it.calvirio.grh.business.entita.view.query.EntitaRisultatoQueryView;

public class ControlloEntitaRisultatoQueryView extends EntitaRisultatoQueryView {

  private String nuovaPropostaEsercente = null;

  private String azienda = null;

  private String comune = null;

  private String indirizzo = null;

  private String provincia = null;

  private String email = null;

  /**
   * Prefix and number are stored apart: a display must join them itself, and either one may be
   * null while the other is set.
   */
  private String prefissoTel1 = null;

  private String numeroTel1 = null;

  public String getNuovaPropostaEsercente() {
	return nuovaPropostaEsercente;
}

public void setNuovaPropostaEsercente(String nuovaPropostaEsercente) {
	this.nuovaPropostaEsercente = nuovaPropostaEsercente;
}

public String getAzienda() {
	return azienda;
}

public void setAzienda(String azienda) {
	this.azienda = azienda;
}

public void setComune(String comune) {
	this.comune = comune;
}

public String getComune() {
	return this.comune;
}

public void setIndirizzo(String indirizzo) {
	this.indirizzo = indirizzo;
}

public String getIndirizzo() {
	return this.indirizzo;
}

public void setProvincia(String provincia) {
	this.provincia = provincia;
}

public String getProvincia() {
	return this.provincia;
}

public void setEmail(String email) {
	this.email = email;
}

public String getEmail() {
	return this.email;
}

public void setPrefissoTel1(String prefissoTel1) {
	this.prefissoTel1 = prefissoTel1;
}

public String getPrefissoTel1() {
	return this.prefissoTel1;
}

public void setNumeroTel1(String numeroTel1) {
	this.numeroTel1 = numeroTel1;
}

public String getNumeroTel1() {
	return this.numeroTel1;
}

}
