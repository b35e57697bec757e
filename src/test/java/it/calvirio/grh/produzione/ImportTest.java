/*
 * These tests check the imports that feed the editorial products. The first is the CSV text
 * import: `CSVUtilities.parse` turns the bytes into a flat list of cells, and `importTestoCSV`
 * writes texts and returns an HTML report that lists each row's outcome or error. The tests check
 * that report against the database, including the case where a truncated file makes the import
 * throw and nothing is kept. The ISNART tests call the zero-match and one-match imports of
 * `EntitaTransitionBusiness`, with a year threshold deciding whether an existing entity is
 * overwritten, and then look entities up by ISNART id.
 */
package it.calvirio.grh.produzione;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Albergo;
import it.calvirio.grh.business.entita.EntitaConAnagrafica;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.Ristorante;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.transition.entita.EntitaTransitionBusiness;
import it.calvirio.grh.transition.entita.RistoranteTransitionBusiness;
import it.calvirio.grh.transition.produzione.ProdottoEditorialeImportTransitionBusiness;
import it.calvirio.grh.transition.produzione.ProdottoEditorialeTransitionBusiness;
import it.calvirio.grh.util.CSVUtilities;

/** Jobs IMP-1..4: importazione dei testi da CSV e importazioni ISNART. */
class ImportTest extends DatiProduzione {

