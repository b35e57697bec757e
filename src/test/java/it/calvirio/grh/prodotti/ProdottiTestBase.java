package it.calvirio.grh.prodotti;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.transition.lingue.LinguaTransitionBusiness;

import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Dati comuni ai test delle schede di catene, persone e prodotti: un utente di redazione in
 * sessione (tipo 'R', quindi nessuna mail dopo il salvataggio), i campi multilingua e il log.
 */
abstract class ProdottiTestBase extends GRHTestBase {

	private static UtenteRef utente = null;

	/** L'utente di redazione dei test, creato alla prima richiesta. */
	static synchronized UtenteRef utente() throws Exception {
		if (utente == null)
			utente = utente("prodotti.test." + System.nanoTime(), null, UtenteRef.TIPO_REDAZIONE, null, null);
		return utente;
	}

	/** Una richiesta del form con l'utente di redazione in sessione. */
	static MockHttpServletRequest form(String... coppie) throws Exception {
		return conUtente(richiesta(coppie), utente());
	}

	/** Aggiunge al form il testo di un campo multilingua per la lingua base e per ogni lingua registrata. */
	static void multilingua(MockHttpServletRequest request, String prefisso, String testo) throws Exception {
		request.addParameter(prefisso + "_0", testo);
		for (Lingua lingua : new LinguaTransitionBusiness().getLingue())
			request.addParameter(prefisso + "_" + lingua.getId(), testo + " " + lingua.getId());
	}

	/** Quante righe di grh_log ha l'oggetto per l'operazione data ('I', 'M', 'C'). */
	static int log(GamberoRossoBusiness oggetto, int id, String operazione) throws Exception {
		return conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = ? AND id_oggetto = ? AND operazione = ?",
				oggetto.getCodiceOggettoLog(), id, operazione);
	}
}
