/*
 * Describes a product entity: category, production area, denomination, IGP and DOP flags, price
 * and packaging. The constructor tags it with the literal "Prodotto". The two flags live in
 * GRHBoolean wrappers created with the object and never reassigned. setIgp/setDop and
 * getIgp/getDop go through the wrapper's setValue/getValue, while
 * getGRHBooleanIgp/getGRHBooleanDop hand out the wrapper itself.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

public class Prodotto extends Entita {
	private CategoriaAziendaGastronomica categoriaAG = null;
	private String areaDiProduzione = null;
	private DenominazioneProdotto denominazioneProdotto = null;
	/**
	 * The wrappers are non-null from construction. setIgp changes the wrapper's value instead of
	 * replacing the field, so a reference obtained from getGRHBooleanIgp reflects later setIgp
	 * calls.
	 */
	private GRHBoolean igp = new GRHBoolean();
	private GRHBoolean dop = new GRHBoolean();
	/**
	 * A Double rather than a double, so null means no price is set, which is different from 0.0.
	 */
	private Double prezzo = null;
	private ElementoElenco confezione = null;
	
	public Prodotto() {
		super();
		setTipoEntita("Prodotto");
	}
	
	public void setCategoriaAG(CategoriaAziendaGastronomica categoriaAG) {
		this.categoriaAG = categoriaAG;
	}
	
	public CategoriaAziendaGastronomica getCategoriaAG() {
		return categoriaAG;
	}
	
	public DenominazioneProdotto getDenominazioneProdotto() {
		return denominazioneProdotto;
	}
	
	public void setDenominazioneProdotto(DenominazioneProdotto denominazioneProdotto) {
		this.denominazioneProdotto = denominazioneProdotto;
	}
	
	public void setAreaDiProduzione(String areaDiProduzione) {
		this.areaDiProduzione = areaDiProduzione;
	}
	
	public String getAreaDiProduzione() {
		return areaDiProduzione;
	}
	
	public void setIgp(Boolean igp) {
		this.igp.setValue(igp);
	}
	
	public Boolean getIgp() {
		return igp.getValue();
	}
	
	public GRHBoolean getGRHBooleanIgp() {
		return igp;
	}

	public void setDop(Boolean dop) {
		this.dop.setValue(dop);
	}
	
	public Boolean getDop() {
		return dop.getValue();
	}
	
	public GRHBoolean getGRHBooleanDop() {
		return dop;
	}

	public Double getPrezzo() {
		return prezzo;
	}

	public void setPrezzo(Double prezzo) {
		this.prezzo = prezzo;
	}

	public ElementoElenco getConfezione() {
		return confezione;
	}

	public void setConfezione(ElementoElenco confezione) {
		this.confezione = confezione;
	}
}
