/*
 * Holds the descriptive data of a shop-type entity on top of the registry data inherited from
 * EntitaConAnagrafica: classifications from lookup lists, a chain link, opening hours as free
 * text, yes/no features, distribution and sales channels, and cheese and cured-meat production
 * details. The constructor tags each new instance with the entity type "Negozio". Yes/no features
 * live in GRHBoolean holders created once per instance. Plain accessors pass Boolean values
 * through those holders, while the getGRHBoolean accessors hand out the holder itself. Lookup
 * entries start as null and most text fields start as empty strings, but zoneDistribuzione starts
 * null.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

import java.util.Date;
import java.util.Vector;


public class Negozio extends EntitaConAnagrafica 
{
	/**
	 * Classification entries from lookup lists are null until set, so code reading them must
	 * handle a missing value.
	 */
	private ElementoElenco categoria = null;
	private ElementoElenco tipologia = null;
	/**
	 * Reference to the chain the shop belongs to, kept as a CatenaRef; null means no chain has
	 * been set.
	 */
	private CatenaRef catena = null;
	/**
	 * Each flag below is a GRHBoolean holder created with the object and never reassigned, so a
	 * holder obtained through a getGRHBoolean accessor stays tied to this shop for its whole life.
	 */
	private GRHBoolean caffeStorico = new GRHBoolean();
	private GRHBoolean artistaDelGustoIlly = new GRHBoolean();
	
	/**
	 * Opening hours are free strings for a morning span and an afternoon span, plus notes; nothing
	 * here checks their format or that a "dalle" value comes before its "alle" value.
	 */
	private String orarioMattinaDalle = "";
	private String orarioMattinaAlle = "";
	private String orarioPomeriggioDalle = "";
	private String orarioPomeriggioAlle = "";
	private String orarioNoteEsercente = "";
	
	/**
	 * A separate single hours text, stored independently of the four split fields above; setting
	 * one never updates the others.
	 */
	private String orario = "";
	private GRHBoolean apertoDopo24 = new GRHBoolean();
	private GRHBoolean ammessiCani = new GRHBoolean();
	private GRHBoolean tavoliInterni = new GRHBoolean();
	private GRHBoolean tavoliAperto = new GRHBoolean();
	private GRHBoolean innovazione = new GRHBoolean();
	private GRHBoolean accessoDisabili = new GRHBoolean();
	private GRHBoolean produttore = new GRHBoolean();
	private GRHBoolean produzioneBiologica = new GRHBoolean();
	private GRHBoolean laboratorioDiProprieta = new GRHBoolean();
	
	private ElementoElenco tipoLavorazione = null;
	private Date dataAperturaAttivita = null;
	private ElementoElenco tipoAttivita = null;
	private ElementoElenco industria = null;
	/**
	 * Unlike the other text fields, this one starts null rather than empty, so readers must treat
	 * null as "not set".
	 */
	private String zoneDistribuzione = null;
	private ElementoElenco tipoDistribuzione = null;
	private ElementoElenco canaleDistribuzione = null;
	/**
	 * Ordered list of distribution entries filled through aggiungiDistribuzione; it is created
	 * with the object and is only emptied, never replaced.
	 */
	private Vector<ElementoElenco> distribuzioni = new Vector<ElementoElenco>();
	
	
	/**
	 * Sales-channel and market flags are independent of each other, so any combination can be
	 * stored, including none or all.
	 */
	private GRHBoolean venditaDiretta = new GRHBoolean();
	private GRHBoolean venditaANegozi = new GRHBoolean();
	private GRHBoolean venditaAPrivati = new GRHBoolean();
	private GRHBoolean venditaOnline = new GRHBoolean();
	private GRHBoolean mercatoNazionale = new GRHBoolean();
	private GRHBoolean mercatoEstero = new GRHBoolean();
	
	/**
	 * Cheese-production details: the lookup entries stay null and the seasonality text stays empty
	 * until they are set.
	 */
	private ElementoElenco formaggioProduzione = null;
	private ElementoElenco formaggioDisciplinare = null;
	private ElementoElenco formaggioLatte = null;
	private String formaggioStagionalita = "";
	
	/**
	 * Cured-meat details, laid out like the cheese group with one extra flag held in a GRHBoolean.
	 */
	private ElementoElenco salumeProduzione = null;
	private ElementoElenco salumeDisciplinare = null;
	private ElementoElenco salumeCarne = null;
	private GRHBoolean salumeSuinoRustico = new GRHBoolean();
	private String salumeStagionalita = "";
	
 	
	/**
	 * The parent constructor runs first so inherited state exists before setTipoEntita records the
	 * type as "Negozio".
	 */
	public Negozio()
	{
		super();
		setTipoEntita("Negozio");
	}
	
	/**
	 * Stores the entry reference as given; passing null clears the category.
	 */
	public void setCategoria(ElementoElenco categoria){
		this.categoria = categoria;
	}
	
	public ElementoElenco getCategoria(){
		return this.categoria;
	}
	
	public void setTipologia(ElementoElenco tipologia){
		this.tipologia = tipologia;
	}
	
	public ElementoElenco getTipologia(){
		return this.tipologia;
	}
	
	public void setCatena(CatenaRef catenaRef) {
		this.catena = catenaRef;
	}
	
	public CatenaRef getCatena() {
		return this.catena;
	}
	
	/**
	 * Writes into the existing holder instead of replacing it, so a holder already handed out by
	 * getGRHBooleanCaffeStorico sees the change.
	 */
	public void setCaffeStorico( Boolean caffeStorico ){
		this.caffeStorico.setValue( caffeStorico );
	}
	
	public Boolean getCaffeStorico(){
		return this.caffeStorico.getValue();
	}
	
	/**
	 * Returns the live holder, not a copy: setting a value on it changes what getCaffeStorico
	 * returns. Every getGRHBoolean accessor in this class works the same way.
	 */
	public GRHBoolean getGRHBooleanCaffeStorico(){
		return this.caffeStorico;
	}
	
	public void setArtistaDelGustoIlly( Boolean artistaDelGustoIlly ){
		this.artistaDelGustoIlly.setValue( artistaDelGustoIlly );
	}
	
	public Boolean getArtistaDelGustoIlly(){
		return this.artistaDelGustoIlly.getValue();
	}
	
	public GRHBoolean getGRHBooleanArtistaDelGustoIlly(){
		return this.artistaDelGustoIlly;
	}
	
	public String getOrarioMattinaDalle(){
		return orarioMattinaDalle;
	}

	/**
	 * Hours setters store the string unchanged; a null argument replaces the empty-string default
	 * with null.
	 */
	public void setOrarioMattinaDalle(String orarioMattinaDalle){
		this.orarioMattinaDalle = orarioMattinaDalle;
	}

	
	
	public String getOrarioMattinaAlle(){
		return orarioMattinaAlle;
	}

	public void setOrarioMattinaAlle(String orarioMattinaAlle){
		this.orarioMattinaAlle = orarioMattinaAlle;
	}
	
	public String getOrarioPomeriggioDalle(){
		return orarioPomeriggioDalle;
	}

	public void setOrarioPomeriggioDalle(String orarioPomeriggioDalle){
		this.orarioPomeriggioDalle = orarioPomeriggioDalle;
	}
	
	public String getOrarioPomeriggioAlle(){
		return orarioPomeriggioAlle;
	}

	public void setOrarioPomeriggioAlle(String orarioPomeriggioAlle){
		this.orarioPomeriggioAlle = orarioPomeriggioAlle;
	}

	public String getOrarioNoteEsercente() {
		return orarioNoteEsercente;
	}

	public void setOrarioNoteEsercente(String orarioNoteEsercente) {
		this.orarioNoteEsercente = orarioNoteEsercente;
	}
	
	public void setOrario(String orario){
		this.orario = orario;
	}
	
	public String getOrario(){
		return this.orario;
	}
	
	/**
	 * This flag and the ones that follow use the same trio as caffeStorico: a setter that writes
	 * into the holder, a Boolean getter and a getter for the holder itself.
	 */
	public void setApertoDopo24(Boolean apertoDopo24){
		this.apertoDopo24.setValue( apertoDopo24 );
	}
	
	public Boolean getApertoDopo24(){
		return this.apertoDopo24.getValue();
	}
	
	public GRHBoolean getGRHBooleanApertoDopo24(){
		return this.apertoDopo24;
	}
	
	public void setAmmessiCani(Boolean ammessiCani){
		this.ammessiCani.setValue( ammessiCani );
	}
	
	public Boolean getAmmessiCani(){
		return this.ammessiCani.getValue();
	}

	public GRHBoolean getGRHBooleanAmmessiCani(){
		return this.ammessiCani;
	}
	
	public void setTavoliInterni(Boolean tavoliInterni){
		this.tavoliInterni.setValue( tavoliInterni );
	}
	
	public Boolean getTavoliInterni(){
		return this.tavoliInterni.getValue();
	}
	
	public GRHBoolean getGRHBooleanTavoliInterni(){
		return this.tavoliInterni;
	}
	
	public void setTavoliAperto(Boolean tavoliAperto){
		this.tavoliAperto.setValue( tavoliAperto );
	}
	
	public Boolean getTavoliAperto(){
		return this.tavoliAperto.getValue();
	}
	
	public GRHBoolean getGRHBooleanTavoliAperto(){
		return this.tavoliAperto;
	}
	
	public void setInnovazione(Boolean innovazione){
		this.innovazione.setValue( innovazione );
	}
	
	public Boolean getInnovazione(){
		return this.innovazione.getValue();
	}
	
	public GRHBoolean getGRHBooleanInnovazione(){
		return this.innovazione;
	}
	
	public void setAccessoDisabili(Boolean accessoDisabili) {
		this.accessoDisabili.setValue(accessoDisabili);
	}
	
	public Boolean getAccessoDisabili() {
		return this.accessoDisabili.getValue();
	}
	
	public GRHBoolean getGRHBooleanAccessoDisabili(){
		return this.accessoDisabili;
	}
	
	public void setProduttore(Boolean produttore){
		this.produttore.setValue( produttore );
	}
	
	public Boolean getProduttore(){
		return this.produttore.getValue();
	}
	
	public GRHBoolean getGRHBooleanProduttore(){
		return this.produttore;
	}
	
	public void setProduzioneBiologica(Boolean produzioneBiologica) {
		this.produzioneBiologica.setValue(produzioneBiologica);
	}
	
	public Boolean getProduzioneBiologica(){
		return this.produzioneBiologica.getValue();
	}
	
	public GRHBoolean getGRHBooleanProduzioneBiologica(){
		return this.produzioneBiologica;
	}
	
	public void setLaboratorioDiProprieta(Boolean laboratorioDiProprieta) {
		this.laboratorioDiProprieta.setValue(laboratorioDiProprieta);
	}

	public Boolean getLaboratorioDiProprieta(){
		return this.laboratorioDiProprieta.getValue();
	}
	
	public GRHBoolean getGRHBooleanLaboratorioDiProprieta(){
		return this.laboratorioDiProprieta;
	}
	
	public ElementoElenco getTipoLavorazione(){
		return this.tipoLavorazione;
	}

	public void setTipoLavorazione(ElementoElenco tipoLavorazione){
		this.tipoLavorazione = tipoLavorazione;
	}
	
	/**
	 * Stores the Date reference as given, so later changes the caller makes to that same Date
	 * object show through getDataAperturaAttivita.
	 */
	public void setDataAperturaAttivita(Date dataAperturaAttivita) {
		this.dataAperturaAttivita = dataAperturaAttivita;
	}
	
	public Date getDataAperturaAttivita() {
		return this.dataAperturaAttivita;
	}
	
	public void setTipoAttivita(ElementoElenco tipoAttivita) {
		this.tipoAttivita = tipoAttivita;
	}
	
	public ElementoElenco getTipoAttivita(){
		return this.tipoAttivita;
	}
	
	public ElementoElenco getIndustria(){
		return this.industria;
	}
	
	public void setIndustria(ElementoElenco industria){
		this.industria = industria;
	}
	
	public void setZoneDistribuzione( String zoneDistribuzione){
		this.zoneDistribuzione = zoneDistribuzione;
	}
	
	public String getZoneDistribuzione(){
		return this.zoneDistribuzione;
	}
	
	public void setTipoDistribuzione(ElementoElenco tipoDistribuzione) {
		this.tipoDistribuzione = tipoDistribuzione;
	}
	
	public ElementoElenco getTipoDistribuzione(){
		return this.tipoDistribuzione;
	}
	
	public ElementoElenco getCanaleDistribuzione(){
		return this.canaleDistribuzione;
	}
	
	public void setCanaleDistribuzione(ElementoElenco canaleDistribuzione){
		this.canaleDistribuzione = canaleDistribuzione;
	}

	/**
	 * Appends at the end without checking for null or duplicates. Adding the same entry twice
	 * makes getNumeroDistribuzioni report 2 for it.
	 */
	public void aggiungiDistribuzione( ElementoElenco distribuzione ){
		distribuzioni.addElement( distribuzione );
	}
	
	public int getNumeroDistribuzioni(){
		return distribuzioni.size();
	}
	
	/**
	 * Returns the internal Vector itself, so additions or removals made by the caller change this
	 * shop's distributions directly.
	 */
	public Vector<ElementoElenco> getDistribuzioni(){
		return distribuzioni;
	}
	
	
	
	
	/**
	 * Empties the existing Vector in place. A list obtained earlier from getDistribuzioni becomes
	 * empty as well, and the count drops to 0.
	 */
	public void rimuoviTutteDistribuzioni(){
		distribuzioni.clear();
	}
	
	public void setVenditaDiretta(Boolean venditaDiretta){
		this.venditaDiretta.setValue( venditaDiretta );
	}
	
	public Boolean getVenditaDiretta(){
		return this.venditaDiretta.getValue();
	}
	
	public GRHBoolean getGRHBooleanVenditaDiretta(){
		return this.venditaDiretta;
	}
	
	public void setVenditaANegozi(Boolean venditaANegozi){
		this.venditaANegozi.setValue( venditaANegozi );
	}
	
	public Boolean getVenditaANegozi(){
		return this.venditaANegozi.getValue();
	}
	
	public GRHBoolean getGRHBooleanVenditaANegozi(){
		return this.venditaANegozi;
	}
	
	public void setVenditaAPrivati(Boolean venditaAPrivati){
		this.venditaAPrivati.setValue( venditaAPrivati );
	}
	
	public Boolean getVenditaAPrivati(){
		return this.venditaAPrivati.getValue();
	}
	
	public GRHBoolean getGRHBooleanVenditaAPrivati(){
		return this.venditaAPrivati;
	}
	
	public void setVenditaOnline(Boolean venditaOnline){
		this.venditaOnline.setValue( venditaOnline );
	}
	
	public Boolean getVenditaOnline(){
		return this.venditaOnline.getValue();
	}
	
	public GRHBoolean getGRHBooleanVenditaOnline(){
		return this.venditaOnline;
	}
	
	public void setMercatoNazionale(Boolean mercatoNazionale){
		this.mercatoNazionale.setValue( mercatoNazionale );
	}
	
	public Boolean getMercatoNazionale(){
		return this.mercatoNazionale.getValue();
	}
	
	public GRHBoolean getGRHBooleanMercatoNazionale(){
		return this.mercatoNazionale;
	}
	
	public void setMercatoEstero(Boolean mercatoEstero){
		this.mercatoEstero.setValue( mercatoEstero );
	}
	
	public Boolean getMercatoEstero(){
		return this.mercatoEstero.getValue();
	}
	
	public GRHBoolean getGRHBooleanMercatoEstero(){
		return this.mercatoEstero;
	}
	
	public ElementoElenco getFormaggioProduzione(){
		return this.formaggioProduzione;
	}
	
	public void setFormaggioProduzione(ElementoElenco formaggioProduzione){
		this.formaggioProduzione = formaggioProduzione;
	}
	
	public ElementoElenco getFormaggioDisciplinare(){
		return this.formaggioDisciplinare;
	}
	
	public void setFormaggioDisciplinare(ElementoElenco formaggioDisciplinare) {
		this.formaggioDisciplinare = formaggioDisciplinare;
	}
	
	public ElementoElenco getFormaggioLatte() {
		return formaggioLatte;
	}
	
	public void setFormaggioLatte(ElementoElenco formaggioLatte) {
		this.formaggioLatte = formaggioLatte;
	}
	
	public String getFormaggioStagionalita() {
		return formaggioStagionalita;
	}
	
	public void setFormaggioStagionalita(String formaggioStagionalita) {
		this.formaggioStagionalita = formaggioStagionalita;
	}
	
	public ElementoElenco getSalumeProduzione(){
		return this.salumeProduzione;
	}
	
	public void setSalumeProduzione(ElementoElenco salumeProduzione){
		this.salumeProduzione = salumeProduzione;
	}
	
	public ElementoElenco getSalumeDisciplinare() {
		return salumeDisciplinare;
	}
	
	public void setSalumeDisciplinare(ElementoElenco salumeDisciplinare) {
		this.salumeDisciplinare = salumeDisciplinare;
	}
	
	public ElementoElenco getSalumeCarne(){
		return salumeCarne;
	}
	
	public void setSalumeCarne(ElementoElenco salumeCarne) {
		this.salumeCarne = salumeCarne;
	}
	
	/**
	 * Same holder pattern as the other flags, with the getter, holder accessor and setter in a
	 * different order.
	 */
	public Boolean getSalumeSuinoRustico() {
		return this.salumeSuinoRustico.getValue();
	}
	
	public GRHBoolean getGRHBooleanSalumeSuinoRustico(){
		return this.salumeSuinoRustico;
	}
	
	public void setSalumeSuinoRustico(Boolean salumeSuinoRustico) {
		this.salumeSuinoRustico.setValue(salumeSuinoRustico);
	}
	
	public String getSalumeStagionalita(){
		return salumeStagionalita;
	}
	
	public void setSalumeStagionalita(String salumeStagionalita){
		this.salumeStagionalita = salumeStagionalita;
	}
}
