/*
 * Carries the full description of a wine or sparkling wine on top of the anno and cantina
 * inherited from VinoSpumanteRef. It holds classification list entries, alcohol, bottle count, up
 * to four maturation steps, award flags, ratings, up to five base grapes with percentages, prices,
 * and sparkling method, dosage and months on lees. Every accessor stores or returns its field
 * directly with no validation. The award and value flags are the exception: they live in
 * GRHBoolean holders and are read and written through them.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

import java.util.Date;

public class VinoSpumante extends VinoSpumanteRef {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as an empty string rather than null, unlike the other optional fields.
	 */
	private String articolo = "";
	private ComuneRef comune = null;
	private DenominazioneProdotto denominazioneProdotto = null;
	private ElementoElenco tipologia = null;
	private ElementoElenco struttura = null;
	private ElementoElenco daBere = null;
	private Double gradazioneAlcolica = null;
	private Integer numBottiglie = null;
	/**
	 * Four numbered slots, each an elemento plus a period. The pairs are independent, so a period
	 * can be set without its matching step, and the slots need not be filled in order.
	 */
	private ElementoElenco maturazione1 = null;
	private Integer periodoMaturazione1 = null;
	private ElementoElenco maturazione2 = null;
	private Integer periodoMaturazione2 = null;
	private ElementoElenco maturazione3 = null;
	private Integer periodoMaturazione3 = null;
	private ElementoElenco maturazione4 = null;
	private Integer periodoMaturazione4 = null;
	/**
	 * Created eagerly, so the Boolean setters and getters below call the holder without a null
	 * check; no method replaces the holder.
	 */
	private GRHBoolean oscarBereBene = new GRHBoolean();
	private GRHBoolean oscarSpumanti = new GRHBoolean();
	private GRHBoolean vinoIntelligente = new GRHBoolean();
	private Integer annoValutazione = null;
	private Double numBicchieri = null;
	private GRHBoolean rapportoQualitaPrezzo = new GRHBoolean();
	/**
	 * The score and its date are set separately; nothing keeps them in step.
	 */
	private Integer centesimi = null;
	private Date dataCentesimi = null;
	/**
	 * Five grape slots, each paired with a percentage. Nothing checks that the percentages add up
	 * to 100 or that a percentage has a grape.
	 */
	private EntitaRef uveBase1 = null;
	private Double percUveBase1 = null;
	private EntitaRef uveBase2 = null;
	private Double percUveBase2 = null;
	private EntitaRef uveBase3 = null;
	private Double percUveBase3 = null;
	private EntitaRef uveBase4 = null;
	private Double percUveBase4 = null;
	private EntitaRef uveBase5 = null;
	private Double percUveBase5 = null;
	private ElementoElenco fasciaPrezzo = null;
	private Double prezzo = null;
	private Double prezzoEnoteca = null;
	private ElementoElenco spumanteMetodo = null;
	private ElementoElenco spumanteDosaggio = null;
	private Integer spumanteMesiPermanenzaLieviti = null;
	
	/**
	 * Primitive flag, false by default. Setting it does not clear prezzo, prezzoEnoteca or
	 * fasciaPrezzo, which keep whatever was stored.
	 */
	private boolean senzaPrezzo = false;
	
	public void setArticolo(String articolo) {
		this.articolo = articolo;
	}
	public String getArticolo() {
		return articolo;
	}
	public void setComune(ComuneRef comune) {
		this.comune = comune;
	}
	public ComuneRef getComune() {
		return comune;
	}
	public DenominazioneProdotto getDenominazioneProdotto() {
		return denominazioneProdotto;
	}
	public void setDenominazioneProdotto(DenominazioneProdotto denominazioneProdotto) {
		this.denominazioneProdotto = denominazioneProdotto;
	}
	public void setTipologia(ElementoElenco tipologia) {
		this.tipologia = tipologia;
	}
	public ElementoElenco getTipologia() {
		return tipologia;
	}
	public void setStruttura(ElementoElenco struttura) {
		this.struttura = struttura;
	}
	public ElementoElenco getStruttura() {
		return struttura;
	}
	public void setDaBere(ElementoElenco daBere) {
		this.daBere = daBere;
	}
	public ElementoElenco getDaBere() {
		return daBere;
	}
	public void setGradazioneAlcolica(Double gradazioneAlcolica) {
		this.gradazioneAlcolica = gradazioneAlcolica;
	}
	public Double getGradazioneAlcolica() {
		return gradazioneAlcolica;
	}
	public void setNumBottiglie(Integer numBottiglie) {
		this.numBottiglie = numBottiglie;
	}
	public Integer getNumBottiglie() {
		return numBottiglie;
	}
	public void setMaturazione1(ElementoElenco maturazione1) {
		this.maturazione1 = maturazione1;
	}
	public ElementoElenco getMaturazione1() {
		return maturazione1;
	}
	/**
	 * Takes the period for slot 1; the unit is not fixed by this class.
	 */
	public void setPeriodoMaturazione1(Integer n) {
		this.periodoMaturazione1 = n;
	}
	public Integer getPeriodoMaturazione1() {
		return periodoMaturazione1;
	}
	public void setMaturazione2(ElementoElenco maturazione2) {
		this.maturazione2 = maturazione2;
	}
	public ElementoElenco getMaturazione2() {
		return maturazione2;
	}
	public void setPeriodoMaturazione2(Integer n) {
		this.periodoMaturazione2 = n;
	}
	public Integer getPeriodoMaturazione2() {
		return periodoMaturazione2;
	}
	public void setMaturazione3(ElementoElenco maturazione3) {
		this.maturazione3 = maturazione3;
	}
	public ElementoElenco getMaturazione3() {
		return maturazione3;
	}
	public void setPeriodoMaturazione3(Integer n) {
		this.periodoMaturazione3 = n;
	}
	public Integer getPeriodoMaturazione3() {
		return periodoMaturazione3;
	}
	public void setMaturazione4(ElementoElenco maturazione4) {
		this.maturazione4 = maturazione4;
	}
	public ElementoElenco getMaturazione4() {
		return maturazione4;
	}
	public void setPeriodoMaturazione4(Integer n) {
		this.periodoMaturazione4 = n;
	}
	public Integer getPeriodoMaturazione4() {
		return periodoMaturazione4;
	}
	/**
	 * Passes the Boolean straight to the holder's setValue, so any null handling is left to
	 * GRHBoolean.
	 */
	public void setOscarBereBene(Boolean oscarBereBene) {
		this.oscarBereBene.setValue(oscarBereBene);
	}
	public Boolean getOscarBereBene() {
		return oscarBereBene.getValue();
	}
	/**
	 * Returns the field's own holder object, the same one that getOscarBereBene and
	 * setOscarBereBene use, not a copy.
	 */
	public GRHBoolean getGRHBooleanOscarBereBene() {
		return oscarBereBene;
	}
	public void setOscarSpumanti(Boolean oscarSpumanti) {
		this.oscarSpumanti.setValue(oscarSpumanti);
	}
	public Boolean getOscarSpumanti() {
		return oscarSpumanti.getValue();
	}
	/**
	 * Like the other GRHBoolean accessors, hands out the held object itself.
	 */
	public GRHBoolean getGRHBooleanOscarSpumanti() {
		return oscarSpumanti;
	}
	public void setVinoIntelligente(Boolean vinoIntelligente) {
		this.vinoIntelligente.setValue(vinoIntelligente);
	}
	public Boolean getVinoIntelligente() {
		return vinoIntelligente.getValue();
	}
	public GRHBoolean getGRHBooleanVinoIntelligente() {
		return vinoIntelligente;
	}
	public void setAnnoValutazione(Integer annoValutazione) {
		this.annoValutazione = annoValutazione;
	}
	public Integer getAnnoValutazione() {
		return annoValutazione;
	}
	/**
	 * A Double, so fractional counts are representable; any value, including null, is stored as
	 * given.
	 */
	public void setNumBicchieri(Double numBicchieri) {
		this.numBicchieri = numBicchieri;
	}
	public Double getNumBicchieri() {
		return numBicchieri;
	}
	public void setRapportoQualitaPrezzo(Boolean rapportoQualitaPrezzo) {
		this.rapportoQualitaPrezzo.setValue(rapportoQualitaPrezzo);
	}
	public Boolean getRapportoQualitaPrezzo() {
		return rapportoQualitaPrezzo.getValue();
	}
	public GRHBoolean getGRHBooleanRapportoQualitaPrezzo() {
		return rapportoQualitaPrezzo;
	}
	/**
	 * Slot 1 of five. Passing null clears only the grape and leaves its percentage in place, so
	 * clear both when removing a grape.
	 */
	public void setUveBase1(EntitaRef uveBase1) {
		this.uveBase1 = uveBase1;
	}
	public EntitaRef getUveBase1() {
		return uveBase1;
	}
	/**
	 * Percentage for slot 1, stored as given with no range check.
	 */
	public void setPercUveBase1(Double percUveBase1) {
		this.percUveBase1 = percUveBase1;
	}
	public Double getPercUveBase1() {
		return percUveBase1;
	}
	public void setUveBase2(EntitaRef uveBase2) {
		this.uveBase2 = uveBase2;
	}
	public EntitaRef getUveBase2() {
		return uveBase2;
	}
	public void setPercUveBase2(Double percUveBase2) {
		this.percUveBase2 = percUveBase2;
	}
	public Double getPercUveBase2() {
		return percUveBase2;
	}
	public void setUveBase3(EntitaRef uveBase3) {
		this.uveBase3 = uveBase3;
	}
	public EntitaRef getUveBase3() {
		return uveBase3;
	}
	public void setPercUveBase3(Double percUveBase3) {
		this.percUveBase3 = percUveBase3;
	}
	public Double getPercUveBase3() {
		return percUveBase3;
	}
	public void setUveBase4(EntitaRef uveBase4) {
		this.uveBase4 = uveBase4;
	}
	public EntitaRef getUveBase4() {
		return uveBase4;
	}
	public void setPercUveBase4(Double percUveBase4) {
		this.percUveBase4 = percUveBase4;
	}
	public Double getPercUveBase4() {
		return percUveBase4;
	}
	/**
	 * Last slot; there is no sixth, so a blend of more than five grapes cannot be held.
	 */
	public void setUveBase5(EntitaRef uveBase5) {
		this.uveBase5 = uveBase5;
	}
	public EntitaRef getUveBase5() {
		return uveBase5;
	}
	public void setPercUveBase5(Double percUveBase5) {
		this.percUveBase5 = percUveBase5;
	}
	public Double getPercUveBase5() {
		return percUveBase5;
	}
	public void setFasciaPrezzo(ElementoElenco fasciaPrezzo) {
		this.fasciaPrezzo = fasciaPrezzo;
	}
	public ElementoElenco getFasciaPrezzo() {
		return fasciaPrezzo;
	}
	/**
	 * The plain and enoteca prices are separate fields; neither is derived from the other or from
	 * fasciaPrezzo.
	 */
	public void setPrezzo(Double prezzo) {
		this.prezzo = prezzo;
	}
	public Double getPrezzo() {
		return prezzo;
	}
	public void setPrezzoEnoteca(Double prezzoEnoteca) {
		this.prezzoEnoteca = prezzoEnoteca;
	}
	public Double getPrezzoEnoteca() {
		return prezzoEnoteca;
	}
	public void setSpumanteMetodo(ElementoElenco spumanteMetodo) {
		this.spumanteMetodo = spumanteMetodo;
	}
	public ElementoElenco getSpumanteMetodo() {
		return spumanteMetodo;
	}
	public void setSpumanteDosaggio(ElementoElenco spumanteDosaggio) {
		this.spumanteDosaggio = spumanteDosaggio;
	}
	public ElementoElenco getSpumanteDosaggio() {
		return spumanteDosaggio;
	}
	/**
	 * Months on lees as a nullable Integer; it stays null until set, like the other numeric
	 * fields.
	 */
	public void setSpumanteMesiPermanenzaLieviti(Integer spumanteMesiPermanenzaLieviti) {
		this.spumanteMesiPermanenzaLieviti = spumanteMesiPermanenzaLieviti;
	}
	public Integer getSpumanteMesiPermanenzaLieviti() {
		return spumanteMesiPermanenzaLieviti;
	}
	public void setCentesimi(Integer centesimi) {
		this.centesimi = centesimi;
	}
	public Integer getCentesimi() {
		return centesimi;
	}
	/**
	 * Stores the Date reference itself, so later changes to that Date object show through
	 * getDataCentesimi.
	 */
	public void setDataCentesimi(Date dataCentesimi) {
		this.dataCentesimi = dataCentesimi;
	}
	public Date getDataCentesimi() {
		return dataCentesimi;
	}
	/**
	 * Independent of isSenzaAnno inherited from the base class; each flag is set on its own.
	 */
	public void setSenzaPrezzo(boolean senzaPrezzo) {
		this.senzaPrezzo = senzaPrezzo;
	}
	public boolean isSenzaPrezzo() {
		return senzaPrezzo;
	}
	
}
