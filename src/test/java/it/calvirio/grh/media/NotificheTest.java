/*
 * Sends a notification email when an entity is saved by an inspector or a shop user, and checks it
 * on a local GreenMail SMTP server. The test points the application's configuration table at that
 * server, then saves one Media item per user type through the same builder and transition path a
 * form uses. It then reads the received mailbox. Saves by the editorial type, and saves made after
 * the recipient is cleared, must produce no message.
 */
package it.calvirio.grh.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.builder.entita.MediaBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Media;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.MediaTransitionBusiness;

/**
 * Avviso per email delle modifiche fatte da ispettori ed esercenti (MAIL-1), letto dal server SMTP di prova.
 */
class NotificheTest extends GRHTestBase {

	/**
	 * This port is used twice: to start GreenMail and as smtp_port in configurazione. The two must
	 * stay equal or no mail arrives.
	 */
	private static final int PORTA_SMTP = 3032;

	/**
	 * Builds a request with the given user attached, so the save is attributed to a user of type
	 * tipo. It then runs the form builder and the transition save in the order a page would. Id,
	 * first name and last name are fixed, which is why the body checks look for "Verdi Luca".
	 */
	private static void salvaCome(char tipo, String nome) throws Exception {
		UtenteRef utente = new UtenteRef();
		utente.setId(1204);
		utente.setTipo(tipo);
		utente.setNome("Luca");
		utente.setCognome("Verdi");
		MockHttpServletRequest request = conUtente(richiesta("f_nome", nome, "f_media_tipo", Media.TIPO_MEDIA_IMMAGINE), utente);
		Media media = new Media();
		new MediaBuilder().build(media, request);
		new MediaTransitionBusiness().salva(media, new EntitaSalvaParametri());
	}

	@Test
	void modificaDiIspettoreOEsercenteAvvisaIlDestinatario() throws Exception {
		// The server binds to loopback on the fixed port. If the port is taken, start fails before
		// any configuration is changed.
		GreenMail smtp = new GreenMail(new ServerSetup(PORTA_SMTP, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			// Security 'N' and a NULL auth username give a plain, unauthenticated connection,
			// which the GreenMail setup accepts. The recipient column is the one whose presence
			// decides whether a message is sent.
			esegui("UPDATE configurazione SET smtp_host = '127.0.0.1', smtp_port = ?, smtp_security = 'N', smtp_auth_username = NULL, "
					+ "email_sender = 'grh@prova.it', email_recipient_ent_ins_mod_ese_isp = 'redazione@prova.it'", PORTA_SMTP);
			// The nanoTime suffix keeps subjects distinct across runs, so the exact subject
			// comparisons below match only this run's saves.
			String nome = "NotificheTest " + System.nanoTime();

			salvaCome(UtenteRef.TIPO_ISPETTORE, nome + " I");
			// An editorial-type save falls between the two that notify. It is expected to send
			// nothing, which is why only 2 messages arrive.
			salvaCome(UtenteRef.TIPO_REDAZIONE, nome + " R");
			salvaCome(UtenteRef.TIPO_ESERCENTE, nome + " E");
			// With the recipient NULL, the next inspector save must send nothing, even though its
			// user type would otherwise trigger a mail.
			esegui("UPDATE configurazione SET email_recipient_ent_ins_mod_ese_isp = NULL");
			salvaCome(UtenteRef.TIPO_ISPETTORE, nome + " senza destinatario");

			MimeMessage[] posta = smtp.getReceivedMessages();
			// Four saves give two mails: inspector and shop user. posta[0] and posta[1] are
			// assumed to be in save order.
			assertEquals(2, posta.length);
			assertEquals("GUIDAESEMPIO: modifica di Media \"" + nome + " I\".", posta[0].getSubject());
			assertEquals("redazione@prova.it", posta[0].getAllRecipients()[0].toString());
			assertEquals("grh@prova.it", posta[0].getFrom()[0].toString());
			assertTrue(GreenMailUtil.getBody(posta[0]).contains("ispettore Verdi Luca"));
			assertEquals("GUIDAESEMPIO: modifica di Media \"" + nome + " E\".", posta[1].getSubject());
			assertTrue(GreenMailUtil.getBody(posta[1]).contains("esercente Verdi Luca"));
		} finally {
			// Stopping in finally frees the port even when an assertion fails, so a later run can
			// bind it again.
			smtp.stop();
		}
	}
}
