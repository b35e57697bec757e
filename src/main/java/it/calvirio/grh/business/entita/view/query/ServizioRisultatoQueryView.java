package it.calvirio.grh.business.entita.view.query;

/**
 * Riga del risultato di ricerca con i dati di contatto: indirizzo, comune, provincia,
 * email e primo telefono. I campi non impostati restano null.
 */
public class ServizioRisultatoQueryView extends EntitaRisultatoQueryView {

	private static final long serialVersionUID = 1L;

	private String indirizzo    = null;
	private String comune       = null;
	private String provincia    = null;
	private String email        = null;
	private String prefissoTel1 = null;
	private String numeroTel1   = null;
	
	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}
	public String getIndirizzo() {
		return indirizzo;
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
