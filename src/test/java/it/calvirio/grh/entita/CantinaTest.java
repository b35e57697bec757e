/*
 * Tests the winery entity through CantinaTransitionBusiness: saving and updating every field plus
 * the list of other productions, paged search, name lookup for autocomplete, duplicating and
 * cancelling. Forms come from modulo for round 0 (insert) or round 1 (update) using the shared
 * ProvaEntita helpers. Results are compared with what getCantina reads back. Reference data and
 * one chain are created once in dati.
 */
package it.calvirio.grh.entita;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.builder.entita.CantinaBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Cantina;
import it.calvirio.grh.business.entita.view.CantinaPerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.CantinaRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.CantinaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.CantinaTransitionBusiness;

class CantinaTest extends ProvaEntita {

	private static final String[] TESTI = { "f_cantina_desc_visita", "f_cantina_come_raggiungerla", "f_cantina_sost_misure_quali",
			"f_sostenibilita_ente_certificante", "f_biologico_ente_certificante", "f_biodinamico_ente_certificante" };
	private static final String[] INTERI = { "f_cantina_valutazione", "f_cantina_anno_fondazione", "f_cantina_n_soci", "f_cantina_produzione_annua",
			"f_numero_camere", "f_numero_coperti", "f_cantina_fonti_rinn_perc_fab" };
	private static final String[] DECIMALI = { "f_cantina_superficie_totale", "f_cantina_ettari_vitati_proprieta", "f_cantina_ettari_vitati_affitto",
			"f_cantina_ettari_vitati_totali", "f_cantina_perc_vigneti_1", "f_cantina_perc_vigneti_2", "f_cantina_perc_vigneti_3",
			"f_cantina_perc_vigneti_4", "f_biologico_ettari_conduzione", "f_biologico_ettari_riconversione", "f_biodinamico_ettari_conduzione",
			"f_biodinamico_ettari_riconversione" };
	private static final String[] FLAG = { "f_cantina_acquisto_uve", "f_cantina_vendita_diretta", "f_cantina_visitatori", "f_cantina_visita_appunt",
			"f_cantina_vendita_online", "f_cantina_uni_iso_14094", "f_cantina_fonti_rinnovabili", "f_cantina_sost_misure", "f_cantina_sost_indagine",
			"f_sostenibilita_applica_misure_std", "f_sostenibilita_effettua_verifiche", "f_sostenibilita_livello_azienda",
			"f_sostenibilita_livello_prodotto", "f_sostenibilita_livello_filiera", "f_sostenibilita_dimensione_ambientale",
			"f_sostenibilita_dimensione_economica", "f_sostenibilita_dimensione_sociale", "f_sostenibilita_certificata",
			"f_sostenibilita_info_etichetta", "f_biologico_presente", "f_biologico_certificato", "f_biodinamico_presente", "f_biodinamico_certificato" };
	private static final String[] VOCI = { "f_cantina_tipo", "f_cantina_biologico", "f_cantina_biodinamico", "f_cantina_allev_vigneti_1",
			"f_cantina_allev_vigneti_2", "f_cantina_allev_vigneti_3", "f_cantina_allev_vigneti_4", "f_cantina_n_ceppi_ettaro", "f_cantina_bottiglie",
			"f_ospitalita_turistica" };

	private static Riferimenti rif;
	/**
	 * A single chain with tipo 'C', created in dati and attached only by round 0 forms.
	 */
	private static int catena;

	@BeforeAll
	static void dati() throws Exception {
		rif = riferimenti("CantinaTest");
		catena = entita("Catena", "CantinaTest Catena", null);
		esegui("INSERT INTO catena (id_catena, tipo) VALUES (?, 'C')", catena);
	}

	/**
	 * Round 0 adds the chain and three other productions, elementi[0], [1] and [2]. Round 1 adds
	 * no chain and two productions. With k + 2 * giro and k at 0 and 1, these are elementi[2] and
	 * elementi[3], so the update both keeps and replaces items.
	 */
	private static Cantina modulo(int giro, int id, String nome) throws Exception {
		MockHttpServletRequest r = modulo(rif, giro, id, nome, true);
		compila(r, giro, TESTI, INTERI, DECIMALI, FLAG, VOCI, rif.elementi);
		if (giro == 0)
			r.addParameter("f_cantina_catena", String.valueOf(catena));
		for (int k = 0; k < 3 - giro; k++)
			r.addParameter("f_altre_produzioni", String.valueOf(rif.elementi[k + 2 * giro]));
		Cantina c = new Cantina();
		new CantinaBuilder().build(c, r);
		return c;
	}

