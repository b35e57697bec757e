/*
 * Exercises the distillery transition business against the database. dati creates a shared editor,
 * two comuni, two visiting-hours items and a child category. modulo builds a Distilleria from
 * name/value pairs through DistilleriaBuilder, and campi flattens its own fields, reducing
 * visiting hours to an id, for comparison in one list. One test saves every field and then updates
 * with a few. The other covers search, which excludes other entity types, ordering, region
 * filtering, duplication, autocomplete, cancellation and the rejection of a non-distillery id.
 */
package it.calvirio.grh.entita.anagrafica;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cfc.common.CFCException;
import it.calvirio.grh.builder.entita.DistilleriaBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Distilleria;
import it.calvirio.grh.business.entita.view.DistilleriaPerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.DistilleriaRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.DistilleriaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.DistilleriaTransitionBusiness;

class DistilleriaTest extends ProvaAnagrafica {

	private static UtenteRef redattore;
	private static int[] comune, altroComune;
	/**
	 * Two list-item ids, so the update can switch the visiting hours from the first to the second.
	 */
	private static int[] orari = new int[2];
	private static int categoria;

	@BeforeAll
	static void dati() throws Exception {
		redattore = utente("DistilleriaTest Redattore", null, 'A', null, null);
		comune = comune("DistilleriaTest Comune", "DC");
		altroComune = comune("DistilleriaTest Altro", "DD");
		for (int i = 0; i < orari.length; i++)
			orari[i] = elemento(2, "DistilleriaTest orario " + i);
		int padre = esegui("INSERT INTO categoria (nome, codice) VALUES ('DistilleriaTest padre', 'P')");
		categoria = esegui("INSERT INTO categoria (nome, codice, id_padre) VALUES ('DistilleriaTest figlia', 'F', ?)", padre);
	}

	/**
	 * Id 0 means a new distillery; the address is "Via " plus the name, and coppie holds extra
	 * field names and values in alternating order.
	 */
	private static Distilleria modulo(int id, String nome, int[] comune, String... coppie) throws Exception {
		Distilleria d = new Distilleria();
		new DistilleriaBuilder().build(d, modulo(redattore, id, nome, comune[0], "Via " + nome, coppie));
		return d;
	}

	/** I campi propri della distilleria, l'orario di visita per id. */
	private static List<Object> campi(Distilleria d) {
		// Visiting hours are compared by id, and a missing value becomes null.
		return Arrays.asList(d.getImportatore(), d.getValutazione(), d.getProduzioneAnnua(), d.getVenditaDiretta(), d.getVenditaOnline(),
				d.getVisitatori(), d.getOrariVisita() == null ? null : d.getOrariVisita().getId(), d.getDescrizioneVisita());
	}

	private static String[] tuttiICampi() {
		// Alternating field names and values. "S" and "N" read back as true and false, "3" and
		// "25000" as integers, and the last pair links the child category.
		return new String[] { "f_distilleria_importatore", "Importa Srl", "f_distilleria_valutazione", "3", "f_distilleria_produzione_annua", "25000",
				"f_distilleria_vendita_diretta", "S", "f_distilleria_vendita_online", "N", "f_distilleria_visitatori", "S",
				"f_distilleria_orari_visita", "" + orari[0], "f_distilleria_desc_visita", "Alambicchi a vista", "f_cm_nodo_1", "" + categoria };
	}

	@Test
	void salvaInserisceEModificaIDatiDellaDistilleria() throws Exception {
		DistilleriaTransitionBusiness tb = new DistilleriaTransitionBusiness();
		Distilleria nuova = modulo(0, "DistilleriaTest Salva", comune, tuttiICampi());
		// salva sets the new id on the object passed in, which is why nuova is checked directly
		// afterwards.
		tb.salva(nuova, new EntitaSalvaParametri());
		assertTrue(nuova.getId() > 0);
		Distilleria letta = tb.getDistilleria(nuova.getId());
		assertEquals(Arrays.asList("Importa Srl", 3, 25000, true, false, true, orari[0], "Alambicchi a vista"), campi(letta));
		assertEquals("Distilleria", letta.getTipoEntita());

		// The update sends only four fields and the others come back null. "N" reads back as false
		// while "0" reads back as null, and the visiting hours move to orari[1].
		tb.salva(modulo(nuova.getId(), "DistilleriaTest Salva bis", altroComune, "f_distilleria_valutazione", "1", "f_distilleria_vendita_diretta", "N",
				"f_distilleria_vendita_online", "0", "f_distilleria_orari_visita", "" + orari[1]), new EntitaSalvaParametri());
		letta = tb.getDistilleria(nuova.getId());
		assertEquals(Arrays.asList(null, 1, null, false, null, null, orari[1], null), campi(letta));
		assertEquals("DistilleriaTest Salva bis", letta.getNome());
		assertEquals(altroComune[0], letta.getComune().getId());
		// The single update writes exactly one 'M' log entry for this id.
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'M'", nuova.getId()));
	}

