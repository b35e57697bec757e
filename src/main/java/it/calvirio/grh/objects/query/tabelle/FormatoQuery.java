/*
 * Holds the format search criteria. After GRHQuery's own setup, the constructor reads the
 * description and the maximum character count from request parameters.
 */
package it.calvirio.grh.objects.query.tabelle;

import it.calvirio.grh.objects.query.GRHQuery;

import javax.servlet.http.HttpServletRequest;

public class FormatoQuery extends GRHQuery {

	private String descrizione = null;
	
	/**
	 * Kept as the raw request text, not a number; it is null when the parameter is absent.
	 */
	private String maxBattute = null;
	
	public FormatoQuery(HttpServletRequest request) {
		
		super(request);
		
		setDescrizione(request.getParameter("rf_formato_descrizione"));
		setMaxBattute(request.getParameter("rf_formato_max_battute"));
		
	};
	
	// descrizione
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	public String getDescrizione() {
		return descrizione;
	}
	
	// numero di battute
	public void setMaxBattute(String maxBattute) {
		this.maxBattute = maxBattute;
	}
	public String getMaxBattute() {
		return maxBattute;
	}
	
}
