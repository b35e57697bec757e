/*
 * Models a recipe entity: cook, classification list entries, timings, nutrition values and
 * descriptive texts. It implements MultilinguaEntita for two of those texts, the ingredient
 * description and the advice. Each of the two keeps a default value in a String field and
 * translations in a Hashtable keyed by Lingua. setValoreCampo, getValoreCampo and
 * rimuoviValoriCampo choose the text by a field-name constant, then use the plain field when the
 * Lingua is null and the table otherwise. getListaCampi enumerates the two field names from a
 * static list filled once at class load.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.lingue.MultilinguaEntita;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Regione;
import it.calvirio.grh.objects.GRHBoolean;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Ricetta extends Entita implements MultilinguaEntita {
	/**
	 * Field-name keys for the multilingual methods. Callers must pass exactly these strings,
	 * because matching uses equals and any other name is silently ignored by every multilingual
	 * method.
	 */
	public static final String CAMPO_RICETTA_DESCRIZIONE_INGREDIENTI = "CAMPO_RICETTA_DESCRIZIONE_INGREDIENTI";
	public static final String CAMPO_RICETTA_CONSIGLIO = "CAMPO_RICETTA_CONSIGLIO";

	private Persona cuoco = null;
	private ElementoElenco categoria = null;
	private ElementoElenco tipoRicetta = null;
	/**
	 * Counts and minutes are Integer, so null means not given rather than zero.
	 */
	private Integer numPersone = null;
	/**
	 * Default, language-independent text, starting as "" rather than null.
	 */
	private String descrizioneIngredienti = "";
	/**
	 * Translations per language. Hashtable rejects null keys and null values, so a null lingua
	 * must not reach put (setValoreCampo sends it to the default field instead), and a null text
	 * throws NullPointerException.
	 */
	private Hashtable<Lingua, String> descrizioneIngredientiLingua = new Hashtable<Lingua, String>();
	private Integer minutiPreparazione = null;
	private ElementoElenco difficoltaPreparazione = null;
	/**
	 * The preparation and cooking descriptions have a single language only: they are absent from
	 * listaCampi and the multilingual methods ignore them.
	 */
	private String descrizionePreparazione = "";
	private Integer minutiCottura = null;
	private ElementoElenco tipoCottura = null;
	private String descrizioneCottura = "";
	private Regione regione = null;
	private ElementoElenco nazione = null;
	private ElementoElenco tipoVino = null;
	private String autore = "";
	/**
	 * Created once; only their value changes through setCucinaCreativa/setPiattoFreddo, so the
	 * wrapper returned by getGRHBooleanCucinaCreativa stays tied to this recipe.
	 */
	private GRHBoolean cucinaCreativa = new GRHBoolean();
	private GRHBoolean piattoFreddo = new GRHBoolean();
	private ElementoElenco stagione = null;
	private ElementoElenco ricorrenza = null;
	private ElementoElenco tema = null;
	/**
	 * Nutrition values are null when unknown. kCalorie and kJoule are stored independently, and
	 * nothing here converts one into the other.
	 */
	private Double proteine = null;
	private Double grassi = null;
	private Double carboidrati = null;
	private Double fibre = null;
	private Double kCalorie = null;
	private Double kJoule = null;
	private String consiglio = "";
	private Hashtable<Lingua, String> consiglioLingua = new Hashtable<Lingua, String>();
	
	/**
	 * Static and shared by all instances. The static block adds the names in constant order, so
	 * enumeration yields the ingredient description first, then the advice.
	 */
	private static Vector<String> listaCampi = new Vector<String>();
	static {
		listaCampi.addElement(CAMPO_RICETTA_DESCRIZIONE_INGREDIENTI);
		listaCampi.addElement(CAMPO_RICETTA_CONSIGLIO);		
	}
	
	public Ricetta() {
		super();
		setTipoEntita("Ricetta");
	}
	
	public void setCuoco(Persona cuoco) {
		this.cuoco = cuoco;	
	}

	public Persona getCuoco() {
		return cuoco;	
	}

	public void setCategoria(ElementoElenco categoria) {
		this.categoria = categoria;	
	}

	public ElementoElenco getCategoria() {
		return categoria;	
	}
	
	
	public void setTipoRicetta(ElementoElenco tipoRicetta) {
		this.tipoRicetta = tipoRicetta;
	}
	
	public ElementoElenco getTipoRicetta() {
		return tipoRicetta;
	}
	
	
	public void setNumPersone(Integer numPersone) {
		this.numPersone = numPersone;
	}

	public Integer getNumPersone() {
		return numPersone;
	}

	
	public void setDescrizioneIngredienti(String descrizioneIngredienti) {
		this.descrizioneIngredienti = descrizioneIngredienti;
	}

	public String getDescrizioneIngredienti() {
		return descrizioneIngredienti;
	}

	
	public void setMinutiPreparazione(Integer minutiPreparazione) {
		this.minutiPreparazione = minutiPreparazione;
	}
	
	public Integer getMinutiPreparazione() {
		return minutiPreparazione;
	}

	
	public void setDifficoltaPreparazione(ElementoElenco difficoltaPreparazione) {
		this.difficoltaPreparazione = difficoltaPreparazione;
	}

	public ElementoElenco getDifficoltaPreparazione() {
		return difficoltaPreparazione;
	}

	
	public void setDescrizionePreparazione(String descrizionePreparazione) {
		this.descrizionePreparazione = descrizionePreparazione;
	}
	
	public String getDescrizionePreparazione() {
		return descrizionePreparazione;
	}

	
	public void setMinutiCottura(Integer minutiCottura) {
		this.minutiCottura = minutiCottura;
	}
	
	public Integer getMinutiCottura() {
		return minutiCottura;
	}

	
	public void setTipoCottura(ElementoElenco tipoCottura) {
		this.tipoCottura = tipoCottura;
	}

	public ElementoElenco getTipoCottura() {
		return tipoCottura;
	}

	
	public void setDescrizioneCottura(String descrizioneCottura) {
		this.descrizioneCottura = descrizioneCottura;
	}

	public String getDescrizioneCottura() {
		return descrizioneCottura;
	}

	public void setRegione(Regione regione) {
		this.regione = regione;
	}
	
	public Regione getRegione() {
		return regione;
	}

	public void setNazione(ElementoElenco nazione) {
		this.nazione = nazione;
	}

	public ElementoElenco getNazione() {
		return nazione;
	}

	public void setTipoVino(ElementoElenco tipoVino) {
		this.tipoVino = tipoVino;
	}

	public ElementoElenco getTipoVino() {
		return tipoVino;
	}

	public void setAutore(String autore) {
		this.autore = autore;
	}

	public String getAutore() {
		return autore;
	}
	
	public void setCucinaCreativa(Boolean cucinaCreativa) {
		this.cucinaCreativa.setValue(cucinaCreativa);
	}
	
	public Boolean getCucinaCreativa() {
		return cucinaCreativa.getValue();
	}
	
	public GRHBoolean getGRHBooleanCucinaCreativa() {
		return cucinaCreativa;
	}
	
	public void setPiattoFreddo(Boolean piattoFreddo) {
		this.piattoFreddo.setValue(piattoFreddo);
	}
	
	public Boolean getPiattoFreddo() {
		return piattoFreddo.getValue();
	}
	
	public GRHBoolean getGRHBooleanPiattoFreddo() {
		return piattoFreddo;
	}

	public void setStagione(ElementoElenco stagione) {
		this.stagione = stagione;
	}

	public ElementoElenco getStagione() {
		return stagione;
	}

	public void setRicorrenza(ElementoElenco ricorrenza) {
		this.ricorrenza = ricorrenza;
	}

	public ElementoElenco getRicorrenza() {
		return ricorrenza;
	}

	public void setTema(ElementoElenco tema) {
		this.tema = tema;
	}

	public ElementoElenco getTema() {
		return tema;
	}

	public void setProteine(Double proteine) {
		this.proteine = proteine;
	}

	public Double getProteine() {
		return proteine;
	}
	
	public void setGrassi(Double grassi) {
		this.grassi = grassi;
	}

	public Double getGrassi() {
		return grassi;
	}

	public void setCarboidrati(Double carboidrati) {
		this.carboidrati = carboidrati;
	}

	public Double getCarboidrati() {
		return carboidrati;
	}

	public void setFibre(Double fibre) {
		this.fibre = fibre;
	}

	public Double getFibre() {
		return fibre;
	}

	public void setKCalorie(Double kCalorie) {
		this.kCalorie = kCalorie;
	}

	public Double getKCalorie() {
		return kCalorie;
	}

	public void setKJoule(Double kJoule) {
		this.kJoule = kJoule;
	}

	public Double getKJoule() {
		return kJoule;
	}

	public void setConsiglio(String consiglio) {
		this.consiglio = consiglio;
	}
	
	public String getConsiglio() {
		return consiglio;
	}

	/**
	 * Stores only a translation and never touches the default field. An unknown campo is ignored,
	 * and lingua must be non-null because of the Hashtable.
	 */
	public void setTestoLingua(String campo, Lingua lingua, String descrizione) {
		if (CAMPO_RICETTA_DESCRIZIONE_INGREDIENTI.equals(campo)) {
			this.descrizioneIngredientiLingua.put(lingua, descrizione);
		} else if (CAMPO_RICETTA_CONSIGLIO.equals(campo)) {
			this.consiglioLingua.put(lingua, descrizione);
		}
	}

	/**
	 * A null lingua returns the default text; otherwise the result comes from the translation
	 * table, with no fallback to the default. For example, after
	 * setValoreCampo(CAMPO_RICETTA_CONSIGLIO, null, "Servire caldo") a null lingua returns
	 * "Servire caldo", while any specific language returns null until a translation is stored. An
	 * unknown campo returns null.
	 */
	public String getValoreCampo(String campo, Lingua lingua) {
		if (CAMPO_RICETTA_DESCRIZIONE_INGREDIENTI.equals(campo)) {
			if (lingua == null) {
				return getDescrizioneIngredienti();
			}
			return (String) this.descrizioneIngredientiLingua.get(lingua);
		} else if (CAMPO_RICETTA_CONSIGLIO.equals(campo)) {
			if (lingua == null) {
				return getConsiglio();
			}
			return (String) this.consiglioLingua.get(lingua);
		}
		return null;
	}

	/**
	 * Clears one field completely: the default goes back to "" and the translation table is
	 * swapped for a new empty one. The other multilingual field is untouched, and an unknown name
	 * does nothing.
	 */
	public void rimuoviValoriCampo(String campo) {
		if (CAMPO_RICETTA_DESCRIZIONE_INGREDIENTI.equals(campo)) {
			setDescrizioneIngredienti("");
			this.descrizioneIngredientiLingua = new Hashtable<Lingua, String>();
		} else if (CAMPO_RICETTA_CONSIGLIO.equals(campo)) {
			setConsiglio("");
			this.consiglioLingua = new Hashtable<Lingua, String>();
		}
	}
	
	/**
	 * Write counterpart of getValoreCampo: a null lingua writes the default text through the plain
	 * setter, and any other lingua is delegated to setTestoLingua. A value written with one path
	 * is therefore never visible through the other.
	 */
	public void setValoreCampo(String campo, Lingua lingua, String valore) {
		if (CAMPO_RICETTA_DESCRIZIONE_INGREDIENTI.equals(campo)) {
			if (lingua == null) {
				setDescrizioneIngredienti(valore);
			} else {
				setTestoLingua(campo, lingua, valore);
			}
		} else if (CAMPO_RICETTA_CONSIGLIO.equals(campo)) {
			if (lingua == null) {
				setConsiglio(valore);
			} else {
				setTestoLingua(campo, lingua, valore);
			}
		}
	}
	
	/**
	 * Each call returns a fresh Enumeration over the shared static list. Callers can use it to
	 * discover which campo names the multilingual methods accept.
	 */
	public Enumeration<String> getListaCampi() {
		return listaCampi.elements();
	}	
}
