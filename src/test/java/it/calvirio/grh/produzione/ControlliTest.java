/*
 * These tests cover the editorial controls, seen through three calls. The first is
 * `ControlloTransitionBusiness.ricerca` on `ControlloEntitaQuery`, for entities whose exhibitor
 * changes are unchecked. The second is the same call on `ControlloEntitaTestoQuery`, for inspector
 * texts by state. The third is the inspector's own work list from `IspettoreTransitionBusiness`.
 * Each test builds its data with the `DatiProduzione` helpers under a name prefix and passes that
 * prefix as `rf_nome` with a trailing `%`, so rows left by other tests are not counted. Request
 * parameters go through `richiesta` and `conUtente`, and the tests then assert counts, positions
 * and view fields.
 */
package it.calvirio.grh.produzione;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.produzione.ProdottoEditorialeEntita;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.view.query.ControlloEntitaRisultatoQueryView;
import it.calvirio.grh.business.produzione.view.query.ControlloEntitaTestoRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.ispettore.IspettoreQuery;
import it.calvirio.grh.objects.query.produzione.controlli.ControlloEntitaQuery;
import it.calvirio.grh.objects.query.produzione.controlli.ControlloEntitaTestoQuery;
import it.calvirio.grh.transition.entita.EntitaTransitionBusiness;
import it.calvirio.grh.transition.ispettore.IspettoreTransitionBusiness;
import it.calvirio.grh.transition.produzione.ProdottoEditorialeEntitaTransitionBusiness;
import it.calvirio.grh.transition.produzione.controlli.ControlloTransitionBusiness;

/** Jobs CTL-1..3: i controlli della redazione e il lavoro dell'ispettore. */
class ControlliTest extends DatiProduzione {

	@Test
	void modificheDegliEsercentiNonControllate() throws Exception {
		UtenteRef admin = utente("ctl_ese", "x", 'A', null, null);
		int cantina = cantina("CTLESE cantina");
		int vino = vino("CTLESE vino", cantina);
		int negozio = entita("Negozio", "CTLESE negozio", 2030);
		int proposta = entita("Negozio", "CTLESE proposta", 2030);
		entita("Negozio", "CTLESE controllata", 2030);
		int annullata = entita("Negozio", "CTLESE annullata", 2030);
		// Only these four get the unchecked flag. The cantina and the entity named "controllata"
		// are left out, so neither should reach the control list.
		esegui("UPDATE entita SET fl_modifica_ese_controllata = 'N' WHERE id_entita IN (?, ?, ?, ?)", vino, negozio, proposta, annullata);
		esegui("UPDATE entita SET fl_nuova_proposta_ese = 'S' WHERE id_entita = ?", proposta);
		// This entity is unchecked but cancelled. The count of 3 below shows that cancelled
		// entities are dropped.
		esegui("UPDATE entita SET fl_annullata = 'S' WHERE id_entita = ?", annullata);
		esegui("UPDATE entita_con_anagrafica SET indirizzo = 'Via delle Vigne 1' WHERE id_entita = ?", cantina);
		// Snapshot of the admin's read-log rows for entities, taken before the search. It lets the
		// check after the search require exactly one new row.
		int log = conta("SELECT COUNT(*) FROM grh_log WHERE operazione = 'R' AND codice_oggetto = 'ENT' AND id_utente = ?", admin.getId());

		ControlloTransitionBusiness tb = new ControlloTransitionBusiness();
		RisultatoQuery r = tb.ricerca(new ControlloEntitaQuery(conUtente(richiesta("rf_nome", "CTLESE%"), admin)));
		// Three entities match: vino, negozio and proposta. The cantina, the "controllata" entity
		// and the cancelled one are out.
		assertEquals(3, r.getNumeroElementiTrovati());
		// The positions asserted here and below fit ascending name order: negozio at 0, proposta
		// at 1 and vino at 2.
		ControlloEntitaRisultatoQueryView v = (ControlloEntitaRisultatoQueryView) r.getElemento(2);
		assertEquals(vino, v.getId());
		// For a wine, the company column is "Cantina: " followed by the cellar's name. The address
		// comes from the cellar's anagrafica row updated above, not from the wine itself.
		assertEquals("Cantina: CTLESE cantina", v.getAzienda());
		assertEquals("Via delle Vigne 1", v.getIndirizzo());
		assertEquals("Si", ((ControlloEntitaRisultatoQueryView) r.getElemento(1)).getNuovaPropostaEsercente());
		assertEquals(log + 1, conta("SELECT COUNT(*) FROM grh_log WHERE operazione = 'R' AND codice_oggetto = 'ENT' AND id_utente = ?", admin.getId()));
		// un ispettore da assegnare rimasto nella richiesta non toglie le colonne della lista
		int pe = prodotto("CTLESE", 2030, elemento(null, "CTLESE tipo"), admin, new String[] { "Vino/Spumante" });
		new ProdottoEditorialeEntitaTransitionBusiness().associa(pe, vino, admin);
		// The product filter narrows the result to the wine. The inspector-assignment parameter in
		// the same request must leave the list columns filled, as the company check on the next
		// lines shows.
		r = tb.ricerca(new ControlloEntitaQuery(conUtente(richiesta("rf_nome", "CTLESE%", "rf_ricerca_entita_id_prodotto_editoriale", String.valueOf(pe), "rf_assegnazione_id_ispettore", String.valueOf(admin.getId())), admin)));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals("Cantina: CTLESE cantina", ((ControlloEntitaRisultatoQueryView) r.getElemento(0)).getAzienda());

		// With type Negozio and new proposal "N", only the plain shop passes. The proposal entity
		// has the flag 'S' and the wine is not a Negozio. The `NOME DESC` order has a single row
		// to sort.
		r = tb.ricerca(new ControlloEntitaQuery(conUtente(richiesta("rf_nome", "CTLESE%", "rf_ricerca_esegui_filtro_tipo_entita", "Negozio", "rf_ricerca_esegui_filtro_nuova_proposta_da_esercente", "N", "rf_order", "NOME DESC"), admin)));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(negozio, ((ControlloEntitaRisultatoQueryView) r.getElemento(0)).getId());
		// Type "0" applies no type restriction here. With new proposal "S", only the proposal
		// entity is left.
		r = tb.ricerca(new ControlloEntitaQuery(conUtente(richiesta("rf_nome", "CTLESE%", "rf_ricerca_esegui_filtro_tipo_entita", "0", "rf_ricerca_esegui_filtro_nuova_proposta_da_esercente", "S"), admin)));
		assertEquals(1, r.getNumeroElementiTrovati());

		// dalla ricerca non paginata
		r = new EntitaTransitionBusiness().ricercaNonPaginata(new ControlloEntitaQuery(conUtente(richiesta("rf_nome", "CTLESE%", "rf_tipo_controllo", "E"), admin)));
		assertEquals(3, r.getNumeroElementiTrovati());
	}

