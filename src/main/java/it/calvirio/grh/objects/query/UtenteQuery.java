/*
 * Collects the user-search filters from f_ request parameters on top of the paging, sorting and
 * session state that GRHQuery reads. Each filter is stored as the raw string from getParameter, or
 * null when the parameter is absent. The two redazione fields are read only for user type R.
 */
package it.calvirio.grh.objects.query;

import javax.servlet.http.HttpServletRequest;

public class UtenteQuery extends GRHQuery {

	/**
	 * All filters stay null unless the request or a setter supplies a value; none is parsed or
	 * checked here.
	 */
	private String nome=null;
	private String cognome=null;
	private String username=null;
	private String email=null;
	private String autore=null;
	private String tipo=null;
	private String attivoLogin=null;
	private String profilo=null;
	private String dataScadenzaAbilitazioneLogin=null;
	private String redazionePEexport=null;
	private String redazionePElinkCruscotto=null;
	
	/**
	 * super(request) runs first, so pagination, order, user and the serialized parametri are
	 * already set before the filters are read.
	 */
	public UtenteQuery(HttpServletRequest request) {
		super(request);
		setNome(request.getParameter("f_nome"));
		setCognome(request.getParameter("f_cognome"));
		setUsername(request.getParameter("f_username"));
		setEmail(request.getParameter("f_email"));
		setAutore(request.getParameter("f_u_id_autore"));
		setTipo(request.getParameter("f_tipo_utente"));
		setAttivoLogin(request.getParameter("f_attivo"));
		setProfilo(request.getParameter("f_profilo"));
		setDataScadenzaAbilitazioneLogin(request.getParameter("f_utente_data_scadenza_login"));
		
		// The type must be exactly "R": for any other value, including null, both redazione fields
		// stay null even if those parameters were sent, though they still appear in
		// getParametri().
		if (String.valueOf('R').equals(getTipo())) {
			setRedazionePEexport(request.getParameter("f_redazione_pe_export"));
			setRedazionePElinkCruscotto(request.getParameter("f_redazione_pe_link_cruscotto"));
		} 
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public String getCognome() {
		return cognome;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsername() {
		return username;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getEmail() {
		return email;
	}
	public String getAutore() {
		return autore;
	}

	public void setAutore(String autore) {
		this.autore = autore;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getTipo() {
		return tipo;
	}

	public void setAttivoLogin(String attivoLogin) {
		this.attivoLogin = attivoLogin;
	}

	public String getAttivoLogin() {
		return attivoLogin;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}

	public void setProfilo(String profilo) {
		this.profilo = profilo;
	}

	public String getProfilo() {
		return profilo;
	}

	public String getDataScadenzaAbilitazioneLogin() {
		return dataScadenzaAbilitazioneLogin;
	}

	public void setDataScadenzaAbilitazioneLogin(
			String dataScadenzaAbilitazioneLogin) {
		this.dataScadenzaAbilitazioneLogin = dataScadenzaAbilitazioneLogin;
	}

	public String getRedazionePEexport() {
		return redazionePEexport;
	}

	public void setRedazionePEexport(String redazionePEexport) {
		this.redazionePEexport = redazionePEexport;
	}

	public String getRedazionePElinkCruscotto() {
		return redazionePElinkCruscotto;
	}

	public void setRedazionePElinkCruscotto(String redazionePElinkCruscotto) {
		this.redazionePElinkCruscotto = redazionePElinkCruscotto;
	}



}
