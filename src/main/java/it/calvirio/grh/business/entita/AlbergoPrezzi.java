/*
 * Holds price ranges as sixteen nullable Double fields, kept as min/max pairs for Singola, Doppia,
 * MezzaPensione, PensioneCompleta, Appartamento, AppartamentoGiornaliero, AppartamentoSettimanale
 * and Suite. Each getter returns its field and each setter overwrites it without checks. No field
 * depends on another, and calls can come in any order.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.GRHBusiness;

public class AlbergoPrezzi implements GRHBusiness {
	/**
	 * Every bound starts as null, meaning no price recorded; unboxing a null result into a
	 * primitive double throws NullPointerException, so callers should test for null first.
	 */
	private Double minSingola = null;
	private Double maxSingola = null;
	private Double minDoppia = null;
	private Double maxDoppia = null;
	private Double minMezzaPensione = null;
	private Double maxMezzaPensione = null;
	private Double minPensioneCompleta = null;
	private Double maxPensioneCompleta = null;
	private Double minAppartamento = null;
	private Double maxAppartamento = null;
    /**
     * The Giornaliero and Settimanale pairs are separate from minAppartamento/maxAppartamento, so
     * setting one of these pairs leaves the others unchanged.
     */
    private Double minAppartamentoGiornaliero = null;
    private Double maxAppartamentoGiornaliero = null;
    private Double minAppartamentoSettimanale = null;
    private Double maxAppartamentoSettimanale = null;
    private Double minSuite = null;
	private Double maxSuite = null;

	/**
	 * Leaves all sixteen bounds null; they are filled one setter at a time.
	 */
	public AlbergoPrezzi() {
	}

	/**
	 * Stores the value as given, null included, to clear it; the minimum is not compared with
	 * maxSingola, so setMinSingola(80.0) then setMaxSingola(60.0) keeps both numbers exactly as
	 * passed.
	 */
	public void setMinSingola(Double minSingola) {
		this.minSingola = minSingola;
	}
	public Double getMinSingola() {
		return this.minSingola;
	}
	public void setMaxSingola(Double maxSingola) {
		this.maxSingola = maxSingola;
	}
	public Double getMaxSingola() {
		return this.maxSingola;
	}
	public void setMinDoppia(Double minDoppia) {
		this.minDoppia = minDoppia;
	}
	public Double getMinDoppia() {
		return this.minDoppia;
	}
	public void setMaxDoppia(Double maxDoppia) {
		this.maxDoppia = maxDoppia;
	}
	public Double getMaxDoppia() {
		return this.maxDoppia;
	}
	public void setMinMezzaPensione(Double minMezzaPensione) {
		this.minMezzaPensione = minMezzaPensione;
	}
	public Double getMinMezzaPensione() {
		return this.minMezzaPensione;
	}
	public void setMaxMezzaPensione(Double maxMezzaPensione) {
		this.maxMezzaPensione = maxMezzaPensione;
	}
	public Double getMaxMezzaPensione() {
		return this.maxMezzaPensione;
	}
	public void setMinPensioneCompleta(Double minPensioneCompleta) {
		this.minPensioneCompleta = minPensioneCompleta;
	}
	public Double getMinPensioneCompleta() {
		return this.minPensioneCompleta;
	}
	public void setMaxPensioneCompleta(Double maxPensioneCompleta) {
		this.maxPensioneCompleta = maxPensioneCompleta;
	}
	public Double getMaxPensioneCompleta() {
		return this.maxPensioneCompleta;
	}
	public void setMinAppartamento(Double minAppartamento) {
		this.minAppartamento = minAppartamento;
	}
	public Double getMinAppartamento() {
		return this.minAppartamento;
	}
	public void setMaxAppartamento(Double maxAppartamento) {
		this.maxAppartamento = maxAppartamento;
	}
	public Double getMaxAppartamento() {
		return this.maxAppartamento;
	}
	/**
	 * Suite bounds follow the same pattern: plain storage, no rounding and no link to the other
	 * categories.
	 */
	public void setMinSuite(Double minSuite) {
		this.minSuite = minSuite;
	}
	public Double getMinSuite() {
		return this.minSuite;
	}
	public void setMaxSuite(Double maxSuite) {
		this.maxSuite = maxSuite;
	}
	public Double getMaxSuite() {
		return this.maxSuite;
	}
    /**
     * Declared after the Suite accessors but paired with the fields declared between
     * maxAppartamento and minSuite; the order of methods has no effect.
     */
    public void setMinAppartamentoGiornaliero(Double minAppartamentoGiornaliero) {
        this.minAppartamentoGiornaliero = minAppartamentoGiornaliero;
    }
    public Double getMinAppartamentoGiornaliero() {
        return this.minAppartamentoGiornaliero;
    }
    public void setMaxAppartamentoGiornaliero(Double maxAppartamentoGiornaliero) {
        this.maxAppartamentoGiornaliero = maxAppartamentoGiornaliero;
    }
    public Double getMaxAppartamentoGiornaliero() {
        return this.maxAppartamentoGiornaliero;
    }
    /**
     * The weekly bounds are not derived from the daily ones; a daily range of 50.0 to 70.0 implies
     * nothing here about the Settimanale values.
     */
    public void setMinAppartamentoSettimanale(Double minAppartamentoSettimanale) {
        this.minAppartamentoSettimanale = minAppartamentoSettimanale;
    }
    public Double getMinAppartamentoSettimanale() {
        return this.minAppartamentoSettimanale;
    }
    public void setMaxAppartamentoSettimanale(Double maxAppartamentoSettimanale) {
        this.maxAppartamentoSettimanale = maxAppartamentoSettimanale;
    }
    public Double getMaxAppartamentoSettimanale() {
        return this.maxAppartamentoSettimanale;
    }
}
