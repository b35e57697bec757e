package it.calvirio.grh.security;

import cfc.common.CFCException;
import cfc.common.objects.CFCUser;

import it.calvirio.grh.business.LogInOut;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.transition.LogInOutTransitionBusiness;
import it.calvirio.grh.transition.UtenteTransitionBusiness;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class GRHLoginServlet extends HttpServlet {
	// Usa l'ultimo indirizzo di X-FORWARDED-FOR, se presente e se la richiesta arriva da un proxy locale
	private String getRequestRemoteAddress(HttpServletRequest request) {
		// Without the header, or when the direct peer is not a local proxy, the container's remote
		// address is used. With a single value and no comma, the whole header is used.
		String remoteAddress = request.getRemoteAddr();
		String X_FORWARDED_FOR = request.getHeader("X-FORWARDED-FOR");
		if (X_FORWARDED_FOR != null && isProxyLocale(remoteAddress)) {
			remoteAddress = X_FORWARDED_FOR;
			int idx = remoteAddress.lastIndexOf(',');
			if (idx > -1) {
				remoteAddress = remoteAddress.substring(idx + 1);
			}
			remoteAddress = remoteAddress.trim();
		}
		return remoteAddress;
	}

	// Vero se l'indirizzo del peer diretto e' di loopback o di rete privata
	private boolean isProxyLocale(String indirizzo) {
		try {
			InetAddress a = InetAddress.getByName(indirizzo);
			return a.isLoopbackAddress() || a.isSiteLocalAddress();
		} catch (UnknownHostException e) {
			return false;
		}
	}

	// Sostituisce la sessione corrente con una nuova, mantenendone gli attributi
	private HttpSession rinnovaSessione(HttpServletRequest request, HttpSession session) {
		// Attributes are copied before invalidate, because reading an invalidated session throws
		// IllegalStateException.
		Map<String, Object> attributi = new HashMap<String, Object>();
		Enumeration<?> nomi = session.getAttributeNames();
		while (nomi.hasMoreElements()) {
			String nome = (String) nomi.nextElement();
			attributi.put(nome, session.getAttribute(nome));
		}
		session.invalidate();
		// A new session with a new id replaces the one that existed before login.
		HttpSession nuovaSessione = request.getSession(true);
		for (Map.Entry<String, Object> attributo : attributi.entrySet()) {
			nuovaSessione.setAttribute(attributo.getKey(), attributo.getValue());
		}
		return nuovaSessione;
	}
	
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    }
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		performLogin(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		performLogin(request, response);
	}

	/**
	 * GET and POST both land here. A missing or empty username or password skips the login call
	 * and is handled as a failed login.
	 */
	public void performLogin(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try{
			String username = request.getParameter("username");
			String password = request.getParameter("pwd");
			HttpSession session = request.getSession();
			String ip = getRequestRemoteAddress(request); 
			CFCUser cfcUser = null;
			UtenteTransitionBusiness t = new UtenteTransitionBusiness();
			LogInOutTransitionBusiness lt = new LogInOutTransitionBusiness();
			if (username != null && !username.equals("") && password != null && !password.equals("")) {
				cfcUser = t.login(username, password);
			}
			if (cfcUser != null) {
				UtenteRef utente = t.getUtenteRef(cfcUser.getUsername());
				// Only user types 'A', 'G' and 'R' may log in. Others have the login attributes
				// removed and go back to index.html.
				if (utente.getTipo() == 'A' || utente.getTipo() == 'G' || utente.getTipo() == 'R') {
					// The session is renewed before the user is stored, so the login attributes
					// are set on the new session.
					session = rinnovaSessione(request, session);
					utente.setIp(ip);
					session.setAttribute(SecurityConstants.LOGIN_UTENTE, utente);
					session.setAttribute(SecurityConstants.LOGIN_INFO, cfcUser.getUsername() + "@" + ip);
					// *AUDIT*
					String strRedirect;
					switch (utente.getTipo()) {
						case 'E': strRedirect = "grh.homeEsercente.tiles";
							break;
						case 'I': strRedirect = "grh.ispettore.ricerca.esegui.tiles";
							break;
						default: strRedirect = "grh.home.tiles";
							break;
					}
					// If the audit insert fails, the user is already in the session when the
					// ServletException is thrown.
					LogInOut lio = new LogInOut();
					lio.setUtentePerLog(utente);
					lio.setAction('L');
					lt.inserisci(lio);
					// *FINE-AUDIT*
					response.sendRedirect(strRedirect);
				} else {
					// Tipo utente non abilitato: rimuovo i dati di login dalla sessione
					session.removeAttribute(SecurityConstants.LOGIN_INFO);
					session.removeAttribute(SecurityConstants.LOGIN_UTENTE);
					response.sendRedirect("index.html");
				}
			} else {
				// Login fallito: rimuovo i dati di login dalla sessione
				session.removeAttribute(SecurityConstants.LOGIN_INFO);
				session.removeAttribute(SecurityConstants.LOGIN_UTENTE);
				response.sendRedirect("index.html");
			}
		} catch(CFCException cfce) {
			cfce.printStackTrace();
			throw new ServletException(cfce);
		}
	}
}
