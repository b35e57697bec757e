/*
 * Ends a user's login on GET or POST: records a logout audit entry for the session's user, then
 * drops the session and sends the browser to index.html.
 */
package it.calvirio.grh.security;

import cfc.common.CFCException;

import it.calvirio.grh.business.LogInOut;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.transition.LogInOutTransitionBusiness;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class GRHLogoutServlet extends HttpServlet {
	
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    }
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		performLogout(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		performLogout(request, response);
	}

	public void performLogout(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// getSession() creates a session when none exists, in which case the user read below is
		// null.
		HttpSession session = request.getSession();
		UtenteRef utente = (UtenteRef)session.getAttribute(SecurityConstants.LOGIN_UTENTE);
		try {
			// *AUDIT*
			LogInOutTransitionBusiness lt = new LogInOutTransitionBusiness();
			LogInOut lio = new LogInOut();
			lio.setUtentePerLog(utente);
			lio.setAction('O');
			lt.inserisci(lio);
		} catch (CFCException cfce) {
			cfce.printStackTrace();
		}
		session.removeAttribute(SecurityConstants.LOGIN_UTENTE);
		// Invalidating discards every remaining attribute as well, so the next request starts
		// without login data.
		session.invalidate();
		response.sendRedirect("index.html");
	}	
}
