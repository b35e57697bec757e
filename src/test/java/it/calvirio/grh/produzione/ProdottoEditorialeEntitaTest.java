/*
 * Tests the business layer that links editorial products to entities, running each call against
 * the database and then checking the link table prodotto_editoriale_entita, the tables that hang
 * off it and grh_log with raw SQL counts and values. Each test creates its own users, products and
 * entities through the inherited DatiProduzione helpers, using a name prefix unique to that test.
 * The cases cover filtered search, the publications of one entity, associating and dissociating
 * wines together with their cellars, bulk publish and unpublish, inspector and oscar changes
 * including bulk assignment driven by entity searches, field edits with index import, and the
 * existence check.
 */
package it.calvirio.grh.produzione;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditorialeEntita;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.indici.IndiciObject;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EntitaConAnagraficaQuery;
import it.calvirio.grh.objects.query.entita.RistoranteQuery;
import it.calvirio.grh.objects.query.produzione.ProdottoEditorialeEntitaQuery;
import it.calvirio.grh.objects.query.produzione.PubblicazioniEntitaQuery;
import it.calvirio.grh.transition.entita.EntitaTransitionBusiness;
import it.calvirio.grh.transition.entita.RistoranteTransitionBusiness;
import it.calvirio.grh.transition.produzione.ProdottoEditorialeEntitaTransitionBusiness;

/** Jobs PED-8..18: le entita di un prodotto editoriale. */
class ProdottoEditorialeEntitaTest extends DatiProduzione {

	/**
	 * Because JUnit's default lifecycle is one instance per test method, each test works with a
	 * fresh business object and none of its state carries over between tests.
	 */
	private final ProdottoEditorialeEntitaTransitionBusiness tb = new ProdottoEditorialeEntitaTransitionBusiness();

	/**
	 * Counts every link of the product whatever the entity, so tests can see that an association
	 * adds no duplicate rows and that a failed or no-op call adds none.
	 */
	private static int link(int pe) throws Exception {
		return conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ?", pe);
	}

