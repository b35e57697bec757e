/*
 * Fills an Entita from the fields of an HTTP form request, writing into the object passed in
 * rather than returning one. build lets the parent builder fill its fields first. It then copies
 * scalar fields, takes the updating user from the session, and calls one private helper per
 * section: holidays, relations, people with roles, distances, weekly closing, categories, crops,
 * spoken languages and social links. Repeated rows arrive as parameters named by a prefix plus a
 * number. Four helpers count the names carrying a key prefix and then read indices 1 to that
 * count, while three take every matching name directly. Both subclasses shown here call
 * build(Entita, ...) before adding their own fields.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.builder.GamberoRossoBusinessBuilder;
import it.calvirio.grh.business.UtenteBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.ChiusuraSettimanale;
import it.calvirio.grh.business.entita.Coltivazione;
import it.calvirio.grh.business.entita.Distanza;
import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.EntitaRelazionabile;
import it.calvirio.grh.business.entita.EntitaRelazionata;
import it.calvirio.grh.business.entita.EntitaSocial;
import it.calvirio.grh.business.entita.Ferie;
import it.calvirio.grh.business.entita.PersonaConRuolo;
import it.calvirio.grh.business.tabelle.Categoria;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.transition.entita.EntitaTransitionBusiness;
import it.calvirio.grh.transition.tabelle.RuoloTransitionBusiness;
import it.calvirio.grh.util.GRHDateUtilities;

import java.util.Date;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>
 * Entita Builder
 * </p>
 * 
 */
public class EntitaBuilder extends GamberoRossoBusinessBuilder {
	/**
	 * Popola l'entita con i dati della request.
	 * @param entita
	 * @param request
	 * @throws CFCException 
	 */
	protected void build(Entita entita, HttpServletRequest request) throws CFCException {
		// The parent builder runs first, so any property assigned below replaces whatever it
		// assigned to the same property.
		super.build(entita, request);
		entita.setId(getPrimitiveInteger(request, "f_id"));
		entita.setNome(getString(request, "f_nome"));
		
		entita.setAnnoAggiornamento(getPrimitiveInteger(request, "f_anno_aggiornamento"));
		HttpSession session = request.getSession();
		// The updating user comes from the session attribute LOGIN_UTENTE, so the form cannot set
		// it. getSession() creates a session if none exists, in which case the attribute, and so
		// the stored user, is null.
		UtenteRef utenteRef = (UtenteRef) session.getAttribute("LOGIN_UTENTE");
		entita.setUtenteAggiornamento(utenteRef);
		
		UtenteBase esercente = getUtenteBase(request, "f_id_eca_esercente");
		entita.setEsercente(esercente);
		
		// The flag defaults to true, and the checkbox decides it only when the form also sends the
		// f_mod_ese_ctrl_presente marker. Browsers omit unchecked checkboxes, so the marker is
		// what tells an unticked box apart from a form that never showed it.
		boolean modificaEseCtrl = true;
		if (getString(request, "f_mod_ese_ctrl_presente") != null ) {
			modificaEseCtrl = getParameterPrimitiveBooleanFromCheckBox(request, "f_modifica_ese_controllata");
		}
		entita.setModificaEsercenteControllata(modificaEseCtrl);
		
		// Every build clears the new-proposal flag, whatever the request holds.
		entita.setNuovaPropostaEsercente(false);
		
		buildFerie(entita, request);
		
		buildRelazioni(entita, request);
		
		buildPersoneRuolo(entita, request);
		buildDistanze(entita, request);
		
		buildChiusuraSettimanale(entita, request);
		
		buildCategorie(entita, request);
		buildColtivazione(entita, request);
		buildLingueParlate(entita, request);
		
		// Social
		buildSocial(entita, request);
	}
	