	@Test
	void testiDegliIspettoriPerStato() throws Exception {
		UtenteRef admin = utente("ctl_txt", "x", 'A', null, null);
		UtenteRef isp1 = utente("ctl_txt_i1", "x", 'I', null, null);
		UtenteRef isp2 = utente("ctl_txt_i2", "x", 'I', null, null);
		int tipo = elemento(null, "CTLTXT tipo");
		// This is the open product under test. The second product gets a sent text and is then
		// closed, to show that closed products are left out.
		int pe = prodotto("CTLTXT", 2030, tipo, admin, new String[] { "Ristorante", "Negozio" });
		int chiuso = prodotto("CTLTXT chiuso", 2030, tipo, admin, new String[] { "Ristorante" });
		ProdottoEditorialeEntitaTransitionBusiness peet = new ProdottoEditorialeEntitaTransitionBusiness();
		// States of the texts for entities 0 to 4. Entity 3 gets no text row at all.
		String[] stati = { "I", "B", "R", null, "I" };
		int[] id = new int[stati.length];
		for (int i = 0; i < stati.length; i++) {
			// Entity 4 is the only Negozio, so the type filter further down can drop it.
			id[i] = entita(i == 4 ? "Negozio" : "Ristorante", "CTLTXT " + i, 2030);
			peet.associa(pe, id[i], admin);
			// Entity 2 is the only one assigned to the second inspector. Every other entity goes
			// to the first inspector.
			peet.cambiaIspettore(pe, id[i], i == 2 ? isp2 : isp1, admin);
			if (stati[i] != null)
				esegui("INSERT INTO entita_testo (id_prodotto_editoriale, id_entita, testo, numero_battute, fl_tipo_testo, fl_stato_testo_ispettore) VALUES (?, ?, 'x', 1, 'P', ?)",
						pe, id[i], stati[i]);
		}
		// This entity is linked to the product but never given an inspector.
		int senzaIspettore = entita("Ristorante", "CTLTXT senza ispettore", 2030);
		peet.associa(pe, senzaIspettore, admin);
		int nelChiuso = entita("Ristorante", "CTLTXT nel chiuso", 2030);
		peet.associa(chiuso, nelChiuso, admin);
		peet.cambiaIspettore(chiuso, nelChiuso, isp1, admin);
		esegui("INSERT INTO entita_testo (id_prodotto_editoriale, id_entita, testo, numero_battute, fl_tipo_testo, fl_stato_testo_ispettore) VALUES (?, ?, 'x', 1, 'P', 'I')", chiuso, nelChiuso);
		// The product is closed after its sent text is inserted. The default search's count of 2
		// then shows that its text is ignored.
		esegui("UPDATE prodotto_editoriale SET fl_chiuso = 'S' WHERE id_prodotto_editoriale = ?", chiuso);

		ControlloTransitionBusiness tb = new ControlloTransitionBusiness();
		// senza inizializzazione: solo i testi inviati
		RisultatoQuery r = tb.ricerca(new ControlloEntitaTestoQuery(conUtente(richiesta("rf_nome", "CTLTXT%"), admin)));
		assertEquals(2, r.getNumeroElementiTrovati());
		ControlloEntitaTestoRisultatoQueryView v = (ControlloEntitaTestoRisultatoQueryView) r.getElemento(0);
		assertEquals(id[0], v.getId());
		assertEquals(pe, v.getIdProdottoEditoriale());
		assertEquals("CTLTXT", v.getProdottoEditoriale());
		// The assigned-inspector label combines surname, name and the username in brackets.
		assertEquals("Cognomectl_txt_i1 Nomectl_txt_i1 (ctl_txt_i1)", v.getIspettoreAssegnato());
		assertTrue(v.isTestoPresente());
		assertEquals('I', v.getStatoTestoIspettore());
		// The assignment parameters, including the overwrite flag, do not change the result: the
		// same two rows and the same product name come back.
		r = tb.ricerca(new ControlloEntitaTestoQuery(conUtente(richiesta("rf_nome", "CTLTXT%", "rf_ricerca_entita_id_prodotto_editoriale", String.valueOf(pe), "rf_assegnazione_id_ispettore", String.valueOf(isp2.getId()), "rf_assegnazione_sovrascrivi", "S"), admin)));
		assertEquals(2, r.getNumeroElementiTrovati());
		assertEquals("CTLTXT", ((ControlloEntitaTestoRisultatoQueryView) r.getElemento(0)).getProdottoEditoriale());

		// With the init flag, only the checked states are searched. States N and R together match
		// two entities, and entity 2 is the one stored in state R.
		r = tb.ricerca(new ControlloEntitaTestoQuery(conUtente(richiesta("rf_nome", "CTLTXT%", "f_init_ricerca", "S", "rf_ricerca_esegui_filtro_stato_testo_ispettore_N", "on", "rf_ricerca_esegui_filtro_stato_testo_ispettore_R", "on"), admin)));
		assertEquals(2, r.getNumeroElementiTrovati());
		r = tb.ricerca(new ControlloEntitaTestoQuery(conUtente(richiesta("rf_nome", "CTLTXT%", "f_init_ricerca", "S", "rf_ricerca_esegui_filtro_stato_testo_ispettore_B", "on", "rf_ricerca_esegui_filtro_stato_testo_ispettore_I", "on", "rf_ricerca_esegui_filtro_ispettore_assegnato", String.valueOf(isp1.getId()), "rf_ricerca_esegui_filtro_tipo_entita", "Ristorante"), admin)));
		assertEquals(2, r.getNumeroElementiTrovati());
		// The init flag with no state checked yields an empty result rather than every state.
		r = tb.ricerca(new ControlloEntitaTestoQuery(conUtente(richiesta("rf_nome", "CTLTXT%", "f_init_ricerca", "S"), admin)));
		assertEquals(0, r.getNumeroElementiTrovati(), "nessuno stato scelto: nessun risultato");

		EntitaTransitionBusiness etb = new EntitaTransitionBusiness();
		// `rf_tipo_controllo` "T" selects the text control in the unpaginated search, matching the
		// default two sent texts.
		r = etb.ricercaNonPaginata(new ControlloEntitaTestoQuery(conUtente(richiesta("rf_nome", "CTLTXT%", "rf_tipo_controllo", "T"), admin)));
		assertEquals(2, r.getNumeroElementiTrovati());
		// An unknown control type gives null instead of a result.
		assertNull(etb.ricercaNonPaginata(new ControlloEntitaTestoQuery(conUtente(richiesta("rf_nome", "CTLTXT%", "rf_tipo_controllo", "X"), admin))));
	}

