/*
 * Base for builders that fill GamberoRossoBusiness objects: build takes the UtenteRef stored under
 * the session attribute LOGIN_UTENTE and records it on the object as the user for logging, or null
 * when no such attribute exists.
 */
package it.calvirio.grh.builder;

import cfc.common.CFCException;

import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.UtenteRef;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class GamberoRossoBusinessBuilder extends GRHBuilder {

	protected void build(GamberoRossoBusiness business, HttpServletRequest request) throws CFCException {
		HttpSession session = request.getSession();
		UtenteRef utente = (UtenteRef) session.getAttribute("LOGIN_UTENTE");
		business.setUtentePerLog(utente);
	}
}
