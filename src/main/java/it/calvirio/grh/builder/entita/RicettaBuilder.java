/*
 * Fills a Ricetta from request parameters after the superclass build. It sets the cook, category
 * and type, servings, preparation and cooking details, origin, wine type, flags, occasions and
 * nutrition values. Two long texts, the ingredient description and the tip, go through
 * popolaMultilingua under their field keys instead of a plain setter.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Ricetta;

import javax.servlet.http.HttpServletRequest;

public class RicettaBuilder extends EntitaBuilder 
{
	public void build(Ricetta ricetta, HttpServletRequest request) throws CFCException 
	{
		super.build(ricetta, request);
		buildDati(ricetta, request);
	}

	private void buildDati(Ricetta ricetta, HttpServletRequest request) throws CFCException 
	{
		// The cook is resolved from its parameter into a Persona through the inherited getPersona.
		ricetta.setCuoco(getPersona(request, "f_ricetta_cuoco"));
		ricetta.setCategoria(getElementoElenco(request, "f_ricetta_categoria"));
		ricetta.setTipoRicetta(getElementoElenco(request, "f_ricetta_tipo"));
		
		ricetta.setNumPersone(getInteger(request, "f_ricetta_n_persone"));
		
		//descrizione ingredienti
		this.popolaMultilingua(ricetta, "CAMPO_RICETTA_DESCRIZIONE_INGREDIENTI", request, "f_ricetta_desc_ingredienti");
		
		//tempo di preparazione
		ricetta.setMinutiPreparazione(getInteger(request, "f_ricetta_min_preparazione"));
		// Preparation is described by three parameters: minutes, difficulty and free text. The
		// cooking fields below follow the same pattern, with a cooking type in place of
		// difficulty.
		ricetta.setDifficoltaPreparazione(getElementoElenco(request, "f_ricetta_difficolta"));
		ricetta.setDescrizionePreparazione(getString(request, "f_ricetta_desc_tempo_preparazione"));
		
		//tempo di cottura
		ricetta.setMinutiCottura(getInteger(request, "f_ricetta_min_cottura"));
		ricetta.setTipoCottura(getElementoElenco(request, "f_ricetta_tipo_cottura"));
		ricetta.setDescrizioneCottura(getString(request, "f_ricetta_desc_tempo_cottura"));
		
		ricetta.setNazione(getElementoElenco(request, "f_ricetta_nazione"));
		ricetta.setRegione(getRegione(request, "f_ricetta_regione"));
		ricetta.setTipoVino(getElementoElenco(request, "f_ricetta_tipo_vino"));
		
		ricetta.setAutore(getString(request, "f_ricetta_autore"));
		ricetta.setCucinaCreativa(getBoolean(request, "f_ricetta_cucina_creativa"));
		ricetta.setPiattoFreddo(getBoolean(request, "f_ricetta_piatto_freddo"));
		ricetta.setStagione(getElementoElenco(request, "f_ricetta_stagione"));
		ricetta.setRicorrenza(getElementoElenco(request, "f_ricetta_ricorrenza"));
		ricetta.setTema(getElementoElenco(request, "f_ricetta_menu_a_tema"));
		
		// Nutrition values are read as doubles, each from its own parameter, and kilocalories and
		// kilojoules are stored separately rather than converted from one another.
		ricetta.setProteine(getDouble(request, "f_ricetta_proteine"));
		ricetta.setGrassi(getDouble(request, "f_ricetta_grassi"));
		ricetta.setCarboidrati(getDouble(request, "f_ricetta_carboidrati"));
		ricetta.setFibre(getDouble(request, "f_ricetta_fibre"));
		ricetta.setKCalorie(getDouble(request, "f_ricetta_kcalorie"));
		ricetta.setKJoule(getDouble(request, "f_ricetta_kjoule"));
		
		//consiglio
		this.popolaMultilingua(ricetta, "CAMPO_RICETTA_CONSIGLIO", request, "f_ricetta_consiglio");
	}
}
