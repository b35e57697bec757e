/*
 * Defines the base entity reference: name, type code, cancelled flag, a one-character source code,
 * an external numeric id and a check flag. Beside the instance data it keeps class-wide tables
 * keyed by the type-code strings: the types with registry data, the relatable types sorted
 * alphabetically, display names per type, and the types that need an evaluation. Static
 * initializers fill these tables once, when the class is initialized. Static methods then hand out
 * enumerations or lookups over them, and instance methods such as richiedeValutazione and
 * getNomeEstesoTipoEntita look up the instance's own tipoEntita.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.GamberoRossoBusiness;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EntitaRef extends GamberoRossoBusiness
{	
	private static final long serialVersionUID = 1L;
	
	// Flag cancellazione entita'
	public static final int CANCELLA_ENTITA_CANCELLATA=1;
	public static final int CANCELLA_ENTITA_ASSOCIATA=2;
	
	// lista dei tipi di entita'
	public static final String TIPO_ENTITA="Entita";
	public static final String TIPO_ENTITA_CON_ANAGRAFICA="EntitaConAnagrafica";
	
	public static final String TIPO_ENTITA_ALBERGO="Albergo";
	public static final String TIPO_ENTITA_RISTORANTE="Ristorante";
	public static final String TIPO_ENTITA_AZ_GASTRONOMICA="AzGastronomica";
	public static final String TIPO_ENTITA_NEGOZIO="Negozio";
	public static final String TIPO_ENTITA_CANTINA="Cantina";
	public static final String TIPO_ENTITA_AZ_OLEARIA="AzOlearia";
	public static final String TIPO_ENTITA_DISTILLERIA="Distilleria";
	public static final String TIPO_ENTITA_EVENTO="Evento";
	public static final String TIPO_ENTITA_SERVIZIO="Servizio";
	public static final String TIPO_ENTITA_SCUOLA="Scuola";
	public static final String TIPO_ENTITA_CATENA="Catena";
	public static final String TIPO_ENTITA_OLIO="Olio";
	public static final String TIPO_ENTITA_FORMAGGIO="Formaggio";
	public static final String TIPO_ENTITA_SALUME="Salume";
	public static final String TIPO_ENTITA_DISTILLATO="Distillato";
	public static final String TIPO_ENTITA_ASSOCIAZIONE="Associazione";
	public static final String TIPO_ENTITA_CONVENZIONE="Convenzione";
	public static final String TIPO_ENTITA_RICETTA="Ricetta";
	public static final String TIPO_ENTITA_PRODOTTO="Prodotto";
	public static final String TIPO_ENTITA_VINO_SPUMANTE="Vino/Spumante";
	public static final String TIPO_ENTITA_COMUNE="Comune";
	public static final String TIPO_ENTITA_PERSONA="Persona";
	public static final String TIPO_ENTITA_CAT_AZ_GASTRONOMICA="CatAzGastronomica";
	public static final String TIPO_ENTITA_VARIETA="Varieta";
	public static final String TIPO_ENTITA_DENOMINAZIONE_PRODOTTO="DenominazioneProdotto";
	public static final String TIPO_ENTITA_ARTICOLO="Articolo";
	public static final String TIPO_ENTITA_MEDIA="Media";
	public static final String TIPO_ENTITA_TESTO="Testo";

	// lista delle tipologie con anagrafica
	private static Vector<String> listaTipiEntitaConAnagrafica;
	static
	{	listaTipiEntitaConAnagrafica=new Vector<String>();
		listaTipiEntitaConAnagrafica.addElement(TIPO_ENTITA_ALBERGO);
		listaTipiEntitaConAnagrafica.addElement(TIPO_ENTITA_RISTORANTE);
		listaTipiEntitaConAnagrafica.addElement(TIPO_ENTITA_AZ_GASTRONOMICA);
		listaTipiEntitaConAnagrafica.addElement(TIPO_ENTITA_NEGOZIO);
		listaTipiEntitaConAnagrafica.addElement(TIPO_ENTITA_CANTINA);
		listaTipiEntitaConAnagrafica.addElement(TIPO_ENTITA_AZ_OLEARIA);
		listaTipiEntitaConAnagrafica.addElement(TIPO_ENTITA_DISTILLERIA);
		listaTipiEntitaConAnagrafica.addElement(TIPO_ENTITA_EVENTO);
		listaTipiEntitaConAnagrafica.addElement(TIPO_ENTITA_SCUOLA);
		listaTipiEntitaConAnagrafica.addElement(TIPO_ENTITA_SERVIZIO);
	}

	// lista delle tipologie  che sono in relazione
	private static Vector<String> listaTipiEntitaRelazionabili;
	/**
	 * Holds 28 codes and is sorted by natural String order once filled, so it begins Albergo,
	 * Articolo, Associazione, AzGastronomica, because lowercase 'l' < 'r' < 's' < 'z'.
	 */
	static
	{	listaTipiEntitaRelazionabili=new Vector<String>();
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_ALBERGO);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_RISTORANTE);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_AZ_GASTRONOMICA);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_NEGOZIO);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_CANTINA);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_AZ_OLEARIA);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_DISTILLERIA);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_EVENTO);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_SERVIZIO);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_SCUOLA);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_ASSOCIAZIONE);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_CONVENZIONE);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_RICETTA);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_PRODOTTO);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_VINO_SPUMANTE);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_COMUNE);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_OLIO);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_FORMAGGIO);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_SALUME);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_DISTILLATO);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_VARIETA);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_CAT_AZ_GASTRONOMICA);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_DENOMINAZIONE_PRODOTTO);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_ARTICOLO);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_CATENA);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_PERSONA);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_MEDIA);
		listaTipiEntitaRelazionabili.addElement(TIPO_ENTITA_TESTO);
