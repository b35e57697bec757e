/*
 * Holds counters about an editorial product, each starting at 0 and set by callers; the class only
 * stores and returns them, computing nothing. Restaurant figures sit beside the general ones, and
 * the per-rating breakdown object stays null until set. The class is Serializable with a fixed
 * serialVersionUID.
 */
package it.calvirio.grh.objects.produzione;

import java.io.Serializable;

public class ProdottoEditorialeStatistiche implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * numero entità totali nell'editoriale
	 */
	private int totale = 0;
	/**
	 * numero entità presenti nell'editoriale con un tipo
	 */
	private int anagrafiche = 0;
	/**
	 * numero entita editoriale con testo
	 */
	private int testi = 0;
	/**
	 * numero entita editoriale con testo che rientrano in numero max battute
	 */
	private int testiCheRientranoNumeroMaxBattute = 0;
	/**
	 * numero entita editoriale con valutazione
	 */
	private int valutazioni = 0;
	/**
	 * numero entita editoriale con ispettori
	 */
	private int ispettori = 0;
	/**
	 * numero entita editoriale con oscar
	 */
	private int oscar = 0;
	/**
	 * numero entita editoriali votate entro scadenza vss
	 */
	private int vssRedazione = 0;
	/**
	 * numero entita editoriali votate in tutta l'area rioneganizzazione
	 */
	private int vssCuratore = 0;
	/**
	 * numero entita con periodo ferie
	 */
	private int ferie = 0;
	/**
	 * numero entita con chiusura settimanale
	 */
	private int chiusuraSettimanale = 0;

	/*
	 *  Statistiche specifiche per ristoranti
	 */
	private ProdottoEditorialeValutazioneRistoranteStatistiche statisticheValutazioneRistorante = null;
	/**
	 * The restaurant counters have no description; like the others they start at 0 and hold
	 * whatever the setters store.
	 */
	private int numeroRistoranti = 0;
	private int ristorantiPrezzoMedio = 0;
	private int ristorantiNumeroCoperti = 0;

	/**
	 * Leaves every counter at 0 and the breakdown object null.
	 */
	public ProdottoEditorialeStatistiche() {

	}

	public void setTotale(int totale) {
		this.totale = totale;
	}
	public int getTotale() {
		return(this.totale);
	}

	public void setAnagrafiche(int anagrafiche) {
		this.anagrafiche = anagrafiche;
	}
	public int getAnagrafiche() {
		return(this.anagrafiche);
	}

	public void setTesti(int testi) {
		this.testi = testi;
	}
	public int getTesti() {
		return(this.testi);
	}

	public void setValutazioni(int valutazioni) {
		this.valutazioni = valutazioni;
	}
	public int getValutazioni() {
		return(this.valutazioni);
	}

	public void setIspettori(int ispettori) {
		this.ispettori = ispettori;
	}
	public int getIspettori() {
		return(this.ispettori);
	}

	public void setVssRedazione(int vssRedazione) {
		this.vssRedazione = vssRedazione;
	}
	public int getVssRedazione() {
		return(this.vssRedazione);
	}

	public void setVssCuratore(int vssCuratore) {
		this.vssCuratore = vssCuratore;
	}
	public int getVssCuratore() {
		return(this.vssCuratore);
	}

	public void setFerie(int ferie) {
		this.ferie = ferie;
	}
	public int getFerie() {
		return(this.ferie);
	}

	public void setChiusuraSettimanale(int chiusuraSettimanale) {
		this.chiusuraSettimanale = chiusuraSettimanale;
	}
	public int getChiusuraSettimanale() {
		return(this.chiusuraSettimanale);
	}

	/**
	 * May be left null when no breakdown was set, so getStatisticheValutazioneRistorante can
	 * return null.
	 */
	public void setStatisticheValutazioneRistorante(ProdottoEditorialeValutazioneRistoranteStatistiche statisticheValutazioneRistorante) {
		this.statisticheValutazioneRistorante = statisticheValutazioneRistorante;
	}
	public ProdottoEditorialeValutazioneRistoranteStatistiche getStatisticheValutazioneRistorante() {
		return(this.statisticheValutazioneRistorante);
	}

	public void setNumeroRistoranti(int numeroRistoranti) {
		this.numeroRistoranti = numeroRistoranti;
	}
	public int getNumeroRistoranti() {
		return(this.numeroRistoranti);
	}

	public void setRistorantiPrezzoMedio(int ristorantiPrezzoMedio) {
		this.ristorantiPrezzoMedio = ristorantiPrezzoMedio;
	}
	public int getRistorantiPrezzoMedio() {
		return(this.ristorantiPrezzoMedio);
	}

	public void setRistorantiNumeroCoperti(int ristorantiNumeroCoperti) {
		this.ristorantiNumeroCoperti = ristorantiNumeroCoperti;
	}
	public int getRistorantiNumeroCoperti() {
		return(this.ristorantiNumeroCoperti);
	}

	public void setOscar(int oscar) {
		this.oscar = oscar;
	}
	public int getOscar() {
		return(this.oscar);
	}

	public void setTestiCheRientranoNumeroMaxBattute(int testiCheRientranoNumeroMaxBattute) {
		this.testiCheRientranoNumeroMaxBattute = testiCheRientranoNumeroMaxBattute;
	}
	public int getTestiCheRientranoNumeroMaxBattute() {
		return(this.testiCheRientranoNumeroMaxBattute);
	}

}
