package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Associazione;

import javax.servlet.http.HttpServletRequest;

/**
 * Builder di associazione.
 */
public class AssociazioneBuilder extends EntitaBuilder {

	/** Builder di associazione.
	 */
	public AssociazioneBuilder() { super(); }

	/** Popola l'associazione con i dati della richiesta.
	 * @param entita Entita.
	 * @param request Richiesta HTTP.
	 * @throws CFCException Eccezione generica.
	 */
	public void build(Associazione entita, HttpServletRequest request) throws CFCException {
		// Only the base builder's fields are read. No further request parameters are mapped here.
		super.build(entita, request);
	}
	
}
