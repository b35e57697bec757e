/*
 * Tests which roles are enabled for an entity type. Three role elements are added to the role list
 * and two are linked to a test type. The tests then check existence per type and role, the enabled
 * roles in description order, the extra role shown while it is being edited, and removal of a
 * link.
 */
package it.calvirio.grh.tabelle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Elenco;
import it.calvirio.grh.transition.tabelle.RuoloTransitionBusiness;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class RuoloTest extends TabelleTestBase {

	/**
	 * Entity type used only by this test, so its enabled-role lists hold only the roles linked
	 * here.
	 */
	private static final String TIPO = "RuoloTest Tipo";

	private final RuoloTransitionBusiness t = new RuoloTransitionBusiness();

	private static List<String> descrizioni(Vector<ElementoElenco> ruoli) {
		return ruoli.stream().map(ElementoElenco::getDescrizione).collect(Collectors.toList());
	}

	/** TAB-17, TAB-18: ruoli abilitati e disabilitati per un tipo di entita', piu' quello in modifica. */
	@Test
	void ruoliDiUnTipoDiEntita() throws Exception {
		ElementoElenco sommelier = elemento(Elenco.ID_ELENCO_RUOLO, "RuoloTest Sommelier");
		ElementoElenco chef = elemento(Elenco.ID_ELENCO_RUOLO, "RuoloTest Chef");
		ElementoElenco oste = elemento(Elenco.ID_ELENCO_RUOLO, "RuoloTest Oste");
		t.salvaTipoEntitaRuolo(TIPO, sommelier.getId());
		t.salvaTipoEntitaRuolo(TIPO, chef.getId());
		assertTrue(t.esisteTipoEntitaRuolo(TIPO, chef.getId()));
		assertFalse(t.esisteTipoEntitaRuolo(TIPO, oste.getId()));
		// A link belongs to one type: the same role looked up under another type name is not
		// found.
		assertFalse(t.esisteTipoEntitaRuolo("Ristorante", chef.getId()));

		Vector<ElementoElenco> ruoli = t.getRuoliTipoEntita(TIPO, null);
		assertEquals(List.of("RuoloTest Chef", "RuoloTest Sommelier"), descrizioni(ruoli));
		assertEquals(Elenco.ID_ELENCO_RUOLO, ruoli.get(0).getElenco().getId());
		ElementoElenco inModifica = t.getRuolo(oste.getId());
		// Passing the role being edited adds it to the list even though it is not linked, sorted
		// between Chef and Sommelier; with null, only the linked roles appear.
		assertEquals(List.of("RuoloTest Chef", "RuoloTest Oste", "RuoloTest Sommelier"), descrizioni(t.getRuoliTipoEntita(TIPO, inModifica)));

		t.cancellaTipoEntitaRuolo(TIPO, sommelier.getId());
		assertFalse(t.esisteTipoEntitaRuolo(TIPO, sommelier.getId()));
		assertEquals(List.of("RuoloTest Chef"), descrizioni(t.getRuoliTipoEntita(TIPO, null)));
	}
}
