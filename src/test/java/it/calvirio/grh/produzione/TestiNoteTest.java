/*
 * Tests two things through the transition-business classes: the text an entity has within an
 * editorial product, and the free notes attached to an entity. Results are checked both through
 * those classes' read methods and by direct SQL on the tables and on grh_log. Each test builds its
 * own users, products and entities with the inherited helpers. The text test covers insert,
 * update, the refusal to delete inside a closed product, and a delete that keeps the
 * product–entity link. The note test covers per-entity and per-user lists, editing that clears the
 * author, and deleting.
 */
package it.calvirio.grh.produzione;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import it.calvirio.grh.business.Utente;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.EntitaNota;
import it.calvirio.grh.business.produzione.EntitaTesto;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.transition.produzione.EntitaNotaTransitionBusiness;
import it.calvirio.grh.transition.produzione.EntitaTestoTransitionBusiness;

/** Jobs TXT-1..6: il testo di un'entita in un prodotto e le note dell'entita. */
class TestiNoteTest extends DatiProduzione {

	/**
	 * JUnit 5 builds a fresh test instance per method by default, so each test gets its own pair
	 * of business objects.
	 */
	private final EntitaTestoTransitionBusiness tb = new EntitaTestoTransitionBusiness();
	private final EntitaNotaTransitionBusiness nb = new EntitaNotaTransitionBusiness();

