/*
 * Holds one search-result row with location and contact data on top of the id, name, inspector and
 * flags inherited from EntitaRisultatoQueryView. That data is municipality, address, province,
 * email and a first phone split into prefix and number. It has the same six fields as
 * AlbergoRisultatoQueryView and EntitaConAnagraficaRisultatoQueryView but extends the base view
 * directly.
 */
package it.calvirio.grh.business.entita.view.query;

public class RistoranteRisultatoQueryView extends EntitaRisultatoQueryView {

	/**
	 * Each field starts null, and each setter stores its argument unchanged.
	 */
	private String comune			 = null;
	private String indirizzo 	 	 = null;
	private String provincia   	 	 = null;
	private String email             = null;
	private String prefissoTel1 	 = null;
	private String numeroTel1   	 = null;
	
	public void setComune(String comune) {
		this.comune = comune;
	}
	public String getComune() {
		return comune;
	}
	
	
	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}
	public String getIndirizzo() {
		return indirizzo;
	}
	
	
	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}
	public String getProvincia() {
		return provincia;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	public String getEmail() {
		return email;
	}
	
	public void setPrefissoTel1(String prefissoTel1) {
		this.prefissoTel1 = prefissoTel1;
	}
	public String getPrefissoTel1() {
		return prefissoTel1;
	}
	
	public void setNumeroTel1(String numeroTel1) {
		this.numeroTel1 = numeroTel1;
	}
	public String getNumeroTel1() {
		return numeroTel1;
	}

}
