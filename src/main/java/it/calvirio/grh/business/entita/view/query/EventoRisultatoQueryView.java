package it.calvirio.grh.business.entita.view.query;

/**
 * Riga del risultato di ricerca degli eventi: dati di contatto e periodo (date come testo).
 * I campi non impostati restano null.
 */
public class EventoRisultatoQueryView extends EntitaConAnagraficaRisultatoQueryView {

	private static final long serialVersionUID = 1L;

	private String dataDal      = null;
	private String dataAl       = null;
	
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
