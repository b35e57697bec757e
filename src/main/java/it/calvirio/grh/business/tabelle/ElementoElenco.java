package it.calvirio.grh.business.tabelle;

import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.lingue.Multilingua;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * List element with a default description plus per-language translations, read and written through
 * the Multilingua field id.
 */
public class ElementoElenco extends GamberoRossoBusiness implements Multilingua {
	private static final long serialVersionUID = 1L;
  /** Identificativo campo multilingua "descrizione" */
  public static final String CAMPO_MULTILINGUA_DESCRIZIONE = "CAMPO_MULTILINGUA_DESCRIZIONE";

  /** Elenco di appartenenza */
  private Elenco elenco = null;

  /** Descrizione */
  private String descrizione = "";

  /** Ordinamento */
  private int ordine = 1;

  /** Elemento default */
  private boolean elementoDefault = false;

  /** Descrizioni in altre lingue */
  private Hashtable<Lingua,String> descrizioniLingua = new Hashtable<Lingua,String>();

  @Override
  public String getDescrizioneOggettoLog() {
	return getDescrizione();
  }
/**
   * Imposta l'elenco di appartenenza.
   *
   * @param elenco Il nuovo elenco di appartenenza.
   */
  public void setElenco(Elenco elenco) {
    this.elenco = elenco;
  }

  /**
   * Restituisce l'elenco di appartenenza.
   *
   * @return L'elenco di appartenenza.
   */
  public Elenco getElenco() {
    return this.elenco;
  }

  /**
   * Imposta la descrizione.
   *
   * @param descrizione La nuova descrizione.
   */
  public void setDescrizione(String descrizione) {
    this.descrizione = descrizione;
  }

  /**
   * Restituisce la descrizione.
   *
   * @return La descrizione.
   */
  public String getDescrizione() {
    return this.descrizione;
  }

  /**
   * Imposta l'elemento di default.
   *
   * @param elementoDefault Il nuovo valore dell'elemento di default.
   */
  public void setElementoDefault(boolean elementoDefault) {
    this.elementoDefault = elementoDefault;
  }

  /**
   * Verifica se e' l'elemento di default.
   *
   * @return Il valore dell'elemento di default.
   */
  public boolean isElementoDefault() {
    return this.elementoDefault;
  }

  @Override
  public String toString() {
    return getDescrizione();
  }

  /**
   * Imposta l'ordine di visualizzazione.
   *
   * @param ordine Il nuovo ordine di visualizzazione.
   */
  public void setOrdine(int ordine) {
    this.ordine = ordine;
  }

  /**
   * Restituisce l'ordine di visualizzazione.
   *
   * @return L'ordine di visualizzazione.
   */
  public int getOrdine() {
    return this.ordine;
  }

  /* (non-Javadoc)
   * @see it.calvirio.grh.business.lingue.Multilingua#getListaLingue()
   */
  public Enumeration<Lingua> getListaLingue() {
    // Lists only the languages that have a translation. The default description, stored under the
    // null language, is never among them.
    return this.descrizioniLingua.keys();
  }

  /**
   * Restituisce la descrizione in una data lingua.
   *
   * @param lingua La lingua (null per la descrizione di default).
   * @return La descrizione nella lingua specificata, o null se non valorizzata o se la lingua non è tra quelle gestite.
   */
  public String getDescrizioneLingua(Lingua lingua) {
    // A null language means the default description. Any other language that has no entry returns
    // null, with no fallback to the default.
    if( lingua == null ) {
      return getDescrizione();
    } else {
      return this.descrizioniLingua.get(lingua);
    }
  }

  /**
   * Imposta la descrizione in una data lingua.
   *
   * @param lingua La lingua.
   * @param descrizione La nuova descrizione.
   */
  public void setDescrizioneLingua(Lingua lingua, String descrizione) {
    // Hashtable rejects null keys and values, so a null language or a null description throws
    // NullPointerException here.
    this.descrizioniLingua.put(lingua, descrizione);
  }

  /* (non-Javadoc)
   * @see it.calvirio.grh.business.lingue.Multilingua#getValoreCampo(java.lang.String, it.calvirio.grh.business.lingue.Lingua)
   */
  @Override
  public String getValoreCampo(String campo, Lingua lingua) {
    // Only CAMPO_MULTILINGUA_DESCRIZIONE is recognised. Any other field id, including null,
    // returns null.
    if( CAMPO_MULTILINGUA_DESCRIZIONE.equals(campo) ) {
      if( lingua == null ) {
        return getDescrizione();
      } else {
        return getDescrizioneLingua(lingua);
      }
    } else {
      return null;
    }
  }

  /* (non-Javadoc)
   * @see it.calvirio.grh.business.lingue.Multilingua#rimuoviValoriCampo(java.lang.String)
   */
  @Override
  public void rimuoviValoriCampo(String campo) {
    if( CAMPO_MULTILINGUA_DESCRIZIONE.equals(campo) ) {
      setDescrizione("");
      // Swaps in a new table instead of clearing the old one. An Enumeration taken earlier from
      // getListaLingue keeps walking the old entries.
      this.descrizioniLingua = new Hashtable<Lingua,String>();
    }
  }

  /**
   * Imposta il valore di un campo multilingua.
   *
   * @param campo Il tipo di campo.
   * @param lingua La lingua.
   * @param valore Il suo valore.
   */
  @Override
  public void setValoreCampo(String campo, Lingua lingua, String valore) {
    // An unknown field id is ignored without error. With a non-null language, a null value throws,
    // because Hashtable rejects null values.
    if( CAMPO_MULTILINGUA_DESCRIZIONE.equals(campo) ) {
      if( lingua == null ) {
        setDescrizione(valore);
      } else {
        setDescrizioneLingua(lingua, valore);
      }
    }
  }
}
