package it.calvirio.grh.business.tabelle;

import it.calvirio.grh.business.GamberoRossoBusiness;

public class Formato extends GamberoRossoBusiness {

  private String descrizione = "";

  private Integer maxBattute = null;

  @Override
  public String getDescrizioneOggettoLog() {
	return getDescrizione();
}

public void setDescrizione(String descrizione) {
    this.descrizione = descrizione;
  }

  public String getDescrizione() {
    return this.descrizione;
  }

  public void setMaxBattute(Integer maxBattute) {
    this.maxBattute = maxBattute;
  }

  public Integer getMaxBattute() {
    return this.maxBattute;
  }

  @Override
  public String toString() {
    // Example: descrizione "A", maxBattute 500 gives "A (max. battute: 500)". A null maxBattute
    // leaves just "A". A null descrizione is written as "null".
    StringBuffer str = new StringBuffer(String.valueOf(getDescrizione()));
    if( getMaxBattute() != null ) {
      str.append(" (max. battute: " + getMaxBattute().intValue() + ")");
    }
    return str.toString();
  }

}
