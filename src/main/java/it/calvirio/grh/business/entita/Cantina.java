/*
 * Stores the profile of one Cantina entity on top of the registry data inherited from
 * EntitaConAnagrafica, as flat fields with one getter and setter each. Three kinds of storage are
 * used: plain Integer, Double, String and ElementoElenco references that each setter replaces;
 * yes/no answers kept in GRHBoolean holders that are created once per instance and updated in
 * place; and one Vector of further productions that grows and is emptied through its own methods.
 * No method checks ranges or links fields together, so every getter returns exactly what was last
 * stored. Setters may be called in any order; the only fixed step is the type tag set in the
 * constructor.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

import java.util.Vector;

public class Cantina extends EntitaConAnagrafica {

	/**
	 * Fixed at 1 so that the serialised form of a Cantina stays readable across builds while the
	 * field layout is compatible; change it only when a stored instance must stop deserialising.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Numeric fields start as null rather than 0, so a caller can tell "never filled in" apart
	 * from a real zero; any setter can also put null back.
	 */
	private Integer valutazione = null;
	private Integer stella = null;

	/**
	 * Kept as an EntitaRef, a reference to another entity rather than an embedded copy, so this
	 * record stores only the link.
	 */
	private EntitaRef catena = null;
	private Integer annoFondazione = null;
	
	/**
	 * ElementoElenco values are entries from a list table; the setters store the reference given,
	 * so two Cantina objects can share the same entry instance.
	 */
	private ElementoElenco tipoCantina = null;
	private Integer numeroSoci = null;
	private ElementoElenco biologico = null;
	private ElementoElenco biodinamico = null;
	
	private Integer produzioneAnnua = null;
	/**
	 * Each GRHBoolean field is created here and never reassigned anywhere in this class, so the
	 * object returned by the matching getGRHBoolean method stays tied to this Cantina for its
	 * whole life.
	 */
	private GRHBoolean acquistoUve = new GRHBoolean();
	
	/**
	 * The four surface figures are independent: setting ettariDiProprieta to 10 and
	 * ettariInAffitto to 5 leaves ettariTotali null until setEttariTotali is called, because
	 * nothing here adds them up.
	 */
	private Double supTotAzienda = null;
	private Double ettariDiProprieta = null;
	private Double ettariInAffitto = null;
	private Double ettariTotali = null;
	private GRHBoolean venditaDiretta = new GRHBoolean();
	
	/**
	 * Up to four training-system slots, each paired with a percentage; the percentages are stored
	 * as given, so for example 60, 30 and 30 are accepted together, with no check on their sum or
	 * range.
	 */
	private ElementoElenco allevVigneti1 = null;
	private Double percentualeAllevVigneti1 = null;
	private ElementoElenco allevVigneti2 = null;
	private Double percentualeAllevVigneti2 = null;
	private ElementoElenco allevVigneti3 = null;
	private Double percentualeAllevVigneti3 = null;
	private ElementoElenco allevVigneti4 = null;
	private Double percentualeAllevVigneti4 = null;
	
	/**
	 * Created once and never replaced; it accepts duplicates and keeps them in insertion order.
	 */
	private Vector<ElementoElenco> altreProduzioni = new Vector<ElementoElenco>();
	private ElementoElenco numeroCeppiPerEttaro = null;
	
	private GRHBoolean visitatori = new GRHBoolean();
	private GRHBoolean visitaAppuntamento = new GRHBoolean();
	/**
	 * Text fields start as an empty string rather than null, so a fresh instance reads back ""
	 * until a setter stores something else, null included.
	 */
	private String descrizioneVisita = "";
	
	private ElementoElenco bottiglie = null;
	
	private GRHBoolean venditaOnline = new GRHBoolean();
	private String comeRaggiungerla = "";
	private ElementoElenco ospitalitaTuristica = null;
	
	/**
	 * The sustainability and renewable-energy answers below are separate flags; none of them
	 * enables, clears or validates another.
	 */
	private GRHBoolean normativaUNIISO14064 = new GRHBoolean();
	private GRHBoolean utilizzaFontiRinnovabili = new GRHBoolean();
	/**
	 * Stored as a plain Integer with no 0 to 100 check, and it is kept even when
	 * utilizzaFontiRinnovabili is false.
	 */
	private Integer fontiRinnovabiliInPercentualeFabbisogno = null;
	
	private GRHBoolean sostenibilitaApplicaMisure = new GRHBoolean();
	private String sostenibilitaQualiMisure = "";
	private GRHBoolean sostenibilitaPartecipaIndagine = new GRHBoolean();
	private GRHBoolean sostenibilitaApplicaMisureStandard = new GRHBoolean();
	private GRHBoolean sostenibilitaEffettuaVerifiche = new GRHBoolean();
	private GRHBoolean sostenibilitaLivelloStudioAzienda = new GRHBoolean();
	private GRHBoolean sostenibilitaLivelloStudioProdotto = new GRHBoolean();
	private GRHBoolean sostenibilitaLivelloStudioFiliera = new GRHBoolean();
	private GRHBoolean sostenibilitaDimensioneAmbientale = new GRHBoolean();
	private GRHBoolean sostenibilitaDimensioneEconomica = new GRHBoolean();
	private GRHBoolean sostenibilitaDimensioneSociale = new GRHBoolean();
	private GRHBoolean sostenibilitaCertificata = new GRHBoolean();
	private String sostenibilitaEnteCertificante = "";
	private GRHBoolean sostenibilitaInfoEtichetta = new GRHBoolean();

	/**
	 * The organic and biodynamic blocks mirror each other: a presence flag, a certification flag,
	 * the certifying body and two hectare figures, all set independently of the biologico and
	 * biodinamico list entries above.
	 */
	private GRHBoolean biologicoPresente = new GRHBoolean();
	private GRHBoolean biologicoCertificato = new GRHBoolean();
	private String biologicoEnteCertificante = "";
	private Double biologicoEttariConduzione = null;
	private Double biologicoEttariRiconversione = null;
	private GRHBoolean biodinamicoPresente = new GRHBoolean();
	private GRHBoolean biodinamicoCertificato = new GRHBoolean();
	private String biodinamicoEnteCertificante = "";
	private Double biodinamicoEttariConduzione = null;
	private Double biodinamicoEttariRiconversione = null;
	
	private Integer numeroCamere = null;
	private Integer numeroCoperti = null;
	
	/**
	 * The type tag is set after super(), which Java requires to run first, so the inherited state
	 * exists before setTipoEntita is called.
	 */
	public Cantina() {
		super();
		this.setTipoEntita("Cantina");
	}

	public void setCatena(EntitaRef catena) {
		this.catena = catena;
	}
	
	public EntitaRef getCatena() {
		return catena;
	}
	
	public void setAnnoFondazione(Integer annoFondazione) {
		this.annoFondazione = annoFondazione;
	}

	public Integer getAnnoFondazione() {	
		return annoFondazione;
	}
	
	public void setTipoCantina(ElementoElenco tipoCantina) {
		this.tipoCantina = tipoCantina;
	}
	
	public ElementoElenco getTipoCantina() {
		return this.tipoCantina;
	}
	
	public void setNumeroSoci(Integer numeroSoci) {
		this.numeroSoci = numeroSoci;
	}

	public Integer getNumeroSoci() {	
		return numeroSoci;
	}
	
	public void setBiologico(ElementoElenco biologico) {
		this.biologico = biologico;
	}
	
	public ElementoElenco getBiologico() {
		return this.biologico;
	}
	
	public void setBiodinamico(ElementoElenco biodinamico) {
		this.biodinamico = biodinamico;
	}
	
	public ElementoElenco getBiodinamico() {
		return this.biodinamico;
	}
	
	public void setProduzioneAnnua(Integer produzioneAnnua) {
		this.produzioneAnnua = produzioneAnnua;
	}

	public Integer getProduzioneAnnua() {	
		return produzioneAnnua;
	}
	
	/**
	 * Copies the Boolean into the existing holder through setValue instead of replacing the field,
	 * so a GRHBoolean obtained earlier from getGRHBooleanAcquistoUve sees the new value.
	 */
	public void setAcquistoUve(Boolean acquistoUve) {
		this.acquistoUve.setValue(acquistoUve);
	}

	/**
	 * Reads through the holder, so the result reflects changes made either via setAcquistoUve or
	 * directly on the GRHBoolean returned below.
	 */
	public Boolean getAcquistoUve() {	
		return acquistoUve.getValue();
	}
	
	/**
	 * Returns the live holder itself; a caller that binds it elsewhere edits this Cantina's answer
	 * directly, with no copy in between.
	 */
	public GRHBoolean getGRHBooleanAcquistoUve() {
		return acquistoUve;
	}

	public void setSupTotAzienda(Double supTotAzienda) {
		this.supTotAzienda = supTotAzienda;
	}

	public Double getSupTotAzienda() {	
		return supTotAzienda;
	}
	
	public void setEttariDiProprieta(Double ettariDiProprieta) {
		this.ettariDiProprieta = ettariDiProprieta;
	}

	public Double getEttariDiProprieta() {	
		return ettariDiProprieta;
	}
	
	public void setEttariInAffitto(Double ettariInAffitto) {
		this.ettariInAffitto = ettariInAffitto;
	}

	public Double getEttariInAffitto() {	
		return ettariInAffitto;
	}
	
	/**
	 * Stores the total as given; it is not derived from, or compared with, the owned and rented
	 * hectares.
	 */
	public void setEttariTotali(Double ettariTotali) {
		this.ettariTotali = ettariTotali;
	}

	public Double getEttariTotali() {	
		return ettariTotali;
	}
	
	public void setVenditaDiretta(Boolean venditaDiretta) {
		this.venditaDiretta.setValue(venditaDiretta);
	}

	public Boolean getVenditaDiretta() {	
		return venditaDiretta.getValue();
	}
	
	public GRHBoolean getGRHBooleanVenditaDiretta() {
		return venditaDiretta;
	}
	
	public void setAllevVigneti1(ElementoElenco allevVigneti1) { 	
		this.allevVigneti1 = allevVigneti1;
	}
	
	public ElementoElenco getAllevVigneti1() {
		return allevVigneti1;
	}
	
	/**
	 * Holds the share of allevVigneti1; the two fields are set separately, so a percentage can
	 * exist with a null training system and the other way round.
	 */
	public void setPercentualeAllevVigneti1(Double percentualeAllevVigneti1) {
		this.percentualeAllevVigneti1 = percentualeAllevVigneti1;
	}
	
	public Double getPercentualeAllevVigneti1() {
		return percentualeAllevVigneti1;
	}
	
	public void setAllevVigneti2(ElementoElenco allevVigneti2) { 
		this.allevVigneti2 = allevVigneti2;
	}
	
	public ElementoElenco getAllevVigneti2() {
		return allevVigneti2;
	}
	
	public void setPercentualeAllevVigneti2(Double percentualeAllevVigneti2) {
		this.percentualeAllevVigneti2 = percentualeAllevVigneti2;
	}
	
	public Double getPercentualeAllevVigneti2() {
		return percentualeAllevVigneti2;
	}
	
	public void setAllevVigneti3(ElementoElenco allevVigneti3) { 
		this.allevVigneti3 = allevVigneti3;
	}
	
	public ElementoElenco getAllevVigneti3() {
		return allevVigneti3;
	}
	
	public void setPercentualeAllevVigneti3(Double percentualeAllevVigneti3) {
		this.percentualeAllevVigneti3 = percentualeAllevVigneti3;
	}
	
	public Double getPercentualeAllevVigneti3() {
		return percentualeAllevVigneti3;
	}
	
	public void setAllevVigneti4(ElementoElenco allevVigneti4) { 
		this.allevVigneti4 = allevVigneti4;
	}
	
	public ElementoElenco getAllevVigneti4() {
		return allevVigneti4;
	}
	
	public void setPercentualeAllevVigneti4(Double percentualeAllevVigneti4) {
		this.percentualeAllevVigneti4 = percentualeAllevVigneti4;
	}
	
	public Double getPercentualeAllevVigneti4() {
		return percentualeAllevVigneti4;
	}
	
	/**
	 * Appends at the end of the Vector; adding the same entry twice stores it twice and increases
	 * getNumeroAltreProduzioni by two.
	 */
	public void aggiungiAltraProduzione(ElementoElenco altraProduzione) {
		altreProduzioni.addElement(altraProduzione);
	}
	
	/**
	 * Counts entries, duplicates included; it returns 0 on a new instance or after
	 * rimuoviTutteAltreProduzioni.
	 */
	public int getNumeroAltreProduzioni() {
		return altreProduzioni.size();
	}
	
	/**
	 * Returns the internal Vector itself, so additions or removals made by the caller change this
	 * Cantina's list and its count.
	 */
	public Vector<ElementoElenco> getAltreProduzioni() {
		return altreProduzioni;
	}
	
	/**
	 * Empties the existing Vector in place, so any reference earlier taken from getAltreProduzioni
	 * also becomes empty.
	 */
	public void rimuoviTutteAltreProduzioni() {
		altreProduzioni.clear();
	}

	public void setNumeroCeppiPerEttaro(ElementoElenco numeroCeppiPerEttaro) {
		this.numeroCeppiPerEttaro = numeroCeppiPerEttaro;
	}

	public ElementoElenco getNumeroCeppiPerEttaro() {	
		return numeroCeppiPerEttaro;
	}
	
	/**
	 * The visit-related flags below follow the same pattern as acquistoUve: Boolean in and out
	 * through the holder, plus a getter for the holder itself.
	 */
	public void setVisitatori(Boolean visitatori) {	
		this.visitatori.setValue(visitatori);
	}
	
	public Boolean getVisitatori() {	
		return visitatori.getValue();
	}
	
	public GRHBoolean getGRHBooleanVisitatori() {
		return visitatori;
	}
	
	public void setVisitaAppuntamento(Boolean visitaAppuntamento) {	
		this.visitaAppuntamento.setValue(visitaAppuntamento);
	}
	
	public Boolean getVisitaAppuntamento() {	
		return visitaAppuntamento.getValue();
	}
	
	public GRHBoolean getGRHBooleanVisitaAppuntamento() {
		return visitaAppuntamento;
	}
	
	public void setDescrizioneVisita(String descrizioneVisita) {
		this.descrizioneVisita = descrizioneVisita;
	}

	public String getDescrizioneVisita() {	
		return descrizioneVisita;
	}
	
	public void setBottiglie(ElementoElenco bottiglie) { 	
		this.bottiglie = bottiglie;
	}
	
	public ElementoElenco getBottiglie() {
		return bottiglie;
	}
	
	public void setVenditaOnline(Boolean venditaOnline) {	
		this.venditaOnline.setValue(venditaOnline);
	}
	
	public Boolean getVenditaOnline() {	
		return venditaOnline.getValue();
	}
	
	public GRHBoolean getGRHBooleanVenditaOnline() {
		return venditaOnline;
	}
	
	public void setComeRaggiungerla(String comeRaggiungerla) {
		this.comeRaggiungerla = comeRaggiungerla;
	}

	public String getComeRaggiungerla() {	
		return comeRaggiungerla;
	}
	
	/**
	 * stella and valutazione are plain Integers with no bounds, so any value, negative or null, is
	 * stored as given.
	 */
	public void setStella(Integer stella) {
		this.stella = stella;
	}

	public Integer getStella() {	
		return stella;
	}
	
	public void setOspitalitaTuristica(ElementoElenco ospitalitaTuristica) { 	
		this.ospitalitaTuristica = ospitalitaTuristica;
	}
	
	public ElementoElenco getOspitalitaTuristica() {
		return ospitalitaTuristica;
	}
	
	public Integer getValutazione() {
		return valutazione;
	}
	
	public void setValutazione(Integer valutazione) {
		this.valutazione = valutazione;
	}
	
	/**
	 * Updates the holder in place like the other flags, so a previously fetched GRHBoolean for
	 * this standard stays in step.
	 */
	public void setNormativaUNIISO14064(Boolean normativaUNIISO14064) {	
		this.normativaUNIISO14064.setValue(normativaUNIISO14064);
	}
	
	public Boolean getNormativaUNIISO14064() {	
		return normativaUNIISO14064.getValue();
	}
	
	public GRHBoolean getGRHBooleanNormativaUNIISO14064() {
		return normativaUNIISO14064;
	}
	
	public void setUtilizzaFontiRinnovabili(Boolean utilizzaFontiRinnovabili) {	
		this.utilizzaFontiRinnovabili.setValue(utilizzaFontiRinnovabili);
	}
	
	public Boolean getUtilizzaFontiRinnovabili() {	
		return utilizzaFontiRinnovabili.getValue();
	}
	
	public GRHBoolean getGRHBooleanUtilizzaFontiRinnovabili() {
		return utilizzaFontiRinnovabili;
	}

		public Integer getFontiRinnovabiliInPercentualeFabbisogno() {
		return fontiRinnovabiliInPercentualeFabbisogno;
	}

	public void setFontiRinnovabiliInPercentualeFabbisogno(Integer fontiRinnovabiliInPercentualeFabbisogno) {
		this.fontiRinnovabiliInPercentualeFabbisogno = fontiRinnovabiliInPercentualeFabbisogno;
	}

	/**
	 * From here on, each sustainability flag has three methods that share one GRHBoolean: the
	 * holder getter, a Boolean getter that reads it and a setter that writes into it.
	 */
	public GRHBoolean getGRHBooleanSostenibilitaApplicaMisure() {
		return sostenibilitaApplicaMisure;
	}
	
	public Boolean getSostenibilitaApplicaMisure() {
		return sostenibilitaApplicaMisure.getValue();
	}

	public void setSostenibilitaApplicaMisure(Boolean sostenibilitaApplicaMisure) {
		this.sostenibilitaApplicaMisure.setValue(sostenibilitaApplicaMisure);
	}

	public String getSostenibilitaQualiMisure() {
		return sostenibilitaQualiMisure;
	}

	/**
	 * Free text kept regardless of sostenibilitaApplicaMisure, so it can remain filled in after
	 * that flag is set to false.
	 */
	public void setSostenibilitaQualiMisure(String sostenibilitaQualiMisure) {
		this.sostenibilitaQualiMisure = sostenibilitaQualiMisure;
	}

	public GRHBoolean getGRHBooleanSostenibilitaPartecipaIndagine() {
		return sostenibilitaPartecipaIndagine;
	}
	
	public Boolean getSostenibilitaPartecipaIndagine() {
		return sostenibilitaPartecipaIndagine.getValue();
	}

	public void setSostenibilitaPartecipaIndagine(Boolean sostenibilitaPartecipaIndagine) {
		this.sostenibilitaPartecipaIndagine.setValue(sostenibilitaPartecipaIndagine);
	}

	public GRHBoolean getGRHBooleanSostenibilitaApplicaMisureStandard() {
		return sostenibilitaApplicaMisureStandard;
	}
	
	public Boolean getSostenibilitaApplicaMisureStandard() {
		return sostenibilitaApplicaMisureStandard.getValue();
	}

	public void setSostenibilitaApplicaMisureStandard(Boolean sostenibilitaApplicaMisureStandard) {
		this.sostenibilitaApplicaMisureStandard.setValue(sostenibilitaApplicaMisureStandard);
	}

	public GRHBoolean getGRHBooleanSostenibilitaEffettuaVerifiche() {
		return sostenibilitaEffettuaVerifiche;
	}
	
	public Boolean getSostenibilitaEffettuaVerifiche() {
		return sostenibilitaEffettuaVerifiche.getValue();
	}

	public void setSostenibilitaEffettuaVerifiche(Boolean sostenibilitaEffettuaVerifiche) {
		this.sostenibilitaEffettuaVerifiche.setValue(sostenibilitaEffettuaVerifiche);
	}

	public GRHBoolean getGRHBooleanSostenibilitaLivelloStudioAzienda() {
		return sostenibilitaLivelloStudioAzienda;
	}
	
	public Boolean getSostenibilitaLivelloStudioAzienda() {
		return sostenibilitaLivelloStudioAzienda.getValue();
	}

	public void setSostenibilitaLivelloStudioAzienda(Boolean sostenibilitaLivelloStudioAzienda) {
		this.sostenibilitaLivelloStudioAzienda.setValue(sostenibilitaLivelloStudioAzienda);
	}

	public GRHBoolean getGRHBooleanSostenibilitaLivelloStudioProdotto() {
		return sostenibilitaLivelloStudioProdotto;
	}
	
	public Boolean getSostenibilitaLivelloStudioProdotto() {
		return sostenibilitaLivelloStudioProdotto.getValue();
	}

	public void setSostenibilitaLivelloStudioProdotto(Boolean sostenibilitaLivelloStudioProdotto) {
		this.sostenibilitaLivelloStudioProdotto.setValue(sostenibilitaLivelloStudioProdotto);
	}

	public GRHBoolean getGRHBooleanSostenibilitaLivelloStudioFiliera() {
		return sostenibilitaLivelloStudioFiliera;
	}
	
	public Boolean getSostenibilitaLivelloStudioFiliera() {
		return sostenibilitaLivelloStudioFiliera.getValue();
	}

	public void setSostenibilitaLivelloStudioFiliera(Boolean sostenibilitaLivelloStudioFiliera) {
		this.sostenibilitaLivelloStudioFiliera.setValue(sostenibilitaLivelloStudioFiliera);
	}

	public GRHBoolean getGRHBooleanSostenibilitaDimensioneAmbientale() {
		return sostenibilitaDimensioneAmbientale;
	}
	
	public Boolean getSostenibilitaDimensioneAmbientale() {
		return sostenibilitaDimensioneAmbientale.getValue();
	}

	public void setSostenibilitaDimensioneAmbientale(Boolean sostenibilitaDimensioneAmbientale) {
		this.sostenibilitaDimensioneAmbientale.setValue(sostenibilitaDimensioneAmbientale);
	}

	public GRHBoolean getGRHBooleanSostenibilitaDimensioneEconomica() {
		return sostenibilitaDimensioneEconomica;
	}
	
	public Boolean getSostenibilitaDimensioneEconomica() {
		return sostenibilitaDimensioneEconomica.getValue();
	}

	public void setSostenibilitaDimensioneEconomica(Boolean sostenibilitaDimensioneEconomica) {
		this.sostenibilitaDimensioneEconomica.setValue(sostenibilitaDimensioneEconomica);
	}

	public GRHBoolean getGRHBooleanSostenibilitaDimensioneSociale() {
		return sostenibilitaDimensioneSociale;
	}
	
	public Boolean getSostenibilitaDimensioneSociale() {
		return sostenibilitaDimensioneSociale.getValue();
	}

	public void setSostenibilitaDimensioneSociale(Boolean sostenibilitaDimensioneSociale) {
		this.sostenibilitaDimensioneSociale.setValue(sostenibilitaDimensioneSociale);
	}

	public GRHBoolean getGRHBooleanSostenibilitaCertificata() {
		return sostenibilitaCertificata;
	}
	
	public Boolean getSostenibilitaCertificata() {
		return sostenibilitaCertificata.getValue();
	}

	public void setSostenibilitaCertificata(Boolean sostenibilitaCertificata) {
		this.sostenibilitaCertificata.setValue(sostenibilitaCertificata);
	}

	public String getSostenibilitaEnteCertificante() {
		return sostenibilitaEnteCertificante;
	}

	/**
	 * Stored without checking sostenibilitaCertificata; the name of the body and the flag are
	 * independent.
	 */
	public void setSostenibilitaEnteCertificante(String sostenibilitaEnteCertificante) {
		this.sostenibilitaEnteCertificante = sostenibilitaEnteCertificante;
	}

	public GRHBoolean getGRHBooleanSostenibilitaInfoEtichetta() {
		return sostenibilitaInfoEtichetta;
	}
	
	public Boolean getSostenibilitaInfoEtichetta() {
		return sostenibilitaInfoEtichetta.getValue();
	}

	public void setSostenibilitaInfoEtichetta(Boolean sostenibilitaInfoEtichetta) {
		this.sostenibilitaInfoEtichetta.setValue(sostenibilitaInfoEtichetta);
	}

	public GRHBoolean getGRHBooleanBiologicoPresente() {
		return biologicoPresente;
	}
	
	public Boolean getBiologicoPresente() {
		return biologicoPresente.getValue();
	}

	public void setBiologicoPresente(Boolean biologicoPresente) {
		this.biologicoPresente.setValue(biologicoPresente);
	}

	public GRHBoolean getGRHBooleanBiologicoCertificato() {
		return biologicoCertificato;
	}
	
	public Boolean getBiologicoCertificato() {
		return biologicoCertificato.getValue();
	}

	public void setBiologicoCertificato(Boolean biologicoCertificato) {
		this.biologicoCertificato.setValue(biologicoCertificato);
	}

	public String getBiologicoEnteCertificante() {
		return biologicoEnteCertificante;
	}

	public void setBiologicoEnteCertificante(String biologicoEnteCertificante) {
		this.biologicoEnteCertificante = biologicoEnteCertificante;
	}

	/**
	 * Conduzione and riconversione hectares are two separate Doubles; nothing relates them to each
	 * other or to the estate surface totals.
	 */
	public Double getBiologicoEttariConduzione() {
		return biologicoEttariConduzione;
	}

	public void setBiologicoEttariConduzione(Double biologicoEttariConduzione) {
		this.biologicoEttariConduzione = biologicoEttariConduzione;
	}

	public Double getBiologicoEttariRiconversione() {
		return biologicoEttariRiconversione;
	}

	public void setBiologicoEttariRiconversione(Double biologicoEttariRiconversione) {
		this.biologicoEttariRiconversione = biologicoEttariRiconversione;
	}

	public GRHBoolean getGRHBooleanBiodinamicoPresente() {
		return biodinamicoPresente;
	}
	
	public Boolean getBiodinamicoPresente() {
		return biodinamicoPresente.getValue();
	}

	public void setBiodinamicoPresente(Boolean biodinamicoPresente) {
		this.biodinamicoPresente.setValue(biodinamicoPresente);
	}

	public GRHBoolean getGRHBooleanBiodinamicoCertificato() {
		return biodinamicoCertificato;
	}
	
	public Boolean getBiodinamicoCertificato() {
		return biodinamicoCertificato.getValue();
	}

	public void setBiodinamicoCertificato(Boolean biodinamicoCertificato) {
		this.biodinamicoCertificato.setValue(biodinamicoCertificato);
	}

	public String getBiodinamicoEnteCertificante() {
		return biodinamicoEnteCertificante;
	}

	public void setBiodinamicoEnteCertificante(String biodinamicoEnteCertificante) {
		this.biodinamicoEnteCertificante = biodinamicoEnteCertificante;
	}

	public Double getBiodinamicoEttariConduzione() {
		return biodinamicoEttariConduzione;
	}

	public void setBiodinamicoEttariConduzione(Double biodinamicoEttariConduzione) {
		this.biodinamicoEttariConduzione = biodinamicoEttariConduzione;
	}

	public Double getBiodinamicoEttariRiconversione() {
		return biodinamicoEttariRiconversione;
	}

	public void setBiodinamicoEttariRiconversione(Double biodinamicoEttariRiconversione) {
		this.biodinamicoEttariRiconversione = biodinamicoEttariRiconversione;
	}

	/**
	 * numeroCamere and numeroCoperti start null and, like the other counts, accept any Integer
	 * without checks.
	 */
	public Integer getNumeroCamere() {
	  return numeroCamere;
	}

	public void setNumeroCamere(Integer numeroCamere) {
	  this.numeroCamere = numeroCamere;
	}

	public Integer getNumeroCoperti() {
		return numeroCoperti;
	}

	public void setNumeroCoperti(Integer numeroCoperti) {
		this.numeroCoperti = numeroCoperti;
	}
}
