/*
 * Creates, edits, lists, searches and deletes profiles via ProfiloBuilder and
 * ProfiloTransitionBusiness, then checks the profilo, profilo_permessi and grh_log rows that
 * result. richiestaProfilo builds the form request the builder reads, and salvaProfilo turns it
 * into a saved Profilo and returns its id; ProfiloPermessiTest reuses both. The expectations show
 * one profilo_permessi row per entity type, whatever was ticked. Each row has six S/N flags in the
 * order ricerca, inserimento, modifica, cancellazione, testi, valutazioni.
 */
package it.calvirio.grh.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.builder.ProfiloBuilder;
import it.calvirio.grh.business.Profilo;
import it.calvirio.grh.business.ProfiloPermessi;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.objects.query.ProfiloQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.transition.ProfiloTransitionBusiness;
import it.calvirio.grh.transition.UtenteTransitionBusiness;

/**
 * Profili e permessi per tipo di entita' (SEC-14, SEC-15, SEC-16, SEC-17).
 */
class ProfiloTest extends SicurezzaTestBase {

	/**
	 * La richiesta del form del profilo: un campo nascosto f_X per ogni tipo e i permessi dati a
	 * coppie nome, valore (es. "f_ricerca_Albergo", "S").
	 */
	static MockHttpServletRequest richiestaProfilo(int id, String nome, UtenteRef utente, String... permessi) {
		// The permission pairs go into the request first; then the id, the name and one field per
		// type are added.
		MockHttpServletRequest request = richiesta(permessi);
		// An id of 0 creates a new profile, while passing an existing id edits that one, as the
		// edit step below shows.
		request.addParameter("f_id", String.valueOf(id));
		request.addParameter("f_nome", nome);
		// Every type gets its own f_<tipo> field whose value is the type name. With all of them
		// present, a save leaves one profilo_permessi row per type, as checked after both the
		// insert and the edit.
		Enumeration<String> tipi = EntitaRef.getListaTipiEntita();
		while (tipi.hasMoreElements()) {
			String tipo = tipi.nextElement();
			request.addParameter("f_" + tipo, tipo);
		}
		// The user attached here is the one the profile's log rows are expected to carry as
		// id_utente.
		return conUtente(request, utente);
	}

	/** Costruisce il profilo dal form e lo salva; restituisce il suo id. */
	static int salvaProfilo(MockHttpServletRequest request) throws Exception {
		Profilo p = new Profilo();
		// The builder fills the empty Profilo from the request; the save then assigns the
		// generated id that getId returns for a new profile.
		new ProfiloBuilder().build(p, request);
		new ProfiloTransitionBusiness().salva(p);
		return p.getId();
	}

	@Test
	void creaEModificaUnProfiloConIPermessiPerTipo() throws Exception {
		UtenteRef admin = new UtenteTransitionBusiness().getUtenteRef(utente("ProfiloTestAdmin", "pw", 'A', null, null).getId());
		// Counts the entity types by walking the enumeration. The loop advances with nextElement
		// in its update clause and ignores the values.
		int numeroTipi = 0;
		for (Enumeration<String> e = EntitaRef.getListaTipiEntita(); e.hasMoreElements(); e.nextElement())
			numeroTipi++;

		// The insert on Cantina is sent as "on" rather than "S", to show that only "S" turns a
		// permission on.
		int id = salvaProfilo(richiestaProfilo(0, "ProfiloTest Redazione", admin, "f_ricerca_Albergo", "S", "f_modifica_Albergo", "S",
				"f_testi_Vino/Spumante", "S", "f_valutazioni_Vino/Spumante", "S", "f_inserimento_Cantina", "on"));

		assertTrue(id > 0);
		assertEquals("ProfiloTest Redazione", valore("SELECT nome FROM profilo WHERE id_profilo = ?", id));
		assertEquals(numeroTipi, conta("SELECT COUNT(*) FROM profilo_permessi WHERE id_profilo = ?", id));
		// Tracing Albergo: ricerca S, inserimento N, modifica S, then N for cancellazione, testi
		// and valutazioni give "SNSNNN".
		assertEquals("SNSNNN", valore("SELECT CONCAT(fl_ricerca, fl_inserimento, fl_modifica, fl_cancellazione, fl_testi, fl_valutazioni) FROM profilo_permessi WHERE id_profilo = ? AND tipo_entita = 'Albergo'", id));
		assertEquals("NNNNSS", valore("SELECT CONCAT(fl_ricerca, fl_inserimento, fl_modifica, fl_cancellazione, fl_testi, fl_valutazioni) FROM profilo_permessi WHERE id_profilo = ? AND tipo_entita = 'Vino/Spumante'", id));
		// solo "S" accende un permesso
		assertEquals("NNNNNN", valore("SELECT CONCAT(fl_ricerca, fl_inserimento, fl_modifica, fl_cancellazione, fl_testi, fl_valutazioni) FROM profilo_permessi WHERE id_profilo = ? AND tipo_entita = 'Cantina'", id));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'PRF' AND operazione = 'I' AND id_oggetto = ? AND id_utente = ? AND descrizione_oggetto = 'ProfiloTest Redazione'", id, admin.getId()));

		// modifica: nome nuovo e permessi sostituiti
		assertEquals(id, salvaProfilo(richiestaProfilo(id, "ProfiloTest Redazione 2", admin, "f_cancellazione_Cantina", "S")));

		Profilo letto = new ProfiloTransitionBusiness().getProfilo(id);
		assertEquals("ProfiloTest Redazione 2", letto.getNome());
		assertFalse(letto.getPermessiPerEntita("Albergo").isRicerca());
		ProfiloPermessi cantina = letto.getPermessiPerEntita("Cantina");
		assertTrue(cantina.isCancellazione());
		assertFalse(cantina.isRicerca() || cantina.isInserimento() || cantina.isModifica() || cantina.isTesti() || cantina.isValutazioni());
		// After the edit there is still exactly one row per type, not old rows plus new ones.
		assertEquals(numeroTipi, conta("SELECT COUNT(*) FROM profilo_permessi WHERE id_profilo = ?", id));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'PRF' AND operazione = 'M' AND id_oggetto = ? AND id_utente = ?", id, admin.getId()));
	}

