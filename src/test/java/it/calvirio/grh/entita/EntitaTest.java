/*
 * Exercises the entity transition business against a live database. Each test inserts its own rows
 * through the ProvaEntita and base-class helpers and adjusts flags and fields with direct SQL. It
 * then calls search, duplication, annulment, duplicate detection, relations, lookups, category
 * insertion, address normalisation and the esercente's own list, and checks both the returned
 * objects and the table contents. Each test uses its own name pattern ending in %, so rows from
 * other tests stay out of its results. The static references and the administrator user are built
 * once in dati and are only read by the tests.
 */
package it.calvirio.grh.entita;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import cfc.common.CFCException;
import it.calvirio.grh.builder.entita.AlbergoBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Albergo;
import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.entita.EntitaConAnagrafica;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.EntitaRelazionata;
import it.calvirio.grh.business.entita.view.EntitaPerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.EntitaConAnagraficaRisultatoQueryView;
import it.calvirio.grh.business.entita.view.query.EntitaRisultatoQueryView;
import it.calvirio.grh.business.tabelle.Categoria;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EntitaConAnagraficaQuery;
import it.calvirio.grh.objects.query.entita.EntitaRelazionabileQuery;
import it.calvirio.grh.objects.query.esercente.EsercenteQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.AlbergoTransitionBusiness;
import it.calvirio.grh.transition.entita.EntitaTransitionBusiness;
import it.calvirio.grh.transition.esercente.EsercenteTransitionBusiness;
import it.calvirio.grh.transition.geodata.GeodataTransitionBusiness;
import it.calvirio.grh.transition.tabelle.CategoriaTransitionBusiness;

class EntitaTest extends ProvaEntita {

	/**
	 * Built once by dati: the list entries, commune ids, category and other rows that the tests
	 * point at.
	 */
	private static Riferimenti rif;
	/**
	 * User passed to the business calls as the acting user; its id is also matched against grh_log
	 * rows.
	 */
	private static UtenteRef amministratore;

	@BeforeAll
	static void dati() throws Exception {
		rif = riferimenti("EntitaTest");
		amministratore = utente("EntitaTest Amministratore", null, 'A', null, null);
	}

	/**
	 * Casts every element to EntitaRisultatoQueryView, so a result holding another element type
	 * fails with ClassCastException; the query's order is kept, so assertions on this list also
	 * check sorting.
	 */
	private static List<String> nomi(RisultatoQuery r) {
		return r.getElementi().stream().map(e -> ((EntitaRisultatoQueryView) e).getNome()).collect(Collectors.toList());
	}

	/**
	 * Sorts the ids so assertions compare the set of matches regardless of the order the business
	 * method returns them in.
	 */
	private static List<Integer> ids(List<? extends EntitaConAnagrafica> lista) {
		return lista.stream().map(EntitaConAnagrafica::getId).sorted().collect(Collectors.toList());
	}

