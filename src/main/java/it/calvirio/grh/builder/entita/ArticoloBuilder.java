/*
 * Fills an Articolo from a form submission: the parent builder populates the common fields first,
 * then each article property is read from its own f_articolo_* parameter through the inherited
 * typed getters (text, integer, date, boolean, list element, region, province).
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Articolo;

import javax.servlet.http.HttpServletRequest;

/**
 * Builder di articolo.
 */
public class ArticoloBuilder extends EntitaBuilder {
	
	/** Builder di articolo.
	 */
	public ArticoloBuilder() { super(); }

	/** Popola l'articolo con i dati della richiesta.
	 * @param entita Entità.
	 * @param request Richiesta HTTP.
	 * @throws CFCException Eccezione generica.
	 */
	public void build(Articolo entita, HttpServletRequest request) throws CFCException {
		// Called outside the try below, so exceptions from the parent population reach the caller
		// as thrown and are not wrapped.
		super.build(entita, request);

		// The first failing getter or setter stops the copy; properties set before it stay on the
		// entity, and any Exception, runtime ones included, leaves as a single CFCException
		// wrapping the original.
		try {
			entita.setSottotitolo(getString(request, "f_articolo_sottotitolo"));
			entita.setCategoria(getElementoElenco(request, "f_articolo_categoria"));
			entita.setTipoArticolo(getElementoElenco(request, "f_articolo_tipo"));
			entita.setArgomento(getElementoElenco(request, "f_articolo_argomento"));
			entita.setAutore(getString(request, "f_articolo_autore"));
			entita.setDimensione(getInteger(request, "f_articolo_dimensione"));
			entita.setAnno(getInteger(request, "f_articolo_anno"));
			entita.setNumRivista(getInteger(request, "f_articolo_numero_rivista"));
			entita.setRicevuto(getDate(request, "f_articolo_data_ricevuto"));
			entita.setEdito(getDate(request, "f_articolo_data_edito"));
			entita.setRedattore(getString(request, "f_articolo_redattore"));
			entita.setImpaginato(getDate(request, "f_articolo_data_impaginato"));
			entita.setGrafico(getString(request, "f_articolo_grafico"));
			entita.setParolaChiave(getString(request, "f_articolo_parola_chiave"));
			entita.setIndice(getBoolean(request, "f_articolo_indice"));
			entita.setNote(getString(request, "f_articolo_note"));
			entita.setSunto(getString(request, "f_articolo_sunto"));
			entita.setNazione(getElementoElenco(request, "f_articolo_nazione"));
			entita.setRegione(getRegione(request, "f_articolo_regione"));
			entita.setProvincia(getProvincia(request, "f_articolo_provincia"));
		} catch (Exception e) {
			throw new CFCException(e);
		}
	}
	
}
