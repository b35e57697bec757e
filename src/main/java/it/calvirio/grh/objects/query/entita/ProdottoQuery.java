/*
 * Builds a product search filter from one HTTP request. The superclass constructor gets the
 * request and the label "Prodotto", then seven rf_prodotto_ parameters are copied into String
 * fields through their setters. Each field keeps the raw parameter text, or null when the
 * parameter was absent, and nothing is converted or checked.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

public class ProdottoQuery extends EntitaQuery {

	public ProdottoQuery(HttpServletRequest request) {
        // Must stay first, as Java requires; the null field initializers run after it returns and
        // before the setter calls below.
        super(request, "Prodotto");

		this.setCategoriaAG(request.getParameter("rf_prodotto_categoria"));
		
        // denominazioneProdotto is filled from rf_prodotto_id_denominazione, so it holds the
        // identifier text the form sends.
        this.setDenominazioneProdotto(request.getParameter("rf_prodotto_id_denominazione"));
		
		this.setAreaDiProduzione(request.getParameter("rf_prodotto_area_produzione"));
		
		this.setIgp(request.getParameter("rf_prodotto_igp"));
		
		this.setDop(request.getParameter("rf_prodotto_dop"));
		
		// prezzo stays a String, so callers that need a number must parse it and handle empty or
		// malformed text.
		this.setPrezzo(request.getParameter("rf_prodotto_prezzo"));
		
		this.setConfezione(request.getParameter("rf_prodotto_confezione"));
		
    }

    /* Attributi di PRodottoQuery */
    private String categoriaAG = null;
	private String denominazioneProdotto = null;
	private String areaDiProduzione = null;
	private String igp = null;
	private String dop = null;
	private String prezzo = null;
	private String confezione = null;
	/* Metodi get&set per i parametri di ProdottoQUery */
    
	public void setCategoriaAG(String categoriaAG) {
		this.categoriaAG = categoriaAG;
	}

	public String getCategoriaAG() {
		return categoriaAG;
	}

	public String getDenominazioneProdotto() {
		return denominazioneProdotto;
	}
	
	public void setDenominazioneProdotto(String denominazioneProdotto) {
		this.denominazioneProdotto = denominazioneProdotto;
	}

	public void setAreaDiProduzione(String areaDiProduzione) {
		this.areaDiProduzione = areaDiProduzione;
	}

	public String getAreaDiProduzione() {
		return areaDiProduzione;
	}

	public void setIgp(String igp) {
		this.igp = igp;
	}

	public String getIgp() {
		return igp;
	}

	public void setDop(String dop) {
		this.dop = dop;
	}

	public String getDop() {
		return dop;
	}

	public String getPrezzo() {
		return prezzo;
	}

	public void setPrezzo(String prezzo) {
		this.prezzo = prezzo;
	}

	public String getConfezione() {
		return confezione;
	}

	public void setConfezione(String confezione) {
		this.confezione = confezione;
	}
	
}
