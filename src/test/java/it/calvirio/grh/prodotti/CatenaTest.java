/*
 * Tests the chain (catena) entity end to end. Each case fills a mock form, runs CatenaBuilder into
 * a Catena, and saves it through CatenaTransitionBusiness. The results are then checked with
 * direct SQL, log counts and the business search methods. Every run uses a type string made unique
 * by nanoTime, and both name and type filters are built from it, so rows from other runs do not
 * change the counts.
 */
package it.calvirio.grh.prodotti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cfc.common.CFCException;

import it.calvirio.grh.builder.entita.CatenaBuilder;
import it.calvirio.grh.business.entita.Catena;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.CatenaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.CatenaTransitionBusiness;

import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class CatenaTest extends ProdottiTestBase {

	/**
	 * One transition object serves all the calls in a test. Each save, read, search, duplicate and
	 * cancel goes through it.
	 */
	private final CatenaTransitionBusiness tb = new CatenaTransitionBusiness();

	/** Crea una catena dal form come fa la pagina di inserimento (id 0). */
	private Catena nuova(String nome, String tipo, String... altri) throws Exception {
		// Extra field pairs are passed straight to form. f_id "0" is what marks the save as an
		// insert rather than an update.
		MockHttpServletRequest request = form(altri);
		request.addParameter("f_id", "0");
		request.addParameter("f_nome", nome);
		request.addParameter("f_anno_aggiornamento", "2024");
		request.addParameter("f_tipo_catena", tipo);
		Catena catena = new Catena();
		new CatenaBuilder().build(catena, request);
		tb.salva(catena, new EntitaSalvaParametri());
		return catena;
	}

	/** CAT-1, CAT-2, CAT-5: inserimento e modifica dal form, ricerca per tipo, catene di un tipo. */
	@Test
	void salvaModificaRicercaEPerTipo() throws Exception {
		String tipo = "CatenaTest-" + System.nanoTime();
		Catena a = nuova(tipo + " Alfa", tipo, "f_indirizzo_sede_legale", "Via Roma 1", "f_cap_sede_legale", "00100");
		Catena b = nuova(tipo + " Beta", tipo);
		// Gamma gets a different type on purpose. The type filter must exclude it, while the "0"
		// search below must include it, raising the count from 2 to 3.
		nuova(tipo + " Gamma", tipo + "-altro");

		assertEquals("Via Roma 1", valore("SELECT indirizzo_sede_leg FROM catena WHERE id_catena = ?", a.getId()));
		// A fresh insert is expected to leave exactly one log entry with kind "I". The edit below
		// adds one with kind "M".
		assertEquals(1, log(a, a.getId(), "I"));

		// Modifica: la pagina carica la catena e vi riversa il form con il suo id.
		Catena modifica = tb.getCatena(a.getId());
		// The loaded entity is overwritten by a form carrying its own id, so the builder updates
		// it instead of creating a new row.
		new CatenaBuilder().build(modifica, form("f_id", String.valueOf(a.getId()), "f_nome", tipo + " Alfa bis",
				"f_anno_aggiornamento", "2025", "f_tipo_catena", tipo, "f_indirizzo_sede_operativa", "Via Po 2"));
		tb.salva(modifica, new EntitaSalvaParametri());
		assertEquals(tipo + " Alfa bis", valore("SELECT nome FROM entita WHERE id_entita = ?", a.getId()));
		assertEquals("Via Po 2", valore("SELECT indirizzo_sede_op FROM catena WHERE id_catena = ?", a.getId()));
		assertEquals(1, log(a, a.getId(), "M"));

		// With the name prefix and type filter, Alfa bis and Beta match. Under NOME DESC, "...
		// Beta" sorts after "... Alfa bis" alphabetically, so b comes first at index 0.
		RisultatoQuery r = tb.ricerca(new CatenaQuery(form("rf_nome", tipo + "%", "rf_tipo_catena", tipo, "rf_order", "NOME DESC")));
		assertEquals(2, r.getNumeroElementiTrovati());
		assertEquals(b.getId(), r.getId(0));
		assertEquals(a.getId(), r.getId(1));
		// "0" vale "qualsiasi tipo": il filtro non si applica.
		assertEquals(3, tb.ricerca(new CatenaQuery(form("rf_nome", tipo + "%", "rf_tipo_catena", "0"))).getNumeroElementiTrovati());

		// Only the two chains of this type are returned. The assertion relies on the renamed Alfa
		// bis being first.
		Vector<EntitaRef> catene = tb.getCateneEntitaRef(tipo);
		assertEquals(2, catene.size());
		assertEquals(tipo + " Alfa bis", catene.elementAt(0).getNome());
		assertEquals(tipo + " Beta", tb.getCatenaRef(b.getId()).getNome());
	}

	/** CAT-3, CAT-4: la copia perde le categorie, l'annullata esce dalla ricerca; duplicare un id assente fallisce. */
	@Test
	void duplicaEAnnulla() throws Exception {
		String tipo = "CatenaTest-" + System.nanoTime();
		// The value esegui returns is used as the new category id, then passed as the form's
		// f_cm_nodo_1 field to link it.
		int categoria = esegui("INSERT INTO categoria (nome) VALUES ('CatenaTest categoria')");
		Catena a = nuova("CatenaTest Delta", tipo, "f_cm_nodo_1", String.valueOf(categoria));
		assertEquals(1, conta("SELECT COUNT(*) FROM entita_categoria WHERE id_entita = ?", a.getId()));

		Catena copia = tb.duplica(a.getId(), utente());
		assertNotEquals(a.getId(), copia.getId());
		assertEquals("CatenaTest Delta (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals(tipo, valore("SELECT tipo FROM catena WHERE id_catena = ?", copia.getId()));
		// The copy keeps name (with suffix) and type but is expected to carry no category links,
		// while the original keeps its one link.
		assertEquals(0, conta("SELECT COUNT(*) FROM entita_categoria WHERE id_entita = ?", copia.getId()));

		tb.annulla(a.getId(), utente());
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", a.getId()));
		assertEquals(1, log(a, a.getId(), "C"));
		// After cancelling, the type filter finds only the copy. A cancelled chain (fl_annullata
		// 'S') drops out of search results.
		RisultatoQuery r = tb.ricerca(new CatenaQuery(form("rf_tipo_catena", tipo)));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(copia.getId(), r.getId(0));

		// Id -1 matches no row, so duplication must fail with CFCException instead of returning an
		// empty copy.
		assertThrows(CFCException.class, () -> tb.duplica(-1, utente()));
	}
}
