/*
 * Extends the entity form binding with company, address, contact, mailing-consent, export-share,
 * geolocation and export-country fields. build(EntitaConAnagrafica, ...) overloads the parent's
 * build and first runs EntitaBuilder.build on the same object, so every common section is filled
 * before these fields. Two helpers handle the parts that need logic. Geolocation clears
 * coordinates when it is disabled, and export countries are put back in numeric order before being
 * added.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.EntitaConAnagrafica;
import it.calvirio.grh.business.tabelle.ElementoElenco;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * Classe EntitaConAnagraficaBuilder
 * </p>
 * 
 */
public class EntitaConAnagraficaBuilder extends EntitaBuilder {
	/**
	 * This overloads build rather than overriding it, since the parameter type differs.
	 * super.build therefore resolves to the Entita version.
	 */
	protected void build(EntitaConAnagrafica entita, HttpServletRequest request)	throws CFCException {
		super.build(entita, request);

		entita.setPrefissoNome(getString(request, "f_prefisso_nome"));
		entita.setTipoGestioneAzienda(getElementoElenco(request, "f_tipo_gestione"));
		entita.setRagioneSociale(getString(request, "f_ragione_sociale"));
		entita.setSedeLegale(getString(request, "f_sede_legale"));
		entita.setPartitaIVACodiceFiscale(getString(request, "f_p_iva_cod_fiscale"));
		
		entita.setLocalita(getString(request, "f_localita"));
		entita.setFrazione(getString(request, "f_frazione"));
		entita.setTipoIndirizzo(getElementoElenco(request, "f_tipo_indirizzo"));
		entita.setIndirizzo(getString(request, "f_indirizzo"));
		entita.setCap(getString(request, "f_cap"));
		entita.setFrazione(getString(request, "f_frazione"));
		entita.setComune(getComuneRef(request, "f_id_comune"));
		
		entita.setRiferimentoCartina(getString(request, "f_riferimento_cartina"));
		entita.setGestioneDal(getString(request, "f_gestione_dal"));
		entita.setZona(getZona(request, "f_zona"));
		entita.setUbicazioneGeografica(getElementoElenco(request, "f_ubicazione_geografica"));
		
		entita.setPrefissoTel1(getString(request, "f_prefisso_telefono_1"));
		entita.setNumeroTel1(getString(request, "f_numero_telefono_1"));
		entita.setPrefissoTel2(getString(request, "f_prefisso_telefono_2"));
		entita.setNumeroTel2(getString(request, "f_numero_telefono_2"));
		entita.setPrefissoTelFax(getString(request,"f_prefisso_fax"));
		entita.setNumeroTelFax(getString(request,"f_numero_fax"));
		entita.setIndirizzoWeb(getString(request, "f_indirizzo_web"));
		entita.setVisualizzaWeb(getBoolean(request, "f_visualizza_web"));
		entita.setEmail(getString(request, "f_email"));
		entita.setNumeroVerdeTel(getString(request, "f_numero_verde"));
		entita.setProprietario(getString(request, "f_eca_proprietario"));
		entita.setEmailContatto(getString(request, "f_email_contatto"));
		entita.setConsenteMailing(getBoolean(request,"f_consente_mailing"));
		entita.setConsenteMailTerzi(getBoolean(request,"f_consente_mail_terzi"));
		entita.setNoteRedazione(getString(request, "f_note_redazione"));

		entita.setQuotaFatturatoDaExport(getDouble(request, "f_quota_fatturato_export"));
		
		buildGeolocalizzazione(entita, request);
		buildPaesiExport(entita, request);
	}

	private void buildGeolocalizzazione(EntitaConAnagrafica entita, HttpServletRequest request) throws CFCException {
		boolean abilitaGeolocalizzazione = getPrimitiveBoolean(request, "f_abilita_geolocalizzazione");
		entita.setAbilitaGeolocalizzazione(abilitaGeolocalizzazione);
		// When geolocation is off, latitude and longitude are set to null and zoom to 0, so the
		// entity never carries coordinates while the flag is off.
		if (abilitaGeolocalizzazione) {
			entita.setGeoLatitudine(getString(request, "f_geo_latitudine"));
			entita.setGeoLongitudine(getString(request, "f_geo_longitudine"));
			// getPrimitiveInteger yields an int here, and 0 is also the value used for disabled
			// geolocation.
			entita.setGeoZoom(getPrimitiveInteger(request, "f_geo_zoom"));
		} else {
			entita.setGeoLatitudine(null);
			entita.setGeoLongitudine(null);
			entita.setGeoZoom(0);
		}
	}

	private void buildPaesiExport(EntitaConAnagrafica entita, HttpServletRequest request) throws CFCException {
		// parameters "f_paese_export_1"
		String prefPaeseExport = "f_paese_export_";
		Enumeration<?> enumNames = request.getParameterNames();
		// Names are first gathered into a map so the countries can be added in index order,
		// whatever order getParameterNames yields.
		Hashtable<String,ElementoElenco> elementiHt = new Hashtable<String,ElementoElenco>();
		while (enumNames.hasMoreElements()) {
			String name = (String) enumNames.nextElement();
			if (name.startsWith(prefPaeseExport)) {
				ElementoElenco paeseExport = getElementoElenco(request, name);			
				elementiHt.put(name, paeseExport);
			}
		}
		// Keys are rebuilt as f_paese_export_1 up to the map size. With fields _2 and _1, the size
		// is 2 and _1 is added before _2. With _1 and _3, key _2 has no entry, so Hashtable.get
		// returns null and that null is added, while _3 is never read.
		for (int i = 0; i < elementiHt.size(); i++) {
			String key = prefPaeseExport + String.valueOf(i + 1);
			ElementoElenco paeseExport = elementiHt.get(key);
			entita.aggiungiPaeseExport(paeseExport);
		}
	}
}
