/*
 * Exercises the school business layer against the database. The @BeforeAll method creates one
 * editor, two municipalities and a child category. Each test then builds a Scuola from a mock save
 * form through modulo, saves it with ScuolaTransitionBusiness, and checks the result by reading it
 * back or by querying the entita and grh_log tables directly. The first test covers insert
 * followed by update. The second covers search, ordering, region filtering, duplication and
 * cancellation. Every name starts with the ScuolaTest prefix that the search patterns filter on.
 */
package it.calvirio.grh.entita.anagrafica;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import it.calvirio.grh.builder.entita.ScuolaBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Scuola;
import it.calvirio.grh.business.entita.view.query.ScuolaRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ScuolaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.ScuolaTransitionBusiness;

class ScuolaTest extends ProvaAnagrafica {

	private static UtenteRef redattore;
	/**
	 * Arrays returned by comune: element 0 is the id used by forms and assertions, while element 2
	 * of altroComune is sent as the region filter in the search test.
	 */
	private static int[] comune, altroComune;
	/**
	 * Child category whose id is sent as f_cm_nodo_1 to attach it to a school; the parent row
	 * exists only to give it an id_padre.
	 */
	private static int categoria;

	@BeforeAll
	static void dati() throws Exception {
		redattore = utente("ScuolaTest Redattore", null, 'A', null, null);
		comune = comune("ScuolaTest Comune", "KC");
		altroComune = comune("ScuolaTest Altro", "KD");
		// The value esegui returns is used as the new row's id, here becoming the child's
		// id_padre.
		int padre = esegui("INSERT INTO categoria (nome, codice) VALUES ('ScuolaTest padre', 'P')");
		categoria = esegui("INSERT INTO categoria (nome, codice, id_padre) VALUES ('ScuolaTest figlia', 'F', ?)", padre);
	}

	/**
	 * Fills a new Scuola through the real ScuolaBuilder, so parameter names must match what the
	 * builder reads; the address is always "Via " plus the name, which also fixes the phone number
	 * the shared helper derives from the address length.
	 */
	private static Scuola modulo(int id, String nome, int[] comune, String... coppie) throws Exception {
		Scuola s = new Scuola();
		new ScuolaBuilder().build(s, modulo(redattore, id, nome, comune[0], "Via " + nome, coppie));
		return s;
	}