	@Test
	void elencaECercaIProfiliPerNome() throws Exception {
		UtenteRef admin = new UtenteTransitionBusiness().getUtenteRef(utente("ProfiloTestAdmin2", "pw", 'A', null, null).getId());
		int idB = salvaProfilo(richiestaProfilo(0, "ProfiloTest Elenco B", admin, "f_ricerca_Olio", "S"));
		int idA = salvaProfilo(richiestaProfilo(0, "ProfiloTest Elenco A", admin));

		List<Integer> ordine = new ArrayList<Integer>();
		// getProfili is expected to sort by name. "Elenco A" comes before "Elenco B" even though B
		// was saved first.
		for (Profilo p : new ProfiloTransitionBusiness().getProfili())
			if (p.getId() == idA || p.getId() == idB)
				ordine.add(p.getId());
		assertEquals(List.of(idA, idB), ordine);
		assertTrue(new ProfiloTransitionBusiness().getProfilo(idB).getPermessiPerEntita("Olio").isRicerca());
		// An id with no profile gives null instead of an exception.
		assertNull(new ProfiloTransitionBusiness().getProfilo(-1));

		// ricerca: tutti i profili per nome, 20 per pagina; i filtri non contano
		RisultatoQuery risultato = new ProfiloTransitionBusiness().ricerca(new ProfiloQuery(richiesta("f_nome", "nessuno")));
		assertEquals(conta("SELECT COUNT(*) FROM profilo"), risultato.getNumeroElementiTrovati());
		assertEquals(nomi("SELECT nome FROM profilo ORDER BY nome LIMIT 20"), nomi(risultato));
		// The page is selected with rf_pagina. Page 2 must match OFFSET 20, so a page holds 20
		// profiles.
		RisultatoQuery pagina2 = new ProfiloTransitionBusiness().ricerca(new ProfiloQuery(richiesta("rf_pagina", "2")));
		assertEquals(nomi("SELECT nome FROM profilo ORDER BY nome LIMIT 20 OFFSET 20"), nomi(pagina2));
	}

	/**
	 * Casts each result element to Profilo and keeps its name, so both result lists can be
	 * compared in order.
	 */
	private static List<String> nomi(RisultatoQuery risultato) {
		List<String> nomi = new ArrayList<String>();
		for (Object o : risultato.getElementi())
			nomi.add(((Profilo) o).getNome());
		return nomi;
	}

	/**
	 * Runs the query as given and collects the first column of each row, in the database's order.
	 */
	private static List<String> nomi(String sql) throws Exception {
		List<String> nomi = new ArrayList<String>();
		try (Connection con = connessione(); ResultSet rs = con.createStatement().executeQuery(sql)) {
			while (rs.next())
				nomi.add(rs.getString(1));
		}
		return nomi;
	}

	@Test
	void cancellaSoloIlProfiloCheNessunUtenteUsa() throws Exception {
		UtenteRef admin = new UtenteTransitionBusiness().getUtenteRef(utente("ProfiloTestAdmin3", "pw", 'A', null, null).getId());
		int usato = salvaProfilo(richiestaProfilo(0, "ProfiloTest Usato", admin, "f_ricerca_Negozio", "S"));
		int libero = salvaProfilo(richiestaProfilo(0, "ProfiloTest Libero", admin, "f_ricerca_Negozio", "S"));
		// Only the first profile is assigned to a user, so exactly one of the two deletions below
		// can succeed.
		esegui("UPDATE utente SET id_profilo = ? WHERE id_utente = ?", usato, utente("ProfiloTestRed", "pw", 'R', null, null).getId());

		// Deleting a profile in use returns this message and leaves both the profile and its
		// permission rows in place.
		assertEquals("Non è possibile cancellare il profilo, perchè associato.", new ProfiloTransitionBusiness().cancella(usato));
		assertEquals(1, conta("SELECT COUNT(*) FROM profilo WHERE id_profilo = ?", usato));
		assertTrue(conta("SELECT COUNT(*) FROM profilo_permessi WHERE id_profilo = ?", usato) > 0);

		// A profile no user holds is removed together with all its profilo_permessi rows.
		assertEquals("Profilo cancellato con successo!", new ProfiloTransitionBusiness().cancella(libero));
		assertEquals(0, conta("SELECT COUNT(*) FROM profilo WHERE id_profilo = ?", libero));
		assertEquals(0, conta("SELECT COUNT(*) FROM profilo_permessi WHERE id_profilo = ?", libero));
	}
}
