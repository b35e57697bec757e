/*
 * Checks that a convention saved from the form stores its weekly closing flags and social address
 * in side tables. An edit through f_id overwrites those values, and a duplicate copies the social
 * address. Search counts are then checked before and after annulling one convention.
 */
package it.calvirio.grh.catalogo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.builder.entita.ConvenzioneBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Convenzione;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ConvenzioneQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.ConvenzioneTransitionBusiness;

import org.junit.jupiter.api.Test;

class ConvenzioneTest extends GRHTestBase {

	private final ConvenzioneTransitionBusiness tb = new ConvenzioneTransitionBusiness();

	/**
	 * Builds a Convenzione from form pairs and saves it; f_id switches the save to an edit.
	 */
	private Convenzione salva(UtenteRef u, String... coppie) throws Exception {
		Convenzione c = new Convenzione();
		new ConvenzioneBuilder().build(c, conUtente(richiesta(coppie), u));
		tb.salva(c, new EntitaSalvaParametri());
		return c;
	}

	/** CNV-1..4: crea e modifica dal form (chiusura e social), cerca, duplica, annulla. */
	@Test
	void convenzioneDalFormAllaCancellazione() throws Exception {
		UtenteRef u = utente("ConvenzioneTest", null, 'R', null, null);

		Convenzione hotel = salva(u, "f_nome", "ConvenzioneTest Hotel", "f_chiusura_lunedi_sera", "S",
				"f_chiusura_martedi_mattina", "N", "f_instagram_indirizzo", "ig/hotel");
		Convenzione treni = salva(u, "f_nome", "ConvenzioneTest Treni");
		assertEquals("S", valore("SELECT lunedi_sera FROM chiusura_settimanale WHERE id_entita = ?", hotel.getId()));
		assertEquals("ig/hotel", valore("SELECT instagram_indirizzo FROM entita_social WHERE id_entita = ?", hotel.getId()));

		// Resending the form with new flag and address values overwrites the existing side-table
		// rows for that id.
		salva(u, "f_id", String.valueOf(hotel.getId()), "f_nome", "ConvenzioneTest Hotel 2025", "f_chiusura_lunedi_sera", "N",
				"f_instagram_indirizzo", "ig/hotel2025");
		assertEquals("ConvenzioneTest Hotel 2025", tb.getConvenzione(hotel.getId()).getNome());
		assertEquals("N", valore("SELECT lunedi_sera FROM chiusura_settimanale WHERE id_entita = ?", hotel.getId()));
		assertEquals("ig/hotel2025", valore("SELECT instagram_indirizzo FROM entita_social WHERE id_entita = ?", hotel.getId()));

		RisultatoQuery r = tb.ricerca(new ConvenzioneQuery(conUtente(richiesta("rf_nome", "ConvenzioneTest%"), u)));
		assertEquals(2, r.getNumeroElementiTrovati());
		// A name with no wildcard finds the entity whose name matches it exactly.
		r = tb.ricerca(new ConvenzioneQuery(conUtente(richiesta("rf_nome", "ConvenzioneTest Treni"), u)));
		assertEquals(treni.getId(), r.getId(0));

		Convenzione copia = tb.duplica(hotel.getId(), u);
		assertEquals("ConvenzioneTest Hotel 2025 (duplicato)", valore("SELECT nome FROM entita WHERE id_entita = ?", copia.getId()));
		// The duplicate gets its own entita_social row with the source's current address.
		assertEquals("ig/hotel2025", valore("SELECT instagram_indirizzo FROM entita_social WHERE id_entita = ?", copia.getId()));

		tb.annulla(treni.getId(), u);
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", treni.getId()));
		r = tb.ricerca(new ConvenzioneQuery(conUtente(richiesta("rf_nome", "ConvenzioneTest%"), u)));
		// The annulled convention drops out while the copy is counted, so the total stays at two.
		assertEquals(2, r.getNumeroElementiTrovati());
	}
}