	@Test
	@SuppressWarnings("unchecked")
	void importaTestiDaCSVSaltandoLeRigheErrate() throws Exception {
		UtenteRef admin = utente("imp_csv", "x", 'A', null, null);
		// The format allows at most 20 characters. It is the only format listed as accepted by the
		// product below.
		int f = formato("IMPCSV formato", 20);
		// This format has no limit but is not accepted by the product, so rows that use it must be
		// rejected.
		int altroFormato = formato("IMPCSV formato non ammesso", null);
		int pe = prodotto("IMPCSV", 2030, elemento(null, "IMPCSV tipo"), admin, new String[] { "Ristorante" }, f);
		int nuova = entita("Ristorante", "IMPCSV nuova", 2030);
		int esistente = entita("Ristorante", "IMPCSV esistente", 2030);
		int autore = autore("IMPCSV autore", null);
		int lingua = esegui("INSERT INTO lingua (nome, codice_iso_2_lettere) VALUES ('IMPCSV lingua', 'xx')");
		// An existing text of type 'X' with HTML markup. The import must replace it and keep the
		// old content as a note.
		esegui("INSERT INTO entita_testo (id_prodotto_editoriale, id_entita, id_autore, id_formato, testo, fl_tipo_testo) VALUES (?, ?, ?, ?, '<p>Vecchio <b>testo</b></p>', 'X')",
				pe, esistente, autore, f);
		// The existing entity is already linked with source 'G'. The count below checks that the
		// new entity gets a link of its own.
		esegui("INSERT INTO prodotto_editoriale_entita (id_prodotto_editoriale, id_entita, fl_fonte) VALUES (?, ?, 'G')", pe, esistente);

		// A header plus nine rows. The first two are valid: one insert with an author, and one
		// replacement with a language and a quoted text containing a comma. Each of the other
		// seven breaks exactly one check. The last text has 33 characters, over the 20 allowed,
		// while "Testo nuovo" has 11 and "Testo, sostituito" has 17.
		String csv = "entita,prodotto,autore,lingua,formato,testo\r\n"
				+ nuova + "," + pe + "," + autore + ",," + f + ",Testo nuovo\r\n"
				+ esistente + "," + pe + ",," + lingua + "," + f + ",\"Testo, sostituito\"\r\n"
				+ "abc," + pe + ",,," + f + ",id non numerico\r\n"
				+ nuova + ",xyz,,," + f + ",prodotto non numerico\r\n"
				+ nuova + "," + pe + ",,,f,formato non numerico\r\n"
				+ (nuova + 100000) + "," + pe + ",,," + f + ",entita inesistente\r\n"
				+ nuova + "," + (pe + 100000) + ",,," + f + ",prodotto inesistente\r\n"
				+ nuova + "," + pe + ",,," + altroFormato + ",formato non ammesso\r\n"
				+ nuova + "," + pe + ",,," + f + ",testo troppo lungo per il formato\r\n";
		List<String> celle = new CSVUtilities().parse(csv.getBytes(StandardCharsets.UTF_8));
		String esito = new ProdottoEditorialeImportTransitionBusiness().importTestoCSV(celle, admin);

		// The report counts inserted and modified rows separately. Here each count is 1.
		assertTrue(esito.contains("Prodotti inseiriti: <strong>1</strong>"), esito);
		assertTrue(esito.contains("Prodotti modificati: <strong>1</strong>"), esito);
		assertTrue(esito.contains("<td>inserito</td>") && esito.contains("<td>modificato</td>"));
		// Parse errors quote the offending cell value in brackets after the message.
		assertTrue(esito.contains("id entit\u00c3\u00a0 obbligatorio, formato non valido (abc)"), esito);
		assertTrue(esito.contains("id prodotto editoriale obbligatorio, formato non valido (xyz)"));
		assertTrue(esito.contains("id formato obbligatorio, formato non valido (f)"));
		assertTrue(esito.contains("Nessuna entit\u00c3\u00a0 con id: " + (nuova + 100000)));
		assertTrue(esito.contains("Nessun prodotto editoriale con id: " + (pe + 100000)));
		assertTrue(esito.contains("Nessun formato con id: " + altroFormato));
		// The length error reports the format's limit, 20.
		assertTrue(esito.contains("Il testo supera il limite di battute (20)"));

		assertEquals("Testo nuovo", valore("SELECT testo FROM entita_testo WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, nuova));
		// The author column was filled for the new row, so its author id is stored.
		assertEquals(autore, valore("SELECT id_autore FROM entita_testo WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, nuova));
		// Importing a text for an entity not yet linked to the product also creates the link.
		assertEquals(1, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, nuova));
		assertEquals("Testo, sostituito", valore("SELECT testo FROM entita_testo WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, esistente));
		// The replaced text changes type from 'X' to 'P'.
		assertEquals("P", valore("SELECT fl_tipo_testo FROM entita_testo WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, esistente));
		assertEquals(lingua, valore("SELECT id_lingua FROM entita_testo WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, esistente));
		// The author cell was empty on this row, so the replaced text ends up with no author.
		assertNull(valore("SELECT id_autore FROM entita_testo WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, esistente));
		// The old text is saved as a note titled "DA IMPORT", with its HTML tags stripped and its
		// former author. For example, `<p>Vecchio <b>testo</b></p>` becomes "Vecchio testo".
		assertEquals(1, conta("SELECT COUNT(*) FROM entita_nota WHERE id_entita = ? AND titolo = 'DA IMPORT' AND testo = 'Vecchio testo' AND id_autore = ?", esistente, autore));
		// Only the two valid rows leave texts. The seven bad rows add nothing.
		assertEquals(2, conta("SELECT COUNT(*) FROM entita_testo WHERE id_prodotto_editoriale = ?", pe), "le righe errate non lasciano testi");
	}

	@Test
	@SuppressWarnings("unchecked")
	void importazioneCSVTroncataNonLasciaNulla() throws Exception {
		UtenteRef admin = utente("imp_tronc", "x", 'A', null, null);
		int f = formato("IMPTRONC formato", null);
		int pe = prodotto("IMPTRONC", 2030, elemento(null, "IMPTRONC tipo"), admin, new String[] { "Ristorante" }, f);
		int e = entita("Ristorante", "IMPTRONC ris", 2030);
		// The header has six cells but the last row has only two. The parse therefore ends with an
		// incomplete row after a valid one.
		String csv = "a,b,c,d,e,f\n" + e + "," + pe + ",,," + f + ",valida\n" + e + "," + pe + "\n";
		List<String> celle = new CSVUtilities().parse(csv.getBytes(StandardCharsets.UTF_8));
		assertThrows(Exception.class, () -> new ProdottoEditorialeImportTransitionBusiness().importTestoCSV(celle, admin));
		// The valid first row is not kept either. A throwing import writes no text at all.
		assertEquals(0, conta("SELECT COUNT(*) FROM entita_testo WHERE id_prodotto_editoriale = ?", pe));
	}

	/**
	 * A restaurant as it would arrive from ISNART, with source 'I' and the given ISNART id. It is
	 * not saved yet.
	 */
	private static Ristorante ristorante(String nome, int idIsnart, UtenteRef utente) {
		Ristorante r = new Ristorante();
		r.setNome(nome);
		r.setAnnoAggiornamento(2030);
		r.setIdIsnart(idIsnart);
		r.setFonte('I');
		r.setUtentePerLog(utente);
		return r;
	}

	@Test
	void importazioniIsnartERicerche() throws Exception {
		UtenteRef admin = utente("imp_isn", "x", 'A', null, null);
		int tipo = elemento(null, "IMPISN tipo");
		int idPe = prodotto("IMPISN", 2030, tipo, admin, new String[] { "Ristorante", "Albergo" });
		ProdottoEditorialeRef pe = new ProdottoEditorialeTransitionBusiness().getProdottoEditorialeRef(idPe);
		EntitaTransitionBusiness tb = new EntitaTransitionBusiness();
		// An even offset of up to 99998 above 900000. It varies with the clock, so the ISNART ids
		// base to base+3 differ between runs.
		int base = 900000 + (int) (System.nanoTime() % 50000) * 2;

		// nessuna corrispondenza: il ristorante e' salvato e associato con fonte ISNART
		Ristorante nuovo = ristorante("IMPISN nuovo", base, admin);
		// With no match, the restaurant is saved, which gives it a positive id. It is linked to
		// the product with source 'I', and the ISNART flag of the link is set to 'S'.
		tb.importaIsnartZeroCorrispondenze(admin, nuovo, pe);
		assertTrue(nuovo.getId() > 0);
		assertEquals("I", valore("SELECT fl_fonte FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", idPe, nuovo.getId()));
		assertEquals("S", valore("SELECT fl_q_isnart FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", idPe, nuovo.getId()));
		assertEquals(base, valore("SELECT id_isnart FROM entita WHERE id_entita = ?", nuovo.getId()));
		// altri tipi: solo il legame
		int negozio = entita("Negozio", "IMPISN negozio", 2030);
		// Any type other than Ristorante or Albergo, here a Negozio, only gets the link to the
		// product. No entity data is written.
		EntitaConAnagrafica altro = new EntitaConAnagrafica();
		altro.setId(negozio);
		altro.setTipoEntita("Negozio");
		tb.importaIsnartZeroCorrispondenze(admin, altro, pe);
		assertEquals(1, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", idPe, negozio));

		// una corrispondenza con un'entita venuta da ISNART: sovrascritta, categorie tenute
		RistoranteTransitionBusiness rtb = new RistoranteTransitionBusiness();
		Ristorante vecchio = rtb.getRistorante(nuovo.getId());
		Ristorante aggiornato = ristorante("IMPISN nuovo aggiornato", base + 1, admin);
		// Threshold 2000. The stored restaurant came from ISNART, so it is overwritten with the
		// new name and ISNART id, while the single link is kept.
		tb.importaIsnartUnaCorrispondenza(2000, admin, vecchio, aggiornato, pe);
		assertEquals("IMPISN nuovo aggiornato", valore("SELECT nome FROM entita WHERE id_entita = ?", nuovo.getId()));
		assertEquals(base + 1, valore("SELECT id_isnart FROM entita WHERE id_entita = ?", nuovo.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", idPe, nuovo.getId()));

		// un albergo recente non da ISNART: non sovrascritto, solo id ISNART e legame
		Albergo albergo = new Albergo();
		albergo.setNome("IMPISN albergo");
		albergo.setAnnoAggiornamento(2030);
		albergo.setUtentePerLog(admin);
		// Saved through the hotel business with default parameters. This gives update year 2030
		// and a source of 'G', as asserted below.
		new it.calvirio.grh.transition.entita.AlbergoTransitionBusiness().salva(albergo, new it.calvirio.grh.objects.transition.EntitaSalvaParametri());
		Albergo albergoIsnart = new Albergo();
		albergoIsnart.setNome("IMPISN albergo ISNART");
		albergoIsnart.setIdIsnart(base + 2);
		albergoIsnart.setUtentePerLog(admin);
		// Threshold 2030 and update year 2030: the hotel is not older than the threshold and not
		// from ISNART. Only its ISNART id and the link with source 'I' are written, and the name
		// and source stay as they were.
		tb.importaIsnartUnaCorrispondenza(2030, admin, albergo, albergoIsnart, pe);
		assertEquals("IMPISN albergo", valore("SELECT nome FROM entita WHERE id_entita = ?", albergo.getId()));
		assertEquals("G", valore("SELECT fl_fonte FROM entita WHERE id_entita = ?", albergo.getId()));
		assertEquals(base + 2, valore("SELECT id_isnart FROM entita WHERE id_entita = ?", albergo.getId()));
		assertEquals("I", valore("SELECT fl_fonte FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", idPe, albergo.getId()));
		// legame gia' presente: solo il flag ISNART
		esegui("UPDATE prodotto_editoriale_entita SET fl_q_isnart = 'N' WHERE id_prodotto_editoriale = ? AND id_entita = ?", idPe, albergo.getId());
		tb.importaIsnartUnaCorrispondenza(2030, admin, albergo, albergoIsnart, pe);
		assertEquals("S", valore("SELECT fl_q_isnart FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", idPe, albergo.getId()));
		// albergo piu' vecchio dell'anno valido: sovrascritto
		Albergo sostituto = new Albergo();
		sostituto.setNome("IMPISN albergo sostituito");
		sostituto.setIdIsnart(base + 3);
		sostituto.setUtentePerLog(admin);
		// Threshold 2031 is above the hotel's 2030, so the hotel is overwritten and its source
		// becomes 'I'.
		tb.importaIsnartUnaCorrispondenza(2031, admin, albergo, sostituto, pe);
		assertEquals("IMPISN albergo sostituito", valore("SELECT nome FROM entita WHERE id_entita = ?", albergo.getId()));
		assertEquals("I", valore("SELECT fl_fonte FROM entita WHERE id_entita = ?", albergo.getId()));
		// A threshold of 0 makes the one-match import throw.
		assertThrows(Exception.class, () -> tb.importaIsnartUnaCorrispondenza(0, admin, albergo, sostituto, pe));

		// ricerche
		assertEquals(nuovo.getId(), tb.getEntitaDaIdIsnart(base + 1).getId());
		// An ISNART id never assigned here gives null.
		assertNull(tb.getEntitaDaIdIsnart(base + 40));
		assertEquals(albergo.getId(), tb.getEntitaConAnagraficaDaIdIsnart(base + 3).getId());
		// The product's ISNART list holds two of the entities linked above, with the first
		// restaurant at index 0.
		Vector<EntitaRef> delProdotto = tb.getListaEntitaRefIsnart(pe);
		assertEquals(2, delProdotto.size());
		assertEquals(nuovo.getId(), delProdotto.get(0).getId());
		assertTrue(tb.getEntitaConAnagraficaIsnart().stream().anyMatch(e -> e.getId() == albergo.getId()));
		assertTrue(tb.getListaEntitaFonteIsnart().stream().anyMatch(e -> e.getId() == nuovo.getId()));
	}
}
