/*
 * Checks the pairs of entity types that may be related to each other. Pairs are saved in one
 * direction and then read or tested from either side. A type may pair with itself, and deleting a
 * pair with its types swapped removes it.
 */
package it.calvirio.grh.tabelle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.calvirio.grh.transition.entita.EntitaTransitionBusiness;

import java.util.List;

import org.junit.jupiter.api.Test;

class TipoEntitaRelazionabileTest extends TabelleTestBase {

	/** TAB-19: le coppie di tipi relazionabili valgono nei due versi. */
	@Test
	void tipiRelazionabiliNeiDueVersi() throws Exception {
		EntitaTransitionBusiness t = new EntitaTransitionBusiness();
		t.salvaTipiEntitaRelazionabili("TER8 Cantina", "TER8 Vino");
		t.salvaTipiEntitaRelazionabili("TER8 Albergo", "TER8 Cantina");
		t.salvaTipiEntitaRelazionabili("TER8 Cantina", "TER8 Cantina");

		// Cantina was saved as first of one pair, second of another and paired with itself, and
		// all three come back sorted by name.
		assertEquals(List.of("TER8 Albergo", "TER8 Cantina", "TER8 Vino"), t.getTipiEntitaRelazionabili("TER8 Cantina"));
		assertTrue(t.isTipiEntitaRelazionabiliti("TER8 Vino", "TER8 Cantina"));
		assertTrue(t.isTipiEntitaRelazionabiliti("TER8 Cantina", "TER8 Cantina"));
		assertFalse(t.isTipiEntitaRelazionabiliti("TER8 Vino", "TER8 Albergo"));

		// The types are swapped compared with how the pair was saved, yet the next checks show it
		// gone in both directions.
		t.cancellaTipiEntitaRelazionabili("TER8 Vino", "TER8 Cantina");
		assertFalse(t.isTipiEntitaRelazionabiliti("TER8 Cantina", "TER8 Vino"));
		assertEquals(List.of("TER8 Albergo", "TER8 Cantina"), t.getTipiEntitaRelazionabili("TER8 Cantina"));

		// una coppia salvata nei due versi resta relazionabile
		t.salvaTipiEntitaRelazionabili("TER8 Vino", "TER8 Albergo");
		t.salvaTipiEntitaRelazionabili("TER8 Albergo", "TER8 Vino");
		assertTrue(t.isTipiEntitaRelazionabiliti("TER8 Vino", "TER8 Albergo"));
	}
}
