/*
 * Saves, rereads, duplicates, searches and annuls shop entities through NegozioTransitionBusiness.
 * modulo builds a fully filled shop form on top of ProvaEntita.modulo, round 0 for insertion and
 * round 1 for editing the same id. Between rounds every field, the chain link and the distribution
 * list change. Tests compare the built object with the reread one through verifica and check
 * counts, search view columns and autocomplete results.
 */
package it.calvirio.grh.entita;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.builder.entita.NegozioBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Negozio;
import it.calvirio.grh.business.entita.view.NegozioPerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.NegozioRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.NegozioQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.NegozioTransitionBusiness;

class NegozioTest extends ProvaEntita {

	/**
	 * Text, checkbox and list fields of the shop form, filled by compila with values that depend
	 * on the round.
	 */
	private static final String[] TESTI = { "f_negozio_orario_mat_dalle", "f_negozio_orario_mat_alle", "f_negozio_orario_pom_dalle",
			"f_negozio_orario_pom_alle", "f_negozio_orario_note_ese", "f_negozio_orario", "f_zone_distribuzione", "f_negozio_formaggio_stagionalita",
			"f_negozio_salume_stagionalita" };
	private static final String[] FLAG = { "f_negozio_caffe_storico", "f_artista_gusto_illy", "f_negozio_aperto_dopo_24", "f_negozio_accesso_disabili",
			"f_negozio_ammessi_cani", "f_negozio_tavoli_interno", "f_negozio_tavoli_aperto", "f_negozio_innovazione", "f_negozio_carta_ae",
			"f_negozio_carta_si", "f_negozio_carta_diners_club", "f_negozio_carta_visa", "f_negozio_carta_master_card", "f_negozio_bancomat",
			"f_negozio_carta_tutte", "f_produttore", "f_produzione_biologica", "f_laboratorio_proprieta", "f_vendita_diretta", "f_vendita_a_negozi",
			"f_vendita_a_privati", "f_vendita_online", "f_mercato_nazionale", "f_mercato_estero", "f_negozio_salume_suino_rustico" };
	private static final String[] VOCI = { "f_negozio_categoria", "f_negozio_tipologia", "f_tipo_lavorazione", "f_tipo_attivita_gastronomica",
			"f_industria", "f_tipo_distribuzione", "f_canale_distribuzione", "f_negozio_formaggio_produzione", "f_negozio_formaggio_disciplinare",
			"f_negozio_formaggio_latte", "f_negozio_salume_produzione", "f_negozio_salume_disciplinare", "f_negozio_salume_carne" };

	private static Riferimenti rif;
	/**
	 * Id of a Catena entity with a catena row of tipo 'N'; the round 0 form links the shop to it.
	 */
	private static int catena;

	@BeforeAll
	static void dati() throws Exception {
		rif = riferimenti("NegozioTest");
		catena = entita("Catena", "NegozioTest Catena", null);
		esegui("INSERT INTO catena (id_catena, tipo) VALUES (?, 'N')", catena);
	}

	private static Negozio modulo(int giro, int id, String nome) throws Exception {
		MockHttpServletRequest r = modulo(rif, giro, id, nome, true);
		compila(r, giro, TESTI, new String[0], new String[0], FLAG, VOCI, rif.elementi);
		r.addParameter("f_data_apertura_attivita", "2" + giro + "/04/2001");
		// The chain is sent only in round 0, so saving round 1 must clear it.
		if (giro == 0)
			r.addParameter("f_negozio_catena", String.valueOf(catena));
		// Round 0 sends elementi[0], [1] and [2], round 1 sends elementi[2] and [3]; the sets
		// overlap, so a reread count of 2 shows the old list was replaced.
		for (int k = 0; k < 3 - giro; k++)
			r.addParameter("f_distribuzione", String.valueOf(rif.elementi[k + 2 * giro]));
		Negozio n = new Negozio();
		new NegozioBuilder().build(n, r);
		return n;
	}

