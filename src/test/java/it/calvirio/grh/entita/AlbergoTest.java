/*
 * Tests the hotel entity through AlbergoTransitionBusiness. A form built by the shared ProvaEntita
 * helpers and AlbergoBuilder is saved, read back with getAlbergo and compared by verifica. Hotels
 * are then searched page by page and with entity and address filters, duplicated, moved to another
 * chain and cancelled. The field-name arrays group form parameters by kind and go to compila with
 * a round number: 0 for the insert, 1 for the update. Reference data and two chains are created
 * once in dati, which must run before modulo. Several tests count grh_log rows to check that
 * operations are logged.
 */
package it.calvirio.grh.entita;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.builder.entita.AlbergoBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Albergo;
import it.calvirio.grh.business.entita.view.query.AlbergoRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AlbergoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.AlbergoTransitionBusiness;

class AlbergoTest extends ProvaEntita {

	/**
	 * Form field names grouped by value kind: free text, integers, decimals, flags, and list
	 * choices taken from rif.elementi.
	 */
	private static final String[] TESTI = { "f_desc_attr_sportive", "f_nome_ristorante", "f_convenzioni" };
	private static final String[] INTERI = { "f_n_appartamenti", "f_n_camere", "f_n_suite", "f_n_stanza_fumatori", "f_n_stanze_disabili", "f_capienza_sala" };
	private static final String[] DECIMALI = { "f_colazione_euro", "f_ar_euro", "f_parcheggio_euro", "f_garage_euro", "f_singola_min", "f_singola_max",
			"f_doppia_min", "f_doppia_max", "f_mezza_pensione_min", "f_mezza_pensione_max", "f_appartamento_min", "f_appartamento_max",
			"f_appartamento_giornaliero_min", "f_appartamento_giornaliero_max", "f_appartamento_settimanale_min", "f_appartamento_settimanale_max",
			"f_pensione_completa_min", "f_pensione_completa_max", "f_suite_min", "f_suite_max" };
	private static final String[] FLAG = { "f_accesso_disabili", "f_ae", "f_carta_si", "f_diners", "f_visa", "f_master_card", "f_bancomat",
			"f_carta_tutte", "f_colazione", "f_colazione_a_pagamento", "f_aria_condizionata", "f_ar_a_pagamento", "f_televisione_camera",
			"f_tv_satellitare", "f_frigo_bar", "f_room_service", "f_sala_riunioni", "f_ascensore", "f_spiaggia_privata", "f_giardino_o_parco",
			"f_parcheggio", "f_parcheggio_a_pagamento", "f_garage", "f_garage_a_pagamento", "f_cani_ammessi", "f_cassaforte_in_camera",
			"f_cassetta_sicurezza", "f_set_cortesia", "f_asciugacapelli", "f_scaldaasciugamani", "f_vasca_idromassaggio", "f_allaccio_pc", "f_wi_fi",
			"f_piscina_coperta", "f_piscina_scoperta", "f_servizi_bar", "f_servizi_fax", "f_servizi_lavanderia", "f_servizi_giornali",
			"f_baby_sitting", "f_tariffe_speciali", "f_prenotazione_online", "f_caparra", "f_attr_sportive", "f_rist_stessa_gestione",
			"f_centro_congressi", "f_centro_benessere", "f_centro_fitness", "f_navetta_gratuita" };
	private static final String[] VOCI = { "f_categoria", "f_ristorante_albergo" };

	/**
	 * Set once in dati and read by modulo and by the tests.
	 */
	private static Riferimenti rif;
	/**
	 * One chain per round: round 0 saves with catene[0] and round 1 with catene[1], so the update
	 * also changes the chain.
	 */
	private static int[] catene = new int[2];

	@BeforeAll
	static void dati() throws Exception {
		rif = riferimenti("AlbergoTest");
		for (int i = 0; i < catene.length; i++) {
			catene[i] = entita("Catena", "AlbergoTest Catena " + i, null);
			// Each catena row reuses the id of the entita row just created for it.
			esegui("INSERT INTO catena (id_catena, tipo) VALUES (?, 'A')", catene[i]);
		}
	}

