/*
 * Binds the Formaggio fields of a form request on top of the shared entity fields. The public
 * build runs EntitaBuilder.build on the same object first, so id, holidays, relations and the
 * other common sections are set. buildDati then copies thirty-four values: strings, flags, list
 * entries through getElementoElenco, references, a date and two integers. Every read in buildDati
 * sits in one try block, so any exception there reaches callers as CFCException.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Formaggio;

import javax.servlet.http.HttpServletRequest;

/**
 * Extends EntitaBuilder directly, not EntitaConAnagraficaBuilder, so no address, contact or
 * geolocation fields are read for a Formaggio.
 */
public class FormaggioBuilder extends EntitaBuilder {
	/**
	 * Popola il formaggio con i dati della request.
	 * @param formaggio 
	 * @param request 
	 * @throws CFCException 
	 */
	public void build(Formaggio formaggio, HttpServletRequest request) throws CFCException  {
		// The shared entity sections are bound first, and buildDati then sets the Formaggio fields
		// on the same object.
		super.build(formaggio, request);
		
		buildDati(formaggio, request);
	}
	
	private void buildDati(Formaggio formaggio, HttpServletRequest request) throws CFCException  {
		// One try covers every read, so the first exception from any field stops the remaining
		// reads and is rethrown as CFCException. Fields already set before it stay on the object.
		try {
		// The year is kept as text, while the evaluation year further down is read through
		// getInteger. senzaAnno is a separate flag and is not checked against the year here.
		formaggio.setAnno(getString(request, "f_formaggio_anno"));
		formaggio.setSenzaAnno(getPrimitiveBoolean(request, "f_formaggio_senza_anno"));
			
		formaggio.setNegozio(getEntitaRef(request, "f_formaggio_id_negozio"));
		// The shop and the product denomination are bound as references through their own getters
		// rather than as list entries.
		formaggio.setDenominazioneProdotto(getDenominazioneProdotto(request, "f_formaggio_id_denominazione"));
		
		formaggio.setAreaDiProduzione(getString(request, "f_formaggio_area_produzione"));
		formaggio.setIgp(getBoolean(request, "f_formaggio_igp"));
		formaggio.setDop(getBoolean(request, "f_formaggio_dop"));
		
		formaggio.setRiconoscimentoLegislativo(getElementoElenco(request, "f_formaggio_riconoscimento_legislativo"));
		formaggio.setProduzione(getElementoElenco(request, "f_formaggio_produzione"));
		
		formaggio.setLavorazioneLatteOrigine(getElementoElenco(request, "f_formaggio_lavorazione_origine"));
		formaggio.setLavorazioneLatteScrematura(getElementoElenco(request, "f_formaggio_lavorazione_scrematura"));
		formaggio.setLavorazioneLatteTrattamentoTermico(getElementoElenco(request, "f_formaggio_lavorazione_trattamento_termico"));
		
		formaggio.setProcessoLavorazioneTipoFermenti(getElementoElenco(request, "f_formaggio_proc_lav_tipo_fermenti"));
		formaggio.setProcessoLavorazioneTipoCaglio(getElementoElenco(request, "f_formaggio_proc_lav_tipo_caglio"));
		formaggio.setProcessoLavorazionePressatura(getElementoElenco(request, "f_formaggio_proc_lav_pressatura"));
		formaggio.setProcessoLavorazioneCottura(getElementoElenco(request, "f_formaggio_proc_lav_cottura"));
		formaggio.setProcessoLavorazioneAffumicatura(getElementoElenco(request, "f_formaggio_proc_lav_affumicatura"));
		
		// The production date and the production season are read independently, so the form may
		// send either, both or neither.
		formaggio.setPeriodoProduzioneData(getDate(request, "f_formaggio_periodo_prod_data"));
		formaggio.setPeriodoProduzioneStagione(getElementoElenco(request, "f_formaggio_periodo_prod_stagione"));
		
		// The ripening duration is an Integer from getInteger, and its unit-like companion is a
		// separate list entry read on the next line.
		formaggio.setStagionaturaDurata(getInteger(request, "f_formaggio_stagionatura_durata"));
		formaggio.setStagionaturaPeriodo(getElementoElenco(request, "f_formaggio_stagionatura_periodo"));
		formaggio.setStagionaturaModalitaSpecifiche(getString(request, "f_formaggio_stagionatura_modalita_specifiche"));
		
		formaggio.setStrutturaFormaDimensione(getString(request, "f_formaggio_struttura_dimensione"));
		formaggio.setStrutturaFormaPeso(getString(request, "f_formaggio_struttura_peso"));
		formaggio.setStrutturaFormaColoreCrosta(getElementoElenco(request, "f_formaggio_struttura_colore_crosta"));
		formaggio.setStrutturaFormaCaratteristicheCrosta(getElementoElenco(request, "f_formaggio_struttura_caratteristiche_crosta"));
		
		formaggio.setTipoPastaColore(getElementoElenco(request, "f_formaggio_tipo_pasta_colore"));
		formaggio.setTipoPastaConsistenza(getElementoElenco(request, "f_formaggio_tipo_pasta_consistenza"));
		formaggio.setTipoPastaOcchiatura(getElementoElenco(request, "f_formaggio_tipo_pasta_occhiatura"));
		formaggio.setTipoPastaCaratteristiche(getElementoElenco(request, "f_formaggio_tipo_pasta_caratteristiche"));
		
		formaggio.setAnalisiSensorialeProfumo(getString(request, "f_formaggio_analisi_sens_profumo"));
		formaggio.setAnalisiSensorialeSapore(getString(request, "f_formaggio_analisi_sens_sapore"));
		
		// The evaluation year is numeric while the evaluation value stays a string.
		formaggio.setAnnoValutazione(getInteger(request, "f_formaggio_anno_valutazione"));
		formaggio.setValoreValutazione(getString(request, "f_formaggio_valore_valutazione"));
		} catch (Exception e) {
			throw new CFCException(e);
		}
	}
}