	@Test
	void salvaInserisceEModificaTuttiIDatiELeAltreProduzioni() throws Exception {
		CantinaTransitionBusiness tb = new CantinaTransitionBusiness();
		Cantina nuova = tb.salva(modulo(0, 0, "CantinaTest Salva"), new EntitaSalvaParametri());
		Cantina letta = tb.getCantina(nuova.getId());
		verifica(nuova, letta);
		// Other productions and the chain are checked apart from verifica. The stored list must
		// match the saved one, and the round 0 chain must be set.
		assertEquals(ids(nuova.getAltreProduzioni().iterator()), ids(letta.getAltreProduzioni().iterator()));
		assertEquals(catena, letta.getCatena().getId());

		Cantina modificata = tb.salva(modulo(1, nuova.getId(), "CantinaTest Salva"), new EntitaSalvaParametri());
		letta = tb.getCantina(nuova.getId());
		verifica(modificata, letta);
		assertEquals(ids(modificata.getAltreProduzioni().iterator()), ids(letta.getAltreProduzioni().iterator()));
		// The round 1 form had no chain, so the update leaves the winery without one.
		assertNull(letta.getCatena());
	}

	@Test
	void ricercaSceltaPerNomeDuplicaEAnnulla() throws Exception {
		CantinaTransitionBusiness tb = new CantinaTransitionBusiness();
		UtenteRef utente = utente("CantinaTest Ricerca", null, 'A', null, null);
		Cantina uno = tb.salva(modulo(0, 0, "CantinaTest Poggio"), new EntitaSalvaParametri());
		Cantina due = tb.duplica(uno.getId(), rif.redattore);
		Cantina letta = tb.getCantina(due.getId());
		assertEquals("CantinaTest Poggio (duplicato)", letta.getNome());
		assertFalse(letta.getCategorie().hasNext());
		// The copy drops the categories but keeps the three other productions of the round 0
		// original.
		assertEquals(3, letta.getNumeroAltreProduzioni());

		RisultatoQuery r = tb.ricerca(new CantinaQuery(conUtente(richiesta("rf_nome", "CantinaTest Poggio%"), utente), null));
		assertEquals(2, r.getNumeroElementiTrovati());
		assertEquals(uno.getId(), ((CantinaRisultatoQueryView) r.getElemento(0)).getId());

		// The lower-case prefix "cantinatest pog" matches both names, so the lookup ignores case.
		// The original is listed before the copy.
		Vector<CantinaPerAutocompleteView> scelte = tb.getCantinePerAutocomplete("cantinatest pog");
		assertEquals(2, scelte.size());
		assertEquals(uno.getId(), scelte.get(0).getIdCantina());
		assertEquals(due.getId(), scelte.get(1).getIdCantina());
		assertEquals("CantinaTest Poggio", tb.getCantinaPerAutocomplete(uno.getId()).getNome());
		// The lookup by full name also ignores case. A name that matches no winery gives null
		// rather than an exception.
		assertEquals(due.getId(), tb.getCantina("cantinatest poggio (DUPLICATO)").getId());
		assertNull(tb.getCantina("CantinaTest Nessuna"));

		tb.annulla(due.getId(), rif.redattore);
		// Once the copy is cancelled, autocomplete and search each return only the original.
		assertEquals(1, tb.getCantinePerAutocomplete("CantinaTest Poggio").size());
		assertEquals(1, tb.ricerca(new CantinaQuery(conUtente(richiesta("rf_nome", "CantinaTest Poggio%"), utente), null)).getNumeroElementiTrovati());
	}

	@Test
	void ricercaRestituisceLaPaginaEIlTotale() throws Exception {
		// Twenty-one wineries numbered 00 to 20, so page 2 with pages of 20 holds only "Pagina
		// 20".
		for (int i = 0; i < 21; i++)
			entita("Cantina", String.format("CantinaTest Pagina %02d", i), "cantina", "id_cantina");
		UtenteRef utente = utente("CantinaTest Pagine", null, 'A', null, null);
		RisultatoQuery r = new CantinaTransitionBusiness().ricerca(new CantinaQuery(conUtente(richiesta("rf_nome", "CantinaTest Pagina%", "rf_pagina", "2"), utente), null));
		assertEquals(21, r.getNumeroElementiTrovati());
		assertEquals(1, r.getElementi().size());
		assertEquals("CantinaTest Pagina 20", ((CantinaRisultatoQueryView) r.getElemento(0)).getNome());
	}
}