	@Test
	void ricercaDuplicaSceltaEAnnulla() throws Exception {
		DistilleriaTransitionBusiness tb = new DistilleriaTransitionBusiness();
		UtenteRef utente = utente("DistilleriaTest Ricerca", null, 'A', null, null);
		Distilleria a = modulo(0, "DistilleriaTest Alambicco A", altroComune, tuttiICampi());
		tb.salva(a, new EntitaSalvaParametri());
		Distilleria b = modulo(0, "DistilleriaTest Alambicco B", comune);
		tb.salva(b, new EntitaSalvaParametri());
		// Un'entita' con anagrafica di altro tipo con lo stesso nome: la ricerca la esclude per tipo.
		int altroTipo = entita("AzOlearia", "DistilleriaTest Alambicco C", null);
		esegui("INSERT INTO entita_con_anagrafica (id_entita, fl_geo_abilita) VALUES (?, 'N')", altroTipo);

		RisultatoQuery r = tb.ricerca(new DistilleriaQuery(conUtente(richiesta("rf_nome", "DistilleriaTest Alambicco%"), utente), null));
		// Only a and b count, so the entity of the other type with the same prefix is filtered
		// out.
		assertEquals(2, r.getNumeroElementiTrovati());
		DistilleriaRisultatoQueryView primo = (DistilleriaRisultatoQueryView) r.getElemento(0);
		assertEquals(Arrays.asList(a.getId(), "Via DistilleriaTest Alambicco A", "DistilleriaTest Altro", "DD", "06", "31000",
				"DistilleriaTest.Alambicco.A@prova.it"), Arrays.asList(primo.getId(), primo.getIndirizzo(), primo.getComune(), primo.getProvincia(),
						primo.getPrefissoTel1(), primo.getNumeroTel1(), primo.getEmail()));
		// "Via DistilleriaTest Alambicco B" sorts after the same address ending in A, so a
		// descending sort by address puts b first.
		r = tb.ricerca(new DistilleriaQuery(conUtente(richiesta("rf_nome", "DistilleriaTest Alambicco%", "rf_order", "INDIRIZZO DESC"), utente), null));
		assertEquals(Arrays.asList(b.getId(), a.getId()), ids(r));
		// The third element returned by comune is sent as the region criterion, and only b lies in
		// that comune.
		r = tb.ricerca(new DistilleriaQuery(conUtente(richiesta("rf_nome", "DistilleriaTest Alambicco%", "rf_distillerie_altricriteri_regione", "" + comune[2]), utente), null));
		assertEquals(Arrays.asList(b.getId()), ids(r));

		Distilleria copia = tb.duplica(a.getId(), redattore);
		Distilleria letta = tb.getDistilleria(copia.getId());
		assertEquals("DistilleriaTest Alambicco A (duplicato)", letta.getNome());
		// The duplicate copies every own field but drops the categories.
		assertEquals(campi(tb.getDistilleria(a.getId())), campi(letta));
		assertFalse(letta.getCategorie().hasNext());

		// The lowercase term matches mixed-case names; the order follows the names, so the copy
		// sits between a and b.
		Vector<DistilleriaPerAutocompleteView> scelte = tb.getDistilleriePerAutocomplete("distilleriatest alambicco");
		assertEquals(Arrays.asList(a.getId(), copia.getId(), b.getId()),
				Arrays.asList(scelte.get(0).getIdDistilleria(), scelte.get(1).getIdDistilleria(), scelte.get(2).getIdDistilleria()));
		assertEquals("DistilleriaTest Alambicco B", tb.getDistilleriaPerAutocomplete(b.getId()).getNome());

		// After cancelling, the copy is flagged "S", logged once as 'C', and missing from both
		// autocomplete and search.
		tb.annulla(copia.getId(), redattore);
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'C'", copia.getId()));
		assertEquals(2, tb.getDistilleriePerAutocomplete("DistilleriaTest Alambicco").size());
		assertEquals(2, tb.ricerca(new DistilleriaQuery(conUtente(richiesta("rf_nome", "DistilleriaTest Alambicco%"), utente), null)).getNumeroElementiTrovati());

		// Duplicating or cancelling the other-type entity throws, and no copy or flag change
		// follows.
		assertThrows(CFCException.class, () -> tb.duplica(altroTipo, redattore));
		assertThrows(CFCException.class, () -> tb.annulla(altroTipo, redattore));
		assertEquals(1, conta("SELECT COUNT(*) FROM entita WHERE nome LIKE 'DistilleriaTest Alambicco C%'"));
		assertEquals("N", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", altroTipo));
	}
}
