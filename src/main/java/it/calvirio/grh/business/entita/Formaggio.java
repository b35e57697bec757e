/*
 * Describes one cheese as an Entita. The constructor sets the entity type tag, and everything else
 * is independent properties: mostly ElementoElenco values, free-text strings for form, weight and
 * sensory notes, two GRHBoolean flags, a shop reference and a year-and-value evaluation pair. No
 * method derives one property from another or validates its input, so any mix of values, nulls
 * included, can be stored.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

import java.util.Date;

/**
 * L'entità Formaggio
 */
public class Formaggio extends Entita {
	/**
	 * The year is a string kept next to a separate senzaAnno flag. The setters do not keep the two
	 * consistent, so callers decide which one counts when both are set.
	 */
	private String anno = null;
	private boolean senzaAnno = false;

	/**
	 * Only an EntitaRef to the shop is held here, and it is null until set.
	 */
	private EntitaRef negozio = null;
	
	private DenominazioneProdotto denominazioneProdotto = null;
	/**
	 * Defaults differ by field: areaDiProduzione, anno and valoreValutazione start null, while the
	 * descriptive text fields start as "". Readers must therefore treat both null and "" as unset.
	 */
	private String areaDiProduzione = null;
	/**
	 * The IGP and DOP flags are GRHBoolean wrappers created once here. The Boolean setters and
	 * getters delegate to setValue and getValue, so the wrapper objects are never replaced.
	 */
	private GRHBoolean igp = new GRHBoolean();
	private GRHBoolean dop = new GRHBoolean();
	
	/**
	 * Every ElementoElenco field starts null and stays null until set, and no setter checks the
	 * entry it receives.
	 */
	private ElementoElenco riconoscimentoLegislativo = null;
	private ElementoElenco produzione = null;
	private ElementoElenco lavorazioneLatteOrigine = null;
	private ElementoElenco lavorazioneLatteScrematura = null;
	private ElementoElenco lavorazioneLatteTrattamentoTermico = null;
	private ElementoElenco processoLavorazioneTipoFermenti = null;
	private ElementoElenco processoLavorazioneTipoCaglio = null;
	private ElementoElenco processoLavorazionePressatura = null;
	private ElementoElenco processoLavorazioneCottura = null;
	private ElementoElenco processoLavorazioneAffumicatura = null;
	private Date periodoProduzioneData = null;
	private ElementoElenco periodoProduzioneStagione = null;
	/**
	 * Ripening length is a nullable Integer. Its companion stagionaturaPeriodo is a separate
	 * ElementoElenco, and nothing ties the two together.
	 */
	private Integer stagionaturaDurata = null;
	private ElementoElenco stagionaturaPeriodo = null;
	private String stagionaturaModalitaSpecifiche = "";
	/**
	 * Dimension and weight are free text rather than numbers, so nothing here parses, sums or
	 * compares them.
	 */
	private String strutturaFormaDimensione = "";
	private String strutturaFormaPeso = "";
	private ElementoElenco strutturaFormaColoreCrosta = null;
	private ElementoElenco strutturaFormaCaratteristicheCrosta = null;
	private ElementoElenco tipoPastaColore = null;
	private ElementoElenco tipoPastaConsistenza = null;
	private ElementoElenco tipoPastaOcchiatura = null;
	private ElementoElenco tipoPastaCaratteristiche = null;
	private String analisiSensorialeProfumo = "";
	private String analisiSensorialeSapore = "";
	
	/**
	 * The evaluation year and value are stored independently, so either can be null while the
	 * other is set.
	 */
	private Integer annoValutazione = null;
	private String valoreValutazione = null;

	/**
	 * Each new instance is tagged "Formaggio" through the inherited setTipoEntita, which is called
	 * after super() returns.
	 */
	public Formaggio() {
		super();
		this.setTipoEntita("Formaggio");
	}
	
	public void setAnno(String anno) {
		this.anno = anno;
	}
	
	public String getAnno() {
		return this.anno;
	}
	
	public void setSenzaAnno(boolean senzaAnno) {
		this.senzaAnno = senzaAnno;
	}
	
	public boolean isSenzaAnno() {
		return this.senzaAnno;
	}
	
	public EntitaRef getNegozio() {
		return this.negozio;
	}
	
	/**
	 * Stores the reference as given; passing null detaches the cheese from any shop.
	 */
	public void setNegozio(EntitaRef negozio) {
		this.negozio = negozio;
	}
	
