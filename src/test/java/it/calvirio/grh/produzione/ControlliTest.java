package it.calvirio.grh.produzione;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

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

	private static MockHttpServletRequest richiestaDi(UtenteRef utente, String... coppie) {
		MockHttpServletRequest req = richiesta(coppie);
		req.getSession().setAttribute("LOGIN_UTENTE", utente);
		return req;
	}

	@Test
	void modificheDegliEsercentiNonControllate() throws Exception {
		UtenteRef admin = utente("ctl_ese", 'A', null, null);
		int cantina = cantina("CTLESE cantina");
		int vino = vino("CTLESE vino", cantina);
		int negozio = entita("CTLESE negozio", "Negozio", 2030);
		int proposta = entita("CTLESE proposta", "Negozio", 2030);
		entita("CTLESE controllata", "Negozio", 2030);
		int annullata = entita("CTLESE annullata", "Negozio", 2030);
		esegui("UPDATE entita SET fl_modifica_ese_controllata = 'N' WHERE id_entita IN (?, ?, ?, ?)", vino, negozio, proposta, annullata);
		esegui("UPDATE entita SET fl_nuova_proposta_ese = 'S' WHERE id_entita = ?", proposta);
		esegui("UPDATE entita SET fl_annullata = 'S' WHERE id_entita = ?", annullata);
		esegui("UPDATE entita_con_anagrafica SET indirizzo = 'Via delle Vigne 1' WHERE id_entita = ?", cantina);
		int log = conta("SELECT COUNT(*) FROM grh_log WHERE operazione = 'R' AND codice_oggetto = 'ENT' AND id_utente = ?", admin.getId());

		ControlloTransitionBusiness tb = new ControlloTransitionBusiness();
		RisultatoQuery r = tb.ricerca(new ControlloEntitaQuery(richiestaDi(admin, "rf_nome", "CTLESE%")));
		assertEquals(3, r.getNumeroElementiTrovati());
		ControlloEntitaRisultatoQueryView v = (ControlloEntitaRisultatoQueryView) r.getElemento(2);
		assertEquals(vino, v.getId());
		assertEquals("Cantina: CTLESE cantina", v.getAzienda());
		assertEquals("Via delle Vigne 1", v.getIndirizzo());
		assertEquals("Si", ((ControlloEntitaRisultatoQueryView) r.getElemento(1)).getNuovaPropostaEsercente());
		assertEquals(log + 1, conta("SELECT COUNT(*) FROM grh_log WHERE operazione = 'R' AND codice_oggetto = 'ENT' AND id_utente = ?", admin.getId()));

		r = tb.ricerca(new ControlloEntitaQuery(richiestaDi(admin, "rf_nome", "CTLESE%", "rf_ricerca_esegui_filtro_tipo_entita", "Negozio",
				"rf_ricerca_esegui_filtro_nuova_proposta_da_esercente", "N", "rf_order", "NOME DESC")));
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(negozio, ((ControlloEntitaRisultatoQueryView) r.getElemento(0)).getId());
		r = tb.ricerca(new ControlloEntitaQuery(richiestaDi(admin, "rf_nome", "CTLESE%", "rf_ricerca_esegui_filtro_tipo_entita", "0",
				"rf_ricerca_esegui_filtro_nuova_proposta_da_esercente", "S")));
		assertEquals(1, r.getNumeroElementiTrovati());

		// dalla ricerca non paginata
		r = new EntitaTransitionBusiness().ricercaNonPaginata(new ControlloEntitaQuery(richiestaDi(admin, "rf_nome", "CTLESE%", "rf_tipo_controllo", "E")));
		assertEquals(3, r.getNumeroElementiTrovati());
	}

	@Test
	void testiDegliIspettoriPerStato() throws Exception {
		UtenteRef admin = utente("ctl_txt", 'A', null, null);
		UtenteRef isp1 = utente("ctl_txt_i1", 'I', null, null);
		UtenteRef isp2 = utente("ctl_txt_i2", 'I', null, null);
		int tipo = elementoElenco("CTLTXT tipo");
		int pe = prodotto("CTLTXT", 2030, tipo, admin, new String[] { "Ristorante", "Negozio" });
		int chiuso = prodotto("CTLTXT chiuso", 2030, tipo, admin, new String[] { "Ristorante" });
		ProdottoEditorialeEntitaTransitionBusiness peet = new ProdottoEditorialeEntitaTransitionBusiness();
		String[] stati = { "I", "B", "R", null, "I" };
		int[] id = new int[stati.length];
		for (int i = 0; i < stati.length; i++) {
			id[i] = entita("CTLTXT " + i, i == 4 ? "Negozio" : "Ristorante", 2030);
			peet.associa(pe, id[i], admin);
			peet.cambiaIspettore(pe, id[i], i == 2 ? isp2 : isp1, admin);
			if (stati[i] != null)
				esegui("INSERT INTO entita_testo (id_prodotto_editoriale, id_entita, testo, numero_battute, fl_tipo_testo, fl_stato_testo_ispettore) VALUES (?, ?, 'x', 1, 'P', ?)",
						pe, id[i], stati[i]);
		}
		int senzaIspettore = entita("CTLTXT senza ispettore", "Ristorante", 2030);
		peet.associa(pe, senzaIspettore, admin);
		int nelChiuso = entita("CTLTXT nel chiuso", "Ristorante", 2030);
		peet.associa(chiuso, nelChiuso, admin);
		peet.cambiaIspettore(chiuso, nelChiuso, isp1, admin);
		esegui("INSERT INTO entita_testo (id_prodotto_editoriale, id_entita, testo, numero_battute, fl_tipo_testo, fl_stato_testo_ispettore) VALUES (?, ?, 'x', 1, 'P', 'I')", chiuso, nelChiuso);
		esegui("UPDATE prodotto_editoriale SET fl_chiuso = 'S' WHERE id_prodotto_editoriale = ?", chiuso);

		ControlloTransitionBusiness tb = new ControlloTransitionBusiness();
		// senza inizializzazione: solo i testi inviati
		RisultatoQuery r = tb.ricerca(new ControlloEntitaTestoQuery(richiestaDi(admin, "rf_nome", "CTLTXT%")));
		assertEquals(2, r.getNumeroElementiTrovati());
		ControlloEntitaTestoRisultatoQueryView v = (ControlloEntitaTestoRisultatoQueryView) r.getElemento(0);
		assertEquals(id[0], v.getId());
		assertEquals(pe, v.getIdProdottoEditoriale());
		assertEquals("CTLTXT", v.getProdottoEditoriale());
		assertEquals("Cognomectl_txt_i1 Nomectl_txt_i1 (ctl_txt_i1)", v.getIspettoreAssegnato());
		assertTrue(v.isTestoPresente());
		assertEquals('I', v.getStatoTestoIspettore());

		r = tb.ricerca(new ControlloEntitaTestoQuery(richiestaDi(admin, "rf_nome", "CTLTXT%", "f_init_ricerca", "S",
				"rf_ricerca_esegui_filtro_stato_testo_ispettore_N", "on", "rf_ricerca_esegui_filtro_stato_testo_ispettore_R", "on")));
		assertEquals(2, r.getNumeroElementiTrovati());
		r = tb.ricerca(new ControlloEntitaTestoQuery(richiestaDi(admin, "rf_nome", "CTLTXT%", "f_init_ricerca", "S",
				"rf_ricerca_esegui_filtro_stato_testo_ispettore_B", "on", "rf_ricerca_esegui_filtro_stato_testo_ispettore_I", "on",
				"rf_ricerca_esegui_filtro_ispettore_assegnato", String.valueOf(isp1.getId()), "rf_ricerca_esegui_filtro_tipo_entita", "Ristorante")));
		assertEquals(2, r.getNumeroElementiTrovati());
		r = tb.ricerca(new ControlloEntitaTestoQuery(richiestaDi(admin, "rf_nome", "CTLTXT%", "f_init_ricerca", "S")));
		assertEquals(0, r.getNumeroElementiTrovati(), "nessuno stato scelto: nessun risultato");

		EntitaTransitionBusiness etb = new EntitaTransitionBusiness();
		r = etb.ricercaNonPaginata(new ControlloEntitaTestoQuery(richiestaDi(admin, "rf_nome", "CTLTXT%", "rf_tipo_controllo", "T")));
		assertEquals(2, r.getNumeroElementiTrovati());
		assertNull(etb.ricercaNonPaginata(new ControlloEntitaTestoQuery(richiestaDi(admin, "rf_nome", "CTLTXT%", "rf_tipo_controllo", "X"))));
	}

	@Test
	void lavoroDellIspettore() throws Exception {
		UtenteRef admin = utente("ctl_isp", 'A', null, null);
		UtenteRef isp = utente("ctl_isp_i", 'I', null, null);
		UtenteRef altro = utente("ctl_isp_altro", 'I', null, null);
		int tipo = elementoElenco("CTLISP tipo");
		int pe1 = prodotto("CTLISP 1", 2030, tipo, admin, new String[] { "Ristorante", "Negozio" });
		int pe2 = prodotto("CTLISP 2", 2030, tipo, admin, new String[] { "Ristorante" });
		int pe3 = prodotto("CTLISP 3 altro", 2030, tipo, admin, new String[] { "Ristorante" });
		ProdottoEditorialeEntitaTransitionBusiness peet = new ProdottoEditorialeEntitaTransitionBusiness();
		int r1 = entita("CTLISP b ris", "Ristorante", 2030);
		int n1 = entita("CTLISP a neg", "Negozio", 2030);
		int r2 = entita("CTLISP ris 2", "Ristorante", 2030);
		int vss = entita("CTLISP con vss", "Ristorante", 2030);
		int r3 = entita("CTLISP ris 3", "Ristorante", 2030);
		for (int e : new int[] { r1, n1, vss }) {
			peet.associa(pe1, e, admin);
			peet.cambiaIspettore(pe1, e, isp, admin);
		}
		esegui("UPDATE prodotto_editoriale_entita SET id_redattore_vss = ? WHERE id_prodotto_editoriale = ? AND id_entita = ?", admin.getId(), pe1, vss);
		peet.associa(pe2, r2, admin);
		peet.cambiaIspettore(pe2, r2, isp, admin);
		esegui("UPDATE prodotto_editoriale SET fl_chiuso = 'S' WHERE id_prodotto_editoriale = ?", pe2);
		peet.associa(pe3, r3, admin);
		peet.cambiaIspettore(pe3, r3, altro, admin);

		IspettoreTransitionBusiness tb = new IspettoreTransitionBusiness();
		RisultatoQuery r = tb.ricerca(new IspettoreQuery(richiestaDi(isp)), isp);
		assertEquals(3, r.getNumeroElementiTrovati(), "senza le entita gia' vistate");
		assertEquals(n1, ((ProdottoEditorialeEntita) r.getElemento(0)).getEntita().getId());
		assertEquals(r2, ((ProdottoEditorialeEntita) r.getElemento(2)).getEntita().getId());
		r = tb.ricerca(new IspettoreQuery(richiestaDi(isp, "rf_solo_aperti", "N", "rf_tipo_entita", "Ristorante")), isp);
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(r1, ((ProdottoEditorialeEntita) r.getElemento(0)).getEntita().getId());
		r = tb.ricerca(new IspettoreQuery(richiestaDi(isp, "rf_ricerca_esegui_prod_ed", String.valueOf(pe2), "rf_tipo_entita", "0")), isp);
		assertEquals(1, r.getNumeroElementiTrovati());

		Vector<ProdottoEditorialeRef> prodotti = tb.getProdottiEditorialePerIspettore(isp, false);
		assertEquals(2, prodotti.size());
		assertEquals(pe1, prodotti.get(0).getId());
		assertEquals(1, tb.getProdottiEditorialePerIspettore(isp, true).size());
		assertEquals(pe3, tb.getProdottiEditorialePerIspettore(altro, null).get(0).getId());
	}
}
