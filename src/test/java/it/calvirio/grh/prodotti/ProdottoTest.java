/*
 * Tests the product sheet end to end. Each case builds a Prodotto from a mock form that carries
 * the editorial user, saves it through ProdottoTransitionBusiness, then checks the database rows,
 * the object read back, the search results, duplication and cancellation. Every test puts a
 * System.nanoTime prefix on its names, so searches on that prefix see only the rows it created.
 */
package it.calvirio.grh.prodotti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cfc.common.CFCException;

import it.calvirio.grh.builder.entita.ProdottoBuilder;
import it.calvirio.grh.business.entita.Prodotto;
import it.calvirio.grh.business.entita.view.query.ProdottoRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ProdottoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.ProdottoTransitionBusiness;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class ProdottoTest extends ProdottiTestBase {

	private final ProdottoTransitionBusiness tb = new ProdottoTransitionBusiness();

	/**
	 * Saves a new product from the form pairs in altri; the tests then read and search by the id
	 * that salva leaves on the returned object.
	 */
	private Prodotto nuovo(String nome, String... altri) throws Exception {
		MockHttpServletRequest request = form(altri);
		request.addParameter("f_id", "0");
		request.addParameter("f_nome", nome);
		Prodotto prodotto = new Prodotto();
		new ProdottoBuilder().build(prodotto, request);
		tb.salva(prodotto, new EntitaSalvaParametri());
		return prodotto;
	}

	/** PRD-1, PRD-2: inserimento e modifica dal form (categoria, denominazione, flag, prezzo), ricerca con i filtri. */
	@Test
	void salvaModificaERicerca() throws Exception {
		String prefisso = "ProdottoTest" + System.nanoTime();
		String categoria = String.valueOf(entita("CatAzGastronomica", prefisso + " forno", 2024));
		// The denomination is an entity row that also needs its denominazione_prodotto row before
		// a product can refer to it.
		int denominazione = entita("DenominazioneProdotto", prefisso + " DOP", 2024);
		esegui("INSERT INTO denominazione_prodotto (id_denominazione_prodotto, fl_tipo) VALUES (?, 'P')", denominazione);
		String confezione = String.valueOf(elemento(87, "ProdottoTest vasetto"));

		// The three products differ on purpose: pane has every filter field, miele only the
		// category with igp 'N', olive igp 'S' and no category, so each later filter keeps a
		// different subset.
		Prodotto pane = nuovo(prefisso + " pane", "f_anno_aggiornamento", "2024", "f_prodotto_categoria", categoria,
				"f_prodotto_id_denominazione", String.valueOf(denominazione), "f_prodotto_igp", "S", "f_prodotto_dop", "N",
				"f_prodotto_prezzo", "3.5", "f_prodotto_confezione", confezione, "f_prodotto_area_produzione", "Altamura");
		Prodotto miele = nuovo(prefisso + " miele", "f_prodotto_categoria", categoria, "f_prodotto_igp", "N");
		nuovo(prefisso + " olive", "f_prodotto_igp", "S");

		Prodotto letto = tb.getProdotto(pane.getId());
		assertEquals(denominazione, letto.getDenominazioneProdotto().getId());
		assertEquals(Boolean.TRUE, letto.getIgp());
		assertEquals(Double.valueOf(3.5), letto.getPrezzo());
		assertEquals(Integer.parseInt(confezione), letto.getConfezione().getId());

		// The edit form leaves out f_prodotto_id_denominazione, so the saved row loses its
		// denomination: a field missing from the form is cleared, not kept from the loaded object.
		new ProdottoBuilder().build(letto, form("f_id", String.valueOf(pane.getId()), "f_nome", prefisso + " pane nero",
				"f_anno_aggiornamento", "2024", "f_prodotto_categoria", categoria, "f_prodotto_igp", "S", "f_prodotto_prezzo", "4"));
		tb.salva(letto, new EntitaSalvaParametri());
		assertEquals(4.0, valore("SELECT prezzo FROM prodotto WHERE id_prodotto = ?", pane.getId()));
		assertEquals(null, valore("SELECT id_denominazione FROM prodotto WHERE id_prodotto = ?", pane.getId()));
		// A single modification must write exactly one 'M' log row for the product.
		assertEquals(1, log(letto, pane.getId(), "M"));

		RisultatoQuery r = tb.ricerca(new ProdottoQuery(form("rf_nome", prefisso + "%", "rf_prodotto_categoria", categoria)));
		// Pane and miele share the category and olive has none, so 2 are found; miele is expected
		// at index 0 and the renamed pane at index 1, whose view shows the category name.
		assertEquals(2, r.getNumeroElementiTrovati());
		assertEquals(miele.getId(), r.getId(0));
		assertEquals(prefisso + " forno", ((ProdottoRisultatoQueryView) r.getElemento(1)).getCategoriaAG());
		// igp 'S' keeps pane and olive, and the price 4 set by the edit leaves only pane.
		r = tb.ricerca(new ProdottoQuery(form("rf_nome", prefisso + "%", "rf_prodotto_igp", "S", "rf_prodotto_prezzo", "4")));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(pane.getId(), r.getId(0));
	}

	/** PRD-3, PRD-4: la copia tiene i dati del prodotto, l'annullato esce dalla ricerca; id assente rifiutato. */
	@Test
	void duplicaEAnnulla() throws Exception {
		String prefisso = "ProdottoTest" + System.nanoTime();
		Prodotto p = nuovo(prefisso + " farro", "f_prodotto_area_produzione", "Garfagnana");
		Prodotto copia = tb.duplica(p.getId(), utente());
		assertNotEquals(p.getId(), copia.getId());
		// The copy takes the original name with " (duplicato)" appended and keeps the production
		// area.
		assertEquals(prefisso + " farro (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals("Garfagnana", valore("SELECT area_produzione FROM prodotto WHERE id_prodotto = ?", copia.getId()));

		tb.annulla(p.getId(), utente());
		// Once the original is cancelled, the prefix search finds the copy alone.
		RisultatoQuery r = tb.ricerca(new ProdottoQuery(form("rf_nome", prefisso + "%")));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(copia.getId(), r.getId(0));

		// An id with no product, -1, must make duplica fail with CFCException.
		assertThrows(CFCException.class, () -> tb.duplica(-1, utente()));
	}
}
