/*
 * Holds the data of an olive-oil product entity: year, producing company, denomination, evaluation
 * results, up to five base cultivars with percentages, price data, production volume, descriptive
 * texts, and analysis flags with their measured values. The constructor tags each new instance
 * with the entity type "Olio". Yes/no values sit in GRHBoolean holders created with the object;
 * plain accessors pass Boolean values through them, and the getGRHBoolean accessors return the
 * holder itself. toString builds a display label from the inherited name and, when one is set, the
 * company's name.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

public class Olio extends Entita {


	/**
	 * The year is kept as a string next to a separate senzaAnno flag; the two are stored
	 * independently, and setting one leaves the other unchanged.
	 */
	private String anno = null;
	private boolean senzaAnno = false;
	/**
	 * Producing company as an EntitaRef; toString reads its name only when this is not null.
	 */
	private EntitaRef aziendaOlearia = null;
	private DenominazioneProdotto denominazioneProdotto = null;
	
	/**
	 * Evaluation data uses nullable Integers, so "not set" stays distinct from zero.
	 */
	private Integer annoValutazione = null;
	private Integer punteggio = null;
	private GRHBoolean rapportoQP = new GRHBoolean();
	private Integer numeroFoglie = null;
	
	/**
	 * Five fixed cultivar slots, each paired with a percentage. Values are stored as given, with
	 * no range check and no link between the percentages, so 60, 30 and 10 or any other set can be
	 * stored.
	 */
	private EntitaRef cultivarBase1 = null;
	private Double percCultivarBase1 = null;
	private EntitaRef cultivarBase2 = null;
	private Double percCultivarBase2 = null;
	private EntitaRef cultivarBase3 = null;
	private Double percCultivarBase3 = null;
	private EntitaRef cultivarBase4 = null;
	private Double percCultivarBase4 = null;
	private EntitaRef cultivarBase5 = null;
	private Double percCultivarBase5 = null;
	
	/**
	 * Price data: a lookup price band, two nullable amounts, and a senzaPrezzo flag that is set
	 * separately from them.
	 */
	private ElementoElenco fasciaPrezzo = null;
	private Double prezzo = null;
	private Double prezzoPubblico = null;
	private boolean senzaPrezzo = false;
	
	private Double produzioneAnnua = null;
	private ElementoElenco fruttato = null;
	
	private String testoAbbinamento = "";
	private String testoProdotto = "";
	
	/**
	 * Each analysis pairs a GRHBoolean flag with a nullable numeric value; the two are set
	 * separately, and the code does not tie the value to the flag.
	 */
	private GRHBoolean acidita = new GRHBoolean();
	private Double aciditaValore = null;
	private GRHBoolean perossidi = new GRHBoolean();
	private Double perossidiValore = null;
	private GRHBoolean biofenoli = new GRHBoolean();
	private Double biofenoliValore = null;
	
	private GRHBoolean bio = new GRHBoolean();
	
	/**
	 * The implicit parent no-argument constructor runs first, then setTipoEntita records the type
	 * as "Olio".
	 */
	public Olio()	{
		setTipoEntita("Olio");
	}
	
	public void setAnno(String anno)
	{
		this.anno  = anno;
	}
	
	public String getAnno()
	{
		return this.anno;
	}

	/**
	 * A primitive flag, so it starts false and cannot be null, unlike the Boolean values held in
	 * GRHBoolean.
	 */
	public void setSenzaAnno(boolean senzaAnno) {
		this.senzaAnno = senzaAnno;
	}
	
	public boolean isSenzaAnno() {
		return this.senzaAnno;
	}
	
	public EntitaRef getAziendaOlearia()
	{
		return this.aziendaOlearia;
	}
	
	public void setAziendaOlearia(EntitaRef aziendaOlearia)
	{
		this.aziendaOlearia  = aziendaOlearia;
	}

	public DenominazioneProdotto getDenominazioneProdotto()
	{
		return this.denominazioneProdotto;
	}
	
	public void setDenominazioneProdotto(DenominazioneProdotto denominazioneProdotto)
	{
		this.denominazioneProdotto = denominazioneProdotto;
	}
	
	public EntitaRef getCultivarBase1()
	{
		return this.cultivarBase1;
	}
	
	public void setCultivarBase1(EntitaRef cultivarBase1)
	{
		this.cultivarBase1 = cultivarBase1;
	}
	
	/**
	 * Returns null when unset, so unboxing the result into a double without a check throws
	 * NullPointerException; the same holds for the other percentage getters.
	 */
	public Double getPercCultivarBase1()
	{
		return this.percCultivarBase1;
	}
	
	public void setPercCultivarBase1(Double perc)
	{
		this.percCultivarBase1 = perc;
	}
	
	public EntitaRef getCultivarBase2()
	{
		return this.cultivarBase2;
	}
	
	public void setCultivarBase2(EntitaRef cultivarBase2)
	{
		this.cultivarBase2 = cultivarBase2;
	}
	
	public Double getPercCultivarBase2()
	{
		return this.percCultivarBase2;
	}
	
	public void setPercCultivarBase2(Double perc)
	{
		this.percCultivarBase2 = perc;
	}

	public EntitaRef getCultivarBase3()
	{
		return this.cultivarBase3;
	}
	
	public void setCultivarBase3(EntitaRef cultivarBase3)
	{
		this.cultivarBase3 = cultivarBase3;
	}
	
	public Double getPercCultivarBase3()
	{
		return this.percCultivarBase3;
	}
	
	public void setPercCultivarBase3(Double perc)
	{
		this.percCultivarBase3 = perc;
	}
	
	public EntitaRef getCultivarBase4()
	{
		return this.cultivarBase4;
	}

	public void setCultivarBase4(EntitaRef cultivarBase4)
	{
		this.cultivarBase4 = cultivarBase4;
	}
	
	public Double getPercCultivarBase4()
	{
		return this.percCultivarBase4;
	}

	public void setPercCultivarBase4(Double perc)
	{
		this.percCultivarBase4 = perc;
	}
	
	public EntitaRef getCultivarBase5()
	{
		return this.cultivarBase5;	
	}

	public void setCultivarBase5(EntitaRef cultivarBase5)
	{
		this.cultivarBase5 = cultivarBase5;
	}
	
	public Double getPercCultivarBase5()
	{
		return this.percCultivarBase5;
	}

	public void setPercCultivarBase5(Double perc)
	{
		this.percCultivarBase5 = perc;
	}

	public Double getProduzioneAnnua()
	{
		return this.produzioneAnnua ;
	}

	public void setProduzioneAnnua(Double produzioneAnnua)
	{
		this.produzioneAnnua  = produzioneAnnua;
	}
	

	public ElementoElenco getFasciaPrezzo()
	{
		return this.fasciaPrezzo ;
	}

	public void setFasciaPrezzo(ElementoElenco fascia)
	{
		this.fasciaPrezzo  = fascia;
	}
	
	public ElementoElenco getFruttato()
	{
		return this.fruttato ;
	}

	public void setFruttato(ElementoElenco Fruttato)
	{
		this.fruttato  = Fruttato;
	}
	
	

	public String getTestoAbbinamento()
	{
		return this.testoAbbinamento;
	}

	public void setTestoAbbinamento(String testoAbbinamento)
	{
		this.testoAbbinamento  = testoAbbinamento;
	}
	
	public String getTestoProdotto()
	{
		return this.testoProdotto;
	}

	public void setTestoProdotto(String testoProdotto)
	{
		this.testoProdotto  = testoProdotto;
	}
	

	
	public Boolean getAcidita() {
		return this.acidita.getValue();
	}
	
	/**
	 * Writes into the existing holder, so a holder obtained earlier from getGRHBooleanAcidita
	 * reflects the new value.
	 */
	public void setAcidita(Boolean acidita) {
		this.acidita.setValue(acidita);
	}
	
	/**
	 * Returns the live holder; a value set through it is what getAcidita then returns. The other
	 * getGRHBoolean accessors here work the same way.
	 */
	public GRHBoolean getGRHBooleanAcidita(){
		return this.acidita;
	}
	
	public Double getAciditaValore() {
		return aciditaValore;
	}

	public void setAciditaValore(Double aciditaValore) {
		this.aciditaValore = aciditaValore;
	}

	public Boolean getPerossidi() {
		return perossidi.getValue();
	}
	
	public void setPerossidi(Boolean perossidi) {
		this.perossidi.setValue(perossidi);
	}
	
	public GRHBoolean getGRHBooleanPerossidi(){
		return this.perossidi;
	}

	public Double getPerossidiValore() {
		return perossidiValore;
	}

	public void setPerossidiValore(Double perossidiValore) {
		this.perossidiValore = perossidiValore;
	}

	public Boolean getBiofenoli() {
		return biofenoli.getValue();
	}
	
	public void setBiofenoli(Boolean biofenoli) {
		this.biofenoli.setValue(biofenoli);
	}
	
	public GRHBoolean getGRHBooleanBiofenoli(){
		return this.biofenoli;
	}

	public Double getBiofenoliValore() {
		return biofenoliValore;
	}

	public void setBiofenoliValore(Double biofenoliValore) {
		this.biofenoliValore = biofenoliValore;
	}
	
	public Boolean getBio() {
		return bio.getValue();
	}
	
	public void setBio(Boolean bio) {
			this.bio.setValue(bio);
	}
	
	public GRHBoolean getGRHBooleanBio(){
		return this.bio;
	}
	
	/**
	 * The label is built from the inherited name plus the company name when one exists.
	 */
	@Override
    public String toString() {
        // With name "Alfa" and company name "Beta", the result is "Alfa (Azienda: Beta)"; with no
        // company, it is the name alone.
        String str = getNome();
        // If getNome returns null, concatenation turns it into the text "null" when a company is
        // present; without a company, null is returned as it is.
        if (getAziendaOlearia() != null)
            str = str + " (Azienda: " + getAziendaOlearia().getNome() + ")";
        return str;
    }

	public Integer getAnnoValutazione() {
		return annoValutazione;
	}

	public void setAnnoValutazione(Integer annoValutazione) {
		this.annoValutazione = annoValutazione;
	}
	
	public Integer getPunteggio() {
		return punteggio;
	}

	public void setPunteggio(Integer punteggio) {
		this.punteggio = punteggio;
	}
	
	public Boolean getRapportoQP() {
		return this.rapportoQP.getValue();
	}

	/**
	 * The parameter is written into the existing rapportoQP holder, so getGRHBooleanRapportoQP
	 * callers see the new value.
	 */
	public void setRapportoQP(Boolean rapportoQualitaPrezzo) {
		this.rapportoQP.setValue(rapportoQualitaPrezzo);
	}
	
	public GRHBoolean getGRHBooleanRapportoQP() {
		return this.rapportoQP;
	}
	
	public Integer getNumeroFoglie() {
		return numeroFoglie;
	}

	public void setNumeroFoglie(Integer numeroFoglie) {
		this.numeroFoglie = numeroFoglie;
	}
	
	public Double getPrezzo() {
		return prezzo;
	}

	public void setPrezzo(Double prezzo) {
		this.prezzo = prezzo;
	}
	
	public Double getPrezzoPubblico() {
		return prezzoPubblico;
	}

	public void setPrezzoPubblico(Double prezzoPubblico) {
		this.prezzoPubblico = prezzoPubblico;
	}
	
	/**
	 * Reports only the flag; it does not look at prezzo or prezzoPubblico, so true can coexist
	 * with stored amounts.
	 */
	public boolean isSenzaPrezzo() {
		return this.senzaPrezzo;
	}

	public void setSenzaPrezzo(boolean senzaPrezzo) {
		this.senzaPrezzo = senzaPrezzo;
	}
	
}
