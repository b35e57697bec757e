/*
 * Tests the wine sheet. Form saves write one row per year in valutazione_vino_spumante, refresh
 * the rc_ search columns of vino_spumante from the most recent valuation and its centesimi, and
 * recompute the stella of each winery involved. Helpers also write wines and wineries straight
 * into the tables to build states a single form can't, such as nine earlier three-glass vintages
 * or twenty-one wines for paging. Further tests cover searches, duplication, cancellation and
 * aggiornaViniFascePrezzo, which is expected to give each wine the band whose range holds its
 * prezzo_enoteca.
 */
package it.calvirio.grh.prodotti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cfc.common.CFCException;

import it.calvirio.grh.builder.entita.VinoSpumanteBuilder;
import it.calvirio.grh.business.entita.VinoSpumante;
import it.calvirio.grh.business.entita.view.query.VinoSpumanteRisultatoQueryView;
import it.calvirio.grh.business.tabelle.Elenco;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.VinoSpumanteQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.VinoSpumanteTransitionBusiness;
import it.calvirio.grh.transition.tabelle.ElementoElencoTransitionBusiness;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class VinoSpumanteTest extends ProdottiTestBase {

	private final VinoSpumanteTransitionBusiness tb = new VinoSpumanteTransitionBusiness();

	/** Salva dal form il vino dato (id 0 per uno nuovo), come la pagina della scheda. */
	private VinoSpumante salva(VinoSpumante vino, String nome, String... altri) throws Exception {
		// The wine's own id goes into f_id, so the same helper inserts a new wine or updates one
		// loaded with getVinoSpumante.
		MockHttpServletRequest request = form(altri);
		request.addParameter("f_id", String.valueOf(vino.getId()));
		request.addParameter("f_nome", nome);
		request.addParameter("f_anno_aggiornamento", "2024");
		new VinoSpumanteBuilder().build(vino, request);
		tb.salva(vino, new EntitaSalvaParametri());
		return vino;
	}

	/** Un vino scritto direttamente nelle tabelle. */
	private int vino(String nome, Integer idCantina, Double prezzoEnoteca) throws Exception {
		// Skips the builder: idCantina and prezzoEnoteca may be null and are written as NULL, and
		// fl_senza_prezzo is always 'N'.
		int id = entita("Vino/Spumante", nome, 2024);
		esegui("INSERT INTO vino_spumante (id_vino_spumante, id_cantina, prezzo_enoteca, fl_senza_prezzo) VALUES (?, ?, ?, 'N')",
				id, idCantina, prezzoEnoteca);
		return id;
	}

	/** Una cantina con un altro vino che ha gia' nove annate da tre bicchieri: alla decima la stella vale 1. */
	private int cantinaConNoveTreBicchieri(String nome) throws Exception {
		int id = entita("Cantina", nome, 2024);
		esegui("INSERT INTO cantina (id_cantina) VALUES (?)", id);
		// The nine valuations belong to a separate wine named nome + " riserva", so the wine under
		// test supplies the tenth; the loop writes years 2001 to 2009, nine rows of 3 glasses
		// each.
		int altro = vino(nome + " riserva", id, null);
		for (int anno = 2001; anno <= 2009; anno++)
			esegui("INSERT INTO valutazione_vino_spumante (id_vino_spumante, anno, bicchieri) VALUES (?, ?, 3)", altro, anno);
		return id;
	}

	/**
	 * Returns the raw column: null means the winery has no star, and a set star compares equal to
	 * the Integer 1.
	 */
	private Object stella(int idCantina) throws Exception {
		return valore("SELECT stella FROM cantina WHERE id_cantina = ?", idCantina);
	}

	/**
	 * VIN-2, VIN-1: la valutazione dell'anno scritta dal form, i campi di ricerca presi dalla piu' recente
	 * (centesimi compresi), la stella ricalcolata per la cantina nuova e per quella lasciata; la ricerca
	 * filtra sull'ultima annata valutata.
	 */
	@Test
	void salvaConValutazioneStellaERicerca() throws Exception {
		String prefisso = "VinoSpumanteTest" + System.nanoTime();
		// Both wineries start at nine, so moving the wine from A to B moves the tenth three-glass
		// vintage, and the star goes with it.
		int cantinaA = cantinaConNoveTreBicchieri(prefisso + " cantina A");
		int cantinaB = cantinaConNoveTreBicchieri(prefisso + " cantina B");
		String rosso = String.valueOf(elemento(39, "VinoSpumanteTest rosso"));

		// Barolo gives A its tenth three-glass vintage (2023), so A gets stella 1; Dolcetto's
		// single glass leaves B at nine, so B stays null.
		VinoSpumante vino = salva(new VinoSpumante(), prefisso + " Barolo", "f_vino_id_cantina", String.valueOf(cantinaA),
				"f_vino_anno", "2019", "f_vino_tipologia", rosso, "f_vino_prezzo_enoteca", "45",
				"f_anno_valutazione", "2023", "f_vino_n_bicchieri", "3", "f_vino_rapporto_qp", "S");
		VinoSpumante altro = salva(new VinoSpumante(), prefisso + " Dolcetto", "f_vino_id_cantina", String.valueOf(cantinaB),
				"f_anno_valutazione", "2023", "f_vino_n_bicchieri", "1");

		// bicchieri comes back as a Double, hence 3.0.
		assertEquals(3.0, valore("SELECT bicchieri FROM valutazione_vino_spumante WHERE id_vino_spumante = ? AND anno = 2023", vino.getId()));
		assertEquals("S", valore("SELECT rapporto_qp FROM valutazione_vino_spumante WHERE id_vino_spumante = ? AND anno = 2023", vino.getId()));
		assertEquals(2023, valore("SELECT rc_anno_valutazione FROM vino_spumante WHERE id_vino_spumante = ?", vino.getId()));
		assertEquals(3.0, valore("SELECT rc_bicchieri FROM vino_spumante WHERE id_vino_spumante = ?", vino.getId()));
		assertEquals(1, stella(cantinaA));
		assertNull(stella(cantinaB));

		// Modifica: il vino passa alla cantina B con la valutazione 2024; la 2023 resta e conta per B.
		esegui("INSERT INTO valutazione_vino_spumante_centesimi (id_vino_spumante, centesimi, data_centesimi) VALUES (?, 92, '2024-05-01')", vino.getId());
		VinoSpumante letto = tb.getVinoSpumante(vino.getId());
		assertEquals(Integer.valueOf(2023), letto.getAnnoValutazione());
		// The edit moves Barolo to B with a new 2024 valuation of 2 glasses. The 2023 row stays,
		// so B counts 9 + 1 = 10 three-glass vintages and gets the star, while A falls back to 9
		// and loses it.
		salva(letto, prefisso + " Barolo", "f_vino_id_cantina", String.valueOf(cantinaB), "f_vino_anno", "2019",
				"f_vino_tipologia", rosso, "f_anno_valutazione", "2024", "f_vino_n_bicchieri", "2", "f_vino_rapporto_qp", "N");
		assertEquals(2, conta("SELECT COUNT(*) FROM valutazione_vino_spumante WHERE id_vino_spumante = ?", vino.getId()));
		// The rc_ columns follow the newest year, 2024: 2 glasses and rapporto_qp 'N'.
		assertEquals(2024, valore("SELECT rc_anno_valutazione FROM vino_spumante WHERE id_vino_spumante = ?", vino.getId()));
		assertEquals(2.0, valore("SELECT rc_bicchieri FROM vino_spumante WHERE id_vino_spumante = ?", vino.getId()));
		assertEquals("N", valore("SELECT rc_rapporto_qp FROM vino_spumante WHERE id_vino_spumante = ?", vino.getId()));
		assertEquals(92, valore("SELECT rc_centesimi FROM vino_spumante WHERE id_vino_spumante = ?", vino.getId()));
		assertNull(stella(cantinaA));
		assertEquals(1, stella(cantinaB));

		// Ricerca: per cantina, e per anno di valutazione, che guarda solo l'annata piu' recente.
		RisultatoQuery r = tb.ricerca(new VinoSpumanteQuery(form("rf_nome", prefisso + "%", "rf_vino_id_cantina", String.valueOf(cantinaB))));
		// Three results: Barolo, Dolcetto and the "cantina B riserva" helper wine, whose name also
		// starts with the prefix. Barolo is expected first, and its view shows 'N' as "No".
		assertEquals(3, r.getElementi().size());
		VinoSpumanteRisultatoQueryView barolo = (VinoSpumanteRisultatoQueryView) r.getElemento(0);
		assertEquals(vino.getId(), barolo.getId());
		assertEquals(prefisso + " cantina B", barolo.getCantina());
		assertEquals("VinoSpumanteTest rosso", barolo.getTipologia());
		assertEquals("No", barolo.getRapportoQP());
		// Barolo still has a 2023 row, but its latest year is 2024, so the 2023 filter finds only
		// Dolcetto; the helper wines' years stop at 2009.
		r = tb.ricerca(new VinoSpumanteQuery(form("rf_nome", prefisso + "%", "rf_anno_valutazione", "2023")));
		assertEquals(1, r.getElementi().size());
		assertEquals(altro.getId(), r.getId(0));
		// The vintage filter "19" is expected to match Barolo's 2019.
		r = tb.ricerca(new VinoSpumanteQuery(form("rf_nome", prefisso + "%", "rf_anno_valutazione", "2024", "rf_vino_anno", "19")));
		assertEquals(1, r.getElementi().size());
		assertEquals(vino.getId(), r.getId(0));

		// Ricerca per regione della denominazione, senza nazione.
		int[] regioni = new int[2];
		int[] vini = { vino.getId(), altro.getId() };
		// Each wine gets its own denomination (fl_tipo 'V') in a new region of its own, set by a
		// direct update; the id that esegui returns serves as the region id.
		for (int i = 0; i < 2; i++) {
			regioni[i] = esegui("INSERT INTO regione (nome) VALUES (?)", prefisso + " regione " + i);
			int denominazione = entita("DenominazioneProdotto", prefisso + " DOC " + i, 2024);
			esegui("INSERT INTO denominazione_prodotto (id_denominazione_prodotto, fl_tipo, id_regione) VALUES (?, 'V', ?)", denominazione, regioni[i]);
			esegui("UPDATE vino_spumante SET id_denominazione = ? WHERE id_vino_spumante = ?", denominazione, vini[i]);
		}
		// Filtering on the second region, with no nation given, finds only Dolcetto.
		r = tb.ricerca(new VinoSpumanteQuery(form("rf_nome", prefisso + "%", "rf_vini_altricriteri_den_vino_regione", String.valueOf(regioni[1]))));
		assertEquals(1, r.getElementi().size());
		assertEquals(altro.getId(), r.getId(0));
	}

	/** VIN-1: 20 righe per pagina, con il totale dei trovati. */
	@Test
	void ricercaPaginata() throws Exception {
		String prefisso = "VinoSpumanteTest" + System.nanoTime();
		// 21 wines, one more than a page holds: page one has 20 with a total of 21, and page 2 has
		// the remaining 1.
		for (int i = 0; i < 21; i++)
			vino(prefisso + " pagina " + i, null, null);
		RisultatoQuery r = tb.ricerca(new VinoSpumanteQuery(form("rf_nome", prefisso + "%")));
		assertEquals(21, r.getNumeroElementiTrovati());
		assertEquals(20, r.getElementi().size());
		assertEquals(1, tb.ricerca(new VinoSpumanteQuery(form("rf_nome", prefisso + "%", "rf_pagina", "2"))).getElementi().size());
	}

	/** VIN-3, VIN-4: la copia perde valutazione, prezzo mancante e relazioni; l'annullamento ricalcola la stella. */
	@Test
	void duplicaEAnnulla() throws Exception {
		String prefisso = "VinoSpumanteTest" + System.nanoTime();
		int cantina = cantinaConNoveTreBicchieri(prefisso + " cantina");
		// The Moscato in the same winery has no valuation, so the count stays at nine; it is used
		// as the related wine.
		int relazionato = vino(prefisso + " Moscato", cantina, null);
		// Nebbiolo has price 30 with senza_prezzo 'S', a link to the Moscato and the tenth
		// three-glass vintage (2022); the empty alcohol strength must be saved as null.
		VinoSpumante vino = salva(new VinoSpumante(), prefisso + " Nebbiolo", "f_vino_id_cantina", String.valueOf(cantina),
				"f_vino_prezzo", "30", "f_vino_senza_prezzo", "S", "f_relazione_associata_1", String.valueOf(relazionato),
				"f_anno_valutazione", "2022", "f_vino_n_bicchieri", "3", "f_vino_rapporto_qp", "S", "f_vino_gradazione_alcolica", "");
		// The relation is stored with the saved wine as id_entita_1.
		assertEquals(1, conta("SELECT COUNT(*) FROM entita_relazionata WHERE id_entita_1 = ?", vino.getId()));
		assertNull(tb.getVinoSpumante(vino.getId()).getGradazioneAlcolica());
		assertEquals(1, stella(cantina));

		VinoSpumante copia = tb.duplica(vino.getId(), utente());
		assertNotEquals(vino.getId(), copia.getId());
		assertEquals(prefisso + " Nebbiolo (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		// The copy keeps the price 30 but fl_senza_prezzo goes back to 'N', and it has no rc_
		// year, no alcohol strength, no valuation and no relation, while the original keeps its
		// one relation.
		assertEquals(30.0, valore("SELECT prezzo FROM vino_spumante WHERE id_vino_spumante = ?", copia.getId()));
		assertEquals("N", valore("SELECT fl_senza_prezzo FROM vino_spumante WHERE id_vino_spumante = ?", copia.getId()));
		assertNull(valore("SELECT rc_anno_valutazione FROM vino_spumante WHERE id_vino_spumante = ?", copia.getId()));
		assertNull(valore("SELECT gradazione_alcolica FROM vino_spumante WHERE id_vino_spumante = ?", copia.getId()));
		assertEquals(0, conta("SELECT COUNT(*) FROM valutazione_vino_spumante WHERE id_vino_spumante = ?", copia.getId()));
		assertEquals(0, conta("SELECT COUNT(*) FROM entita_relazionata WHERE id_entita_1 = ? OR id_entita_2 = ?", copia.getId(), copia.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM entita_relazionata WHERE id_entita_1 = ?", vino.getId()));

		// After cancellation fl_annullata is 'S' and the cancelled wine's 2022 vintage no longer
		// counts, so the winery drops back to nine and loses the star.
		tb.annulla(vino.getId(), utente());
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", vino.getId()));
		assertNull(stella(cantina));

		assertThrows(CFCException.class, () -> tb.duplica(-1, utente()));
	}

	/** VIN-5: la fascia di prezzo di ogni vino dall'elenco 44 ("da - a"); senza prezzo o fuori fascia viene tolta. */
	@Test
	void aggiornaFascePrezzo() throws Exception {
		String prefisso = "VinoSpumanteTest" + System.nanoTime();
		// With these bounds, 90010 falls in the low band (upper bound included), 90015 in the high
		// one, and 95000 above both.
		int fasciaBassa = fascia("90000 - 90010");
		int fasciaAlta = fascia("90010.5 - 90020");
		int inFasciaBassa = vino(prefisso + " uno", null, 90010.0);
		int inFasciaAlta = vino(prefisso + " due", null, 90015.0);
		int fuoriFascia = vino(prefisso + " tre", null, 95000.0);
		int aZero = vino(prefisso + " quattro", null, 0.0);
		int senzaPrezzo = vino(prefisso + " cinque", null, null);
		// Three wines start with the low band already set, so the refresh has to clear a wrong
		// band when the price is out of range, zero or missing, not just leave it unset.
		esegui("UPDATE vino_spumante SET id_fascia_prezzo = ? WHERE id_vino_spumante IN (?, ?, ?)", fasciaBassa, fuoriFascia, aZero, senzaPrezzo);

		tb.aggiornaViniFascePrezzo();

		String sql = "SELECT id_fascia_prezzo FROM vino_spumante WHERE id_vino_spumante = ?";
		assertEquals(fasciaBassa, valore(sql, inFasciaBassa));
		assertEquals(fasciaAlta, valore(sql, inFasciaAlta));
		assertNull(valore(sql, fuoriFascia));
		assertNull(valore(sql, aZero));
		assertNull(valore(sql, senzaPrezzo));
	}

	/** Una fascia dell'elenco 44, salvata come fa la gestione degli elenchi (che ne svuota la cache). */
	private int fascia(String descrizione) throws Exception {
		// salva gives the element its id, which is returned so it can be compared with
		// id_fascia_prezzo.
		Elenco elenco = new Elenco();
		elenco.setId(44);
		ElementoElenco ee = new ElementoElenco();
		ee.setElenco(elenco);
		ee.setDescrizione(descrizione);
		// The element carries the editorial user as its log user.
		ee.setUtentePerLog(utente());
		new ElementoElencoTransitionBusiness().salva(ee);
		return ee.getId();
	}
}
