/*
 * Extends the basic town reference with detailed data: tipoLocalita, provincia, cap, a capoluogo
 * flag, the sede comunale address and phone, numeroAbitanti, altitudine, and assorted service and
 * transport contacts. Every property is a plain getter/setter pair with no validation and no
 * cross-checks. Most text fields start as empty strings, while tipoLocalita, provincia and
 * numeroAbitanti start null, so callers must handle both cases. toString returns the inherited
 * name.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Provincia;
import it.calvirio.grh.objects.GRHBoolean;

public class Comune extends ComuneRef {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts null, unlike the string fields below, which start empty; provincia does the same.
	 */
	private ElementoElenco tipoLocalita = null;
	private Provincia provincia = null;
	private String cap = "";
	/**
	 * Created once and kept. setCapoluogo and getCapoluogo go through this holder, and
	 * getGRHBooleanCapoluogo returns it directly, so changes made through that holder change this
	 * Comune.
	 */
	private GRHBoolean capoluogo = new GRHBoolean();
	private String indirizzoSedeComunale = "";
	private String capSedeComunale = "";
	/**
	 * Prefix and number are kept as two separate strings, as they are for the AzSoggiorno phone;
	 * nothing here joins them.
	 */
	private String prefissoTelSedeComunale = "";
	private String numeroTelSedeComunale = "";
	/**
	 * The only numeric field. A null value means nothing has been set, which differs from the
	 * empty-string default used elsewhere.
	 */
	private Integer numeroAbitanti = null;
	/**
	 * Kept as free text, like kmDalCapoluogo, so no numeric parsing or range check happens here.
	 */
	private String altitudine = "";
	private String prefissoTelAzSoggiorno = "";
	private String numeroTelAzSoggiorno = "";
	private String informazioniTuristiche = "";
	private String kmDalCapoluogo = "";
	/**
	 * tavola and parametriTavola are separate strings; this class neither interprets them nor
	 * links them.
	 */
	private String tavola = "";
	private String parametriTavola = "";
	private String giornaliLocali = "";
	private String fiere = "";
	private String aci = "";
	/**
	 * The fields from aci to prontoSoccorso are plain text with no structure imposed.
	 */
	private String aeroporto = "";
	private String aliscafo = "";
	private String ferrovie = "";
	private String traghetto = "";
	private String radioTaxi = "";
	private String taxi = "";
	/**
	 * codice is a plain string, checked here for neither format nor uniqueness.
	 */
	private String codice = "";
	private String guardiaMedica = "";
	private String prontoSoccorso = "";
	private String descrizioneSedeComunale = "";

	public void setTipoLocalita(ElementoElenco tipoLocalita) {
		this.tipoLocalita = tipoLocalita;
	}

	public ElementoElenco getTipoLocalita() {
		return tipoLocalita;
	}

	/**
	 * Keeps the reference it is given. It is separate from the regione inherited from ComuneRef,
	 * and nothing here checks that the two agree.
	 */
	public void setProvincia(Provincia provincia) {
		this.provincia = provincia;
	}

	public Provincia getProvincia() {
		return provincia;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public String getCap() {
		return cap;
	}

	/**
	 * A null argument is passed straight to the holder; what is then stored depends on GRHBoolean.
	 */
	public void setCapoluogo(Boolean bCapoluogo) {
		capoluogo.setValue(bCapoluogo);
	}

	public Boolean getCapoluogo() {
		return capoluogo.getValue();
	}

	public GRHBoolean getGRHBooleanCapoluogo() {
		return capoluogo;
	}

	public void setIndirizzoSedeComunale(String indirizzoSedeComunale) {
		this.indirizzoSedeComunale = indirizzoSedeComunale;
	}

	public String getIndirizzoSedeComunale() {
		return indirizzoSedeComunale;
	}

	public void setCapSedeComunale(String capSedeComunale) {
		this.capSedeComunale = capSedeComunale;
	}

	public String getCapSedeComunale() {
		return capSedeComunale;
	}

	public void setPrefissoTelSedeComunale(String prefissoTelSedeComunale) {
		this.prefissoTelSedeComunale = prefissoTelSedeComunale;
	}

	public String getPrefissoTelSedeComunale() {
		return prefissoTelSedeComunale;
	}

	public void setNumeroTelSedeComunale(String numeroTelSedeComunale) {
		this.numeroTelSedeComunale = numeroTelSedeComunale;
	}

	public String getNumeroTelSedeComunale() {
		return numeroTelSedeComunale;
	}

	/**
	 * Accepts null to clear the value, and any integer, zero or negative included, without checks.
	 */
	public void setNumeroAbitanti(Integer numeroAbitanti) {
		this.numeroAbitanti = numeroAbitanti;
	}

	public Integer getNumeroAbitanti() {
		return numeroAbitanti;
	}

	public void setAltitudine(String altitudine) {
		this.altitudine = altitudine;
	}

	public String getAltitudine() {
		return altitudine;
	}

	public void setPrefissoTelAzSoggiorno(String prefissoTelAzSoggiorno) {
		this.prefissoTelAzSoggiorno = prefissoTelAzSoggiorno;
	}

	public String getPrefissoTelAzSoggiorno() {
		return prefissoTelAzSoggiorno;
	}

	public void setNumeroTelAzSoggiorno(String numeroTelAzSoggiorno) {
		this.numeroTelAzSoggiorno = numeroTelAzSoggiorno;
	}

	public String getNumeroTelAzSoggiorno() {
		return numeroTelAzSoggiorno;
	}

	public void setInformazioniTuristiche(String informazioniTuristiche) {
		this.informazioniTuristiche = informazioniTuristiche;
	}

	public String getInformazioniTuristiche() {
		return informazioniTuristiche;
	}

	public void setKmDalCapoluogo(String kmDalCapoluogo) {
		this.kmDalCapoluogo = kmDalCapoluogo;
	}

	public String getKmDalCapoluogo() {
		return kmDalCapoluogo;
	}

	public void setTavola(String tavola) {
		this.tavola = tavola;
	}

	public String getTavola() {
		return tavola;
	}

	public void setParametriTavola(String parametriTavola) {
		this.parametriTavola = parametriTavola;
	}

	public String getParametriTavola() {
		return parametriTavola;
	}

	public void setGiornaliLocali(String giornaliLocali) {
		this.giornaliLocali = giornaliLocali;
	}

	public String getGiornaliLocali() {
		return giornaliLocali;
	}

	public void setFiere(String fiere) {
		this.fiere = fiere;
	}

	public String getFiere() {
		return fiere;
	}

	public void setAci(String aci) {
		this.aci = aci;
	}

	public String getAci() {
		return aci;
	}

	public void setAeroporto(String aeroporto) {
		this.aeroporto = aeroporto;
	}

	public String getAeroporto() {
		return aeroporto;
	}

	public void setAliscafo(String aliscafo) {
		this.aliscafo = aliscafo;
	}

	public String getAliscafo() {
		return aliscafo;
	}

	public void setFerrovie(String ferrovie) {
		this.ferrovie = ferrovie;
	}

	public String getFerrovie() {
		return ferrovie;
	}

	public void setTraghetto(String traghetto) {
		this.traghetto = traghetto;
	}

	public String getTraghetto() {
		return traghetto;
	}

	public void setRadioTaxi(String radioTaxi) {
		this.radioTaxi = radioTaxi;
	}

	public String getRadioTaxi() {
		return radioTaxi;
	}

	public void setTaxi(String taxi) {
		this.taxi = taxi;
	}

	public String getTaxi() {
		return taxi;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public String getCodice() {
		return codice;
	}

	public void setGuardiaMedica(String guardiaMedica) {
		this.guardiaMedica = guardiaMedica;
	}

	public String getGuardiaMedica() {
		return guardiaMedica;
	}

	public void setProntoSoccorso(String prontoSoccorso) {
		this.prontoSoccorso = prontoSoccorso;
	}

	public String getProntoSoccorso() {
		return prontoSoccorso;
	}

	public void setDescrizioneSedeComunale(String descrizioneSedeComunale) {
		this.descrizioneSedeComunale = descrizioneSedeComunale;
	}

	public String getDescrizioneSedeComunale() {
		return descrizioneSedeComunale;
	}

	/**
	 * Same result as ComuneRef's toString: the name comes from the inherited getNome.
	 */
	public String toString() {
		return getNome();
	}
}
