/*
 * Fills a Utente from a submitted form: after the parent records the logged-in user, buildDati
 * copies identity, credentials, type, profile, email, author and login settings through the
 * GRHBuilder readers.
 */
package it.calvirio.grh.builder;

import cfc.common.CFCException;

import it.calvirio.grh.business.Utente;

import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;

public class UtenteBuilder extends GamberoRossoBusinessBuilder {

	public void build(Utente business, HttpServletRequest request) throws CFCException {
		super.build(business, request);
		buildDati(business, request);
	}

	private void buildDati(Utente business, HttpServletRequest request) throws CFCException {
		business.setId(getPrimitiveInteger(request, "f_id"));
		business.setNome(getString(request, "f_nome"));
		business.setCognome(getString(request, "f_cognome"));
		business.setUsername(getString(request, "f_username"));
		business.setPassword(getString(request, "f_password"));

		// setTipo must run before the type check below, which reads the type back from the object.
		business.setTipo(getChar(request, "f_tipo_utente"));
		business.setProfilo(getProfilo(request, "f_profilo"));
		business.setEmail(getString(request, "f_email"));
		business.setAutore(getAutore(request, "f_u_id_autore"));
		business.setAttivoLogin(getPrimitiveBoolean(request, "f_attivo"));
		// getDate declares ParseException, so it is wrapped in a CFCException to keep build's
		// throws clause to CFCException.
		try {
			business.setDataScadenzaAbilitazioneLogin(getDate(request, "f_utente_data_scadenza_login"));
		} catch (ParseException pe) {
			throw new CFCException(pe);
		}

		// Le opzioni di redazione PE valgono solo per gli utenti di tipo 'R'
		if (business.getTipo() == 'R') {
			business.setRedazionePEexport(getPrimitiveBoolean(request, "f_redazione_pe_export"));
			business.setRedazionePElinkCruscotto(getPrimitiveBoolean(request, "f_redazione_pe_link_cruscotto"));
		} else {
			business.setRedazionePEexport(false);
			business.setRedazionePElinkCruscotto(false);
		}
	}
}
