/*
 * Tests regions against the database. A helper builds unsaved regions carrying a nation element
 * and the shared log user, and the base class adds nation elements to the nation list. The tests
 * check reads by nation and overall, moving a region to another nation with its log row, and
 * deletion.
 */
package it.calvirio.grh.tabelle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Elenco;
import it.calvirio.grh.business.tabelle.Regione;
import it.calvirio.grh.transition.tabelle.RegioneTransitionBusiness;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class RegioneTest extends TabelleTestBase {

	private final RegioneTransitionBusiness t = new RegioneTransitionBusiness();

	private Regione regione(String nome, ElementoElenco nazione) {
		Regione r = new Regione();
		r.setNome(nome);
		r.setNazione(nazione);
		r.setUtentePerLog(utente());
		return r;
	}

	/**
	 * Keeps the names in the order the business returned them, so the list comparisons also test
	 * sorting.
	 */
	private static List<String> nomi(Vector<Regione> regioni) {
		return regioni.stream().map(Regione::getNome).collect(Collectors.toList());
	}

	/** GEO-1, GEO-2: regioni create, lette per nazione e tutte, poi modificate. */
	@Test
	void regioniCreateLetteEModificate() throws Exception {
		ElementoElenco nazione = elemento(Elenco.ID_ELENCO_NAZIONE, "RegioneTest Nazione");
		ElementoElenco altra = elemento(Elenco.ID_ELENCO_NAZIONE, "RegioneTest Altra");
		t.salva(regione("RegioneTest Umbria", nazione));
		t.salva(regione("RegioneTest Lazio", nazione));
		t.salva(regione("RegioneTest Tirolo", altra));

		// Lazio comes before Umbria and Tirolo is left out, so reading by nation filters on the
		// nation and sorts by name.
		assertEquals(List.of("RegioneTest Lazio", "RegioneTest Umbria"), nomi(t.getRegioni(nazione)));
		Regione tirolo = t.getRegioni().stream().filter(r -> r.getNome().equals("RegioneTest Tirolo")).findFirst().get();
		assertEquals("RegioneTest Altra", tirolo.getNazione().getDescrizione());

		int id = conta("SELECT id_regione FROM regione WHERE nome = 'RegioneTest Lazio'");
		Regione lazio = t.getRegione(id);
		assertEquals(nazione.getId(), lazio.getNazione().getId());
		lazio.setNome("RegioneTest Lazio e Sabina");
		lazio.setNazione(altra);
		lazio.setUtentePerLog(utente());
		t.salva(lazio);
		// Reads the stored row directly: the query yields the other nation's id only if the row
		// also has the new name, so both changes must have been written.
		assertEquals(altra.getId(), conta("SELECT id_nazione FROM regione WHERE id_regione = ? AND nome = 'RegioneTest Lazio e Sabina'", id));
		assertEquals(1, righeLog("REG", id, 'M'));
		// The moved region now appears under the other nation next to Tirolo, again in name order.
		assertEquals(List.of("RegioneTest Lazio e Sabina", "RegioneTest Tirolo"), nomi(t.getRegioni(altra)));
	}

	/** GEO-3: la regione cancellata non si legge piu'. */
	@Test
	void regioneCancellata() throws Exception {
		t.salva(regione("RegioneTest Da cancellare", elemento(Elenco.ID_ELENCO_NAZIONE, "RegioneTest Nazione 2")));
		int id = conta("SELECT id_regione FROM regione WHERE nome = 'RegioneTest Da cancellare'");
		t.cancella(id);
		assertNull(t.getRegione(id));
	}
}
