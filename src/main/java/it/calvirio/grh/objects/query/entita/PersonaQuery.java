/*
 * Builds a person search filter from the parameters of one HTTP request, on top of the entity
 * filter that the superclass constructor sets up with the label "Persona". The constructor copies
 * each request parameter into a String field through its setter, so every criterion holds exactly
 * the submitted text, or null when the parameter was not sent. Nothing is parsed, trimmed or
 * validated here, and the getters hand the raw values to whatever code later reads this object.
 * toString reports these fields together with the inherited state.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

public class PersonaQuery extends EntitaQuery {

    /**
     * A fixed value lets serialized instances be read back after recompiling; a field change that
     * makes old serialized data incompatible needs a new value.
     */
    private static final long serialVersionUID = 1L;

    public PersonaQuery(HttpServletRequest request) {
        // Java requires the superclass constructor to run first. The field initializers below run
        // after it returns and before the setter calls, so their nulls never overwrite the values
        // read here.
        super(request, "Persona");

		// getParameter returns null for a parameter that was not sent and an empty string for an
		// empty form field. Both are stored as they are, so code reading the getters may see
		// either one.
		this.setCognome(request.getParameter("rf_cognome"));
		
		// dataNascita stays text in whatever format was submitted; no date parsing happens here.
		this.setDataNascita(request.getParameter("rf_data_nascita"));
		
		this.setSesso(request.getParameter("rf_sesso"));
		
		this.setProfessione(request.getParameter("rf_professione"));
		
		this.setCodiceFiscale(request.getParameter("f_codice_fiscale"));
        
		this.setIndirizzo(request.getParameter("rf_indirizzo"));
		
		this.setLocalita(request.getParameter("rf_localita"));
		
		this.setFrazione(request.getParameter("rf_frazione"));
		
		this.setCap(request.getParameter("rf_cap"));
		
		// comune is filled from rf_id_comune, so it holds whatever identifier text the form sends,
		// kept as a String.
		this.setComune(request.getParameter("rf_id_comune"));
		
		// Prefix and number come from separate parameters and are stored separately; nothing here
		// joins them or checks that both are present.
		this.setPrefissoTelefono(request.getParameter("rf_pref_telefono"));
		this.setNumeroTelefono(request.getParameter("rf_num_telefono"));
		
		this.setPrefissoCellulare(request.getParameter("rf_pref_cellulare"));
		this.setNumeroCellulare(request.getParameter("rf_num_cellulare"));
		
		this.setPrefissoFax(request.getParameter("rf_cell_fax"));
		this.setNumeroFax(request.getParameter("rf_num_fax"));
		
		this.setEmail(request.getParameter("rf_email"));
		
		// The three altriCriteri values are read independently, so any combination of them may be
		// null.
		this.setAltriCriteriProvincia(request.getParameter("rf_altricriteri_provincia"));
		this.setAltriCriteriRegione(request.getParameter("rf_altricriteri_regione"));
		this.setAltriCriteriNazione(request.getParameter("rf_altricriteri_nazione"));
    }

    /*Attributo di PersonaQUery */
    private String cognome = null;
    /**
     * Dates, postal codes and phone numbers are all kept as String, so callers that need typed
     * values must convert them and handle text that does not parse.
     */
    private String dataNascita = null;
    private String sesso = null;
    private String professione = null;
    private String codiceFiscale = null;
    private String indirizzo = null;
    private String localita = null;
    private String frazione = null;
    private String cap = null;
    private String comune = null;
    private String prefissoTelefono = null;
    private String numeroTelefono = null;
    private String prefissoCellulare = null;
    private String numeroCellulare = null;
    private String prefissoFax = null;
    private String numeroFax = null;
    private String email = null;
    private String altriCriteriProvincia = null;
    private String altriCriteriRegione = null;
    private String altriCriteriNazione = null;
    
    /*Metodi set&get*/

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public String getCognome() {
		return cognome;
	}

	public void setDataNascita(String dataNascita) {
		this.dataNascita = dataNascita;
	}

	public String getDataNascita() {
		return dataNascita;
	}

	public void setSesso(String sesso) {
		this.sesso = sesso;
	}

	public String getSesso() {
		return sesso;
	}

	public void setProfessione(String professione) {
		this.professione = professione;
	}

	public String getProfessione() {
		return professione;
	}

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	public String getIndirizzo() {
		return indirizzo;
	}

	public void setLocalita(String localita) {
		this.localita = localita;
	}

	public String getLocalita() {
		return localita;
	}

	public void setFrazione(String frazione) {
		this.frazione = frazione;
	}

	public String getFrazione() {
		return frazione;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public String getCap() {
		return cap;
	}

	public void setComune(String comune) {
		this.comune = comune;
	}

	public String getComune() {
		return comune;
	}

	public void setPrefissoTelefono(String prefissoTelefono) {
		this.prefissoTelefono = prefissoTelefono;
	}

	public String getPrefissoTelefono() {
		return prefissoTelefono;
	}

	public void setNumeroTelefono(String numeroTelefono) {
		this.numeroTelefono = numeroTelefono;
	}

	public String getNumeroTelefono() {
		return numeroTelefono;
	}

	public void setPrefissoCellulare(String prefissoCellulare) {
		this.prefissoCellulare = prefissoCellulare;
	}

	public String getPrefissoCellulare() {
		return prefissoCellulare;
	}

	public void setNumeroCellulare(String numeroCellulare) {
		this.numeroCellulare = numeroCellulare;
	}

	public String getNumeroCellulare() {
		return numeroCellulare;
	}

	public void setPrefissoFax(String prefissoFax) {
		this.prefissoFax = prefissoFax;
	}

	public String getPrefissoFax() {
		return prefissoFax;
	}

	public void setNumeroFax(String numeroFax) {
		this.numeroFax = numeroFax;
	}

	public String getNumeroFax() {
		return numeroFax;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setAltriCriteriProvincia(String altriCriteriProvincia) {
		this.altriCriteriProvincia = altriCriteriProvincia;
	}

	public String getAltriCriteriProvincia() {
		return altriCriteriProvincia;
	}

	public void setAltriCriteriRegione(String altriCriteriRegione) {
		this.altriCriteriRegione = altriCriteriRegione;
	}

	public String getAltriCriteriRegione() {
		return altriCriteriRegione;
	}

	public void setAltriCriteriNazione(String altriCriteriNazione) {
		this.altriCriteriNazione = altriCriteriNazione;
	} 
    
	public String getAltriCriteriNazione() {
		return altriCriteriNazione;
	}

	/**
	 * Builds one line by concatenating this class's getters, then the inherited getters, then
	 * getClass() and hashCode(). It calls getters rather than reading fields, so overriding a
	 * getter changes the output, and a null value prints as "null".
	 */
	@Override
	public String toString() {
		return "PersonaQuery [getCognome()=" + getCognome()
				+ ", getDataNascita()=" + getDataNascita() + ", getSesso()="
				+ getSesso() + ", getProfessione()=" + getProfessione()
				+ ", getCodiceFiscale()=" + getCodiceFiscale()
				+ ", getIndirizzo()=" + getIndirizzo() + ", getLocalita()="
				+ getLocalita() + ", getFrazione()=" + getFrazione()
				+ ", getCap()=" + getCap() + ", getComune()=" + getComune()
				+ ", getPrefissoTelefono()=" + getPrefissoTelefono()
				+ ", getNumeroTelefono()=" + getNumeroTelefono()
				+ ", getPrefissoCellulare()=" + getPrefissoCellulare()
				+ ", getNumeroCellulare()=" + getNumeroCellulare()
				+ ", getPrefissoFax()=" + getPrefissoFax()
				+ ", getNumeroFax()=" + getNumeroFax() + ", getEmail()="
				+ getEmail() + ", getAltriCriteriProvincia()="
				+ getAltriCriteriProvincia() + ", getAltriCriteriRegione()="
				+ getAltriCriteriRegione() + ", getAltriCriteriNazione()="
				+ getAltriCriteriNazione() + ", getNome()=" + getNome()
				+ ", getTipoEntita()=" + getTipoEntita() + ", getAssociati()="
				+ getAssociati() + ", getProdottoEditoriale()="
				+ getProdottoEditoriale() + ", getEsercente()="
				+ getEsercente() + ", getProdottoEditorialeLetturaIspettori()="
				+ getProdottoEditorialeLetturaIspettori()
				+ ", getProdottiEditoriali()=" + getProdottiEditoriali()
				+ ", getIdCategoria()=" + getIdCategoria()
				+ ", getListaCategorie()=" + getListaCategorie()
				+ ", getTipoControllo()=" + getTipoControllo()
				+ ", isRicercaTotale()=" + isRicercaTotale()
				+ ", getIdIspettoreAssocia()=" + getIdIspettoreAssocia()
				+ ", isSovrascriviAssocia()=" + isSovrascriviAssocia()
				+ ", getParametri()=" + getParametri() + ", getPagina()="
				+ getPagina() + ", getOffset()=" + getOffset()
				+ ", getOrder()=" + getOrder()
				+ ", getFiltroLetteraIniziale()=" + getFiltroLetteraIniziale()
				+ ", getUtenteLogin()=" + getUtenteLogin() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + "]";
	}

}
