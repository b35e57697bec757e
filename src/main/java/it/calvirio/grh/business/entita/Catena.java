/*
 * Holds the data of a chain entity: a chain type plus two addresses, one for the sede legale and
 * one for the sede operativa. Each address is made of a street string, a cap string and a
 * ComuneRef reference. Construction sets the entity type tag to "Catena". The getters and setters
 * store values without checks. A static list shared by all instances supplies the chain types that
 * callers can offer.
 */
package it.calvirio.grh.business.entita;

import java.util.Enumeration;
import java.util.Vector;

public class Catena extends CatenaRef {
	private static final long serialVersionUID = 1L;

	private String tipoCatena = null;
	private String indirizzoSedeLegale = null;
	private String capSedeLegale = null;
	private ComuneRef comuneSedeLegale = null;
	private String indirizzoSedeOperativa = null;
	private String capSedeOperativa = null;
	private ComuneRef comuneSedeOperativa = null;

	/**
	 * Shared by every instance and filled once when the class loads, in this order: Albergo,
	 * Ristorante, AzGastronomica, Negozio, Cantina.
	 */
	private static Vector<String> tipiCatena = new Vector<String>();
	static {
		tipiCatena.addElement("Albergo");
		tipiCatena.addElement("Ristorante");
		tipiCatena.addElement("AzGastronomica");
		tipiCatena.addElement("Negozio");
		tipiCatena.addElement("Cantina");
	}

	public Catena() {
		super();
		setTipoEntita("Catena");
	}

	/**
	 * Any string is stored, including null; it is not compared with the tipiCatena values.
	 */
	public void setTipoCatena(String ttipoCatena) {
		tipoCatena = ttipoCatena;
	}

	public String getTipoCatena() {
		return tipoCatena;
	}

	public void setIndirizzoSedeLegale(String tindirizzoSedeLegale) {
		indirizzoSedeLegale = tindirizzoSedeLegale;
	}

	public String getIndirizzoSedeLegale() {
		return indirizzoSedeLegale;
	}

	public void setCapSedeLegale(String tcapSedeLegale) {
		capSedeLegale = tcapSedeLegale;
	}

	public String getCapSedeLegale() {
		return capSedeLegale;
	}

	public void setComuneSedeLegale(ComuneRef tcomuneSedeLegale) {
		comuneSedeLegale = tcomuneSedeLegale;
	}

	public ComuneRef getComuneSedeLegale() {
		return comuneSedeLegale;
	}

	public void setIndirizzoSedeOperativa(String tindirizzoSedeOperativa) {
		indirizzoSedeOperativa = tindirizzoSedeOperativa;
	}

	public String getIndirizzoSedeOperativa() {
		return indirizzoSedeOperativa;
	}

	public void setCapSedeOperativa(String tcapSedeOperativa) {
		capSedeOperativa = tcapSedeOperativa;
	}

	public String getCapSedeOperativa() {
		return capSedeOperativa;
	}

	public void setComuneSedeOperativa(ComuneRef tcomuneSedeOperativa) {
		comuneSedeOperativa = tcomuneSedeOperativa;
	}

	public ComuneRef getComuneSedeOperativa() {
		return comuneSedeOperativa;
	}

	/**
	 * Each call returns a new Enumeration over the shared Vector, which yields the five types in
	 * insertion order.
	 */
	public static Enumeration<String> getTipiCatena() {
		return tipiCatena.elements();
	}
}
