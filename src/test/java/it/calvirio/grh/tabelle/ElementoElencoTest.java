/*
 * Tests the list and list-element services. It checks how elements are numbered, translations per
 * language, the per-list cache that a save refreshes, deletion blocked by references, and moving
 * elements up, down and into alphabetical order. Lists and languages are inserted with SQL, and
 * the language rows and their translations are removed in finally blocks.
 */
package it.calvirio.grh.tabelle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Elenco;
import it.calvirio.grh.transition.lingue.LinguaTransitionBusiness;
import it.calvirio.grh.transition.tabelle.ElementoElencoTransitionBusiness;
import it.calvirio.grh.transition.tabelle.ElencoTransitionBusiness;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ElementoElencoTest extends TabelleTestBase {

	private final ElementoElencoTransitionBusiness t = new ElementoElencoTransitionBusiness();

	/**
	 * Renders each element as its order number and description, so one list comparison checks both
	 * the numbering and the sequence.
	 */
	private List<String> elementi(int idElenco) throws Exception {
		return t.getElementiElenco(idElenco).stream().map(e -> e.getOrdine() + " " + e.getDescrizione()).collect(Collectors.toList());
	}

	/** TAB-1: gli elenchi, tutti ordinati per nome e uno per id. */
	@Test
	void elenchi() throws Exception {
		int idElenco = esegui("INSERT INTO elenco (nome) VALUES ('ElementoElencoTest Elenco')");
		ElencoTransitionBusiness et = new ElencoTransitionBusiness();
		Vector<Elenco> elenchi = et.getElenchi();
		// getElenchi returns every row of elenco. The new list must come after the predefined
		// difficulty list in that order.
		assertEquals(conta("SELECT COUNT(*) FROM elenco"), elenchi.size());
		assertTrue(elenchi.indexOf(et.getElenco(idElenco)) > elenchi.indexOf(et.getElenco(Elenco.ID_ELENCO_DIFFICOLTA)));
		assertEquals("ElementoElencoTest Elenco", et.getElenco(idElenco).getDescrizione());
		assertNull(et.getElenco(-1));
	}

	/** TAB-2, TAB-3: elementi creati in coda, con traduzione, letti dalla cache che il salvataggio svuota. */
	@Test
	void elementiCreatiLettiEModificati() throws Exception {
		int idElenco = esegui("INSERT INTO elenco (nome) VALUES ('ElementoElencoTest Lettura')");
		int idLingua = esegui("INSERT INTO lingua (nome, codice_iso_2_lettere) VALUES ('ElementoElencoTest Lingua', 'e8')");
		try {
			Lingua lingua = new LinguaTransitionBusiness().getLingua(idLingua);
			// Gamma goes in first. Alfa asks for order 7 but is stored at 2, so a new element is
			// placed right after the last one whatever order it carries.
			elemento(idElenco, "Gamma");
			ElementoElenco alfa = new ElementoElenco();
			alfa.setElenco(new ElencoTransitionBusiness().getElenco(idElenco));
			alfa.setDescrizione("Alfa");
			alfa.setDescrizioneLingua(lingua, "Alpha");
			alfa.setElementoDefault(true);
			alfa.setOrdine(7);
			alfa.setUtentePerLog(utente());
			t.salva(alfa);

			Vector<ElementoElenco> letti = t.getElementiElenco(idElenco);
			assertEquals(List.of("1 Gamma", "2 Alfa"), elementi(idElenco));
			// assertSame shows that the second read returns the cached Vector itself.
			assertSame(letti, t.getElementiElenco(idElenco));
			assertEquals("Alpha", letti.get(1).getDescrizioneLingua(lingua));
			assertTrue(letti.get(1).isElementoDefault());
			assertEquals(idElenco, letti.get(1).getElenco().getId());
			assertEquals(1, righeLog("ELM", alfa.getId(), 'I'));

			// una riga scritta fuori dal servizio non si vede finche' la cache resta
			esegui("INSERT INTO elemento_elenco (descrizione, id_elenco, ordine, fl_default) VALUES ('Beta', ?, 3, 'N')", idElenco);
			// Beta, written by SQL, is not seen: the cached list still has two elements.
			assertEquals(2, t.getElementiElenco(idElenco).size());

			ElementoElenco letto = t.getElementoElenco(alfa.getId());
			assertEquals("Alpha", letto.getDescrizioneLingua(lingua));
			letto.setDescrizione("Alfa bis");
			letto.setElementoDefault(false);
			letto.setOrdine(1);
			letto.setUtentePerLog(utente());
			t.salva(letto);
			// The save empties the cache, so Beta now shows up at order 3.
			assertEquals(List.of("1 Gamma", "2 Alfa bis", "3 Beta"), elementi(idElenco));
			letto.setOrdine(9);
			t.salva(letto);
			// Order 9 is stored as given, and the list is sorted by order number.
			assertEquals(List.of("1 Gamma", "3 Beta", "9 Alfa bis"), elementi(idElenco));
			assertEquals(2, righeLog("ELM", alfa.getId(), 'M'));
		} finally {
			// Translations are deleted before the language they refer to.
			esegui("DELETE FROM elemento_elenco_lingua WHERE id_lingua = ?", idLingua);
			esegui("DELETE FROM lingua WHERE id_lingua = ?", idLingua);
		}
	}

	/** TAB-4: un elemento usato resta, con le sue traduzioni; uno libero se ne va. */
	@Test
	void elementoCancellatoSoloSeNonUsato() throws Exception {
		int idElenco = esegui("INSERT INTO elenco (nome) VALUES ('ElementoElencoTest Cancellazione')");
		int idLingua = esegui("INSERT INTO lingua (nome, codice_iso_2_lettere) VALUES ('ElementoElencoTest Lingua 2', 'e8')");
		try {
			ElementoElenco usato = elemento(idElenco, "Usato");
			ElementoElenco libero = elemento(idElenco, "Libero");
			esegui("INSERT INTO elemento_elenco_lingua (id_elemento_elenco, id_lingua, descrizione) VALUES (?, ?, 'Used')", usato.getId(), idLingua);
			// A region whose id_nazione is the element's id makes that element referenced.
			esegui("INSERT INTO regione (nome, id_nazione) VALUES ('ElementoElencoTest Regione', ?)", usato.getId());
			assertEquals(2, t.getElementiElenco(idElenco).size());

			// A refusal returns this message and keeps both the element and its translation. A
			// successful deletion returns an empty string.
			assertEquals("Non \u00e8 possibile cancellare l'elemento perch\u00e8 agganciato ad una entit\u00e0", t.cancella(usato.getId(), idElenco));
			assertNotNull(t.getElementoElenco(usato.getId()));
			assertEquals(1, conta("SELECT COUNT(*) FROM elemento_elenco_lingua WHERE id_elemento_elenco = ?", usato.getId()));

			assertEquals("", t.cancella(libero.getId(), idElenco));
			assertNull(t.getElementoElenco(libero.getId()));
			assertEquals(List.of("1 Usato"), elementi(idElenco));
		} finally {
			esegui("DELETE FROM elemento_elenco_lingua WHERE id_lingua = ?", idLingua);
			esegui("DELETE FROM lingua WHERE id_lingua = ?", idLingua);
		}
	}

	/** TAB-5: su, giu' (nulla al bordo) e ordine alfabetico. */
	@Test
	void elementiRiordinati() throws Exception {
		int idElenco = esegui("INSERT INTO elenco (nome) VALUES ('ElementoElencoTest Ordine')");
		ElementoElenco gamma = elemento(idElenco, "Gamma");
		ElementoElenco alfa = elemento(idElenco, "Alfa");
		ElementoElenco beta = elemento(idElenco, "Beta");
		assertEquals(List.of("1 Gamma", "2 Alfa", "3 Beta"), elementi(idElenco));

		// goUp swaps Beta with Alfa above it, and goDown swaps Gamma with Beta below it.
		t.goUp(beta.getId(), idElenco);
		assertEquals(List.of("1 Gamma", "2 Beta", "3 Alfa"), elementi(idElenco));
		t.goDown(gamma.getId(), idElenco);
		assertEquals(List.of("1 Beta", "2 Gamma", "3 Alfa"), elementi(idElenco));
		// Beta is already first and Alfa already last, so these two calls change nothing.
		t.goUp(beta.getId(), idElenco);
		t.goDown(alfa.getId(), idElenco);
		assertEquals(List.of("1 Beta", "2 Gamma", "3 Alfa"), elementi(idElenco));

		// The alphabetical sort renumbers the elements from 1 in description order.
		t.elementiElencoAlphabeticalSort(idElenco);
		assertEquals(List.of("1 Alfa", "2 Beta", "3 Gamma"), elementi(idElenco));
	}
}
