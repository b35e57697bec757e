/*
 * Describes a product denomination entity whose one-character tipo selects the product family. It
 * keeps one classification slot per family plus optional regione, vitigno, struttura, colore and
 * daBere attributes. The five type codes are char constants. The shared lookup table maps their
 * one-character String forms to labels, so callers convert a Character with String.valueOf before
 * looking it up. Setters store values independently, and changing tipo does not clear another
 * family's slot.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Regione;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class DenominazioneProdotto extends Entita {
	public static final char TIPO_OLIO = 'O';
	public static final char TIPO_VINO = 'V';
	public static final char TIPO_FORMAGGIO = 'F';
	public static final char TIPO_SALUME = 'S';
	public static final char TIPO_ALTRO = 'A';

	/**
	 * Null until set; setTipo accepts any character, not only the five constants.
	 */
	private Character tipo = null;
	/**
	 * There is one slot each for TIPO_OLIO, TIPO_VINO, TIPO_FORMAGGIO and TIPO_SALUME, and none
	 * for TIPO_ALTRO.
	 */
	private ElementoElenco tipoDenominazioneOlio = null;
	private ElementoElenco tipoDenominazioneVino = null;
	private ElementoElenco tipoDenominazioneFormaggio = null;
	private ElementoElenco tipoDenominazioneSalume = null;
	private Regione regione = null;
	private EntitaRef vitignoPrevalente = null;
	private ElementoElenco strutturaPrevalente = null;
	private ElementoElenco colorePrevalente = null;
	private ElementoElenco daBerePrevalente = null;

	/**
	 * LinkedHashMap keeps insertion order, so iteration yields V, O, F, S, A: vino comes first,
	 * not in the order the constants are declared.
	 */
	private static LinkedHashMap<String, String> tipiProdotto = new LinkedHashMap<String, String>();
	static {
		tipiProdotto.put(String.valueOf(TIPO_VINO), "Vino");
		tipiProdotto.put(String.valueOf(TIPO_OLIO), "Olio");
		tipiProdotto.put(String.valueOf(TIPO_FORMAGGIO), "Formaggio");
		tipiProdotto.put(String.valueOf(TIPO_SALUME), "Salume");
		tipiProdotto.put(String.valueOf(TIPO_ALTRO), "Altro");
	}

	public DenominazioneProdotto() {
		super();
		setTipoEntita("DenominazioneProdotto");
	}

	public Character getTipo() {
		return tipo;
	}

	public void setTipo(Character tipo) {
		this.tipo = tipo;
	}

	public ElementoElenco getTipoDenominazioneOlio() {
		return tipoDenominazioneOlio;
	}

	public void setTipoDenominazioneOlio(ElementoElenco tipoDenominazioneOlio) {
		this.tipoDenominazioneOlio = tipoDenominazioneOlio;
	}

	public ElementoElenco getTipoDenominazioneVino() {
		return tipoDenominazioneVino;
	}

	public void setTipoDenominazioneVino(ElementoElenco tipoDenominazioneVino) {
		this.tipoDenominazioneVino = tipoDenominazioneVino;
	}

	public void setRegione(Regione regione) {
		this.regione = regione;
	}

	public Regione getRegione() {
		return regione;
	}

	public void setVitignoPrevalente(EntitaRef vitignoPrevalente) {
		this.vitignoPrevalente = vitignoPrevalente;
	}

	public EntitaRef getVitignoPrevalente() {
		return vitignoPrevalente;
	}

	public void setStrutturaPrevalente(ElementoElenco strutturaPrevalente) {
		this.strutturaPrevalente = strutturaPrevalente;
	}

	public ElementoElenco getStrutturaPrevalente() {
		return strutturaPrevalente;
	}

	public void setColorePrevalente(ElementoElenco colorePrevalente) {
		this.colorePrevalente = colorePrevalente;
	}

	public ElementoElenco getColorePrevalente() {
		return colorePrevalente;
	}

	public void setDaBerePrevalente(ElementoElenco daBerePrevalente) {
		this.daBerePrevalente = daBerePrevalente;
	}

	public ElementoElenco getDaBerePrevalente() {
		return daBerePrevalente;
	}

	/**
	 * Walks the keys of the shared map in insertion order. It gives one-character strings such as
	 * "V" that can be passed back to getDescrizioneTipoProdotto.
	 */
	public static Iterator<String> getTipiProdotto() {
		return tipiProdotto.keySet().iterator();
	}

	/**
	 * Example: with tipo 'F', String.valueOf gives the key "F", which returns "Formaggio". A key
	 * that is not in the table, such as "X", returns null.
	 */
	public static String getDescrizioneTipoProdotto(String tipo) {
		return tipiProdotto.get(tipo);
	}

	public ElementoElenco getTipoDenominazioneFormaggio() {
		return tipoDenominazioneFormaggio;
	}

	public void setTipoDenominazioneFormaggio(
			ElementoElenco tipoDenominazioneFormaggio) {
		this.tipoDenominazioneFormaggio = tipoDenominazioneFormaggio;
	}

	public ElementoElenco getTipoDenominazioneSalume() {
		return tipoDenominazioneSalume;
	}

	public void setTipoDenominazioneSalume(
			ElementoElenco tipoDenominazioneSalume) {
		this.tipoDenominazioneSalume = tipoDenominazioneSalume;
	}
}