	public ElementoElenco getRiconoscimentoLegislativo() {
		return this.riconoscimentoLegislativo;
	}
	
	public void setRiconoscimentoLegislativo(ElementoElenco riconoscimento) {
		this.riconoscimentoLegislativo = riconoscimento;
	}

	public ElementoElenco getProduzione() {
		return this.produzione;
	}
	
	public void setProduzione(ElementoElenco produzione) {
		this.produzione = produzione;
	}
	
	public ElementoElenco getLavorazioneLatteOrigine() {
		return this.lavorazioneLatteOrigine;
	}
	
	public void setLavorazioneLatteOrigine(ElementoElenco origine) {
		this.lavorazioneLatteOrigine = origine;
	}
	
	public ElementoElenco getLavorazioneLatteScrematura() {
		return this.lavorazioneLatteScrematura;
	}
	
	public void setLavorazioneLatteScrematura(ElementoElenco scrematura) {
		this.lavorazioneLatteScrematura = scrematura;
	}
	
	public ElementoElenco getLavorazioneLatteTrattamentoTermico() {
		return this.lavorazioneLatteTrattamentoTermico;
	}
	
	public void setLavorazioneLatteTrattamentoTermico(ElementoElenco trattamento) {
		this.lavorazioneLatteTrattamentoTermico = trattamento;
	}
	
	public ElementoElenco getProcessoLavorazioneTipoFermenti() {
		return this.processoLavorazioneTipoFermenti;
	}

	public void setProcessoLavorazioneTipoFermenti(ElementoElenco fermenti) {
		this.processoLavorazioneTipoFermenti = fermenti;
	}

	public ElementoElenco getProcessoLavorazioneTipoCaglio() {
		return this.processoLavorazioneTipoCaglio;
	}

	public void setProcessoLavorazioneTipoCaglio(ElementoElenco caglio) {
		this.processoLavorazioneTipoCaglio = caglio;
	}
	
	public ElementoElenco getProcessoLavorazionePressatura() {
		return this.processoLavorazionePressatura;
	}

	public void setProcessoLavorazionePressatura(ElementoElenco pressatura) {
		this.processoLavorazionePressatura = pressatura;
	}
	
	public ElementoElenco getProcessoLavorazioneCottura() {
		return this.processoLavorazioneCottura;
	}

	public void setProcessoLavorazioneCottura(ElementoElenco cottura) {
		this.processoLavorazioneCottura = cottura;
	}
	
	public ElementoElenco getProcessoLavorazioneAffumicatura() {
		return this.processoLavorazioneAffumicatura;
	}

	public void setProcessoLavorazioneAffumicatura(ElementoElenco affumicatura) {
		this.processoLavorazioneAffumicatura = affumicatura;
	}
	
	/**
	 * The production period can be recorded as a Date, as an ElementoElenco season, or both, and
	 * the two setters are independent of each other.
	 */
	public Date getPeriodoProduzioneData() {
		return this.periodoProduzioneData;
	}

	public void setPeriodoProduzioneData(Date data) {
		this.periodoProduzioneData = data;
	}
	
	public ElementoElenco getPeriodoProduzioneStagione() {
		return this.periodoProduzioneStagione;
	}

	public void setPeriodoProduzioneStagione(ElementoElenco stagione) {
		this.periodoProduzioneStagione = stagione;
	}

	public Integer getStagionaturaDurata() {
		return this.stagionaturaDurata;
	}
	
	/**
	 * Accepts null to clear the ripening length. Zero or negative values are not rejected.
	 */
	public void setStagionaturaDurata(Integer durata) {
		this.stagionaturaDurata = durata;
	}
	
	public ElementoElenco getStagionaturaPeriodo() {
		return this.stagionaturaPeriodo;
	}
	
	public void setStagionaturaPeriodo(ElementoElenco periodo) {
		this.stagionaturaPeriodo = periodo;
	}
	
	public String getStagionaturaModalitaSpecifiche() {
		return this.stagionaturaModalitaSpecifiche;
	}
	
	public void setStagionaturaModalitaSpecifiche(String specifiche) {
		this.stagionaturaModalitaSpecifiche = specifiche;
	}
	
	public String getStrutturaFormaDimensione() {
		return this.strutturaFormaDimensione;
	}
	
	public void setStrutturaFormaDimensione(String dimensione) {
		this.strutturaFormaDimensione = dimensione;
	}
	
	public String getStrutturaFormaPeso() {
		return this.strutturaFormaPeso;
	}
	
