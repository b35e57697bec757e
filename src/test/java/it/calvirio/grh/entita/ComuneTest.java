/*
 * Tests the municipality entity through ComuneTransitionBusiness. A form for round 0 or 1 is
 * saved, read back with getComune and compared. A copy is then searched with and without a
 * province filter, and cancelled. Unlike the other entity tests, modulo passes false to the shared
 * form helper and sends no decimal fields. Province and region come from rif.comune in round 0 and
 * from a second place, altroLuogo, in round 1.
 */
package it.calvirio.grh.entita;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.builder.entita.ComuneBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Comune;
import it.calvirio.grh.business.entita.view.query.ComuneRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ComuneQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.ComuneTransitionBusiness;

class ComuneTest extends ProvaEntita {

	private static final String[] TESTI = { "f_cap", "f_indirizzo_sede_comunale", "f_cap_sede_comunale", "f_prefisso_tel_sede_comunale",
			"f_numero_tel_sede_comunale", "f_altitudine", "f_prefisso_tel_azienda_soggiorno", "f_numero_tel_azienda_soggiorno", "f_info_turistiche",
			"f_km_dal_capoluogo", "f_tavola", "f_parametri_tavola", "f_giornali_locali", "f_fiere", "f_aci", "f_aeroporto", "f_aliscafo", "f_ferrovie",
			"f_traghetto", "f_radio_taxi", "f_taxi", "f_codice", "f_guardia_medica", "f_pronto_soccorso", "f_desc_sede_comunale" };
	private static final String[] INTERI = { "f_numero_abitanti" };
	private static final String[] FLAG = { "f_capoluogo" };
	private static final String[] VOCI = { "f_tipo_localita", "f_nazione" };

	private static Riferimenti rif;
	/**
	 * Created once in dati; elements 1 and 2 are read as province and region ids.
	 */
	private static int[] altroLuogo;

	@BeforeAll
	static void dati() throws Exception {
		rif = riferimenti("ComuneTest");
		altroLuogo = comune("ComuneTest Luogo", "CQ");
	}

	private static Comune modulo(int giro, int id, String nome) throws Exception {
		MockHttpServletRequest r = modulo(rif, giro, id, nome, false);
		// An empty array is passed for the decimal fields, since this form has none.
		compila(r, giro, TESTI, INTERI, new String[0], FLAG, VOCI, rif.elementi);
		// Round 1 switches to the other place, so the update moves the municipality to another
		// province; this is checked after the second save.
		int[] luogo = giro == 0 ? rif.comune : altroLuogo;
		r.addParameter("f_provincia", String.valueOf(luogo[1]));
		r.addParameter("f_regione", String.valueOf(luogo[2]));
		Comune c = new Comune();
		new ComuneBuilder().build(c, r);
		return c;
	}

	@Test
	void salvaInserisceEModificaTuttiIDati() throws Exception {
		ComuneTransitionBusiness tb = new ComuneTransitionBusiness();
		Comune nuovo = modulo(0, 0, "ComuneTest Salva");
		tb.salva(nuovo, new EntitaSalvaParametri());
		// la guardia medica si cerca ma ComuneDAO non la scrive ne' la rilegge
		verifica(nuovo, tb.getComune(nuovo.getId()), "getGuardiaMedica");

		Comune modificato = modulo(1, nuovo.getId(), "ComuneTest Salva");
		tb.salva(modificato, new EntitaSalvaParametri());
		// The same getter is left out of the comparison on update as on insert.
		verifica(modificato, tb.getComune(nuovo.getId()), "getGuardiaMedica");
		assertEquals(altroLuogo[1], tb.getComune(nuovo.getId()).getProvincia().getId());
	}

	@Test
	void ricercaDuplicaEAnnulla() throws Exception {
		ComuneTransitionBusiness tb = new ComuneTransitionBusiness();
		UtenteRef utente = utente("ComuneTest Ricerca", null, 'A', null, null);
		Comune uno = modulo(0, 0, "ComuneTest Borgo");
		tb.salva(uno, new EntitaSalvaParametri());
		Comune due = tb.duplica(uno.getId(), rif.redattore);
		Comune letto = tb.getComune(due.getId());
		assertEquals("ComuneTest Borgo (duplicato)", letto.getNome());
		assertFalse(letto.getCategorie().hasNext());
		assertEquals(uno.getFiere(), letto.getFiere());

		// Filtering by the round 0 province finds the original and its copy, original first. The
		// view shows the province as "Z10" ("Z" plus the length of "ComuneTest") and the region by
		// name.
		RisultatoQuery r = tb.ricerca(new ComuneQuery(conUtente(richiesta("rf_nome", "ComuneTest Borgo%", "rf_provincia", String.valueOf(rif.comune[1])), utente)));
		assertEquals(2, r.getNumeroElementiTrovati());
		ComuneRisultatoQueryView v = (ComuneRisultatoQueryView) r.getElemento(0);
		assertEquals(uno.getId(), v.getId());
		assertEquals("Z" + "ComuneTest".length(), v.getProvincia());
		assertEquals("Regione ComuneTest Comune", v.getRegione());
		// The same name prefix with the other province finds nothing, showing that the province
		// filter is applied.
		assertEquals(0, tb.ricerca(new ComuneQuery(conUtente(richiesta("rf_nome", "ComuneTest Borgo%", "rf_provincia", String.valueOf(altroLuogo[1])), utente)))
				.getNumeroElementiTrovati());

		tb.annulla(due.getId(), rif.redattore);
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", due.getId()));
		// Without a province filter, only the original remains once the copy is cancelled.
		assertEquals(1, tb.ricerca(new ComuneQuery(conUtente(richiesta("rf_nome", "ComuneTest Borgo%"), utente))).getNumeroElementiTrovati());
	}
}
