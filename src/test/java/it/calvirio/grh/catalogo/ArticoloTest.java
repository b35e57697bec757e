/*
 * Drives the article entity through its whole life using form parameters. Two articles are built
 * and saved, then one is edited by resending its id. Searches run with and without filters, one
 * article is duplicated and the original is annulled. Each step is checked through the transition
 * business object and by reading the article and entita tables directly, so later assertions
 * depend on the rows earlier steps left behind.
 */
package it.calvirio.grh.catalogo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.builder.entita.ArticoloBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Articolo;
import it.calvirio.grh.business.entita.view.query.ArticoloRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ArticoloQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.ArticoloTransitionBusiness;

import java.sql.Date;

import org.junit.jupiter.api.Test;

class ArticoloTest extends GRHTestBase {

	private final ArticoloTransitionBusiness tb = new ArticoloTransitionBusiness();

	/**
	 * Builds a new Articolo from name/value pairs and saves it; a pair list that carries f_id
	 * edits that stored article instead of inserting one. The returned object holds the id given
	 * on save.
	 */
	private Articolo salva(UtenteRef u, String... coppie) throws Exception {
		Articolo a = new Articolo();
		new ArticoloBuilder().build(a, conUtente(richiesta(coppie), u));
		tb.salva(a, new EntitaSalvaParametri());
		return a;
	}

	/** ART-1..4: crea e modifica dal form, cerca, duplica, annulla. */
	@Test
	void articoloDalFormAllaCancellazione() throws Exception {
		UtenteRef u = utente("ArticoloTest", null, 'R', null, null);
		// Lookup ids are turned into strings because every form parameter is a string; the same
		// value is reused later as a search filter.
		String rubrica = String.valueOf(elemento(null, "ArticoloTest Rubrica"));
		String intervista = String.valueOf(elemento(null, "ArticoloTest Intervista"));

		Articolo vendemmia = salva(u, "f_nome", "ArticoloTest Vendemmia", "f_articolo_sottotitolo", "Le uve del 2024",
				"f_articolo_categoria", rubrica, "f_articolo_tipo", intervista, "f_articolo_autore", "Rossi",
				"f_articolo_anno", "2024", "f_articolo_numero_rivista", "7", "f_articolo_data_edito", "15/09/2024",
				"f_articolo_indice", "S");
		Articolo olio = salva(u, "f_nome", "ArticoloTest Olio Nuovo", "f_articolo_autore", "Bianchi", "f_articolo_indice", "N");
		// The day/month/year form date is stored as a SQL date, so it equals the same day built in
		// ISO form.
		assertEquals(Date.valueOf("2024-09-15"), valore("SELECT data_edito FROM articolo WHERE id_articolo = ?", vendemmia.getId()));
		assertEquals("S", valore("SELECT indice FROM articolo WHERE id_articolo = ?", vendemmia.getId()));

		// The edit does not send f_articolo_indice, so the save clears that field, as the null
		// check below confirms.
		salva(u, "f_id", String.valueOf(olio.getId()), "f_nome", "ArticoloTest Olio Nuovo 2025", "f_articolo_autore", "Bianchi",
				"f_articolo_anno", "2025", "f_articolo_data_ricevuto", "02/01/2025");
		Articolo letto = tb.getArticolo(olio.getId());
		assertEquals("ArticoloTest Olio Nuovo 2025", letto.getNome());
		assertEquals(Integer.valueOf(2025), letto.getAnno());
		assertNull(letto.getIndice());
		assertEquals(Date.valueOf("2025-01-02"), valore("SELECT data_ricevuto FROM articolo WHERE id_articolo = ?", olio.getId()));

		// The trailing % makes the name a prefix pattern, so both test articles match.
		RisultatoQuery r = tb.ricerca(new ArticoloQuery(conUtente(richiesta("rf_nome", "ArticoloTest%"), u)));
		assertEquals(2, r.getNumeroElementiTrovati());
		// The author filter is given in lower case and still matches, so that filter ignores case;
		// the combined filters leave only the first article.
		r = tb.ricerca(new ArticoloQuery(conUtente(richiesta("rf_nome", "ArticoloTest%", "rf_articolo_autore", "rossi", "rf_articolo_categoria", rubrica, "rf_articolo_data_edito", "15/09/2024", "rf_articolo_indice", "S"), u)));
		assertEquals(1, r.getNumeroElementiTrovati());
		ArticoloRisultatoQueryView v = (ArticoloRisultatoQueryView) r.getElemento(0);
		assertEquals("ArticoloTest Vendemmia", v.getNome());
		assertEquals("ArticoloTest Rubrica", v.getCategoria());
		assertEquals("ArticoloTest Intervista", v.getTipo());
		assertEquals("Rossi", v.getAutore());

		Articolo copia = tb.duplica(vendemmia.getId(), u);
		assertEquals("ArticoloTest Vendemmia (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals("Le uve del 2024", valore("SELECT sottotitolo FROM articolo WHERE id_articolo = ?", copia.getId()));

		tb.annulla(vendemmia.getId(), u);
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", vendemmia.getId()));
		// The annulled original drops out of the search, so the only match for that author is the
		// copy, which kept the author when it was duplicated.
		r = tb.ricerca(new ArticoloQuery(conUtente(richiesta("rf_nome", "ArticoloTest%", "rf_articolo_autore", "Rossi"), u)));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(copia.getId(), r.getId(0));
	}
}