	@Test
	void scriveRileggeECancellaIlTesto() throws Exception {
		UtenteRef admin = utente("txt_scr", "x", 'A', null, null);
		int f = formato("TXT formato", 100);
		int tipo = elemento(null, "TXT tipo scr");
		int pe = prodotto("TXTSCR", 2030, tipo, admin, new String[] { "Ristorante" }, f);
		// Same type and format as the first product; this one is flagged closed further down,
		// directly in the database.
		int chiuso = prodotto("TXTSCR chiuso", 2030, tipo, admin, new String[] { "Ristorante" }, f);
		EntitaRef ris = ref(entita("Ristorante", "TXTSCR ris", 2030), "TXTSCR ris", "Ristorante");
		int autore = autore("TXTSCR autore", null);

		// The first save for this product and entity also creates the product–entity link, which
		// is why the message carries the extra association sentence checked next.
		String msg = tb.salva(testo(pe, ris, f, autore, "<p>Buona <b>cucina</b> &egrave;</p>", 'X', admin));
		assertEquals("Operazione avvenuta correttamente, testo salvato! Entità Associata al Prodotto Editoriale.", msg);
		assertEquals(1, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, ris.getId()));
		// Tags are stripped and the HTML entity is decoded, so the plain text is "Buona cucina è".
		assertEquals("Buona cucina è", valore("SELECT testo_plain FROM entita_testo WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, ris.getId()));
		// The count covers every character of the plain text, spaces included: "Buona"(5) + space
		// + "cucina"(6) + space + "è"(1) = 14.
		assertEquals(14, valore("SELECT numero_battute FROM entita_testo WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, ris.getId()));

		// A second save for the same product and entity updates the row: the message has no
		// association sentence, and only one text row exists for the entity.
		msg = tb.salva(testo(pe, ris, f, autore, "Testo nuovo", 'P', admin));
		assertEquals("Operazione avvenuta correttamente, testo salvato!", msg);
		assertEquals(1, conta("SELECT COUNT(*) FROM entita_testo WHERE id_entita = ?", ris.getId()));
		EntitaTesto letto = tb.getEntitaTesto(pe, ris.getId());
		assertEquals("Testo nuovo", letto.getTesto());
		assertEquals('P', letto.getTipoTesto());
		assertEquals(autore, letto.getAutore().getId());
		assertEquals(f, letto.getFormato().getId());
		// The log codes in insertion order are one insert (I) and then one modification (M) for
		// object code TXT.
		assertEquals("IM", valore("SELECT GROUP_CONCAT(operazione ORDER BY id_grh_log SEPARATOR '') FROM grh_log WHERE codice_oggetto = 'TXT' AND id_utente = ?", admin.getId()));
		assertNull(tb.getEntitaTesto(chiuso, ris.getId()));
		assertTrue(tb.isFormatoUtilizzato(pe, f));
		assertFalse(tb.isFormatoUtilizzato(chiuso, f));

		// prodotto chiuso: la cancellazione e' rifiutata
		tb.salva(testo(chiuso, ris, f, null, "Nel chiuso", 'P', admin));
		// The text is saved while the product is still open, and only then is the product closed.
		esegui("UPDATE prodotto_editoriale SET fl_chiuso = 'S' WHERE id_prodotto_editoriale = ?", chiuso);
		// The refusal comes back as a message rather than an exception, and the row survives, as
		// the next assertion checks.
		assertEquals("Non è possibile cancellare il testo se è legato ad un prodotto editoriale chiuso.", tb.cancella(tb.getEntitaTesto(chiuso, ris.getId())));
		assertNotNull(tb.getEntitaTesto(chiuso, ris.getId()));
		assertEquals("Testo CANCELLATO.", tb.cancella(tb.getEntitaTesto(pe, ris.getId())));
		assertNull(tb.getEntitaTesto(pe, ris.getId()));
		// Deleting the text does not undo the product–entity link made by the first save.
		assertEquals(1, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, ris.getId()), "il legame resta");
	}

	@Test
	void noteDiUnEntita() throws Exception {
		UtenteRef admin = utente("not_a", "x", 'A', null, null);
		Utente ispettore = new Utente();
		ispettore.setUsername("not_i");
		// The author id returned here is the one whose notes count as this user's own, as the
		// per-user list below shows.
		int autoreIspettore = ispettoreConAutore(ispettore, admin);
		int altroAutore = autore("NOTE altro", null);
		int tipoNota = elemento(null, "NOTE tipo");
		EntitaRef ris = ref(entita("Ristorante", "NOTE ris", 2030), "NOTE ris", "Ristorante");
		EntitaRef altra = ref(entita("Ristorante", "NOTE altra", 2030), "NOTE altra", "Ristorante");

		// Notes 0 and 1 ("Zeta", "Alfa") go on ris and note 2 ("Beta") on the other entity. Two of
		// them carry the inspector's author.
		int[] autori = { autoreIspettore, altroAutore, autoreIspettore };
		String[] titoli = { "Zeta", "Alfa", "Beta" };
		for (int i = 0; i < titoli.length; i++) {
			EntitaNota n = new EntitaNota();
			n.setEntita(i < 2 ? ris : altra);
			n.setTitolo(titoli[i]);
			n.setTesto("Nota " + titoli[i]);
			Autore a = new Autore();
			a.setId(autori[i]);
			n.setAutore(a);
			ElementoElenco t = new ElementoElenco();
			t.setId(tipoNota);
			n.setTipo(t);
			n.setUtentePerLog(admin);
			nb.salva(n);
		}
		Vector<EntitaNota> note = nb.getListaEntitaNota(ris.getId());
		assertEquals(2, note.size());
		// "Alfa" comes first even though it was saved after "Zeta".
		assertEquals("Alfa", note.get(0).getTitolo());
		Vector<EntitaNota> mie = nb.getListaEntitaNotaPerUtente(ispettore, ris.getId());
		// Only "Zeta" qualifies: "Beta" has the same author but belongs to the other entity.
		assertEquals(1, mie.size());
		assertEquals("Zeta", mie.get(0).getTitolo());
		// The admin has no author linked, so the admin's own list is empty.
		assertTrue(nb.getListaEntitaNotaPerUtente(admin, ris.getId()).isEmpty());

		EntitaNota n = nb.getEntitaNota(note.get(0).getId());
		assertEquals("Nota Alfa", n.getTesto());
		assertEquals(ris.getId(), n.getEntita().getId());
		assertEquals(altroAutore, n.getAutore().getId());
		assertNotNull(n.getTimestampInserimento());
		n.setTitolo("Alfa modificata");
		// Clearing the author and saving stores no author, as the reread below confirms.
		n.setAutore(null);
		n.setUtentePerLog(admin);
		nb.salva(n);
		EntitaNota modificata = nb.getEntitaNota(n.getId());
		assertEquals("Alfa modificata", modificata.getTitolo());
		assertNull(modificata.getAutore());
		// Three inserts followed by one modification of the edited note.
		assertEquals("IIIM", valore("SELECT GROUP_CONCAT(operazione ORDER BY id_grh_log SEPARATOR '') FROM grh_log WHERE codice_oggetto = 'NOT' AND id_utente = ?", admin.getId()));

		nb.cancella(n.getId());
		assertNull(nb.getEntitaNota(n.getId()));
		assertEquals(1, nb.getListaEntitaNota(ris.getId()).size());
		// Deleting a non-existent id raises nothing and removes nothing: the other entity keeps
		// its single note.
		nb.cancella(-1);
		assertEquals(1, nb.getListaEntitaNota(altra.getId()).size());
	}
}
