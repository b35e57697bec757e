/*
 * Names, as int constants, the ids of the fixed lists used across the program, from locality and
 * nation to wine, oil, cheese and cured-meat attributes, and holds the descrizione of one list.
 * ElementoElenco entries point back to their Elenco through getElenco. Both toString and the log
 * description return descrizione.
 */
package it.calvirio.grh.business.tabelle;

import it.calvirio.grh.business.GamberoRossoBusiness;

public class Elenco extends GamberoRossoBusiness {
	/**
	 * A fixed serialVersionUID keeps serialized Elenco objects readable across builds as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

  /**
   * These are compile-time constants, so Java inlines their numbers into the classes that use
   * them; changing a value here takes effect there only after those classes are recompiled. Every
   * value is distinct, but the sequence has gaps, so code must not loop over the ids by counting.
   */
  public static final int ID_ELENCO_TIPO_LOCALITA = 1;

  public static final int ID_ELENCO_NAZIONE = 2;

  public static final int ID_ELENCO_SESSO = 3;

  public static final int ID_ELENCO_PROFESSIONE = 4;

  public static final int ID_ELENCO_UBICAZIONE_GEOGRAFICA = 5;

  public static final int ID_ELENCO_TIPO_GESTIONE_AZIENDA = 6;

  public static final int ID_ELENCO_CATEGORIA_ALBERGO = 7;

  /**
   * The ids go from 7 to 9; no constant here takes 8.
   */
  public static final int ID_ELENCO_CATEGORIA_RISTORANTE = 9;

  public static final int ID_ELENCO_TIPO_RISTORANTE = 10;

  public static final int ID_ELENCO_TIPO_CUCINA = 11;

  public static final int ID_ELENCO_FASCIA_PREZZO = 12;

  public static final int ID_ELENCO_PRESENZA_SERVIZIO = 13;

  public static final int ID_ELENCO_MENU = 14;

  public static final int ID_ELENCO_DISTANZA = 15;

  public static final int ID_ELENCO_TIPO_RAGIONE_SOCIALE = 16;

  public static final int ID_ELENCO_TIPO_ATTIVITA_GASTRONOMICA = 17;

  public static final int ID_ELENCO_TIPO_LAVORAZIONE = 18;

  public static final int ID_ELENCO_TIPO_DISTRIBUZIONE = 19;

  public static final int ID_ELENCO_MODALITA_ONLINE = 20;

  public static final int ID_ELENCO_CATEGORIA_NEGOZIO = 21;

  public static final int ID_ELENCO_TIPOLOGIA_NEGOZIO = 22;

  public static final int ID_ELENCO_TIPO_CANTINA = 23;

  public static final int ID_ELENCO_CERTIFICAZIONE = 24;

  public static final int ID_ELENCO_ALLEV_VIGNETI = 25;

  public static final int ID_ELENCO_CEPPI_PER_ETTARO = 26;

  public static final int ID_ELENCO_TIPO_ORARI_VISITA = 27;

  public static final int ID_ELENCO_CANTINA_BOTTIGLIE = 28;

  public static final int ID_ELENCO_TIPO_SERVIZIO = 29;

  public static final int ID_ELENCO_LINGUA_PARLATA = 30;

  public static final int ID_ELENCO_CATEGORIA_RICETTA = 31;

  public static final int ID_ELENCO_TIPO_RICETTA = 32;

  public static final int ID_ELENCO_DIFFICOLTA = 33;

  public static final int ID_ELENCO_TIPO_COTTURA = 34;

  public static final int ID_ELENCO_TIPO_VINO_CANTINA = 35;

  public static final int ID_ELENCO_STAGIONE = 36;

  public static final int ID_ELENCO_RICORRENZE = 37;

  public static final int ID_ELENCO_MENU_A_TEMA = 38;
  
  /**
   * Ids 39, 40 and 43 to 46 cover wine and sparkling wine lists, and 47 to 51 cover editorial
   * product and article lists.
   */
  public static final int ID_ELENCO_TIPOLOGIA_VINO_SPUMANTE = 39;
  
  public static final int ID_ELENCO_MATURAZIONE_VINO_SPUMANTE = 40;

  /**
   * The ids go from 40 to 43; 41 and 42 have no constant in this class.
   */
  public static final int ID_ELENCO_TIPO_DENOMINAZIONE_VINO = 43;
  
  public static final int ID_ELENCO_VINO_SPUMANTE_FASCIA_PREZZO = 44;
 
  public static final int ID_ELENCO_SPUMANTE_METODO = 45;

  public static final int ID_ELENCO_SPUMANTE_DOSAGGIO = 46;
  
  public static final int ID_ELENCO_TIPO_PRODOTTO_EDITORIALE = 47;
  
  public static final int ID_ELENCO_CATEGORIA_ARTICOLO = 48;
  
  public static final int ID_ELENCO_TIPO_ARTICOLO = 49;
  
  public static final int ID_ELENCO_ARGOMENTO_ARTICOLO = 50;
  
  public static final int ID_ELENCO_DIRITTI_MEDIA = 51;
  
  /**
   * 53 and 55 skip 52 and 54.
   */
  public static final int ID_ELENCO_STRUTTURA_VINO = 53;
  
  public static final int ID_ELENCO_DABERE_VINO = 55;
  
  public static final int ID_ELENCO_TIPO_INDIRIZZO = 56;
  
  public static final int ID_ELENCO_OSPITALITA_TURISTICA = 57;
  
