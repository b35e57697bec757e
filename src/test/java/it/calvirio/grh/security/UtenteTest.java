/*
 * Exercises the user service against a real database. Users are built from simulated form requests
 * with an administrator in session, saved, and then the rows in utente, autore and grh_log are
 * checked with SQL. Every user created here has a username starting with UtenteTest, so assertions
 * over shared lists filter or look up by those names. The tests cover four areas: creating and
 * editing inspector users with their linked author record, search filters taken from the form,
 * password change and login, and the lookup, listing and autocomplete methods.
 */
package it.calvirio.grh.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.builder.GRHBuilder;
import it.calvirio.grh.builder.UtenteBuilder;
import it.calvirio.grh.business.Utente;
import it.calvirio.grh.business.UtenteBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.view.UtentePerAutocompleteView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.UtenteQuery;
import it.calvirio.grh.transition.UtenteTransitionBusiness;

/**
 * Utenti: ricerca, creazione e modifica, password, elenchi (SEC-6, SEC-7, SEC-8, SEC-12).
 */
class UtenteTest extends SicurezzaTestBase {

	/**
	 * A single service instance is shared by every test of the class, and all helpers below go
	 * through it.
	 */
	private final UtenteTransitionBusiness t = new UtenteTransitionBusiness();

	/**
	 * Creates a user of type 'A' and reloads it as a UtenteRef. The IP set here is the value the
	 * first test expects to find as inserimento_ip after a save.
	 */
	private UtenteRef admin(String username) throws Exception {
		UtenteRef admin = t.getUtenteRef(utente(username, "pw", 'A', null, null).getId());
		admin.setIp("10.7.7.7");
		return admin;
	}

	/** Costruisce l'utente dal form, con l'amministratore in sessione, e lo salva. */
	private Utente salva(UtenteRef admin, String... campi) throws Exception {
		// The administrator must be in the request before the builder runs, because the log
		// assertions expect admin.getId() as the acting user of every insert and change.
		MockHttpServletRequest request = conUtente(richiesta(campi), admin);
		Utente u = new Utente();
		new UtenteBuilder().build(u, request);
		t.salva(u);
		return u;
	}

	/**
	 * Builds the flat name/value array for the user form. An id of 0 asks for a new user, a
	 * non-zero id edits that user, and idAutore carries the author already linked to it. Pairs in
	 * altri are appended after the defaults.
	 */
	private static String[] form(int id, String username, String tipo, int idAutore, String... altri) {
		// Every user built here gets the same surname and first name, which is what makes the
		// second inspector collide with the first on the author signature.
		List<String> campi = new ArrayList<String>(List.of("f_id", String.valueOf(id), "f_nome", "Mario", "f_cognome", "UtenteTestRossi",
				"f_username", username, "f_password", "pw1", "f_tipo_utente", tipo, "f_profilo", "0", "f_email", username + "@prova.it",
				"f_u_id_autore", String.valueOf(idAutore), "f_attivo", "S", "f_utente_data_scadenza_login", "31/12/2099",
				"f_redazione_pe_export", "S"));
		campi.addAll(List.of(altri));
		return campi.toArray(new String[0]);
	}

