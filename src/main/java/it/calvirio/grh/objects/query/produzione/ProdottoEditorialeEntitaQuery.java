/*
 * Collects the filters and the sort key for listing the entities attached to an editorial product,
 * reading seventeen request parameters in the constructor once GRHQuery has processed the request.
 * Every value is stored as the raw string from getParameter, so an absent parameter leaves its
 * field null. No number or flag is parsed here. The getters are how these values leave the object,
 * and the setters let a caller replace any filter after construction.
 */
package it.calvirio.grh.objects.query.produzione;

import it.calvirio.grh.objects.query.GRHQuery;

import javax.servlet.http.HttpServletRequest;

public class ProdottoEditorialeEntitaQuery extends GRHQuery {
	/**
	 * Each of these fields mirrors exactly one request parameter and stays null when that
	 * parameter is missing from the request.
	 */
	private String anagrafiche = null;
	private String testi = null;
	private String valutazioni = null;
	private String ispettori = null;
	private String oscar = null;
	private String vssRedazione = null;
	private String vssCuratore = null;
	/**
	 * Kept as text even though the parameter carries a limit, so a non-numeric value is not
	 * rejected here.
	 */
	private String testiNumeroMaxBattute = null;
	private String ferie = null;
	private String chiusuraSettimanale = null;
	private String forchette = null;
	private String gamberi = null;
	private String bottiglie = null;
	/**
	 * Filled from the parameter ending in totale_ristoranti, so the field name and the parameter
	 * name differ; search for the parameter name when tracing it back to the form.
	 */
	private String numeroRistoranti = null;
	private String ristorantiPrezzoMedio = null;
	private String ristorantiNumeroCoperti = null;
	/**
	 * The sort key comes from f_order, the only parameter read here without the f_prod_ed_entita_
	 * prefix.
	 */
	private String order = null;

	public ProdottoEditorialeEntitaQuery(HttpServletRequest request) {
		super(request);

		// Each setter call copies one parameter. Keep these names in step with the form that posts
		// them, because a mismatch produces a null filter rather than an error.
		setAnagrafiche(request.getParameter("f_prod_ed_entita_anagrafiche"));
		setTesti(request.getParameter("f_prod_ed_entita_testi"));
		setValutazioni(request.getParameter("f_prod_ed_entita_valutazioni"));
		setIspettori(request.getParameter("f_prod_ed_entita_ispettori"));
		setOscar(request.getParameter("f_prod_ed_entita_oscar"));
		setVssRedazione(request.getParameter("f_prod_ed_entita_vss_redazione"));
		setVssCuratore(request.getParameter("f_prod_ed_entita_vss_curatore"));
		setTestiNumeroMaxBattute(request.getParameter("f_prod_ed_entita_testi_max_battute"));
		setFerie(request.getParameter("f_prod_ed_entita_ferie"));
		setChiusuraSettimanale(request.getParameter("f_prod_ed_entita_chiusura_settimanale"));
		setForchette(request.getParameter("f_prod_ed_entita_forchette"));
		setGamberi(request.getParameter("f_prod_ed_entita_gamberi"));
		setBottiglie(request.getParameter("f_prod_ed_entita_bottiglie"));
		setNumeroRistoranti(request.getParameter("f_prod_ed_entita_totale_ristoranti"));
		setRistorantiPrezzoMedio(request.getParameter("f_prod_ed_entita_ristoranti_prezzo_medio"));
		setRistorantiNumeroCoperti(request.getParameter("f_prod_ed_entita_ristoranti_numero_coperti"));
		setOrder(request.getParameter("f_order"));
	}

	public void setAnagrafiche(String anagrafiche) {
		this.anagrafiche = anagrafiche;
	}

	public String getAnagrafiche() {
		return anagrafiche;
	}

	public void setTesti(String testi) {
		this.testi = testi;
	}

	public String getTesti() {
		return testi;
	}

	public void setValutazioni(String valutazioni) {
		this.valutazioni = valutazioni;
	}

	public String getValutazioni() {
		return valutazioni;
	}

	public void setIspettori(String ispettori) {
		this.ispettori = ispettori;
	}

	public String getIspettori() {
		return ispettori;
	}

	public void setVssRedazione(String vssRedazione) {
		this.vssRedazione = vssRedazione;
	}

	public String getVssRedazione() {
		return vssRedazione;
	}

	public void setVssCuratore(String vssCuratore) {
		this.vssCuratore = vssCuratore;
	}

	public String getVssCuratore() {
		return vssCuratore;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getOrder() {
		return order;
	}

	public void setFerie(String ferie) {
		this.ferie = ferie;
	}

	public String getFerie() {
		return ferie;
	}

	public void setChiusuraSettimanale(String chiusuraSettimanale) {
		this.chiusuraSettimanale = chiusuraSettimanale;
	}

	public String getChiusuraSettimanale() {
		return chiusuraSettimanale;
	}

	public void setForchette(String forchette) {
		this.forchette = forchette;
	}

	public String getForchette() {
		return forchette;
	}

	public void setGamberi(String gamberi) {
		this.gamberi = gamberi;
	}

	public String getGamberi() {
		return gamberi;
	}

	public void setBottiglie(String bottiglie) {
		this.bottiglie = bottiglie;
	}

	public String getBottiglie() {
		return bottiglie;
	}

	public void setNumeroRistoranti(String numeroRistoranti) {
		this.numeroRistoranti = numeroRistoranti;
	}

	public String getNumeroRistoranti() {
		return numeroRistoranti;
	}

	public void setRistorantiPrezzoMedio(String ristorantiPrezzoMedio) {
		this.ristorantiPrezzoMedio = ristorantiPrezzoMedio;
	}

	public String getRistorantiPrezzoMedio() {
		return ristorantiPrezzoMedio;
	}

	public void setRistorantiNumeroCoperti(String ristorantiNumeroCoperti) {
		this.ristorantiNumeroCoperti = ristorantiNumeroCoperti;
	}

	public String getRistorantiNumeroCoperti() {
		return ristorantiNumeroCoperti;
	}

	public void setOscar(String oscar) {
		this.oscar = oscar;
	}

	public String getOscar() {
		return oscar;
	}

	public void setTestiNumeroMaxBattute(String testiNumeroMaxBattute) {
		this.testiNumeroMaxBattute = testiNumeroMaxBattute;
	}

	public String getTestiNumeroMaxBattute() {
		return testiNumeroMaxBattute;
	}
}
