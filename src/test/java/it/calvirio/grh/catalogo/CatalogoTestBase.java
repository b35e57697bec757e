package it.calvirio.grh.catalogo;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.security.SecurityConstants;
import it.calvirio.grh.transition.UtenteTransitionBusiness;

import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Dati comuni ai test del catalogo: un utente di redazione in sessione (non riceve mail),
 * elementi di elenco ed entita' di appoggio.
 */
abstract class CatalogoTestBase extends GRHTestBase {

	/** Un nuovo utente di redazione, letto come lo legge il login. */
	static UtenteRef redattore(String prefisso) throws Exception {
		int id = esegui("INSERT INTO utente (nome, cognome, username, fl_tipo) VALUES (?, ?, ?, 'R')",
				prefisso, "Redattore", prefisso + System.nanoTime());
		return new UtenteTransitionBusiness().getUtenteRef(id);
	}

	/** Una richiesta della pagina con l'utente in sessione. */
	static MockHttpServletRequest richiestaDi(UtenteRef utente, String... coppie) {
		MockHttpServletRequest request = richiesta(coppie);
		request.getSession().setAttribute(SecurityConstants.LOGIN_UTENTE, utente);
		return request;
	}

	static int elemento(String descrizione) throws Exception {
		return esegui("INSERT INTO elemento_elenco (descrizione, fl_default) VALUES (?, 'N')", descrizione);
	}

	/** Una riga di entita' di un altro tipo, da collegare (distilleria, vitigno, relazioni). */
	static int entita(String nome, String tipo) throws Exception {
		return esegui("INSERT INTO entita (nome, tipo, fl_annullata, fl_fonte) VALUES (?, ?, 'N', 'G')", nome, tipo);
	}
}
