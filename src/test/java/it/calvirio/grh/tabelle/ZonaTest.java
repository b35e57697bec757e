/*
 * Tests the zones of a town together with their descriptions per language. A language row is
 * inserted directly, then two zones are saved for a new town, one of them with a translation. The
 * tests read the zones as full objects, as refs and for autocomplete, edit the translation, and
 * delete a zone along with its zona_lingua rows.
 */
package it.calvirio.grh.tabelle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.tabelle.Zona;
import it.calvirio.grh.business.tabelle.ZonaRef;
import it.calvirio.grh.transition.entita.ComuneTransitionBusiness;
import it.calvirio.grh.transition.lingue.LinguaTransitionBusiness;
import it.calvirio.grh.transition.tabelle.ZonaTransitionBusiness;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ZonaTest extends TabelleTestBase {

	private final ZonaTransitionBusiness t = new ZonaTransitionBusiness();

	private static List<String> descrizioni(Vector<? extends ZonaRef> zone) {
		return zone.stream().map(ZonaRef::getDescrizione).collect(Collectors.toList());
	}

	/** GEO-12, GEO-13, GEO-14: zone di un comune con traduzione, create, lette, modificate, cancellate. */
	@Test
	void zoneDiUnComune() throws Exception {
		// The value esegui returns is used as the new language's id, both to read the language and
		// for the cleanup.
		int idLingua = esegui("INSERT INTO lingua (nome, codice_iso_2_lettere) VALUES ('ZonaTest Lingua', 'z8')");
		try {
			Lingua lingua = new LinguaTransitionBusiness().getLingua(idLingua);
			int idComune = comune("ZonaTest Comune", null, null, null, false);
			Zona centro = new Zona();
			centro.setComune(new ComuneTransitionBusiness().getComuneRef(idComune));
			centro.setDescrizione("ZonaTest Centro");
			centro.setDescrizioneLingua(lingua, "ZonaTest Center");
			centro.setUtentePerLog(utente());
			t.salva(centro);
			Zona borgo = new Zona();
			// Borgo reuses Centro's town ref and has no translation.
			borgo.setComune(centro.getComune());
			borgo.setDescrizione("ZonaTest Borgo");
			borgo.setUtentePerLog(utente());
			t.salva(borgo);

			Vector<Zona> zone = t.getZone(idComune);
			// Borgo sorts before Centro, so element 1 below is Centro, the zone holding the
			// translation.
			assertEquals(List.of("ZonaTest Borgo", "ZonaTest Centro"), descrizioni(zone));
			assertEquals("ZonaTest Center", zone.get(1).getDescrizioneLingua(lingua));
			assertEquals("ZonaTest Comune", zone.get(0).getComune().getNome());
			assertEquals(descrizioni(zone), descrizioni(t.getZoneRef(idComune)));
			// The search text is lower case while the descriptions are not, so the match ignores
			// case; only Centro starts with it.
			assertEquals(List.of("ZonaTest Centro"), descrizioni(t.getZoneRefPerAutocomplete(idComune, "zonatest c")));
			assertEquals("ZonaTest Borgo", t.getZonaRef(borgo.getId()).getDescrizione());

			Zona letta = t.getZona(centro.getId());
			assertEquals("ZonaTest Center", letta.getDescrizioneLingua(lingua));
			letta.setDescrizione("ZonaTest Centro storico");
			letta.setDescrizioneLingua(lingua, "ZonaTest Old town");
			letta.setUtentePerLog(utente());
			t.salva(letta);
			assertEquals("ZonaTest Old town", t.getZona(centro.getId()).getDescrizioneLingua(lingua));
			assertEquals(1, righeLog("ZON", centro.getId(), 'M'));

			t.cancella(centro.getId());
			assertNull(t.getZona(centro.getId()));
			// Deleting the zone also removes its translation rows.
			assertEquals(0, conta("SELECT COUNT(*) FROM zona_lingua WHERE id_zona = ?", centro.getId()));
			assertEquals(List.of("ZonaTest Borgo"), descrizioni(t.getZoneRef(idComune)));
		} finally {
			// Removes the language's translation rows before the language itself, and runs even if
			// an assertion failed.
			esegui("DELETE FROM zona_lingua WHERE id_lingua = ?", idLingua);
			esegui("DELETE FROM lingua WHERE id_lingua = ?", idLingua);
		}
	}
}
