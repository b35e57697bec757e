/*
 * Exercises the gastronomic-business category entity, including its link to a two-level category
 * tree built directly in SQL. After saving and editing, the test checks the stored search path,
 * searches by an ancestor category, and checks that duplication copies the name but not the
 * category links. The combo list and the annul step are then verified against the rows created
 * earlier in the same method.
 */
package it.calvirio.grh.catalogo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.builder.entita.CategoriaAzGastronomicaBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.CategoriaAziendaGastronomica;
import it.calvirio.grh.business.entita.view.CategoriaAzGastrPerComboView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.CategoriaAzGastronomicaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.CategoriaAzGastronomicaTransitionBusiness;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class CategoriaAzGastronomicaTest extends GRHTestBase {

	private final CategoriaAzGastronomicaTransitionBusiness tb = new CategoriaAzGastronomicaTransitionBusiness();

	/**
	 * Builds the category entity from form pairs and saves it; sending f_id edits that stored
	 * entity.
	 */
	private CategoriaAziendaGastronomica salva(UtenteRef u, String... coppie) throws Exception {
		CategoriaAziendaGastronomica c = new CategoriaAziendaGastronomica();
		new CategoriaAzGastronomicaBuilder().build(c, conUtente(richiesta(coppie), u));
		tb.salva(c, new EntitaSalvaParametri());
		return c;
	}

	/** CAG-1..5: crea e modifica dal form (con categorie), cerca, combo, duplica senza categorie, annulla. */
	@Test
	void categoriaDalFormAllaCancellazione() throws Exception {
		UtenteRef u = utente("CategoriaAzGastronomicaTest", null, 'R', null, null);
		// The int returned by the insert is used as the new row's id, both as the child's id_padre
		// and in the expected search path.
		int padre = esegui("INSERT INTO categoria (nome) VALUES (?)", "CategoriaAzGastronomicaTest Padre");
		String figlia = String.valueOf(esegui("INSERT INTO categoria (nome, id_padre) VALUES (?, ?)",
				"CategoriaAzGastronomicaTest Figlia", padre));

		CategoriaAziendaGastronomica pasticceria = salva(u, "f_nome", "CategoriaAzGastronomicaTest Pasticceria",
				"f_cm_nodo_1", figlia);
		CategoriaAziendaGastronomica gelateria = salva(u, "f_nome", "CategoriaAzGastronomicaTest Gelateria");
		assertEquals("CatAzGastronomica", valore("SELECT tipo FROM entita WHERE id_entita = ?", pasticceria.getId()));
		// The path lists ancestor ids before the node, joined by a dot, so a parent and child with
		// ids 4 and 9 give "4.9".
		assertEquals(padre + "." + figlia, valore("SELECT path_ricerca FROM entita_categoria WHERE id_entita = ?", pasticceria.getId()));
		salva(u, "f_id", String.valueOf(gelateria.getId()), "f_nome", "CategoriaAzGastronomicaTest Gelateria Artigiana");
		assertEquals("CategoriaAzGastronomicaTest Gelateria Artigiana", tb.getCategoriaAziendaGastronomica(gelateria.getId()).getNome());

		RisultatoQuery r = tb.ricerca(new CategoriaAzGastronomicaQuery(conUtente(richiesta("rf_nome", "CategoriaAzGastronomicaTest%"), u)));
		assertEquals(2, r.getNumeroElementiTrovati());
		// Filtering by the parent id still finds the entity linked to the child, because the
		// search goes through the path holding both ids.
		r = tb.ricerca(new CategoriaAzGastronomicaQuery(conUtente(richiesta("rf_nome", "CategoriaAzGastronomicaTest%", "rf_cm_id", String.valueOf(padre)), u)));
		assertEquals(1, r.getNumeroElementiTrovati());

		CategoriaAziendaGastronomica copia = tb.duplica(pasticceria.getId(), u);
		assertEquals("CategoriaAzGastronomicaTest Pasticceria (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		// The copy carries no entita_categoria rows, unlike its source.
		assertEquals(0, conta("SELECT COUNT(*) FROM entita_categoria WHERE id_entita = ?", copia.getId()));

		// The combo source holds all such entities, so the list is narrowed to this test's names;
		// the expected order is alphabetical and includes the copy.
		List<String> combo = tb.getCategoriaAGPerComboView().stream().map(CategoriaAzGastrPerComboView::getNome)
				.filter(n -> n.startsWith("CategoriaAzGastronomicaTest")).collect(Collectors.toList());
		assertEquals(List.of("CategoriaAzGastronomicaTest Gelateria Artigiana", "CategoriaAzGastronomicaTest Pasticceria",
				"CategoriaAzGastronomicaTest Pasticceria (duplicato)"), combo);

		tb.annulla(copia.getId(), u);
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", copia.getId()));
		r = tb.ricerca(new CategoriaAzGastronomicaQuery(conUtente(richiesta("rf_nome", "CategoriaAzGastronomicaTest%"), u)));
		// Annulling the copy leaves the two originals as the only matches.
		assertEquals(2, r.getNumeroElementiTrovati());
	}
}
