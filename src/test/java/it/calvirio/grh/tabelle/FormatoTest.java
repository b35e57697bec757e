/*
 * Tests the format table service. Formats with an optional maximum character count are created,
 * searched from request parameters, edited, and listed as allowed for an editorial product. A
 * format can be deleted only when no product allows it and no text uses it.
 */
package it.calvirio.grh.tabelle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.tabelle.FormatoQuery;
import it.calvirio.grh.transition.produzione.EntitaTestoTransitionBusiness;
import it.calvirio.grh.transition.tabelle.FormatoTransitionBusiness;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class FormatoTest extends TabelleTestBase {

	private final FormatoTransitionBusiness t = new FormatoTransitionBusiness();

	/**
	 * A null maxBattute means no limit, and toString then leaves out the max. battute part.
	 */
	private Formato formato(String descrizione, Integer maxBattute) throws Exception {
		Formato f = new Formato();
		f.setDescrizione(descrizione);
		f.setMaxBattute(maxBattute);
		f.setUtentePerLog(utente());
		t.salva(f);
		return f;
	}

	private static List<String> righe(RisultatoQuery r) {
		return r.getElementi().stream().map(Object::toString).collect(Collectors.toList());
	}

	/** TAB-10, TAB-11: formati creati, cercati dalla richiesta, letti e modificati. */
	@Test
	void formatiCreatiCercatiEModificati() throws Exception {
		Formato lungo = formato("FT8A Lungo", null);
		Formato breve = formato("FT8A Breve", 500);
		assertEquals(1, righeLog("FMT", breve.getId(), 'I'));

		// The filter value has spaces around it and is lowercase yet matches both formats, so it
		// is trimmed and compared ignoring case. Results are sorted by description, Breve before
		// Lungo.
		RisultatoQuery tutti = t.ricerca(new FormatoQuery(richiesta("rf_formato_descrizione", " ft8a% ")));
		assertEquals(2, tutti.getNumeroElementiTrovati());
		assertEquals(List.of("FT8A Breve (max. battute: 500)", "FT8A Lungo"), righe(tutti));
		// Adding rf_formato_max_battute 500 keeps only Breve.
		assertEquals(List.of("FT8A Breve (max. battute: 500)"),
				righe(t.ricerca(new FormatoQuery(richiesta("rf_formato_descrizione", "FT8A%", "rf_formato_max_battute", "500")))));
		assertTrue(t.getFormati().contains(lungo));
		// A missing limit is read back as null, not as 0.
		assertNull(t.getFormato(lungo.getId()).getMaxBattute());

		lungo.setDescrizione("FT8A Lunghissimo");
		lungo.setMaxBattute(3000);
		t.salva(lungo);
		assertEquals("FT8A Lunghissimo (max. battute: 3000)", t.getFormato(lungo.getId()).toString());
		assertEquals(1, righeLog("FMT", lungo.getId(), 'M'));
	}

	/** TAB-12, TAB-13: formati ammessi da un prodotto editoriale, usati dai suoi testi, non cancellabili. */
	@Test
	void formatiDiUnProdottoEditoriale() throws Exception {
		Formato ammesso = formato("FormatoTest Ammesso", 800);
		Formato usato = formato("FormatoTest Usato", null);
		Formato libero = formato("FormatoTest Libero", null);
		int idPE = esegui("INSERT INTO prodotto_editoriale (nome) VALUES ('FormatoTest Guida')");
		esegui("INSERT INTO prodotto_editoriale_formato (id_prodotto_editoriale, id_formato, ordine) VALUES (?, ?, 1), (?, ?, 2)",
				idPE, ammesso.getId(), idPE, usato.getId());
		// A text of the product uses the second format. The negative entity id keeps this row
		// apart from real entities.
		esegui("INSERT INTO entita_testo (id_prodotto_editoriale, id_entita, id_formato, fl_tipo_testo) VALUES (?, -808, ?, 'T')", idPE, usato.getId());

		// The allowed formats follow the ordine column, 1 then 2.
		assertEquals(List.of(ammesso, usato), t.getFormatiAmmessi(idPE));
		EntitaTestoTransitionBusiness ett = new EntitaTestoTransitionBusiness();
		assertTrue(ett.isFormatoUtilizzato(idPE, usato.getId()));
		assertFalse(ett.isFormatoUtilizzato(idPE, ammesso.getId()));

		// Being allowed by a product is enough to block deletion, even though no text uses that
		// format.
		assertFalse(t.cancella(ammesso.getId(), utente()));
		assertFalse(t.cancella(usato.getId(), utente()));
		assertNotNull(t.getFormato(usato.getId()));
		assertTrue(t.cancella(libero.getId(), utente()));
		assertNull(t.getFormato(libero.getId()));
		assertEquals(1, righeLog("FMT", libero.getId(), 'C'));
	}
}
