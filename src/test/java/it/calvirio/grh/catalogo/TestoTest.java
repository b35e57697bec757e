/*
 * Tests texts that hold one version per format, with an optional translation per language. Each
 * version stores the XHTML as given, a plain-text form and a character count. The helper pads the
 * form with an empty field for every language in the database, matching what the real form sends.
 * The main test covers save, edit keeping version ids, reading, search, duplication and annul; the
 * second checks that malformed XHTML aborts the whole save.
 */
package it.calvirio.grh.catalogo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cfc.common.CFCException;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.builder.entita.TestoBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Testo;
import it.calvirio.grh.business.entita.view.query.TestoRisultatoQueryView;
import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.TestoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.TestoTransitionBusiness;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class TestoTest extends GRHTestBase {

	private final TestoTransitionBusiness tb = new TestoTransitionBusiness();

	/**
	 * I parametri del form dei testi: per ogni versione base data (..._0) il form manda il campo di
	 * ogni lingua presente nel database, vuoto dove le coppie date non lo riempiono.
	 */
	private static String[] formTesto(String... coppie) throws Exception {
		// Works on a copy of the pairs, so added fields go after the caller's own pairs.
		List<String> params = new ArrayList<>(Arrays.asList(coppie));
		for (int i = 0; i < coppie.length; i += 2) {
			// Only keys of the form f_testo_testo_formato_<n>_0 mark a base version; every other
			// key and every value is skipped by stepping two at a time.
			if (!coppie[i].matches("f_testo_testo_formato_\\d+_0"))
				continue;
			// Cutting the last two characters removes "_0", leaving the prefix that each language
			// id is appended to.
			String prefisso = coppie[i].substring(0, coppie[i].length() - 2);
			// The language list is read once for each base version found, and the connection and
			// result set are closed after each pass.
			try (Connection con = connessione(); ResultSet rs = con.createStatement().executeQuery("SELECT id_lingua FROM lingua")) {
				while (rs.next()) {
					String nome = prefisso + "_" + rs.getInt(1);
					// A language field the caller already supplied is not added again, so a given
					// translation is never overwritten by an empty one.
					if (!params.contains(nome)) {
						params.add(nome);
						params.add("");
					}
				}
			}
		}
		return params.toArray(new String[0]);
	}

	private Testo salva(UtenteRef u, String... coppie) throws Exception {
		Testo t = new Testo();
		new TestoBuilder().build(t, conUtente(richiesta(coppie), u));
		tb.salva(t, new EntitaSalvaParametri());
		return t;
	}

	/** TES-1..4: versioni per formato e lingua con testo piano e battute, modifica, ricerca, duplica, annulla. */
	@Test
	void testoPerFormatoELingua() throws Exception {
		UtenteRef u = utente("TestoTest", null, 'R', null, null);
		// The int returned by each insert is used as the new row's id; the numbers build the field
		// names and appear in the expected values.
		int breve = esegui("INSERT INTO formato (descrizione, max_battute) VALUES (?, ?)", "TestoTest Breve", 300);
		int lungo = esegui("INSERT INTO formato (descrizione, max_battute) VALUES (?, ?)", "TestoTest Lungo", 3000);
		int inglese = esegui("INSERT INTO lingua (nome, codice_iso_2_lettere) VALUES (?, ?)", "TestoTest Inglese", "en");
		String autore = String.valueOf(esegui("INSERT INTO autore (firma, fl_attivo) VALUES (?, 'S')", "TestoTest Firma"));
		String pb = "f_testo_testo_formato_" + breve, pl = "f_testo_testo_formato_" + lungo;

		// The short format gets a base version with markup and entities plus an English
		// translation; the long format gets only a base version.
		Testo t = salva(u, formTesto("f_nome", "TestoTest Cantina", "f_testo_id_autore", autore,
				pb + "_0", "<p>Caff&egrave; <b>forte</b>&nbsp;e\nlungo</p>", pb + "_" + inglese, "<p>Strong coffee</p>",
				pl + "_0", "Solo testo"));
		salva(u, formTesto("f_nome", "TestoTest Ristorante", pb + "_0", "<p>Breve</p>"));
		// Here conta reads a single integer column, the id of the short-format version row.
		int idBreve = conta("SELECT id_testo_formato FROM testo_formato WHERE id_testo = ? AND id_formato = ?", t.getId(), breve);
		// Tags are stripped and entities decoded, so the markup turns into plain text; a no-break
		// space stays as U+00A0 and the newline is kept.
		assertEquals("Caff\u00e8 forte\u00a0e\nlungo", valore("SELECT testo_plain FROM testo_formato WHERE id_testo_formato = ?", idBreve));
		// The count covers every plain-text character: five for the coffee word with its accent, a
		// space, five, the no-break space, one letter, the newline and five more make 19.
		assertEquals(19, valore("SELECT numero_battute FROM testo_formato WHERE id_testo_formato = ?", idBreve));
		assertEquals("Strong coffee", valore("SELECT testo_plain FROM testo_formato_lingua WHERE id_testo_formato = ? AND id_lingua = ?", idBreve, inglese));
		assertEquals(13, valore("SELECT numero_battute FROM testo_formato_lingua WHERE id_testo_formato = ? AND id_lingua = ?", idBreve, inglese));
		// The long version has no markup, and its ten characters including the space give a count
		// of 10.
		assertEquals(10, valore("SELECT numero_battute FROM testo_formato WHERE id_testo = ? AND id_formato = ?", t.getId(), lungo));
		RisultatoQuery r = tb.ricerca(new TestoQuery(conUtente(richiesta("rf_nome", "TestoTest%", "rf_testo_id_autore", autore), u)));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals("TestoTest Firma", ((TestoRisultatoQueryView) r.getElemento(0)).getAutore().getFirma());

		// la modifica riscrive le versioni e tiene l'id di quelle che il form rimanda
		salva(u, formTesto("f_id", String.valueOf(t.getId()), "f_nome", "TestoTest Cantina Storica",
				"f_id_formato_testo_" + breve, String.valueOf(idBreve), pb + "_0", "<p>Nuovo</p>", pb + "_" + inglese, "<p>New</p>"));
		assertEquals(idBreve, conta("SELECT id_testo_formato FROM testo_formato WHERE id_testo = ? AND id_formato = ?", t.getId(), breve));
		assertEquals("Nuovo", valore("SELECT testo_plain FROM testo_formato WHERE id_testo_formato = ?", idBreve));
		assertEquals("New", valore("SELECT testo_plain FROM testo_formato_lingua WHERE id_testo_formato = ? AND id_lingua = ?", idBreve, inglese));
		// With no author in the edit form, the save clears the stored author.
		assertEquals(null, valore("SELECT id_autore FROM testo WHERE id_testo = ?", t.getId()));
		Testo letto = tb.getTesto(t.getId());
		// The lookup by format uses only the id, so a Formato carrying just that id is enough.
		Formato f = new Formato();
		f.setId(breve);
		assertEquals("<p>Nuovo</p>", letto.getTestoFormato(f).getTesto());

		r = tb.ricerca(new TestoQuery(conUtente(richiesta("rf_nome", "TestoTest%"), u)));
		assertEquals(2, r.getNumeroElementiTrovati());
		// The edited text is first in the search results under its new name.
		assertEquals("TestoTest Cantina Storica", ((TestoRisultatoQueryView) r.getElemento(0)).getNome());

		Testo copia = tb.duplica(t.getId(), u);
		assertEquals("TestoTest Cantina Storica (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		// The copy has its own format and language rows holding the same plain texts.
		assertEquals("Nuovo", valore("SELECT testo_plain FROM testo_formato WHERE id_testo = ? AND id_formato = ?", copia.getId(), breve));
		assertEquals("New", valore("SELECT l.testo_plain FROM testo_formato f, testo_formato_lingua l WHERE l.id_testo_formato = f.id_testo_formato"
				+ " AND f.id_testo = ? AND f.id_formato = ? AND l.id_lingua = ?", copia.getId(), breve, inglese));
		// The source version row still holds its own XHTML after duplication.
		assertEquals("<p>Nuovo</p>", valore("SELECT testo FROM testo_formato WHERE id_testo_formato = ?", idBreve));

		tb.annulla(t.getId(), u);
		r = tb.ricerca(new TestoQuery(conUtente(richiesta("rf_nome", "TestoTest%"), u)));
		// The annulled text drops out while the copy is counted, so the total stays at two.
		assertEquals(2, r.getNumeroElementiTrovati());
	}

	/** Un testo che non e' XHTML ben formato non si salva, nemmeno in parte. */
	@Test
	void xhtmlMalformatoNienteSalvato() throws Exception {
		UtenteRef u = utente("TestoTest", null, 'R', null, null);
		// This format has no maximum character count set.
		int formato = esegui("INSERT INTO formato (descrizione) VALUES (?)", "TestoTest Malformato");
		String p = "f_testo_testo_formato_" + formato;
		Testo t = new Testo();
		// The closing b tag is missing, so the markup is not well formed.
		new TestoBuilder().build(t, conUtente(richiesta(formTesto("f_nome", "TestoTest Rotto", p + "_0", "<p>aperto <b>mai chiuso</p>")), u));
		assertThrows(CFCException.class, () -> tb.salva(t, new EntitaSalvaParametri()));
		// No entita row exists under that name after the failed save.
		assertEquals(0, conta("SELECT COUNT(*) FROM entita WHERE nome = 'TestoTest Rotto'"));
	}
}