	/**
	 * Called with id 0 for a new hotel and with the saved id for an update. The name includes the
	 * round, so round 0 gives "AlbergoTest Salva 0", which the duplicate test expects with "
	 * (duplicato)" appended.
	 */
	private static Albergo modulo(int giro, int id) throws Exception {
		MockHttpServletRequest r = modulo(rif, giro, id, "AlbergoTest Salva " + giro, true);
		compila(r, giro, TESTI, INTERI, DECIMALI, FLAG, VOCI, rif.elementi);
		r.addParameter("f_catena", String.valueOf(catene[giro]));
		Albergo a = new Albergo();
		new AlbergoBuilder().build(a, r);
		return a;
	}

	@Test
	void salvaInserisceEModificaTuttiIDati() throws Exception {
		AlbergoTransitionBusiness tb = new AlbergoTransitionBusiness();
		Albergo nuovo = tb.salva(modulo(0, 0), new EntitaSalvaParametri());
		// A positive id shows that the insert assigned one.
		assertTrue(nuovo.getId() > 0);
		verifica(nuovo, tb.getAlbergo(nuovo.getId()));

		// Saving round 1 over the same id must update rather than insert. That leaves exactly one
		// 'I' and one 'M' log entry for the object.
		Albergo modificato = tb.salva(modulo(1, nuovo.getId()), new EntitaSalvaParametri());
		verifica(modificato, tb.getAlbergo(nuovo.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'I'", nuovo.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'M'", nuovo.getId()));
	}

	@Test
	void ricercaRestituisceLaPaginaEIlTotale() throws Exception {
		// Twenty-four hotels get zero-padded numbers so name order matches creation order. Number
		// 23 is then cancelled, leaving 23 visible.
		for (int i = 0; i < 24; i++)
			entita("Albergo", String.format("AlbergoTest Conta %02d", i), "albergo", "id_albergo");
		esegui("UPDATE entita SET fl_annullata = 'S' WHERE nome = 'AlbergoTest Conta 23'");
		UtenteRef utente = utente("AlbergoTest Ricerca", null, 'A', null, null);
		// Search log entries ('R') for this user before searching. After the two searches below,
		// the count is expected to grow by only one.
		int log = conta("SELECT COUNT(*) FROM grh_log WHERE id_utente = ? AND operazione = 'R'", utente.getId());

		// First page in the default order: 23 found, a full page of 20, starting at "Conta 00".
		RisultatoQuery pagina1 = new AlbergoTransitionBusiness().ricerca(new AlbergoQuery(conUtente(richiesta("rf_nome", "AlbergoTest Conta%"), utente), null));
		assertEquals(23, pagina1.getNumeroElementiTrovati());
		assertEquals(20, pagina1.getElementi().size());
		assertEquals("AlbergoTest Conta 00", ((AlbergoRisultatoQueryView) pagina1.getElemento(0)).getNome());

		// In descending name order, page 1 holds 22 down to 03. Page 2 holds the last three (02,
		// 01, 00), so it starts at "Conta 02".
		RisultatoQuery pagina2 = new AlbergoTransitionBusiness()
				.ricerca(new AlbergoQuery(conUtente(richiesta("rf_nome", "AlbergoTest Conta%", "rf_pagina", "2", "rf_order", "NOME DESC"), utente), null));
		assertEquals(23, pagina2.getNumeroElementiTrovati());
		assertEquals(3, pagina2.getElementi().size());
		assertEquals("AlbergoTest Conta 02", ((AlbergoRisultatoQueryView) pagina2.getElemento(0)).getNome());
		assertEquals(log + 1, conta("SELECT COUNT(*) FROM grh_log WHERE id_utente = ? AND operazione = 'R'", utente.getId()));
	}

