/*
 * Holds one search-result row with a surname, a profession and location and phone data:
 * municipality, province, and a first phone as prefix and number. These are added to the id, name,
 * inspector and flag values inherited from EntitaRisultatoQueryView. Unlike the other contact rows
 * here, it holds no email or address.
 */
package it.calvirio.grh.business.entita.view.query;

public class PersonaRisultatoQueryView extends EntitaRisultatoQueryView {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String cognome			 = null;
	private String professione   	 = null;
	private String comune 		 	 = null;
	private String provincia         = null;
	private String prefissoTel1 	 = null;
	private String numeroTel1   	 = null;
	
	public void setCognome(String cognome) {
		this.cognome = cognome;
	}
	public String getCognome() {
		return cognome;
	}
	
	
	public void setProfessione(String professione) {
		this.professione = professione;
	}
	public String getProfessione() {
		return professione;
	}
	
	public void setComune(String comune) {
		this.comune = comune;
	}
	public String getComune() {
		return comune;
	}
	
	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}
	
	public String getProvincia() {
		return provincia;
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
