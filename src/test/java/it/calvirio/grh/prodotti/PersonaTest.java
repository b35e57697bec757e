/*
 * Tests the person (persona) entity. It covers form-based insert and edit, paged search,
 * duplication and cancellation, the person-for-role search with its "*" wildcard, and the cooks
 * list driven by configurazione. Professions are created per test through elemento and passed as
 * form ids. Surnames are made unique with nanoTime, so surname filters and counts involve only
 * this run's people.
 */
package it.calvirio.grh.prodotti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cfc.common.CFCException;

import it.calvirio.grh.builder.entita.PersonaBuilder;
import it.calvirio.grh.business.entita.Persona;
import it.calvirio.grh.business.entita.view.PersonaPerComboView;
import it.calvirio.grh.business.entita.view.query.PersonaRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.PersonaQuery;
import it.calvirio.grh.objects.query.entita.PersonaRuoloQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.PersonaTransitionBusiness;

import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class PersonaTest extends ProdottiTestBase {

	private final PersonaTransitionBusiness tb = new PersonaTransitionBusiness();

	/**
	 * f_id "0" makes the save an insert. The e-mail field is derived from the first name, and
	 * professione is a form id, where "0" stands for none.
	 */
	private Persona nuova(String nome, String cognome, String professione) throws Exception {
		MockHttpServletRequest request = form("f_id", "0", "f_nome", nome, "f_cognome", cognome,
				"f_anno_aggiornamento", "2024", "f_professione", professione, "f_email", nome + "@example.org");
		Persona persona = new Persona();
		new PersonaBuilder().build(persona, request);
		tb.salva(persona, new EntitaSalvaParametri());
		return persona;
	}

	/** PER-1, PER-2: inserimento e modifica dal form, ricerca per cognome e professione. */
	@Test
	void salvaModificaERicerca() throws Exception {
		String cognome = "PersonaTest" + System.nanoTime();
		// The value elemento returns is used as the profession id, kept as a String to fit the
		// form parameters.
		String sommelier = String.valueOf(elemento(4, "PersonaTest sommelier"));
		String oste = String.valueOf(elemento(4, "PersonaTest oste"));
		Persona anna = nuova("Anna", cognome, sommelier);
		Persona bruno = nuova("Bruno", cognome, oste);
		nuova("Carla", cognome, sommelier);

		assertEquals(cognome, valore("SELECT cognome FROM persona WHERE id_persona = ?", anna.getId()));
		// The id column comes back as an Integer, so the String id is converted before comparing.
		assertEquals(Integer.valueOf(sommelier), valore("SELECT id_professione FROM persona WHERE id_persona = ?", anna.getId()));

		Persona modifica = tb.getPersona(bruno.getId());
		// Bruno's profession moves from oste to sommelier and he gets a tax code. This is why the
		// sommelier search below counts 3 and the oste search counts 0.
		new PersonaBuilder().build(modifica, form("f_id", String.valueOf(bruno.getId()), "f_nome", "Bruno",
				"f_cognome", cognome, "f_anno_aggiornamento", "2024", "f_professione", sommelier, "f_codice_fiscale", "BRN"));
		tb.salva(modifica, new EntitaSalvaParametri());
		assertEquals("BRN", valore("SELECT codice_fiscale FROM persona WHERE id_persona = ?", bruno.getId()));
		assertEquals(1, log(modifica, bruno.getId(), "M"));

		// Anna, Bruno and Carla are all sommeliers now. With NOME DESC the order is Carla, Bruno,
		// Anna, so Anna is at index 2.
		RisultatoQuery r = tb.ricerca(new PersonaQuery(form("rf_cognome", cognome, "rf_professione", sommelier, "rf_order", "NOME DESC")));
		assertEquals(3, r.getNumeroElementiTrovati());
		assertEquals(anna.getId(), r.getId(2));
		assertEquals(0, tb.ricerca(new PersonaQuery(form("rf_cognome", cognome, "rf_professione", oste))).getNumeroElementiTrovati());
	}

	/** PER-1: 20 righe per pagina, con il totale dei trovati. */
	@Test
	void ricercaPaginata() throws Exception {
		String cognome = "PersonaTest" + System.nanoTime();
		// 21 rows are inserted straight into persona, each keyed by a new entity id. That is one
		// more than a page, so a second page holds exactly 1.
		for (int i = 0; i < 21; i++)
			esegui("INSERT INTO persona (id_persona, cognome) VALUES (?, ?)", entita("Persona", "Pagina " + i, 2024), cognome);
		RisultatoQuery r = tb.ricerca(new PersonaQuery(form("rf_cognome", cognome)));
		assertEquals(21, r.getNumeroElementiTrovati());
		assertEquals(20, r.getElementi().size());
		// rf_pagina "2" selects the second page. The remaining single row lands there.
		assertEquals(1, tb.ricerca(new PersonaQuery(form("rf_cognome", cognome, "rf_pagina", "2"))).getElementi().size());
	}

	/** PER-3, PER-4: copia con il suffisso, annullata esclusa dalla ricerca; duplicare un id assente fallisce. */
	@Test
	void duplicaEAnnulla() throws Exception {
		String cognome = "PersonaTest" + System.nanoTime();
		// Profession "0" means no profession, so duplication is tested without any profession
		// link.
		Persona p = nuova("Dario", cognome, "0");
		Persona copia = tb.duplica(p.getId(), utente());
		assertNotEquals(p.getId(), copia.getId());
		assertEquals("Dario (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals(cognome, valore("SELECT cognome FROM persona WHERE id_persona = ?", copia.getId()));

		// Cancelling sets fl_annullata to 'S'. The surname search then returns only the copy.
		tb.annulla(p.getId(), utente());
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", p.getId()));
		RisultatoQuery r = tb.ricerca(new PersonaQuery(form("rf_cognome", cognome)));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(copia.getId(), r.getId(0));

		assertThrows(CFCException.class, () -> tb.duplica(-1, utente()));
	}

	/** PER-5: persone da dare a un ruolo, per inizio di nome e cognome ('*' jolly) e professione, senza annullate. */
	@Test
	void personePerRuolo() throws Exception {
		String cognome = "PersonaTest" + System.nanoTime();
		String guida = String.valueOf(elemento(4, "PersonaTest guida"));
		// Elena Verdi and Elio Viola, both guides, are the expected matches. Ezio has no
		// profession, and Emma is cancelled right after saving, so both are excluded.
		nuova("Elena", cognome + "Verdi", guida);
		nuova("Elio", cognome + "Viola", guida);
		nuova("Ezio", cognome + "Verdi", "0");
		tb.annulla(nuova("Emma", cognome + "Verdi", guida).getId(), utente());

		// The name "E" is a prefix. The surname pattern ends in "V*i" with '*' as wildcard, so
		// "…Verdi" (V, erd, i) and "…Viola" (V, then i) both match.
		PersonaRuoloQuery q = new PersonaRuoloQuery(form("f_nome", "E", "f_cognome", cognome + "V*i", "f_professione", guida));
		// The count method and the search must agree, both giving 2 here.
		assertEquals(2, tb.conteggioPersoneRuoli(q));
		RisultatoQuery r = tb.ricercaPersoneRuoli(q);
		assertEquals(2, r.getNumeroElementiTrovati());
		assertEquals("Elena", ((PersonaRisultatoQueryView) r.getElemento(0)).getNome());
		assertEquals("PersonaTest guida", ((PersonaRisultatoQueryView) r.getElemento(1)).getProfessione());

		// An empty name and profession "0" leave only the surname filter. The matches are Elena
		// Verdi and Ezio Verdi; Emma is left out because she is cancelled.
		q = new PersonaRuoloQuery(form("f_nome", "", "f_cognome", cognome + "Verdi", "f_professione", "0"));
		assertEquals(2, tb.conteggioPersoneRuoli(q));
	}

	/** PER-6: i cuochi sono le persone con la professione di configurazione.id_professione_cuoco, per cognome. */
	@Test
	void cuochiPerCombo() throws Exception {
		String cognome = "PersonaTest" + System.nanoTime();
		String cuoco = String.valueOf(elemento(4, "PersonaTest cuoco"));
		// Pointing id_professione_cuoco at a fresh profession means only the two people saved with
		// it below count as cooks.
		esegui("UPDATE configurazione SET id_professione_cuoco = ?", Integer.valueOf(cuoco));
		Persona b = nuova("Franco", cognome + "B", cuoco);
		Persona a = nuova("Gino", cognome + "A", cuoco);
		nuova("Ugo", cognome + "C", "0");

		// The expected order is by surname: Gino (suffix A) comes before Franco (suffix B), even
		// though Franco was saved first. Ugo has no profession and is absent.
		Vector<PersonaPerComboView> cuochi = tb.getCuochiPerComboView();
		assertEquals(2, cuochi.size());
		assertEquals(a.getId(), cuochi.elementAt(0).getIdPersona());
		assertEquals(b.getId(), cuochi.elementAt(1).getIdPersona());
	}
}
