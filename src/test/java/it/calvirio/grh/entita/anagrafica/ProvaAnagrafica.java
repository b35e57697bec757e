package it.calvirio.grh.entita.anagrafica;

import java.util.ArrayList;
import java.util.List;

import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.view.query.EntitaRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;

/**
 * Dati di prova dei test delle entita' con anagrafica di questo pacchetto: il modulo di salvataggio
 * con indirizzo e contatti e gli id di un risultato di ricerca.
 */
abstract class ProvaAnagrafica extends GRHTestBase {

	/** Il modulo di salvataggio con nome, comune, indirizzo, telefono ed email, più le coppie date. */
	static MockHttpServletRequest modulo(UtenteRef utente, int id, String nome, int idComune, String indirizzo, String... coppie) {
		MockHttpServletRequest r = conUtente(richiesta(coppie), utente);
		r.addParameter("f_id", String.valueOf(id));
		r.addParameter("f_nome", nome);
		r.addParameter("f_id_comune", String.valueOf(idComune));
		r.addParameter("f_indirizzo", indirizzo);
		r.addParameter("f_prefisso_telefono_1", "06");
		r.addParameter("f_numero_telefono_1", indirizzo.length() + "000");
		r.addParameter("f_email", nome.replace(' ', '.') + "@prova.it");
		return r;
	}

	/** Gli id delle righe di un risultato di ricerca, in ordine. */
	static List<Integer> ids(RisultatoQuery r) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < r.getElementi().size(); i++)
			ids.add(((EntitaRisultatoQueryView) r.getElemento(i)).getId());
		return ids;
	}
}