	@Test
	void creaEModificaUtentiConLAutoreDellIspettore() throws Exception {
		UtenteRef admin = admin("UtenteTestAdmin");

		Utente isp = salva(admin, form(0, "UtenteTestIsp1", "I", 0));

		int id = isp.getId();
		// CONCAT_WS joins the columns with single spaces, so one string checks type, active flag,
		// export flag, expiry date, insert IP and password together. The form date 31/12/2099 is
		// stored as 2099-12-31.
		assertEquals("I S N 2099-12-31 10.7.7.7 pw1", valore("SELECT CONCAT_WS(' ', fl_tipo, fl_attivo_login, fl_redazione_pe_export, data_scadenza_login, inserimento_ip, password) FROM utente WHERE id_utente = ?", id));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'UTN' AND operazione = 'I' AND id_oggetto = ? AND id_utente = ?", id, admin.getId()));
		// l'autore dell'ispettore e' legato all'utente nei due versi
		int idAutore = conta("SELECT id_autore FROM autore WHERE id_utente = ?", id);
		assertEquals("UtenteTestRossi Mario", valore("SELECT firma FROM autore WHERE id_autore = ?", idAutore));
		assertEquals(idAutore, conta("SELECT id_autore FROM utente WHERE id_utente = ?", id));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'AUT' AND operazione = 'I' AND id_oggetto = ? AND id_utente = ?", idAutore, admin.getId()));
		// stessa firma: il secondo autore prende il suffisso
		int id2 = salva(admin, form(0, "UtenteTestIsp2", "I", 0)).getId();
		assertEquals("UtenteTestRossi Mario (UtenteTestIsp2)_1", valore("SELECT firma FROM autore WHERE id_utente = ?", id2));
		// gli utenti con un autore non sono tra i disponibili
		List<Integer> disponibili = new ArrayList<Integer>();
		// Only ids are compared, because the list can also hold users that this test did not
		// create.
		for (UtenteBase u : t.getUtentiBaseAutoriDisponibili())
			disponibili.add(u.getId());
		assertFalse(disponibili.contains(id) || disponibili.contains(id2));
		assertTrue(disponibili.contains(admin.getId()));

		// modifica dal form letto: lo stesso autore, nessun altro
		Utente letto = t.getUtente(id);
		assertEquals(idAutore, letto.getAutore().getId());
		// Passing back the author id that was read keeps the existing link; the count that follows
		// shows the save did not add a second author for this user.
		salva(admin, form(id, "UtenteTestIsp1", "I", letto.getAutore().getId(), "f_email", "nuova@prova.it"));
		assertEquals(1, conta("SELECT COUNT(*) FROM autore WHERE id_utente = ?", id));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'UTN' AND operazione = 'M' AND id_oggetto = ? AND id_utente = ?", id, admin.getId()));

		// da ispettore a redazione: l'autore se ne va e i flag di redazione valgono
		salva(admin, form(id, "UtenteTestIsp1", "R", idAutore));
		assertEquals("R S", valore("SELECT CONCAT_WS(' ', fl_tipo, fl_redazione_pe_export) FROM utente WHERE id_utente = ?", id));
		assertEquals(0, conta("SELECT COUNT(*) FROM autore WHERE id_autore = ?", idAutore));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'AUT' AND operazione = 'C' AND id_oggetto = ? AND id_utente = ?", idAutore, admin.getId()));
		// un autore ancora usato (vincolo 1451) resta, e il salvataggio riesce
		int idAutore2 = conta("SELECT id_autore FROM autore WHERE id_utente = ?", id2);
		// A product row pointing at the second author makes deleting that author fail on a
		// foreign-key constraint, MariaDB error 1451. Negative ids keep this row apart from real
		// products and entities.
		esegui("INSERT INTO prodotto_editoriale_entita (id_prodotto_editoriale, id_entita, fl_fonte, id_autore_centesimi) VALUES (?, ?, 'G', ?)", -id2, -id2, idAutore2);
		salva(admin, form(id2, "UtenteTestIsp2", "G", idAutore2));
		assertEquals("G", valore("SELECT fl_tipo FROM utente WHERE id_utente = ?", id2));
		assertEquals(1, conta("SELECT COUNT(*) FROM autore WHERE id_autore = ?", idAutore2));
		// The referencing row is removed so it does not outlive the test.
		esegui("DELETE FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ?", -id2);
	}

