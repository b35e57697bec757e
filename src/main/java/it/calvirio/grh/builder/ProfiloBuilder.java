/*
 * Fills a Profilo from a submitted form. build lets the parent record the logged-in user,
 * buildProfilo then copies the id and name, and buildPermessi adds one ProfiloPermessi per entity
 * type listed by EntitaRef.getListaTipiEntita. Each permission is read from a parameter whose name
 * joins a fixed prefix to the entity type.
 */
package it.calvirio.grh.builder;

import cfc.common.CFCException;

import it.calvirio.grh.business.Profilo;
import it.calvirio.grh.business.ProfiloPermessi;
import it.calvirio.grh.business.entita.EntitaRef;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class ProfiloBuilder extends GamberoRossoBusinessBuilder {

	public void build(Profilo business, HttpServletRequest request) throws CFCException {
		super.build(business, request);
		buildProfilo(business, request);
		buildPermessi(business, request);
	}

	private void buildProfilo(Profilo business, HttpServletRequest request) throws CFCException {
		business.setId(getPrimitiveInteger(request, "f_id"));
		business.setNome(getString(request, "f_nome"));
	}

	/**
	 * For an entity type T, the parameter f_T gives the type value, and f_ricerca_T,
	 * f_inserimento_T, f_modifica_T, f_cancellazione_T, f_testi_T and f_valutazioni_T give the
	 * flags. Each flag is true only for "S", so an absent parameter denies the permission.
	 */
	private void buildPermessi(Profilo business, HttpServletRequest request) throws CFCException {
		// NOTA: Stringhe di prefisso per i permessi sul tipo di entita':
		String prefTipoEntita = "f_";
		String prefRicerca = "f_ricerca_";
		String prefInserimento = "f_inserimento_";
		String prefModifica = "f_modifica_";
		String prefCancellazione = "f_cancellazione_";
		String prefTesti = "f_testi_";
		String prefValutazioni = "f_valutazioni_";

		// Ottieni i permessi per tipo di Entita' da HttpServletRequest:
		Enumeration<String> listaTipiEntita = EntitaRef.getListaTipiEntita();
		while (listaTipiEntita.hasMoreElements()) {
			String tipoEntita = listaTipiEntita.nextElement();
			String valueTipoEntita = request.getParameter(prefTipoEntita + tipoEntita);
			String valueRicerca = request.getParameter(prefRicerca + tipoEntita);
			String valueInserimento = request.getParameter(prefInserimento + tipoEntita);
			String valueModifica = request.getParameter(prefModifica + tipoEntita);
			String valueCancellazione = request.getParameter(prefCancellazione + tipoEntita);
			String valueTesti = request.getParameter(prefTesti + tipoEntita);
			String valueValutazioni = request.getParameter(prefValutazioni + tipoEntita);

			// Inizializza l'oggetto dati (ProfiloPermessi) dai valori ottenuti da HttpServletRequest:
			ProfiloPermessi pp = new ProfiloPermessi();
			// The type stored is the submitted f_T value, not the enumerated name, and it is null
			// when the form omits it.
			pp.setTipoEntita(valueTipoEntita);
			pp.setRicerca(valueRicerca != null ? valueRicerca.equals("S") : false);
			pp.setInserimento(valueInserimento != null ? valueInserimento.equals("S") : false);
			pp.setModifica(valueModifica != null ? valueModifica.equals("S") : false);
			pp.setCancellazione(valueCancellazione != null ? valueCancellazione.equals("S") : false);
			pp.setTesti(valueTesti != null ? valueTesti.equals("S") : false);
			pp.setValutazioni(valueValutazioni != null ? valueValutazioni.equals("S") : false);

			// Aggiungi oggetto dati al business object:
			business.addPermessi(pp);
		}
	}
}
