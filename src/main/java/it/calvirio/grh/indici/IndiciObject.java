/*
 * Collects, for each entity id, the distinct page numbers it was added on, and renders them as a
 * sorted comma-separated string.
 */
package it.calvirio.grh.indici;

import it.calvirio.grh.business.GRHBusiness;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Object per la gestione di indici.
 */
public class IndiciObject implements GRHBusiness {

	/**
	 * Maps an entity id to its pages, kept without duplicates in the order added until getPagine
	 * sorts them.
	 */
	private Hashtable<Integer, Vector<Integer>> entitaPagina;

	public IndiciObject() {
		this.entitaPagina = new Hashtable<Integer, Vector<Integer>>();
	}

	public void addEntitaPagina(int idEntita, int pagina) {
		Vector<Integer> v = getInternalPagine(idEntita);
		if (v==null) {
			v = new Vector<Integer>();
			this.entitaPagina.put(idEntita, v);
		}
		Integer p = pagina;
		// contains compares Integer values, so adding the same page twice for an entity stores it
		// once.
		if (!v.contains(p)) {
			v.addElement(p);
		}
	}

	private Vector<Integer> getInternalPagine(int idEntita) {
		return (this.entitaPagina.get(idEntita));
	}

	public String getPagine(int idEntita) {
		Vector<Integer> v = this.entitaPagina.get(idEntita);
		StringBuffer pagine = new StringBuffer("");
		if (v!=null) {
			// Sorts the stored vector in place; pages added as 12, 3, 7 give "3,7,12", and an
			// unknown id gives "".
			Collections.sort(v);
			for (int i=0; i<v.size(); i++) {
				if (i>0) {
					pagine.append(",");
				}
				pagine.append(v.elementAt(i).intValue());
			}
		}
		return(pagine.toString());
	}

	public Enumeration<Integer> getListaEntita() {
		// Keys come out in no defined order.
		return(this.entitaPagina.keys());
	}

}
