/*
 * Completes a Persona from request parameters after the superclass build: surname, birth date,
 * sex, profession, tax code, address with a municipality reference, phone, mobile, fax and e-mail.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Persona;

import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;

public class PersonaBuilder extends EntitaBuilder
{
	public void build(Persona persona, HttpServletRequest request) throws CFCException, ParseException
	{
		super.build(persona, request);
		buildAltriDati(persona, request);
	}

	private void buildAltriDati(Persona persona, HttpServletRequest request) throws CFCException, ParseException
	{
		// Plain text fields use request.getParameter directly, bypassing the inherited readers, so
		// each value is stored exactly as submitted and is null when the parameter is missing.
		persona.setCognome(request.getParameter("f_cognome"));
		// The birth date stays a string here, and no date parsing happens in this method.
		persona.setDataNascita(getString(request, "f_data_nascita"));
		persona.setSesso(getElementoElenco(request, "f_sesso"));
		persona.setProfessione(getElementoElenco(request, "f_professione"));
	
		persona.setCodiceFiscale(request.getParameter("f_codice_fiscale"));
		persona.setIndirizzo(request.getParameter("f_indirizzo"));
		persona.setLocalita(request.getParameter("f_localita"));
		persona.setFrazione(request.getParameter("f_frazione"));
		persona.setCap(request.getParameter("f_cap"));
		persona.setComune(getComuneRef(request, "f_id_comune"));

		persona.setPrefissoTelefono(request.getParameter("f_pref_telefono"));
		persona.setNumeroTelefono(request.getParameter("f_num_telefono"));

		persona.setPrefissoCellulare(request.getParameter("f_pref_cellulare"));
		persona.setNumeroCellulare(request.getParameter("f_num_cellulare"));

		persona.setPrefissoFax(request.getParameter("f_pref_fax"));
		persona.setNumeroFax(request.getParameter("f_num_fax"));

		persona.setEmail(request.getParameter("f_email"));
	}

}
