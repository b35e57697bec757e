package it.calvirio.grh.produzione;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.EntitaNota;
import it.calvirio.grh.business.produzione.EntitaTesto;
import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRedazione;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.transition.produzione.EntitaNotaTransitionBusiness;
import it.calvirio.grh.transition.produzione.EntitaTestoTransitionBusiness;
import it.calvirio.grh.transition.produzione.ProdottoEditorialeTransitionBusiness;

/** Jobs TXT-1..6: il testo di un'entita in un prodotto e le note dell'entita. */
class TestiNoteTest extends DatiProduzione {

	static final int PORTA_SMTP = 3031;

	private final EntitaTestoTransitionBusiness tb = new EntitaTestoTransitionBusiness();
	private final EntitaNotaTransitionBusiness nb = new EntitaNotaTransitionBusiness();

	private static EntitaRef ref(int id, String nome, String tipo) {
		EntitaRef e = new EntitaRef();
		e.setId(id);
		e.setNome(nome);
		e.setTipoEntita(tipo);
		return e;
	}

	private static EntitaTesto testo(int pe, EntitaRef entita, int idFormato, Integer idAutore, String testo, char tipo, UtenteRef utente) throws Exception {
		EntitaTesto et = new EntitaTesto();
		et.setProdottoEditoriale(new ProdottoEditorialeTransitionBusiness().getProdottoEditorialeRef(pe));
		et.setEntita(entita);
		Formato f = new Formato();
		f.setId(idFormato);
		et.setFormato(f);
		if (idAutore != null) {
			Autore a = new Autore();
			a.setId(idAutore);
			et.setAutore(a);
		}
		et.setTesto(testo);
		et.setTipoTesto(tipo);
		et.setUtentePerLog(utente);
		return et;
	}