	private void buildFerie(Entita entita, HttpServletRequest request) throws CFCException {
		try {
			String prefDal = "f_ferie_periodo_dal_";
			String prefAl = "f_ferie_periodo_al_";
			// First pass: only the start-date fields are counted, so a row is read only if it has
			// an f_ferie_periodo_dal_ field.
			Enumeration<?> enumNames = request.getParameterNames();
			int n = 0;
			while (enumNames.hasMoreElements()) {
				String name = (String) enumNames.nextElement();
				if (name.startsWith(prefDal)) {
					n++;
				}
			}
			Ferie ferie = new Ferie();
			// Rows are read by number from 1 to n, so indices must run from 1 without gaps. With
			// fields dal_1 and dal_3, n is 2: row 2 yields a period with two null dates, and row 3
			// is never read.
			for (int i = 0; i < n; i++) {
				int k = i + 1;
				String nameDal = prefDal + k;
				String nameAl = prefAl + k;
				
				String strDal = request.getParameter(nameDal);
				String strAl = request.getParameter(nameAl);
				
				Date dateDal = null;
				Date dateAl = null;
				// A missing or blank date becomes null instead of being parsed, so a period with
				// only a start or only an end still reaches aggiungiPeriodo.
				if (strDal != null && !strDal.trim().equals("")) {
					dateDal = GRHDateUtilities.getDate(strDal.trim());
				}
				if (strAl != null && !strAl.trim().equals("")) {
					dateAl = GRHDateUtilities.getDate(strAl.trim());
				}
				ferie.aggiungiPeriodo(dateDal, dateAl);
			}
			ferie.setNoteEsercente(getString(request, "f_ferie_note_ese"));
			popolaMultilingua(ferie, "CAMPO_MULTILINGUA_DESCRIZIONE", request, "f_ferie_descrizione");
			entita.setFerie(ferie);
		} catch (Exception e) {
			throw new CFCException(e);
		}
	}
	
	private void buildChiusuraSettimanale(Entita entita, HttpServletRequest request) throws CFCException {
		ChiusuraSettimanale chiusura = new ChiusuraSettimanale();
		
		// Fourteen flags, a morning one and an evening one per weekday, are each read with
		// getBoolean from their own field. Nothing here checks them against f_aperto_solo_la_sera.
		chiusura.setLunediMattina(getBoolean(request, "f_chiusura_lunedi_mattina"));
		chiusura.setLunediSera(getBoolean(request, "f_chiusura_lunedi_sera"));
		chiusura.setMartediMattina(getBoolean(request, "f_chiusura_martedi_mattina"));
		chiusura.setMartediSera(getBoolean(request, "f_chiusura_martedi_sera"));
		chiusura.setMercolediMattina(getBoolean(request, "f_chiusura_mercoledi_mattina"));
		chiusura.setMercolediSera(getBoolean(request, "f_chiusura_mercoledi_sera"));
		chiusura.setGiovediMattina(getBoolean(request, "f_chiusura_giovedi_mattina"));
		chiusura.setGiovediSera(getBoolean(request, "f_chiusura_giovedi_sera"));
		chiusura.setVenerdiMattina(getBoolean(request, "f_chiusura_venerdi_mattina"));
		chiusura.setVenerdiSera(getBoolean(request, "f_chiusura_venerdi_sera"));
		chiusura.setSabatoMattina(getBoolean(request, "f_chiusura_sabato_mattina"));
		chiusura.setSabatoSera(getBoolean(request, "f_chiusura_sabato_sera"));
		chiusura.setDomenicaMattina(getBoolean(request, "f_chiusura_domenica_mattina"));
		chiusura.setDomenicaSera(getBoolean(request, "f_chiusura_domenica_sera"));
		
		chiusura.setApertoSoloLaSera(getBoolean(request, "f_aperto_solo_la_sera"));
		
		chiusura.setNoteEsercente(getString(request, "f_chiusura_note_ese"));
		// The description is filled through popolaMultilingua under CAMPO_MULTILINGUA_DESCRIZIONE
		// from the f_chiusura_descrizione fields, the same way holidays use f_ferie_descrizione.
		popolaMultilingua(chiusura, "CAMPO_MULTILINGUA_DESCRIZIONE", request, "f_chiusura_descrizione");
	
		entita.setChiusura(chiusura);
	}
	
