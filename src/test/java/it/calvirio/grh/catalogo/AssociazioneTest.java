/*
 * Takes an association from form parameters through create, edit, search, duplicate and annul,
 * checking the holiday-period and distance child rows at each stage. Editing rewrites the child
 * rows from whatever the form resends, and the final search counts depend on which rows were
 * annulled or added earlier.
 */
package it.calvirio.grh.catalogo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.builder.entita.AssociazioneBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Associazione;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AssociazioneQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.AssociazioneTransitionBusiness;

import org.junit.jupiter.api.Test;

class AssociazioneTest extends GRHTestBase {

	private final AssociazioneTransitionBusiness tb = new AssociazioneTransitionBusiness();

	/**
	 * Builds an Associazione from name/value pairs and saves it; passing f_id turns the call into
	 * an edit of that stored row.
	 */
	private Associazione salva(UtenteRef u, String... coppie) throws Exception {
		Associazione a = new Associazione();
		new AssociazioneBuilder().build(a, conUtente(richiesta(coppie), u));
		tb.salva(a, new EntitaSalvaParametri());
		return a;
	}

	/** ASS-1..4: crea e modifica dal form (ferie e distanze), cerca, duplica, annulla. */
	@Test
	void associazioneDalFormAllaCancellazione() throws Exception {
		UtenteRef u = utente("AssociazioneTest", null, 'R', null, null);
		String aeroporto = String.valueOf(elemento(null, "AssociazioneTest Aeroporto"));

		// Two holiday periods are sent, the second with an empty end, and both still produce rows;
		// the distance pairs the place id, a place name and the kilometres.
		Associazione slow = salva(u, "f_nome", "AssociazioneTest Slow", "f_ferie_periodo_dal_1", "01/08/2024",
				"f_ferie_periodo_al_1", "20/08/2024", "f_ferie_periodo_dal_2", "24/12/2024", "f_ferie_periodo_al_2", "",
				"f_distanza_da_1", aeroporto, "f_nome_luogo_da_1", "Fiumicino", "f_distanza_in_km_1", "12.5");
		Associazione sommelier = salva(u, "f_nome", "AssociazioneTest Sommelier");
		assertEquals(2, conta("SELECT COUNT(*) FROM ferie_periodo WHERE id_entita = ?", slow.getId()));
		assertEquals(12.5, valore("SELECT km FROM distanza WHERE id_entita = ?", slow.getId()));

		// Only one period and no distance pairs are sent, so the edit leaves one ferie_periodo row
		// and removes the distance row.
		salva(u, "f_id", String.valueOf(slow.getId()), "f_nome", "AssociazioneTest Slow Food",
				"f_ferie_periodo_dal_1", "01/08/2025", "f_ferie_periodo_al_1", "20/08/2025");
		assertEquals("AssociazioneTest Slow Food", tb.getAssociazione(slow.getId()).getNome());
		assertEquals(1, conta("SELECT COUNT(*) FROM ferie_periodo WHERE id_entita = ?", slow.getId()));
		assertEquals(0, conta("SELECT COUNT(*) FROM distanza WHERE id_entita = ?", slow.getId()));

		// With NOME DESC the names compare at "So" against "Sl"; o sorts after l, so the other
		// association comes before Slow Food.
		RisultatoQuery r = tb.ricerca(new AssociazioneQuery(conUtente(richiesta("rf_nome", "AssociazioneTest%", "rf_order", "NOME DESC"), u)));
		assertEquals(2, r.getNumeroElementiTrovati());
		assertEquals(sommelier.getId(), r.getId(0));

		Associazione copia = tb.duplica(slow.getId(), u);
		assertEquals("AssociazioneTest Slow Food (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		// The copy keeps the entity type, and only the single remaining holiday period is copied
		// with it.
		assertEquals("Associazione", valore("SELECT tipo FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM ferie_periodo WHERE id_entita = ?", copia.getId()));

		tb.annulla(sommelier.getId(), u);
		r = tb.ricerca(new AssociazioneQuery(conUtente(richiesta("rf_nome", "AssociazioneTest%"), u)));
		// Annulling drops one match while the copy adds one, so the total stays at two; the
		// annulment is logged with operation C and object code ASS.
		assertEquals(2, r.getNumeroElementiTrovati());
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'C' AND codice_oggetto = 'ASS'", sommelier.getId()));
	}
}
