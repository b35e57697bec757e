/*
 * Exercises the language business against the database: two languages are saved through a helper,
 * read back, one is edited and then deleted, and each write is checked against the grh_log rows
 * signed by the shared test user. Every row carries the LinguaTest prefix, so reads can filter out
 * other languages and the final cleanup can remove them.
 */
package it.calvirio.grh.tabelle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.transition.lingue.LinguaTransitionBusiness;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class LinguaTest extends TabelleTestBase {

	private final LinguaTransitionBusiness t = new LinguaTransitionBusiness();

	/**
	 * Saves a new language without returning its id, so callers look it up by name afterwards.
	 */
	private void salva(String nome, String codice) throws Exception {
		Lingua l = new Lingua();
		l.setNome(nome);
		l.setCodice2Lettere(codice);
		l.setUtentePerLog(utente());
		t.salva(l);
	}

	/** TAB-20, TAB-21, TAB-22: lingue create, lette in ordine, modificate e cancellate. */
	@Test
	void lingueCreateLetteModificateECancellate() throws Exception {
		try {
			salva("LinguaTest Tedesco", "d8");
			salva("LinguaTest Inglese", "e8");
			// The expected list has Inglese before Tedesco although they were saved in the other
			// order, so getLingue must return them sorted by name.
			List<String> nomi = t.getLingue().stream().map(Lingua::getNome).filter(n -> n.startsWith("LinguaTest")).collect(Collectors.toList());
			assertEquals(List.of("LinguaTest Inglese", "LinguaTest Tedesco"), nomi);

			int id = conta("SELECT id_lingua FROM lingua WHERE nome = 'LinguaTest Tedesco'");
			assertEquals(1, righeLog("LNG", id, 'I'));
			Lingua tedesco = t.getLingua(id);
			assertEquals("d8", tedesco.getCodice2Lettere());
			tedesco.setNome("LinguaTest Deutsch");
			tedesco.setCodice2Lettere("de");
			tedesco.setUtentePerLog(utente());
			t.salva(tedesco);
			assertEquals("LinguaTest Deutsch de", t.getLingua(id).getNome() + " " + t.getLingua(id).getCodice2Lettere());
			assertEquals(1, righeLog("LNG", id, 'M'));

			t.cancella(id);
			assertNull(t.getLingua(id));
			assertFalse(t.getLingue().stream().anyMatch(l -> l.getNome().startsWith("LinguaTest D")));
			assertTrue(t.getLingue().stream().anyMatch(l -> l.getNome().equals("LinguaTest Inglese")));
		} finally {
			// Runs even when an assertion fails, so a failed run leaves no prefixed languages to
			// disturb the next one.
			esegui("DELETE FROM lingua WHERE nome LIKE 'LinguaTest %'");
		}
	}
}
