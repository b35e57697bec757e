/*
 * Extends EntitaConAnagrafica with production figures, three ElementoElenco choices, five cultivar
 * slots held as EntitaRef, a free-text altriProdotti and eight yes/no flags. The constructor
 * passes "AzOlearia" to setTipoEntita. Each flag is a GRHBoolean built with the object; its
 * Boolean accessors go through setValue and getValue, and a getGRH accessor returns the wrapper
 * itself. The remaining members each store or return one field, and no call order is required.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

public class AziendaOlearia extends EntitaConAnagrafica {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Created once at construction, so getGRHBooleanUlivetoProprio always returns the same wrapper
	 * for this object.
	 */
	private GRHBoolean ulivetoProprio = new GRHBoolean();
	/**
	 * Kept as an Integer while ettariUliveto is a Double, so fractional values fit only the
	 * latter; both are null until set.
	 */
	private Integer quintaliOlioProdotti = null;
	
	private ElementoElenco coltivazione = null;
	private ElementoElenco raccolta = null;
	private ElementoElenco estrazione = null;

	/**
	 * This flag and the cultivar slots below are independent; filling a slot does not turn the
	 * flag on.
	 */
	private GRHBoolean oliveMensaPresenti = new GRHBoolean(); // indica: olive da mensa presenti
	/**
	 * Five fixed slots instead of a collection; each is set alone, so gaps are possible, e.g.
	 * slots 1 and 3 filled with slot 2 still null.
	 */
	private EntitaRef oliveMensaCultivar1 = null;
	private EntitaRef oliveMensaCultivar2 = null;
	private EntitaRef oliveMensaCultivar3 = null;
	private EntitaRef oliveMensaCultivar4 = null;
	private EntitaRef oliveMensaCultivar5 = null;

	private GRHBoolean frantoio = new GRHBoolean();
	private GRHBoolean puntoVendita = new GRHBoolean();

	private GRHBoolean ospitalita = new GRHBoolean();

	private GRHBoolean ristorazione = new GRHBoolean();

	/**
	 * Starts as an empty string rather than null, unlike the numeric fields.
	 */
	private String altriProdotti = "";

	private Double ettariUliveto = null;
	private Integer tempoMolitura = null;
	private GRHBoolean conservazioneInox = new GRHBoolean();
	private GRHBoolean saturazioneGasInerti = new GRHBoolean();
	
	/**
	 * The tag "AzOlearia" differs from the class name, so comparisons on the type tag must use
	 * this string.
	 */
	public AziendaOlearia() {
		setTipoEntita("AzOlearia");
	}
	
	/**
	 * Writes into the existing wrapper, so a previously returned GRHBoolean reflects the change.
	 */
	public void setUlivetoProprio(Boolean ulivetoProprio_New) {
		this.ulivetoProprio.setValue(ulivetoProprio_New);
	}
	
	public Boolean getUlivetoProprio() {
		return this.ulivetoProprio.getValue();
	}
	
	public Integer getQuintaliOlioProdotti() {
		return quintaliOlioProdotti;
	}
	
	public void setQuintaliOlioProdotti(Integer quintaliOlioProdotti) {
		this.quintaliOlioProdotti = quintaliOlioProdotti;
	}
	
	public GRHBoolean getGRHBooleanUlivetoProprio() {
		return this.ulivetoProprio;
	}

	public ElementoElenco getColtivazione() {
		return coltivazione;
	}

	public void setColtivazione(ElementoElenco coltivazione) {
		this.coltivazione = coltivazione;
	}

	public ElementoElenco getRaccolta() {
		return raccolta;
	}

	public void setRaccolta(ElementoElenco raccolta) {
		this.raccolta = raccolta;
	}

	public ElementoElenco getEstrazione() {
		return estrazione;
	}

	public void setEstrazione(ElementoElenco estrazione) {
		this.estrazione = estrazione;
	}

	public Boolean getOliveMensaPresenti() {
		return oliveMensaPresenti.getValue();
	}
	
	/**
	 * Named without "Boolean", unlike the other wrapper accessors, but it likewise returns the
	 * live object; setValue on it changes getOliveMensaPresenti.
	 */
	public GRHBoolean getGRHOliveMensaPresenti() {
		return oliveMensaPresenti;
	}

	public void setOliveMensaPresenti(Boolean oliveMensaPresenti) {
		this.oliveMensaPresenti.setValue(oliveMensaPresenti);
	}

	/**
	 * Returns the stored EntitaRef reference directly, or null if the slot was never filled.
	 */
	public EntitaRef getOliveMensaCultivar1() {
		return oliveMensaCultivar1;
	}

	public void setOliveMensaCultivar1(EntitaRef cultivar1) {
		this.oliveMensaCultivar1 = cultivar1;
	}

	public EntitaRef getOliveMensaCultivar2() {
		return oliveMensaCultivar2;
	}

	public void setOliveMensaCultivar2(EntitaRef cultivar2) {
		this.oliveMensaCultivar2 = cultivar2;
	}

	public EntitaRef getOliveMensaCultivar3() {
		return oliveMensaCultivar3;
	}

	public void setOliveMensaCultivar3(EntitaRef cultivar3) {
		this.oliveMensaCultivar3 = cultivar3;
	}
	public EntitaRef getOliveMensaCultivar4() {
		return oliveMensaCultivar4;
	}

	public void setOliveMensaCultivar4(EntitaRef cultivar4) {
		this.oliveMensaCultivar4 = cultivar4;
	}
	public EntitaRef getOliveMensaCultivar5() {
		return oliveMensaCultivar5;
	}

	public void setOliveMensaCultivar5(EntitaRef cultivar5) {
		this.oliveMensaCultivar5 = cultivar5;
	}

	/**
	 * frantoio and puntoVendita are separate flags; setting one leaves the other as it was.
	 */
	public void setFrantoio(Boolean frantoio_New) {
		this.frantoio.setValue(frantoio_New);
	}

	public Boolean getFrantoio() {
		return this.frantoio.getValue();
	}
	
	public GRHBoolean getGRHBooleanFrantoio() {
		return this.frantoio;
	}

	public void setPuntoVendita(Boolean puntoVendita_New) {
		this.puntoVendita.setValue(puntoVendita_New);
	}

	public Boolean getPuntoVendita() {
		return this.puntoVendita.getValue();
	}
	
	public GRHBoolean getGRHBooleanPuntoVendita() {
		return this.puntoVendita;
	}

	public void setOspitalita(Boolean ospitalita_New) {
		this.ospitalita.setValue(ospitalita_New);
	}

	public Boolean getOspitalita() {
		return this.ospitalita.getValue();
	}
	
	public GRHBoolean getGRHBooleanOspitalita() {
		return this.ospitalita;
	}

	public void setRistorazione(Boolean ristorazione_New) {
		this.ristorazione.setValue(ristorazione_New);
	}

	public Boolean getRistorazione() {
		return this.ristorazione.getValue();
	}
	
	public GRHBoolean getGRHBooleanRistorazione() {
		return this.ristorazione;
	}

	public String getAltriProdotti() {
		return altriProdotti;
	}

	public void setAltriProdotti(String altriProdotti) {
		this.altriProdotti = altriProdotti;
	}

	/**
	 * Null until set; any unit or rounding of the value is not enforced here.
	 */
	public Double getEttariUliveto() {
		return ettariUliveto;
	}

	public void setEttariUliveto(Double ettariUliveto) {
		this.ettariUliveto = ettariUliveto;
	}

	public Integer getTempoMolitura() {
		return tempoMolitura;
	}

	public void setTempoMolitura(Integer tempoMolitura) {
		this.tempoMolitura = tempoMolitura;
	}

	/**
	 * The conservation flags conservazioneInox and saturazioneGasInerti do not depend on each
	 * other or on frantoio.
	 */
	public void setConservazioneInox(Boolean conservazioneInox_New) {
		this.conservazioneInox.setValue(conservazioneInox_New);
	}

	public Boolean getConservazioneInox() {
		return this.conservazioneInox.getValue();
	}
	
	public GRHBoolean getGRHBooleanConservazioneInox() {
		return this.conservazioneInox;
	}
	
	public void setSaturazioneGasInerti(Boolean saturazioneGasInerti_New) {
		this.saturazioneGasInerti.setValue(saturazioneGasInerti_New);
	}
	
	public Boolean getSaturazioneGasInerti() {
		return this.saturazioneGasInerti.getValue();
	}
	/**
	 * Returns the wrapper itself; changing it through setValue alters getSaturazioneGasInerti.
	 */
	public GRHBoolean getGRHBooleanSaturazioneGasInerti() {
		return this.saturazioneGasInerti;
	}


}