	public void setStrutturaFormaPeso(String peso) {
		this.strutturaFormaPeso = peso;
	}
	
	public ElementoElenco getStrutturaFormaColoreCrosta() {
		return this.strutturaFormaColoreCrosta;
	}
	
	public void setStrutturaFormaColoreCrosta(ElementoElenco colore) {
		this.strutturaFormaColoreCrosta = colore;
	}
	
	public ElementoElenco getStrutturaFormaCaratteristicheCrosta() {
		return this.strutturaFormaCaratteristicheCrosta;
	}
	
	public void setStrutturaFormaCaratteristicheCrosta(ElementoElenco caratteristiche) {
		this.strutturaFormaCaratteristicheCrosta = caratteristiche;
	}
	
	public ElementoElenco getTipoPastaColore() {
		return this.tipoPastaColore;
	}
	
	public void setTipoPastaColore(ElementoElenco colore) {
		this.tipoPastaColore = colore;
	}
	
	public ElementoElenco getTipoPastaConsistenza() {
		return this.tipoPastaConsistenza;
	}
	
	public void setTipoPastaConsistenza(ElementoElenco consistenza) {
		this.tipoPastaConsistenza = consistenza;
	}
	
	public ElementoElenco getTipoPastaOcchiatura() {
		return this.tipoPastaOcchiatura;
	}
	
	public void setTipoPastaOcchiatura(ElementoElenco occhiatura) {
		this.tipoPastaOcchiatura = occhiatura;
	}
	
	public ElementoElenco getTipoPastaCaratteristiche() {
		return this.tipoPastaCaratteristiche;
	}
	
	public void setTipoPastaCaratteristiche(ElementoElenco caratteristiche) {
		this.tipoPastaCaratteristiche = caratteristiche;
	}
	
	public String getAnalisiSensorialeProfumo() {
		return this.analisiSensorialeProfumo;
	}
	
	public void setAnalisiSensorialeProfumo(String analisiSensorialeProfumo) {
		this.analisiSensorialeProfumo = analisiSensorialeProfumo;
	}
	
	public String getAnalisiSensorialeSapore() {
		return this.analisiSensorialeSapore;
	}
	
	public void setAnalisiSensorialeSapore(String analisiSensorialeSapore) {
		this.analisiSensorialeSapore = analisiSensorialeSapore;
	}
	
	public Integer getAnnoValutazione() {
		return this.annoValutazione;
	}
	
	public void setAnnoValutazione(Integer annoValutazione) {
		this.annoValutazione = annoValutazione;
	}
	
	public String getValoreValutazione() {
		return this.valoreValutazione;
	}
	
	public void setValoreValutazione(String valoreValutazione) {
		this.valoreValutazione = valoreValutazione;
	}
	
	/**
	 * The denomination is a DenominazioneProdotto object separate from the igp and dop flags, and
	 * setting one never updates the others.
	 */
	public DenominazioneProdotto getDenominazioneProdotto() {
		return this.denominazioneProdotto;
	}
	
	public void setDenominazioneProdotto(DenominazioneProdotto denominazioneProdotto) {
		this.denominazioneProdotto = denominazioneProdotto;
	}
	
	public String getAreaDiProduzione() {
		return this.areaDiProduzione;
	}
	
	public void setAreaDiProduzione(String areaDiProduzione) {
		this.areaDiProduzione = areaDiProduzione;
	}

	

	/**
	 * Forwards the Boolean unchanged, null included, to the existing GRHBoolean wrapper instead of
	 * replacing the wrapper.
	 */
	public void setIgp(Boolean igp) {
		this.igp.setValue(igp);
	}
	
	/**
	 * Returns whatever the wrapper's getValue reports, so a change made through getGRHBooleanIgp
	 * shows up here.
	 */
	public Boolean getIgp() {
		return igp.getValue();
	}

	/**
	 * Hands out the live wrapper rather than a copy, so callers that change it change this
	 * cheese's IGP flag.
	 */
	public GRHBoolean getGRHBooleanIgp() {
		return igp;
	}
	
	
	
	/**
	 * Uses the same delegation as setIgp, applied to the DOP wrapper.
	 */
	public void setDop(Boolean dop) {
		this.dop.setValue(dop);
	}
	
	public Boolean getDop() {
		return dop.getValue();
	}

	/**
	 * Like getGRHBooleanIgp, exposes the DOP wrapper itself, so edits made through it are seen by
	 * getDop.
	 */
	public GRHBoolean getGRHBooleanDop() {
		return dop;
	}


}
