/*
 * Tests the recipe sheet. Recipes are built from a mock form that includes the multilingual
 * ingredient and advice texts, saved through RicettaTransitionBusiness, then checked in the
 * ricetta and testo_lingua tables, read back, searched, duplicated and cancelled. The first test
 * registers an extra language so the per-language texts have somewhere to go, and deletes it in
 * finally. Names carry a System.nanoTime prefix so prefix searches see only this test's recipes.
 */
package it.calvirio.grh.prodotti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cfc.common.CFCException;

import it.calvirio.grh.builder.entita.RicettaBuilder;
import it.calvirio.grh.business.entita.Ricetta;
import it.calvirio.grh.business.entita.view.query.RicettaRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.RicettaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.RicettaTransitionBusiness;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class RicettaTest extends ProdottiTestBase {

	private final RicettaTransitionBusiness tb = new RicettaTransitionBusiness();

	/** Una ricetta dal form, con i due testi multilingua in ogni lingua registrata. */
	private Ricetta salva(Ricetta ricetta, String nome, String ingredienti, String consiglio, String... altri) throws Exception {
		// The recipe's own id goes into f_id, so the helper inserts when given a new Ricetta and
		// updates when given one loaded with getRicetta.
		MockHttpServletRequest request = form(altri);
		request.addParameter("f_id", String.valueOf(ricetta.getId()));
		request.addParameter("f_nome", nome);
		request.addParameter("f_anno_aggiornamento", "2024");
		// For each registered language the text is sent with a space and the language id appended;
		// with a language of id 7, the advice "pepe" is sent as f_ricetta_consiglio_0 = "pepe" and
		// f_ricetta_consiglio_7 = "pepe 7", which is the form the testo_lingua checks expect.
		multilingua(request, "f_ricetta_desc_ingredienti", ingredienti);
		multilingua(request, "f_ricetta_consiglio", consiglio);
		new RicettaBuilder().build(ricetta, request);
		tb.salva(ricetta, new EntitaSalvaParametri());
		return ricetta;
	}

	/** Un cuoco: la riga di entita e quella di persona. */
	private String cuoco(String nome) throws Exception {
		// The persona row takes the name as its surname, so getCuoco().getCognome() can be
		// compared with it.
		int id = entita("Persona", nome, 2024);
		esegui("INSERT INTO persona (id_persona, cognome) VALUES (?, ?)", id, nome);
		return String.valueOf(id);
	}

	/** RIC-1, RIC-2: inserimento e modifica dal form con cuoco e testi per lingua, ricerca con i filtri. */
	@Test
	void salvaModificaERicerca() throws Exception {
		String prefisso = "RicettaTest" + System.nanoTime();
		// The id that esegui returns is used as id_lingua. The language has to exist before the
		// saves so that multilingua sends a text for it, and the finally block removes it again.
		int lingua = esegui("INSERT INTO lingua (nome, codice_iso_2_lettere) VALUES ('RicettaTest', 'rt')");
		try {
			String cuoco = cuoco(prefisso + " cuoco");
			String primo = String.valueOf(elemento(31, "RicettaTest primo"));
			// Carbonara and cacio share the cook and the category; tiramisu has neither, and like
			// cacio it is marked creative.
			Ricetta carbonara = salva(new Ricetta(), prefisso + " carbonara", "guanciale, uova", "pepe",
					"f_ricetta_cuoco", cuoco, "f_ricetta_categoria", primo, "f_ricetta_n_persone", "4",
					"f_ricetta_cucina_creativa", "N", "f_ricetta_kcalorie", "650");
			Ricetta cacio = salva(new Ricetta(), prefisso + " cacio e pepe", "pecorino, pepe", "acqua di cottura",
					"f_ricetta_cuoco", cuoco, "f_ricetta_categoria", primo, "f_ricetta_cucina_creativa", "S");
			salva(new Ricetta(), prefisso + " tiramisu", "mascarpone", "caffe", "f_ricetta_cucina_creativa", "S");

			assertEquals(Integer.valueOf(cuoco), valore("SELECT id_cuoco FROM ricetta WHERE id_ricetta = ?", carbonara.getId()));
			// The base-language text (suffix _0) goes into the ricetta column itself, while each
			// other language gets a testo_lingua row keyed by entity, language and field name.
			assertEquals("guanciale, uova", valore("SELECT descrizione_ingredienti FROM ricetta WHERE id_ricetta = ?", carbonara.getId()));
			assertEquals("pepe " + lingua, valore("SELECT descrizione FROM testo_lingua WHERE id_entita = ? AND id_lingua = ? AND nome_campo = ?",
					carbonara.getId(), lingua, Ricetta.CAMPO_RICETTA_CONSIGLIO));

			Ricetta letta = tb.getRicetta(carbonara.getId());
			assertEquals(prefisso + " cuoco", letta.getCuoco().getCognome());
			assertEquals(Integer.valueOf(4), letta.getNumPersone());
			// The edit leaves out f_ricetta_n_persone, so num_persone is cleared to null rather
			// than kept at 4.
			salva(letta, prefisso + " carbonara", "guanciale, uova, pecorino", "niente panna", "f_ricetta_cuoco", cuoco,
					"f_ricetta_categoria", primo, "f_ricetta_cucina_creativa", "N");
			assertEquals("niente panna " + lingua, valore("SELECT descrizione FROM testo_lingua WHERE id_entita = ? AND id_lingua = ? AND nome_campo = ?",
					carbonara.getId(), lingua, Ricetta.CAMPO_RICETTA_CONSIGLIO));
			assertEquals(null, valore("SELECT num_persone FROM ricetta WHERE id_ricetta = ?", carbonara.getId()));
			assertEquals(1, log(letta, carbonara.getId(), "M"));

			// The cook filter drops tiramisu and leaves 2: cacio is expected at index 0 and
			// carbonara at index 1, whose view shows the category description.
			RisultatoQuery r = tb.ricerca(new RicettaQuery(form("rf_nome", prefisso + "%", "rf_ricetta_cuoco", cuoco)));
			assertEquals(2, r.getNumeroElementiTrovati());
			assertEquals(cacio.getId(), r.getId(0));
			assertEquals("RicettaTest primo", ((RicettaRisultatoQueryView) r.getElemento(1)).getCategoria());
			// The creative flag 'S' keeps cacio and tiramisu, and the %pepe% pattern on the
			// base-language ingredients drops tiramisu, whose ingredients are "mascarpone".
			r = tb.ricerca(new RicettaQuery(form("rf_nome", prefisso + "%", "rf_ricetta_cucina_creativa", "S",
					"rf_ricetta_desc_ingredienti_0", "%pepe%")));
			assertEquals(1, r.getNumeroElementiTrovati());
			assertEquals(cacio.getId(), r.getId(0));
		} finally {
			esegui("DELETE FROM lingua WHERE id_lingua = ?", lingua);
		}
	}

	/** RIC-3, RIC-4: la copia tiene dati e testi, l'annullata esce dalla ricerca; id assente rifiutato. */
	@Test
	void duplicaEAnnulla() throws Exception {
		String prefisso = "RicettaTest" + System.nanoTime();
		// The 240 cooking minutes end up in minuti_cottura and the base advice text in
		// ricetta.consiglio; the checks below show that the copy has both.
		Ricetta r = salva(new Ricetta(), prefisso + " ragu", "macinato", "cottura lenta", "f_ricetta_min_cottura", "240");
		Ricetta copia = tb.duplica(r.getId(), utente());
		assertNotEquals(r.getId(), copia.getId());
		assertEquals(prefisso + " ragu (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals(240, valore("SELECT minuti_cottura FROM ricetta WHERE id_ricetta = ?", copia.getId()));
		assertEquals("cottura lenta", valore("SELECT consiglio FROM ricetta WHERE id_ricetta = ?", copia.getId()));

		tb.annulla(r.getId(), utente());
		// With the original cancelled, only the copy matches the prefix.
		RisultatoQuery ricerca = tb.ricerca(new RicettaQuery(form("rf_nome", prefisso + "%")));
		assertEquals(1, ricerca.getNumeroElementiTrovati());
		assertEquals(copia.getId(), ricerca.getId(0));

		// -1 matches no recipe, so duplica must throw CFCException.
		assertThrows(CFCException.class, () -> tb.duplica(-1, utente()));
	}
}