// ordina l'elenco per tipo entita'
		Collections.sort(listaTipiEntitaRelazionabili);
	}
	
	// Hashtable tra tipo entita' e nome esteso
	private static Hashtable<String, String> mappingTipoEntita2NomeEsteso;
	/**
	 * Covers the same 28 codes as the relatable list; any other code, including "", yields null
	 * from the lookup.
	 */
	static
	{	mappingTipoEntita2NomeEsteso=new Hashtable<String, String>();
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_ALBERGO, "Albergo");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_RISTORANTE, "Ristorante");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_AZ_GASTRONOMICA, "Azienda Gastronomica");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_NEGOZIO, "Negozio");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_CANTINA, "Cantina");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_AZ_OLEARIA, "Azienda Olearia");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_DISTILLERIA, "Distilleria");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_EVENTO, "Evento");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_SERVIZIO, "Servizio");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_SCUOLA, "Scuola");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_ASSOCIAZIONE, "Associazione");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_CONVENZIONE, "Convenzione");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_RICETTA, "Ricetta");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_PRODOTTO, "Prodotto");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_VINO_SPUMANTE, "Vino o Spumante");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_COMUNE, "Comune");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_OLIO, "Olio");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_FORMAGGIO, "Formaggio");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_SALUME, "Salume");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_DISTILLATO, "Distillato");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_VARIETA, "Variet\u00e0");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_CAT_AZ_GASTRONOMICA, "Categoria Azienda Gastronomica");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_DENOMINAZIONE_PRODOTTO, "Denominazione Prodotto");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_ARTICOLO, "Articolo");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_CATENA, "Catena");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_PERSONA, "Persona");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_MEDIA, "Media");
		mappingTipoEntita2NomeEsteso.put(TIPO_ENTITA_TESTO, "Testo");
	}
	
	// Hashtable tra tipo entita' e REQUIRED FLAG per Valutazione
	private static Hashtable<String, Boolean> definizioneRichiedeValutazione;
	/**
	 * Keys are written as literals rather than the TIPO_ENTITA constants, so renaming a constant
	 * does not update this table; codes missing here count as not requiring evaluation.
	 */
	static
	{	definizioneRichiedeValutazione=new Hashtable<String, Boolean>();
		definizioneRichiedeValutazione.put("Albergo",true);
		definizioneRichiedeValutazione.put("Ristorante",true);
		definizioneRichiedeValutazione.put("AzGastronomica",true);
		definizioneRichiedeValutazione.put("Negozio",true);
		definizioneRichiedeValutazione.put("Vino/Spumante",true);
		definizioneRichiedeValutazione.put("Olio",true);
		definizioneRichiedeValutazione.put("Formaggio",true);
		definizioneRichiedeValutazione.put("Salume",true);
// i tipi non elencati sono false di default
	}

	/**
	 * The log description of the object is simply its name.
	 */
	public String getDescrizioneOggettoLog()
	{	return(this.getNome());
	}
	
	/**
	 * Example: type "Olio" finds true, while "Cantina" finds no entry and yields false. A null
	 * type would make Hashtable.get throw NullPointerException.
	 */
	public final boolean richiedeValutazione()
	{	Boolean richiede=definizioneRichiedeValutazione.get(this.getTipoEntita());
		if (richiede!=null) return(richiede.booleanValue());
		else return(false);
	}
	
	/**
	 * Both start empty, so a fresh instance has no display name and no evaluation requirement.
	 */
	private String nome="";
	private String tipoEntita="";
	private boolean annullata=false;
	
	/*
	* Flag che identifica la fonte della entita'
	* G = Gambero Rosso (default)
	* I = ISNART
	* E = Esercente
	*/
	private char fonte='G';
	
	// ID Isnart
	private int idIsnart=0;
	
	/**
	 * Starts true; the shown code only stores and returns it.
	 */
	private boolean modificaEsercenteControllata=true;
	
	public void setNome (String value) { nome=value; }
	public String getNome() { return(nome); }
	
	public void setTipoEntita (String value) { tipoEntita=value; }
	public String getTipoEntita() { return(tipoEntita); }
	
	/**
	 * Enumerates the shared static Vector directly, in its sorted order.
	 */
	public static Enumeration<String> getListaTipiEntita()
	{	return(listaTipiEntitaRelazionabili.elements());
	}
	