	/**
	 * Relations are counted by their f_relazione_associata_ fields. Each row's value is an entity
	 * id, which is loaded through EntitaTransitionBusiness and paired with that row's
	 * allegatoEsercente flag.
	 */
	private void buildRelazioni(Entita entita, HttpServletRequest request) throws CFCException {
		String prefAssociata = "f_relazione_associata_";
		String prefAllegatoEsercente = "f_relazione_allegato_esercente_";
		Enumeration<String> enumNames = request.getParameterNames();
		int n = 0;
		while (enumNames.hasMoreElements()) {
			String name = enumNames.nextElement();
			if (name.startsWith(prefAssociata)) {
				System.out.println(name);
				System.out.println(getString(request, name));
				n++;
			}
		}
		for (int i = 0; i < n; i++) {
			int k = i + 1;
			String nameRelazioneAssociata = prefAssociata + k;
			String nameAllegatoEsercente = prefAllegatoEsercente + k;
			
			String idEntita = getString(request, nameRelazioneAssociata);
			boolean allegatoEsercente = getPrimitiveBoolean(request, nameAllegatoEsercente);
			
			EntitaTransitionBusiness t = new EntitaTransitionBusiness();
			// Integer.valueOf throws NumberFormatException when the value is null or not a whole
			// number. That exception is not wrapped in CFCException here, so it leaves build
			// unchecked.
			EntitaRelazionabile entitaRelazionabile = t.getEntitaRelazionabile(Integer.valueOf(idEntita));
			
			EntitaRelazionata er = new EntitaRelazionata();
			er.setEntitaRelazionabile(entitaRelazionabile);
			er.setAllegatoEsercente(allegatoEsercente);
			
			entita.aggiungiEntitaRelazionata(er);
		}
	}
	
	private void buildDistanze(Entita entita, HttpServletRequest request) throws CFCException {
		String prefDistanzaDa = "f_distanza_da_";
		String prefNomeLuogoDa = "f_nome_luogo_da_";
		String prefDistanzaInKm = "f_distanza_in_km_";
		String prefNavetta = "f_navetta_";
		
		Enumeration<?> enumNames = request.getParameterNames();
		int n = 0;
		while (enumNames.hasMoreElements()) {
			String name = (String) enumNames.nextElement();
			if (name.startsWith(prefDistanzaDa)) {
				n++;
			}
		}
		
		// Rows are read by number from 1 to the count of f_distanza_da_ fields, so a gap in the
		// numbering leaves the highest row unread. The place name is taken straight from
		// getParameter, untrimmed.
		for (int i = 0; i < n; i++) {
			int k = i + 1;
			String nameDistanzaDa = prefDistanzaDa + k;
			String nameNomeLuogoDa = prefNomeLuogoDa + k;
			String nameDistanzaInKm = prefDistanzaInKm + k;
			String nameNavetta = prefNavetta + k;
			
			Distanza distanza = new Distanza();
			distanza.setDistanzaDa(getElementoElenco(request, nameDistanzaDa));
			distanza.setNomeLuogoDa(request.getParameter(nameNomeLuogoDa));
			// An absent or empty km value leaves the distance unset. Any other text must parse as
			// a double, with a comma read as the decimal point, or Double.valueOf throws
			// NumberFormatException.
			if (request.getParameter(nameDistanzaInKm) != null && ! request.getParameter(nameDistanzaInKm).equals("")) {
				distanza.setDistanzaInKM(Double.valueOf(request.getParameter(nameDistanzaInKm).replace(',', '.')));
			}
			distanza.setNavetta(getBoolean(request, nameNavetta));
			
			entita.aggiungiDistanza(distanza);
		}
	}
	
