/*
 * Holds a hotel's descriptive record on top of EntitaConAnagrafica: room counts, optional prices,
 * yes/no amenities, a chain reference, list-backed category and restaurant choices, free text and
 * a separate price object. Each yes/no amenity lives in a GRHBoolean that is created when the
 * field is initialised and is never replaced. Its Boolean setter and getter go through that
 * wrapper's setValue and getValue, and the matching getGRHBoolean method returns the same wrapper.
 * A change made through the wrapper therefore shows in the Boolean getter, and a change made
 * through the setter shows in the wrapper. Counts and prices are nullable boxed numbers that start
 * null; text fields start empty.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

public class Albergo extends EntitaConAnagrafica  {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setCatena is called, and nothing in this class requires a hotel to belong to a
	 * chain.
	 */
	private CatenaRef		catena=null;
	/**
	 * Holds an ElementoElenco entry rather than a free value; it stays null until set.
	 */
	private ElementoElenco	categoria=null;
	/**
	 * The counts use Integer rather than int, so null stays distinct from zero. No setter in this
	 * class rejects negative numbers or checks one count against another.
	 */
	private Integer 		numeroAppartamenti=null;
	private Integer		 	numeroCamere=null;
	private Integer 		numeroSuite=null;
	private Integer 		numeroCamereFumatori=null; 
	/**
	 * Never reassigned after initialisation. This is why a wrapper returned by
	 * getGRHBooleanAccessoDisabili stays tied to this hotel across later setAccessoDisabili calls.
	 */
	private GRHBoolean		accessoDisabili= new GRHBoolean();
	/**
	 * Stored separately from accessoDisabili, and nothing here clears it when that flag is false.
	 */
	private Integer 		numeroCamereDisabili=null; 
	private GRHBoolean		colazione=new GRHBoolean();
	private GRHBoolean		colazioneAPagamento=new GRHBoolean();
	/**
	 * Stored separately from colazioneAPagamento. Setting a price does not turn the paid flag on,
	 * and clearing the flag does not reset the price, so callers must keep the two consistent.
	 */
	private Double 			prezzoColazione=null; 
	private GRHBoolean		ariaCondizionata=new GRHBoolean();	
	private GRHBoolean		ariaCondizionataAPagamento=new GRHBoolean();
	/**
	 * Like prezzoColazione, this price is not tied to ariaCondizionataAPagamento by any code here.
	 */
	private Double 			prezzoAriaCondizionata=null; 
	private GRHBoolean		televisione=new GRHBoolean();
	private GRHBoolean		tvSat=new GRHBoolean();
	private GRHBoolean		frigobar=new GRHBoolean();
	private GRHBoolean		roomService=new GRHBoolean();
	private GRHBoolean		salaRiunioni=new GRHBoolean();
	/**
	 * Kept apart from the salaRiunioni flag, so a capacity can be stored even when no meeting room
	 * is recorded.
	 */
	private Integer 		capienzaSalaRiunioni=null; 
	private GRHBoolean		ascensore=new GRHBoolean();
	private GRHBoolean		parcheggio=new GRHBoolean();
	private GRHBoolean		parcheggioAPagamento=new GRHBoolean();
	/**
	 * Independent of parcheggio and parcheggioAPagamento, in the same way as the other price
	 * fields.
	 */
	private Double 			prezzoParcheggio=null; 
	private GRHBoolean		garage=new GRHBoolean();
	private GRHBoolean		garageAPagamento=new GRHBoolean();
	/**
	 * Independent of garage and garageAPagamento; null until setPrezzoGarage is called.
	 */
	private Double 			prezzoGarage=null; 
	private GRHBoolean		ammessiCani=new GRHBoolean();
	private GRHBoolean		idromassaggio=new GRHBoolean();
	private GRHBoolean		spiaggiaPrivata=new GRHBoolean();
	private GRHBoolean		setCortesia=new GRHBoolean();
	private GRHBoolean		asciugacapelli=new GRHBoolean();
	private GRHBoolean		scaldasciugamani=new GRHBoolean();
	private GRHBoolean		cassaforteInCamera=new GRHBoolean();
	private GRHBoolean		cassetteAllaReception=new GRHBoolean();
	private GRHBoolean		connessionePc=new GRHBoolean();
	private GRHBoolean		connessioneWiFi=new GRHBoolean();
	private GRHBoolean		giardinoParco=new GRHBoolean();
	private GRHBoolean		centroCongressi=new GRHBoolean();
	private GRHBoolean		centroBenessere=new GRHBoolean();
	private GRHBoolean		centroFitness=new GRHBoolean();
	private GRHBoolean		navettaGratuita=new GRHBoolean();
	private GRHBoolean		piscinaCoperta=new GRHBoolean();
	private GRHBoolean		piscinaScoperta=new GRHBoolean();
	private GRHBoolean		bar=new GRHBoolean();
	private GRHBoolean		fax=new GRHBoolean();
	private GRHBoolean		lavanderia=new GRHBoolean();
	private GRHBoolean		giornali=new GRHBoolean();
	private GRHBoolean		babysitting=new GRHBoolean();
	private GRHBoolean		tariffeSpeciali=new GRHBoolean();
	private GRHBoolean		prenotazioneOnline=new GRHBoolean();
	private GRHBoolean		caparraObbligatoria=new GRHBoolean();
	private GRHBoolean		attrezzatureSportive=new GRHBoolean();
	/**
	 * Starts as an empty string rather than null, so reading it before any set gives "". The
	 * setter stores whatever it receives, null included.
	 */
	private String  		descrizioneAttrezzatureSportive="";
	/**
	 * Restaurant choice taken from an ElementoElenco list. The separate ristorantegestioneAlbergo
	 * flag and the nomeRistorante text are not kept in step with it.
	 */
	private ElementoElenco	ristoranteAlbergo=null;
	private GRHBoolean		ristorantegestioneAlbergo=new GRHBoolean();
	private String 			nomeRistorante="";
	private String 			convenzioni="";
	/**
	 * Null until setPrezzi. The setter stores the reference it is given, so the caller and this
	 * hotel share the same AlbergoPrezzi object.
	 */
	private AlbergoPrezzi 	prezzi=null;

	/**
	 * The superclass constructor runs first. Then the entity type label "Albergo" is recorded
	 * through setTipoEntita, so every instance built here carries that label from the start.
	 */
	public Albergo() {
		super();
		this.setTipoEntita("Albergo");
	}
	public void setCatena(CatenaRef catena) {
		this.catena=catena;
	}
	public CatenaRef getCatena() {
		return catena;
	}
	public void setCategoria(ElementoElenco categoria) {
		this.categoria=categoria;
	}
	public ElementoElenco getCategoria() {
		return categoria;
	}
	public void setNumeroAppartamenti(Integer numeroAppartamenti) {
		this.numeroAppartamenti=numeroAppartamenti;
	}
	public Integer getNumeroAppartamenti() {
		return numeroAppartamenti;
	}
	public void setNumeroCamere(Integer numeroCamere) {
		this.numeroCamere=numeroCamere;
	}
	public Integer getNumeroCamere() {
		return numeroCamere;
	}
	public void setNumeroSuite(Integer numeroSuite) {
		this.numeroSuite=numeroSuite;
	}
	public Integer getNumeroSuite() {
		return numeroSuite;
	}
	public void setNumeroCamereFumatori(Integer numeroCamereFumatori) {
		this.numeroCamereFumatori=numeroCamereFumatori;
	}
	public Integer getNumeroCamereFumatori() {
		return numeroCamereFumatori;
	}
	/**
	 * Passes the value to the existing wrapper's setValue instead of assigning a new GRHBoolean.
	 * Any wrapper already handed out therefore sees the change.
	 */
	public void setAccessoDisabili(Boolean accessoDisabili) {
		this.accessoDisabili.setValue(accessoDisabili);
	}
	/**
	 * Returns whatever the wrapper currently holds, read through getValue, as a boxed Boolean.
	 */
	public Boolean getAccessoDisabili() {
		return accessoDisabili.getValue();
	}
	/**
	 * Returns the wrapper itself, not a copy, so calling setValue on it changes what
	 * getAccessoDisabili returns. Every amenity flag below repeats this setter, getter and wrapper
	 * pattern.
	 */
	public GRHBoolean getGRHBooleanAccessoDisabili() {
		return accessoDisabili;
	}
	public void setNumeroCamereDisabili(Integer numeroCamereDisabili) {
		this.numeroCamereDisabili=numeroCamereDisabili;
	}
	public Integer getNumeroCamereDisabili() {
		return numeroCamereDisabili;
	}
	public void setColazione(Boolean colazione) {
		this.colazione.setValue(colazione);
	}
	public Boolean getColazione() {
		return colazione.getValue();
	}
	public GRHBoolean getGRHBooleanColazione() {
		return colazione;
	}	
	public void setColazioneAPagamento(Boolean colazioneAPagamento) {
		this.colazioneAPagamento.setValue(colazioneAPagamento);
	}
	public Boolean getColazioneAPagamento() {
		return colazioneAPagamento.getValue();
	}
	public GRHBoolean getGRHBooleanColazioneAPagamento() {
		return colazioneAPagamento;
	}	
	public void setPrezzoColazione(Double prezzoColazione) {
		this.prezzoColazione=prezzoColazione;
	}
	public Double getPrezzoColazione() {
		return prezzoColazione;
	}
	/**
	 * The set, get and getGRHBoolean trio for air conditioning follows the same delegation to the
	 * field's single wrapper.
	 */
	public void setAriaCondizionata(Boolean ariaCondizionata) {
		this.ariaCondizionata.setValue(ariaCondizionata);
	}
	public Boolean getAriaCondizionata() {
		return ariaCondizionata.getValue();
	}
	public GRHBoolean getGRHBooleanAriaCondizionata() {
		return ariaCondizionata;
	}	
	public void setAriaCondizionataAPagamento(Boolean ariaCondizionataAPagamento) {
		this.ariaCondizionataAPagamento.setValue(ariaCondizionataAPagamento);
	}
	public Boolean getAriaCondizionataAPagamento() {
		return ariaCondizionataAPagamento.getValue();
	}
	public GRHBoolean getGRHBooleanAriaCondizionataAPagamento() {
		return ariaCondizionataAPagamento;
	}	
	public void setPrezzoAriaCondizionata(Double prezzoAriaCondizionata) {
		this.prezzoAriaCondizionata=prezzoAriaCondizionata;
	}
	public Double getPrezzoAriaCondizionata() {
		return prezzoAriaCondizionata;
	}
	public void setTelevisione(Boolean televisione) {
		this.televisione.setValue(televisione);
	}
	public Boolean getTelevisione() {
		return televisione.getValue();
	}
	public GRHBoolean getGRHBooleanTelevisione() {
		return televisione;
	}	
	public void setTvSat(Boolean tvSat) {
		this.tvSat.setValue(tvSat);
	}
	public Boolean getTvSat() {
		return tvSat.getValue();
	}
	public GRHBoolean getGRHBooleanTvSat() {
		return tvSat;
	}	
	public void setFrigobar(Boolean frigobar) {
		this.frigobar.setValue(frigobar);
	}
	public Boolean getFrigobar() {
		return frigobar.getValue();
	}
	public GRHBoolean getGRHBooleanFrigobar() {
		return frigobar;
	}	
	
	public void setRoomService(Boolean roomService) {
		this.roomService.setValue(roomService);
	}
	public Boolean getRoomService() {
		return roomService.getValue();
	}
	public GRHBoolean getGRHBooleanRoomService() {
		return roomService;
	}	
	public void setSalaRiunioni(Boolean salaRiunioni) {
		this.salaRiunioni.setValue(salaRiunioni);
	}
	public Boolean getSalaRiunioni() {
		return salaRiunioni.getValue();
	}
	public GRHBoolean getGRHBooleanSalaRiunioni() {
		return salaRiunioni;
	}	
	public void setCapienzaSalaRiunioni(Integer capienzaSalaRiunioni) {
		this.capienzaSalaRiunioni=capienzaSalaRiunioni;
	}
	public Integer getCapienzaSalaRiunioni() {
		return capienzaSalaRiunioni;
	}
	public void setAscensore(Boolean ascensore) {
		this.ascensore.setValue(ascensore);
	}
	public Boolean getAscensore() {
		return ascensore.getValue();
	}
	public GRHBoolean getGRHBooleanAscensore() {
		return ascensore;
	}
	public void setParcheggio(Boolean parcheggio) {
		this.parcheggio.setValue(parcheggio);
	}
	public Boolean getParcheggio() {
		return parcheggio.getValue();
	}
	public GRHBoolean getGRHBooleanParcheggio() {
		return parcheggio;
	}
	/**
	 * This flag is set on its own. Marking parking as paid does not require parcheggio to be true
	 * or a prezzoParcheggio to be present.
	 */
	public void setParcheggioAPagamento(Boolean parcheggioAPagamento) {
		this.parcheggioAPagamento.setValue(parcheggioAPagamento);
	}
	public Boolean getParcheggioAPagamento() {
		return parcheggioAPagamento.getValue();
	}
	public GRHBoolean getGRHBooleanParcheggioAPagamento() {
		return parcheggioAPagamento;
	}
	/**
	 * Stores the Double as given; a null argument clears the price.
	 */
	public void setPrezzoParcheggio(Double prezzoParcheggio) {
		this.prezzoParcheggio=prezzoParcheggio;
	}
	public Double getPrezzoParcheggio() {
		return prezzoParcheggio;
	}
	public void setGarage(Boolean garage) {
		this.garage.setValue(garage);
	}
	public Boolean getGarage() {
		return garage.getValue();
	}
	public GRHBoolean getGRHBooleanGarage() {
		return garage;
	}
	/**
	 * Like the parking pair, the paid-garage flag and the garage flag are independent wrappers
	 * with no cross-check.
	 */
	public void setGarageAPagamento(Boolean garageAPagamento) {
		this.garageAPagamento.setValue(garageAPagamento);
	}
	public Boolean getGarageAPagamento() {
		return garageAPagamento.getValue();
	}
	public GRHBoolean getGRHBooleanGarageAPagamento() {
		return garageAPagamento;
	}
	public void setPrezzoGarage(Double prezzoGarage) {
		this.prezzoGarage=prezzoGarage;
	}
	public Double getPrezzoGarage() {
		return prezzoGarage;
	}
	public void setAmmessiCani(Boolean ammessiCani) {
		this.ammessiCani.setValue(ammessiCani);
	}
	public Boolean getAmmessiCani() {
		return ammessiCani.getValue();
	}
	public GRHBoolean getGRHBooleanAmmessiCani() {
		return ammessiCani;
	}
	public void setIdromassaggio(Boolean idromassaggio) {
		this.idromassaggio.setValue(idromassaggio);
	}
	public Boolean getIdromassaggio() {
		return idromassaggio.getValue();
	}
	public GRHBoolean getGRHBooleanIdromassaggio() {
		return idromassaggio;
	}
	public void setSpiaggiaPrivata(Boolean spiaggiaPrivata) {
		this.spiaggiaPrivata.setValue(spiaggiaPrivata);
	}
	public Boolean getSpiaggiaPrivata() {
		return spiaggiaPrivata.getValue();
	}
	public GRHBoolean getGRHBooleanSpiaggiaPrivata() {
		return spiaggiaPrivata;
	}
	public void setSetCortesia(Boolean setCortesia) {
		this.setCortesia.setValue(setCortesia);
	}
	public Boolean getSetCortesia() {
		return setCortesia.getValue();
	}
	public GRHBoolean getGRHBooleanSetCortesia() {
		return setCortesia;
	}
	public void setAsciugacapelli(Boolean asciugacapelli) {
		this.asciugacapelli.setValue(asciugacapelli);
	}
	public Boolean getAsciugacapelli() {
		return asciugacapelli.getValue();
	}
	public GRHBoolean getGRHBooleanAsciugacapelli() {
		return asciugacapelli;
	}	
	public void setScaldasciugamani(Boolean scaldasciugamani) {
		this.scaldasciugamani.setValue(scaldasciugamani);
	}
	public Boolean getScaldasciugamani() {
		return scaldasciugamani.getValue();
	}
	public GRHBoolean getGRHBooleanScaldasciugamani() {
		return scaldasciugamani;
	}
	public void setCassaforteInCamera(Boolean cassaforteInCamera) {
		this.cassaforteInCamera.setValue(cassaforteInCamera);
	}
	public Boolean getCassaforteInCamera() {
		return cassaforteInCamera.getValue();
	}
	public GRHBoolean getGRHBooleanCassaforteInCamera() {
		return cassaforteInCamera;
	}
	public void setCassetteAllaReception(Boolean cassetteAllaReception) {
		this.cassetteAllaReception.setValue(cassetteAllaReception);
	}
	public Boolean getCassetteAllaReception() {
		return cassetteAllaReception.getValue();
	}
	public GRHBoolean getGRHBooleanCassetteAllaReception() {
		return cassetteAllaReception;
	}
	public void setConnessionePc(Boolean connessionePc) {
		this.connessionePc.setValue(connessionePc);
	}
	public Boolean getConnessionePc() {
		return connessionePc.getValue();
	}
	public GRHBoolean getGRHBooleanConnessionePc() {
		return connessionePc;
	}
	/**
	 * Wi-Fi and connessionePc are separate wrappers, so each can be set without affecting the
	 * other.
	 */
	public void setConnessioneWiFi(Boolean connessioneWiFi) {
		this.connessioneWiFi.setValue(connessioneWiFi);
	}
	public Boolean getConnessioneWiFi() {
		return connessioneWiFi.getValue();
	}
	public GRHBoolean getGRHBooleanConnessioneWiFi() {
		return connessioneWiFi;
	}	
	public void setGiardinoParco(Boolean giardinoParco) {
		this.giardinoParco.setValue(giardinoParco);
	}
	public Boolean getGiardinoParco() {
		return giardinoParco.getValue();
	}
	public GRHBoolean getGRHBooleanGiardinoParco() {
		return giardinoParco;
	}
	public void setPiscinaCoperta(Boolean piscinaCoperta) {
		this.piscinaCoperta.setValue(piscinaCoperta);
	}
	public Boolean getPiscinaCoperta() {
		return piscinaCoperta.getValue();
	}
	public GRHBoolean getGRHBooleanPiscinaCoperta() {
		return piscinaCoperta;
	}
	public void setPiscinaScoperta(Boolean piscinaScoperta) {
		this.piscinaScoperta.setValue(piscinaScoperta);
	}
	public Boolean getPiscinaScoperta() {
		return piscinaScoperta.getValue();
	}	
	public GRHBoolean getGRHBooleanPiscinaScoperta() {
		return piscinaScoperta;
	}
	public void setBar(Boolean bar) {
		this.bar.setValue(bar);
	}
	public Boolean getBar() {
		return bar.getValue();
	}
	public GRHBoolean getGRHBooleanBar() {
		return bar;
	}
	public void setFax(Boolean fax) {
		this.fax.setValue(fax);
	}
	public Boolean getFax() {
		return fax.getValue();
	}
	public GRHBoolean getGRHBooleanFax() {
		return fax;
	}
	public void setLavanderia(Boolean lavanderia) {
		this.lavanderia.setValue(lavanderia);
	}
	public Boolean getLavanderia() {
		return lavanderia.getValue();
	}
	public GRHBoolean getGRHBooleanLavanderia() {
		return lavanderia;
	}
	public void setGiornali(Boolean giornali) {
		this.giornali.setValue(giornali);
	}
	public Boolean getGiornali() {
		return giornali.getValue();
	}
	public GRHBoolean getGRHBooleanGiornali() {
		return giornali;
	}
	public void setBabysitting(Boolean babysitting) {
		this.babysitting.setValue(babysitting);
	}
	public Boolean getBabysitting() {
		return babysitting.getValue();
	}
	public GRHBoolean getGRHBooleanBabysitting() {
		return babysitting;
	}
	public void setTariffeSpeciali(Boolean tariffeSpeciali) {
		this.tariffeSpeciali.setValue(tariffeSpeciali);
	}
	public Boolean getTariffeSpeciali() {
		return tariffeSpeciali.getValue();
	}
	public GRHBoolean getGRHBooleanTariffeSpeciali() {
		return tariffeSpeciali;
	}
	public void setPrenotazioneOnline(Boolean prenotazioneOnline) {
		this.prenotazioneOnline.setValue(prenotazioneOnline);
	}
	public Boolean getPrenotazioneOnline() {
		return prenotazioneOnline.getValue();
	}
	public GRHBoolean getGRHBooleanPrenotazioneOnline() {
		return prenotazioneOnline;
	}
	public void setCaparraObbligatoria(Boolean caparraObbligatoria) {
		this.caparraObbligatoria.setValue(caparraObbligatoria);
	}
	public Boolean getCaparraObbligatoria() {
		return caparraObbligatoria.getValue();
	}
	public GRHBoolean getGRHBooleanCaparraObbligatoria() {
		return caparraObbligatoria;
	}
	/**
	 * This flag and descrizioneAttrezzatureSportive are independent; the description keeps its
	 * text even when the flag is false.
	 */
	public void setAttrezzatureSportive(Boolean attrezzatureSportive) {
		this.attrezzatureSportive.setValue(attrezzatureSportive);
	}
	public Boolean getAttrezzatureSportive() {
		return attrezzatureSportive.getValue();
	}
	public GRHBoolean getGRHBooleanAttrezzatureSportive() {
		return attrezzatureSportive;
	}
	/**
	 * Plain assignment with no trimming or length check.
	 */
	public void setDescrizioneAttrezzatureSportive(String descrizioneAttrezzatureSportive) {
		this.descrizioneAttrezzatureSportive=descrizioneAttrezzatureSportive;
	}
	public String getDescrizioneAttrezzatureSportive() {
		return descrizioneAttrezzatureSportive;
	}
	public void setRistoranteAlbergo(ElementoElenco ristoranteAlbergo) {
		this.ristoranteAlbergo=ristoranteAlbergo;
	}
	public ElementoElenco getRistoranteAlbergo() {
		return ristoranteAlbergo;
	}
	/**
	 * Delegates to the wrapper like the other amenity flags. It does not look at ristoranteAlbergo
	 * or nomeRistorante.
	 */
	public void setRistorantegestioneAlbergo(Boolean ristorantegestioneAlbergo) {
		this.ristorantegestioneAlbergo.setValue(ristorantegestioneAlbergo);
	}
	public Boolean getRistorantegestioneAlbergo() {
		return ristorantegestioneAlbergo.getValue();
	}
	public GRHBoolean getGRHBooleanRistorantegestioneAlbergo() {
		return ristorantegestioneAlbergo;
	}
	public void setNomeRistorante(String nomeRistorante) {
		this.nomeRistorante=nomeRistorante;
	}
	public String getNomeRistorante() {
		return nomeRistorante;
	}
	/**
	 * Free text that starts as an empty string; the setter overwrites it as given, null included.
	 */
	public void setConvenzioni(String convenzioni) {
		this.convenzioni=convenzioni;
	}
	public String getConvenzioni() {
		return convenzioni;
	}
	/**
	 * Replaces the shared reference; the previous AlbergoPrezzi object is left unchanged.
	 */
	public void setPrezzi(AlbergoPrezzi prezzi) {
		this.prezzi=prezzi;
	}
	public AlbergoPrezzi getPrezzi() {
		return prezzi;
	}
	/**
	 * These accessors sit after the price methods, but the wrapper they use was created with the
	 * other amenity fields, so it is never null.
	 */
	public void setCentroCongressi(Boolean centroCongressi) {
		this.centroCongressi.setValue(centroCongressi);
	}
	public Boolean getCentroCongressi() {
		return centroCongressi.getValue();
	}
	public GRHBoolean getGRHBooleanCentroCongressi() {
		return centroCongressi;
	}
	public void setCentroBenessere(Boolean centroBenessere) {
		this.centroBenessere.setValue(centroBenessere);
	}
	public Boolean getCentroBenessere() {
		return centroBenessere.getValue();
	}
	public GRHBoolean getGRHBooleanCentroBenessere() {
		return centroBenessere;
	}
	public void setCentroFitness(Boolean centroFitness) {
		this.centroFitness.setValue(centroFitness);
	}
	public Boolean getCentroFitness() {
		return centroFitness.getValue();
	}
	public GRHBoolean getGRHBooleanCentroFitness() {
		return centroFitness;
	}
	/**
	 * Same delegation pattern; the wrapper exists from construction, so the setter can be called
	 * at any time.
	 */
	public void setNavettaGratuita(Boolean navettaGratuita) {
		this.navettaGratuita.setValue(navettaGratuita);
	}
	public Boolean getNavettaGratuita() {
		return navettaGratuita.getValue();
	}
	/**
	 * Returns the live wrapper, so changes made through it show up in getNavettaGratuita.
	 */
	public GRHBoolean getGRHBooleanNavettaGratuita() {
		return navettaGratuita;
	}	
}
