/*
 * Exercises the merchant ('E') account flows of UtenteTransitionBusiness and
 * EntitaTransitionBusiness against a GreenMail SMTP server started on a fixed local port before
 * each test and stopped after it. The setup also points the configurazione row at that server and
 * sets the grh.attivazione.passphrase system property; teardown clears the property again.
 * Activation links in the mails are found with a regular expression. Their two parameters are
 * decrypted with StringEncrypter's private key, read by reflection, and compared with the user's
 * id and username.
 */
package it.calvirio.grh.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import cfc.common.CFCException;
import it.calvirio.grh.business.Utente;
import it.calvirio.grh.transition.UtenteTransitionBusiness;
import it.calvirio.grh.transition.entita.EntitaTransitionBusiness;

/**
 * Gli account degli esercenti: registrazione con la mail di attivazione, attivazione, nuova
 * password per mail, creazione in blocco dalle entita' (SEC-9, SEC-10, SEC-11, SEC-13).
 */
class UtenteEsercenteTest extends SicurezzaTestBase {

	/**
	 * This port is shared by the GreenMail server and the configurazione row, so both must use the
	 * same value.
	 */
	private static final int PORTA_SMTP = 3027;
	/**
	 * Base of the activation link, passed to the business calls and then searched for verbatim in
	 * the mail text.
	 */
	private static final String URL_ATTIVAZIONE = "http://guidaesempio.it/attiva";

	/**
	 * JUnit creates a new instance for each test method, so each test gets its own business
	 * object.
	 */
	private final UtenteTransitionBusiness t = new UtenteTransitionBusiness();
	private GreenMail smtp;

