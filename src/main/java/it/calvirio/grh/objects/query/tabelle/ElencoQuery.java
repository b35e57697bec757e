package it.calvirio.grh.objects.query.tabelle;

import it.calvirio.grh.objects.query.GRHQuery;

import javax.servlet.http.HttpServletRequest;

/**
 * Oggetto che rappresenta le caratteristiche del dettaglio di ricerca di 
 * un Elenco dell'applicazione GRH.
 */
public class ElencoQuery extends GRHQuery {

	/**
	 * Not read from the request in this class, so it stays null unless it is assigned from
	 * outside.
	 */
	public String descrizione = null;
	
	public ElencoQuery(HttpServletRequest request) {
		
		super(request);
		
	};

}
