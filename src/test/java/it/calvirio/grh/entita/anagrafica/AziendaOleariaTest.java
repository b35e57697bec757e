/*
 * Exercises the olive-oil firm transition business against the database. dati creates a shared
 * editor, two comuni, three list items, five variety entities and a child category under a parent.
 * The modulo helper builds an AziendaOlearia from name/value pairs through AziendaOleariaBuilder.
 * campi flattens the firm's own fields into one list, reducing each reference to its id, so a
 * whole record is compared with a single assertEquals. The first test saves every field and then
 * updates with only a few. The second covers search filters and ordering, search logging,
 * duplication, autocomplete, cancellation and the rejection of ids that are not olive-oil firms.
 */
package it.calvirio.grh.entita.anagrafica;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cfc.common.CFCException;
import it.calvirio.grh.builder.entita.AziendaOleariaBuilder;
import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.AziendaOlearia;
import it.calvirio.grh.business.entita.view.AziendaOleariaPerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.AziendaOleariaRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AziendaOleariaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.AziendaOleariaTransitionBusiness;

class AziendaOleariaTest extends ProvaAnagrafica {

	private static UtenteRef redattore;
	private static int[] comune, altroComune;
	/**
	 * Ids of list items used for cultivation, harvest and extraction, in that order.
	 */
	private static int[] voci = new int[3];
	/**
	 * Variety entity ids; they fill the five table-olive cultivar slots and also serve as ids of
	 * the wrong type.
	 */
	private static int[] cultivar = new int[5];
	private static int categoria;

	@BeforeAll
	static void dati() throws Exception {
		redattore = utente("AziendaOleariaTest Redattore", null, 'A', null, null);
		comune = comune("AziendaOleariaTest Comune", "AO");
		altroComune = comune("AziendaOleariaTest Altro", "AP");
		for (int i = 0; i < voci.length; i++)
			voci[i] = elemento(2, "AziendaOleariaTest voce " + i);
		for (int i = 0; i < cultivar.length; i++)
			cultivar[i] = entita("Varieta", "AziendaOleariaTest Cultivar " + i, null);
		// The child category is the one sent as f_cm_nodo_1; the parent only exists to give it a
		// parent.
		int padre = esegui("INSERT INTO categoria (nome, codice) VALUES ('AziendaOleariaTest padre', 'P')");
		categoria = esegui("INSERT INTO categoria (nome, codice, id_padre) VALUES ('AziendaOleariaTest figlia', 'F', ?)", padre);
	}

	/**
	 * Id 0 means a new firm; the address is always "Via " followed by the name, and coppie holds
	 * extra field names and values in alternating order.
	 */
	private static AziendaOlearia modulo(int id, String nome, int[] comune, String... coppie) throws Exception {
		AziendaOlearia a = new AziendaOlearia();
		new AziendaOleariaBuilder().build(a, modulo(redattore, id, nome, comune[0], "Via " + nome, coppie));
		return a;
	}

	/**
	 * Returns null for a missing reference, so absent links compare as null in the list.
	 */
	private static Integer id(GamberoRossoBusiness b) {
		return b == null ? null : b.getId();
	}

	/** I campi propri dell'azienda olearia, i riferimenti per id. */
	private static List<Object> campi(AziendaOlearia a) {
		// The order here must match the expected lists in the save test: 20 entries, with
		// references as ids.
		return Arrays.asList(a.getUlivetoProprio(), a.getQuintaliOlioProdotti(), id(a.getColtivazione()), id(a.getRaccolta()), id(a.getEstrazione()),
				a.getFrantoio(), a.getPuntoVendita(), a.getOliveMensaPresenti(), id(a.getOliveMensaCultivar1()), id(a.getOliveMensaCultivar2()),
				id(a.getOliveMensaCultivar3()), id(a.getOliveMensaCultivar4()), id(a.getOliveMensaCultivar5()), a.getOspitalita(), a.getRistorazione(),
				a.getAltriProdotti(), a.getEttariUliveto(), a.getTempoMolitura(), a.getConservazioneInox(), a.getSaturazioneGasInerti());
	}

