package it.calvirio.grh.business.entita.view.query;

/**
 * Riga del risultato di ricerca degli eventi: dati di contatto e periodo (date come testo).
 * I campi non impostati restano null.
 */
public class EventoRisultatoQueryView extends EntitaRisultatoQueryView {

	private static final long serialVersionUID = 1L;

	private String indirizzo    = null;
	private String comune       = null;
	private String provincia    = null;
	private String prefissoTel1 = null;
	private String numeroTel1   = null;
	private String dataDal      = null;
	private String dataAl       = null;
	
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
	
	public void setDataDal(String dataDal) {
		this.dataDal = dataDal;
	}
	public String getDataDal() {
		return dataDal;
	}
	
	public void setDataAl(String dataAl) {
		this.dataAl = dataAl;
	}
	public String getDataAl() {
		return dataAl;
	}
	
}
