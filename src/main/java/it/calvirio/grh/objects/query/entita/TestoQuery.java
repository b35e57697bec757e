/*
 * Holds the Testo search filters: after the parent receives the label "Testo", the
 * rf_testo_id_autore parameter is stored as sent, or null when it is absent.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

public class TestoQuery extends EntitaQuery {
	
	private String autore = null;

	public TestoQuery(HttpServletRequest request) {		
		super(request,"Testo");
		setAutore(request.getParameter("rf_testo_id_autore"));
	}

	public void setAutore(String autore) {
		this.autore = autore;
		
	}
	
	public String getAutore(){
		return autore;
	}
	
}
