package it.calvirio.grh.objects.query.tabelle;

import it.calvirio.grh.objects.query.GRHQuery;

import javax.servlet.http.HttpServletRequest;

/**
 * Oggetto che rappresenta i criteri di ricerca di un Autore dell'applicazione GRH. I valori sono
 * il testo grezzo della request: un parametro assente li lascia null.
 */
public class AutoreQuery extends GRHQuery {

	private String firma = null;
	
	private String nome = null;
	
	private String cognome = null;
	
	/**
	 * "0" significa nessun filtro sullo stato attivo.
	 */
	private String attivo = null;
	
	public AutoreQuery(HttpServletRequest request) {
		
		super(request);
		
		setFirma(request.getParameter("rf_autore_firma"));
		setNome(request.getParameter("rf_autore_nome"));
		setCognome(request.getParameter("rf_autore_cognome"));
		setAttivo(request.getParameter("rf_autore_attivo"));
		
	};
	
	// firma
	public void setFirma(String firma) {
		this.firma = firma;
	}
	public String getFirma() {
		return firma;
	}
	
	// nome
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getNome() {
		return nome;
	}
	
	// cognome
	public void setCognome(String cognome) {
		this.cognome = cognome;
	}
	public String getCognome() {
		return cognome;
	}
	
	// attivo
	public void setAttivo(String attivo) {
		this.attivo = attivo;
	}
	public String getAttivo() {
		return attivo;
	}
	
}
