/*
 * Exercises the restaurant transition business against the database, end to end. A setup method
 * runs once for the class and creates the shared references and a chain. The modulo helper turns a
 * simulated form request into a Ristorante through RistoranteBuilder, and the round number decides
 * its shape: round 0 is an insert with a chain and two menus, and round 1 updates the same id with
 * one menu and no chain. The tests save, read back and compare the result, check search by name
 * and province, then duplicate, change the cuisine, read the backup and cancel.
 */
package it.calvirio.grh.entita;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.builder.entita.RistoranteBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Ristorante;
import it.calvirio.grh.business.entita.view.query.RistoranteRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.RistoranteQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.RistoranteTransitionBusiness;

class RistoranteTest extends ProvaEntita {

	/**
	 * Field names are grouped by kind so that compila can fill each group with values of the
	 * matching type for the given round.
	 */
	private static final String[] TESTI = { "f_chiusura_pranzo", "f_chiusura_cena", "f_ristorante_prezzi_pizza", "f_prodotti_fatti_in_casa",
			"f_prodotto_biologici", "f_specialita_casa", "f_chef", "f_maitre", "f_responsabile_sala", "f_menu_descrizione" };
	private static final String[] INTERI = { "f_n_coperti" };
	private static final String[] DECIMALI = { "f_ristorante_prezzo" };
	private static final String[] FLAG = { "f_brunch", "f_sale_private", "f_sale_banchetti", "f_musica_dal_vivo", "f_possibilita_asporto",
			"f_consegna_domicilio", "f_servizio_catering", "f_scuola_cucina", "f_tavoli_aperto", "f_apertura_natale", "f_apertura_capodanno",
			"f_apertura_domenica", "f_apertura_dopo_24", "f_apertura_agosto", "f_apertura_lunedi", "f_ae", "f_carta_si", "f_diners", "f_visa",
			"f_master_card", "f_bancomat", "f_carta_tutte", "f_prenotazione_online", "f_disabili", "f_disabili_aiuto", "f_aria_condizionata",
			"f_sala_fumatori", "f_cani_ammessi", "f_presenza_camere", "f_carta_vini", "f_birra", "f_carta_oli", "f_carta_bollicine",
			"f_menu_degustazione", "f_menu_bambini", "f_menu_lavoro" };
	private static final String[] VOCI = { "f_categoria", "f_tipo_ristorante", "f_tipo_cucina", "f_fascia_prezzo", "f_parcheggio" };

	/**
	 * Set once in dati and shared by every test; its elementi ids serve as menu and cuisine
	 * references by index.
	 */
	private static Riferimenti rif;
	/**
	 * Id of a Catena entity; only round 0 sends it, so the update can show that the chain is
	 * cleared.
	 */
	private static int catena;

	@BeforeAll
	static void dati() throws Exception {
		rif = riferimenti("RistoranteTest");
		catena = entita("Catena", "RistoranteTest Catena", null);
		// The chain id also gets a row in the catena table with tipo 'R', so it can be read back
		// as the restaurant's chain.
		esegui("INSERT INTO catena (id_catena, tipo) VALUES (?, 'R')", catena);
	}

	/**
	 * The loop below adds 2 - giro menus. In round 0, k runs from 1 to 2, which gives menus
	 * elementi[1] and elementi[2], descriptions "menu 10" and "menu 20", and prices "31.5" and
	 * "32.5". In round 1 only k = 1 runs, which gives elementi[2], "menu 11" and "32,5".
	 */
	private static Ristorante modulo(int giro, int id) throws Exception {
		MockHttpServletRequest r = modulo(rif, giro, id, "RistoranteTest Salva " + giro, true);
		compila(r, giro, TESTI, INTERI, DECIMALI, FLAG, VOCI, rif.elementi);
		// Round 1 has no f_catena parameter, and the test expects a null chain after that save.
		if (giro == 0)
			r.addParameter("f_catena", String.valueOf(catena));
		for (int k = 1; k <= 2 - giro; k++) {
			r.addParameter("f_menu_ristorante_" + k, String.valueOf(rif.elementi[k + giro]));
			r.addParameter("f_descrizione_" + k, "menu " + k + giro);
			// la modifica scrive il prezzo con la virgola decimale
			r.addParameter("f_prezzo_" + k, (30 + k + giro) + (giro == 0 ? ".5" : ",5"));
		}
		// The builder fills a fresh object from the request; the caller passes it to salva.
		Ristorante ristorante = new Ristorante();
		new RistoranteBuilder().build(ristorante, r);
		return ristorante;
	}

	/**
	 * Menus are compared by position, so they must be read back in the order they were built.
	 */
	private static void verificaMenu(Ristorante atteso, Ristorante letto) throws Exception {
		assertEquals(atteso.getNumeroMenu(), letto.getNumeroMenu());
		for (int i = 0; i < atteso.getNumeroMenu(); i++)
			confronta(atteso.getMenu(i), letto.getMenu(i));
	}

