/*
 * Holds the search criteria for an entity with contact and address data, on top of the common
 * criteria that EntitaQuery reads. The constructors copy each criterion from an "rf_" request
 * parameter, store the GeoAreaQuery passed in by the caller, and then read three more parameters
 * whose names depend on an infix. Subclasses such as DistilleriaQuery call the protected
 * constructor with their own entity type and infix, and they may change fields afterwards through
 * the setters.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.geodata.GeoAreaQuery;
import it.calvirio.grh.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class EntitaConAnagraficaQuery extends EntitaQuery {

	private static final long serialVersionUID = 1L;

	/**
	 * Every string criterion starts null and stays null when its parameter is absent from the
	 * request. Under the servlet API, a form field that is submitted empty arrives as an empty
	 * string.
	 */
	private String prefissoNome = null;
    private String ragioneSociale = null;
    private String sedeLegale = null;
    private String partitaIVACodiceFiscale = null;
    private String localita = null;
    private String frazione = null;
    private String tipoIndirizzo = null;
    private String indirizzo = null;
    private String cap = null;
    /**
     * Holds the value of the rf_id_comune parameter exactly as it was submitted.
     */
    private String comune = null;
    private String riferimentoCartina = null;
    private String gestioneDal = null;
    private String zona = null;
    private String ubicazioneGeografica = null;
    private String prefissoTel1 = null;
    private String numeroTel1 = null;
    private String prefissoTel2 = null;
    private String numeroTel2 = null;
    private String prefissoTelFax = null;
    private String numeroTelFax = null;
    private String indirizzoWeb = null;
    /**
     * Flag-like values such as this one and the consent fields are kept as the submitted strings
     * and are not converted to booleans.
     */
    private String visualizzaWeb = null;
    private String email = null;
    private String numeroVerdeTel = null;
    private String tipoGestioneAzienda = null;
    private String emailContatto = null;
    private String consenteMailing = null;
    private String consenteMailTerzi = null;
    private String noteRedazione = null;
    /**
     * These three fields are read only by impostaAltriCriteri, which builds their parameter names
     * from the infix.
     */
    private String altriCriteriProvincia = null;
    private String altriCriteriRegione = null;
    private String altriCriteriNazione = null;
    /**
     * Supplied by the caller instead of read from the request; the field stores the reference it
     * receives.
     */
    private GeoAreaQuery geoAreaQuery = null;

    /**
     * Uses "EntitaConAnagrafica" as the entity type and "eca" as the infix for the other-criteria
     * parameter names.
     */
    public EntitaConAnagraficaQuery(HttpServletRequest request, GeoAreaQuery geoAreaQuery) {
    	this(request, "EntitaConAnagrafica", "eca", geoAreaQuery);
    }

    /**
     * Subclasses pass their own tipoEntita and infix here; DistilleriaQuery, for example, passes
     * "Distilleria" and "distillerie".
     */
    protected EntitaConAnagraficaQuery(HttpServletRequest request, String tipoEntita, String infixAltriCriteriTipoEntita, GeoAreaQuery geoAreaQuery) {
        // EntitaQuery reads its common criteria first, so a subclass constructor that runs after
        // this one can still overwrite them.
        super(request, tipoEntita);
        // Each criterion is copied unchanged from its parameter, and the names do not always
        // match: rf_p_iva_cod_fiscale fills partitaIVACodiceFiscale and rf_tipo_gestione fills
        // tipoGestioneAzienda.
        this.setPrefissoNome(request.getParameter("rf_prefisso_nome"));
        this.setRagioneSociale(request.getParameter("rf_ragione_sociale"));
        this.setSedeLegale(request.getParameter("rf_sede_legale"));
        this.setPartitaIVACodiceFiscale(request.getParameter("rf_p_iva_cod_fiscale"));
        this.setLocalita(request.getParameter("rf_localita"));
        this.setTipoIndirizzo(request.getParameter("rf_tipo_indirizzo"));
        this.setIndirizzo(request.getParameter("rf_indirizzo"));
        this.setCap(request.getParameter("rf_cap"));
        this.setFrazione(request.getParameter("rf_frazione"));
        this.setComune(request.getParameter("rf_id_comune"));
        this.setRiferimentoCartina(request.getParameter("rf_riferimento_cartina"));
        this.setGestioneDal(request.getParameter("rf_gestione_dal"));
        this.setZona(request.getParameter("rf_zona"));
        // Only this parameter goes through StringUtils.mamageNullParameter before it is stored;
        // every other field gets the raw getParameter value.
        this.setUbicazioneGeografica(StringUtils.mamageNullParameter(request.getParameter("rf_ubicazione_geografica")));
        this.setPrefissoTel1(request.getParameter("rf_prefisso_telefono_1"));
        this.setNumeroTel1(request.getParameter("rf_numero_telefono_1"));
        this.setPrefissoTel2(request.getParameter("rf_prefisso_telefono_2"));
        this.setNumeroTel2(request.getParameter("rf_numero_telefono_2"));
        this.setPrefissoTelFax(request.getParameter("rf_prefisso_fax"));
        this.setNumeroTelFax(request.getParameter("rf_numero_fax"));
        this.setIndirizzoWeb(request.getParameter("rf_indirizzo_web"));
        this.setVisualizzaWeb(request.getParameter("rf_visualizza_web"));
        this.setEmail(request.getParameter("rf_email"));
        this.setNumeroVerdeTel(request.getParameter("rf_numero_verde"));
        this.setTipoGestioneAzienda(request.getParameter("rf_tipo_gestione"));
        this.setEmailContatto(request.getParameter("rf_email_contatto"));
        this.setConsenteMailing(request.getParameter("rf_consente_mailing"));
        this.setConsenteMailTerzi(request.getParameter("rf_consente_mail_terzi"));
        this.setNoteRedazione(request.getParameter("rf_note_redazione"));
        this.setGeoAreaQuery(geoAreaQuery);
        // Runs last, and it depends only on the request and the infix argument.
        impostaAltriCriteri(request, infixAltriCriteriTipoEntita);
    }
    
    /**
     * Builds each parameter name as "rf_" + infix + suffix, so the infix "eca" reads
     * rf_eca_altricriteri_provincia and "distillerie" reads rf_distillerie_altricriteri_regione.
     */
    private void impostaAltriCriteri(HttpServletRequest request, String infixAltriCriteriTipoEntita) {
    	this.setAltriCriteriProvincia(request.getParameter("rf_" + infixAltriCriteriTipoEntita + "_altricriteri_provincia"));
    	this.setAltriCriteriRegione(request.getParameter("rf_" + infixAltriCriteriTipoEntita + "_altricriteri_regione"));
    	this.setAltriCriteriNazione(request.getParameter("rf_" + infixAltriCriteriTipoEntita + "_altricriteri_nazione"));
    }

	/**
	 * The setters and getters below store and return values as given, with no trimming or
	 * validation, so a caller can replace a criterion that was read from the request.
	 */
	public void setPrefissoNome(String prefissoNome) {
		this.prefissoNome = prefissoNome;
	}

	public String getPrefissoNome() {
		return prefissoNome;
	}

	public void setRagioneSociale(String ragioneSociale) {
		this.ragioneSociale = ragioneSociale;
	}

	public String getRagioneSociale() {
		return ragioneSociale;
	}

	public void setSedeLegale(String sedeLegale) {
		this.sedeLegale = sedeLegale;
	}

	public String getSedeLegale() {
		return sedeLegale;
	}

	public void setPartitaIVACodiceFiscale(String partitaIVACodiceFiscale) {
		this.partitaIVACodiceFiscale = partitaIVACodiceFiscale;
	}

	public String getPartitaIVACodiceFiscale() {
		return partitaIVACodiceFiscale;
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

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	public String getIndirizzo() {
		return indirizzo;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public String getCap() {
		return cap;
	}

	/**
	 * Takes whatever the caller supplies; the constructor passes the rf_id_comune value.
	 */
	public void setComune(String comune) {
		this.comune = comune;
	}

	public String getComune() {
		return comune;
	}

	public void setRiferimentoCartina(String riferimentoCartina) {
		this.riferimentoCartina = riferimentoCartina;
	}

	public String getRiferimentoCartina() {
		return riferimentoCartina;
	}

	public String getGestioneDal() {
		return gestioneDal;
	}

	public void setGestioneDal(String gestioneDal) {
		this.gestioneDal = gestioneDal;
	}

	public void setZona(String zona) {
		this.zona = zona;
	}

	public String getZona() {
		return zona;
	}

	/**
	 * A direct call skips the mamageNullParameter step that the constructor applies to this value.
	 */
	public void setUbicazioneGeografica(String ubicazioneGeografica) {
		this.ubicazioneGeografica = ubicazioneGeografica;
	}

	public String getUbicazioneGeografica() {
		return ubicazioneGeografica;
	}

	/**
	 * The phone and fax criteria are kept as separate prefix and number strings, matching the
	 * separate request parameters.
	 */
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

	public void setPrefissoTel2(String prefissoTel2) {
		this.prefissoTel2 = prefissoTel2;
	}

	public String getPrefissoTel2() {
		return prefissoTel2;
	}

	public void setNumeroTel2(String numeroTel2) {
		this.numeroTel2 = numeroTel2;
	}

	public String getNumeroTel2() {
		return numeroTel2;
	}

	public void setPrefissoTelFax(String prefissoTelFax) {
		this.prefissoTelFax = prefissoTelFax;
	}

	public String getPrefissoTelFax() {
		return prefissoTelFax;
	}

	public void setNumeroTelFax(String numeroTelFax) {
		this.numeroTelFax = numeroTelFax;
	}

	public String getNumeroTelFax() {
		return numeroTelFax;
	}

	public void setIndirizzoWeb(String indirizzoWeb) {
		this.indirizzoWeb = indirizzoWeb;
	}

	public String getIndirizzoWeb() {
		return indirizzoWeb;
	}

	public void setVisualizzaWeb(String visualizzaWeb) {
		this.visualizzaWeb = visualizzaWeb;
	}

	public String getVisualizzaWeb() {
		return visualizzaWeb;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setNumeroVerdeTel(String numeroVerdeTel) {
		this.numeroVerdeTel = numeroVerdeTel;
	}

	public String getNumeroVerdeTel() {
		return numeroVerdeTel;
	}

	public void setTipoGestioneAzienda(String tipoGestioneAzienda) {
		this.tipoGestioneAzienda = tipoGestioneAzienda;
	}

	public String getTipoGestioneAzienda() {
		return tipoGestioneAzienda;
	}

	public void setTipoIndirizzo(String tipoIndirizzo) {
		this.tipoIndirizzo = tipoIndirizzo;
	}

	public String getTipoIndirizzo() {
		return tipoIndirizzo;
	}

	/**
	 * Can overwrite the value that impostaAltriCriteri read with the infix-based parameter name.
	 */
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

	public String getEmailContatto() {
		return emailContatto;
	}

	public void setEmailContatto(String emailContatto) {
		this.emailContatto = emailContatto;
	}

	public void setConsenteMailing(String consenteMailing) {
		this.consenteMailing = consenteMailing;
	}

	public String getConsenteMailing() {
		return consenteMailing;
	}

	public String getConsenteMailTerzi() {
		return consenteMailTerzi;
	}

	public void setConsenteMailTerzi(String consenteMailTerzi) {
		this.consenteMailTerzi = consenteMailTerzi;
	}

	public String getNoteRedazione() {
		return noteRedazione;
	}

	public void setNoteRedazione(String noteRedazione) {
		this.noteRedazione = noteRedazione;
	}

	/**
	 * Returns the instance given to the constructor or to setGeoAreaQuery, which may be null.
	 */
	public GeoAreaQuery getGeoAreaQuery() {
		return geoAreaQuery;
	}

	public void setGeoAreaQuery(GeoAreaQuery geoAreaQuery) {
		this.geoAreaQuery = geoAreaQuery;
	}

	/**
	 * Prints every string field of this class, with null shown as "null". It leaves out
	 * geoAreaQuery and the inherited EntitaQuery fields, and the label stays
	 * "EntitaConAnagraficaQuery" even for subclasses.
	 */
	@Override
	public String toString() {
		return "EntitaConAnagraficaQuery [prefissoNome=" + prefissoNome
				+ ", ragioneSociale=" + ragioneSociale + ", sedeLegale="
				+ sedeLegale + ", partitaIVACodiceFiscale="
				+ partitaIVACodiceFiscale + ", localita=" + localita
				+ ", frazione=" + frazione + ", tipoIndirizzo=" + tipoIndirizzo
				+ ", indirizzo=" + indirizzo + ", cap=" + cap + ", comune="
				+ comune + ", riferimentoCartina=" + riferimentoCartina
				+ ", gestioneDal=" + gestioneDal + ", zona=" + zona
				+ ", ubicazioneGeografica=" + ubicazioneGeografica
				+ ", prefissoTel1=" + prefissoTel1 + ", numeroTel1="
				+ numeroTel1 + ", prefissoTel2=" + prefissoTel2
				+ ", numeroTel2=" + numeroTel2 + ", prefissoTelFax="
				+ prefissoTelFax + ", numeroTelFax=" + numeroTelFax
				+ ", indirizzoWeb=" + indirizzoWeb + ", visualizzaWeb="
				+ visualizzaWeb + ", email=" + email + ", numeroVerdeTel="
				+ numeroVerdeTel + ", tipoGestioneAzienda="
				+ tipoGestioneAzienda + ", emailContatto=" + emailContatto
				+ ", consenteMailing=" + consenteMailing
				+ ", consenteMailTerzi=" + consenteMailTerzi
				+ ", noteRedazione=" + noteRedazione
				+ ", altriCriteriProvincia=" + altriCriteriProvincia
				+ ", altriCriteriRegione=" + altriCriteriRegione
				+ ", altriCriteriNazione=" + altriCriteriNazione
				+ "]";
	}

}
