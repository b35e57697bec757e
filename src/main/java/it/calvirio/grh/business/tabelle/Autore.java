/*
 * Author record with nome, cognome, firma and an attivo flag. It is logged by nome alone, and
 * toString shows firma followed by the non-blank names.
 */
package it.calvirio.grh.business.tabelle;

import it.calvirio.grh.business.GamberoRossoBusiness;

public class Autore extends GamberoRossoBusiness {

  /**
   * Strings start empty rather than null, but the setters accept null; toString skips a null nome
   * or cognome, while a null firma is printed as "null".
   */
  private String nome = "";

  private String cognome = "";

  private String firma = "";

  /**
   * A new author starts active.
   */
  private boolean attivo = true;

@Override
public String getDescrizioneOggettoLog() {
	return getNome();
}
public void setNome(String nome) {
    this.nome = nome;
  }

  public String getNome() {
    return this.nome;
  }

  public void setCognome(String cognome) {
    this.cognome = cognome;
  }

  public String getCognome() {
    return this.cognome;
  }

  public void setFirma(String firma) {
    this.firma = firma;
  }

  public String getFirma() {
    return this.firma;
  }

  public boolean isAttivo() {
    return this.attivo;
  }

  public void setAttivo(boolean attivo) {
    this.attivo = attivo;
  }

  @Override
  public String toString() {
    // Only the first non-blank name gets the comma, because once it is appended str is no longer
    // empty. Example: firma "F", nome " N ", cognome "C" gives "F, N C"; with both names blank the
    // result is just "F".
    StringBuffer str = new StringBuffer("");
    if( getNome() != null && !getNome().trim().equals("") ) {
        if( str.length() == 0 ) str.append(",");
    	str.append(" " + getNome().trim());
    }
    if( getCognome() != null && !getCognome().trim().equals("") ) {
        if( str.length() == 0 ) str.append(",");
        str.append(" " + getCognome().trim());
    }
    return getFirma() + str.toString();
  }
  
}
