/*
 * This test starts a GreenMail SMTP server on a local port and points the `configurazione` row at
 * it. It then saves inspector texts and ratings and checks the notes written and the mail
 * received. A text saved in state 'I' writes a note and mails both the configured control
 * recipient and the product's editors who have an email. A draft does neither. A rating mails only
 * the control recipient, and only when saved by an inspector. Received messages accumulate on the
 * server, so later counts include earlier ones.
 */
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
import it.calvirio.grh.business.produzione.valutazione.ValutazioneRistorante;
import it.calvirio.grh.transition.produzione.EntitaNotaTransitionBusiness;
import it.calvirio.grh.transition.produzione.EntitaTestoTransitionBusiness;
import it.calvirio.grh.transition.produzione.ProdottoEditorialeTransitionBusiness;
import it.calvirio.grh.transition.produzione.ValutazioneTransitionBusiness;

/**
 * Il lavoro dell'ispettore (TXT-2 nello stato inviato, VAL-2) lascia una nota e manda le mail
 * al destinatario configurato e ai redattori del prodotto, su un server SMTP locale.
 */
class MailIspettoreTest extends DatiProduzione {

	/**
	 * Used both for the server and for `smtp_port` in the configuration, so the two always agree.
	 */
	static final int PORTA_SMTP = 3031;

	@Test
	void testoEValutazioneDellIspettoreMandanoMail() throws Exception {
		GreenMail smtp = new GreenMail(new ServerSetup(PORTA_SMTP, "127.0.0.1", "smtp"));
		smtp.start();
		try {
			int tipoNota = elemento(null, "MAIL tipo nota ispettore");
			// Plain SMTP without security or authentication, as the local server expects. It also
			// sets the recipient for control mails and the note type used for inspector texts.
			esegui("UPDATE configurazione SET smtp_host = '127.0.0.1', smtp_port = ?, smtp_security = 'N', smtp_auth_username = NULL, "
					+ "email_sender = 'grh@example.org', email_recipient_ent_ins_mod_ese_isp = 'controllo@example.org', id_tipo_nota_testo_ispettore = ?",
					PORTA_SMTP, tipoNota);
			UtenteRef admin = utente("mail_a", "x", 'A', null, null);
			UtenteRef ispettore = utente("mail_i", "x", 'I', null, "isp@example.org");
			UtenteRef redattore = utente("mail_r", "x", 'R', null, "redattore@example.org");
			// An editor without an email address, so the product has two editors but only one can
			// receive mail.
			UtenteRef redattoreSenzaMail = utente("mail_r2", "x", 'R', null, null);
			// An author linked to the inspector's user. Texts use it as their author, and the
			// notes are expected to carry it.
			int autoreIspettore = autore("MAIL ispettore", ispettore.getId());
			int f = formato("MAIL formato", null);
			ProdottoEditoriale pe = nuovoProdotto("MAIL Guida", 2030, elemento(null, "MAIL tipo"), admin, new String[] { "Ristorante" }, f);
			for (UtenteRef u : new UtenteRef[] { redattore, redattoreSenzaMail }) {
				ProdottoEditorialeRedazione per = new ProdottoEditorialeRedazione();
				per.setUtente(u);
				pe.aggiungiUtenteRedazione(per);
			}
			new ProdottoEditorialeTransitionBusiness().salva(pe);
			EntitaRef ris = ref(entita("Ristorante", "MAIL ris", 2030), "MAIL ris", "Ristorante");
			EntitaRef ris2 = ref(entita("Ristorante", "MAIL ris 2", 2030), "MAIL ris 2", "Ristorante");
			EntitaTestoTransitionBusiness tb = new EntitaTestoTransitionBusiness();

			// bozza: nessuna nota, nessuna mail
			EntitaTesto bozza = testo(pe.getId(), ris2, f, autoreIspettore, "<p>Bozza</p>", 'X', ispettore);
			bozza.setStatoTestoIspettore('B');
			tb.salva(bozza);
			assertEquals(0, conta("SELECT COUNT(*) FROM entita_nota WHERE id_entita = ?", ris2.getId()));

			EntitaTesto inviato = testo(pe.getId(), ris, f, autoreIspettore, "<p>Ottimo <i>risotto</i></p>", 'X', ispettore);
			// Marked as written by the inspector and sent ('I'). Both are needed for the note and
			// mails that follow.
			inviato.setInseritoModificatoDaIspettore(true);
			inviato.setStatoTestoIspettore('I');
			tb.salva(inviato);
			// The note's title is "Testo del " plus the product name. Its text is the saved text
			// with the HTML tags removed, so `<p>Ottimo <i>risotto</i></p>` becomes "Ottimo
			// risotto".
			assertEquals(1, conta("SELECT COUNT(*) FROM entita_nota WHERE id_entita = ? AND id_tipo = ? AND titolo = 'Testo del MAIL Guida' "
					+ "AND testo = 'Ottimo risotto' AND id_autore = ?", ris.getId(), tipoNota, autoreIspettore));
			assertEquals("I", valore("SELECT fl_stato_testo_ispettore FROM entita_testo WHERE id_entita = ?", ris.getId()));
			assertEquals("S", valore("SELECT fl_ins_mod_da_ispettore FROM entita_testo WHERE id_entita = ?", ris.getId()));
			Vector<EntitaNota> mie = new EntitaNotaTransitionBusiness().getListaEntitaNotaPerUtente(ispettore, ris.getId());
			assertEquals(1, mie.size());
			assertEquals(tipoNota, mie.get(0).getTipo().getId());

			// Waits up to 5 seconds for the two mails of the sent text.
			assertTrue(smtp.waitForIncomingEmail(5000, 2));
			MimeMessage[] ricevute = smtp.getReceivedMessages();
			assertEquals(2, ricevute.length, "la bozza non manda mail");
			Vector<String> destinatari = new Vector<>();
			for (MimeMessage m : ricevute) {
				// Each message is collected by its first recipient, so the two addresses can be
				// checked whatever the arrival order.
				destinatari.add(m.getAllRecipients()[0].toString());
				assertEquals("GUIDAESEMPIO: modifica/inserimento del testo di Ristorante \"MAIL ris\", prodotto editoriale \"MAIL Guida\".", m.getSubject());
			}
			assertTrue(destinatari.contains("controllo@example.org"));
			assertTrue(destinatari.contains("redattore@example.org"));

			// valutazione: mail al solo destinatario configurato, e solo se l'autore e' un ispettore
			ValutazioneTransitionBusiness vb = new ValutazioneTransitionBusiness();
			ValutazioneRistorante v = new ValutazioneRistorante();
			v.setEntita(ris);
			v.setAnno(2030);
			v.setForchette(2);
			v.setUtentePerLog(admin);
			// The first save, made as the administrator, must not send mail. The second save of
			// the same rating, made as the inspector, sends one.
			vb.salva(v);
			v.setUtentePerLog(ispettore);
			vb.salva(v);
			assertTrue(smtp.waitForIncomingEmail(5000, 3));
			// The short pause gives any extra message time to arrive, so an unwanted mail from the
			// administrator's save would raise the count above 3.
			Thread.sleep(300);
			ricevute = smtp.getReceivedMessages();
			assertEquals(3, ricevute.length, "la valutazione dell'amministratore non manda mail");
			// The third message is the rating mail, addressed to the configured control recipient.
			assertEquals("controllo@example.org", ricevute[2].getAllRecipients()[0].toString());
			assertEquals("GUIDAESEMPIO: modifica/inserimento della valutazione di Ristorante \"MAIL ris\", anno \"2030\".", ricevute[2].getSubject());
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			smtp.stop();
		}
	}
}