	@Test
	void ricercaConIFiltriDiEntitaEAnagrafica() throws Exception {
		int[] ids = new int[4];
		for (int i = 0; i < ids.length; i++)
			ids[i] = entita("Albergo", "AlbergoTest Filtro " + (char) ('B' + i), "albergo", "id_albergo");
		// Only the first three hotels get the comune, postcode, locality and mailing consent the
		// filters ask for, so the fourth drops out.
		esegui("UPDATE entita_con_anagrafica SET id_comune = ?, cap = '00100', localita = 'Borgo', fl_consente_mailing = 'S' WHERE id_entita IN (?, ?, ?)",
				rif.comune[0], ids[0], ids[1], ids[2]);
		esegui("UPDATE entita SET nome = 'AlbergoTest Filtro X' WHERE id_entita = ?", ids[2]);
		// Only the first two hotels get the category. With the filters below, the search therefore
		// finds ids[0] and ids[1], and not the renamed third.
		esegui("INSERT INTO entita_categoria (id_entita, id_categoria, path_ricerca) VALUES (?, ?, ?), (?, ?, ?)", ids[0], rif.categoria, "7." + rif.categoria,
				ids[1], rif.categoria, "7." + rif.categoria);
		// The editorial product is tied only to the second hotel. That is why element 1 reports
		// isAssociataPE and element 0 does not.
		int pe = prodottoEditoriale("AlbergoTest Guida filtri", ids[1]);
		UtenteRef utente = utente("AlbergoTest Filtri", null, 'A', null, null);

		MockHttpServletRequest r = conUtente(richiesta("rf_nome", "AlbergoTest Filtro%", "rf_filtro_lettera_iniziale", "a", "rf_cap", "00100", "rf_zona", "0", "rf_email", " ",
				"rf_localita", "borgo", "rf_id_comune", String.valueOf(rif.comune[0]), "rf_consente_mailing", "S", "rf_cm_id", String.valueOf(rif.categoria),
				"rf_alberghi_altricriteri_regione", String.valueOf(rif.comune[2]), "rf_ricerca_entita_id_prodotto_editoriale", String.valueOf(pe)), utente);
		RisultatoQuery tutti = new AlbergoTransitionBusiness().ricerca(new AlbergoQuery(r, null));
		assertEquals(2, tutti.getNumeroElementiTrovati());
		assertFalse(((AlbergoRisultatoQueryView) tutti.getElemento(0)).isAssociataPE());
		assertTrue(((AlbergoRisultatoQueryView) tutti.getElemento(1)).isAssociataPE());
		// The expected province name is "Z" plus the prefix length, here "Z11" for "AlbergoTest".
		assertEquals("Z" + "AlbergoTest".length(), ((AlbergoRisultatoQueryView) tutti.getElemento(1)).getProvincia());

		// The "N" parameter is added to the same request, so every earlier filter still applies.
		// Only the hotel not tied to the product remains.
		r.addParameter("rf_ricerca_entita_prod_ed_associati", "N");
		RisultatoQuery nonAssociati = new AlbergoTransitionBusiness().ricerca(new AlbergoQuery(r, null));
		assertEquals(1, nonAssociati.getNumeroElementiTrovati());
		assertEquals(ids[0], ((AlbergoRisultatoQueryView) nonAssociati.getElemento(0)).getId());
	}

	@Test
	void duplicaAnnullaECambiaCatena() throws Exception {
		AlbergoTransitionBusiness tb = new AlbergoTransitionBusiness();
		Albergo originale = tb.salva(modulo(0, 0), new EntitaSalvaParametri());

		Albergo copia = tb.duplica(originale.getId(), rif.redattore);
		assertNotEquals(originale.getId(), copia.getId());
		Albergo letta = tb.getAlbergo(copia.getId());
		assertEquals("AlbergoTest Salva 0 (duplicato)", letta.getNome());
		// The copy comes without categories but keeps the original's suite price and number of
		// distances.
		assertFalse(letta.getCategorie().hasNext());
		assertEquals(originale.getPrezzi().getMaxSuite(), letta.getPrezzi().getMaxSuite());
		assertEquals(originale.getNumeroDistanze(), letta.getNumeroDistanze());

		// modificaCatena changes only the copy; the original keeps catene[0] from round 0.
		tb.modificaCatena(copia.getId(), catene[1]);
		assertEquals(catene[1], tb.getAlbergo(copia.getId()).getCatena().getId());
		assertEquals(catene[0], tb.getAlbergo(originale.getId()).getCatena().getId());

		// Cancelling the copy leaves the original at 'N' and logs exactly one 'C' entry for the
		// copy.
		tb.annulla(copia.getId(), rif.redattore);
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals("N", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", originale.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'C'", copia.getId()));
	}

}
