/*
 * Exercises the variety catalogue end to end through VarietaTransitionBusiness. Form parameters go
 * through VarietaBuilder into a Varieta and salva writes it. The tests then check the stored rows
 * directly, search with VarietaQuery, duplicate, cancel and list varieties for a combo. Each test
 * creates its own rows under a "VarietaTest" or "VarietaPagina" name prefix and filters by that
 * prefix, so rows left by other tests do not change the counts. The last test checks that a save
 * rejected for a missing type leaves no entita row behind.
 */
package it.calvirio.grh.catalogo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cfc.common.CFCException;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.builder.entita.VarietaBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Varieta;
import it.calvirio.grh.business.entita.view.VarietaPerComboView;
import it.calvirio.grh.business.entita.view.query.VarietaRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.VarietaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.VarietaTransitionBusiness;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class VarietaTest extends GRHTestBase {

	/**
	 * Shared by every test of the class; the test methods call it with the user they create.
	 */
	private final VarietaTransitionBusiness tb = new VarietaTransitionBusiness();

	/**
	 * Builds a Varieta from name/value pairs sent as form parameters with user u attached, saves
	 * it and returns it. Later steps read the id assigned during salva through getId. Including
	 * "f_id" among the pairs saves over that existing row instead of creating a new one.
	 */
	private Varieta salva(UtenteRef u, String... coppie) throws Exception {
		Varieta v = new Varieta();
		new VarietaBuilder().build(v, conUtente(richiesta(coppie), u));
		tb.salva(v, new EntitaSalvaParametri());
		return v;
	}

	/** VAR-1..5: crea e modifica dal form, cerca, elenco per la combo, duplica, annulla. */
	@Test
	void varietaDalFormAllaCancellazione() throws Exception {
		UtenteRef u = utente("VarietaTest", null, 'R', null, null);
		String italia = String.valueOf(elemento(null, "VarietaTest Italia"));
		// The value returned by esegui is used as the id of the new regione row. It is kept as a
		// String because form parameters are strings.
		String toscana = String.valueOf(esegui("INSERT INTO regione (nome, id_nazione) VALUES (?, ?)", "VarietaTest Toscana", italia));

		Varieta sangiovese = salva(u, "f_nome", "VarietaTest Sangiovese", "f_varieta_tipo", "V",
				"f_varieta_nazione", italia, "f_varieta_regione", toscana);
		// Leccino is type C with only a nation, and Aglianico is type V with neither nation nor
		// region. This lets the two searches below separate the three rows by type and by region.
		Varieta leccino = salva(u, "f_nome", "VarietaTest Leccino", "f_varieta_tipo", "C", "f_varieta_nazione", italia);
		Varieta aglianico = salva(u, "f_nome", "VarietaTest Aglianico", "f_varieta_tipo", "V");
		assertEquals("V", valore("SELECT fl_tipo FROM varieta WHERE id_varieta = ?", sangiovese.getId()));
		assertEquals(Integer.valueOf(toscana), valore("SELECT id_regione FROM varieta WHERE id_varieta = ?", sangiovese.getId()));

		// modifica: il leccino perde la nazione e prende la regione
		salva(u, "f_id", String.valueOf(leccino.getId()), "f_nome", "VarietaTest Leccino Toscano", "f_varieta_tipo", "C",
				"f_varieta_regione", toscana);
		assertEquals("VarietaTest Leccino Toscano", valore("SELECT nome FROM entita WHERE id_entita = ?", leccino.getId()));
		// The update form leaves out f_varieta_nazione, so the stored nation becomes null rather
		// than keeping the old value.
		assertEquals(null, valore("SELECT id_nazione FROM varieta WHERE id_varieta = ?", leccino.getId()));

		// Type V with the name prefix matches Aglianico and Sangiovese. Index 1 is Sangiovese,
		// after Aglianico. The view shows the type as the label "Vitigno" and gives region and
		// nation by name.
		RisultatoQuery r = tb.ricerca(new VarietaQuery(conUtente(richiesta("rf_nome", "VarietaTest%", "rf_varieta_tipo", "V"), u)));
		assertEquals(2, r.getNumeroElementiTrovati());
		VarietaRisultatoQueryView v = (VarietaRisultatoQueryView) r.getElemento(1);
		assertEquals("VarietaTest Sangiovese", v.getNome());
		assertEquals("Vitigno", v.getTipo());
		assertEquals("VarietaTest Toscana", v.getRegione());
		assertEquals("VarietaTest Italia", v.getNazione());
		// Region Toscana matches Sangiovese and the updated Leccino. The copy is made only
		// afterwards, so the count is 2.
		r = tb.ricerca(new VarietaQuery(conUtente(richiesta("rf_nome", "VarietaTest%", "rf_varieta_regione", toscana), u)));
		assertEquals(2, r.getNumeroElementiTrovati());

		// The copy gets " (duplicato)" appended to its name and keeps the original's region.
		Varieta copia = tb.duplica(sangiovese.getId(), u);
		assertEquals("VarietaTest Sangiovese (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals(Integer.valueOf(toscana), valore("SELECT id_regione FROM varieta WHERE id_varieta = ?", copia.getId()));

		// Cancelling marks the row with fl_annullata 'S' instead of deleting it.
		tb.annulla(aglianico.getId(), u);
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", aglianico.getId()));

		// la combo dei vitigni: solo tipo V, non annullati, per nome
		Vector<VarietaPerComboView> vitigni = tb.getVarietaPerComboView('V');
		// Other type V rows may exist in the database, so only names with the test prefix are
		// compared. Aglianico is absent because it was cancelled, and the copy follows the
		// original by name.
		List<String> nomi = vitigni.stream().map(VarietaPerComboView::getNome)
				.filter(n -> n.startsWith("VarietaTest")).collect(Collectors.toList());
		assertEquals(List.of("VarietaTest Sangiovese", "VarietaTest Sangiovese (duplicato)"), nomi);
		// Leccino, type C, must appear in the C combo, and Sangiovese, type V, must not.
		assertTrue(tb.getVarietaPerComboView('C').stream().anyMatch(c -> c.getIdVarieta() == leccino.getId()));
		assertFalse(tb.getVarietaPerComboView('C').stream().anyMatch(c -> c.getIdVarieta() == sangiovese.getId()));
	}

	/** La ricerca va a pagine di 20: la seconda pagina di 21 varieta' ne porta una. */
	@Test
	void ricercaAPagine() throws Exception {
		UtenteRef u = utente("VarietaTest", null, 'R', null, null);
		// Twenty-one rows are inserted directly with zero-padded numbers, so name order matches
		// insertion order.
		for (int i = 1; i <= 21; i++) {
			int id = entita("Varieta", String.format("VarietaPagina %02d", i), null);
			esegui("INSERT INTO varieta (id_varieta, fl_tipo) VALUES (?, 'C')", id);
		}
		// With pages of 20, page 2 holds only the 21st row: 21 found, one row on the page, and
		// that row is "VarietaPagina 21".
		RisultatoQuery r = tb.ricerca(new VarietaQuery(conUtente(richiesta("rf_nome", "VarietaPagina%", "rf_pagina", "2"), u)));
		assertEquals(21, r.getNumeroElementiTrovati());
		assertEquals(1, r.getRowPage());
		assertEquals("VarietaPagina 21", ((VarietaRisultatoQueryView) r.getElemento(0)).getNome());
	}

	/** Senza tipo il salvataggio fallisce e annulla anche la riga di entita' gia' scritta. */
	@Test
	void senzaTipoNienteSalvato() throws Exception {
		UtenteRef u = utente("VarietaTest", null, 'R', null, null);
		Varieta v = new Varieta();
		// The form carries a name but no f_varieta_tipo.
		new VarietaBuilder().build(v, conUtente(richiesta("f_nome", "VarietaTest Senza Tipo"), u));
		assertThrows(CFCException.class, () -> tb.salva(v, new EntitaSalvaParametri()));
		assertEquals(0, conta("SELECT COUNT(*) FROM entita WHERE nome = 'VarietaTest Senza Tipo'"));
	}
}