	@Test
	void lavoroDellIspettore() throws Exception {
		UtenteRef admin = utente("ctl_isp", "x", 'A', null, null);
		UtenteRef isp = utente("ctl_isp_i", "x", 'I', null, null);
		UtenteRef altro = utente("ctl_isp_altro", "x", 'I', null, null);
		int tipo = elemento(null, "CTLISP tipo");
		int pe1 = prodotto("CTLISP 1", 2030, tipo, admin, new String[] { "Ristorante", "Negozio" });
		int pe2 = prodotto("CTLISP 2", 2030, tipo, admin, new String[] { "Ristorante" });
		int pe3 = prodotto("CTLISP 3 altro", 2030, tipo, admin, new String[] { "Ristorante" });
		ProdottoEditorialeEntitaTransitionBusiness peet = new ProdottoEditorialeEntitaTransitionBusiness();
		int r1 = entita("Ristorante", "CTLISP b ris", 2030);
		int n1 = entita("Negozio", "CTLISP a neg", 2030);
		int r2 = entita("Ristorante", "CTLISP ris 2", 2030);
		int vss = entita("Ristorante", "CTLISP con vss", 2030);
		int r3 = entita("Ristorante", "CTLISP ris 3", 2030);
		// All three entities in product 1 are assigned to the inspector under test.
		for (int e : new int[] { r1, n1, vss }) {
			peet.associa(pe1, e, admin);
			peet.cambiaIspettore(pe1, e, isp, admin);
		}
		// Setting a VSS editor on this link removes it from the inspector's list, as the assertion
		// message below states.
		esegui("UPDATE prodotto_editoriale_entita SET id_redattore_vss = ? WHERE id_prodotto_editoriale = ? AND id_entita = ?", admin.getId(), pe1, vss);
		peet.associa(pe2, r2, admin);
		peet.cambiaIspettore(pe2, r2, isp, admin);
		// Product 2 is closed after its assignment. Its entity still shows in the default list at
		// position 2.
		esegui("UPDATE prodotto_editoriale SET fl_chiuso = 'S' WHERE id_prodotto_editoriale = ?", pe2);
		peet.associa(pe3, r3, admin);
		// Product 3 goes to the other inspector only. It must not appear in the list of the
		// inspector under test.
		peet.cambiaIspettore(pe3, r3, altro, admin);

		IspettoreTransitionBusiness tb = new IspettoreTransitionBusiness();
		RisultatoQuery r = tb.ricerca(new IspettoreQuery(conUtente(richiesta(), isp)), isp);
		// The three rows are r1, n1 and r2. The entity with a VSS editor and the other inspector's
		// entity are excluded.
		assertEquals(3, r.getNumeroElementiTrovati(), "senza le entita gia' vistate");
		// n1 ("a neg") comes before r1 ("b ris"), so it is first, and r2 is last.
		assertEquals(n1, ((ProdottoEditorialeEntita) r.getElemento(0)).getEntita().getId());
		assertEquals(r2, ((ProdottoEditorialeEntita) r.getElemento(2)).getEntita().getId());
		// Open-only "N" together with type Ristorante is expected to give r1 alone.
		r = tb.ricerca(new IspettoreQuery(conUtente(richiesta("rf_solo_aperti", "N", "rf_tipo_entita", "Ristorante"), isp)), isp);
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(r1, ((ProdottoEditorialeEntita) r.getElemento(0)).getEntita().getId());
		// Filtering on the closed product with type "0" (no type restriction) returns its single
		// entity, r2.
		r = tb.ricerca(new IspettoreQuery(conUtente(richiesta("rf_ricerca_esegui_prod_ed", String.valueOf(pe2), "rf_tipo_entita", "0"), isp)), isp);
		assertEquals(1, r.getNumeroElementiTrovati());

		// Passing false yields both products where the inspector has assignments, with product 1
		// first.
		Vector<ProdottoEditorialeRef> prodotti = tb.getProdottiEditorialePerIspettore(isp, false);
		assertEquals(2, prodotti.size());
		assertEquals(pe1, prodotti.get(0).getId());
		// Passing true keeps one of those two products.
		assertEquals(1, tb.getProdottiEditorialePerIspettore(isp, true).size());
		// For the other inspector, with null as the flag, the first product is the one assigned
		// only to them.
		assertEquals(pe3, tb.getProdottiEditorialePerIspettore(altro, null).get(0).getId());
	}
}
