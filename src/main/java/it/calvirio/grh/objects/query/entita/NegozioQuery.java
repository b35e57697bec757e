/*
 * Extends EntitaConAnagraficaQuery for Negozio. The constructor passes the request, the labels
 * "Negozio" and "negozi" and a GeoAreaQuery to the superclass, then stores one more criterion,
 * rf_negozi_altricriteri_produttore, as raw text that is null when absent.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.geodata.GeoAreaQuery;

import javax.servlet.http.HttpServletRequest;

/**
 * @document Classe: NegozioQuery
 */
public class NegozioQuery extends EntitaConAnagraficaQuery
{
	private static final long serialVersionUID = 1L;
	private String altriCriteriProduttore = null;
	
	public NegozioQuery(HttpServletRequest in_httpRequest, GeoAreaQuery in_geoAreaQuery)
	{
		super(in_httpRequest, "Negozio", "negozi", in_geoAreaQuery);
		
		setAltriCriteriProduttore(in_httpRequest.getParameter("rf_negozi_altricriteri_produttore"));
	} // costruttore

	public void setAltriCriteriProduttore(String in_altriCriteriProduttore)
	{
		this.altriCriteriProduttore = in_altriCriteriProduttore;
	}

	public String getAltriCriteriProduttore()
	{
		return this.altriCriteriProduttore;
	}

	
	
} // Fine Classe