	@Test
	void salvaInserisceEModificaLaScuolaSenzaTabellaPropria() throws Exception {
		ScuolaTransitionBusiness tb = new ScuolaTransitionBusiness();
		// Id 0 marks a new entity; the extra pairs add a company name and one category.
		Scuola nuova = modulo(0, "ScuolaTest Salva", comune, "f_ragione_sociale", "Scuola Srl", "f_cm_nodo_1", "" + categoria);
		tb.salva(nuova, new EntitaSalvaParametri());
		// salva writes the generated id back into the object it was given.
		assertTrue(nuova.getId() > 0);
		Scuola letta = tb.getScuola(nuova.getId());
		assertEquals(Arrays.asList("ScuolaTest Salva", "Scuola", comune[0], "Via ScuolaTest Salva", "Scuola Srl", "ScuolaTest.Salva@prova.it"),
				Arrays.asList(letta.getNome(), letta.getTipoEntita(), letta.getComune().getId(), letta.getIndirizzo(), letta.getRagioneSociale(),
						letta.getEmail()));
		assertTrue(letta.getCategorie().hasNext());

		// The update form omits the company name and the category, and the read-back shows both
		// cleared rather than kept: a null company name and no categories.
		tb.salva(modulo(nuova.getId(), "ScuolaTest Salva bis", altroComune), new EntitaSalvaParametri());
		letta = tb.getScuola(nuova.getId());
		assertEquals(Arrays.asList("ScuolaTest Salva bis", altroComune[0], "Via ScuolaTest Salva bis", null),
				Arrays.asList(letta.getNome(), letta.getComune().getId(), letta.getIndirizzo(), letta.getRagioneSociale()));
		assertFalse(letta.getCategorie().hasNext());
		// The stored type is still "Scuola" after the update.
		assertEquals("Scuola", valore("SELECT tipo FROM entita WHERE id_entita = ?", nuova.getId()));
		// Exactly one insert and one update log row show the second salva modified the same id
		// instead of inserting again.
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'I'", nuova.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'M'", nuova.getId()));
	}

	@Test
	void ricercaDuplicaEAnnulla() throws Exception {
		ScuolaTransitionBusiness tb = new ScuolaTransitionBusiness();
		// A fresh user, so its search log count below covers only the three searches made here.
		UtenteRef utente = utente("ScuolaTest Ricerca", null, 'A', null, null);
		Scuola a = modulo(0, "ScuolaTest Istituto A", comune, "f_cm_nodo_1", "" + categoria);
		tb.salva(a, new EntitaSalvaParametri());
		Scuola b = modulo(0, "ScuolaTest Istituto B", altroComune);
		tb.salva(b, new EntitaSalvaParametri());
		// Un'entita' con anagrafica di altro tipo con lo stesso nome: la ricerca la esclude per tipo.
		int altroTipo = entita("Servizio", "ScuolaTest Istituto C", null);
		esegui("INSERT INTO entita_con_anagrafica (id_entita, fl_geo_abilita) VALUES (?, 'N')", altroTipo);

		// The trailing % makes rf_nome a prefix match, catching A and B.
		RisultatoQuery r = tb.ricerca(new ScuolaQuery(conUtente(richiesta("rf_nome", "ScuolaTest Istituto%"), utente), null));
		assertEquals(2, r.getNumeroElementiTrovati());
		ScuolaRisultatoQueryView primo = (ScuolaRisultatoQueryView) r.getElemento(0);
		// The phone number is the address length followed by "000": "Via ScuolaTest Istituto A"
		// has 25 characters, hence "25000"; the email is the name with spaces turned into dots.
		assertEquals(Arrays.asList(a.getId(), "ScuolaTest Comune", "KC", "06", "25000", "ScuolaTest.Istituto.A@prova.it"),
				Arrays.asList(primo.getId(), primo.getComune(), primo.getProvincia(), primo.getPrefissoTel1(), primo.getNumeroTel1(), primo.getEmail()));
		// The tabular view has 5 columns; column 1 holds the address and column 2 the municipality
		// with its province code in parentheses.
		assertEquals(Arrays.asList(5, "Via ScuolaTest Istituto A", "ScuolaTest Comune (KC)"), Arrays.asList(r.getColumnCount(), r.getValue(0, 1), r.getValue(0, 2)));
		// Sorting by name descending puts B before A.
		r = tb.ricerca(new ScuolaQuery(conUtente(richiesta("rf_nome", "ScuolaTest Istituto%", "rf_order", "NOME DESC"), utente), null));
		assertEquals(Arrays.asList(b.getId(), a.getId()), ids(r));
		// Only B lies in altroComune, so filtering on that municipality's region leaves just B.
		r = tb.ricerca(new ScuolaQuery(conUtente(richiesta("rf_nome", "ScuolaTest Istituto%", "rf_scuole_altricriteri_regione", "" + altroComune[2]), utente), null));
		assertEquals(Arrays.asList(b.getId()), ids(r));
		// Three searches by this user, each logged with operation R and object code SCU.
		assertEquals(3, conta("SELECT COUNT(*) FROM grh_log WHERE id_utente = ? AND operazione = 'R' AND codice_oggetto = 'SCU'", utente.getId()));

		// The copy gets the original name plus " (duplicato)", the same municipality and the same
		// type, but not the category.
		Scuola copia = tb.duplica(a.getId(), redattore);
		Scuola letta = tb.getScuola(copia.getId());
		assertEquals(Arrays.asList("ScuolaTest Istituto A (duplicato)", comune[0], "Scuola"),
				Arrays.asList(letta.getNome(), letta.getComune().getId(), valore("SELECT tipo FROM entita WHERE id_entita = ?", copia.getId())));
		assertFalse(letta.getCategorie().hasNext());

		// Cancelling sets fl_annullata to S and writes one log row with operation C.
		tb.annulla(copia.getId(), redattore);
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'C'", copia.getId()));
		// The copy's name still matches the pattern, yet the count stays 2 because the cancelled
		// copy is left out of the search.
		assertEquals(2, tb.ricerca(new ScuolaQuery(conUtente(richiesta("rf_nome", "ScuolaTest Istituto%"), utente), null)).getNumeroElementiTrovati());
	}
}
