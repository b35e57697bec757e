/*
 * Tests the business layer for editorial products, together with their editorial staff and
 * articles, against the database, checking results both through the business API and with raw SQL
 * on the tables and on grh_log. Each test builds its own data with the inherited DatiProduzione
 * helpers, under a name prefix unique to that test. The cases cover search with filters, paging,
 * logging and bad input; create and edit with the log operations they write; duplication from a
 * source product; lists filtered by the user's profile, by product state and by entity type;
 * products holding an entity's text; statistics overall and per inspector; the curator check; and
 * article create, read, update and delete.
 */
package it.calvirio.grh.produzione;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.produzione.ProdottoEditorialeArticolo;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRedazione;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.produzione.ProdottoEditorialeStatistiche;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.produzione.ProdottoEditorialeQuery;
import it.calvirio.grh.transition.produzione.ProdottoEditorialeArticoloTransitionBusiness;
import it.calvirio.grh.transition.produzione.ProdottoEditorialeEntitaTransitionBusiness;
import it.calvirio.grh.transition.produzione.ProdottoEditorialeRedazioneTransitionBusiness;
import it.calvirio.grh.transition.produzione.ProdottoEditorialeTransitionBusiness;

/** Jobs PED-1..7 e PED-19..21: i prodotti editoriali e i loro articoli. */
class ProdottoEditorialeTest extends DatiProduzione {

	private final ProdottoEditorialeTransitionBusiness tb = new ProdottoEditorialeTransitionBusiness();

	/**
	 * The type list for products that only need to admit restaurants.
	 */
	private static final String[] RIS = { "Ristorante" };

	@Test
	void ricercaProdottiConFiltriLogENumeroNonValido() throws Exception {
		UtenteRef admin = utente("pet_ric", "x", 'A', null, null);
		int tipo = elemento(null, "PET tipo ricerca");
		prodotto("PETRIC ALFA", 2030, tipo, admin, RIS);
		prodotto("PETRIC BETA", 2030, tipo, admin, RIS);
		prodotto("PETRIC GAMMA", 2031, tipo, admin, RIS);
		int log = conta("SELECT COUNT(*) FROM grh_log WHERE id_utente = ? AND operazione = 'R' AND codice_oggetto = 'PED'", admin.getId());

		// The padded year " 2030 " is still accepted, and "0" for type and language does not
		// narrow the result. Two 2030 products match, and NOME DESC puts BETA before ALFA.
		MockHttpServletRequest req = conUtente(richiesta("rf_prod_ed_nome", "PETRIC%", "rf_prod_ed_anno_rif", " 2030 ", "rf_prod_ed_tipo", "0",
				"rf_prod_ed_lingua", "0", "rf_order", "NOME DESC"), admin);
		RisultatoQuery r = tb.ricerca(new ProdottoEditorialeQuery(req));
		assertEquals(2, r.getNumeroElementiTrovati());
		assertEquals("PETRIC BETA", ((ProdottoEditoriale) r.getElementi().get(0)).getNome());
		assertEquals(log + 1, conta("SELECT COUNT(*) FROM grh_log WHERE id_utente = ? AND operazione = 'R' AND codice_oggetto = 'PED'", admin.getId()));

		// lettera iniziale e tipo
		req = conUtente(richiesta("rf_prod_ed_nome", "PETRIC%", "rf_filtro_lettera_iniziale", "p", "rf_prod_ed_tipo", String.valueOf(tipo), "rf_pagina", "2"), admin);
		r = tb.ricerca(new ProdottoEditorialeQuery(req));
		assertEquals(3, r.getNumeroElementiTrovati());
		assertEquals(0, r.getElementi().size(), "la seconda pagina e' vuota");
		// The count still shows only the one earlier search, so a search for a later page writes
		// no log row.
		assertEquals(log + 1, conta("SELECT COUNT(*) FROM grh_log WHERE id_utente = ? AND operazione = 'R' AND codice_oggetto = 'PED'", admin.getId()),
				"solo la prima pagina e' registrata");

		MockHttpServletRequest errata = conUtente(richiesta("rf_prod_ed_anno_rif", "duemila"), admin);
		// The non-numeric year makes either building the query or running it throw; the lambda
		// covers both.
		assertThrows(Exception.class, () -> tb.ricerca(new ProdottoEditorialeQuery(errata)));
	}