	/**
	 * Alternating field names and values. The "S" and "N" flags read back as true and false, "120"
	 * and "6" as integers, "12.5" as a decimal, and the last pair links the child category.
	 */
	private static String[] tuttiICampi() {
		return new String[] { "f_az_olearia_uliveto_proprio", "S", "f_az_olearia_q_olio_prod", "120", "f_az_olearia_coltivazione", "" + voci[0],
				"f_az_olearia_raccolta", "" + voci[1], "f_az_olearia_estrazione", "" + voci[2], "f_az_olearia_frantoio", "N",
				"f_az_olearia_punto_vendita", "S", "f_olive_mensa_presenti", "S", "f_olive_mensa_cultivar_1", "" + cultivar[0],
				"f_olive_mensa_cultivar_2", "" + cultivar[1], "f_olive_mensa_cultivar_3", "" + cultivar[2], "f_olive_mensa_cultivar_4", "" + cultivar[3],
				"f_olive_mensa_cultivar_5", "" + cultivar[4], "f_az_olearia_ospitalita", "N", "f_az_olearia_ristorazione", "S",
				"f_az_olearia_altri_prodotti", "Miele", "f_az_olearia_ettari_uliveto", "12.5", "f_az_olearia_tempo_molitura", "6",
				"f_az_olearia_conservazione_inox", "S", "f_az_olearia_saturazione_gas_inerti", "N", "f_cm_nodo_1", "" + categoria };
	}

