/*
 * Tests the food-producer entity through AziendaGastronomicaTransitionBusiness, using the same
 * round-based form helpers as the other entity tests. Insert and update are compared field by
 * field with what getAziendaGastronomica reads back. A copy is then made, found by a name search
 * and cancelled. The reference data and the chain come from dati, which must run before modulo is
 * used.
 */
package it.calvirio.grh.entita;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.builder.entita.AziendaGastronomicaBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.AziendaGastronomica;
import it.calvirio.grh.business.entita.view.query.AziendaGastronomicaRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AziendaGastronomicaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.AziendaGastronomicaTransitionBusiness;

class AziendaGastronomicaTest extends ProvaEntita {

	private static final String[] TESTI = { "f_ufficio_marketing", "f_prefisso_tel_marketing", "f_numero_tel_marketing", "f_email_marketing",
			"f_zone_distribuzione", "f_desc_mercato_nazionale", "f_desc_mercato_estero" };
	private static final String[] INTERI = { "f_n_dipendenti" };
	private static final String[] DECIMALI = { "f_quantita_prodotto", "f_fatturato_euro" };
	private static final String[] FLAG = { "f_produzione_biologica", "f_laboratorio_proprieta", "f_vendita_diretta", "f_vendita_a_privati",
			"f_vendita_a_negozi", "f_vendita_online", "f_presente_indirizzo_web", "f_grande_distribuzione", "f_mercato_nazionale", "f_mercato_estero" };
	private static final String[] VOCI = { "f_tipo_ragione_sociale", "f_tipo_attivita_gastronomica", "f_tipo_lavorazione", "f_tipo_distribuzione",
			"f_modalita_online" };

	private static Riferimenti rif;
	private static int catena;

	@BeforeAll
	static void dati() throws Exception {
		rif = riferimenti("AziendaGastronomicaTest");
		// A single chain with tipo 'G', shared by both tests.
		catena = entita("Catena", "AziendaGastronomicaTest Catena", null);
		esegui("INSERT INTO catena (id_catena, tipo) VALUES (?, 'G')", catena);
	}

	/**
	 * Round 0 builds a new company (id 0) and round 1 updates the given id. The opening date
	 * depends on the round, "10/03/1999" then "11/03/1999", so the update changes it.
	 */
	private static AziendaGastronomica modulo(int giro, int id) throws Exception {
		MockHttpServletRequest r = modulo(rif, giro, id, "AziendaGastronomicaTest Salva " + giro, true);
		compila(r, giro, TESTI, INTERI, DECIMALI, FLAG, VOCI, rif.elementi);
		r.addParameter("f_data_apertura_attivita", "1" + giro + "/03/1999");
		// The chain is sent only in round 0. The chain is checked after the insert but not after
		// the update.
		if (giro == 0)
			r.addParameter("f_catena", String.valueOf(catena));
		AziendaGastronomica a = new AziendaGastronomica();
		new AziendaGastronomicaBuilder().build(a, r);
		return a;
	}

	@Test
	void salvaInserisceEModificaTuttiIDati() throws Exception {
		AziendaGastronomicaTransitionBusiness tb = new AziendaGastronomicaTransitionBusiness();
		AziendaGastronomica nuova = modulo(0, 0);
		// The return value of salva is not kept; the id is later read from the object passed in.
		tb.salva(nuova, new EntitaSalvaParametri());
		verifica(nuova, tb.getAziendaGastronomica(nuova.getId()));
		assertEquals(catena, tb.getAziendaGastronomica(nuova.getId()).getCatena().getId());

		AziendaGastronomica modificata = modulo(1, nuova.getId());
		tb.salva(modificata, new EntitaSalvaParametri());
		verifica(modificata, tb.getAziendaGastronomica(nuova.getId()));
	}

	@Test
	void ricercaDuplicaEAnnulla() throws Exception {
		AziendaGastronomicaTransitionBusiness tb = new AziendaGastronomicaTransitionBusiness();
		UtenteRef utente = utente("AziendaGastronomicaTest Ricerca", null, 'A', null, null);
		AziendaGastronomica originale = modulo(0, 0);
		// A name distinct from the save test's, so the search prefix matches only this original
		// and its copy.
		originale.setNome("AziendaGastronomicaTest Cerca");
		tb.salva(originale, new EntitaSalvaParametri());

		AziendaGastronomica copia = tb.duplica(originale.getId(), rif.redattore);
		AziendaGastronomica letta = tb.getAziendaGastronomica(copia.getId());
		assertEquals("AziendaGastronomicaTest Cerca (duplicato)", letta.getNome());
		assertFalse(letta.getCategorie().hasNext());
		// The copy keeps the turnover amount while its categories are left empty.
		assertEquals(originale.getImportoFatturato(), letta.getImportoFatturato());

		RisultatoQuery r = tb.ricerca(new AziendaGastronomicaQuery(conUtente(richiesta("rf_nome", "AziendaGastronomicaTest Cerca%"), utente), null));
		assertEquals(2, r.getNumeroElementiTrovati());
		// Of the two matches, the original comes first, ahead of its " (duplicato)" copy.
		assertEquals(originale.getId(), ((AziendaGastronomicaRisultatoQueryView) r.getElemento(0)).getId());

		tb.annulla(copia.getId(), rif.redattore);
		// After cancelling the copy, the same search counts only the original.
		r = tb.ricerca(new AziendaGastronomicaQuery(conUtente(richiesta("rf_nome", "AziendaGastronomicaTest Cerca%"), utente), null));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", copia.getId()));
	}
}
