/*
 * Holds the paging, sorting and initial-letter filter of a list request, plus the logged-in user
 * taken from the session and all request parameters flattened into one query string. The
 * constructor reads everything once from the HttpServletRequest. The private getParametri gathers
 * each parameter's distinct values, serialize joins them into name=value pairs, and the static
 * getParametri parses such a string back into per-name lists of decoded values. getOffset turns
 * the page number into a row offset using NUMERO_ELEMENTI_PER_PAGINA, the same page size
 * RisultatoQuery uses to count pages.
 */
package it.calvirio.grh.objects.query;

import it.calvirio.grh.business.UtenteRef;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class GRHQuery implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int MAX_NUMERO_ELEMENTI=1000;
	public static final int NUMERO_ELEMENTI_PER_PAGINA=20;
	
	private UtenteRef utenteLogin=null;
	private int pagina=1;
	private String order=null;
	private String filtroLetteraIniziale=null;
	private String parametri = "";
	
	
	/**
	 * A missing or non-numeric rf_pagina makes parseInt throw; the empty catch swallows it, so the
	 * page stays 1. The user comes from the session attribute LOGIN_UTENTE and is null when that
	 * attribute is absent; the no-argument getSession() creates a session if none exists.
	 */
	public GRHQuery(HttpServletRequest request)
	{
		String strPagina=request.getParameter("rf_pagina");
		int pagina=1;
		try {
			pagina=Integer.parseInt(strPagina);
		}catch(Exception e){}
		
		setPagina(pagina);
		setOrder(request.getParameter("rf_order"));
		setFiltroLetteraIniziale(request.getParameter("rf_filtro_lettera_iniziale"));
		UtenteRef u=(UtenteRef) request.getSession().getAttribute("LOGIN_UTENTE");
		setUtenteLogin(u);
		try {
			this.parametri = serialize(request);
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
	}
	
	public String getParametri() {
		return parametri;
	}
	
	/**
	 * Splits on & and then on =, URL-decodes only the value, and appends it to the name's Vector,
	 * so a repeated name keeps every value in string order. A pair with no value, such as "x" or
	 * "x=", leaves nameValue with one element, fails on nameValue[1] and is skipped by the empty
	 * catch. Null or empty input gives an empty table.
	 */
	public static Hashtable<String, Vector<String>> getParametri(String parametri) {
		Hashtable<String, Vector<String>> params = new Hashtable<String, Vector<String>>();
		
		if (parametri == null || parametri.length() == 0) {
			return params;
		}
		
		String[] paramsQuery = parametri.split("&"); 
		
		for ( int k = 0; k < paramsQuery.length; k++ ) {
			try {
				String[] nameValue = paramsQuery[k].split("="); 				
				String name = nameValue[0]; 
				String value = URLDecoder.decode(nameValue[1], "UTF-8"); 
				Vector<String> v = params.get(name);
				if ( v == null ) {
					v = new Vector<String>();
					params.put(name, v);
				}
				v.addElement(value);
			} catch (Exception e) {
			
			}

		}		

		return params;
	}
	/**
	 * Sets collapse duplicate values under one name to a single entry, and null entries are
	 * dropped.
	 */
	private Hashtable<String, HashSet<String>> getParametri(HttpServletRequest request) {
		Hashtable<String, HashSet<String>> params = new Hashtable<String, HashSet<String>>();
		
		Map<String, String[]> map = request.getParameterMap();
		Iterator<String> itNames = map.keySet().iterator();
		while (itNames.hasNext()) {
			String name = itNames.next();
			String[] values = map.get(name);
			if (values != null) {
				HashSet<String> set = params.get(name);
				if (set == null) {
					set = new HashSet<String>();
					params.put(name, set);
				}
				for (int k = 0; k < values.length; k++) {
					if (values[k] != null) {
						set.add(values[k]);
					}
				}
			}
		}

		return params;
	}
	
	/**
	 * URLEncoder encodes each value but not the name, so the value "a b" under f_nome becomes
	 * f_nome=a+b. Empty values are left out, so a name whose values are all empty does not appear
	 * at all. An & is written only once a pair already exists. Names come out in Hashtable key
	 * order.
	 */
	private String serialize(HttpServletRequest request) throws UnsupportedEncodingException {
		
		StringBuffer ser = new StringBuffer("");
		
		Map<String, HashSet<String>> map = getParametri(request);
		Iterator<String> itNames = map.keySet().iterator();
		while (itNames.hasNext()) {
				String name = itNames.next();
				HashSet<String> values = map.get(name);
				Iterator<String> itValues = values.iterator();
				// Values come out in HashSet iteration order, not request order.
				while (itValues.hasNext()){
					String v = itValues.next(); // every value for each name is kept
					if (v.length() > 0) {
						if (ser.length() > 0) {
							ser.append("&");
						}
						ser.append(name + "=" + URLEncoder.encode(v,"UTF-8"));
					}
				}
				
		}
		return ser.toString();
	}
	public void setPagina(int pagina) {
		this.pagina = pagina;
	}
	public int getPagina() {
		return pagina;
	}
	/**
	 * Gives the number of rows before the current page: page 1 gives 0, and page 3 gives 20*(3-1)
	 * = 40.
	 */
	public int getOffset()
	{
		int offset=GRHQuery.NUMERO_ELEMENTI_PER_PAGINA*(getPagina()-1);
		return offset;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getOrder() {
		return order;
	}
	
	public void setFiltroLetteraIniziale(String filtroLetteraIniziale) {
		this.filtroLetteraIniziale = filtroLetteraIniziale;
	}
	public String getFiltroLetteraIniziale() {
		return filtroLetteraIniziale;
	}
	public void setUtenteLogin(UtenteRef utenteLogin) {
		this.utenteLogin = utenteLogin;
	}
	public UtenteRef getUtenteLogin() {
		return utenteLogin;
	}
}