  /**
   * From 55 the ids run without gaps up to 103, covering oil (58 to 64), cheese (65 to 82 and 89),
   * shop and producer lists (83 to 85, 90 to 92 and 100 to 103) and cured meats (97 to 99).
   */
  public static final int ID_ELENCO_TIPO_DENOMINAZIONE_OLIO = 58;
  
  public static final int ID_ELENCO_OLIO_COLTIVAZIONE = 59;
  
  public static final int ID_ELENCO_OLIO_RACCOLTA = 60;
  
  public static final int ID_ELENCO_OLIO_ESTRAZIONE = 61;
  
  public static final int ID_ELENCO_OLIO_FASCIA_PREZZO = 62;
  
  public static final int ID_ELENCO_OLIO_FRUTTATO = 63;
  
  public static final int ID_ELENCO_OLIO_PREMIO = 64;
  
  public static final int ID_ELENCO_FORMAGGIO_RIC_LEGISLATIVO = 65;
  
  public static final int ID_ELENCO_FORMAGGIO_PRODUZIONE = 66;
  
  public static final int ID_ELENCO_FORMAGGIO_ORIGINE = 67;
  
  public static final int ID_ELENCO_FORMAGGIO_SCREMATURA = 68;
  
  public static final int ID_ELENCO_FORMAGGIO_TRATTAMENTO_TERMICO = 69;
  
  public static final int ID_ELENCO_FORMAGGIO_TIPO_FERMENTI = 70;
  
  public static final int ID_ELENCO_FORMAGGIO_TIPO_CAGLIO = 71;
  
  public static final int ID_ELENCO_FORMAGGIO_PRESSATURA = 72;
  
  public static final int ID_ELENCO_FORMAGGIO_COTTURA = 73;
  
  public static final int ID_ELENCO_FORMAGGIO_AFFUMICATURA = 74;
  
  public static final int ID_ELENCO_FORMAGGIO_STAGIONE = 75;
  
  public static final int ID_ELENCO_FORMAGGIO_PERIODO = 76;
  
  public static final int ID_ELENCO_FORMAGGIO_COLORE_CROSTA = 77;
  
  public static final int ID_ELENCO_FORMAGGIO_CARATTERISTICHE_CROSTA = 78;
  
  public static final int ID_ELENCO_FORMAGGIO_COLORE_PASTA = 79;
  
  public static final int ID_ELENCO_FORMAGGIO_CONSISTENZA_PASTA = 80;
  
  public static final int ID_ELENCO_FORMAGGIO_OCCHIATURA_PASTA = 81;
  
  public static final int ID_ELENCO_FORMAGGIO_CARATTERISTICHE_PASTA = 82;
  
  public static final int ID_ELENCO_NEGOZIO_PRODUTTORE_TIPO_LAVORAZIONE = 83;
  
  public static final int ID_ELENCO_NEGOZIO_PRODUTTORE_CANALE_DISTRIBUZIONE = 84;
  
  public static final int ID_ELENCO_NEGOZIO_PRODUTTORE_DISTRIBUZIONE = 85;
  
  public static final int ID_ELENCO_ALBERGO_RISTORANTE = 86;
  
  public static final int ID_ELENCO_PRODOTTO_CONFEZIONE = 87;
  
  public static final int ID_ELENCO_NOTA_TIPO = 88;
  
  public static final int ID_ELENCO_TIPO_DENOMINAZIONE_FORMAGGIO = 89;
  
  public static final int ID_ELENCO_NEGOZIO_FORMAGGIO_PRODUZIONE = 90;
  
  public static final int ID_ELENCO_NEGOZIO_FORMAGGIO_DISCIPLINARE = 91;
  
  public static final int ID_ELENCO_NEGOZIO_FORMAGGIO_LATTE = 92;
  
  public static final int ID_ELENCO_CANTINA_ALTRA_PRUDUZIONE = 93;
  
  public static final int ID_ELENCO_RUOLO = 94;
  
  public static final int ID_ELENCO_DISTILLATO_TIPOLOGIA = 95;
  
  public static final int ID_ELENCO_DISTILLATO_FASCIA_PREZZO = 96;
  
  public static final int ID_ELENCO_SALUME_RIC_LEGISLATIVO = 97;
  
  public static final int ID_ELENCO_SALUME_PRODUZIONE = 98;
  
  public static final int ID_ELENCO_TIPO_DENOMINAZIONE_SALUME = 99;
  
  public static final int ID_ELENCO_NEGOZIO_PRODUTTORE_INDUSTRIA = 100;
  
  public static final int ID_ELENCO_NEGOZIO_SALUME_PRODUZIONE = 101;
  
  public static final int ID_ELENCO_NEGOZIO_SALUME_DISCIPLINARE = 102;

  public static final int ID_ELENCO_NEGOZIO_SALUME_CARNE = 103;
  
  /**
   * Unlike ElementoElenco, whose descrizione starts empty, this one starts null, so toString and
   * getDescrizioneOggettoLog return null for a list whose descrizione was never set.
   */
  private String descrizione = null;

  @Override
  public String getDescrizioneOggettoLog() {
	// Goes through toString, so a subclass that overrides toString changes the logged text as
	// well.
	return toString();
}
  
  public void setDescrizione(String descrizione) {
    this.descrizione = descrizione;
  }

  public String getDescrizione() {
    return this.descrizione;
  }
  
  @Override
  public String toString() {
    return getDescrizione();
  }

}
