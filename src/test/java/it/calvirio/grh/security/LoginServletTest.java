/*
 * Drives the log-in and log-out servlets directly with Spring mock requests, then checks the
 * redirect, the session contents and the rows written to grh_log. Each test creates its users with
 * the inherited utente helper, adjusts their flags with plain SQL, and calls doPost or doGet. It
 * then reads the database back through valore and conta. Usernames differ between tests, and log
 * queries filter on the id each test created.
 */
package it.calvirio.grh.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.transition.UtenteTransitionBusiness;

/**
 * Log-in e log-out attraverso le servlet, come le chiama il container (SEC-1, SEC-2, LOG-1).
 */
class LoginServletTest extends SicurezzaTestBase {

	/**
	 * Builds a POST request. A null username or pwd leaves that parameter out entirely, while ""
	 * sends it empty; the rejection cases use both forms.
	 */
	private static MockHttpServletRequest post(String path, String username, String pwd) {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", path);
		if (username != null)
			request.addParameter("username", username);
		if (pwd != null)
			request.addParameter("pwd", pwd);
		return request;
	}

	@Test
	void loginRinnovaLaSessioneMetteLUtenteEScriveIlLog() throws Exception {
		int id = utente("LoginSrvA", "Pw-A1", 'A', null, null).getId();
		MockHttpServletRequest request = post("/login", "LoginSrvA", "Pw-A1");
		request.addHeader("X-FORWARDED-FOR", "10.1.2.3, 192.168.0.1");
		// The session is created and given an attribute before the call. This lets the test check
		// that log-in replaces the session, with the old one invalidated and a new instance in its
		// place, while still carrying its attributes over.
		MockHttpSession vecchia = (MockHttpSession) request.getSession();
		vecchia.setAttribute("PREFERENZA", "x");
		MockHttpServletResponse response = new MockHttpServletResponse();

		new GRHLoginServlet().doPost(request, response);

		// A successful log-in redirects to the home tiles definition, whereas every rejection
		// below goes to index.html.
		assertEquals("grh.home.tiles", response.getRedirectedUrl());
		assertTrue(vecchia.isInvalid());
		MockHttpSession sessione = (MockHttpSession) request.getSession(false);
		assertNotSame(vecchia, sessione);
		assertEquals("x", sessione.getAttribute("PREFERENZA"));
		UtenteRef utente = (UtenteRef) sessione.getAttribute(SecurityConstants.LOGIN_UTENTE);
		assertEquals(id, utente.getId());
		assertEquals('A', utente.getTipo());
		assertEquals("192.168.0.1", utente.getIp());
		assertEquals("LoginSrvA@192.168.0.1", sessione.getAttribute(SecurityConstants.LOGIN_INFO));
		// CONCAT_WS joins the three columns with spaces, so the expected row has operation L,
		// object code LIO and the client ip as description.
		assertEquals("L LIO 192.168.0.1", valore("SELECT CONCAT_WS(' ', operazione, codice_oggetto, descrizione_oggetto) FROM grh_log WHERE id_utente = ?", id));

		// redazione e anagrafica entrano anch'essi; una scadenza futura non blocca
		utente("LoginSrvR", "pwR", 'R', null, null).getId();
		int idG = utente("LoginSrvG", "pwG", 'G', null, null).getId();
		// An expiry date of tomorrow must still let the user in; the rejection test uses yesterday
		// instead.
		esegui("UPDATE utente SET data_scadenza_login = CURDATE() + INTERVAL 1 DAY WHERE id_utente = ?", idG);
		for (String[] credenziali : new String[][] { { "LoginSrvR", "pwR" }, { "LoginSrvG", "pwG" } }) {
			response = new MockHttpServletResponse();
			new GRHLoginServlet().doPost(post("/login", credenziali[0], credenziali[1]), response);
			// The username is passed as the assertion message so a failure shows which credential
			// pair broke.
			assertEquals("grh.home.tiles", response.getRedirectedUrl(), credenziali[0]);
		}
	}