// tutti i tipi relazionabili tranne quello indicato
	public static Enumeration<String> getListaTipiEntitaRelazionabiliCon (String nomeEntita)
	{	Vector<String> relazionabili=new Vector<String>();
		// Builds a fresh copy of the sorted list, minus any entry equal to nomeEntita. Example:
		// "Ristorante" gives 27 codes, still sorted. A null or unknown name removes nothing.
		int n=listaTipiEntitaRelazionabili.size();
		for (int i=0; i<n; i++)
		{	String nome=(String)listaTipiEntitaRelazionabili.elementAt(i);
			// The comparison is case-sensitive, so "ristorante" would not exclude "Ristorante".
			if (!nome.equals(nomeEntita))
				relazionabili.addElement(nome);
		}
		return(relazionabili.elements());
	}
	
	/**
	 * Unlike the relatable list, this enumeration follows the order in which the types were added.
	 */
	public static Enumeration<String> getListaTipiEntitaConAnagrafica()
	{	return(listaTipiEntitaConAnagrafica.elements());
	}

	public void setAnnullata(boolean value) { annullata=value; }
	public boolean isAnnullata() {return(annullata); }
	
	public char getFonte() { return(fonte); }
	public void setFonte(char fonte) { this.fonte=fonte; }
	
	public int getIdIsnart() { return(idIsnart); }
	public void setIdIsnart(int value) {idIsnart=value; }

	public String toString() { return(this.getNome()); }
	
	/**
	 * Returns null for unmapped codes; a null argument makes Hashtable.get throw
	 * NullPointerException.
	 */
	public static String getNomeEstesoTipoEntita (String tipoEntita)
	{	return((String)mappingTipoEntita2NomeEsteso.get(tipoEntita));
	}
	/**
	 * Delegates to the static lookup with this instance's type, so the default empty type gives
	 * null.
	 */
	public String getNomeEstesoTipoEntita()
	{	String nomeEstetoTipoEntita=getNomeEstesoTipoEntita(this.getTipoEntita());
		return(nomeEstetoTipoEntita);
	}
	
	/**
	 * Maps the source code to its description; the default 'G' always has a match.
	 */
	public String getDescrizioneFonte()
	{	switch (this.getFonte())
		{	case 'E':	return("Esercente");
			case 'G':	return("Gambero Rosso");
			case 'I':	return("ISNART");
		}
		// Reached only for codes outside E, G and I, so callers must handle a null description.
		return(null);
	}
	
	public boolean isModificaEsercenteControllata()
	{	return(modificaEsercenteControllata);
	}
	public void setModificaEsercenteControllata (boolean value)
	{	modificaEsercenteControllata=value;
	}
}
