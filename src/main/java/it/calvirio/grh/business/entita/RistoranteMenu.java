package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.GRHBusiness;
import it.calvirio.grh.business.tabelle.ElementoElenco;

/**
 * Menu di un ristorante: tipo, descrizione e prezzo. Tutti i valori partono null; un prezzo null
 * significa non indicato.
 */
public class RistoranteMenu implements GRHBusiness {
	private Ristorante entita = null;
	private ElementoElenco tipo = null;
	private String descrizione = null;
	private Double prezzo = null;

	public RistoranteMenu() {
	}

	public void setEntita(Ristorante entita) {
		this.entita = entita;
	}
	public void setTipo(ElementoElenco tipo) {
		this.tipo = tipo;
	}
	public ElementoElenco getTipo() {
		return this.tipo;
	}
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	public String getDescrizione() {
		return this.descrizione;
	}
	public void setPrezzo(Double prezzo) {
		this.prezzo = prezzo;
	}
	public Double getPrezzo() {
		return this.prezzo;
	}
}
