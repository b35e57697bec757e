/*
 * Exercises the service business layer in the same way as the school tests, with service type and
 * opening hours added on top of the shared anagrafica form. The @BeforeAll method creates an
 * editor, two municipalities, two service types and a child category. One test saves and then
 * updates a service, checking that type and hours are cleared. The other covers search with email
 * ordering and province filtering, duplication that copies type and hours but not categories,
 * cancellation, and the refusal to duplicate or cancel an id that belongs to a municipality.
 */
package it.calvirio.grh.entita.anagrafica;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cfc.common.CFCException;
import it.calvirio.grh.builder.entita.ServizioBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Servizio;
import it.calvirio.grh.business.entita.view.query.ServizioRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ServizioQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.ServizioTransitionBusiness;

class ServizioTest extends ProvaAnagrafica {

	private static UtenteRef redattore;
	/**
	 * Element 0 of each array is the municipality id; element 1 of altroComune is sent as the
	 * province filter.
	 */
	private static int[] comune, altroComune;
	/**
	 * Two service types: index 0 is used in the save test, index 1 in the search and duplicate
	 * test.
	 */
	private static int[] tipi = new int[2];
	private static int categoria;

	@BeforeAll
	static void dati() throws Exception {
		redattore = utente("ServizioTest Redattore", null, 'A', null, null);
		comune = comune("ServizioTest Comune", "SC");
		altroComune = comune("ServizioTest Altro", "SD");
		for (int i = 0; i < tipi.length; i++)
			tipi[i] = elemento(2, "ServizioTest tipo " + i);
		int padre = esegui("INSERT INTO categoria (nome, codice) VALUES ('ServizioTest padre', 'P')");
		categoria = esegui("INSERT INTO categoria (nome, codice, id_padre) VALUES ('ServizioTest figlia', 'F', ?)", padre);
	}

	/**
	 * Fills a new Servizio through ServizioBuilder from the shared form, with "Via " plus the name
	 * as the address.
	 */
	private static Servizio modulo(int id, String nome, int[] comune, String... coppie) throws Exception {
		Servizio s = new Servizio();
		new ServizioBuilder().build(s, modulo(redattore, id, nome, comune[0], "Via " + nome, coppie));
		return s;
	}

	@Test
	void salvaInserisceEModificaTipoEOrario() throws Exception {
		ServizioTransitionBusiness tb = new ServizioTransitionBusiness();
		// Type and opening hours travel as extra pairs on top of the shared form fields.
		Servizio nuovo = modulo(0, "ServizioTest Salva", comune, "f_servizio_tipo", "" + tipi[0], "f_servizio_orario", "9-13 / 15-19");
		tb.salva(nuovo, new EntitaSalvaParametri());
		assertTrue(nuovo.getId() > 0);
		Servizio letto = tb.getServizio(nuovo.getId());
		assertEquals(Arrays.asList(tipi[0], "9-13 / 15-19", "Servizio"), Arrays.asList(letto.getTipoServizio().getId(), letto.getOrario(),
				letto.getTipoEntita()));

		// Sending type "0" and no hours clears both on update: the read-back has a null type and
		// null hours, while the name and municipality take the new values.
		tb.salva(modulo(nuovo.getId(), "ServizioTest Salva bis", altroComune, "f_servizio_tipo", "0"), new EntitaSalvaParametri());
		letto = tb.getServizio(nuovo.getId());
		assertNull(letto.getTipoServizio());
		assertNull(letto.getOrario());
		assertEquals("ServizioTest Salva bis", letto.getNome());
		assertEquals(altroComune[0], letto.getComune().getId());
		// A single update log row for the second save.
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'M'", nuovo.getId()));
	}

	@Test
	void ricercaDuplicaEAnnulla() throws Exception {
		ServizioTransitionBusiness tb = new ServizioTransitionBusiness();
		UtenteRef utente = utente("ServizioTest Ricerca", null, 'A', null, null);
		// A carries type, hours and the category; B has only the shared fields.
		Servizio a = modulo(0, "ServizioTest Navetta A", comune, "f_servizio_tipo", "" + tipi[1], "f_servizio_orario", "h24", "f_cm_nodo_1",
				"" + categoria);
		tb.salva(a, new EntitaSalvaParametri());
		Servizio b = modulo(0, "ServizioTest Navetta B", altroComune);
		tb.salva(b, new EntitaSalvaParametri());

		RisultatoQuery r = tb.ricerca(new ServizioQuery(conUtente(richiesta("rf_nome", "ServizioTest Navetta%"), utente), null));
		assertEquals(2, r.getNumeroElementiTrovati());
		ServizioRisultatoQueryView primo = (ServizioRisultatoQueryView) r.getElemento(0);
		// "Via ServizioTest Navetta A" is 26 characters long, so the derived phone number is
		// "26000".
		assertEquals(Arrays.asList(a.getId(), "Via ServizioTest Navetta A", "ServizioTest Comune", "SC", "06", "26000", "ServizioTest.Navetta.A@prova.it"),
				Arrays.asList(primo.getId(), primo.getIndirizzo(), primo.getComune(), primo.getProvincia(), primo.getPrefissoTel1(),
						primo.getNumeroTel1(), primo.getEmail()));
		// The two emails differ only in the A or B letter, so ordering by email descending returns
		// B and then A.
		r = tb.ricerca(new ServizioQuery(conUtente(richiesta("rf_nome", "ServizioTest Navetta%", "rf_order", "EMAIL DESC"), utente), null));
		assertEquals(Arrays.asList(b.getId(), a.getId()), ids(r));
		// Filtering by the province of altroComune keeps only B.
		r = tb.ricerca(new ServizioQuery(conUtente(richiesta("rf_nome", "ServizioTest Navetta%", "rf_servizi_altricriteri_provincia", "" + altroComune[1]), utente),
				null));
		assertEquals(Arrays.asList(b.getId()), ids(r));

		Servizio copia = tb.duplica(a.getId(), redattore);
		Servizio letto = tb.getServizio(copia.getId());
		// Unlike the category, type and hours are copied to the duplicate.
		assertEquals(Arrays.asList("ServizioTest Navetta A (duplicato)", tipi[1], "h24"),
				Arrays.asList(letto.getNome(), letto.getTipoServizio().getId(), letto.getOrario()));
		assertFalse(letto.getCategorie().hasNext());

		tb.annulla(copia.getId(), redattore);
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'C'", copia.getId()));
		// The cancelled copy matches the name pattern but is excluded, so the count stays 2.
		assertEquals(2, tb.ricerca(new ServizioQuery(conUtente(richiesta("rf_nome", "ServizioTest Navetta%"), utente), null)).getNumeroElementiTrovati());

		// A municipality id is not a service, so both duplica and annulla throw CFCException.
		assertThrows(CFCException.class, () -> tb.duplica(comune[0], redattore));
		assertThrows(CFCException.class, () -> tb.annulla(comune[0], redattore));
		// After both failures no copy of the municipality exists, and its fl_annullata is still N.
		assertEquals(1, conta("SELECT COUNT(*) FROM entita WHERE nome LIKE 'ServizioTest Comune%'"));
		assertEquals("N", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", comune[0]));
	}
}
