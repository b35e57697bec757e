package it.calvirio.grh.prodotti;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.security.SecurityConstants;
import it.calvirio.grh.transition.lingue.LinguaTransitionBusiness;

import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Dati comuni ai test delle schede di catene, persone e prodotti: un utente di redazione in
 * sessione (tipo 'R', quindi nessuna mail dopo il salvataggio) e gli elementi di elenco.
 */
abstract class ProdottiTestBase extends GRHTestBase {

	private static UtenteRef utente = null;

	/** L'utente di redazione dei test, creato alla prima richiesta. */
	static synchronized UtenteRef utente() throws Exception {
		if (utente == null) {
			utente = new UtenteRef();
			utente.setId(esegui("INSERT INTO utente (nome, cognome, username, fl_tipo) VALUES (?, ?, ?, 'R')",
					"Prodotti", "Test", "prodotti.test." + System.nanoTime()));
			utente.setTipo(UtenteRef.TIPO_REDAZIONE);
		}
		return utente;
	}

	/** Una richiesta del form con l'utente di redazione in sessione. */
	static MockHttpServletRequest form(String... coppie) throws Exception {
		MockHttpServletRequest request = richiesta(coppie);
		request.getSession().setAttribute(SecurityConstants.LOGIN_UTENTE, utente());
		return request;
	}

	/** Aggiunge al form il testo di un campo multilingua per la lingua base e per ogni lingua registrata. */
	static void multilingua(MockHttpServletRequest request, String prefisso, String testo) throws Exception {
		request.addParameter(prefisso + "_0", testo);
		for (Lingua lingua : new LinguaTransitionBusiness().getLingue())
			request.addParameter(prefisso + "_" + lingua.getId(), testo + " " + lingua.getId());
	}

	/** Un nuovo elemento dell'elenco dato; ne restituisce l'id come stringa, pronto per il form. */
	static String elemento(int idElenco, String descrizione) throws Exception {
		return String.valueOf(esegui("INSERT INTO elemento_elenco (descrizione, id_elenco, ordine, fl_default) VALUES (?, ?, 0, 'N')",
				descrizione, idElenco));
	}

	/** Quante righe di grh_log ha l'oggetto per l'operazione data ('I', 'M', 'C'). */
	static int log(GamberoRossoBusiness oggetto, int id, String operazione) throws Exception {
		return conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = ? AND id_oggetto = ? AND operazione = ?",
				oggetto.getCodiceOggettoLog(), id, operazione);
	}

	/** Una riga di entita del tipo dato, per i riferimenti che una scheda richiede (negozio, azienda, cantina...). */
	static int entita(String tipo, String nome) throws Exception {
		return esegui("INSERT INTO entita (nome, tipo, anno_aggiornamento, fl_annullata, fl_fonte) VALUES (?, ?, 2024, 'N', 'G')",
				nome, tipo);
	}
}
