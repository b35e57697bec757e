/*
 * Tests the author table service. Authors are saved through it with the base class's user set for
 * logging, then found through the form query, autocomplete and the duplicate-signature check,
 * edited, and deleted only when no text or note refers to them. Signatures start with AT8 so the
 * test's rows can be told apart from other rows.
 */
package it.calvirio.grh.tabelle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.tabelle.AutoreQuery;
import it.calvirio.grh.transition.tabelle.AutoreTransitionBusiness;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class AutoreTest extends TabelleTestBase {

	private final AutoreTransitionBusiness t = new AutoreTransitionBusiness();

	/**
	 * Saves a new author, with the log user set before salva so the insert is logged under that
	 * user.
	 */
	private Autore autore(String firma, String nome, String cognome, boolean attivo) throws Exception {
		Autore a = new Autore();
		a.setFirma(firma);
		a.setNome(nome);
		a.setCognome(cognome);
		a.setAttivo(attivo);
		a.setUtentePerLog(utente());
		t.salva(a);
		return a;
	}

	/**
	 * Casts each element to Autore, so the helper works on query results as well as on the
	 * autocomplete vector.
	 */
	private static List<String> firme(Vector<?> autori) {
		return autori.stream().map(a -> ((Autore) a).getFirma()).collect(Collectors.toList());
	}

	private RisultatoQuery ricerca(String... parametri) throws Exception {
		return t.ricerca(new AutoreQuery(richiesta(parametri)));
	}

	/** TAB-14, TAB-15: autori creati, cercati, completati, modificati; la firma doppia e' segnalata. */
	@Test
	void autoriCreatiCercatiEModificati() throws Exception {
		Autore bianchi = autore("AT8A Bianchi", "Anna", "Bianchi", true);
		Autore rossi = autore("AT8A Rossi", "Marco", "Rossi", true);
		// Verdi is inactive, so the active-only results below leave it out.
		autore("AT8A Verdi", "Zeno", "Verdi", false);
		assertEquals(1, righeLog("AUT", rossi.getId(), 'I'));

		// The lowercase pattern matches all three, so the filter ignores case, and the default
		// order is by signature ascending.
		assertEquals(List.of("AT8A Bianchi", "AT8A Rossi", "AT8A Verdi"), firme(ricerca("rf_autore_firma", "at8a%").getElementi()));
		RisultatoQuery attivi = ricerca("rf_autore_firma", "AT8A%", "rf_autore_attivo", "S", "rf_order", "FIRMA DESC");
		assertEquals(2, attivi.getNumeroElementiTrovati());
		assertEquals(List.of("AT8A Rossi", "AT8A Bianchi"), firme(attivi.getElementi()));
		// rf_autore_attivo 0 applies no active filter, so only the surname narrows the result to
		// Rossi.
		assertEquals(List.of("AT8A Rossi"), firme(ricerca("rf_autore_firma", "AT8A%", "rf_autore_cognome", "rossi", "rf_autore_attivo", "0").getElementi()));
		// Autocomplete returns only the two active authors; the inactive Verdi is missing.
		assertEquals(List.of("AT8A Bianchi", "AT8A Rossi"), firme(t.getAutoriPerAutocomplete("at8a")));
		assertEquals("AT8A Rossi, Marco Rossi", t.getAutore(rossi.getId()).toString());

		Autore nuovo = new Autore();
		nuovo.setFirma("AT8A Rossi");
		// A new author with a signature already in use clashes. The author that owns the signature
		// does not clash with itself, but a different author given the same signature does.
		assertTrue(t.esisteAltroAutoreConStessaFirma(nuovo));
		assertFalse(t.esisteAltroAutoreConStessaFirma(rossi));
		bianchi.setFirma("AT8A Rossi");
		assertTrue(t.esisteAltroAutoreConStessaFirma(bianchi));

		bianchi.setFirma("AT8A Bianchi A.");
		bianchi.setAttivo(false);
		// Saving an author that already has an id updates it and writes one 'M' log row.
		t.salva(bianchi);
		Autore letto = t.getAutore(bianchi.getId());
		assertEquals("AT8A Bianchi A.", letto.getFirma());
		assertFalse(letto.isAttivo());
		assertEquals(1, righeLog("AUT", bianchi.getId(), 'M'));
	}

	/** TAB-16: un autore con testi o note resta; uno senza se ne va. */
	@Test
	void autoreCancellatoSoloSenzaTestiONote() throws Exception {
		Autore conTesto = autore("AT8 Con testo", "", "", true);
		Autore conNota = autore("AT8 Con nota", "", "", true);
		Autore libero = autore("AT8 Libero", "", "", true);
		int idTesto = entita("Testo", "AutoreTest Testo", null);
		// One author is referenced from testo and the other from entita_nota, so each kind of
		// reference is shown to block deletion on its own.
		esegui("INSERT INTO testo (id_testo, id_autore) VALUES (?, ?)", idTesto, conTesto.getId());
		esegui("INSERT INTO entita_nota (id_entita, titolo, id_autore) VALUES (?, 'AutoreTest Nota', ?)", idTesto, conNota.getId());

		// cancella reports a refusal as false and leaves the row in place.
		assertFalse(t.cancella(conTesto.getId(), utente()));
		assertFalse(t.cancella(conNota.getId(), utente()));
		assertNotNull(t.getAutore(conTesto.getId()));
		assertTrue(t.cancella(libero.getId(), utente()));
		assertNull(t.getAutore(libero.getId()));
		assertEquals(1, righeLog("AUT", libero.getId(), 'C'));
	}
}