	@Test
	void salvaInserisceEModificaTuttiIDatiEIMenu() throws Exception {
		RistoranteTransitionBusiness tb = new RistoranteTransitionBusiness();
		// Id 0 makes this an insert; the returned object carries the new id.
		Ristorante nuovo = tb.salva(modulo(0, 0), new EntitaSalvaParametri());
		Ristorante letto = tb.getRistorante(nuovo.getId());
		verifica(nuovo, letto);
		verificaMenu(nuovo, letto);
		assertEquals(catena, letto.getCatena().getId());

		// Passing the existing id makes round 1 an update of the same restaurant.
		Ristorante modificato = tb.salva(modulo(1, nuovo.getId()), new EntitaSalvaParametri());
		letto = tb.getRistorante(nuovo.getId());
		verifica(modificato, letto);
		verificaMenu(modificato, letto);
		assertNull(letto.getCatena());
		assertEquals(1, letto.getNumeroMenu());
		// Only one menu survives, and its price was sent as "32,5" (30 + 1 + 1), so this checks
		// that the comma decimal is parsed.
		assertEquals(32.5, letto.getMenu(0).getPrezzo());
	}

	@Test
	void ricercaPerNomeEComune() throws Exception {
		UtenteRef utente = utente("RistoranteTest Ricerca", null, 'A', null, null);
		int[] altro = comune("RistoranteTest Altrove", "RX");
		int a = entita("Ristorante", "RistoranteTest Cerca A", "ristorante", "id_ristorante");
		int b = entita("Ristorante", "RistoranteTest Cerca B", "ristorante", "id_ristorante");
		// A hotel with the same name prefix must not appear, which is why the expected count is 2.
		entita("Albergo", "RistoranteTest Cerca Albergo", "albergo", "id_albergo");
		// Placing a and b in different comuni lets the province filter split them.
		esegui("UPDATE entita_con_anagrafica SET id_comune = ? WHERE id_entita = ?", rif.comune[0], a);
		esegui("UPDATE entita_con_anagrafica SET id_comune = ? WHERE id_entita = ?", altro[0], b);

		RisultatoQuery tutti = new RistoranteTransitionBusiness().ricerca(new RistoranteQuery(conUtente(richiesta("rf_nome", "RistoranteTest Cerca%"), utente), null));
		assertEquals(2, tutti.getNumeroElementiTrovati());

		RisultatoQuery nelComune = new RistoranteTransitionBusiness().ricerca(
				new RistoranteQuery(conUtente(richiesta("rf_nome", "RistoranteTest Cerca%", "rf_ristoranti_altricriteri_provincia", String.valueOf(altro[1])), utente), null));
		assertEquals(1, nelComune.getNumeroElementiTrovati());
		RistoranteRisultatoQueryView v = (RistoranteRisultatoQueryView) nelComune.getElemento(0);
		assertEquals(b, v.getId());
		assertEquals("RistoranteTest Altrove", v.getComune());
		assertEquals("RX", v.getProvincia());
	}

	@Test
	void duplicaAnnullaCambiaCucinaELeggeDalBackup() throws Exception {
		RistoranteTransitionBusiness tb = new RistoranteTransitionBusiness();
		Ristorante originale = tb.salva(modulo(0, 0), new EntitaSalvaParametri());

		Ristorante copia = tb.duplica(originale.getId(), rif.redattore);
		assertNotEquals(originale.getId(), copia.getId());
		Ristorante letta = tb.getRistorante(copia.getId());
		// A duplicate gets the " (duplicato)" suffix and no categories, but keeps the menus.
		assertEquals("RistoranteTest Salva 0 (duplicato)", letta.getNome());
		assertFalse(letta.getCategorie().hasNext());
		verificaMenu(originale, letta);

		// The cuisine change is made on the copy only; the next two checks show that the original
		// keeps its own.
		tb.modificaTipoCucina(copia.getId(), rif.elementi[6]);
		assertEquals(rif.elementi[6], tb.getRistorante(copia.getId()).getTipoCucina().getId());
		assertEquals(originale.getTipoCucina().getId(), tb.getRistorante(originale.getId()).getTipoCucina().getId());

		// The backup already reflects the cuisine change made just before.
		Ristorante backup = tb.getRistoranteBackup(copia.getId());
		assertEquals("RistoranteTest Salva 0 (duplicato)", backup.getNome());
		assertEquals(rif.elementi[6], backup.getTipoCucina().getId());

		// Cancelling only sets fl_annullata to "S"; the ristorante row stays, so the count is
		// still 1.
		tb.annulla(copia.getId(), rif.redattore);
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", copia.getId()));
		assertTrue(conta("SELECT COUNT(*) FROM ristorante WHERE id_ristorante = ?", copia.getId()) == 1);
	}
}