	@Test
	void cercaGliUtentiConIFiltriDelForm() throws Exception {
		// The three users share a surname and differ in first name, type, export flag, expiry date
		// and active flag, so each filter below isolates a known subset.
		int idR = utente("UtenteTestCercaR", "pw", 'R', null, null).getId();
		esegui("UPDATE utente SET nome = 'Carla', cognome = 'UtenteTestCerca', fl_redazione_pe_export = 'S' WHERE id_utente = ?", idR);
		int idG1 = utente("UtenteTestCercaG1", "pw", 'G', null, "utentetestcercag1@prova.it").getId();
		esegui("UPDATE utente SET nome = 'Bruno', cognome = 'UtenteTestCerca', data_scadenza_login = '2099-12-31' WHERE id_utente = ?", idG1);
		int idG2 = utente("UtenteTestCercaG2", "pw", 'G', null, "utentetestcercag2@prova.it").getId();
		esegui("UPDATE utente SET nome = 'Anna', cognome = 'UtenteTestCerca', fl_attivo_login = 'N' WHERE id_utente = ?", idG2);

		// The lowercase surname still matches all three, so the filter ignores case. With equal
		// surnames the default order follows the first name (Anna, Bruno, Carla). The 0 values for
		// profile, author and active apply no filter, which is why the inactive G2 is included.
		assertEquals(List.of(idG2, idG1, idR), ids(t.ricerca(new UtenteQuery(richiesta("f_cognome", "utentetestcerca", "f_profilo", "0", "f_u_id_autore", "0", "f_attivo", "0")))));
		// rf_order NOME DESC reverses the first-name order.
		assertEquals(List.of(idR, idG1, idG2), ids(t.ricerca(new UtenteQuery(richiesta("f_cognome", "UtenteTestCerca", "rf_order", "NOME DESC")))));
		assertEquals(List.of(idG2, idG1), ids(t.ricerca(new UtenteQuery(richiesta("f_cognome", "UtenteTestCerca", "f_tipo_utente", "G")))));
		// The % is a LIKE wildcard matching all three usernames, and f_attivo N then keeps only
		// the inactive G2.
		assertEquals(List.of(idG2), ids(t.ricerca(new UtenteQuery(richiesta("f_username", "UtenteTestCerca%", "f_attivo", "N")))));
		assertEquals(List.of(idR), ids(t.ricerca(new UtenteQuery(richiesta("f_cognome", "UtenteTestCerca", "f_tipo_utente", "R", "f_redazione_pe_export", "S")))));
		// The dd/MM/yyyy date matches only G1, the one user whose expiry was set to 2099-12-31.
		assertEquals(List.of(idG1), ids(t.ricerca(new UtenteQuery(richiesta("f_email", "utentetestcercag%", "f_utente_data_scadenza_login", "31/12/2099")))));
		// All surnames and usernames start with U, so the letter b can only match Bruno's first
		// name.
		assertEquals(List.of(idG1), ids(t.ricerca(new UtenteQuery(richiesta("f_cognome", "UtenteTestCerca", "rf_filtro_lettera_iniziale", "b")))));
	}

	/**
	 * The first assertion requires the reported total to equal the number of elements returned, so
	 * every match must come back in one result. The elements are then mapped to ids in result
	 * order.
	 */
	private static List<Integer> ids(RisultatoQuery risultato) {
		assertEquals(risultato.getElementi().size(), risultato.getNumeroElementiTrovati());
		List<Integer> ids = new ArrayList<Integer>();
		for (Object o : risultato.getElementi())
			ids.add(((Utente) o).getId());
		return ids;
	}

	@Test
	void cambiaLaPropriaPassword() throws Exception {
		UtenteRef u = t.getUtenteRef(utente("UtenteTestPwd", "Vecchia1", 'R', null, null).getId());

		// The password check is case sensitive: the rejected value differs from the stored one
		// only in its first letter.
		assertTrue(t.isCorrectPassword(u, "Vecchia1"));
		assertFalse(t.isCorrectPassword(u, "vecchia1"));
		t.modificaPassword(u, "Nuova2");

		// login returns null on wrong credentials, so after the change only the new password logs
		// in.
		assertNotNull(t.login("UtenteTestPwd", "Nuova2"));
		assertNull(t.login("UtenteTestPwd", "Vecchia1"));
	}