	/**
	 * True only for exactly one matching row, so both a missing link and a duplicated one read as
	 * false.
	 */
	private static boolean associata(int pe, int entita) throws Exception {
		return conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, entita) == 1;
	}

	@Test
	void ricercaDelleEntitaDelProdottoConFiltri() throws Exception {
		UtenteRef admin = utente("peet_ric", "x", 'A', null, null);
		UtenteRef isp = utente("peet_ric_i", "x", 'I', null, null);
		// The product admits restaurants and hotels, so all four entities below can be linked.
		int pe = prodotto("PEETRIC", 2030, elemento(null, "PEET tipo ric"), admin, new String[] { "Ristorante", "Albergo" });
		int r1 = entita("Ristorante", "PEETRIC b ristorante", 2030);
		int r2 = entita("Ristorante", "PEETRIC c ristorante", 2030);
		int a1 = entita("Albergo", "PEETRIC a albergo", 2030);
		int annullata = entita("Albergo", "PEETRIC annullata", 2030);
		for (int id : new int[] { r1, r2, a1, annullata })
			tb.associa(pe, id, admin);
		// The entity is cancelled only after it has been linked, so the link row exists and the
		// searches below must skip it: 4 linked, 3 found.
		esegui("UPDATE entita SET fl_annullata = 'S' WHERE id_entita = ?", annullata);
		// The second argument of ricerca further down is an inspector id, and only r2 gets one
		// here, which the inspector filters rely on.
		tb.cambiaIspettore(pe, r2, isp, admin);
		// A text on r1 only, with 1 battuta against the format's limit of 10, feeds both
		// isTestoPresente and the max-battute filter.
		esegui("INSERT INTO entita_testo (id_prodotto_editoriale, id_entita, id_formato, testo, numero_battute, fl_tipo_testo) VALUES (?, ?, ?, 'x', 1, 'P')",
				pe, r1, formato("PEETRIC formato", 10));
		// The log baseline is read before the search so the assertion after it shows exactly one
		// new 'R' row for 'PEE'.
		int log = conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'PEE' AND operazione = 'R' AND id_utente = ?", admin.getId());

		MockHttpServletRequest req = conUtente(richiesta(), admin);
		// Inspector 0 puts no inspector restriction on the search; compare the last call in this
		// test, which passes isp's id.
		RisultatoQuery r = tb.ricerca(pe, 0, new ProdottoEditorialeEntitaQuery(req));
		assertEquals(3, r.getNumeroElementiTrovati());
		// a1 comes first: it is the hotel, and its name also sorts before the two restaurants, so
		// r1 ("b ristorante") is second.
		assertEquals(a1, ((ProdottoEditorialeEntita) r.getElemento(0)).getEntita().getId());
		assertTrue(((ProdottoEditorialeEntita) r.getElemento(1)).isTestoPresente());
		assertEquals(log + 1, conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'PEE' AND operazione = 'R' AND id_utente = ?", admin.getId()));

		// Entities without text leave r2 and a1, and ordering by entity type descending puts
		// Ristorante ahead of Albergo, so r2 is first.
		req = conUtente(richiesta("f_prod_ed_entita_testi", "N", "f_order", "TIPO ENTITA DESC"), admin);
		r = tb.ricerca(pe, 0, new ProdottoEditorialeEntitaQuery(req));
		assertEquals(2, r.getNumeroElementiTrovati());
		assertEquals(r2, ((ProdottoEditorialeEntita) r.getElemento(0)).getEntita().getId());

		// With this combination of flags only r2, the one entity with an inspector, remains.
		req = conUtente(richiesta("f_prod_ed_entita_ispettori", "S", "f_prod_ed_entita_anagrafiche", "S", "f_prod_ed_entita_valutazioni", "N",
				"f_prod_ed_entita_oscar", "N", "f_prod_ed_entita_ristoranti_prezzo_medio", "N", "f_prod_ed_entita_ferie", "N"), admin);
		r = tb.ricerca(pe, 0, new ProdottoEditorialeEntitaQuery(req));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(r2, ((ProdottoEditorialeEntita) r.getElemento(0)).getEntita().getId());
		esegui("INSERT INTO valutazione_ristorante (id_ristorante, anno, forchette) VALUES (?, 2030, 2)", r1);
		// Only r1 has both a two-forchette rating for 2030 and a text within the format's battute
		// limit.
		req = conUtente(richiesta("f_prod_ed_entita_valutazioni", "S", "f_prod_ed_entita_forchette", "2", "f_prod_ed_entita_testi_max_battute", "S"), admin);
		r = tb.ricerca(pe, 0, new ProdottoEditorialeEntitaQuery(req));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(r1, ((ProdottoEditorialeEntita) r.getElemento(0)).getEntita().getId());
		req = conUtente(richiesta("f_prod_ed_entita_ispettori", "S"), admin);
		// Restricting to isp's id leaves the single entity assigned to isp.
		assertEquals(1, tb.ricerca(pe, isp.getId(), new ProdottoEditorialeEntitaQuery(req)).getNumeroElementiTrovati());
	}

	@Test
	void pubblicazioniDiUnEntita() throws Exception {
		UtenteRef admin = utente("peet_pub", "x", 'A', null, null);
		int tipo = elemento(null, "PEET tipo pub");
		// pe1 is for 2031 and pe2 for 2030, so both listings below must put pe2 first.
		int pe1 = prodotto("PEETPUB uno", 2031, tipo, admin, new String[] { "Ristorante" });
		int pe2 = prodotto("PEETPUB due", 2030, tipo, admin, new String[] { "Ristorante" });
		int ris = entita("Ristorante", "PEETPUB ris", 2030);
		tb.associa(pe1, ris, admin);
		tb.associa(pe2, ris, admin);
		EntitaRef ref = new EntitaRef();
		ref.setId(ris);
		ref.setTipoEntita("Ristorante");

		Vector<ProdottoEditorialeEntita> lista = tb.getListaProdottoEditorialeEntita(ref);
		assertEquals(2, lista.size());
		assertEquals(pe2, lista.get(0).getProdottoEditoriale().getId(), "ordinate per anno");
		// The entity search lists its two products in the same year order, so index 1 is "PEETPUB
		// uno".
		RisultatoQuery r = tb.ricerca(ris, new PubblicazioniEntitaQuery(richiesta("f_id", String.valueOf(ris))));
		assertEquals(2, r.getNumeroElementiTrovati());
		assertEquals("PEETPUB uno", ((ProdottoEditorialeEntita) r.getElemento(1)).getProdottoEditoriale().getNome());
		assertEquals(ris, tb.getProdottoEditorialeEntita(pe1, ris).getEntita().getId());
		// An id offset far past the one just created does not match a link, and the lookup returns
		// null rather than throwing.
		assertNull(tb.getProdottoEditorialeEntita(pe1, ris + 100000));
	}

	@Test
	void associaConCantinaDelVinoEDissociaTenendoIlTesto() throws Exception {
		UtenteRef admin = utente("peet_ass", "x", 'A', null, null);
		int tipo = elemento(null, "PEET tipo ass");
		// One product admits wines and cellars, the other wines only, so the tests can show a
		// cellar following its wine only where it is admitted.
		int peVini = prodotto("PEETASS vini e cantine", 2030, tipo, admin, new String[] { "Vino/Spumante", "Cantina" });
		int peSoloVini = prodotto("PEETASS solo vini", 2030, tipo, admin, new String[] { "Vino/Spumante" });
		int cantina = cantina("PEETASS cantina");
		int vino1 = vino("PEETASS vino 1", cantina);
		int vino2 = vino("PEETASS vino 2", cantina);
		int vinoSenzaCantina = vino("PEETASS vino senza cantina", null);

		// Linking one wine also links its cellar when the product admits cellars.
		tb.associa(peVini, vino1, admin);
		assertTrue(associata(peVini, vino1));
		assertTrue(associata(peVini, cantina), "il vino porta la sua cantina");
		Vector<Integer> prodotti = new Vector<>();
		prodotti.add(peVini);
		prodotti.add(peSoloVini);
		// The Vector overload links vino2 to every listed product. The first product ends with 3
		// links (vino1, vino2 and the cellar counted once) and the second with 1 (vino2 only).
		tb.associa(prodotti, vino2, admin);
		assertEquals(3, link(peVini), "la cantina gia' associata non si ripete");
		assertEquals(1, link(peSoloVini));
		assertFalse(associata(peSoloVini, cantina), "il prodotto non ammette cantine");
		// A wine without a cellar adds just itself: 1 + 1 = 2 links.
		tb.associa(peSoloVini, vinoSenzaCantina, admin);
		assertEquals(2, link(peSoloVini));
		// il legame diretto non e' controllato: un secondo associa fallisce sulla chiave e non lascia nulla
		assertThrows(Exception.class, () -> tb.associa(prodotti, vinoSenzaCantina, admin));
		// peVini comes first in the vector, yet after the failure on peSoloVini it holds no link
		// to the wine, so the whole call is rolled back.
		assertFalse(associata(peVini, vinoSenzaCantina));

		int autore = autore("PEETASS autore", null);
		// The HTML text and the author are used to check what dissocia keeps when it removes the
		// text.
		esegui("INSERT INTO entita_testo (id_prodotto_editoriale, id_entita, id_autore, testo, fl_tipo_testo) VALUES (?, ?, ?, '<p>Testo del <b>vino</b></p>', 'X')", peVini, vino1, autore);
		int premio = elemento(null, "PEET premio");
		esegui("INSERT INTO prodotto_editoriale_entita_premi (id_prodotto_editoriale, id_entita, id_premio) VALUES (?, ?, ?)", peVini, vino1, premio);
		// Dissociating removes the link, the text and the prizes, but saves the text as an
		// entita_nota row. The note takes "da " plus the product name as its title, keeps the
		// author, and has its tags stripped, so '<p>Testo del <b>vino</b></p>' becomes 'Testo del
		// vino'.
		tb.dissocia(peVini, vino1, admin);
		assertFalse(associata(peVini, vino1));
		assertEquals(0, conta("SELECT COUNT(*) FROM entita_testo WHERE id_prodotto_editoriale = ? AND id_entita = ?", peVini, vino1));
		assertEquals(0, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita_premi WHERE id_prodotto_editoriale = ? AND id_entita = ?", peVini, vino1));
		assertEquals(1, conta("SELECT COUNT(*) FROM entita_nota WHERE id_entita = ? AND titolo = 'da PEETASS vini e cantine' AND testo = 'Testo del vino' AND id_autore = ?", vino1, autore));
		// The cellar stays linked after one of its wines is dissociated.
		assertTrue(associata(peVini, cantina));
		// Dissociating an entity that is not linked raises nothing and leaves the two remaining
		// links, vino2 and the cellar.
		tb.dissocia(peVini, vino2 + 100000, admin);
		assertEquals(2, link(peVini));
	}

	@Test
	void pubblicaEDepubblicaInBlocco() throws Exception {
		UtenteRef admin = utente("peet_blo", "x", 'A', null, null);
		int pe = prodotto("PEETBLO", 2030, elemento(null, "PEET tipo blo"), admin, new String[] { "Ristorante" });
		int r1 = entita("Ristorante", "PEETBLO r1", 2030);
		int r2 = entita("Ristorante", "PEETBLO r2", 2030);
		int r3 = entita("Ristorante", "PEETBLO r3", 2030);
		tb.associa(pe, r1, admin);
		// The oscar is set before the bulk call so the test can check that the call does not
		// rewrite a link that already exists.
		tb.cambiaOscar(pe, r1, true, admin);

		Vector<String[]> lista = new Vector<>();
		// Each pair is an entity id and a publish flag. "TRUE" in capitals counts as true, while
		// "false" leaves r3 unlinked.
		lista.add(new String[] { String.valueOf(r1), "true" });
		lista.add(new String[] { String.valueOf(r2), "TRUE" });
		lista.add(new String[] { String.valueOf(r3), "false" });
		tb.associa(pe, lista, admin);
		assertTrue(associata(pe, r1));
		assertEquals("S", valore("SELECT oscar FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, r1), "gia' associata: lasciata com'era");
		assertTrue(associata(pe, r2));
		assertFalse(associata(pe, r3));

		// Each string is "id=new=old", with 1 meaning linked. 0 after 1 unlinks r1, 1 after 0
		// links r3, and an equal pair such as r2's changes nothing.
		tb.associaListaObjectIdE(pe, new String[] { r1 + "=0=1", r2 + "=1=1", r3 + "=1=0" }, admin);
		assertFalse(associata(pe, r1));
		assertTrue(associata(pe, r2), "nuovo uguale a vecchio: nulla");
		assertTrue(associata(pe, r3));
		// The first item would link r1 again, but the bare id has no "=" parts and makes the call
		// fail.
		assertThrows(Exception.class, () -> tb.associaListaObjectIdE(pe, new String[] { r1 + "=1=0", String.valueOf(r2) }, admin));
		// r1 is still unlinked, so the link from the first item was rolled back along with the
		// rest of the list.
		assertFalse(associata(pe, r1), "tutta la lista e' annullata");
	}

	@Test
	void ispettoreEOscarDiUnEntitaEAssegnazioneInBlocco() throws Exception {
		UtenteRef admin = utente("peet_isp", "x", 'A', null, null);
		UtenteRef isp1 = utente("peet_isp_1", "x", 'I', null, null);
		UtenteRef isp2 = utente("peet_isp_2", "x", 'I', null, null);
		int pe = prodotto("PEETISP", 2030, elemento(null, "PEET tipo isp"), admin, new String[] { "Ristorante" });
		int altroPe = prodotto("PEETISP altro", 2030, elemento(null, "PEET tipo isp 2"), admin, new String[] { "Ristorante" });
		int[] r = new int[4];
		// Each restaurant gets an anagrafica and a ristorante row so the restaurant and entity
		// searches below find all four. Only the first three are linked to pe; r[3] goes to
		// altroPe.
		for (int i = 0; i < r.length; i++) {
			r[i] = entita("Ristorante", "PEETISP ristorante " + i, 2030);
			anagrafica(r[i]);
			esegui("INSERT INTO ristorante (id_ristorante) VALUES (?)", r[i]);
			if (i < 3)
				tb.associa(pe, r[i], admin);
		}
		tb.associa(altroPe, r[3], admin);

		tb.cambiaIspettore(pe, r[0], isp1, admin);
		tb.cambiaOscar(pe, r[0], true, admin);
		ProdottoEditorialeEntita pee = tb.getProdottoEditorialeEntita(pe, r[0]);
		assertEquals(isp1.getId(), pee.getIspettore().getId());
		assertTrue(pee.getOscar());
		tb.cambiaOscar(pe, r[0], false, admin);
		assertEquals("N", valore("SELECT oscar FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, r[0]));
		// Changing the inspector or the oscar of an entity that is not linked to pe throws,
		// because r[3] is linked only to altroPe.
		assertThrows(Exception.class, () -> tb.cambiaIspettore(pe, r[3], isp1, admin), "entita non associata");
		assertThrows(Exception.class, () -> tb.cambiaOscar(pe, r[3], true, admin));

		// assegnazione in blocco attraverso la ricerca dei ristoranti, senza sovrascrivere
		MockHttpServletRequest req = conUtente(richiesta("rf_nome", "PEETISP ristorante %", "rf_ricerca_entita_id_prodotto_editoriale", String.valueOf(pe),
				"rf_assegnazione_id_ispettore", String.valueOf(isp2.getId())), admin);
		// The search assigns isp2 to the matching links of pe as a side effect. Without overwrite,
		// r[0] keeps isp1, so only 2 rows get isp2, and r[3] under altroPe is not touched.
		new RistoranteTransitionBusiness().ricerca(new RistoranteQuery(req, null));
		assertEquals(isp1.getId(), valore("SELECT id_ispettore FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, r[0]));
		assertEquals(2, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_ispettore = ?", pe, isp2.getId()));
		assertEquals(0, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_entita = ? AND id_ispettore IS NOT NULL", r[3]));

		// con sovrascrittura
		req = conUtente(richiesta("rf_nome", "PEETISP ristorante %", "rf_ricerca_entita_id_prodotto_editoriale", String.valueOf(pe),
				"rf_assegnazione_id_ispettore", String.valueOf(isp1.getId()), "rf_assegnazione_sovrascrivi", "S"), admin);
		// With "rf_assegnazione_sovrascrivi" set to "S", all three links of pe are reassigned,
		// r[0] included.
		new RistoranteTransitionBusiness().ricerca(new RistoranteQuery(req, null));
		assertEquals(3, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_ispettore = ?", pe, isp1.getId()));

		// ispettore "0": nessuna assegnazione
		req = conUtente(richiesta("rf_nome", "PEETISP ristorante %", "rf_ricerca_entita_id_prodotto_editoriale", String.valueOf(pe),
				"rf_assegnazione_id_ispettore", "0", "rf_assegnazione_sovrascrivi", "S"), admin);
		// Inspector "0" assigns nothing even with overwrite on, so the three isp1 rows stay.
		new RistoranteTransitionBusiness().ricerca(new RistoranteQuery(req, null));
		assertEquals(3, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_ispettore = ?", pe, isp1.getId()));

		// anche attraverso la ricerca di piu' tipi con anagrafica, che poi mostra le entita' trovate
		req = conUtente(richiesta("rf_nome", "PEETISP ristorante %", "rf_ricerca_entita_id_prodotto_editoriale", String.valueOf(pe),
				"rf_assegnazione_id_ispettore", String.valueOf(isp2.getId()), "rf_assegnazione_sovrascrivi", "S"), admin);
		// The multi-type search returns all four name matches, r[3] among them, while the
		// assignment still changes only the three links of pe.
		assertEquals(4, new EntitaTransitionBusiness().ricerca(new EntitaConAnagraficaQuery(req, null)).getNumeroElementiTrovati());
		assertEquals(3, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_ispettore = ?", pe, isp2.getId()));
	}

	@Test
	void modificaPresenzaEImportaIndici() throws Exception {
		UtenteRef admin = utente("peet_mod", "x", 'A', null, null);
		UtenteRef curatore = utente("peet_mod_c", "x", 'R', null, null);
		int pe = prodotto("PEETMOD", 2030, elemento(null, "PEET tipo mod"), admin, new String[] { "Ristorante" });
		int r1 = entita("Ristorante", "PEETMOD r1", 2030);
		int r2 = entita("Ristorante", "PEETMOD r2", 2030);
		int fuori = entita("Ristorante", "PEETMOD fuori", 2030);
		tb.associa(pe, r1, admin);
		tb.associa(pe, r2, admin);
		int premio1 = elemento(null, "PEETMOD premio 1");
		int premio2 = elemento(null, "PEETMOD premio 2");
		it.calvirio.grh.business.tabelle.Autore autoreCentesimi = new it.calvirio.grh.business.tabelle.Autore();
		autoreCentesimi.setId(autore("PEETMOD autore", null));

		// Every editable field is set on the object read back, so the assertions that follow check
		// that each one survives modifica.
		ProdottoEditorialeEntita pee = tb.getProdottoEditorialeEntita(pe, r1);
		pee.setCartina("B4");
		pee.setNumeriPagina("10");
		pee.setVetrofania(true);
		pee.setGraduatoria(7);
		pee.setCentesimi(92);
		pee.setDataCentesimi(new Date());
		pee.setCuratoreVSS(curatore);
		pee.setRedattoreVSS(admin);
		pee.setSegnalazione(true);
		pee.setNovita(false);
		pee.setQIsnart(true);
		pee.setAutoreCentesimi(autoreCentesimi);
		pee.setInizioPubblicazione(java.sql.Date.valueOf("2030-01-01"));
		pee.setFinePubblicazione(java.sql.Date.valueOf("2030-12-31"));
		for (int p : new int[] { premio1, premio2 }) {
			ElementoElenco premio = new ElementoElenco();
			premio.setId(p);
			pee.aggiungiPremio(premio);
		}
		// The user passed for the log has to be set on the object before modifica.
		pee.setUtentePerLog(admin);
		tb.modifica(pee);
		ProdottoEditorialeEntita letta = tb.getProdottoEditorialeEntita(pe, r1);
		assertEquals("B4", letta.getCartina());
		assertTrue(letta.getVetrofania());
		assertEquals(7, letta.getGraduatoria());
		assertEquals(92, letta.getCentesimi());
		assertEquals(curatore.getId(), letta.getCuratoreVSS().getId());
		assertEquals(2, letta.getNumeroPremi());
		assertEquals(admin.getId(), letta.getRedattoreVSS().getId());
		assertTrue(letta.getSegnalazione());
		assertFalse(letta.getNovita());
		assertTrue(letta.getQIsnart());
		assertEquals(autoreCentesimi.getId(), letta.getAutoreCentesimi().getId());
		// Going through java.sql.Date compares only the yyyy-mm-dd date, whatever time part the
		// read value has.
		assertEquals("2030-01-01", new java.sql.Date(letta.getInizioPubblicazione().getTime()).toString());
		assertEquals("2030-12-31", new java.sql.Date(letta.getFinePubblicazione().getTime()).toString());
		assertEquals("10", letta.getNumeriPagina());

		// Clearing the curator must store NULL, and an empty prize list must delete every prize
		// row of the product.
		letta.setCuratoreVSS(null);
		letta.rimuoviTuttiPremi();
		letta.setUtentePerLog(admin);
		tb.modifica(letta);
		assertNull(valore("SELECT id_curatore_vss FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, r1));
		assertEquals(0, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita_premi WHERE id_prodotto_editoriale = ?", pe));

		// indici: r2 su due pagine, l'entita non associata ignorata; prima azzera le pagine
		IndiciObject indici = new IndiciObject();
		indici.addEntitaPagina(r2, 33);
		indici.addEntitaPagina(r2, 31);
		indici.addEntitaPagina(fuori, 5);
		// With true, the pages of every link are cleared first, so r1 ends up NULL. The two pages
		// of r2 are stored ascending and comma-joined as "31,33", and the unlinked entity gets no
		// row.
		tb.importaIndici(pe, indici, true);
		assertNull(valore("SELECT pagina FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, r1));
		assertEquals("31,33", valore("SELECT pagina FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, r2));
		assertEquals(0, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_entita = ?", fuori));
		IndiciObject altri = new IndiciObject();
		altri.addEntitaPagina(r1, 8);
		// With false, nothing is cleared: r2 keeps "31,33" and only r1 is written.
		tb.importaIndici(pe, altri, false);
		assertEquals("31,33", valore("SELECT pagina FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, r2));
		assertEquals("8", valore("SELECT pagina FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", pe, r1));
	}

	@Test
	void esisteProdottoAssociato() throws Exception {
		UtenteRef admin = utente("peet_esi", "x", 'A', null, null);
		int pe = prodotto("PEETESI", 2030, elemento(null, "PEET tipo esi"), admin, new String[] { "Ristorante" });
		int r1 = entita("Ristorante", "PEETESI r1", 2030);
		int r2 = entita("Ristorante", "PEETESI r2", 2030);
		tb.associa(pe, r1, admin);
		// r1 has a link and r2 has none.
		assertTrue(tb.esisteProdottoEditorialeAssociato(r1));
		assertFalse(tb.esisteProdottoEditorialeAssociato(r2));
	}
}
