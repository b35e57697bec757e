/*
 * Builds winery search criteria from the request through the registry-query base, using type
 * "Cantina". It can take a category id from a return parameter. It also overrides toString to list
 * the values of its inherited getters for inspection.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.geodata.GeoAreaQuery;

import javax.servlet.http.HttpServletRequest;

/**
 * La classe encapsula i parametri di ricerca sulle Cantine.
 */
public class CantinaQuery extends EntitaConAnagraficaQuery {

	private static final long serialVersionUID = 1L;

	public CantinaQuery(HttpServletRequest request, GeoAreaQuery geoAreaQuery) {
		super(request, "Cantina", "cantine", geoAreaQuery);
		// The guard keeps an absent parameter from calling setIdCategoria with null, so whatever
		// the base constructor set for the category stays in place.
		if(request.getParameter("rf_back_to_cantina_cm") != null) {
			setIdCategoria(request.getParameter("rf_back_to_cantina_cm"));
		}
	}

	@Override
	public String toString() {
		// Produces "CantinaQuery [getPrefissoNome()=..., ...]" by calling every listed getter in
		// turn. An exception from any one of them propagates out of toString. The super.toString()
		// output is nested inside the brackets, and getClass prints in the "class ..." form.
		return "CantinaQuery [getPrefissoNome()=" + getPrefissoNome()
				+ ", getRagioneSociale()=" + getRagioneSociale()
				+ ", getSedeLegale()=" + getSedeLegale()
				+ ", getPartitaIVACodiceFiscale()=" + getPartitaIVACodiceFiscale()
				+ ", getLocalita()=" + getLocalita() + ", getFrazione()="
				+ getFrazione() + ", getIndirizzo()=" + getIndirizzo()
				+ ", getCap()=" + getCap() + ", getComune()=" + getComune()
				+ ", getRiferimentoCartina()=" + getRiferimentoCartina()
				+ ", getGestioneDal()=" + getGestioneDal() + ", getZona()="
				+ getZona() + ", getUbicazioneGeografica()="
				+ getUbicazioneGeografica() + ", getPrefissoTel1()="
				+ getPrefissoTel1() + ", getNumeroTel1()=" + getNumeroTel1()
				+ ", getPrefissoTel2()=" + getPrefissoTel2()
				+ ", getNumeroTel2()=" + getNumeroTel2()
				+ ", getPrefissoTelFax()=" + getPrefissoTelFax()
				+ ", getNumeroTelFax()=" + getNumeroTelFax()
				+ ", getIndirizzoWeb()=" + getIndirizzoWeb()
				+ ", getVisualizzaWeb()=" + getVisualizzaWeb() + ", getEmail()="
				+ getEmail() + ", getNumeroVerdeTel()=" + getNumeroVerdeTel()
				+ ", getTipoGestioneAzienda()=" + getTipoGestioneAzienda()
				+ ", getTipoIndirizzo()=" + getTipoIndirizzo()
				+ ", getAltriCriteriProvincia()=" + getAltriCriteriProvincia()
				+ ", getAltriCriteriRegione()=" + getAltriCriteriRegione()
				+ ", getAltriCriteriNazione()=" + getAltriCriteriNazione()
				+ ", getEmailContatto()=" + getEmailContatto()
				+ ", getConsenteMailing()=" + getConsenteMailing()
				+ ", getConsenteMailTerzi()=" + getConsenteMailTerzi()
				+ ", getNoteRedazione()=" + getNoteRedazione()
				+ ", getGeoAreaQuery()=" + getGeoAreaQuery() + ", toString()="
				+ super.toString() + ", getNome()=" + getNome()
				+ ", getTipoEntita()=" + getTipoEntita() + ", getAssociati()="
				+ getAssociati() + ", getProdottoEditoriale()="
				+ getProdottoEditoriale() + ", getEsercente()=" + getEsercente()
				+ ", getProdottoEditorialeLetturaIspettori()="
				+ getProdottoEditorialeLetturaIspettori()
				+ ", getProdottiEditoriali()=" + getProdottiEditoriali()
				+ ", getIdCategoria()=" + getIdCategoria()
				+ ", getListaCategorie()=" + getListaCategorie()
				+ ", getTipoControllo()=" + getTipoControllo()
				+ ", isRicercaTotale()=" + isRicercaTotale()
				+ ", getIdIspettoreAssocia()=" + getIdIspettoreAssocia()
				+ ", isSovrascriviAssocia()=" + isSovrascriviAssocia()
				+ ", getParametri()=" + getParametri() + ", getPagina()="
				+ getPagina() + ", getOffset()=" + getOffset() + ", getOrder()="
				+ getOrder() + ", getFiltroLetteraIniziale()="
				+ getFiltroLetteraIniziale() + ", getUtenteLogin()="
				+ getUtenteLogin() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + "]";
	}
	
}
