package it.calvirio.grh.business.entita.view.query;

/**
 * Riga del risultato di ricerca degli articoli, con categoria, tipo e autore (come testo).
 */
public class ArticoloRisultatoQueryView extends EntitaRisultatoQueryView {

	private static final long serialVersionUID = 1L;

	private String categoria = null;
	private String tipo      = null;
	private String autore    = null;
	
	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}
	public String getCategoria() {
		return categoria;
	}
	
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public String getTipo() {
		return tipo;
	}
	
	public void setAutore(String autore) {
		this.autore = autore;
	}
	public String getAutore() {
		return autore;
	}
	
}