	@Test
	void salvaInserisceEModificaTuttiIDatiELeDistribuzioni() throws Exception {
		NegozioTransitionBusiness tb = new NegozioTransitionBusiness();
		// id 0 inserts; the returned object carries the new id that the round 1 edit reuses.
		Negozio nuovo = tb.salva(modulo(0, 0, "NegozioTest Salva"), new EntitaSalvaParametri());
		Negozio letto = tb.getNegozio(nuovo.getId());
		verifica(nuovo, letto);
		assertEquals(ids(nuovo.getDistribuzioni().iterator()), ids(letto.getDistribuzioni().iterator()));
		assertEquals(catena, letto.getCatena().getId());

		Negozio modificato = tb.salva(modulo(1, nuovo.getId(), "NegozioTest Salva"), new EntitaSalvaParametri());
		letto = tb.getNegozio(nuovo.getId());
		verifica(modificato, letto);
		assertEquals(ids(modificato.getDistribuzioni().iterator()), ids(letto.getDistribuzioni().iterator()));
		assertEquals(2, letto.getNumeroDistribuzioni());
		// The round 1 form has no chain parameter, so the reread shop has no chain.
		assertNull(letto.getCatena());
	}

	@Test
	void ricercaAutocompleteDuplicaEAnnulla() throws Exception {
		NegozioTransitionBusiness tb = new NegozioTransitionBusiness();
		UtenteRef utente = utente("NegozioTest Ricerca", null, 'A', null, null);
		Negozio uno = tb.salva(modulo(0, 0, "NegozioTest Bottega"), new EntitaSalvaParametri());
		// The copy keeps the three distributions but drops categories and gets the suffix.
		Negozio due = tb.duplica(uno.getId(), rif.redattore);
		Negozio letto = tb.getNegozio(due.getId());
		assertEquals("NegozioTest Bottega (duplicato)", letto.getNome());
		assertFalse(letto.getCategorie().hasNext());
		assertEquals(3, letto.getNumeroDistribuzioni());

		RisultatoQuery r = tb.ricerca(new NegozioQuery(conUtente(richiesta("rf_nome", "NegozioTest Bottega%"), utente), null));
		assertEquals(2, r.getNumeroElementiTrovati());
		// uno sorts first, its name lacking the suffix. Category and tipologia are VOCI indexes 0
		// and 1, which round 0 maps to elementi[0] and elementi[1]. f_produttore is FLAG index 15,
		// and (15+0)%3 is 0, so "S" is sent and shown as "Si"; hence the produttore "N" filter
		// finds nothing.
		NegozioRisultatoQueryView v = (NegozioRisultatoQueryView) r.getElemento(0);
		assertEquals(uno.getId(), v.getId());
		assertEquals("NegozioTest voce 0", v.getCategoria());
		assertEquals("NegozioTest voce 1", v.getTipologia());
		assertEquals("Si", v.getProduttore());
		assertEquals(0, tb.ricerca(new NegozioQuery(conUtente(richiesta("rf_nome", "NegozioTest Bottega%", "rf_negozi_altricriteri_produttore", "N"), utente), null))
				.getNumeroElementiTrovati());

		// A lower-case prefix matches both, with the original ordered first.
		Vector<NegozioPerAutocompleteView> scelte = tb.getNegoziPerAutocompleteView("negoziotest bott");
		assertEquals(2, scelte.size());
		assertEquals(uno.getId(), scelte.get(0).getIdNegozio());
		assertEquals(due.getId(), scelte.get(1).getIdNegozio());
		assertEquals("NegozioTest Bottega (duplicato)", tb.getNegozioPerAutocompleteView(due.getId()).getNome());

		// Once annulled, the copy drops out of both autocomplete and search.
		tb.annulla(due.getId(), rif.redattore);
		assertEquals(1, tb.getNegoziPerAutocompleteView("NegozioTest Bottega").size());
		assertEquals(1, tb.ricerca(new NegozioQuery(conUtente(richiesta("rf_nome", "NegozioTest Bottega%"), utente), null)).getNumeroElementiTrovati());
	}
}
