/*
 * Tests the cheese (formaggio) entity through form building, saving, search, duplication and
 * cancellation. A cheese's valuation is stored as one row per year in valutazione_formaggio. It is
 * also mirrored into rc_val_* columns of formaggio, which search filters on. Names share a
 * nanoTime prefix so that "prefix%" name filters see only this run's rows.
 */
package it.calvirio.grh.prodotti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cfc.common.CFCException;

import it.calvirio.grh.builder.entita.FormaggioBuilder;
import it.calvirio.grh.business.entita.Formaggio;
import it.calvirio.grh.business.entita.view.query.FormaggioRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.FormaggioQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.FormaggioTransitionBusiness;

import java.sql.Date;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class FormaggioTest extends ProdottiTestBase {

	private final FormaggioTransitionBusiness tb = new FormaggioTransitionBusiness();

	/**
	 * Serves both insert and update. A new Formaggio sends its initial id, while one loaded by
	 * getFormaggio sends its stored id, so the same helper edits it in place.
	 */
	private Formaggio salva(Formaggio formaggio, String nome, String... altri) throws Exception {
		MockHttpServletRequest request = form(altri);
		request.addParameter("f_id", String.valueOf(formaggio.getId()));
		request.addParameter("f_nome", nome);
		request.addParameter("f_anno_aggiornamento", "2024");
		new FormaggioBuilder().build(formaggio, request);
		tb.salva(formaggio, new EntitaSalvaParametri());
		return formaggio;
	}

	/**
	 * FOR-1, FOR-2: la valutazione dal form in valutazione_formaggio e nei campi di ricerca; ricerca per
	 * produttore ordinata per produttore, per data di produzione (gg/mm/aaaa come nel form) e per valutazione.
	 */
	@Test
	void salvaConValutazioneERicerca() throws Exception {
		String prefisso = "FormaggioTest" + System.nanoTime();
		// Producers are created in B, A, C order so that sorting by producer differs from
		// insertion order, and the ASC/DESC checks really test the sort.
		String caseificioB = String.valueOf(entita("Negozio", prefisso + " caseificio B", 2024));
		String caseificioA = String.valueOf(entita("Negozio", prefisso + " caseificio A", 2024));
		String caseificioC = String.valueOf(entita("Negozio", prefisso + " caseificio C", 2024));
		// The production date goes in as dd/mm/yyyy, as typed in the form. It must be stored as
		// the SQL date 2024-03-15.
		Formaggio pecorino = salva(new Formaggio(), prefisso + " pecorino", "f_formaggio_id_negozio", caseificioB,
				"f_formaggio_periodo_prod_data", "15/03/2024", "f_formaggio_stagionatura_durata", "12",
				"f_formaggio_anno_valutazione", "2023", "f_formaggio_valore_valutazione", "ottimo");
		Formaggio ricotta = salva(new Formaggio(), prefisso + " ricotta", "f_formaggio_id_negozio", caseificioA,
				"f_formaggio_periodo_prod_data", "16/03/2024", "f_formaggio_anno_valutazione", "2023", "f_formaggio_valore_valutazione", "buono");
		// The caciotta has no valuation and no date. It shows up only in the name-prefix searches,
		// not under the date or valuation filters.
		Formaggio caciotta = salva(new Formaggio(), prefisso + " caciotta", "f_formaggio_id_negozio", caseificioC);

		assertEquals(Date.valueOf("2024-03-15"), valore("SELECT per_prod_data FROM formaggio WHERE id_formaggio = ?", pecorino.getId()));
		assertEquals("ottimo", valore("SELECT valore FROM valutazione_formaggio WHERE id_formaggio = ? AND anno = 2023", pecorino.getId()));
		// The search column rc_val_valore must hold the same valuation text as the
		// valutazione_formaggio row.
		assertEquals("ottimo", valore("SELECT rc_val_valore FROM formaggio WHERE id_formaggio = ?", pecorino.getId()));

		// Modifica con la valutazione dell'anno dopo: i campi di ricerca la seguono.
		Formaggio letto = tb.getFormaggio(pecorino.getId());
		assertEquals(Integer.valueOf(12), letto.getStagionaturaDurata());
		// Saving the loaded cheese with a 2024 valuation adds a second year row instead of
		// replacing 2023. rc_val_anno moves to 2024.
		salva(letto, prefisso + " pecorino", "f_formaggio_id_negozio", caseificioB, "f_formaggio_periodo_prod_data", "15/03/2024",
				"f_formaggio_anno_valutazione", "2024", "f_formaggio_valore_valutazione", "eccellente");
		assertEquals(2, conta("SELECT COUNT(*) FROM valutazione_formaggio WHERE id_formaggio = ?", pecorino.getId()));
		assertEquals(2024, valore("SELECT rc_val_anno FROM formaggio WHERE id_formaggio = ?", pecorino.getId()));
		assertEquals(1, log(letto, pecorino.getId(), "M"));

		// Producer order ascending is A (ricotta), B (pecorino), C (caciotta). So index 0 is
		// ricotta and index 1 shows producer B.
		RisultatoQuery r = tb.ricerca(new FormaggioQuery(form("rf_nome", prefisso + "%", "rf_order", "AZIENDA ASC")));
		assertEquals(3, r.getNumeroElementiTrovati());
		assertEquals(ricotta.getId(), r.getId(0));
		assertEquals(prefisso + " caseificio B", ((FormaggioRisultatoQueryView) r.getElemento(1)).getNegozio());
		// In descending order the sequence flips to C, B, A, putting caciotta first and ricotta
		// last at index 2.
		r = tb.ricerca(new FormaggioQuery(form("rf_nome", prefisso + "%", "rf_order", "AZIENDA DESC")));
		assertEquals(caciotta.getId(), r.getId(0));
		assertEquals(ricotta.getId(), r.getId(2));

		// The filter date uses the form's format. Only pecorino has 15/03/2024; ricotta's 16/03 is
		// excluded.
		r = tb.ricerca(new FormaggioQuery(form("rf_nome", prefisso + "%", "rf_formaggio_periodo_prod_data", "15/03/2024")));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(pecorino.getId(), r.getId(0));
		// Pecorino still has a 2023 row, but its search fields now point at 2024. So the 2023
		// filter matches only ricotta, showing that search reads rc_val_anno rather than the
		// valuation table.
		r = tb.ricerca(new FormaggioQuery(form("rf_nome", prefisso + "%", "rf_formaggio_anno_valutazione", "2023")));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(ricotta.getId(), r.getId(0));
	}

	/** FOR-3, FOR-4: la copia perde valutazione e relazioni; l'annullato esce dalla ricerca. */
	@Test
	void duplicaEAnnulla() throws Exception {
		String prefisso = "FormaggioTest" + System.nanoTime();
		// A second shop entity is linked to the cheese through f_relazione_associata_1, so that
		// the duplicate can be checked for the relation.
		String relazionato = String.valueOf(entita("Negozio", prefisso + " affinatore", 2024));
		Formaggio f = salva(new Formaggio(), prefisso + " gorgonzola", "f_formaggio_area_produzione", "Novara",
				"f_relazione_associata_1", relazionato, "f_formaggio_anno_valutazione", "2022", "f_formaggio_valore_valutazione", "buono");

		// The copy keeps descriptive fields such as area_produzione. Valuation rows, rc_val_*
		// search fields and entity relations are expected to be empty.
		Formaggio copia = tb.duplica(f.getId(), utente());
		assertNotEquals(f.getId(), copia.getId());
		assertEquals(prefisso + " gorgonzola (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals("Novara", valore("SELECT area_produzione FROM formaggio WHERE id_formaggio = ?", copia.getId()));
		assertNull(valore("SELECT rc_val_valore FROM formaggio WHERE id_formaggio = ?", copia.getId()));
		assertEquals(0, conta("SELECT COUNT(*) FROM valutazione_formaggio WHERE id_formaggio = ?", copia.getId()));
		assertEquals(0, conta("SELECT COUNT(*) FROM entita_relazionata WHERE id_entita_1 = ? OR id_entita_2 = ?", copia.getId(), copia.getId()));

		tb.annulla(f.getId(), utente());
		// The producer entities are shops, not cheeses, so the prefix search counts only cheeses.
		// After cancelling, just the copy is left.
		RisultatoQuery r = tb.ricerca(new FormaggioQuery(form("rf_nome", prefisso + "%")));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(copia.getId(), r.getId(0));

		// Duplicating a missing id (-1) must raise CFCException.
		assertThrows(CFCException.class, () -> tb.duplica(-1, utente()));
	}
}