	/**
	 * People are counted by their f_persona_ruolo_ fields only. The role fields f_ruolo_k,
	 * f_ruolo_dal_k and f_ruolo_al_k are then looked up for each k from 1 to that count.
	 */
	private void buildPersoneRuolo(Entita entita, HttpServletRequest request) throws CFCException {
		String prefPersona = "f_persona_ruolo_";
		String prefRuolo = "f_ruolo_";
		String prefRuoloDal = "f_ruolo_dal_";
		String prefRuoloAl = "f_ruolo_al_";
		
		Enumeration<?> enumNames = request.getParameterNames();
		int n = 0;
		while (enumNames.hasMoreElements()) {
			String name = (String) enumNames.nextElement();
			if (name.startsWith(prefPersona)) {
				n++;
			}
		}
		
		for (int i = 0; i < n; i++) {
			int k = i + 1;
			String namePersonaRuolo = prefPersona + k;
			String nameRuolo = prefRuolo + k;
			String nameRuoloDal = prefRuoloDal + k;
			String nameRuoloAl = prefRuoloAl + k;
			
			String valueIdPersona = request.getParameter(namePersonaRuolo);
			String valueIdRuolo = request.getParameter(nameRuolo);
			
			Date valueRuoloDal = null;
			Date valueRuoloAl = null;
			// Only the date reads are wrapped in CFCException. The Integer.valueOf calls below on
			// the person and role ids throw NumberFormatException unwrapped when a field is null
			// or not numeric.
			try {
				valueRuoloDal = getDate(request, nameRuoloDal);
				valueRuoloAl = getDate(request, nameRuoloAl);
			} catch (Exception e) {
				throw new CFCException(e);
			}
			
			RuoloTransitionBusiness tr = new RuoloTransitionBusiness();
			// The role is resolved to an object by id through RuoloTransitionBusiness, while the
			// person is stored only as its numeric id.
			ElementoElenco ruolo = tr.getRuolo(Integer.valueOf(valueIdRuolo));
			
			PersonaConRuolo personaConRuolo = new PersonaConRuolo();
			personaConRuolo.setIdPersona(Integer.valueOf(valueIdPersona));
			personaConRuolo.setRuolo(ruolo);
			personaConRuolo.setDal(valueRuoloDal);
			personaConRuolo.setAl(valueRuoloAl);
			
			entita.aggiungiPersonaRuolo(personaConRuolo);
		}
	}
	/**
	 * Each f_cm_nodo_ field adds one category through getCategoria, with no numbering or count.
	 * Categories are added in the order getParameterNames yields the names.
	 */
	private void buildCategorie(Entita entita, HttpServletRequest request) throws CFCException {
		Enumeration<?> enumRequest = request.getParameterNames();
		while (enumRequest.hasMoreElements()) {
			String name = (String) enumRequest.nextElement();
			if (name.startsWith("f_cm_nodo_")) {
				Categoria c = getCategoria(request, name);			
				entita.aggiungiCategoria(c);
			}
		}
	}

	/**
	 * Crop rows pair two fields by their shared suffix rather than by a count, so the suffixes
	 * need not start at 1 or run without gaps.
	 */
	private void buildColtivazione(Entita entita, HttpServletRequest request) throws CFCException {
		// "Varietà (COLTIVAZIONE & ALLEVAMENTO)"
		String prefCategoria = "f_coltivazione_categoria_";
		int index = prefCategoria.length();
		String prefEttari = "f_coltivazione_ettari_";
		
		Enumeration<?> enumNames = request.getParameterNames();
		while (enumNames.hasMoreElements()) {
			String nameCategoria = (String) enumNames.nextElement();
			if (nameCategoria.startsWith(prefCategoria)) {
				// ho trovato un parametro corretto, determino gli altri parametri
				String postIndex = nameCategoria.substring(index);
				String nameEttari = prefEttari + postIndex;
				
				EntitaRef varieta = getEntitaRef(request, nameCategoria);
				Double ettari = getDouble(request, nameEttari);
			
				Coltivazione coltivazione = new Coltivazione();
				coltivazione.setVarieta(varieta);
				coltivazione.setEttari(ettari);
				
				entita.aggiungiColtivazione(coltivazione);
			}
		}	
	}
	
	/**
	 * Every f_lingua_parlata_ field adds one language through getElementoElenco, whatever its
	 * suffix.
	 */
	private void buildLingueParlate(Entita entita, HttpServletRequest request) throws CFCException {
		// "Lingue PARLATE"
		String prefLinguaParlata = "f_lingua_parlata_";
		Enumeration<?> enumNames = request.getParameterNames();
		while (enumNames.hasMoreElements()) {
			String name = (String) enumNames.nextElement();
			if (name.startsWith(prefLinguaParlata)) {
				ElementoElenco linguaParlata = getElementoElenco(request, name);			
				entita.aggiungiLinguaParlata(linguaParlata);
			}
		}
	}
	
	/**
	 * Writes the six social fields into the EntitaSocial object the entity already holds, rather
	 * than creating a new one and setting it.
	 */
	private void buildSocial(Entita entita, HttpServletRequest request) throws CFCException {
		// Social Tab
		EntitaSocial entitaEntita = entita.getEntitaSocial();
		entitaEntita.setFacebookIndirizzo(getString(request, "f_facebook_indirizzo"));
		entitaEntita.setTwitterNome(getString(request, "f_twitter_nome"));
		entitaEntita.setLinkedinNome(getString(request, "f_linkedin_nome"));
		entitaEntita.setGooglePlusIndirizzo(getString(request, "f_googleplus_indirizzo"));
		entitaEntita.setPinterestIndirizzo(getString(request, "f_pinterest_indirizzo"));
		entitaEntita.setInstagramIndirizzo(getString(request, "f_instagram_indirizzo"));
	}
}