	@Test
	void creaModificaERiapre() throws Exception {
		UtenteRef admin = utente("pet_crea", "x", 'A', null, null);
		UtenteRef redattore = utente("pet_crea_red", "x", 'R', null, "red@example.org");
		int tipo = elemento(null, "PET tipo crea");
		int f1 = formato("PET formato 1", 500);
		// Two formats, one with a limit of 500 and one with none; both have to be saved with the
		// product.
		int f2 = formato("PET formato 2", null);
		ProdottoEditoriale pe = nuovoProdotto("PETCREA Guida", 2030, tipo, admin, new String[] { "Ristorante", "Albergo" }, f1, f2);
		pe.setMeseRiferimento(5);
		Lingua lingua = new Lingua();
		lingua.setId(esegui("INSERT INTO lingua (nome, codice_iso_2_lettere) VALUES ('PETCREA lingua', 'pc')"));
		pe.setLingua(lingua);
		// The curator VSS constant reads back as 'C'.
		pe.setVssNecessario(ProdottoEditoriale.VSS_NECESSARIO_CURATORE);
		ProdottoEditorialeRedazione per = new ProdottoEditorialeRedazione();
		per.setUtente(redattore);
		per.setCuratore(true);
		pe.aggiungiUtenteRedazione(per);
		// Saving assigns the generated id to the same object.
		tb.salva(pe);
		assertTrue(pe.getId() > 0);

		ProdottoEditoriale letto = tb.getProdottoEditoriale(pe.getId());
		assertEquals("PETCREA Guida", letto.getNome());
		assertEquals(5, letto.getMeseRiferimento());
		assertEquals('C', letto.getVssNecessario());
		assertEquals(tipo, letto.getTipo().getId());
		assertEquals("PETCREA lingua", letto.getLingua().getNome());
		assertTrue(letto.ammetteTipoEntitaInteressata("Albergo"));
		// The formats come back in the order they were given, so f1 is first.
		assertEquals(f1, letto.getFormatiAmmessi().nextElement().getId());
		assertTrue(letto.getUtentiRedazione().nextElement().isCuratore());
		assertFalse(letto.isChiuso());

		letto.setNome("PETCREA Guida bis");
		// The entity types are replaced by "Cantina" alone, leaving 1 type row, while the formats,
		// untouched, stay at 2.
		letto.rimuoviTutteTipiEntitaInteressate();
		letto.aggiungiTipoEntitaInteressate("Cantina");
		letto.setChiuso(true);
		letto.setUtentePerLog(admin);
		tb.salva(letto);
		ProdottoEditorialeRef ref = tb.getProdottoEditorialeRef(pe.getId());
		assertEquals("PETCREA Guida bis", ref.getNome());
		assertTrue(ref.isChiuso());
		assertEquals(1, conta("SELECT COUNT(*) FROM prodotto_editoriale_tipi_entita WHERE id_prodotto_editoriale = ?", pe.getId()));
		assertEquals(2, conta("SELECT COUNT(*) FROM prodotto_editoriale_formato WHERE id_prodotto_editoriale = ?", pe.getId()));
		// The log operations joined in id order read "IM": the insert from the first save, then
		// the modification from the second.
		assertEquals("IM", valore("SELECT GROUP_CONCAT(operazione ORDER BY id_grh_log SEPARATOR '') FROM grh_log WHERE codice_oggetto = 'PED' AND id_oggetto = ?", pe.getId()));
		// An id that does not exist gives null, not an exception.
		assertNull(tb.getProdottoEditorialeRef(-1));

		// senza tipo il salvataggio fallisce e non lascia nulla
		ProdottoEditoriale senzaTipo = nuovoProdotto("PETCREA senza tipo", 2030, tipo, admin, RIS);
		// A product without a type fails to save, and no row with its name is left behind.
		senzaTipo.setTipo(null);
		assertThrows(Exception.class, () -> tb.salva(senzaTipo));
		assertEquals(0, conta("SELECT COUNT(*) FROM prodotto_editoriale WHERE nome = 'PETCREA senza tipo'"));
	}

