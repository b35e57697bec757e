/*
 * Tests the cured-meat sheet. Saves built from a mock form write the yearly valuation into
 * valutazione_salume and copy it into the rc_val_ search columns of salume. Searches filter by
 * shop, DOP flag, year and valuation, and duplication drops valuations and relations. Each test
 * uses a System.nanoTime prefix and its own shop entity, so its searches see only its own rows.
 */
package it.calvirio.grh.prodotti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cfc.common.CFCException;

import it.calvirio.grh.builder.entita.SalumeBuilder;
import it.calvirio.grh.business.entita.Salume;
import it.calvirio.grh.business.entita.view.query.SalumeRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.SalumeQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.SalumeTransitionBusiness;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class SalumeTest extends ProdottiTestBase {

	private final SalumeTransitionBusiness tb = new SalumeTransitionBusiness();

	/**
	 * The salume's own id goes into f_id, so a new Salume is inserted and one loaded with
	 * getSalume is updated.
	 */
	private Salume salva(Salume salume, String nome, String... altri) throws Exception {
		MockHttpServletRequest request = form(altri);
		request.addParameter("f_id", String.valueOf(salume.getId()));
		request.addParameter("f_nome", nome);
		request.addParameter("f_anno_aggiornamento", "2024");
		new SalumeBuilder().build(salume, request);
		tb.salva(salume, new EntitaSalvaParametri());
		return salume;
	}

	/** SAL-1, SAL-2: la valutazione dal form in valutazione_salume e nei campi di ricerca; ricerca con i filtri. */
	@Test
	void salvaConValutazioneERicerca() throws Exception {
		String prefisso = "SalumeTest" + System.nanoTime();
		// The shop is a Negozio entity; its id is both the f_salume_id_negozio value and the
		// search filter that isolates these two items.
		String norcineria = String.valueOf(entita("Negozio", prefisso + " norcineria", 2024));
		// Culatello is DOP, suino rustico, from 2022, with the 2023 valuation "ottimo"; coppa is
		// not DOP, has no year, and gets "buono" for 2023.
		Salume culatello = salva(new Salume(), prefisso + " culatello", "f_salume_id_negozio", norcineria, "f_salume_anno", "2022",
				"f_salume_dop", "S", "f_salume_suino_rustico", "S", "f_salume_anno_valutazione", "2023", "f_salume_valore_valutazione", "ottimo");
		Salume coppa = salva(new Salume(), prefisso + " coppa", "f_salume_id_negozio", norcineria, "f_salume_dop", "N",
				"f_salume_anno_valutazione", "2023", "f_salume_valore_valutazione", "buono");

		// The valuation becomes one row per salume and year, and its year is copied into
		// rc_val_anno.
		assertEquals("ottimo", valore("SELECT valore FROM valutazione_salume WHERE id_salume = ? AND anno = 2023", culatello.getId()));
		assertEquals(2023, valore("SELECT rc_val_anno FROM salume WHERE id_salume = ?", culatello.getId()));
		assertEquals("S", valore("SELECT fl_suino_rustico FROM salume WHERE id_salume = ?", culatello.getId()));

		// Modifica con la valutazione dello stesso anno: la riga viene aggiornata, non duplicata.
		Salume letto = tb.getSalume(culatello.getId());
		assertEquals(Boolean.TRUE, letto.getDop());
		// The edit resends the 2023 valuation as "eccellente" and leaves out
		// f_salume_suino_rustico, so fl_suino_rustico becomes null.
		salva(letto, prefisso + " culatello", "f_salume_id_negozio", norcineria, "f_salume_anno", "2022", "f_salume_dop", "S",
				"f_salume_anno_valutazione", "2023", "f_salume_valore_valutazione", "eccellente");
		// The same year updates the existing row: the count stays 1 and rc_val_valore follows the
		// new value.
		assertEquals(1, conta("SELECT COUNT(*) FROM valutazione_salume WHERE id_salume = ?", culatello.getId()));
		assertEquals("eccellente", valore("SELECT rc_val_valore FROM salume WHERE id_salume = ?", culatello.getId()));
		assertNull(valore("SELECT fl_suino_rustico FROM salume WHERE id_salume = ?", culatello.getId()));
		assertEquals(1, log(letto, culatello.getId(), "M"));

		// Under NOME DESC, "culatello" comes before "coppa" because its second letter 'u' follows
		// 'o', so culatello is at index 0 and coppa at index 1, whose view shows the shop name.
		RisultatoQuery r = tb.ricerca(new SalumeQuery(form("rf_salume_id_negozio", norcineria, "rf_order", "NOME DESC")));
		assertEquals(2, r.getNumeroElementiTrovati());
		assertEquals(culatello.getId(), r.getId(0));
		assertEquals(prefisso + " norcineria", ((SalumeRisultatoQueryView) r.getElemento(1)).getNegozio());
		// The year filter "22" is expected to match culatello's 2022 (coppa has no year), and the
		// valuation filter matches the updated "eccellente", not the old "ottimo".
		r = tb.ricerca(new SalumeQuery(form("rf_salume_id_negozio", norcineria, "rf_salume_dop", "S", "rf_salume_anno", "22",
				"rf_salume_valore_valutazione", "eccellente")));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(culatello.getId(), r.getId(0));
		// DOP 'N' keeps only coppa.
		r = tb.ricerca(new SalumeQuery(form("rf_salume_id_negozio", norcineria, "rf_salume_dop", "N")));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(coppa.getId(), r.getId(0));
	}

	/** SAL-3, SAL-4: la copia perde valutazione e relazioni; l'annullato esce dalla ricerca. */
	@Test
	void duplicaEAnnulla() throws Exception {
		String prefisso = "SalumeTest" + System.nanoTime();
		// The related entity is another Negozio, linked through f_relazione_associata_1, so the
		// original has a relation that the copy must not inherit.
		String relazionato = String.valueOf(entita("Negozio", prefisso + " stagionatura", 2024));
		Salume s = salva(new Salume(), prefisso + " lardo", "f_salume_area_produzione", "Colonnata", "f_relazione_associata_1", relazionato,
				"f_salume_anno_valutazione", "2022", "f_salume_valore_valutazione", "buono");

		Salume copia = tb.duplica(s.getId(), utente());
		assertNotEquals(s.getId(), copia.getId());
		assertEquals(prefisso + " lardo (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals("Colonnata", valore("SELECT area_produzione FROM salume WHERE id_salume = ?", copia.getId()));
		// The copy keeps the production area but has no rc_val_valore, no valutazione_salume row
		// and no entita_relazionata row on either side.
		assertNull(valore("SELECT rc_val_valore FROM salume WHERE id_salume = ?", copia.getId()));
		assertEquals(0, conta("SELECT COUNT(*) FROM valutazione_salume WHERE id_salume = ?", copia.getId()));
		assertEquals(0, conta("SELECT COUNT(*) FROM entita_relazionata WHERE id_entita_1 = ? OR id_entita_2 = ?", copia.getId(), copia.getId()));

		tb.annulla(s.getId(), utente());
		// With the original cancelled, only the copy matches the prefix.
		RisultatoQuery r = tb.ricerca(new SalumeQuery(form("rf_nome", prefisso + "%")));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(copia.getId(), r.getId(0));

		// -1 matches no salume, so duplica must throw CFCException.
		assertThrows(CFCException.class, () -> tb.duplica(-1, utente()));
	}
}