	@BeforeEach
	void avviaSmtp() throws Exception {
		smtp = new GreenMail(new ServerSetup(PORTA_SMTP, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		configuraSmtp(PORTA_SMTP, "registrazioni@guidaesempio.it");
		// Registration and password resets need this property; the second test clears it to show
		// that no mail leaves and no user is saved.
		System.setProperty("grh.attivazione.passphrase", "passphrase di prova");
	}

	@AfterEach
	void fermaSmtp() {
		smtp.stop();
		System.clearProperty("grh.attivazione.passphrase");
	}

	private static Utente nuovoEsercente(String username) {
		Utente u = new Utente();
		u.setNome("Gino");
		u.setCognome("Esercente");
		u.setUsername(username);
		u.setPassword("Scelta1");
		u.setEmail(username.toLowerCase() + "@prova.it");
		u.setTipo('E');
		return u;
	}

	/** L'unico messaggio ricevuto, dopo aver controllato mittente e destinatario. */
	private MimeMessage messaggio(String destinatario) throws Exception {
		// Waits up to 5000 ms for at least one message, then requires exactly one, so any extra
		// mail fails the test.
		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		MimeMessage[] ricevuti = smtp.getReceivedMessages();
		assertEquals(1, ricevuti.length);
		assertEquals(destinatario, ricevuti[0].getAllRecipients()[0].toString());
		assertEquals("registrazioni@guidaesempio.it", ricevuti[0].getFrom()[0].toString());
		return ricevuti[0];
	}

	/** I parametri del link di attivazione nel testo, decifrati: id e username. */
	private static String[] linkAttivazione(String testo) throws Exception {
		// The pid and pun values are limited to the URL-safe Base64 alphabet without padding,
		// which is what the decoder below accepts.
		Matcher m = Pattern.compile(Pattern.quote(URL_ATTIVAZIONE) + "\\?pid=([A-Za-z0-9_-]+)&pun=([A-Za-z0-9_-]+)").matcher(testo);
		assertTrue(m.find(), testo);
		return new String[] { decifra(m.group(1)), decifra(m.group(2)) };
	}

	/** Decifra con la chiave di StringEncrypter (AES/GCM, IV di 12 byte in testa). */
	private static String decifra(String valore) throws Exception {
		// Decryption only succeeds if a new StringEncrypter holds the same key as the one that
		// encrypted the link.
		Field campo = StringEncrypter.class.getDeclaredField("chiave");
		campo.setAccessible(true);
		SecretKey chiave = (SecretKey) campo.get(new StringEncrypter());
		// The decoded bytes are laid out as a 12-byte IV followed by the ciphertext with its tag.
		ByteBuffer dati = ByteBuffer.wrap(Base64.getUrlDecoder().decode(valore));
		byte[] iv = new byte[12];
		dati.get(iv);
		byte[] cifrato = new byte[dati.remaining()];
		dati.get(cifrato);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// A 128-bit tag is used; doFinal throws if the data or the key does not match.
		cipher.init(Cipher.DECRYPT_MODE, chiave, new GCMParameterSpec(128, iv));
		return new String(cipher.doFinal(cifrato), StandardCharsets.UTF_8);
	}

	@Test
	void registrazioneMandaIlLinkDiAttivazioneEAttivazione() throws Exception {
		Utente u = nuovoEsercente("UtEseReg1");

		t.inserisciUtenteEsercentePerRegistrazione("guidaesempio.it", URL_ATTIVAZIONE, "pid", "pun", u, "10.9.8.7");

		int id = u.getId();
		// The new user is stored as type E with log-in disabled, the registration ip, and the
		// password as entered.
		assertEquals("E N 10.9.8.7 Scelta1", valore("SELECT CONCAT_WS(' ', fl_tipo, fl_attivo_login, inserimento_ip, password) FROM utente WHERE id_utente = ?", id));
		// The insert log row names the new user both as the object and as the acting user.
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'UTN' AND operazione = 'I' AND id_oggetto = ? AND id_utente = ?", id, id));
		MimeMessage m = messaggio("utesereg1@prova.it");
		assertEquals("Conferma Registrazione guidaesempio.it", m.getSubject());
		String[] link = linkAttivazione(m.getContent().toString());
		assertEquals(String.valueOf(id), link[0]);
		assertEquals("UtEseReg1", link[1]);
		// Before activation, log-in with the correct password returns null.
		assertNull(t.login("UtEseReg1", "Scelta1"));

		// attivazione con i valori del link: id e username devono corrispondere
		assertNull(t.getUtenteEsercentePerAttivazione(id, "UtEseAltro"));
		Utente daAttivare = t.getUtenteEsercentePerAttivazione(Integer.parseInt(link[0]), link[1]);
		assertFalse(daAttivare.isAttivatoEsercente());
		t.attivazioneRegistrazioneUtenteEsercente(daAttivare.getId(), "10.9.8.8");
		// Activation turns on both log-in and the activated flag, and records the activation ip.
		assertEquals("S S 10.9.8.8", valore("SELECT CONCAT_WS(' ', fl_attivo_login, fl_attivato_esercente, attivazione_ip) FROM utente WHERE id_utente = ?", id));
		assertNotNull(t.login("UtEseReg1", "Scelta1"));
		// solo gli esercenti si attivano cosi'
		int idG = utente("UtEseRegG", "pw", 'G', null, null).getId();
		esegui("UPDATE utente SET fl_attivo_login = 'N', fl_attivato_esercente = 'N' WHERE id_utente = ?", idG);
		assertNull(t.getUtenteEsercentePerAttivazione(idG, "UtEseRegG"));
		t.attivazioneRegistrazioneUtenteEsercente(idG, "10.9.8.8");
		assertEquals("N N", valore("SELECT CONCAT_WS(' ', fl_attivo_login, fl_attivato_esercente) FROM utente WHERE id_utente = ?", idG));
	}

	@Test
	void registrazioneSenzaServerDiPostaOPassphraseNonSalvaLUtente() throws Exception {
		// Nothing listens on port 1. The mail fails, the call throws, and the zero count below
		// shows that the user row does not survive the failure.
		configuraSmtp(1, "registrazioni@guidaesempio.it");

		assertThrows(CFCException.class, () -> t.inserisciUtenteEsercentePerRegistrazione("guidaesempio.it", URL_ATTIVAZIONE, "pid", "pun",
				nuovoEsercente("UtEseReg2"), "10.9.8.7"));

		assertEquals(0, conta("SELECT COUNT(*) FROM utente WHERE username = 'UtEseReg2'"));

		// senza la passphrase dei link di attivazione non parte nessuna mail
		configuraSmtp(PORTA_SMTP, "registrazioni@guidaesempio.it");
		System.clearProperty("grh.attivazione.passphrase");
		assertThrows(CFCException.class, () -> t.inserisciUtenteEsercentePerRegistrazione("guidaesempio.it", URL_ATTIVAZIONE, "pid", "pun",
				nuovoEsercente("UtEseReg3"), "10.9.8.7"));
		assertEquals(0, conta("SELECT COUNT(*) FROM utente WHERE username = 'UtEseReg3'"));
		assertEquals(0, smtp.getReceivedMessages().length);
	}

	@Test
	void nuovaPasswordPerMailConIlLinkSeNonAttivato() throws Exception {
		int idAttivo = utente("UtEsePwd1", "Vecchia", 'E', null, "utesepwd1@prova.it").getId();
		int idNonAttivo = utente("UtEsePwd2", "Vecchia", 'E', null, "utesepwd2@prova.it").getId();
		esegui("UPDATE utente SET fl_attivato_esercente = 'N' WHERE id_utente = ?", idNonAttivo);
		char[] soloEsercenti = { 'E' };
		// Lookups by email or username are filtered by the allowed types. A wrong type or an
		// unknown email gives null.
		assertNull(t.getUtentePerEmail("utesepwd1@prova.it", new char[] { 'A', 'R' }));
		assertNull(t.getUtentePerEmail("nessuno@prova.it", soloEsercenti));
		assertNull(t.getUtentePerUsername("UtEsePwd1", new char[] { 'G' }));

		Utente attivo = t.getUtentePerEmail("utesepwd1@prova.it", soloEsercenti);
		t.reimpostaPassword("guidaesempio.it", URL_ATTIVAZIONE, "pid", "pun", attivo, "10.6.6.6");

		String nuova = (String) valore("SELECT password FROM utente WHERE id_utente = ?", idAttivo);
		// The generated password is 10 characters of uppercase letters and digits.
		assertTrue(nuova.matches("[A-Z0-9]{10}"), nuova);
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'UTN' AND operazione = 'M' AND id_oggetto = ? AND id_utente = ?", idAttivo, idAttivo));
		MimeMessage m = messaggio("utesepwd1@prova.it");
		assertEquals("guidaesempio.it: password reimpostata", m.getSubject());
		String testo = m.getContent().toString();
		// The mail lists the username and the new password on lines ended by CRLF.
		assertTrue(testo.contains("username: UtEsePwd1\r\npassword: " + nuova), testo);
		// An already activated merchant gets no activation link in the reset mail.
		assertFalse(testo.contains(URL_ATTIVAZIONE), testo);
		assertNotNull(t.login("UtEsePwd1", nuova));

		// esercente non ancora attivato: il messaggio porta anche il link di attivazione
		smtp.reset();
		Utente nonAttivo = t.getUtentePerUsername("UtEsePwd2", soloEsercenti);
		t.reimpostaPassword("guidaesempio.it", URL_ATTIVAZIONE, "pid", "pun", nonAttivo, "10.6.6.6");
		testo = messaggio("utesepwd2@prova.it").getContent().toString();
		assertNotEquals("Vecchia", valore("SELECT password FROM utente WHERE id_utente = ?", idNonAttivo));
		String[] link = linkAttivazione(testo);
		assertEquals(String.valueOf(idNonAttivo), link[0]);
		assertEquals("UtEsePwd2", link[1]);
	}

	@Test
	void creaGliAccountEsercentePerLeEntitaConEmail() throws Exception {
		// Makes sure an admin named gambero exists. The smallest such id is the one the batch's
		// log rows are expected to carry.
		if (conta("SELECT COUNT(*) FROM utente WHERE username = 'gambero' AND fl_tipo = 'A'") == 0)
			utente("gambero", "gambero", 'A', null, null);
		int idGambero = conta("SELECT MIN(id_utente) FROM utente WHERE username = 'gambero' AND fl_tipo = 'A'");
		// uno and due share an email; tre has an empty company name. annullata is cancelled,
		// senzaEmail has an empty email, and giaAssociata already has a merchant.
		int uno = entita("UtEseBatch Uno", "N", "batch1.utesetest@prova.it", "Osteria del Ponte srl");
		int due = entita("UtEseBatch Due", "N", "batch1.utesetest@prova.it", null);
		int tre = entita("Bottega", "N", "batch3.utesetest@prova.it", "");
		int annullata = entita("UtEseBatch Annullata", "S", "batch4.utesetest@prova.it", null);
		int senzaEmail = entita("UtEseBatch Senza", "N", "", null);
		int giaAssociata = entita("UtEseBatch Gia", "N", "batch5.utesetest@prova.it", null);
		int esercenteEsistente = utente("UtEseBatchEsistente", "pw", 'E', null, null).getId();
		esegui("UPDATE entita SET id_esercente = ? WHERE id_entita = ?", esercenteEsistente, giaAssociata);
		// le entita' di altri test che il lotto tocca prima delle nostre, rimesse come erano alla fine
		String candidate = "FROM entita e JOIN entita_con_anagrafica eca ON eca.id_entita = e.id_entita WHERE e.fl_annullata = 'N' AND e.id_esercente IS NULL AND eca.email <> '' AND e.id_entita <= ?";
		List<Integer> altre = new ArrayList<Integer>();
		try (Connection con = connessione(); PreparedStatement ps = con.prepareStatement("SELECT e.id_entita " + candidate)) {
			// Earlier candidates have ids below uno. They are recorded so they can be detached
			// again at the end.
			ps.setInt(1, uno - 1);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					altre.add(rs.getInt(1));
			}
		}
		// Bounded by senzaEmail's id, the count covers the earlier candidates plus uno, due and
		// tre, because annullata and senzaEmail fail the filters; the result is passed to
		// associaEsercente.
		int n = conta("SELECT COUNT(*) " + candidate, senzaEmail);

		new EntitaTransitionBusiness().associaEsercente(n);

		int idUno = conta("SELECT id_esercente FROM entita WHERE id_entita = ?", uno);
		int idTre = conta("SELECT id_esercente FROM entita WHERE id_entita = ?", tre);
		// Entities sharing an email get the same account, and a different email gets a separate
		// one.
		assertEquals(idUno, conta("SELECT id_esercente FROM entita WHERE id_entita = ?", due));
		assertNotEquals(idUno, idTre);
		assertEquals(esercenteEsistente, conta("SELECT id_esercente FROM entita WHERE id_entita = ?", giaAssociata));
		assertNull(valore("SELECT id_esercente FROM entita WHERE id_entita = ?", annullata));
		assertNull(valore("SELECT id_esercente FROM entita WHERE id_entita = ?", senzaEmail));
		assertEquals("ESER" + idUno + " Osteria del Ponte srl batch1.utesetest@prova.it E S S 127.0.0.1 127.0.0.1",
				valore("SELECT CONCAT_WS(' ', username, nome, cognome, email, fl_tipo, fl_attivo_login, fl_attivato_esercente, inserimento_ip, attivazione_ip) FROM utente WHERE id_utente = ?", idUno));
		// With an empty company name, both name fields take the entity's name.
		assertEquals("ESER" + idTre + " Bottega Bottega", valore("SELECT CONCAT_WS(' ', username, nome, cognome) FROM utente WHERE id_utente = ?", idTre));
		// gambero is recorded as the actor of two log rows, one insert and one edit, for the new
		// account.
		assertEquals(2, conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'UTN' AND operazione IN ('I', 'M') AND id_oggetto = ? AND id_utente = ?", idUno, idGambero));
		String password = (String) valore("SELECT password FROM utente WHERE id_utente = ?", idUno);
		assertTrue(password.matches("[A-Z0-9]{10}"), password);
		assertNotNull(t.login("ESER" + idUno, password));
		// Restores the earlier entities that the batch linked, leaving them without a merchant as
		// they were.
		for (int altra : altre)
			esegui("UPDATE entita SET id_esercente = NULL WHERE id_entita = ?", altra);
	}

	/**
	 * Creates a Ristorante entity, sets its cancelled flag, and adds the entita_con_anagrafica row
	 * holding the email and the company name.
	 */
	private static int entita(String nome, String annullata, String email, String ragioneSociale) throws Exception {
		int id = entita("Ristorante", nome, null);
		esegui("UPDATE entita SET fl_annullata = ? WHERE id_entita = ?", annullata, id);
		esegui("INSERT INTO entita_con_anagrafica (id_entita, email, ragione_sociale, fl_geo_abilita) VALUES (?, ?, ?, 'N')", id, email, ragioneSociale);
		return id;
	}
}
