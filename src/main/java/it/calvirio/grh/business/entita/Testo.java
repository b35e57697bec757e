/*
 * Keeps an author and one TestoFormato per Formato in a Hashtable, and copies the text for a
 * chosen format and language into an EntitaTesto. The two interface methods create a missing
 * format entry on demand before reading it, while copiaInEntitaTesto only reads and never adds
 * entries.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.produzione.EntitaTesto;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.business.tabelle.Formato;

import java.util.Hashtable;

public class Testo extends Entita implements TestiFormatoMultilingua {
	private Autore   autore = null;
	/**
	 * Keyed by the Formato each TestoFormato reports, so a second entry with an equal Formato
	 * replaces the first; Hashtable rejects null keys, so a null Formato throws
	 * NullPointerException on get or put.
	 */
	private Hashtable<Formato, TestoFormato> testi = new Hashtable<Formato, TestoFormato>();
		
	public Testo() {
		super();
		setTipoEntita("Testo");
	}

	public void setAutore(Autore autore) {
		this.autore = autore;
	}
	public Autore getAutore() {
		return autore;
	}


	public void putTestoFormato(TestoFormato testoFormato) {
		testi.put(testoFormato.getFormato(), testoFormato);
	}
	public TestoFormato getTestoFormato(Formato formato) {
		TestoFormato testoFormato = testi.get(formato);
		return testoFormato;
	}
	
	/** Crea un TestoFormato vuoto per il formato se non esiste ancora
	 */
	public int getIdTestoFormato(Formato formato) {
		TestoFormato testoFormato = testi.get(formato);
		if (testoFormato == null) {
			testoFormato = new TestoFormato();
			testoFormato.setFormato(formato);
			putTestoFormato(testoFormato);
		}
		// Reads back the entry stored under this format rather than using the local variable.
		return getTestoFormato(formato).getIdTestoFormato();
	}
	
	/** Crea un TestoFormato vuoto per il formato se non esiste ancora
	 */
	public String getValoreCampo(Formato formato, String campo, Lingua lingua) {
		TestoFormato testoFormato = testi.get(formato);
		if (testoFormato == null) {
			testoFormato = new TestoFormato();
			testoFormato.setFormato(formato);
			putTestoFormato(testoFormato);
		}
		return getTestoFormato(formato).getValoreCampo(campo, lingua);
	}

	public EntitaTesto copiaInEntitaTesto(EntitaRef entita, ProdottoEditorialeRef pe, Formato formato, Lingua lingua) {
		EntitaTesto et = new EntitaTesto();
		et.setEntita(entita);
		et.setProdottoEditoriale(pe);		
		et.setAutore(getAutore());
		et.setFormato(formato);
		et.setLingua(lingua);

		TestoFormato tf = getTestoFormato(formato);
		if (tf != null) {
			// With no entry for the format, the EntitaTesto gets no text at all; a null lingua
			// takes the base text and any other lingua takes the text for that language.
			if (lingua == null)
				et.setTesto(tf.getTesto());
			else
				et.setTesto(tf.getTestoLingua(lingua));
		}
		return et;
	}
}