	@Test
	void loginRifiutatoTornaAIndexSenzaUtenteInSessione() throws Exception {
		int idB = utente("LoginSrvB", "Pw-B1", 'A', null, null).getId();
		int idSpento = utente("LoginSrvSpento", "pw", 'A', null, null).getId();
		esegui("UPDATE utente SET fl_attivo_login = 'N' WHERE id_utente = ?", idSpento);
		int idScaduto = utente("LoginSrvScaduto", "pw", 'A', null, null).getId();
		esegui("UPDATE utente SET data_scadenza_login = CURDATE() - INTERVAL 1 DAY WHERE id_utente = ?", idScaduto);
		int idIspettore = utente("LoginSrvIsp", "pw", 'I', null, null).getId();
		int idEsercente = utente("LoginSrvEse", "pw", 'E', null, null).getId();
		int idNonAttivato = utente("LoginSrvEseNA", "pw", 'E', null, null).getId();
		esegui("UPDATE utente SET fl_attivato_esercente = 'N' WHERE id_utente = ?", idNonAttivato);

		// The rejected cases are a password differing only in case, an empty password, an empty
		// username, both parameters missing, a missing password, a disabled account, an expired
		// account, type 'I', an active type 'E' and a non-activated type 'E'.
		String[][] casi = { { "LoginSrvB", "pw-b1" }, { "LoginSrvB", "" }, { "", "Pw-B1" }, { null, null }, { "LoginSrvB", null },
				{ "LoginSrvSpento", "pw" }, { "LoginSrvScaduto", "pw" }, { "LoginSrvIsp", "pw" }, { "LoginSrvEse", "pw" },
				{ "LoginSrvEseNA", "pw" } };
		for (String[] caso : casi) {
			MockHttpServletRequest request = post("/login", caso[0], caso[1]);
			// The session is pre-filled with a stale user and info. This lets the test prove that
			// a failed log-in actively clears both, not merely leaves them unset.
			request.getSession().setAttribute(SecurityConstants.LOGIN_UTENTE, new UtenteRef());
			request.getSession().setAttribute(SecurityConstants.LOGIN_INFO, "vecchio");
			MockHttpServletResponse response = new MockHttpServletResponse();

			new GRHLoginServlet().doPost(request, response);

			String nome = caso[0] + "/" + caso[1];
			assertEquals("index.html", response.getRedirectedUrl(), nome);
			assertNull(request.getSession().getAttribute(SecurityConstants.LOGIN_UTENTE), nome);
			assertNull(request.getSession().getAttribute(SecurityConstants.LOGIN_INFO), nome);
		}
		// No rejected attempt may write an L row for any of the six users created above.
		assertEquals(0, conta("SELECT COUNT(*) FROM grh_log WHERE operazione = 'L' AND id_utente IN (?, ?, ?, ?, ?, ?)",
				idB, idSpento, idScaduto, idIspettore, idEsercente, idNonAttivato));
	}

	@Test
	void logoutScriveOEInvalidaLaSessioneAncheSenzaUtente() throws Exception {
		int id = utente("LogoutSrvA", "pw", 'A', null, null).getId();
		// The user is loaded from the database, and its ip is set by hand because it never went
		// through the log-in servlet.
		UtenteRef utente = new UtenteTransitionBusiness().getUtenteRef(id);
		utente.setIp("10.4.5.6");
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/logout");
		MockHttpSession sessione = (MockHttpSession) request.getSession();
		sessione.setAttribute(SecurityConstants.LOGIN_UTENTE, utente);
		MockHttpServletResponse response = new MockHttpServletResponse();

		new GRHLogoutServlet().doGet(request, response);

		assertEquals("index.html", response.getRedirectedUrl());
		assertTrue(sessione.isInvalid());
		// The O row takes its description from the ip of the user found in the session.
		assertEquals("O LIO 10.4.5.6", valore("SELECT CONCAT_WS(' ', operazione, codice_oggetto, descrizione_oggetto) FROM grh_log WHERE id_utente = ?", id));

		// nessuno in sessione: la riga 'O' e' scritta senza utente e la sessione e' comunque invalidata
		int prima = conta("SELECT COUNT(*) FROM grh_log WHERE operazione = 'O' AND id_utente IS NULL AND descrizione_oggetto IS NULL");
		// This second request has a session with nothing in it, and it goes through doPost, so the
		// POST path is covered too. Counting before and after keeps the check valid even when
		// earlier anonymous O rows exist.
		request = new MockHttpServletRequest("POST", "/logout");
		sessione = (MockHttpSession) request.getSession();
		response = new MockHttpServletResponse();

		new GRHLogoutServlet().doPost(request, response);

		assertEquals("index.html", response.getRedirectedUrl());
		assertTrue(sessione.isInvalid());
		assertEquals(prima + 1, conta("SELECT COUNT(*) FROM grh_log WHERE operazione = 'O' AND id_utente IS NULL AND descrizione_oggetto IS NULL"));
	}
}
