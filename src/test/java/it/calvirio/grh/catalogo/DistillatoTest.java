/*
 * Checks the distillate entity from the form, including its yearless and priceless flags, its
 * relations to other entities, and the log rows written for insert, search and annul. A first save
 * inserts, and a second save with the same id in a new object updates the same rows. Searches
 * check the distillery, yearless and year-suffix filters, and duplication copies the price but
 * resets the no-price flag and leaves out relations. The second test checks that duplicating an id
 * with no distillate throws.
 */
package it.calvirio.grh.catalogo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cfc.common.CFCException;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.builder.entita.DistillatoBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Distillato;
import it.calvirio.grh.business.entita.view.query.DistillatoRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.DistillatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.DistillatoTransitionBusiness;

import org.junit.jupiter.api.Test;

class DistillatoTest extends GRHTestBase {

	private final DistillatoTransitionBusiness tb = new DistillatoTransitionBusiness();

	/** DIS-1..4: crea e modifica dal form, cerca, duplica, annulla. */
	@Test
	void distillatoDalFormAllaCancellazione() throws Exception {
		UtenteRef u = utente("DistillatoTest", null, 'R', null, null);
		// The distillery and the related item are created as entities of their own types, so their
		// ids fit the entity-reference fields.
		String distilleria = String.valueOf(entita("Distilleria", "DistillatoTest Distilleria", null));
		String grappa = String.valueOf(elemento(null, "DistillatoTest Grappa"));
		String relazionata = String.valueOf(entita("Distillato", "DistillatoTest Relazionata", null));

		Distillato d = new Distillato();
		// An f_id of 0 makes the save an insert; the form also carries a relation, closing flags
		// and a social address, which go to their own tables.
		new DistillatoBuilder().build(d, conUtente(richiesta("f_id", "0", "f_nome", "DistillatoTest Riserva", "f_anno_aggiornamento", "2024", "f_distillato_anno", "2015", "f_distillato_id_distilleria", distilleria, "f_distillato_tipologia", grappa, "f_distillato_gradazione_alcolica", "42.5", "f_distillato_prezzo_pubblico", "30", "f_distillato_senza_prezzo", "S", "f_relazione_associata_1", relazionata, "f_chiusura_lunedi_sera", "S", "f_facebook_indirizzo", "fb/riserva"), u));
		tb.salva(d, new EntitaSalvaParametri());
		int id = d.getId();
		assertEquals("Distillato", valore("SELECT tipo FROM entita WHERE id_entita = ?", id));
		assertEquals("S", valore("SELECT fl_senza_prezzo FROM distillato WHERE id_distillato = ?", id));
		assertEquals(1, conta("SELECT COUNT(*) FROM entita_relazionata WHERE id_entita_1 = ?", id));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'I' AND id_utente = ?", id, u.getId()));

		// il form di modifica porta tutti i dati, id compreso, in un oggetto nuovo
		Distillato m = new Distillato();
		new DistillatoBuilder().build(m, conUtente(richiesta("f_id", String.valueOf(id), "f_nome", "DistillatoTest Riserva Oro", "f_anno_aggiornamento", "2025", "f_distillato_anno", "2016", "f_distillato_id_distilleria", distilleria, "f_distillato_tipologia", grappa, "f_distillato_prezzo_pubblico", "35", "f_distillato_senza_prezzo", "S", "f_relazione_associata_1", relazionata), u));
		tb.salva(m, new EntitaSalvaParametri());
		assertEquals("DistillatoTest Riserva Oro", valore("SELECT nome FROM entita WHERE id_entita = ?", id));
		// The update year comes back as a number, while the distillate's own year is stored and
		// compared as a string.
		assertEquals(2025, valore("SELECT anno_aggiornamento FROM entita WHERE id_entita = ?", id));
		assertEquals("2016", valore("SELECT anno FROM distillato WHERE id_distillato = ?", id));
		// The edit updates the existing row; the distillate table still has exactly one row for
		// this id.
		assertEquals(1, conta("SELECT COUNT(*) FROM distillato WHERE id_distillato = ?", id));

		Distillato b = new Distillato();
		// No f_id is sent here, so this distillate is created as a new one, marked as having no
		// year.
		new DistillatoBuilder().build(b, conUtente(richiesta("f_nome", "DistillatoTest Bianco", "f_distillato_senza_anno", "S", "f_distillato_id_distilleria", distilleria), u));
		tb.salva(b, new EntitaSalvaParametri());

		// The distillery is filtered through rf_distillato_id_cantina; this search writes one log
		// row with operation R and code DIS.
		RisultatoQuery r = tb.ricerca(new DistillatoQuery(conUtente(richiesta("rf_nome", "DistillatoTest%", "rf_distillato_id_cantina", distilleria, "rf_pagina", "1"), u)));
		assertEquals(2, r.getNumeroElementiTrovati());
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_utente = ? AND operazione = 'R' AND codice_oggetto = 'DIS'", u.getId()));
		// The yearless distillate is first in the results, and the second row's view resolves the
		// distillery and type names.
		DistillatoRisultatoQueryView primo = (DistillatoRisultatoQueryView) r.getElemento(0);
		assertEquals("DistillatoTest Bianco", primo.getNome());
		DistillatoRisultatoQueryView secondo = (DistillatoRisultatoQueryView) r.getElemento(1);
		assertEquals("DistillatoTest Distilleria", secondo.getDistilleria());
		assertEquals("DistillatoTest Grappa", secondo.getTipologia());
		assertEquals("2016", secondo.getAnno());
		// rf_distillato_senza_anno cerca i distillati senza anno e ignora l'anno
		r = tb.ricerca(new DistillatoQuery(conUtente(richiesta("rf_nome", "DistillatoTest%", "rf_distillato_senza_anno", "S", "rf_distillato_anno", "2016"), u)));
		assertEquals(1, r.getNumeroElementiTrovati());
		// l'anno e' cercato come suffisso
		r = tb.ricerca(new DistillatoQuery(conUtente(richiesta("rf_nome", "DistillatoTest%", "rf_distillato_anno", "16"), u)));
		assertEquals(1, r.getNumeroElementiTrovati());

		// The copy keeps the public price but its no-price flag comes back as N, although the
		// source has S.
		Distillato copia = tb.duplica(id, u);
		assertEquals("DistillatoTest Riserva Oro (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals("N", valore("SELECT fl_senza_prezzo FROM distillato WHERE id_distillato = ?", copia.getId()));
		assertEquals(35.0, valore("SELECT prezzo_pubblico FROM distillato WHERE id_distillato = ?", copia.getId()));
		// Relations are not copied: the copy appears in none on either side, and the source keeps
		// its own.
		assertEquals(0, conta("SELECT COUNT(*) FROM entita_relazionata WHERE id_entita_1 = ? OR id_entita_2 = ?", copia.getId(), copia.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM entita_relazionata WHERE id_entita_1 = ?", id));

		tb.annulla(b.getId(), u);
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", b.getId()));
		// Annulling writes one log row with operation C for that id and drops the entity from the
		// distillery search.
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'C'", b.getId()));
		r = tb.ricerca(new DistillatoQuery(conUtente(richiesta("rf_nome", "DistillatoTest%", "rf_distillato_id_cantina", distilleria), u)));
		// The two matches are the edited original and its copy.
		assertEquals(2, r.getNumeroElementiTrovati());
	}

	/** Duplicare un id senza distillato fallisce con CFCException. */
	@Test
	void duplicaIdInesistente() throws Exception {
		UtenteRef u = utente("DistillatoTest", null, 'R', null, null);
		// No distillate has id -1, so duplicating it fails with CFCException.
		assertThrows(CFCException.class, () -> tb.duplica(-1, u));
	}
}