	@Test
	void elenchiEAutocompletamentoDegliUtenti() throws Exception {
		// Five users share the surname and differ in first name from A to E. Dino is made
		// inactive, Aldo and Elio share an email, and I2 is linked as inspector to two entities of
		// a new editorial product.
		int idA = utente("UtenteTestListaA", "pw", 'A', null, null).getId();
		esegui("UPDATE utente SET nome = 'Aldo', cognome = 'UtenteTestLista', email = 'lista.utentetest@prova.it' WHERE id_utente = ?", idA);
		int idI1 = utente("UtenteTestListaI1", "pw", 'I', null, null).getId();
		esegui("UPDATE utente SET nome = 'Bice', cognome = 'UtenteTestLista' WHERE id_utente = ?", idI1);
		int idI2 = utente("UtenteTestListaI2", "pw", 'I', null, null).getId();
		esegui("UPDATE utente SET nome = 'Carlo', cognome = 'UtenteTestLista' WHERE id_utente = ?", idI2);
		int idSpento = utente("UtenteTestListaI3", "pw", 'I', null, null).getId();
		esegui("UPDATE utente SET nome = 'Dino', cognome = 'UtenteTestLista', fl_attivo_login = 'N' WHERE id_utente = ?", idSpento);
		int idE = utente("UtenteTestListaE", "pw", 'E', null, null).getId();
		esegui("UPDATE utente SET nome = 'Elio', cognome = 'UtenteTestLista', email = 'lista.utentetest@prova.it' WHERE id_utente = ?", idE);
		int idPE = esegui("INSERT INTO prodotto_editoriale (nome) VALUES ('UtenteTestLista PE')");
		esegui("INSERT INTO prodotto_editoriale_entita (id_prodotto_editoriale, id_entita, fl_fonte, id_ispettore) VALUES (?, -1, 'G', ?), (?, -2, 'G', ?)", idPE, idI2, idPE, idI2);

		// per id e per username; un id che non c'e' da' null
		assertEquals('I', t.getUtenteRef(idI1).getTipo());
		// toString gives surname, first name and the username in parentheses.
		assertEquals("UtenteTestLista Bice (UtenteTestListaI1)", t.getUtenteBase(idI1).toString());
		assertEquals("UtenteTestListaI1", t.getCFCUser(idI1).getUsername());
		assertEquals(idI1, t.getUtenteBasePerUsername("UtenteTestListaI1").getId());
		// No user has id -1, so each lookup returns null instead of throwing.
		assertNull(t.getUtenteRef(-1));
		assertNull(t.getUtenteBase(-1));
		assertNull(t.getCFCUser(-1));
		assertNull(t.getUtenteBasePerUsername("UtenteTestNessuno"));
		// per email, con e senza tipo
		assertEquals(List.of(idA, idE), idsBase(t.getUtentiBasePerEmail("lista.utentetest@prova.it", null)));
		assertEquals(List.of(idE), idsBase(t.getUtentiBasePerEmail("lista.utentetest@prova.it", 'E')));
		// elenchi ordinati per cognome, nome, username
		assertEquals(List.of(idA, idI1, idI2, idSpento, idE), idsBase(t.getUtentiBase()));
		assertEquals(List.of(idA, idI1, idI2, idE), idsBase(t.getUtentiBaseConLoginAbilitata()));
		assertEquals(List.of(idI1, idI2), idsBase(t.getUtentiBaseConLoginAbilitata('I')));
		// Adding the product id keeps only the inspector linked to that product.
		assertEquals(List.of(idI2), idsBase(t.getUtentiBaseConLoginAbilitata('I', idPE)));
		// autocompletamento su "cognome nome"
		Vector<UtentePerAutocompleteView> trovati = t.getUtentiPerAutocomplete("utentetestlista b", null);
		assertEquals(1, trovati.size());
		assertEquals(idI1, trovati.get(0).getIdUtente());
		assertEquals(3, t.getUtentiPerAutocomplete("UtenteTestLista", 'I').size());
		UtentePerAutocompleteView uno = t.getUtentePerAutocomplete(idE);
		assertEquals("Elio UtenteTestLista E", uno.getNome() + " " + uno.getCognome() + " " + uno.getTipoUtente());
		// dal form: "0" e' nessuno
		assertEquals(idE, new GRHBuilder().getUtenteBase(richiesta("f_utente", String.valueOf(idE)), "f_utente").getId());
		// The value 0 in the form field means no user, so the builder returns null.
		assertNull(new GRHBuilder().getUtenteBase(richiesta("f_utente", "0"), "f_utente"));
		esegui("DELETE FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ?", idPE);
	}

	/** Gli id dei soli utenti di questa classe di test, nell'ordine dell'elenco. */
	private static List<Integer> idsBase(Vector<UtenteBase> utenti) {
		List<Integer> ids = new ArrayList<Integer>();
		// Null usernames are skipped before the prefix check, because the lists can hold users not
		// created by this class.
		for (UtenteBase u : utenti)
			if (u.getUsername() != null && u.getUsername().startsWith("UtenteTestLista"))
				ids.add(u.getId());
		return ids;
	}
}
