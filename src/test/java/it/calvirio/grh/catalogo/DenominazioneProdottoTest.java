/*
 * Tests product denominations of two kinds, wine (tipo V) and oil (tipo O), each with its own
 * denomination-type field. The first test builds the nation, region, grape-variety and colour
 * lookups, then saves, edits, reads back, searches, duplicates and annuls. It checks how the
 * search view reaches the nation through the region. The second test covers the autocomplete
 * lookups, which filter by name prefix and type and leave out annulled rows.
 */
package it.calvirio.grh.catalogo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.builder.entita.DenominazioneProdottoBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.DenominazioneProdotto;
import it.calvirio.grh.business.entita.view.DenominazioneProdottoPerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.DenominazioneProdottoRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.DenominazioneProdottoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.DenominazioneProdottoTransitionBusiness;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class DenominazioneProdottoTest extends GRHTestBase {

	private final DenominazioneProdottoTransitionBusiness tb = new DenominazioneProdottoTransitionBusiness();

	/**
	 * Builds a DenominazioneProdotto from form pairs and saves it; sending f_id edits that stored
	 * denomination.
	 */
	private DenominazioneProdotto salva(UtenteRef u, String... coppie) throws Exception {
		DenominazioneProdotto dp = new DenominazioneProdotto();
		new DenominazioneProdottoBuilder().build(dp, conUtente(richiesta(coppie), u));
		tb.salva(dp, new EntitaSalvaParametri());
		return dp;
	}

	/** DNP-1..4: crea e modifica dal form, cerca, duplica, annulla. */
	@Test
	void denominazioneDalFormAllaCancellazione() throws Exception {
		UtenteRef u = utente("DenominazioneProdottoTest", null, 'R', null, null);
		String italia = String.valueOf(elemento(null, "DenominazioneProdottoTest Italia"));
		// The region is tied to the nation id, which is what lets the search view show and filter
		// by nation.
		String piemonte = String.valueOf(esegui("INSERT INTO regione (nome, id_nazione) VALUES (?, ?)",
				"DenominazioneProdottoTest Piemonte", italia));
		String docg = String.valueOf(elemento(null, "DenominazioneProdottoTest DOCG"));
		String dop = String.valueOf(elemento(null, "DenominazioneProdottoTest DOP"));
		// The grape variety is an entity of type Varieta, not a plain lookup element, and its id
		// is what f_vitigno expects.
		String nebbiolo = String.valueOf(entita("Varieta", "DenominazioneProdottoTest Nebbiolo", null));
		String rosso = String.valueOf(elemento(null, "DenominazioneProdottoTest Rosso"));

		// A wine uses f_tipo_denominazione_vino while an oil uses f_tipo_denominazione_olio; each
		// entry sends only the field for its own type.
		DenominazioneProdotto barolo = salva(u, "f_nome", "DenominazioneProdottoTest Barolo", "f_tipo", "V",
				"f_tipo_denominazione_vino", docg, "f_regione", piemonte, "f_vitigno", nebbiolo, "f_colore", rosso);
		DenominazioneProdotto olio = salva(u, "f_nome", "DenominazioneProdottoTest Riviera", "f_tipo", "O",
				"f_tipo_denominazione_olio", dop);
		// The edit sends no f_colore, so the saved colour becomes null while the resent grape
		// variety is kept.
		salva(u, "f_id", String.valueOf(barolo.getId()), "f_nome", "DenominazioneProdottoTest Barolo Riserva", "f_tipo", "V",
				"f_tipo_denominazione_vino", docg, "f_regione", piemonte, "f_vitigno", nebbiolo);
		assertEquals(Integer.valueOf(nebbiolo), valore("SELECT id_vitigno_prevalente FROM denominazione_prodotto WHERE id_denominazione_prodotto = ?", barolo.getId()));
		assertNull(valore("SELECT id_colore_prevalente FROM denominazione_prodotto WHERE id_denominazione_prodotto = ?", barolo.getId()));

		// Reading back builds the grape variety as an object whose id matches the variety created
		// above.
		DenominazioneProdotto letto = tb.getDenominazioneProdotto(barolo.getId());
		assertEquals("DenominazioneProdottoTest Barolo Riserva", letto.getNome());
		assertEquals(Integer.parseInt(nebbiolo), letto.getVitignoPrevalente().getId());

		RisultatoQuery r = tb.ricerca(new DenominazioneProdottoQuery(conUtente(richiesta("rf_nome", "DenominazioneProdottoTest%"), u)));
		assertEquals(2, r.getNumeroElementiTrovati());
		// The wine comes first in the results; its view takes the denomination type from the wine
		// field and the nation from the region.
		DenominazioneProdottoRisultatoQueryView v = (DenominazioneProdottoRisultatoQueryView) r.getElemento(0);
		assertEquals("DenominazioneProdottoTest DOCG", v.getTipoDenominazione());
		assertEquals("DenominazioneProdottoTest Piemonte", v.getRegione());
		assertEquals("DenominazioneProdottoTest Italia", v.getNazione());
		// For the oil, the same view property is filled from the oil denomination field.
		assertEquals("DenominazioneProdottoTest DOP", ((DenominazioneProdottoRisultatoQueryView) r.getElemento(1)).getTipoDenominazione());
		// Type, nation and grape variety together leave only the wine.
		r = tb.ricerca(new DenominazioneProdottoQuery(conUtente(richiesta("rf_nome", "DenominazioneProdottoTest%", "rf_tipo", "V", "rf_nazione", italia, "rf_vitigno", nebbiolo), u)));
		assertEquals(1, r.getNumeroElementiTrovati());

		DenominazioneProdotto copia = tb.duplica(olio.getId(), u);
		assertEquals("DenominazioneProdottoTest Riviera (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		// The copy keeps the oil denomination id of its source.
		assertEquals(Integer.valueOf(dop), valore("SELECT id_tipo_denominazione_olio FROM denominazione_prodotto WHERE id_denominazione_prodotto = ?", copia.getId()));

		tb.annulla(olio.getId(), u);
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", olio.getId()));
		// With the original oil annulled, the only oil match is its copy.
		r = tb.ricerca(new DenominazioneProdottoQuery(conUtente(richiesta("rf_nome", "DenominazioneProdottoTest%", "rf_tipo", "O"), u)));
		assertEquals(1, r.getNumeroElementiTrovati());
	}

	/** DNP-5: l'autocompletamento trova per inizio del nome, solo del tipo chiesto e non annullate. */
	@Test
	void autocompletamentoPerTipo() throws Exception {
		UtenteRef u = utente("DenominazioneProdottoTest", null, 'R', null, null);
		String doc = String.valueOf(elemento(null, "DenominazioneProdottoTest DOC"));
		DenominazioneProdotto chianti = salva(u, "f_nome", "DNPAuto Chianti", "f_tipo", "V", "f_tipo_denominazione_vino", doc);
		salva(u, "f_nome", "DNPAuto Chiaretto", "f_tipo", "V");
		salva(u, "f_nome", "DNPAuto Chianti Olio", "f_tipo", "O");
		DenominazioneProdotto annullata = salva(u, "f_nome", "DNPAuto Chianti Annullata", "f_tipo", "V");
		tb.annulla(annullata.getId(), u);

		// The lower-case search text still matches, so the prefix is compared ignoring case; the
		// oil and the annulled wine are left out. Chianti comes before Chiaretto because n sorts
		// before r.
		Vector<DenominazioneProdottoPerAutocompleteView> vini = tb.getDenominazioniProdottoPerAutocomplete('V', "dnpauto chia");
		assertEquals(2, vini.size());
		assertEquals("DNPAuto Chianti", vini.get(0).getNome());
		assertEquals("DenominazioneProdottoTest DOC", vini.get(0).getTipoDenominazione());
		assertEquals("DNPAuto Chiaretto", vini.get(1).getNome());
		assertEquals(1, tb.getDenominazioniProdottoPerAutocomplete('O', "DNPAuto").size());

		// The lookup by id gives null when the type does not match or the denomination is
		// annulled.
		assertEquals("DNPAuto Chianti", tb.getDenominazioneProdottoPerAutocomplete('V', chianti.getId()).getNome());
		assertNull(tb.getDenominazioneProdottoPerAutocomplete('O', chianti.getId()));
		assertNull(tb.getDenominazioneProdottoPerAutocomplete('V', annullata.getId()));
	}
}
