/*
 * Builds a small geography (a nation list element, a region, a province with code CA8 and three
 * municipalities) and checks the municipality service: autocomplete by name, views and references
 * by id, and lookup by name plus province code.
 */
package it.calvirio.grh.tabelle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import it.calvirio.grh.business.entita.ComuneRef;
import it.calvirio.grh.business.entita.view.ComunePerAutocompleteView;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Elenco;
import it.calvirio.grh.transition.entita.ComuneTransitionBusiness;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ComuneAutocompleteTest extends TabelleTestBase {

	private final ComuneTransitionBusiness t = new ComuneTransitionBusiness();

	/** GEO-11: autocompletamento per nome, lettura per id e ricerca per nome e sigla di provincia. */
	@Test
	void comuniCercatiPerNomeEProvincia() throws Exception {
		ElementoElenco nazione = elemento(Elenco.ID_ELENCO_NAZIONE, "ComuneAutocompleteTest Nazione");
		int idRegione = esegui("INSERT INTO regione (nome, id_nazione) VALUES ('ComuneAutocompleteTest Regione', ?)", nazione.getId());
		int idProvincia = esegui("INSERT INTO provincia (nome, sigla, id_regione) VALUES ('ComuneAutocompleteTest Provincia', 'CA8', ?)", idRegione);
		// Alfa has a province, region and nation, and Alfetta has none. Alfiere, created with the
		// last argument true, shows up in no result below.
		int idAlfa = comune("CAT8 Alfa", idProvincia, idRegione, nazione.getId(), false);
		comune("CAT8 Alfetta", null, null, null, false);
		comune("CAT8 Alfiere", idProvincia, idRegione, null, true);

		Vector<ComunePerAutocompleteView> trovati = t.getComuniPerAutocomplete("cat8 al");
		// An entry shows the province code in parentheses only when it has one. Alfiere is left
		// out although its name matches.
		assertEquals(List.of("CAT8 Alfa (CA8)", "CAT8 Alfetta"), trovati.stream().map(Object::toString).collect(Collectors.toList()));
		ComunePerAutocompleteView alfa = t.getComunePerAutocomplete(idAlfa);
		// The view fetched by id equals the first autocomplete entry.
		assertEquals(trovati.get(0), alfa);
		assertEquals("ComuneAutocompleteTest Regione", alfa.getNomeRegione());
		assertEquals("ComuneAutocompleteTest Nazione", alfa.getNomeNazione());
		// Both name and province code match ignoring case, and the reference carries region and
		// nation.
		ComuneRef ref = t.getComuneRef("cat8 alfa", "ca8");
		assertEquals(idAlfa, ref.getId());
		assertEquals("CAT8 Alfa", ref.getNome());
		assertEquals(idRegione, ref.getRegione().getId());
		assertEquals(nazione.getId(), ref.getNazione().getId());
		assertEquals("CA8", t.getComunePerAutocomplete(ref).getSiglaProvincia());
		assertEquals("CAT8 Alfa", t.getComuneRef(idAlfa).getNome());

		// A wrong province code, the excluded Alfiere and an unknown id all give null.
		assertNull(t.getComuneRef("CAT8 Alfa", "XX"));
		assertNull(t.getComuneRef("CAT8 Alfiere", "CA8"));
		assertNull(t.getComunePerAutocomplete(-1));
	}
}
