/*
 * Gathers the cheese-specific search filters from an HTTP request, on top of the common entity
 * filters that EntitaQuery reads for the type label "Formaggio". The constructor first lets the
 * parent read the request, then copies thirty-four parameters prefixed "rf_formaggio_" into fields
 * through their setters. After construction, every field therefore reflects the request. Nothing
 * is trimmed, parsed or checked here, and a parameter missing from the request becomes null. The
 * getters let query-building code read each filter, and the setters let callers replace a value
 * afterwards.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

public class FormaggioQuery extends EntitaQuery {

  private String anno = null;
  /**
   * Read from its own parameter, separately from anno. The class stores both as given and never
   * compares or reconciles them.
   */
  private String senzaAnno = null;
  /**
   * Filled from rf_formaggio_id_negozio rather than from a parameter named after the field, so
   * renaming the form field means editing the constructor, not this declaration.
   */
  private String negozio = null;
  /**
   * Filled from rf_formaggio_id_denominazione, another case where the request name differs from
   * the field name.
   */
  private String denominazioneProdotto = null;
  private String areaProduzione = null;
  /**
   * igp and dop come from separate parameters, rf_formaggio_igp and rf_formaggio_dop. Neither
   * setter reads or changes the other, so both may be set, or neither.
   */
  private String igp = null;
  private String dop = null;
  private String riconoscimentoLegislativo = null;
  private String produzione = null;
  /**
   * The three milk-processing fields read parameters prefixed rf_formaggio_lavorazione_, without
   * "latte". For example, lavorazioneLatteOrigine comes from rf_formaggio_lavorazione_origine.
   */
  private String lavorazioneLatteOrigine = null;
  private String lavorazioneLatteScrematura = null;
  private String lavorazioneLatteTrattamentoTermico = null;
  /**
   * The five process fields map to parameters shortened to rf_formaggio_proc_lav_, for example
   * rf_formaggio_proc_lav_cottura for processoLavorazioneCottura.
   */
  private String processoLavorazioneTipoFermenti = null;
  private String processoLavorazioneTipoCaglio = null;
  private String processoLavorazionePressatura = null;
  private String processoLavorazioneCottura = null;
  private String processoLavorazioneAffumicatura = null;
  /**
   * The two production-period fields read the shortened names rf_formaggio_periodo_prod_data and
   * rf_formaggio_periodo_prod_stagione.
   */
  private String periodoProduzioneData = null;
  private String periodoProduzioneStagione = null;
  private String stagionaturaDurata = null;
  private String stagionaturaPeriodo = null;
  /**
   * Starts as the empty string, unlike most fields. The constructor's setter call replaces it with
   * the raw request value, so after construction it is null whenever
   * rf_formaggio_stagionatura_modalita_specifiche is absent.
   */
  private String stagionaturaModalitaSpecifiche = "";
  /**
   * Dimension and weight also start empty, but the same applies: the constructor overwrites both
   * with whatever getParameter returns, null included.
   */
  private String strutturaFormaDimensione = "";
  private String strutturaFormaPeso = "";
  private String strutturaFormaColoreCrosta = null;
  private String strutturaFormaCaratteristicheCrosta = null;
  private String tipoPastaColore = null;
  private String tipoPastaConsistenza = null;
  private String tipoPastaOcchiatura = null;
  private String tipoPastaCaratteristiche = null;
  /**
   * The two sensory-analysis fields start empty as well, and lose that value when the constructor
   * runs their setters.
   */
  private String analisiSensorialeProfumo = "";
  private String analisiSensorialeSapore = "";
  /**
   * This field and the next match the "Anno Val." and "Valore Val." columns that
   * FormaggioRisultatoQuery shows for each result.
   */
  private String annoValutazione = null;
  private String valoreValutazione = null;

  public FormaggioQuery( HttpServletRequest request ) {
    // The parent constructor runs first with the type label, so the shared entity filters are read
    // before the cheese filters below. Field initializers run after it returns and before the
    // setter calls, which then overwrite every initial value.
    super(request, "Formaggio");

    // Each line copies one request parameter unchanged. getParameter returns null for an absent
    // name and the first value for a repeated one, so a multi-valued form field keeps only its
    // first entry. For example, "rf_formaggio_anno=2019&rf_formaggio_anno=2020" stores "2019".
    setAnno(request.getParameter("rf_formaggio_anno"));
    setSenzaAnno(request.getParameter("rf_formaggio_senza_anno"));
    setNegozio(request.getParameter("rf_formaggio_id_negozio"));
    setDenominazioneProdotto(request.getParameter("rf_formaggio_id_denominazione"));
    setAreaProduzione(request.getParameter("rf_formaggio_area_produzione"));
    setIgp(request.getParameter("rf_formaggio_igp"));
    setDop(request.getParameter("rf_formaggio_dop"));
    setRiconoscimentoLegislativo(request.getParameter("rf_formaggio_riconoscimento_legislativo"));
    setProduzione(request.getParameter("rf_formaggio_produzione"));
    setLavorazioneLatteOrigine(request.getParameter("rf_formaggio_lavorazione_origine"));
    setLavorazioneLatteScrematura(request.getParameter("rf_formaggio_lavorazione_scrematura"));
    setLavorazioneLatteTrattamentoTermico(request.getParameter("rf_formaggio_lavorazione_trattamento_termico"));
    setProcessoLavorazioneTipoFermenti(request.getParameter("rf_formaggio_proc_lav_tipo_fermenti"));
    setProcessoLavorazioneTipoCaglio(request.getParameter("rf_formaggio_proc_lav_tipo_caglio"));
    setProcessoLavorazionePressatura(request.getParameter("rf_formaggio_proc_lav_pressatura"));
    setProcessoLavorazioneCottura(request.getParameter("rf_formaggio_proc_lav_cottura"));
    setProcessoLavorazioneAffumicatura(request.getParameter("rf_formaggio_proc_lav_affumicatura"));
    setPeriodoProduzioneData(request.getParameter("rf_formaggio_periodo_prod_data"));
    setPeriodoProduzioneStagione(request.getParameter("rf_formaggio_periodo_prod_stagione"));
    setStagionaturaDurata(request.getParameter("rf_formaggio_stagionatura_durata"));
    setStagionaturaPeriodo(request.getParameter("rf_formaggio_stagionatura_periodo"));
    setStagionaturaModalitaSpecifiche(request.getParameter("rf_formaggio_stagionatura_modalita_specifiche"));
    setStrutturaFormaDimensione(request.getParameter("rf_formaggio_struttura_dimensione"));
    setStrutturaFormaPeso(request.getParameter("rf_formaggio_struttura_peso"));
    setStrutturaFormaColoreCrosta(request.getParameter("rf_formaggio_struttura_colore_crosta"));
    setStrutturaFormaCaratteristicheCrosta(request.getParameter("rf_formaggio_struttura_caratteristiche_crosta"));
    setTipoPastaColore(request.getParameter("rf_formaggio_tipo_pasta_colore"));
    setTipoPastaConsistenza(request.getParameter("rf_formaggio_tipo_pasta_consistenza"));
    setTipoPastaOcchiatura(request.getParameter("rf_formaggio_tipo_pasta_occhiatura"));
    setTipoPastaCaratteristiche(request.getParameter("rf_formaggio_tipo_pasta_caratteristiche"));
    setAnalisiSensorialeProfumo(request.getParameter("rf_formaggio_analisi_sens_profumo"));
    setAnalisiSensorialeSapore(request.getParameter("rf_formaggio_analisi_sens_sapore"));
    setAnnoValutazione(request.getParameter("rf_formaggio_anno_valutazione"));
    setValoreValutazione(request.getParameter("rf_formaggio_valore_valutazione"));
  }

  /**
   * Setters store the reference exactly as passed and getters return it with no defaulting, so
   * null or blank input reaches the query code as is.
   */
  public void setAnno( String anno ) {
    this.anno = anno;
  }

  public String getAnno() {
    return this.anno;
  }

  public void setSenzaAnno( String senzaAnno ) {
    this.senzaAnno = senzaAnno;
  }

  public String getSenzaAnno() {
    return this.senzaAnno;
  }

  /**
   * This getter and setNegozio further down act on the same field. The getters and setters in this
   * class do not follow a single order.
   */
  public String getNegozio() {
    return this.negozio;
  }

  public String getDenominazioneProdotto() {
    return this.denominazioneProdotto;
  }

  public void setDenominazioneProdotto( String denominazioneProdotto ) {
    this.denominazioneProdotto = denominazioneProdotto;
  }

  public String getAreaProduzione() {
    return this.areaProduzione;
  }

  public void setAreaProduzione( String areaProduzione ) {
    this.areaProduzione = areaProduzione;
  }

  public String getIgp() {
    return this.igp;
  }

  public void setIgp( String igp ) {
    this.igp = igp;
  }

  public String getDop() {
    return this.dop;
  }

  public void setDop( String dop ) {
    this.dop = dop;
  }

  public void setNegozio( String negozio ) {
    this.negozio = negozio;
  }

  public String getRiconoscimentoLegislativo() {
    return this.riconoscimentoLegislativo;
  }

  public void setRiconoscimentoLegislativo( String riconoscimentoLegislativo ) {
    this.riconoscimentoLegislativo = riconoscimentoLegislativo;
  }

  public String getProduzione() {
    return this.produzione;
  }

  public void setProduzione( String produzione ) {
    this.produzione = produzione;
  }

  public String getLavorazioneLatteOrigine() {
    return this.lavorazioneLatteOrigine;
  }

  public void setLavorazioneLatteOrigine( String lavorazioneLatteOrigine ) {
    this.lavorazioneLatteOrigine = lavorazioneLatteOrigine;
  }

  public String getLavorazioneLatteScrematura() {
    return this.lavorazioneLatteScrematura;
  }

  public void setLavorazioneLatteScrematura( String lavorazioneLatteScrematura ) {
    this.lavorazioneLatteScrematura = lavorazioneLatteScrematura;
  }

  public String getLavorazioneLatteTrattamentoTermico() {
    return this.lavorazioneLatteTrattamentoTermico;
  }

  public void setLavorazioneLatteTrattamentoTermico( String lavorazioneLatteTrattamentoTermico ) {
    this.lavorazioneLatteTrattamentoTermico = lavorazioneLatteTrattamentoTermico;
  }

  public String getProcessoLavorazioneTipoFermenti() {
    return this.processoLavorazioneTipoFermenti;
  }

  public void setProcessoLavorazioneTipoFermenti( String processoLavorazioneTipoFermenti ) {
    this.processoLavorazioneTipoFermenti = processoLavorazioneTipoFermenti;
  }

  public String getProcessoLavorazioneTipoCaglio() {
    return this.processoLavorazioneTipoCaglio;
  }

  public void setProcessoLavorazioneTipoCaglio( String processoLavorazioneTipoCaglio ) {
    this.processoLavorazioneTipoCaglio = processoLavorazioneTipoCaglio;
  }

  public String getProcessoLavorazionePressatura() {
    return this.processoLavorazionePressatura;
  }

  public void setProcessoLavorazionePressatura( String processoLavorazionePressatura ) {
    this.processoLavorazionePressatura = processoLavorazionePressatura;
  }

  public String getProcessoLavorazioneCottura() {
    return this.processoLavorazioneCottura;
  }

  public void setProcessoLavorazioneCottura( String processoLavorazioneCottura ) {
    this.processoLavorazioneCottura = processoLavorazioneCottura;
  }

  public String getProcessoLavorazioneAffumicatura() {
    return this.processoLavorazioneAffumicatura;
  }

  public void setProcessoLavorazioneAffumicatura( String processoLavorazioneAffumicatura ) {
    this.processoLavorazioneAffumicatura = processoLavorazioneAffumicatura;
  }

  public String getPeriodoProduzioneData() {
    return this.periodoProduzioneData;
  }

  public void setPeriodoProduzioneData( String periodoProduzioneData ) {
    this.periodoProduzioneData = periodoProduzioneData;
  }

  public String getPeriodoProduzioneStagione() {
    return this.periodoProduzioneStagione;
  }

  public void setPeriodoProduzioneStagione( String periodoProduzioneStagione ) {
    this.periodoProduzioneStagione = periodoProduzioneStagione;
  }

  public String getStagionaturaDurata() {
    return this.stagionaturaDurata;
  }

  public void setStagionaturaDurata( String stagionaturaDurata ) {
    this.stagionaturaDurata = stagionaturaDurata;
  }

  public String getStagionaturaPeriodo() {
    return this.stagionaturaPeriodo;
  }

  public void setStagionaturaPeriodo( String stagionaturaPeriodo ) {
    this.stagionaturaPeriodo = stagionaturaPeriodo;
  }

  /**
   * After construction this returns null, not the empty initial value, when the parameter was
   * missing. A caller reading this or the other empty-default fields must handle both null and "".
   */
  public String getStagionaturaModalitaSpecifiche() {
    return this.stagionaturaModalitaSpecifiche;
  }

  public void setStagionaturaModalitaSpecifiche( String stagionaturaModalitaSpecifiche ) {
    this.stagionaturaModalitaSpecifiche = stagionaturaModalitaSpecifiche;
  }

  /**
   * Returns the raw posted text. No unit or number format is applied, so "30x10" and "30 x 10"
   * reach callers as distinct strings.
   */
  public String getStrutturaFormaDimensione() {
    return this.strutturaFormaDimensione;
  }

  public void setStrutturaFormaDimensione( String strutturaFormaDimensione ) {
    this.strutturaFormaDimensione = strutturaFormaDimensione;
  }

  public String getStrutturaFormaPeso() {
    return this.strutturaFormaPeso;
  }

  public void setStrutturaFormaPeso( String strutturaFormaPeso ) {
    this.strutturaFormaPeso = strutturaFormaPeso;
  }

  public String getStrutturaFormaColoreCrosta() {
    return this.strutturaFormaColoreCrosta;
  }

  public void setStrutturaFormaColoreCrosta( String strutturaFormaColoreCrosta ) {
    this.strutturaFormaColoreCrosta = strutturaFormaColoreCrosta;
  }

  public String getStrutturaFormaCaratteristicheCrosta() {
    return this.strutturaFormaCaratteristicheCrosta;
  }

  public void setStrutturaFormaCaratteristicheCrosta( String strutturaFormaCaratteristicheCrosta ) {
    this.strutturaFormaCaratteristicheCrosta = strutturaFormaCaratteristicheCrosta;
  }

  public String getTipoPastaColore() {
    return this.tipoPastaColore;
  }

  public void setTipoPastaColore( String tipoPastaColore ) {
    this.tipoPastaColore = tipoPastaColore;
  }

  public String getTipoPastaConsistenza() {
    return this.tipoPastaConsistenza;
  }

  public void setTipoPastaConsistenza( String tipoPastaConsistenza ) {
    this.tipoPastaConsistenza = tipoPastaConsistenza;
  }

  public String getTipoPastaOcchiatura() {
    return this.tipoPastaOcchiatura;
  }

  public void setTipoPastaOcchiatura( String tipoPastaOcchiatura ) {
    this.tipoPastaOcchiatura = tipoPastaOcchiatura;
  }

  public String getTipoPastaCaratteristiche() {
    return this.tipoPastaCaratteristiche;
  }

  public void setTipoPastaCaratteristiche( String tipoPastaCaratteristiche ) {
    this.tipoPastaCaratteristiche = tipoPastaCaratteristiche;
  }

  /**
   * Like profumo, sapore keeps its empty default only until the constructor's setter call. With a
   * request lacking the parameter, both getters return null.
   */
  public String getAnalisiSensorialeProfumo() {
    return this.analisiSensorialeProfumo;
  }

  public void setAnalisiSensorialeProfumo( String analisiSensorialeProfumo ) {
    this.analisiSensorialeProfumo = analisiSensorialeProfumo;
  }

  public String getAnalisiSensorialeSapore() {
    return this.analisiSensorialeSapore;
  }

  public void setAnalisiSensorialeSapore( String analisiSensorialeSapore ) {
    this.analisiSensorialeSapore = analisiSensorialeSapore;
  }

  /**
   * Returns the raw request value of rf_formaggio_anno_valutazione, or whatever a later setter
   * call stored.
   */
  public String getAnnoValutazione() {
    return annoValutazione;
  }

  public void setAnnoValutazione( String annoValutazione ) {
    this.annoValutazione = annoValutazione;
  }

  public String getValoreValutazione() {
    return valoreValutazione;
  }

  public void setValoreValutazione( String valoreValutazione ) {
    this.valoreValutazione = valoreValutazione;
  }

}