	@Test
	void duplicaConEntitaETipiSenzaAnnullate() throws Exception {
		UtenteRef admin = utente("pet_dup", "x", 'A', null, null);
		UtenteRef ispettore = utente("pet_dup_isp", "x", 'I', null, null);
		int tipo = elemento(null, "PET tipo dup");
		int sorgente = prodotto("PETDUP sorgente", 2030, tipo, admin, new String[] { "Ristorante", "Albergo" });
		int r1 = entita("Ristorante", "PETDUP ris 1", 2030);
		int r2 = entita("Ristorante", "PETDUP ris 2", 2030);
		int annullata = entita("Ristorante", "PETDUP annullata", 2030);
		ProdottoEditorialeEntitaTransitionBusiness peet = new ProdottoEditorialeEntitaTransitionBusiness();
		peet.associa(sorgente, r1, admin);
		peet.associa(sorgente, r2, admin);
		// Three links with different states: r1 carries an oscar, an inspector, a page and a
		// graduatoria, and the third entity is cancelled after being linked.
		peet.associa(sorgente, annullata, admin);
		peet.cambiaOscar(sorgente, r1, true, admin);
		peet.cambiaIspettore(sorgente, r1, ispettore, admin);
		esegui("UPDATE prodotto_editoriale_entita SET pagina = '12', graduatoria = 3 WHERE id_prodotto_editoriale = ? AND id_entita = ?", sorgente, r1);
		esegui("UPDATE entita SET fl_annullata = 'S' WHERE id_entita = ?", annullata);

		// The copy is declared with "Negozio" only, yet after saving it has the source's types
		// instead.
		ProdottoEditoriale copia = nuovoProdotto("PETDUP copia", 2031, tipo, admin, new String[] { "Negozio" });
		copia.setDuplicatoDa(tb.getProdottoEditorialeRef(sorgente));
		// Saving with duplicatoDa copies the source's links except the cancelled one, 3 - 1 = 2.
		// The r1 row is marked fl_da_prod_copiato = 'S'; its inspector, oscar and page are cleared
		// while its graduatoria of 3 is kept.
		tb.salva(copia);

		assertEquals(2, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ?", copia.getId()));
		assertEquals(0, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ?", copia.getId(), annullata));
		assertEquals(1, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_entita = ? "
				+ "AND fl_da_prod_copiato = 'S' AND id_ispettore IS NULL AND oscar IS NULL AND pagina IS NULL AND graduatoria = 3", copia.getId(), r1));
		ProdottoEditoriale letta = tb.getProdottoEditoriale(copia.getId());
		assertTrue(letta.ammetteTipoEntitaInteressata("Albergo"));
		assertFalse(letta.ammetteTipoEntitaInteressata("Negozio"), "i tipi sono quelli della sorgente");
		assertEquals(sorgente, letta.getDuplicatoDa().getId());

		// Filtering by the product something was copied from finds exactly the one copy.
		MockHttpServletRequest req = conUtente(richiesta("rf_prod_ed_id_copia_da_prod_ed", String.valueOf(sorgente)), admin);
		assertEquals(1, tb.ricerca(new ProdottoEditorialeQuery(req)).getNumeroElementiTrovati());
	}

	@Test
	void elenchiLimitatiDalProfiloAssociabiliEAssociati() throws Exception {
		UtenteRef admin = utente("pet_el", "x", 'A', null, null);
		int profilo = esegui("INSERT INTO profilo (nome) VALUES ('PETEL profilo')");
		// The profile may only search hotels, and may do everything except search on restaurants.
		esegui("INSERT INTO profilo_permessi (id_profilo, tipo_entita, fl_ricerca, fl_inserimento, fl_modifica, fl_cancellazione, fl_testi, fl_valutazioni) "
				+ "VALUES (?, 'Albergo', 'S', 'N', 'N', 'N', 'N', 'N')", profilo);
		esegui("INSERT INTO profilo_permessi (id_profilo, tipo_entita, fl_ricerca, fl_inserimento, fl_modifica, fl_cancellazione, fl_testi, fl_valutazioni) "
				+ "VALUES (?, 'Ristorante', 'N', 'S', 'S', 'S', 'S', 'S')", profilo);
		UtenteRef anagrafica = utente("pet_el_g", "x", 'G', profilo, null);
		int albergo = entita("Albergo", "PETEL albergo", 2030);
		anagrafica(albergo);
		int ristorante = entita("Ristorante", "PETEL ristorante", 2030);
		anagrafica(ristorante);

		int tipo = elemento(null, "PET tipo elenchi");
		int peRis = prodotto("PETEL 1 ristoranti", 2030, tipo, admin, RIS);
		int peAlb = prodotto("PETEL 2 alberghi", 2030, tipo, admin, new String[] { "Albergo" });
		int peAlbChiuso = prodotto("PETEL 3 alberghi chiuso", 2030, tipo, admin, new String[] { "Albergo" });
		// The third product is closed directly in the table, so the lists below can be checked for
		// how they treat closed products.
		esegui("UPDATE prodotto_editoriale SET fl_chiuso = 'S' WHERE id_prodotto_editoriale = ?", peAlbChiuso);
		ElementoElenco tipoEl = new ElementoElenco();
		tipoEl.setId(tipo);

		// Vector.equals depends on order, so each of these assertions also fixes the order in
		// which the products come back.
		assertEquals(ids(peRis, peAlb, peAlbChiuso), ids(tb.getProdottiEditorialiRef(tipoEl, null, "EntitaConAnagrafica", admin)));
		// For the profile user, passing false returns the two hotel products, closed one included,
		// while passing true in the next two calls leaves the closed one out.
		assertEquals(ids(peAlb, peAlbChiuso), ids(tb.getProdottiEditorialiRef(tipoEl, false, "EntitaConAnagrafica", anagrafica)));
		assertEquals(ids(peAlb), ids(tb.getProdottiEditorialiRef(tipoEl, true, "Albergo", anagrafica)));
		assertEquals(ids(peRis, peAlb), ids(tb.getProdottiEditorialiRef(tipoEl, true, "Entita", anagrafica)));

		EntitaRef albergoRef = new EntitaRef();
		albergoRef.setId(albergo);
		albergoRef.setTipoEntita("Albergo");
		Vector<Integer> miei = ids(peRis, peAlb, peAlbChiuso);
		// The list holds products from other tests as well, so retainAll keeps only this test's
		// three before comparing.
		Vector<Integer> associabili = ids(tb.getProdottiEditorialiRefAssociabili(albergoRef));
		associabili.retainAll(miei);
		assertEquals(ids(peAlb), associabili, "solo i prodotti aperti che ammettono alberghi");
		new ProdottoEditorialeEntitaTransitionBusiness().associa(peAlb, albergo, admin);
		new ProdottoEditorialeEntitaTransitionBusiness().associa(peAlbChiuso, albergo, admin);
		associabili = ids(tb.getProdottiEditorialiRefAssociabili(albergoRef));
		associabili.retainAll(miei);
		assertTrue(associabili.isEmpty(), "gia' associati");
		// Once the hotel is linked to both hotel products, only the open one is listed as
		// associated.
		assertEquals(ids(peAlb), ids(tb.getProdottiEditorialiRefAssociati(albergoRef)), "i prodotti chiusi non sono elencati");
	}

	@Test
	void prodottiConTestoDellEntitaAncheDellUtente() throws Exception {
		UtenteRef admin = utente("pet_testo", "x", 'A', null, null);
		UtenteRef ispettore = utente("pet_testo_isp", "x", 'I', null, null);
		// This author is tied to the inspector's user id, which is what the per-user lookups below
		// match on.
		int autoreIspettore = autore("PETTESTO isp", ispettore.getId());
		int altroAutore = autore("PETTESTO altro", null);
		int tipo = elemento(null, "PET tipo testo");
		int altroTipo = elemento(null, "PET altro tipo testo");
		int pe1 = prodotto("PETTESTO 1", 2030, tipo, admin, RIS);
		int pe2 = prodotto("PETTESTO 2", 2031, tipo, admin, RIS);
		int pe3 = prodotto("PETTESTO 3", 2031, altroTipo, admin, RIS);
		prodotto("PETTESTO 4 senza testo", 2031, tipo, admin, RIS);
		int ris = entita("Ristorante", "PETTESTO ris", 2030);
		// pe1 and pe3 hold texts by the inspector's author, pe2 holds one by another author, and
		// PETTESTO 4 holds no text, so it never appears.
		esegui("INSERT INTO entita_testo (id_prodotto_editoriale, id_entita, id_autore, testo, fl_tipo_testo) VALUES (?, ?, ?, 'uno', 'P')", pe1, ris, autoreIspettore);
		esegui("INSERT INTO entita_testo (id_prodotto_editoriale, id_entita, id_autore, testo, fl_tipo_testo) VALUES (?, ?, ?, 'due', 'P')", pe2, ris, altroAutore);
		esegui("INSERT INTO entita_testo (id_prodotto_editoriale, id_entita, id_autore, testo, fl_tipo_testo) VALUES (?, ?, ?, 'tre', 'P')", pe3, ris, autoreIspettore);

		assertEquals(ids(pe1, pe2, pe3), ids(tb.getProdottiEditorialiRefAssociatiEntitaConTesto(ris, null, null)));
		// The type and the 2031 year together leave pe2: pe1 is for 2030 and pe3 has the other
		// type.
		assertEquals(ids(pe2), ids(tb.getProdottiEditorialiRefAssociatiEntitaConTesto(ris, tipo, 2031)));
		assertEquals(ids(pe1, pe3), ids(tb.getProdottiEditorialiRefAssociatiEntitaConTestoPerUtente(ispettore, ris, null, null)));
		assertEquals(ids(pe3), ids(tb.getProdottiEditorialiRefAssociatiEntitaConTestoPerUtente(ispettore, ris, altroTipo, null)));

		MockHttpServletRequest req = richiesta("rf_prod_ed_anno_rif", "2031", "rf_prod_ed_tipo", "0");
		// Searching for products with this entity's text in 2031 finds pe2 and pe3; type "0" adds
		// no filter.
		RisultatoQuery r = tb.ricerca(new ProdottoEditorialeQuery(req), ris);
		assertEquals(2, r.getNumeroElementiTrovati());
	}

	@Test
	void statisticheIntereEPerIspettore() throws Exception {
		UtenteRef admin = utente("pet_stat", "x", 'A', null, null);
		UtenteRef isp1 = utente("pet_stat_i1", "x", 'I', null, null);
		UtenteRef isp2 = utente("pet_stat_i2", "x", 'I', null, null);
		int tipo = elemento(null, "PET tipo stat");
		int f = formato("PET formato stat", 10);
		int pe = prodotto("PETSTAT", 2030, tipo, admin, new String[] { "Ristorante", "Albergo" }, f);
		int r1 = entita("Ristorante", "PETSTAT r1", 2030);
		// The entities carry years 2030, 2029 and 2031 while the product is for 2030, and all of
		// them are still counted in the total.
		int r2 = entita("Ristorante", "PETSTAT r2", 2029);
		int a1 = entita("Albergo", "PETSTAT a1", 2031);
		int annullata = entita("Ristorante", "PETSTAT annullata", 2030);
		ProdottoEditorialeEntitaTransitionBusiness peet = new ProdottoEditorialeEntitaTransitionBusiness();
		for (int id : new int[] { r1, r2, a1, annullata })
			peet.associa(pe, id, admin);
		esegui("UPDATE entita SET fl_annullata = 'S' WHERE id_entita = ?", annullata);
		peet.cambiaIspettore(pe, r1, isp1, admin);
		peet.cambiaIspettore(pe, a1, isp1, admin);
		peet.cambiaIspettore(pe, r2, isp2, admin);
		peet.cambiaOscar(pe, r1, true, admin);
		// With the format limit at 10, the 5-battute text fits and the 12-battute text does not,
		// so 2 texts give 1 within the limit.
		esegui("INSERT INTO entita_testo (id_prodotto_editoriale, id_entita, id_formato, testo, numero_battute, fl_tipo_testo) VALUES (?, ?, ?, 'corto', 5, 'P')", pe, r1, f);
		esegui("INSERT INTO entita_testo (id_prodotto_editoriale, id_entita, id_formato, testo, numero_battute, fl_tipo_testo) VALUES (?, ?, ?, 'troppo lungo', 12, 'P')", pe, r2, f);
		esegui("INSERT INTO valutazione_ristorante (id_ristorante, anno, forchette) VALUES (?, 2030, 2)", r1);
		esegui("INSERT INTO ristorante (id_ristorante, prezzo, coperti) VALUES (?, 40, 30)", r1);
		esegui("INSERT INTO ristorante (id_ristorante) VALUES (?)", r2);
		esegui("INSERT INTO ferie (id_entita, descrizione) VALUES (?, 'agosto')", r1);
		esegui("INSERT INTO chiusura_settimanale (id_entita, descrizione) VALUES (?, 'lunedi')", a1);
		esegui("UPDATE prodotto_editoriale_entita SET id_redattore_vss = ? WHERE id_prodotto_editoriale = ? AND id_entita = ?", admin.getId(), pe, r2);
		esegui("UPDATE prodotto_editoriale_entita SET id_curatore_vss = ? WHERE id_prodotto_editoriale = ? AND id_entita IN (?, ?)", admin.getId(), pe, r1, a1);

		ProdottoEditorialeRef ref = tb.getProdottoEditorialeRef(pe);
		ProdottoEditorialeStatistiche s = tb.getStatistiche(ref, 0);
		// The cancelled entity is left out, so 4 links give a total of 3. All three remaining
		// links have an inspector, and the two VSS curator rows are r1 and a1.
		assertEquals(3, s.getTotale());
		assertEquals(2, s.getAnagrafiche());
		assertEquals(2, s.getTesti());
		assertEquals(1, s.getTestiCheRientranoNumeroMaxBattute());
		assertEquals(1, s.getValutazioni());
		assertEquals(3, s.getIspettori());
		assertEquals(1, s.getOscar());
		assertEquals(2, s.getNumeroRistoranti());
		// Only r1 has a price and a cover count, while r2 has a bare ristorante row, so there are
		// 2 restaurants but 1 for each of those two figures.
		assertEquals(1, s.getRistorantiPrezzoMedio());
		assertEquals(1, s.getRistorantiNumeroCoperti());
		assertEquals(1, s.getFerie());
		assertEquals(1, s.getChiusuraSettimanale());
		assertEquals(1, s.getVssRedazione());
		assertEquals(2, s.getVssCuratore());
		assertEquals(1, s.getStatisticheValutazioneRistorante().getCount(0, 2), "un ristorante a due forchette");

		// For isp1 only r1 and a1 count: 1 text and 1 restaurant, both curator rows, and no
		// redazione row, since that one sits on r2 under isp2.
		ProdottoEditorialeStatistiche s1 = tb.getStatistiche(ref, isp1.getId());
		assertEquals(2, s1.getTotale());
		assertEquals(1, s1.getTesti());
		assertEquals(1, s1.getNumeroRistoranti());
		assertEquals(2, s1.getVssCuratore());
		assertEquals(0, s1.getVssRedazione());
		// The only oscar is on r1, which belongs to isp1, so isp2 has none.
		assertEquals(0, tb.getStatistiche(ref, isp2.getId()).getOscar());
	}

	@Test
	void curatore() throws Exception {
		UtenteRef admin = utente("pet_cur", "x", 'A', null, null);
		UtenteRef curatore = utente("pet_cur_c", "x", 'R', null, null);
		UtenteRef redattore = utente("pet_cur_r", "x", 'R', null, null);
		ProdottoEditoriale pe = nuovoProdotto("PETCUR", 2030, elemento(null, "PET tipo cur"), admin, RIS);
		for (UtenteRef u : new UtenteRef[] { curatore, redattore }) {
			ProdottoEditorialeRedazione per = new ProdottoEditorialeRedazione();
			per.setUtente(u);
			// Only the first member is flagged as curator. The admin is never added to the staff,
			// so the check below is false for the admin too.
			per.setCuratore(u == curatore);
			pe.aggiungiUtenteRedazione(per);
		}
		tb.salva(pe);
		ProdottoEditorialeRedazioneTransitionBusiness r = new ProdottoEditorialeRedazioneTransitionBusiness();
		assertTrue(r.isCuratore(pe.getId(), curatore.getId()));
		assertFalse(r.isCuratore(pe.getId(), redattore.getId()));
		assertFalse(r.isCuratore(pe.getId(), admin.getId()));
	}

	@Test
	void articoliDelProdotto() throws Exception {
		UtenteRef admin = utente("pet_art", "x", 'A', null, null);
		int tipo = elemento(null, "PET tipo art");
		int pe = prodotto("PETART", 2030, tipo, admin, RIS);
		int altro = prodotto("PETART altro", 2030, tipo, admin, RIS);
		ProdottoEditorialeRef ref = tb.getProdottoEditorialeRef(pe);
		ProdottoEditorialeArticoloTransitionBusiness at = new ProdottoEditorialeArticoloTransitionBusiness();
		// The articles are saved Zeta first and Alfa second, so Alfa coming first below shows the
		// list is ordered by title, not by insertion.
		for (String titolo : new String[] { "Zeta", "Alfa" }) {
			ProdottoEditorialeArticolo a = new ProdottoEditorialeArticolo();
			a.setProdottoEditoriale(ref);
			a.setTitolo(titolo);
			a.setTesto("Testo " + titolo);
			a.setAutore("Autore " + titolo);
			a.setUtentePerLog(admin);
			at.salva(a);
		}
		// An untitled article under the other product must not appear in this product's list, but
		// it still writes an insert log row.
		ProdottoEditorialeArticolo estraneo = new ProdottoEditorialeArticolo();
		estraneo.setProdottoEditoriale(tb.getProdottoEditorialeRef(altro));
		estraneo.setUtentePerLog(admin);
		at.salva(estraneo);

		Vector<ProdottoEditorialeArticolo> articoli = at.getArticoli(ref);
		assertEquals(2, articoli.size());
		assertEquals("Alfa", articoli.get(0).getTitolo());
		ProdottoEditorialeArticolo a = at.getArticolo(articoli.get(1).getId());
		assertEquals("Testo Zeta", a.getTesto());
		assertEquals(pe, a.getProdottoEditoriale().getId());

		a.setTitolo("Zeta bis");
		a.setAutore("Altro autore");
		a.setUtentePerLog(admin);
		at.salva(a);
		assertEquals("Altro autore", at.getArticolo(a.getId()).getAutore());
		// The log for 'PEA' from this admin reads "IIIM": three inserts, the unrelated article
		// included, then the one modification.
		assertEquals("IIIM", valore("SELECT GROUP_CONCAT(operazione ORDER BY id_grh_log SEPARATOR '') FROM grh_log WHERE codice_oggetto = 'PEA' AND id_utente = ?", admin.getId()));

		at.cancella(a.getId());
		assertNull(at.getArticolo(a.getId()));
		assertEquals(1, at.getArticoli(ref).size());
		// Deleting an id that does not exist raises nothing and leaves the remaining article in
		// place.
		at.cancella(-1);
		assertEquals(1, at.getArticoli(ref).size());
	}

	/**
	 * Builds the expected ids in the given order, for order-sensitive comparison with
	 * Vector.equals.
	 */
	private static Vector<Integer> ids(int... id) {
		Vector<Integer> v = new Vector<>();
		for (int i : id)
			v.add(i);
		return v;
	}

	/**
	 * Maps the returned references to their ids, keeping the business layer's order so the
	 * comparison also checks ordering.
	 */
	private static Vector<Integer> ids(Vector<? extends ProdottoEditorialeRef> prodotti) {
		Vector<Integer> v = new Vector<>();
		for (ProdottoEditorialeRef p : prodotti)
			v.add(p.getId());
		return v;
	}
}
