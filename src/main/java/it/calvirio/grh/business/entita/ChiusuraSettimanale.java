/*
 * Records a weekly schedule as fourteen half-day flags, one morning and one evening flag for each
 * day field from lunedi to domenica. It adds an evening-only flag, a free-text note and a
 * description that can be translated. Each flag lives in its own GRHBoolean holder: the Boolean
 * getters and setters go through that holder, and the getGRHBoolean accessors return the holder
 * itself. The description follows the Multilingua methods. getValoreCampo, setValoreCampo and
 * rimuoviValoriCampo act only on CAMPO_MULTILINGUA_DESCRIZIONE. They route a null language to the
 * base descrizione and any other language to the per-language table.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.GRHBusiness;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.lingue.Multilingua;
import it.calvirio.grh.objects.GRHBoolean;

import java.util.Enumeration;
import java.util.Hashtable;

public class ChiusuraSettimanale implements GRHBusiness, Multilingua {
	private static final long serialVersionUID = 1L;
	/**
	 * This is the only field name the three Multilingua methods recognise. For any other name,
	 * getValoreCampo returns null and the other two do nothing.
	 */
	public static final String CAMPO_MULTILINGUA_DESCRIZIONE = "CAMPO_MULTILINGUA_DESCRIZIONE";

	/**
	 * Each flag object is created once here and never replaced. A holder taken from a
	 * getGRHBoolean accessor therefore stays tied to this object, and later setter calls show
	 * through it.
	 */
	private GRHBoolean lunediMattina = new GRHBoolean();
	private GRHBoolean lunediSera = new GRHBoolean();
	private GRHBoolean martediMattina = new GRHBoolean();
	private GRHBoolean martediSera = new GRHBoolean();
	private GRHBoolean mercolediMattina = new GRHBoolean();
	private GRHBoolean mercolediSera = new GRHBoolean();
	private GRHBoolean giovediMattina = new GRHBoolean();
	private GRHBoolean giovediSera = new GRHBoolean();
	private GRHBoolean venerdiMattina = new GRHBoolean();
	private GRHBoolean venerdiSera = new GRHBoolean();
	private GRHBoolean sabatoMattina = new GRHBoolean();
	private GRHBoolean sabatoSera = new GRHBoolean();
	private GRHBoolean domenicaMattina = new GRHBoolean();
	private GRHBoolean domenicaSera = new GRHBoolean();
	private GRHBoolean apertoSoloLaSera = new GRHBoolean();
	/**
	 * Starts as an empty string rather than null, as descrizione does, so reading it before any
	 * set gives "".
	 */
	private String noteEsercente = "";

	private String descrizione = "";
	/**
	 * Hashtable rejects null keys and null values, so translations are stored only for a real
	 * Lingua with non-null text. The base text is kept separately in descrizione.
	 */
	private Hashtable<Lingua, String> descrizioniLingua = new Hashtable<Lingua, String>();

	public void setLunediMattina(Boolean lm) {
		lunediMattina.setValue(lm);
	}

	public Boolean getLunediMattina() {
		return lunediMattina.getValue();
	}

	/**
	 * Returns the live holder, not a copy, so changing it changes lunediMattina here. The same
	 * holds for every other getGRHBoolean accessor.
	 */
	public GRHBoolean getGRHBooleanLunediMattina() {
		return lunediMattina;
	}

	public void setLunediSera(Boolean ls) {
		lunediSera.setValue(ls);
	}

	public Boolean getLunediSera() {
		return lunediSera.getValue();
	}

	public GRHBoolean getGRHBooleanLunediSera() {
		return lunediSera;
	}

	public void setMartediMattina(Boolean mm) {
		martediMattina.setValue(mm);
	}

	public Boolean getMartediMattina() {
		return martediMattina.getValue();
	}

	public GRHBoolean getGRHBooleanMartediMattina() {
		return martediMattina;
	}

	public void setMartediSera(Boolean ms) {
		martediSera.setValue(ms);
	}

	public Boolean getMartediSera() {
		return martediSera.getValue();
	}

	public GRHBoolean getGRHBooleanMartediSera() {
		return martediSera;
	}

	public void setMercolediMattina(Boolean mm) {
		mercolediMattina.setValue(mm);
	}

	public Boolean getMercolediMattina() {
		return mercolediMattina.getValue();
	}

	public GRHBoolean getGRHBooleanMercolediMattina() {
		return mercolediMattina;
	}

	public void setMercolediSera(Boolean ms) {
		mercolediSera.setValue(ms);
	}

	public Boolean getMercolediSera() {
		return mercolediSera.getValue();
	}

	public GRHBoolean getGRHBooleanMercolediSera() {
		return mercolediSera;
	}

	public void setGiovediMattina(Boolean mm) {
		giovediMattina.setValue(mm);
	}

	public Boolean getGiovediMattina() {
		return giovediMattina.getValue();
	}

	public GRHBoolean getGRHBooleanGiovediMattina() {
		return giovediMattina;
	}

	public void setGiovediSera(Boolean gs) {
		giovediSera.setValue(gs);
	}

	public Boolean getGiovediSera() {
		return giovediSera.getValue();
	}

	public GRHBoolean getGRHBooleanGiovediSera() {
		return giovediSera;
	}

	public void setVenerdiMattina(Boolean vm) {
		venerdiMattina.setValue(vm);
	}

	public Boolean getVenerdiMattina() {
		return venerdiMattina.getValue();
	}

	public GRHBoolean getGRHBooleanVenerdiMattina() {
		return venerdiMattina;
	}

	public void setVenerdiSera(Boolean vs) {
		venerdiSera.setValue(vs);
	}

	public Boolean getVenerdiSera() {
		return venerdiSera.getValue();
	}

	public GRHBoolean getGRHBooleanVenerdiSera() {
		return venerdiSera;
	}

	public void setSabatoMattina(Boolean sm) {
		sabatoMattina.setValue(sm);
	}

	public Boolean getSabatoMattina() {
		return sabatoMattina.getValue();
	}

	public GRHBoolean getGRHBooleanSabatoMattina() {
		return sabatoMattina;
	}

	public void setSabatoSera(Boolean ss) {
		sabatoSera.setValue(ss);
	}

	public Boolean getSabatoSera() {
		return sabatoSera.getValue();
	}

	public GRHBoolean getGRHBooleanSabatoSera() {
		return sabatoSera;
	}

	public void setDomenicaMattina(Boolean dm) {
		domenicaMattina.setValue(dm);
	}

	public Boolean getDomenicaMattina() {
		return domenicaMattina.getValue();
	}

	public GRHBoolean getGRHBooleanDomenicaMattina() {
		return domenicaMattina;
	}

	public void setDomenicaSera(Boolean ds) {
		domenicaSera.setValue(ds);
	}

	public Boolean getDomenicaSera() {
		return domenicaSera.getValue();
	}

	public GRHBoolean getGRHBooleanDomenicaSera() {
		return domenicaSera;
	}

	public String getNoteEsercente() {
		return noteEsercente;
	}

	public void setNoteEsercente(String note) {
		noteEsercente = note;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getDescrizione() {
		return descrizione;
	}

	/**
	 * Lists only the languages that have a translation; the base description has no key here.
	 * rimuoviValoriCampo replaces the table, so an enumeration taken earlier still walks the old
	 * table.
	 */
	public Enumeration<Lingua> getListaLingue() {
		return descrizioniLingua.keys();
	}

	public void setApertoSoloLaSera(Boolean as) {
		apertoSoloLaSera.setValue(as);
	}

	public Boolean getApertoSoloLaSera() {
		return apertoSoloLaSera.getValue();
	}

	public GRHBoolean getGRHBooleanApertoSoloLaSera() {
		return apertoSoloLaSera;
	}

	/**
	 * Returns null for a language with no translation. A null lingua throws NullPointerException
	 * from Hashtable, which is why getValoreCampo handles null first.
	 */
	public String getDescrizioneLingua(Lingua lingua) {
		return descrizioniLingua.get(lingua);
	}

	/**
	 * Replaces any earlier translation for the same language. A null lingua or a null descrizione
	 * throws NullPointerException.
	 */
	public void setDescrizioneLingua(Lingua lingua, String descrizione) {
		descrizioniLingua.put(lingua, descrizione);
	}

	/**
	 * Example: with descrizione "Chiuso" and an entry "Closed" under an English Lingua, a null
	 * lingua returns "Chiuso" and the English one returns "Closed". A language without an entry
	 * returns null.
	 */
	public String getValoreCampo(String nomeCampo, Lingua lingua) {
		if (CAMPO_MULTILINGUA_DESCRIZIONE.equals(nomeCampo)) {
			if (lingua == null) {
				return getDescrizione();
			} else {
				return getDescrizioneLingua(lingua);
			}
		}
		return null;
	}

	public void rimuoviValoriCampo(String nomeCampo) {
		if (CAMPO_MULTILINGUA_DESCRIZIONE.equals(nomeCampo)) {
			// Resets the base text to an empty string rather than null. Swapping in a new table
			// drops every translation at once.
			setDescrizione("");
			descrizioniLingua = new Hashtable<Lingua, String>();
		}
	}

	/**
	 * Mirrors getValoreCampo: a null lingua writes the base text, and any other lingua writes or
	 * overwrites that language's entry.
	 */
	public void setValoreCampo(String nomeCampo, Lingua lingua, String valore) {
		if (CAMPO_MULTILINGUA_DESCRIZIONE.equals(nomeCampo)) {
			if (lingua == null) {
				setDescrizione(valore);
			} else {
				setDescrizioneLingua(lingua, valore);
			}
		}
	}
}
