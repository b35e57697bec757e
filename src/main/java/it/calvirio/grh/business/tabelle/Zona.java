package it.calvirio.grh.business.tabelle;

import it.calvirio.grh.business.entita.ComuneRef;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.lingue.Multilingua;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The default description is held by the superclass through getDescrizione and setDescrizione.
 * This class keeps only the translations, keyed by language.
 */
public class Zona extends ZonaRef implements Multilingua {

  /** Identificativo campo multilingua "descrizione" */
  public static final String CAMPO_MULTILINGUA_DESCRIZIONE = "CAMPO_MULTILINGUA_DESCRIZIONE";

  /** Comune di appartenenza */
  private ComuneRef comune = null;

  /** Descrizioni in altre lingue */
  private Hashtable<Lingua,String> descrizioniLingua = new Hashtable<Lingua,String>();

  public void setComune(ComuneRef comune) {
    this.comune = comune;
  }

  public ComuneRef getComune() {
    return this.comune;
  }

  /* (non-Javadoc)
   * @see it.calvirio.grh.business.lingue.Multilingua#getListaLingue()
   */
  public Enumeration<Lingua> getListaLingue() {
    // Lists only the languages that have a translation. The default description is never among
    // them.
    return this.descrizioniLingua.keys();
  }

  /**
   * Restituisce la descrizione in una data lingua.
   *
   * @param lingua La lingua (null per la descrizione di default).
   * @return La descrizione nella lingua specificata, o null se non valorizzata o se la lingua non è tra quelle gestite.
   */
  public String getDescrizioneLingua(Lingua lingua) {
    // A null language means the superclass description. A language with no entry returns null,
    // with no fallback.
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
    // NullPointerException.
    this.descrizioniLingua.put(lingua, descrizione);
  }

  /* (non-Javadoc)
   * @see it.calvirio.grh.business.lingue.Multilingua#getValoreCampo(java.lang.String, it.calvirio.grh.business.lingue.Lingua)
   */
  @Override
  public String getValoreCampo(String campo, Lingua lingua) {
    // Any field id other than CAMPO_MULTILINGUA_DESCRIZIONE, including null, returns null.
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
      // Swaps in a new table, so an Enumeration taken earlier still sees the old languages.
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
    // An unknown field id is ignored. With a non-null language, a null value throws
    // NullPointerException.
    if( CAMPO_MULTILINGUA_DESCRIZIONE.equals(campo) ) {
      if( lingua == null ) {
        setDescrizione(valore);
      } else {
        setDescrizioneLingua(lingua, valore);
      }
    }
  }

}
