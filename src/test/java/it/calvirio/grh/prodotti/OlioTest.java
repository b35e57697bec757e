/*
 * Tests the olive oil (olio) entity from form to database and search. Valuations are kept per year
 * in valutazione_olio. The rc_val_* columns of olio hold the most recent year's values, even when
 * an older year is saved later. Each test creates its own producer (AzOlearia entity), and
 * searches filter on that producer's id, so other rows do not affect the counts.
 */
package it.calvirio.grh.prodotti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cfc.common.CFCException;

import it.calvirio.grh.builder.entita.OlioBuilder;
import it.calvirio.grh.business.entita.Olio;
import it.calvirio.grh.business.entita.view.query.OlioRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.OlioQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.OlioTransitionBusiness;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class OlioTest extends ProdottiTestBase {

	private final OlioTransitionBusiness tb = new OlioTransitionBusiness();

	/**
	 * The same helper inserts a new Olio or updates a loaded one, because f_id comes from the
	 * object itself.
	 */
	private Olio salva(Olio olio, String nome, String... altri) throws Exception {
		MockHttpServletRequest request = form(altri);
		request.addParameter("f_id", String.valueOf(olio.getId()));
		request.addParameter("f_nome", nome);
		request.addParameter("f_anno_aggiornamento", "2024");
		new OlioBuilder().build(olio, request);
		tb.salva(olio, new EntitaSalvaParametri());
		return olio;
	}

	/**
	 * OLI-1, OLI-2: la valutazione dell'anno scritta dal form in valutazione_olio, i campi di ricerca presi
	 * dalla piu' recente anche quando si salva un anno precedente; ricerca per azienda e valutazione.
	 */
	@Test
	void salvaConValutazioneERicerca() throws Exception {
		String prefisso = "OlioTest" + System.nanoTime();
		String azienda = String.valueOf(entita("AzOlearia", prefisso + " frantoio", 2024));
		// This oil has acidity, a public price and a 2023 valuation of 85 points, quality/price
		// "S" and 3 leaves. These are the values checked in the table and search columns below.
		Olio olio = salva(new Olio(), prefisso + " Extra", "f_olio_id_az_olearia", azienda, "f_olio_anno", "2023",
				"f_olio_acidita", "S", "f_olio_acidita_valore", "0.2", "f_olio_prezzo_pubblico", "18",
				"f_olio_anno_valutazione", "2023", "f_olio_punteggio_valutazione", "85",
				"f_olio_rapporto_qp_valutazione", "S", "f_olio_n_foglie_valutazione", "3");
		// The second oil has only a 2-leaf 2023 valuation, so the leaves filter below can pick it
		// out from the first.
		Olio altro = salva(new Olio(), prefisso + " Fruttato", "f_olio_id_az_olearia", azienda,
				"f_olio_anno_valutazione", "2023", "f_olio_n_foglie_valutazione", "2");

		assertEquals(85, valore("SELECT punteggio FROM valutazione_olio WHERE id_olio = ? AND anno = 2023", olio.getId()));
		assertEquals("S", valore("SELECT rapporto_qp FROM valutazione_olio WHERE id_olio = ? AND anno = 2023", olio.getId()));
		assertEquals(3, valore("SELECT foglie FROM valutazione_olio WHERE id_olio = ? AND anno = 2023", olio.getId()));
		assertEquals(2023, valore("SELECT rc_val_anno FROM olio WHERE id_olio = ?", olio.getId()));
		// After one valuation, the search columns copy the 2023 row: year 2023 and 3 leaves.
		assertEquals(3, valore("SELECT rc_val_n_foglie FROM olio WHERE id_olio = ?", olio.getId()));

		// Si aggiunge la valutazione di un anno precedente: i campi di ricerca restano sul 2023.
		Olio letto = tb.getOlio(olio.getId());
		assertEquals(Integer.valueOf(85), letto.getPunteggio());
		// This save adds a 2021 valuation to the loaded oil. The form leaves out the acidity
		// fields, so valore_acidita becomes NULL.
		salva(letto, prefisso + " Extra", "f_olio_id_az_olearia", azienda, "f_olio_anno", "2023",
				"f_olio_anno_valutazione", "2021", "f_olio_punteggio_valutazione", "70", "f_olio_n_foglie_valutazione", "1");
		assertEquals(2, conta("SELECT COUNT(*) FROM valutazione_olio WHERE id_olio = ?", olio.getId()));
		// Two valuation rows now exist (2023 and 2021). rc_val_punteggio stays 85, because 2023 is
		// more recent than 2021 and saving an older year does not replace it.
		assertEquals(85, valore("SELECT rc_val_punteggio FROM olio WHERE id_olio = ?", olio.getId()));
		assertNull(valore("SELECT valore_acidita FROM olio WHERE id_olio = ?", olio.getId()));

		RisultatoQuery r = tb.ricerca(new OlioQuery(form("rf_olio_id_az_olearia", azienda, "rf_order", "AZIENDA ASC")));
		assertEquals(2, r.getNumeroElementiTrovati());
		// Both oils share the producer, so ASC ordering cannot tell them apart. Element 0 is
		// expected to be the Extra oil, the only one with quality/price set.
		OlioRisultatoQueryView extra = (OlioRisultatoQueryView) r.getElemento(0);
		assertEquals(prefisso + " frantoio", extra.getAziendaOlearia());
		// The stored flag "S" is expected to appear as the text "Si" in the result view.
		assertEquals("Si", extra.getRapportoQP());
		// Filtering on 2 leaves matches only the second oil; the first has 3.
		r = tb.ricerca(new OlioQuery(form("rf_olio_id_az_olearia", azienda, "rf_olio_n_foglie_valutazione", "2")));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(altro.getId(), r.getId(0));
	}

	/** OLI-3, OLI-4: la copia perde valutazione, prezzo mancante e relazioni; l'annullato esce dalla ricerca. */
	@Test
	void duplicaEAnnulla() throws Exception {
		String prefisso = "OlioTest" + System.nanoTime();
		String azienda = String.valueOf(entita("AzOlearia", prefisso + " frantoio", 2024));
		String relazionato = String.valueOf(entita("AzOlearia", prefisso + " altro frantoio", 2024));
		// The original is marked as having no price, has a product text and one relation, and has
		// a 90-point 2022 valuation. These are the fields the copy either keeps or loses.
		Olio olio = salva(new Olio(), prefisso + " Intenso", "f_olio_id_az_olearia", azienda, "f_olio_senza_prezzo", "S",
				"f_olio_testo_prodotto", "amaro e piccante", "f_relazione_associata_1", relazionato,
				"f_olio_anno_valutazione", "2022", "f_olio_punteggio_valutazione", "90");

		Olio copia = tb.duplica(olio.getId(), utente());
		assertNotEquals(olio.getId(), copia.getId());
		assertEquals(prefisso + " Intenso (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals("amaro e piccante", valore("SELECT testo_prodotto FROM olio WHERE id_olio = ?", copia.getId()));
		// The copy's no-price flag is expected to be reset to "N", while testo_prodotto carries
		// over.
		assertEquals("N", valore("SELECT fl_senza_prezzo FROM olio WHERE id_olio = ?", copia.getId()));
		assertNull(valore("SELECT rc_val_punteggio FROM olio WHERE id_olio = ?", copia.getId()));
		assertEquals(0, conta("SELECT COUNT(*) FROM valutazione_olio WHERE id_olio = ?", copia.getId()));
		assertEquals(0, conta("SELECT COUNT(*) FROM entita_relazionata WHERE id_entita_1 = ? OR id_entita_2 = ?", copia.getId(), copia.getId()));
		// The original must still have its relation after duplication. Only the copy is without
		// one.
		assertEquals(1, conta("SELECT COUNT(*) FROM entita_relazionata WHERE id_entita_1 = ?", olio.getId()));

		tb.annulla(olio.getId(), utente());
		// The related entity is a second producer, not an oil, so the producer-filtered search
		// sees only this producer's oils. After cancelling, that leaves just the copy.
		RisultatoQuery r = tb.ricerca(new OlioQuery(form("rf_olio_id_az_olearia", azienda)));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(copia.getId(), r.getId(0));

		// A missing id (-1) must make duplication fail with CFCException.
		assertThrows(CFCException.class, () -> tb.duplica(-1, utente()));
	}
}