	@Test
	void salvaInserisceEModificaIDatiDellAziendaOlearia() throws Exception {
		AziendaOleariaTransitionBusiness tb = new AziendaOleariaTransitionBusiness();
		AziendaOlearia nuova = tb.salva(modulo(0, "AziendaOleariaTest Salva", comune, tuttiICampi()), new EntitaSalvaParametri());
		assertTrue(nuova.getId() > 0);
		AziendaOlearia letta = tb.getAziendaOlearia(nuova.getId());
		// The saved record is read fresh from the database, so this compares what was stored
		// rather than the object in memory.
		assertEquals(Arrays.asList(true, 120, voci[0], voci[1], voci[2], false, true, true, cultivar[0], cultivar[1], cultivar[2], cultivar[3],
				cultivar[4], false, true, "Miele", 12.5, 6, true, false), campi(letta));
		assertEquals("AzOlearia", letta.getTipoEntita());
		assertEquals(comune[0], letta.getComune().getId());

		// The update sends only six fields. Every other field comes back null, so saving replaces
		// the record rather than merging it. "0" for the table-olive flag also reads back as null,
		// and "3" for the hectares reads back as 3.0.
		tb.salva(modulo(nuova.getId(), "AziendaOleariaTest Salva bis", altroComune, "f_az_olearia_uliveto_proprio", "N", "f_az_olearia_coltivazione",
				"" + voci[2], "f_az_olearia_frantoio", "S", "f_olive_mensa_presenti", "0", "f_olive_mensa_cultivar_2", "" + cultivar[4],
				"f_az_olearia_ettari_uliveto", "3"), new EntitaSalvaParametri());
		letta = tb.getAziendaOlearia(nuova.getId());
		assertEquals(Arrays.asList(false, null, voci[2], null, null, true, null, null, null, cultivar[4], null, null, null, null, null, null, 3.0, null,
				null, null), campi(letta));
		assertEquals("AziendaOleariaTest Salva bis", letta.getNome());
		assertEquals(altroComune[0], letta.getComune().getId());
		// The update keeps a single row and writes one 'M' entry to grh_log.
		assertEquals(1, conta("SELECT COUNT(*) FROM azienda_olearia WHERE id_azienda_olearia = ?", nuova.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'M'", nuova.getId()));
	}

	@Test
	void ricercaDuplicaSceltaEAnnulla() throws Exception {
		AziendaOleariaTransitionBusiness tb = new AziendaOleariaTransitionBusiness();
		UtenteRef utente = utente("AziendaOleariaTest Ricerca", null, 'A', null, null);
		// Firm a, in the other comune, has every field; firm b, in the main comune, has only the
		// base data.
		AziendaOlearia a = tb.salva(modulo(0, "AziendaOleariaTest Uliveto A", altroComune, tuttiICampi()), new EntitaSalvaParametri());
		AziendaOlearia b = tb.salva(modulo(0, "AziendaOleariaTest Uliveto B", comune), new EntitaSalvaParametri());

		// A nazione criterion of "0" still returns both firms.
		RisultatoQuery r = tb.ricerca(new AziendaOleariaQuery(conUtente(richiesta("rf_nome", "AziendaOleariaTest Uliveto%", "rf_az_olearia_altricriteri_nazione", "0"), utente), null));
		assertEquals(2, r.getNumeroElementiTrovati());
		AziendaOleariaRisultatoQueryView primo = (AziendaOleariaRisultatoQueryView) r.getElemento(0);
		// The phone values and e-mail come from the shared modulo helper; the e-mail follows the
		// name with its spaces turned into dots.
		assertEquals(Arrays.asList(a.getId(), "Via AziendaOleariaTest Uliveto A", "AziendaOleariaTest Altro", "AP", "06", "32000",
				"AziendaOleariaTest.Uliveto.A@prova.it"), Arrays.asList(primo.getId(), primo.getIndirizzo(), primo.getComune(), primo.getProvincia(),
						primo.getPrefissoTel1(), primo.getNumeroTel1(), primo.getEmail()));
		// "AziendaOleariaTest Comune" sorts after "AziendaOleariaTest Altro", so a descending sort
		// by comune puts b first.
		r = tb.ricerca(new AziendaOleariaQuery(conUtente(richiesta("rf_nome", "AziendaOleariaTest Uliveto%", "rf_order", "COMUNE DESC"), utente), null));
		assertEquals(Arrays.asList(b.getId(), a.getId()), ids(r));
		r = tb.ricerca(new AziendaOleariaQuery(conUtente(richiesta("rf_nome", "AziendaOleariaTest Uliveto%", "rf_az_olearia_altricriteri_provincia", "" + comune[1]), utente), null));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(Arrays.asList(b.getId()), ids(r));
		// Each of the three searches above is logged as an 'R' operation with object code 'AZA'.
		assertEquals(3, conta("SELECT COUNT(*) FROM grh_log WHERE id_utente = ? AND operazione = 'R' AND codice_oggetto = 'AZA'", utente.getId()));

		AziendaOlearia copia = tb.duplica(a.getId(), redattore);
		AziendaOlearia letta = tb.getAziendaOlearia(copia.getId());
		assertEquals("AziendaOleariaTest Uliveto A (duplicato)", letta.getNome());
		// The duplicate copies every own field of the original but not its categories; the
		// original keeps its own.
		assertEquals(campi(tb.getAziendaOlearia(a.getId())), campi(letta));
		assertFalse(letta.getCategorie().hasNext());
		assertTrue(tb.getAziendaOlearia(a.getId()).getCategorie().hasNext());

		// A lowercase term still matches the mixed-case names. The expected order a, its copy,
		// then b follows the names, since "A (duplicato)" sorts between "A" and "B".
		Vector<AziendaOleariaPerAutocompleteView> scelte = tb.getAziendeOleariePerAutocomplete("aziendaoleariatest uliveto");
		assertEquals(Arrays.asList(a.getId(), copia.getId(), b.getId()),
				Arrays.asList(scelte.get(0).getIdAziendaOlearia(), scelte.get(1).getIdAziendaOlearia(), scelte.get(2).getIdAziendaOlearia()));
		assertEquals("AziendaOleariaTest Uliveto B", tb.getAziendaOleariaPerAutocomplete(b.getId()).getNome());
		// A variety id is not an olive-oil firm, so no autocomplete entry is found.
		assertNull(tb.getAziendaOleariaPerAutocomplete(cultivar[0]));

		// Once cancelled, the copy drops out of both autocomplete and search, which leaves two.
		tb.annulla(copia.getId(), redattore);
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'C'", copia.getId()));
		assertEquals(2, tb.getAziendeOleariePerAutocomplete("AziendaOleariaTest Uliveto").size());
		assertEquals(2, tb.ricerca(new AziendaOleariaQuery(conUtente(richiesta("rf_nome", "AziendaOleariaTest Uliveto%"), utente), null)).getNumeroElementiTrovati());

		// Duplicating or cancelling an id of another type throws. The checks below show that no
		// copy was created and the flag stayed "N".
		assertThrows(CFCException.class, () -> tb.duplica(cultivar[0], redattore));
		assertThrows(CFCException.class, () -> tb.annulla(cultivar[0], redattore));
		assertEquals(1, conta("SELECT COUNT(*) FROM entita WHERE nome LIKE 'AziendaOleariaTest Cultivar 0%'"));
		assertEquals("N", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", cultivar[0]));
	}
}
