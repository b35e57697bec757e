/*
 * Holds a formato reference, a base text and per-language texts, and exposes the texts through the
 * generic field interface. A null language reads or writes the base text, and any other language
 * reads or writes its entry in the language table. Once the numeric id is nonzero, equality and
 * hashing use it. copiaInEntitaTestoFormato transfers the formato, the base text and every
 * language entry into a new EntitaTestoFormato.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.GRHBusiness;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.lingue.Multilingua;
import it.calvirio.grh.business.produzione.EntitaTestoFormato;
import it.calvirio.grh.business.tabelle.Formato;

import java.util.Enumeration;
import java.util.Hashtable;

public class TestoFormato implements GRHBusiness, Multilingua {
	private int idTestoFormato = 0;
	private Formato formato;
	private String testo;
	/**
	 * Hashtable rejects null keys and values, so a null language or a null text passed to
	 * setTestoLingua throws NullPointerException.
	 */
	private Hashtable<Lingua, String> testoLingua = new Hashtable<Lingua, String>();
	
	public void setIdTestoFormato(int idTestoFormato) {
		this.idTestoFormato = idTestoFormato;
	}
	
	public int getIdTestoFormato() {
		return idTestoFormato;
	}
	
	public void setFormato(Formato formato) {
		this.formato = formato;
	}
	
	public Formato getFormato() {
		return formato;
	}
	
	public void setTesto(String testo) {
		this.testo = testo;
	}
	
	public String getTesto() {
		return testo;
	}
	
	public Enumeration<Lingua> getLingue() {
		return testoLingua.keys();
	}
	
	public String getTestoLingua(Lingua lingua) {
		return testoLingua.get(lingua);
	}
	
	public void setTestoLingua(Lingua lingua, String descrizione) {
		testoLingua.put(lingua, descrizione);
	}

	public String getValoreCampo(String campo, Lingua lingua) {
		// Only this field name is recognised; any other name yields null here and is ignored by
		// the other two field methods.
		if ("CAMPO_MULTILINGUA_TESTO".equals(campo)) {
			if (lingua == null) {
				return getTesto();
			}
			return getTestoLingua(lingua);
		}
		return null;
	}

	public void rimuoviValoriCampo(String campo) {
		if ("CAMPO_MULTILINGUA_TESTO".equals(campo)) {
			setTesto("");
			// Replaces the table rather than clearing it, so an enumeration taken earlier from
			// getLingue still walks the old entries.
			testoLingua = new Hashtable<Lingua, String>();
		}
		
	}

	public void setValoreCampo(String campo, Lingua lingua, String valore) {
		if ("CAMPO_MULTILINGUA_TESTO".equals(campo)) {
			if (lingua == null) {
				setTesto(valore);
			} else {
				setTestoLingua(lingua, valore);
			}
		}
	}
	
	public int hashCode() {
		// Id 0 falls back to identity hashing; otherwise the Integer hash equals the id itself, so
		// id 42 hashes to 42.
		if (getIdTestoFormato() == 0) {
			return super.hashCode();
		}
		return new Integer(getIdTestoFormato()).hashCode();
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof TestoFormato)) {
			return false;
		}
		TestoFormato tf = (TestoFormato)obj;
		if (getIdTestoFormato() == 0 && tf.getIdTestoFormato() == 0) {
			return super.equals(obj);
		}
		return getIdTestoFormato() == tf.getIdTestoFormato();
	}
	
	/**
	 * Crea un EntitaTestoFormato contenente gli stessi valori dell'oggetto in corso
	 */
	public EntitaTestoFormato copiaInEntitaTestoFormato() {
		EntitaTestoFormato etf = new EntitaTestoFormato();
		etf.setFormato(getFormato());
		etf.setTesto(getTesto());
		Enumeration<Lingua> enumLingue = testoLingua.keys();
		while (enumLingue.hasMoreElements()) {
			Lingua lingua = enumLingue.nextElement();
			String txt = getTestoLingua(lingua);
			etf.setTestoLingua(lingua, txt);
		}
		return etf;
	}
}