	@Test
	void scriveRileggeECancellaIlTesto() throws Exception {
		UtenteRef admin = utente("txt_scr", 'A', null, null);
		int f = formato("TXT formato", 100);
		int tipo = elementoElenco("TXT tipo scr");
		int pe = prodotto("TXTSCR", 2030, tipo, admin, new String[] { "Ristorante" }, f);
		int chiuso = prodotto("TXTSCR chiuso", 2030, tipo, admin, new String[] { "Ristorante" }, f);
		EntitaRef ris = ref(entita("TXTSCR ris", "Ristorante", 2030), "TXTSCR ris", "Ristorante");
		int autore = autore("TXTSCR autore", null);

		String msg = tb.salva(testo(pe, ris, f, autore, "<p>Buona <b>cucina</b> &egrave;</p>", 'X', admin));
		assertEquals("Operazione avvenuta correttamente, testo salvato! Entità Associata al Prodotto Editoriale.", msg);
		assertEquals(1, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, ris.getId()));
		assertEquals("Buona cucina è", valore("SELECT testo_plain FROM entita_testo WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, ris.getId()));
		assertEquals(14, valore("SELECT numero_battute FROM entita_testo WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, ris.getId()));

		msg = tb.salva(testo(pe, ris, f, autore, "Testo nuovo", 'P', admin));
		assertEquals("Operazione avvenuta correttamente, testo salvato!", msg);
		assertEquals(1, conta("SELECT COUNT(*) FROM entita_testo WHERE id_entita = ?", ris.getId()));
		EntitaTesto letto = tb.getEntitaTesto(pe, ris.getId());
		assertEquals("Testo nuovo", letto.getTesto());
		assertEquals('P', letto.getTipoTesto());
		assertEquals(autore, letto.getAutore().getId());
		assertEquals(f, letto.getFormato().getId());
		assertEquals("IM", valore("SELECT GROUP_CONCAT(operazione ORDER BY id_grh_log SEPARATOR '') FROM grh_log WHERE codice_oggetto = 'TXT' AND id_utente = ?", admin.getId()));
		assertNull(tb.getEntitaTesto(chiuso, ris.getId()));
		assertTrue(tb.isFormatoUtilizzato(pe, f));
		assertFalse(tb.isFormatoUtilizzato(chiuso, f));

		// prodotto chiuso: la cancellazione e' rifiutata
		tb.salva(testo(chiuso, ris, f, null, "Nel chiuso", 'P', admin));
		esegui("UPDATE prodotto_editoriale SET fl_chiuso = 'S' WHERE id_prodotto_editoriale = ?", chiuso);
		assertEquals("Non è possibile cancellare il testo se è legato ad un prodotto editoriale chiuso.", tb.cancella(tb.getEntitaTesto(chiuso, ris.getId())));
		assertNotNull(tb.getEntitaTesto(chiuso, ris.getId()));
		assertEquals("Testo CANCELLATO.", tb.cancella(tb.getEntitaTesto(pe, ris.getId())));
		assertNull(tb.getEntitaTesto(pe, ris.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, ris.getId()), "il legame resta");
	}

	@Test
	void testoDellIspettoreLasciaNotaEMail() throws Exception {
		GreenMail smtp = new GreenMail(new ServerSetup(PORTA_SMTP, "127.0.0.1", "smtp"));
		smtp.start();
		try {
			int tipoNota = elementoElenco("TXT tipo nota ispettore");
			esegui("UPDATE configurazione SET smtp_host = '127.0.0.1', smtp_port = ?, smtp_security = 'N', smtp_auth_username = NULL, "
					+ "email_sender = 'grh@example.org', email_recipient_ent_ins_mod_ese_isp = 'controllo@example.org', id_tipo_nota_testo_ispettore = ?",
					PORTA_SMTP, tipoNota);
			UtenteRef admin = utente("txt_isp_a", 'A', null, null);
			UtenteRef ispettore = utente("txt_isp_i", 'I', null, "isp@example.org");
			UtenteRef redattore = utente("txt_isp_r", 'R', null, "redattore@example.org");
			UtenteRef redattoreSenzaMail = utente("txt_isp_r2", 'R', null, null);
			int autoreIspettore = autore("TXTISP ispettore", ispettore.getId());
			int f = formato("TXTISP formato", null);
			ProdottoEditoriale pe = nuovoProdotto("TXTISP Guida", 2030, elementoElenco("TXT tipo isp"), admin, new String[] { "Ristorante" }, f);
			for (UtenteRef u : new UtenteRef[] { redattore, redattoreSenzaMail }) {
				ProdottoEditorialeRedazione per = new ProdottoEditorialeRedazione();
				per.setUtente(u);
				pe.aggiungiUtenteRedazione(per);
			}
			new ProdottoEditorialeTransitionBusiness().salva(pe);
			EntitaRef ris = ref(entita("TXTISP ris", "Ristorante", 2030), "TXTISP ris", "Ristorante");
			EntitaRef ris2 = ref(entita("TXTISP ris 2", "Ristorante", 2030), "TXTISP ris 2", "Ristorante");

			// bozza: nessuna nota, nessuna mail
			EntitaTesto bozza = testo(pe.getId(), ris2, f, autoreIspettore, "<p>Bozza</p>", 'X', ispettore);
			bozza.setStatoTestoIspettore('B');
			tb.salva(bozza);
			assertEquals(0, conta("SELECT COUNT(*) FROM entita_nota WHERE id_entita = ?", ris2.getId()));

			EntitaTesto inviato = testo(pe.getId(), ris, f, autoreIspettore, "<p>Ottimo <i>risotto</i></p>", 'X', ispettore);
			inviato.setInseritoModificatoDaIspettore(true);
			inviato.setStatoTestoIspettore('I');
			tb.salva(inviato);
			assertEquals(1, conta("SELECT COUNT(*) FROM entita_nota WHERE id_entita = ? AND id_tipo = ? AND titolo = 'Testo del TXTISP Guida' "
					+ "AND testo = 'Ottimo risotto' AND id_autore = ?", ris.getId(), tipoNota, autoreIspettore));
			assertEquals("I", valore("SELECT fl_stato_testo_ispettore FROM entita_testo WHERE id_entita = ?", ris.getId()));
			assertEquals("S", valore("SELECT fl_ins_mod_da_ispettore FROM entita_testo WHERE id_entita = ?", ris.getId()));

			assertTrue(smtp.waitForIncomingEmail(5000, 2));
			MimeMessage[] ricevute = smtp.getReceivedMessages();
			assertEquals(2, ricevute.length);
			Vector<String> destinatari = new Vector<>();
			for (MimeMessage m : ricevute) {
				destinatari.add(m.getAllRecipients()[0].toString());
				assertTrue(m.getSubject().contains("TXTISP ris"));
				assertTrue(m.getSubject().contains("TXTISP Guida"));
			}
			assertTrue(destinatari.contains("controllo@example.org"));
			assertTrue(destinatari.contains("redattore@example.org"));

			// la nota dell'ispettore e' nelle sue note
			Vector<EntitaNota> mie = nb.getListaEntitaNotaPerUtente(ispettore, ris.getId());
			assertEquals(1, mie.size());
			assertEquals(tipoNota, mie.get(0).getTipo().getId());
		} finally {
			smtp.stop();
		}
	}

	@Test
	void noteDiUnEntita() throws Exception {
		UtenteRef admin = utente("not_a", 'A', null, null);
		UtenteRef ispettore = utente("not_i", 'I', null, null);
		int autoreIspettore = autore("NOTE ispettore", ispettore.getId());
		int altroAutore = autore("NOTE altro", null);
		int tipoNota = elementoElenco("NOTE tipo");
		EntitaRef ris = ref(entita("NOTE ris", "Ristorante", 2030), "NOTE ris", "Ristorante");
		EntitaRef altra = ref(entita("NOTE altra", "Ristorante", 2030), "NOTE altra", "Ristorante");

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
		assertEquals("Alfa", note.get(0).getTitolo());
		Vector<EntitaNota> mie = nb.getListaEntitaNotaPerUtente(ispettore, ris.getId());
		assertEquals(1, mie.size());
		assertEquals("Zeta", mie.get(0).getTitolo());
		assertTrue(nb.getListaEntitaNotaPerUtente(admin, ris.getId()).isEmpty());

		EntitaNota n = nb.getEntitaNota(note.get(0).getId());
		assertEquals("Nota Alfa", n.getTesto());
		assertEquals(ris.getId(), n.getEntita().getId());
		assertEquals(altroAutore, n.getAutore().getId());
		assertNotNull(n.getTimestampInserimento());
		n.setTitolo("Alfa modificata");
		n.setAutore(null);
		n.setUtentePerLog(admin);
		nb.salva(n);
		EntitaNota modificata = nb.getEntitaNota(n.getId());
		assertEquals("Alfa modificata", modificata.getTitolo());
		assertNull(modificata.getAutore());
		assertEquals("IIIM", valore("SELECT GROUP_CONCAT(operazione ORDER BY id_grh_log SEPARATOR '') FROM grh_log WHERE codice_oggetto = 'NOT' AND id_utente = ?", admin.getId()));

		nb.cancella(n.getId());
		assertNull(nb.getEntitaNota(n.getId()));
		assertEquals(1, nb.getListaEntitaNota(ris.getId()).size());
		nb.cancella(-1);
		assertEquals(1, nb.getListaEntitaNota(altra.getId()).size());
	}
}
