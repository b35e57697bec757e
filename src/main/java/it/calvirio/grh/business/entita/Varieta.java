/*
 * Describes a variety entity with an optional type code, nazione and regione, plus a shared static
 * table that maps each known type code to its display label.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Regione;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class Varieta extends Entita {

	private static final long serialVersionUID = 1L;
	
	public static final char TIPO_VITIGNO = 'V';
	public static final char TIPO_CULTIVAR = 'C';
	
	private Character tipo = null;
	private ElementoElenco nazione = null;
	private Regione regione = null;
	
	/**
	 * Filled once in insertion order, so getTipiVarieta yields 'V' then 'C'; an unknown or null
	 * code makes getDescrizioneTipoVarieta return null.
	 */
	private static LinkedHashMap<Character, String> tipiVarieta = new LinkedHashMap<Character, String>();
	static {
		tipiVarieta.put(TIPO_VITIGNO, "Vitigno");
		tipiVarieta.put(TIPO_CULTIVAR, "Cultivar");
	}
	
	public Varieta() {
		setTipoEntita("Varieta");
	}
	
	
	/* *****************
	 *   G/S methods   *
	 * *****************/
	
	public Character getTipo() {
		return tipo;
	}
	/**
	 * Accepts any Character, including codes absent from the table.
	 */
	public void setTipo(Character tipo) {
		this.tipo = tipo;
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
	
	
	public static Iterator<Character> getTipiVarieta() {
		return tipiVarieta.keySet().iterator();
	}
	
	public static String getDescrizioneTipoVarieta(Character tipo) {
		return tipiVarieta.get(tipo);
	}
	
}
