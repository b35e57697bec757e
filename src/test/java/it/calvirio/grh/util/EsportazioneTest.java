/*
 * Tests listing and running database views, CSV export of a table and of a whole search, and CSV
 * parsing. Both csv helpers print through CSVUtilities into an in-memory UTF-8 buffer and return
 * the text, which the tests compare with the exact expected output. Names carry System.nanoTime,
 * so rows left by earlier runs do not match the LIKE filters.
 */
package it.calvirio.grh.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import cfc.common.CFCException;
import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.objects.GRHStringTable;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EntitaQuery;
import it.calvirio.grh.objects.query.entita.EntitaRisultatoQuery;
import it.calvirio.grh.objects.query.entita.MediaQuery;
import it.calvirio.grh.transition.GRHTransitionBusiness;
import it.calvirio.grh.transition.entita.EntitaTransitionBusiness;

/**
 * Viste del database, esportazione CSV e lettura di un CSV caricato (VIEW-1 ... VIEW-4).
 */
class EsportazioneTest extends GRHTestBase {

	/**
	 * Writes and reads the buffer with the same charset, so accented text survives the round trip;
	 * the PrintStream flushes automatically.
	 */
	private static String csv(GRHStringTable tabella) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CSVUtilities.printCSV(new PrintStream(out, true, StandardCharsets.UTF_8), tabella);
		return out.toString(StandardCharsets.UTF_8);
	}

	private static String csv(EntitaRisultatoQuery risultato) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CSVUtilities.printCSV(new PrintStream(out, true, StandardCharsets.UTF_8), risultato);
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	void elencaEdEsportaUnaVista() throws Exception {
		String prefisso = "EsportazioneTest vista " + System.nanoTime();
		int a = entita("Media", prefisso + " A", null);
		int b = entita("Media", prefisso + " B", null);
		// The ORDER BY in the view fixes the row order, A then B, that the expected CSV relies on.
		esegui("CREATE OR REPLACE VIEW v_esportazione_test AS SELECT e.id_entita AS id, e.nome FROM entita e "
				+ "WHERE e.nome LIKE '" + prefisso + "%' ORDER BY e.nome");
		GRHTransitionBusiness tb = new GRHTransitionBusiness();

		// le viste di questo database, non quelle di sys o delle altre basi dati
		Set<String> viste = new HashSet<String>();
		// information_schema filtered by DATABASE() gives the reference set, and getViews must
		// return exactly those names, no more and no fewer.
		try (Connection con = connessione(); ResultSet rs = con.createStatement().executeQuery(
				"SELECT table_name FROM information_schema.views WHERE table_schema = DATABASE()")) {
			while (rs.next())
				viste.add(rs.getString(1));
		}
		assertTrue(viste.contains("v_esportazione_test"));
		assertEquals(viste, new HashSet<String>(tb.getViews()));

		GRHStringTable tabella = tb.executeView("v_esportazione_test");
		// A tab-separated header comes from the column aliases, then one line per row, with no
		// newline after the last; for example, ids 5 and 6 give id, nome, then 5 and prefix A,
		// then 6 and prefix B.
		assertEquals("id\tnome\n" + a + "\t" + prefisso + " A\n" + b + "\t" + prefisso + " B", csv(tabella));

		// una tabella non e' una vista
		CFCException e = assertThrows(CFCException.class, () -> tb.executeView("entita"));
		assertEquals("Vista non trovata: entita", e.getCause().getMessage());
	}

	@Test
	void esportaTuttaUnaRicerca() throws Exception {
		String prefisso = "EsportazioneTest ricerca " + System.nanoTime();
		int[] id = new int[23];
		for (int i = 0; i < id.length; i++) {
			// %02d zero-pads the number, so the names sort from 00 to 22 and the last CSV line
			// belongs to item 22.
			id[i] = entita("Media", prefisso + String.format(" %02d", i), null);
			esegui("INSERT INTO media (id_media, tipo) VALUES (?, 'Immagine')", id[i]);
		}
		UtenteRef utente = new UtenteRef();
		utente.setId(1202);
		utente.setTipo(UtenteRef.TIPO_AMMINISTRATORE);
		// Sets an administrator user and an rf_nome filter ending in %, so the search matches only
		// this run's entities.
		MockHttpServletRequest request = conUtente(richiesta("rf_nome", prefisso + "%"), utente);
		MediaQuery query = new MediaQuery(request);
		query.setRicercaTotale(true);
		EntitaTransitionBusiness tb = new EntitaTransitionBusiness();

		// Setting ricercaTotale to true and calling ricercaNonPaginata must return all 23 rows: 24
		// lines with the header.
		RisultatoQuery risultato = tb.ricercaNonPaginata(query);
		String[] righe = csv((EntitaRisultatoQuery) risultato).split("\n");
		assertEquals(24, righe.length);
		// The header has an empty title for the thumbnail column between ID and Nome.
		assertEquals("ID\t\tNome", righe[0]);
		// The last line, for item 22, holds the id, an img tag that points at the thumbnail
		// servlet with that id and uses the name as alt text, then the name.
		assertEquals(id[22] + "\t<img src=\"mediathumbnailservlet?f_id=" + id[22] + "\" alt=\"" + prefisso + " 22\">\t" + prefisso + " 22", righe[23]);

		EntitaQuery sconosciuta = new EntitaQuery(request, "TipoSconosciuto");
		CFCException e = assertThrows(CFCException.class, () -> tb.ricercaNonPaginata(sconosciuta));
		// A search on an entity type without an export is rejected, and only the start of the
		// message is checked.
		assertTrue(e.getCause().getMessage().startsWith("Ricerca per Tipo Entit\u00e0 TipoSconosciuto non esportabile."));
	}

	@Test
	void leggeUnCsvCaricato() throws Exception {
		CSVUtilities csv = new CSVUtilities(';', "ISO-8859-1");
		// Semicolon separator and ISO-8859-1 bytes: a quoted field may hold the separator, doubled
		// quotes become one, both CRLF and LF end a row, and all fields come back in one flat
		// list, row after row.
		byte[] contenuto = "id;\"nome \"\"breve\"\"\";citt\u00e0\r\n7;\"a;b\";x\n8;c".getBytes(StandardCharsets.ISO_8859_1);
		assertEquals(Arrays.asList("id", "nome \"breve\"", "citt\u00e0", "7", "a;b", "x", "8", "c"), csv.parse(contenuto));
		// Empty input gives a single empty field, not an empty list.
		assertArrayEquals(new Object[] { "" }, new CSVUtilities().parse("").toArray());
	}
}
