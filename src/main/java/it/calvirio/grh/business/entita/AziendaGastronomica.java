/*
 * Models a business record on top of EntitaConAnagrafica. It adds a CatenaRef, a
 * CategoriaAziendaGastronomica, several ElementoElenco list choices, marketing contact strings,
 * numeric amounts and counts, a Date and ten yes/no flags. The constructor passes "AzGastronomica"
 * to setTipoEntita. Each flag is a GRHBoolean created with the object and not reassigned in this
 * class. Its Boolean setter and getter pass through setValue and getValue, and a getGRHBoolean
 * accessor hands out the wrapper itself. The other members each store or return one field, and no
 * call order is required.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

import java.util.Date;

public class AziendaGastronomica extends EntitaConAnagrafica {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setCatena is called; the accessors for it sit at the end of the class and store
	 * the reference without any lookup.
	 */
	private CatenaRef catena = null;
	private ElementoElenco tipoRagioneSociale = null;
	/**
	 * quantitaProdotto, numDipendenti and importoFatturato are boxed and null until set, so
	 * unboxing any of them before a set throws NullPointerException.
	 */
	private Double quantitaProdotto = null;
	/**
	 * Each GRHBoolean flag is built here, so its accessors never meet a null wrapper even before
	 * any setter runs.
	 */
	private GRHBoolean produzioneBiologica = new GRHBoolean();
	/**
	 * The marketing contact is split into office, prefix, number and email strings, all null by
	 * default and stored without format checks.
	 */
	private String ufficioMarketing = null;
	private String prefTelMarketing = null;
	private String numTelMarketing = null;
	private String emailMarketing = null;
	private GRHBoolean laboratorioDiProprieta = new GRHBoolean();
	/**
	 * Stored by reference, so later changes to the caller's Date show through
	 * getDataAperturaAttivita.
	 */
	private Date dataAperturaAttivita = null;
	private ElementoElenco tipoAttivita = null;
	private Integer numDipendenti = null;
	private ElementoElenco tipolavorazione = null;
	private String zoneDistribuzione = null;
	private ElementoElenco tipoDistribuzione = null;
	private GRHBoolean venditaDiretta = new GRHBoolean();
	private GRHBoolean venditaAPrivati = new GRHBoolean();
	private GRHBoolean venditaANegozi = new GRHBoolean();
	private GRHBoolean venditaOnline = new GRHBoolean();
	/**
	 * Kept apart from venditaOnline: setting the flag to false leaves any chosen modalitaOnline in
	 * place, and the reverse also holds.
	 */
	private ElementoElenco modalitaOnline = null;
	private GRHBoolean presenteIndirizzoWeb = new GRHBoolean();
	private GRHBoolean grandeDistribuzione = new GRHBoolean();
	private GRHBoolean mercatoNazionale = new GRHBoolean();
	/**
	 * Each market description is a field separate from its flag; clearing mercatoNazionale or
	 * mercatoEstero does not blank the matching text.
	 */
	private String descrizioneMercatoNazionale = null;
	private GRHBoolean mercatoEstero = new GRHBoolean();
	private String descrizioneMercatoEstero = null;
	private Double importoFatturato = null;
	/**
	 * Typed as the specific CategoriaAziendaGastronomica class rather than ElementoElenco like the
	 * other choices; null until set.
	 */
	private CategoriaAziendaGastronomica categoriaAG = null;

	/**
	 * The tag string "AzGastronomica" is not the class name, so code that compares type tags must
	 * use this exact value.
	 */
	public AziendaGastronomica() {
		setTipoEntita("AzGastronomica");
	}

	public void setTipoRagioneSociale(ElementoElenco tipoRagioneSocialeNew) {
		tipoRagioneSociale = tipoRagioneSocialeNew;
	}

	public ElementoElenco getTipoRagioneSociale() {
		return tipoRagioneSociale;
	}

	public void setQuantitaProdotto(Double quantitaProdottoNew) {
		quantitaProdotto = quantitaProdottoNew;
	}

	public Double getQuantitaProdotto() {
		return quantitaProdotto;
	}

	/**
	 * Passes the Boolean, null included, to the existing wrapper; how null is held is decided
	 * inside GRHBoolean.
	 */
	public void setProduzioneBiologica(Boolean produzioneBiologicaNew) {
		produzioneBiologica.setValue(produzioneBiologicaNew);
	}

	public Boolean getProduzioneBiologica() {
		return produzioneBiologica.getValue();
	}

	/**
	 * Returns the live wrapper, not a copy; a setValue call on it is the same as calling
	 * setProduzioneBiologica.
	 */
	public GRHBoolean getGRHBooleanProduzioneBiologica() {
		return produzioneBiologica;
	}

	public void setUfficioMarketing(String ufficioMarketingNew) {
		ufficioMarketing = ufficioMarketingNew;
	}

	public String getUfficioMarketing() {
		return ufficioMarketing;
	}

	public void setPrefTelMarketing(String prefTelMarketingNew) {
		prefTelMarketing = prefTelMarketingNew;
	}

	public String getPrefTelMarketing() {
		return prefTelMarketing;
	}

	public void setNumTelMarketing(String numTelMarketingNew) {
		numTelMarketing = numTelMarketingNew;
	}

	public String getNumTelMarketing() {
		return numTelMarketing;
	}

	public void setEmailMarketing(String emailMarketingNew) {
		emailMarketing = emailMarketingNew;
	}

	public String getEmailMarketing() {
		return emailMarketing;
	}

	public void setLaboratorioDiProprieta(Boolean laboratorioDiProprietaNew) {
		laboratorioDiProprieta.setValue(laboratorioDiProprietaNew);
	}

	public Boolean getLaboratorioDiProprieta() {
		return laboratorioDiProprieta.getValue();
	}

	public GRHBoolean getGRHBooleanLaboratorioDiProprieta() {
		return laboratorioDiProprieta;
	}

	/**
	 * Keeps the caller's Date object as given, with no copy made.
	 */
	public void setDataAperturaAttivita(Date dataAperturaAttivitaNew) {
		dataAperturaAttivita = dataAperturaAttivitaNew;
	}

	public Date getDataAperturaAttivita() {
		return dataAperturaAttivita;
	}

	public void setTipoAttivita(ElementoElenco tipoAttivitaNew) {
		tipoAttivita = tipoAttivitaNew;
	}

	public ElementoElenco getTipoAttivita() {
		return tipoAttivita;
	}

	public void setNumDipendenti(Integer numDipendentiNew) {
		numDipendenti = numDipendentiNew;
	}

	public Integer getNumDipendenti() {
		return numDipendenti;
	}

	public void setTipolavorazione(ElementoElenco tipolavorazioneNew) {
		tipolavorazione = tipolavorazioneNew;
	}

	public ElementoElenco getTipolavorazione() {
		return tipolavorazione;
	}

	public void setZoneDistribuzione(String zoneDistribuzioneNew) {
		zoneDistribuzione = zoneDistribuzioneNew;
	}

	public String getZoneDistribuzione() {
		return zoneDistribuzione;
	}

	public void setTipoDistribuzione(ElementoElenco tipoDistribuzioneNew) {
		tipoDistribuzione = tipoDistribuzioneNew;
	}

	public ElementoElenco getTipoDistribuzione() {
		return tipoDistribuzione;
	}

	/**
	 * The four vendita flags are independent; turning on venditaOnline does not change
	 * venditaDiretta, venditaAPrivati or venditaANegozi.
	 */
	public void setVenditaDiretta(Boolean venditaDirettaNew) {
		venditaDiretta.setValue(venditaDirettaNew);
	}

	public Boolean getVenditaDiretta() {
		return venditaDiretta.getValue();
	}

	public GRHBoolean getGRHBooleanVenditaDiretta() {
		return venditaDiretta;
	}

	public void setVenditaAPrivati(Boolean venditaAPrivatiNew) {
		venditaAPrivati.setValue(venditaAPrivatiNew);
	}

	public Boolean getVenditaAPrivati() {
		return venditaAPrivati.getValue();
	}

	public GRHBoolean getGRHBooleanVenditaAPrivati() {
		return venditaAPrivati;
	}

	public void setVenditaANegozi(Boolean venditaANegoziNew) {
		venditaANegozi.setValue(venditaANegoziNew);
	}

	public Boolean getVenditaANegozi() {
		return venditaANegozi.getValue();
	}

	public GRHBoolean getGRHBooleanVenditaANegozi() {
		return venditaANegozi;
	}

	public void setVenditaOnline(Boolean venditaOnlineNew) {
		venditaOnline.setValue(venditaOnlineNew);
	}

	public Boolean getVenditaOnline() {
		return venditaOnline.getValue();
	}

	public GRHBoolean getGRHBooleanVenditaOnline() {
		return venditaOnline;
	}

	public void setModalitaOnline(ElementoElenco modalitaOnlineNew) {
		modalitaOnline = modalitaOnlineNew;
	}

	public ElementoElenco getModalitaOnline() {
		return modalitaOnline;
	}

	/**
	 * Only a flag: no web address field is held in this class.
	 */
	public void setPresenteIndirizzoWeb(Boolean presenteIndirizzoWebNew) {
		presenteIndirizzoWeb.setValue(presenteIndirizzoWebNew);
	}

	public Boolean getPresenteIndirizzoWeb() {
		return presenteIndirizzoWeb.getValue();
	}

	public GRHBoolean getGRHBooleanPresenteIndirizzoWeb() {
		return presenteIndirizzoWeb;
	}

	public void setGrandeDistribuzione(Boolean grandeDistribuzioneNew) {
		grandeDistribuzione.setValue(grandeDistribuzioneNew);
	}

	public Boolean getGrandeDistribuzione() {
		return grandeDistribuzione.getValue();
	}

	public GRHBoolean getGRHBooleanGrandeDistribuzione() {
		return grandeDistribuzione;
	}

	public void setMercatoNazionale(Boolean mercatoNazionaleNew) {
		mercatoNazionale.setValue(mercatoNazionaleNew);
	}

	public Boolean getMercatoNazionale() {
		return mercatoNazionale.getValue();
	}

	public GRHBoolean getGRHBooleanMercatoNazionale() {
		return mercatoNazionale;
	}

	public void setDescrizioneMercatoNazionale(String descrizioneMercatoNazionaleNew) {
		descrizioneMercatoNazionale = descrizioneMercatoNazionaleNew;
	}

	public String getDescrizioneMercatoNazionale() {
		return descrizioneMercatoNazionale;
	}

	public void setMercatoEstero(Boolean mercatoEsteroNew) {
		mercatoEstero.setValue(mercatoEsteroNew);
	}

	public Boolean getMercatoEstero() {
		return mercatoEstero.getValue();
	}

	public GRHBoolean getGRHBooleanMercatoEstero() {
		return mercatoEstero;
	}

	public void setDescrizioneMercatoEstero(String descrizioneMercatoEsteroNew) {
		descrizioneMercatoEstero = descrizioneMercatoEsteroNew;
	}

	public String getDescrizioneMercatoEstero() {
		return descrizioneMercatoEstero;
	}

	/**
	 * Stored as given; no currency or rounding is applied to the amount.
	 */
	public void setImportoFatturato(Double importoFatturatoNew) {
		importoFatturato = importoFatturatoNew;
	}

	public Double getImportoFatturato() {
		return importoFatturato;
	}

	public void setCategoriaAG(CategoriaAziendaGastronomica categoriaAGNew) {
		categoriaAG = categoriaAGNew;
	}

	public CategoriaAziendaGastronomica getCategoriaAG() {
		return categoriaAG;
	}

	/**
	 * Replaces the reference; passing null clears the link to the catena.
	 */
	public void setCatena(CatenaRef catena) {
		this.catena = catena;
	}

	public CatenaRef getCatena() {
		return catena;
	}
}