	/** ENT-1: la ricerca di piu' tipi con anagrafica, limitata ai tipi che il profilo dell'utente puo' cercare. */
	@Test
	void ricercaDiPiuTipiConAnagrafica() throws Exception {
		// A is the only row given a commune and address below; B is a plain match; C is flagged
		// annulled; D comes from the three-argument helper and so has no entita_con_anagrafica
		// row. Only A and B are expected back.
		int albergo = entita("Albergo", "EntitaTest Multi A", "albergo", "id_albergo");
		entita("Ristorante", "EntitaTest Multi B", "ristorante", "id_ristorante");
		int annullato = entita("Ristorante", "EntitaTest Multi C", "ristorante", "id_ristorante");
		esegui("UPDATE entita SET fl_annullata = 'S' WHERE id_entita = ?", annullato);
		entita("Persona", "EntitaTest Multi D", null);
		esegui("UPDATE entita_con_anagrafica SET id_comune = ?, indirizzo = 'Roma 1', id_tipo_indirizzo = ? WHERE id_entita = ?", rif.comune[0], rif.elementi[0], albergo);
		// Number of 'R' log rows for the administrator before the two searches below, which
		// together must add exactly one.
		int log = conta("SELECT COUNT(*) FROM grh_log WHERE id_utente = ? AND operazione = 'R'", amministratore.getId());

		RisultatoQuery r = new EntitaTransitionBusiness()
				.ricercaNonPaginata(new EntitaConAnagraficaQuery(conUtente(richiesta("rf_nome", "EntitaTest Multi%"), amministratore), null));
		assertEquals(List.of("EntitaTest Multi A", "EntitaTest Multi B"), nomi(r));
		assertEquals(2, r.getNumeroElementiTrovati());
		// The second page is empty because both matches fit on page one.
		assertTrue(new EntitaTransitionBusiness().ricerca(new EntitaConAnagraficaQuery(
				conUtente(richiesta("rf_nome", "EntitaTest Multi%", "rf_pagina", "2"), amministratore), null)).getElementi().isEmpty());
		EntitaConAnagraficaRisultatoQueryView v = (EntitaConAnagraficaRisultatoQueryView) r.getElemento(0);
		assertEquals("Albergo", v.getTipoEntita());
		assertEquals("EntitaTest Comune", v.getComune());
		// The address view puts the description of id_tipo_indirizzo before the street:
		// rif.elementi[0] is named "EntitaTest voce 0" by riferimenti, giving "EntitaTest voce 0
		// Roma 1".
		assertEquals("EntitaTest voce 0 Roma 1", v.getIndirizzo());
		assertEquals(log + 1, conta("SELECT COUNT(*) FROM grh_log WHERE id_utente = ? AND operazione = 'R'", amministratore.getId()));

		// A profile allowing search on Ristorante but not on Albergo; the 'G' user bound to it
		// must see only B, even though A matches the name.
		int profilo = esegui("INSERT INTO profilo (nome) VALUES ('EntitaTest solo ristoranti')");
		esegui("INSERT INTO profilo_permessi (id_profilo, tipo_entita, fl_ricerca, fl_inserimento, fl_modifica, fl_cancellazione, fl_testi, fl_valutazioni)"
				+ " VALUES (?, 'Ristorante', 'S', 'S', 'S', 'N', 'N', 'N'), (?, 'Albergo', 'N', 'S', 'S', 'N', 'N', 'N')", profilo, profilo);
		UtenteRef anagrafica = utente("EntitaTest Anagrafica", null, 'G', profilo, null);
		r = new EntitaTransitionBusiness().ricercaNonPaginata(new EntitaConAnagraficaQuery(conUtente(richiesta("rf_nome", "EntitaTest Multi%"), anagrafica), null));
		assertEquals(List.of("EntitaTest Multi B"), nomi(r));
	}

	/**
	 * ENT-1 con l'area disegnata sulla mappa. GeodataTransitionBusiness nomina il database
	 * gamberorosso, quindi il filtro si prova solo quando i test girano su quel database.
	 */
	@Test
	void ricercaNellAreaDellaMappa() throws Exception {
		assumeTrue(DB.equals("gamberorosso"));
		int roma = entita("Albergo", "EntitaTest Mappa Roma", "albergo", "id_albergo");
		int milano = entita("Ristorante", "EntitaTest Mappa Milano", "ristorante", "id_ristorante");
		esegui("UPDATE entita_con_anagrafica SET fl_geo_latitudine = '41.9000', fl_geo_longitudine = '12.5000' WHERE id_entita = ?", roma);
		esegui("UPDATE entita_con_anagrafica SET fl_geo_latitudine = '45.4600', fl_geo_longitudine = '9.1900' WHERE id_entita = ?", milano);
		GeodataTransitionBusiness g = new GeodataTransitionBusiness();
		// Circle near Rome: Rome's point is about 1.4 km from the centre and Milan's about 480 km,
		// so with a radius of 5000 read in metres only Rome falls inside.
		String cerchio = "[{\"type\":\"circle\"},{\"geodata\":[{\"ind\":[{\"lat\":41.91,\"lng\":12.49,\"radius\":5000}]}]}]";
		// Square spanning latitudes 45 to 46 and longitudes 9 to 10; it contains Milan (45.46,
		// 9.19) and not Rome.
		String poligono = "[{\"type\":\"polygon\"},{\"geodata\":[{\"ind\":[{\"lat\":45.0,\"lng\":9.0}]},{\"ind\":[{\"lat\":46.0,\"lng\":9.0}]},"
				+ "{\"ind\":[{\"lat\":46.0,\"lng\":10.0}]},{\"ind\":[{\"lat\":45.0,\"lng\":10.0}]}]}]";

		// The same request, with its name filter, serves both areas; only the area argument
		// changes.
		MockHttpServletRequest richiesta = conUtente(richiesta("rf_nome", "EntitaTest Mappa%"), amministratore);
		assertEquals(List.of("EntitaTest Mappa Roma"),
				nomi(new EntitaTransitionBusiness().ricercaNonPaginata(new EntitaConAnagraficaQuery(richiesta, g.getGetoAreaQueryFromJson(cerchio)))));
		assertEquals(List.of("EntitaTest Mappa Milano"),
				nomi(new EntitaTransitionBusiness().ricercaNonPaginata(new EntitaConAnagraficaQuery(richiesta, g.getGetoAreaQueryFromJson(poligono)))));
	}

	/** ENT-2 e ENT-3: duplicazione e annullamento per id, col tipo letto dal database. */
	@Test
	void duplicaEAnnullaPerIdDiQualsiasiTipo() throws Exception {
		EntitaTransitionBusiness tb = new EntitaTransitionBusiness();
		Albergo albergo = new Albergo();
		// f_id "0" makes the builder treat the albergo as new; it gets one category and 12 rooms,
		// so the copy can be checked for what is and is not carried over.
		new AlbergoBuilder().build(albergo, conUtente(richiesta("f_id", "0", "f_nome", "EntitaTest Originale", "f_cm_nodo_1", String.valueOf(rif.categoria),
				"f_n_camere", "12"), amministratore));
		new AlbergoTransitionBusiness().salva(albergo, new EntitaSalvaParametri());

		// Counts this database's server connections before and after duplica; the copy must not
		// leave extra connections open.
		String connessioni = "SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE DB = ?";
		int aperte = conta(connessioni, DB);
		EntitaRef copia = tb.duplica(albergo.getId(), amministratore);
		assertTrue(conta(connessioni, DB) <= aperte);
		// Although called on the generic business, duplica returns an object of the stored type,
		// here Albergo.
		assertTrue(copia instanceof Albergo);
		Albergo letta = new AlbergoTransitionBusiness().getAlbergo(copia.getId());
		// The copy keeps the room count but gets the " (duplicato)" suffix and no categories.
		assertEquals("EntitaTest Originale (duplicato)", letta.getNome());
		assertEquals(12, letta.getNumeroCamere());
		assertFalse(letta.getCategorie().hasNext());

		// An entity whose type the business layer does not handle: both duplica and annulla throw
		// CFCException whose cause message contains the refusal text.
		int strana = entita("EntitaTestTipo", "EntitaTest Senza tipo", null);
		assertTrue(assertThrows(CFCException.class, () -> tb.duplica(strana, amministratore)).getCause().getMessage().contains("non duplicabile"));
		assertTrue(assertThrows(CFCException.class, () -> tb.annulla(strana, amministratore)).getCause().getMessage().contains("non cancellabile"));

		// Once linked to an editorial product, the original makes annulla return 2 and keeps
		// fl_annullata at 'N'; the unlinked copy returns 1 and is flagged 'S'.
		prodottoEditoriale("EntitaTest Guida", albergo.getId());
		assertEquals(2, tb.annulla(albergo.getId(), amministratore));
		assertEquals("N", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", albergo.getId()));
		assertEquals(1, tb.annulla(copia.getId(), amministratore));
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", copia.getId()));
		// conta reads the single id_utente value of the copy's 'C' log row, which must be the
		// administrator.
		assertEquals(amministratore.getId(), conta("SELECT id_utente FROM grh_log WHERE id_oggetto = ? AND operazione = 'C'", copia.getId()));
	}

	/** ENT-4: i possibili doppioni per telefono, sito web, nome e CAP; gli annullati restano fuori. */
	@Test
	void trovaIPossibiliDoppioni() throws Exception {
		int a = entita("Albergo", "EntitaTest Doppio", "albergo", "id_albergo");
		int b = entita("Ristorante", "Hotel EntitaTest Doppio", "ristorante", "id_ristorante");
		int c = entita("Ristorante", "EntitaTest Doppio", "ristorante", "id_ristorante");
		esegui("UPDATE entita_con_anagrafica SET pref_nome = 'Hotel', pref_tel_1 = '06', num_tel_1 = '55501', indirizzo_web = 'www.entitatest-doppio.it', cap = '123' WHERE id_entita = ?", a);
		esegui("UPDATE entita_con_anagrafica SET pref_tel_2 = '06', num_tel_2 = '55501', indirizzo_web = 'http://www.entitatest-doppio.it', cap = '00123' WHERE id_entita = ?", b);
		esegui("UPDATE entita_con_anagrafica SET pref_tel_1 = '06', num_tel_1 = '55501', indirizzo_web = 'www.entitatest-doppio.it', cap = '00123' WHERE id_entita = ?", c);
		esegui("UPDATE entita SET fl_annullata = 'S' WHERE id_entita = ?", c);
		EntitaTransitionBusiness tb = new EntitaTransitionBusiness();

		// The "/" separator splits "06/55501" into prefix and number, found in either phone slot:
		// a uses slot 1 and b slot 2, while annulled c is left out.
		assertEquals(List.of(a, b), ids(tb.getEntitaConAnagraficaPerTelefono(null, null, "06/55501", "/")));
		// The type array restricts matches to Ristorante or Negozio, dropping the Albergo a.
		assertEquals(List.of(b), ids(tb.getEntitaConAnagraficaPerTelefono(null, new String[] { "Ristorante", "Negozio" }, "06/55501", "/")));
		// The id array narrows the candidates to a and c; c is annulled, so only a remains.
		assertEquals(List.of(a), ids(tb.getEntitaConAnagraficaPerTelefono(new int[] { a, c }, null, "06/55501", "/")));
		assertEquals(List.of(a, b), ids(tb.getEntitaConAnagraficaPerSitoWeb(null, null, "WWW.entitatest-doppio.it")));
		assertEquals(List.of(a, b), ids(tb.getEntitaConAnagraficaPerSitoWeb(null, null, "http://www.entitatest-doppio.it")));
		// Prefix "Hotel" plus the name matches a through pref_nome plus nome and b through its
		// whole name; CAP "123" and "00123" both match, so leading zeros do not count.
		assertEquals(List.of(a, b), ids(tb.getEntitaConAnagraficaPerNomeECap(null, null, "Hotel", "EntitaTest Doppio", "123")));
		// With no prefix, the full name still finds a through its pref_nome and nome together.
		assertEquals(List.of(a, b), ids(tb.getEntitaConAnagraficaPerNomeECap(null, null, null, "Hotel EntitaTest Doppio", "00123")));
		// A different CAP excludes both, and an empty name finds nothing even though prefix and
		// CAP match a.
		assertEquals(List.of(), ids(tb.getEntitaConAnagraficaPerNomeECap(null, null, "Hotel", "EntitaTest Doppio", "124")));
		assertEquals(List.of(), ids(tb.getEntitaConAnagraficaPerNomeECap(null, null, "Hotel", "", "123")));
	}

	/** ENT-5: le entita' da relazionare, per tipo, nome e luogo. */
	@Test
	void cercaLeEntitaDaRelazionare() throws Exception {
		// qui gets commune rif.comune[0]; altrove has anagrafica but no commune; Senza has no
		// entita_con_anagrafica row.
		int qui = entita("Ristorante", "EntitaTest Rel-Qui", "ristorante", "id_ristorante");
		int altrove = entita("Ristorante", "EntitaTest Rel-Altrove", "ristorante", "id_ristorante");
		entita("Ristorante", "EntitaTest Rel-Senza", null);
		esegui("UPDATE entita_con_anagrafica SET id_comune = ? WHERE id_entita = ?", rif.comune[0], qui);
		EntitaTransitionBusiness tb = new EntitaTransitionBusiness();

		// The pattern needs the hyphen, so rif.relazione, named "EntitaTest Relazionata", is not
		// counted; all three Rel- rows are, including the one without anagrafica.
		EntitaRelazionabileQuery tutte = new EntitaRelazionabileQuery(richiesta("f_tipo_entita", "Ristorante", "f_nome", "EntitaTest Rel-%"));
		assertEquals(3, tb.conteggioEntitaRelazionabili(tutte));
		assertEquals(3, tb.ricercaEntitaRelazionabili(tutte).getNumeroElementiTrovati());
		// The commune filter leaves two of the three; the region filter below, given
		// rif.comune[2], also returns two elements.
		EntitaRelazionabileQuery nelComune = new EntitaRelazionabileQuery(
				richiesta("f_tipo_entita", "Ristorante", "f_nome", "EntitaTest Rel-%", "f_id_comune", String.valueOf(rif.comune[0])));
		assertEquals(2, tb.conteggioEntitaRelazionabili(nelComune));
		EntitaRelazionabileQuery nellaRegione = new EntitaRelazionabileQuery(
				richiesta("f_tipo_entita", "Ristorante", "f_nome", "EntitaTest Rel-%", "f_id_regione", String.valueOf(rif.comune[2])));
		assertEquals(2, tb.ricercaEntitaRelazionabili(nellaRegione).getElementi().size());
		// The type is part of the filter, so Albergo with the same name pattern finds none.
		assertEquals(0, tb.conteggioEntitaRelazionabili(new EntitaRelazionabileQuery(richiesta("f_tipo_entita", "Albergo", "f_nome", "EntitaTest Rel-%"))));
		assertEquals("EntitaTest Rel-Altrove", tb.getEntitaRelazionabile(altrove).getNome());
	}

	/** ENT-6 e ENT-7: le relazioni salvate con l'entita', lette dai due lati, e la loro rimozione. */
	@Test
	void elencaERimuoveLeRelazioni() throws Exception {
		int uno = entita("Ristorante", "EntitaTest Legato Uno", "ristorante", "id_ristorante");
		int due = entita("Ristorante", "EntitaTest Legato Due", "ristorante", "id_ristorante");
		Albergo albergo = new Albergo();
		// Two relations are posted; only the first has the allegato_esercente flag "S".
		new AlbergoBuilder().build(albergo, conUtente(richiesta("f_id", "0", "f_nome", "EntitaTest Con relazioni", "f_relazione_associata_1", String.valueOf(uno),
				"f_relazione_allegato_esercente_1", "S", "f_relazione_associata_2", String.valueOf(due)), amministratore));
		new AlbergoTransitionBusiness().salva(albergo, new EntitaSalvaParametri());
		int h = albergo.getId();
		EntitaTransitionBusiness tb = new EntitaTransitionBusiness();

		// With null both relations come back, while Boolean.TRUE keeps only the flagged one. Read
		// from due, the relation points back to the albergo, so a relation is visible from both
		// ends.
		assertEquals(List.of(uno, due), idsRelazionate(tb.getEntitaRelazionate(h, null)));
		assertEquals(List.of(uno), idsRelazionate(tb.getEntitaRelazionate(h, Boolean.TRUE)));
		assertEquals(List.of(h), idsRelazionate(tb.getEntitaRelazionate(due, null)));
		// Filters by the related entity's type: Ristorante from the albergo's side, Albergo from a
		// ristorante's side.
		assertEquals(List.of(uno, due), idsRelazionate(tb.getEntitaRelazionateTipoEntitaDiEntita("Ristorante", h)));
		assertEquals(List.of(h), idsRelazionate(tb.getEntitaRelazionateTipoEntitaDiEntita("Albergo", uno)));

		// pe is linked to uno and accepts Ristorante; the associable list is sorted by name ("Due"
		// before "Uno"), and only uno is marked as already in pe.
		int pe = prodottoEditoriale("EntitaTest Guida relazioni", uno);
		esegui("INSERT INTO prodotto_editoriale_tipi_entita (id_prodotto_editoriale, tipo_entita) VALUES (?, 'Ristorante')", pe);
		Vector<EntitaRisultatoQueryView> associabili = tb.getEntitaRelazionateAssociabili(h, pe);
		assertEquals(List.of("EntitaTest Legato Due", "EntitaTest Legato Uno"), associabili.stream().map(EntitaRisultatoQueryView::getNome).collect(Collectors.toList()));
		assertFalse(associabili.get(0).isAssociataPE());
		assertTrue(associabili.get(1).isAssociataPE());

		// Removal works with the pair given in either order; afterwards no relation remains, uno
		// stays active and the albergo ends up annulled.
		tb.rimuoviEntitaRelazionata(h, uno, true, false, amministratore);
		tb.rimuoviEntitaRelazionata(due, h, true, false, amministratore);
		assertEquals(List.of(), idsRelazionate(tb.getEntitaRelazionate(h, null)));
		assertEquals("N", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", uno));
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", h));
	}

	/**
	 * Ids of the other side of each relation, sorted.
	 */
	private static List<Integer> idsRelazionate(Vector<EntitaRelazionata> relazioni) {
		return relazioni.stream().map(r -> r.getEntitaRelazionabile().getId()).sorted().collect(Collectors.toList());
	}

	/** ENT-8: le letture di un'entita' per id, per tipo e per l'autocompletamento. */
	@Test
	void leggeLeEntitaPerIdTipoENome() throws Exception {
		// All three share an invented type; only a, the "B" name, has anagrafica rows, and c is
		// annulled.
		int a = entita("EntitaTestLettura", "EntitaTest Lettura B", "albergo", "id_albergo");
		int b = entita("EntitaTestLettura", "EntitaTest Lettura A", null);
		int c = entita("EntitaTestLettura", "EntitaTest Lettura C", null);
		esegui("UPDATE entita SET fl_annullata = 'S' WHERE id_entita = ?", c);
		esegui("UPDATE entita_con_anagrafica SET id_comune = ?, email = 'b@prova.it' WHERE id_entita = ?", rif.comune[0], a);
		EntitaTransitionBusiness tb = new EntitaTransitionBusiness();

		assertEquals("EntitaTestLettura", tb.getEntitaRef(a).getTipoEntita());
		// getEntitaConAnagrafica returns the anagrafica fields set above, and null for b, which
		// has no entita_con_anagrafica row.
		EntitaConAnagrafica eca = tb.getEntitaConAnagrafica(a);
		assertEquals("EntitaTest Lettura B", eca.getNome());
		assertEquals(rif.comune[0], eca.getComune().getId());
		assertEquals("b@prova.it", eca.getEmail());
		assertNull(tb.getEntitaConAnagrafica(b));
		// getEntitaRefPerTipo orders by name ("Lettura A" before "Lettura B") and leaves out
		// annulled c.
		assertEquals(List.of(b, a), tb.getEntitaRefPerTipo("EntitaTestLettura").stream().map(EntitaRef::getId).collect(Collectors.toList()));

		// d repeats a's name under another type, so autocomplete has two rows with one name.
		int d = entita("Ristorante", "EntitaTest Lettura B", "ristorante", "id_ristorante");
		// Lower-case text from inside the name still matches; the two rows named "EntitaTest
		// Lettura B" collapse into one choice with count 2 carrying either id, while b and
		// annulled c do not appear.
		Vector<EntitaPerAutocompleteView> scelte = tb.getEntitaPerAutocomplete("ntitatest lettura");
		assertEquals(1, scelte.size());
		assertEquals("EntitaTest Lettura B", scelte.get(0).getNome());
		assertEquals(2, scelte.get(0).getQuanti());
		assertTrue(scelte.get(0).getIdEntita() == a || scelte.get(0).getIdEntita() == d);
	}

	/** ENT-9: categorie aggiunte senza salvare l'entita'; quelle gia' presenti non si ripetono. */
	@Test
	void aggiungeSoloLeCategorie() throws Exception {
		int id = entita("Ristorante", "EntitaTest Categorie", "ristorante", "id_ristorante");
		// conta reads the single id_padre value; the parent category is then linked in advance,
		// with its own id as path.
		int padre = conta("SELECT id_padre FROM categoria WHERE id_categoria = ?", rif.categoria);
		esegui("INSERT INTO entita_categoria (id_entita, id_categoria, path_ricerca) VALUES (?, ?, ?)", id, padre, String.valueOf(padre));
		CategoriaTransitionBusiness ct = new CategoriaTransitionBusiness();
		Vector<Categoria> categorie = new Vector<Categoria>(List.of(ct.getCategoria(padre), ct.getCategoria(rif.categoria)));

		// Both categories are passed, but the parent already present is not inserted again, so two
		// rows result. The child's path is the parent id, a dot and its own id: parent 10 and
		// child 11 give "10.11". The entity's own fields stay untouched.
		new EntitaTransitionBusiness().inserisciSoloCategorie(id, categorie);
		assertEquals(2, conta("SELECT COUNT(*) FROM entita_categoria WHERE id_entita = ?", id));
		assertEquals(padre + "." + rif.categoria, valore("SELECT path_ricerca FROM entita_categoria WHERE id_entita = ? AND id_categoria = ?", id, rif.categoria));
		assertEquals("EntitaTest Categorie", valore("SELECT nome FROM entita WHERE id_entita = ?", id));
	}

	/** ENT-10: il tipo di via tolto dall'indirizzo e scritto come tipo di indirizzo (elenco 56). */
	@Test
	void normalizzaIlTipoDiIndirizzo() throws Exception {
		// Four entries in list 56 whose descriptions the normaliser looks for at the start of an
		// address.
		int via = elemento(56, "EntitaTestVia");
		elemento(56, "SS");
		elemento(56, "p.zza");
		elemento(56, "l.mare");
		// Indexes pair with attesi below: a case-insensitive match, "S.S." written with dots, the
		// variant "p.za.", "l.re" for "l.mare", an address with no known type and one that already
		// has a type.
		String[] indirizzi = { "entitatestvia Roma 1", "S.S. 7 km 3", "p.za. Duomo", "l.re Colombo", "Xyzzy EntitaTest 5", "EntitaTestVia Gia' tipizzata" };
		int[] ids = new int[indirizzi.length];
		for (int i = 0; i < indirizzi.length; i++) {
			ids[i] = entita("Negozio", "EntitaTest Indirizzo " + i, "negozio", "id_negozio");
			esegui("UPDATE entita_con_anagrafica SET indirizzo = ? WHERE id_entita = ?", indirizzi[i], ids[i]);
		}
		// The last address already has a type, so it stays as written even though it starts with
		// "EntitaTestVia".
		esegui("UPDATE entita_con_anagrafica SET id_tipo_indirizzo = ? WHERE id_entita = ?", rif.elementi[0], ids[5]);

		new EntitaTransitionBusiness().normalizzaIndirizzo(1000000);
		// Each pair is the expected type description (null when none is set) and the address left
		// after the type word is removed.
		String[][] attesi = { { "EntitaTestVia", "Roma 1" }, { "SS", "7 km 3" }, { "p.zza", "Duomo" }, { "l.mare", "Colombo" }, { null, "Xyzzy EntitaTest 5" },
				{ "EntitaTest voce 0", "EntitaTestVia Gia' tipizzata" } };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(attesi[i][0], valore("SELECT ee.descrizione FROM entita_con_anagrafica eca LEFT JOIN elemento_elenco ee ON ee.id_elemento_elenco = eca.id_tipo_indirizzo WHERE eca.id_entita = ?", ids[i]));
			assertEquals(attesi[i][1], valore("SELECT indirizzo FROM entita_con_anagrafica WHERE id_entita = ?", ids[i]));
		}
		// The first address gets the id of the entry created above, not just a matching
		// description.
		assertEquals(via, conta("SELECT id_tipo_indirizzo FROM entita_con_anagrafica WHERE id_entita = ?", ids[0]));
	}

	/** ENT-11: i locali dell'esercente, non annullati, per tipo e nome. */
	@Test
	void esercenteVedeISuoiLocali() throws Exception {
		// Three active entities and one annulled belong to this esercente; a fifth, created below,
		// has no esercente.
		UtenteRef esercente = utente("EntitaTest Esercente", null, 'E', null, null);
		int[] ids = { entita("Ristorante", "EntitaTest Locale B", "ristorante", "id_ristorante"), entita("Albergo", "EntitaTest Locale Z", "albergo", "id_albergo"),
				entita("Ristorante", "EntitaTest Locale A", "ristorante", "id_ristorante"), entita("Albergo", "EntitaTest Locale annullato", "albergo", "id_albergo") };
		for (int id : ids)
			esegui("UPDATE entita SET id_esercente = ? WHERE id_entita = ?", esercente.getId(), id);
		esegui("UPDATE entita SET fl_annullata = 'S' WHERE id_entita = ?", ids[3]);
		entita("Ristorante", "EntitaTest Locale di altri", "ristorante", "id_ristorante");

		RisultatoQuery r = new EsercenteTransitionBusiness().ricerca(new EsercenteQuery(conUtente(richiesta(), esercente)), esercente);
		// The annulled one and the other owner's are left out; the order is Albergo before
		// Ristorante, then by name within a type, hence Z, A, B.
		assertEquals(3, r.getNumeroElementiTrovati());
		assertEquals(List.of("EntitaTest Locale Z", "EntitaTest Locale A", "EntitaTest Locale B"),
				r.getElementi().stream().map(e -> ((Entita) e).getNome()).collect(Collectors.toList()));
		// All three fit on the first page, so page 2 is empty.
		assertEquals(0, new EsercenteTransitionBusiness().ricerca(new EsercenteQuery(conUtente(richiesta("rf_pagina", "2"), esercente)), esercente).getElementi().size());
	}
}
