/*
 * Exercises the event transition business against the database. dati creates a shared editor, two
 * comuni and a child category. modulo builds an Evento from name/value pairs through
 * EventoBuilder. Dates are sent as dd/MM/yyyy and compared as yyyy-MM-dd strings through giorno.
 * One test saves and updates the start and end dates, including an unparsable end date. The other
 * links two events to an editorial product and searches with an inspector criterion, then checks
 * the formatted result columns, ordering, the province filter, duplication, cancellation and the
 * rejection of a non-event id.
 */
package it.calvirio.grh.entita.anagrafica;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cfc.common.CFCException;
import it.calvirio.grh.builder.entita.EventoBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Evento;
import it.calvirio.grh.business.entita.view.query.EventoRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EventoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.EventoTransitionBusiness;

class EventoTest extends ProvaAnagrafica {

	private static UtenteRef redattore;
	private static int[] comune, altroComune;
	private static int categoria;

	@BeforeAll
	static void dati() throws Exception {
		redattore = utente("EventoTest Redattore", null, 'A', null, null);
		comune = comune("EventoTest Comune", "EC");
		altroComune = comune("EventoTest Altro", "ED");
		int padre = esegui("INSERT INTO categoria (nome, codice) VALUES ('EventoTest padre', 'P')");
		categoria = esegui("INSERT INTO categoria (nome, codice, id_padre) VALUES ('EventoTest figlia', 'F', ?)", padre);
	}

	/**
	 * Id 0 means a new event; coppie holds extra field names and values in alternating order.
	 */
	private static Evento modulo(int id, String nome, int[] comune, String... coppie) throws Exception {
		Evento e = new Evento();
		new EventoBuilder().build(e, modulo(redattore, id, nome, comune[0], "Via " + nome, coppie));
		return e;
	}

	/**
	 * Formats dates as yyyy-MM-dd so that they compare as plain strings; a null date stays null.
	 */
	private static String giorno(Date d) {
		return d == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	@Test
	void salvaInserisceEModificaLeDateDellEvento() throws Exception {
		EventoTransitionBusiness tb = new EventoTransitionBusiness();
		// Dates are sent as dd/MM/yyyy; "01/05/2024" comes back as "2024-05-01".
		Evento nuovo = modulo(0, "EventoTest Salva", comune, "f_evento_data_dal", "01/05/2024", "f_evento_data_al", "03/05/2024");
		tb.salva(nuovo, new EntitaSalvaParametri());
		assertTrue(nuovo.getId() > 0);
		Evento letto = tb.getEvento(nuovo.getId());
		assertEquals(Arrays.asList("2024-05-01", "2024-05-03", "Evento"), Arrays.asList(giorno(letto.getDataDal()), giorno(letto.getDataAl()),
				letto.getTipoEntita()));

		// "31/02/x" cannot be read as a date; the save still succeeds, and the end date comes back
		// null.
		tb.salva(modulo(nuovo.getId(), "EventoTest Salva bis", altroComune, "f_evento_data_dal", "10/06/2025", "f_evento_data_al", "31/02/x"),
				new EntitaSalvaParametri());
		letto = tb.getEvento(nuovo.getId());
		assertEquals("2025-06-10", giorno(letto.getDataDal()));
		assertNull(letto.getDataAl());
		assertEquals("EventoTest Salva bis", letto.getNome());
		assertEquals(altroComune[0], letto.getComune().getId());
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'M'", nuovo.getId()));
	}

	@Test
	void ricercaConAssegnazioneDuplicaEAnnulla() throws Exception {
		EventoTransitionBusiness tb = new EventoTransitionBusiness();
		UtenteRef utente = utente("EventoTest Ricerca", null, 'A', null, null);
		UtenteRef ispettore = utente("EventoTest Ispettore", null, 'I', null, null);
		Evento a = modulo(0, "EventoTest Sagra A", comune, "f_evento_data_dal", "01/09/2024", "f_cm_nodo_1", "" + categoria);
		tb.salva(a, new EntitaSalvaParametri());
		Evento b = modulo(0, "EventoTest Sagra B", altroComune, "f_evento_data_dal", "02/09/2024", "f_evento_data_al", "04/09/2024");
		tb.salva(b, new EntitaSalvaParametri());
		// The editorial product and its links with fl_fonte 'G' give the search something to
		// filter on and assign.
		int pe = esegui("INSERT INTO prodotto_editoriale (nome, anno_riferimento, fl_chiuso) VALUES ('EventoTest Guida', 2024, 'N')");
		for (int id : new int[] { a.getId(), b.getId() })
			esegui("INSERT INTO prodotto_editoriale_entita (id_prodotto_editoriale, id_entita, fl_fonte) VALUES (?, ?, 'G')", pe, id);

		// Running this search with an inspector criterion also writes that inspector on both
		// product links, as the count below shows.
		RisultatoQuery r = tb.ricerca(new EventoQuery(conUtente(richiesta("rf_nome", "EventoTest Sagra%", "rf_ricerca_entita_id_prodotto_editoriale", "" + pe, "rf_assegnazione_id_ispettore", "" + ispettore.getId()), utente), null));
		assertEquals(2, conta("SELECT COUNT(*) FROM prodotto_editoriale_entita WHERE id_prodotto_editoriale = ? AND id_ispettore = ?", pe,
				ispettore.getId()));
		assertEquals(2, r.getNumeroElementiTrovati());
		EventoRisultatoQueryView primo = (EventoRisultatoQueryView) r.getElemento(0);
		// a has no end date, so getDataAl is null, and isAssociataPE is true because a is linked
		// to the product.
		assertEquals(Arrays.asList(a.getId(), "Via EventoTest Sagra A", "EventoTest Comune", "2024-09-01", null, "06", "22000", true, ispettore.getId()),
				Arrays.asList(primo.getId(), primo.getIndirizzo(), primo.getComune(), primo.getDataDal(), primo.getDataAl(), primo.getPrefissoTel1(),
						primo.getNumeroTel1(), primo.isAssociataPE(), primo.getIspettore().getId()));
		// The result has six columns: column 2 joins comune and province as "EventoTest Comune
		// (EC)", and column 5 joins the phone parts as "06/22000".
		assertEquals(Arrays.asList(6, "EventoTest Comune (EC)", "06/22000"), Arrays.asList(r.getColumnCount(), r.getValue(0, 2), r.getValue(0, 5)));
		// b's comune "EventoTest Altro" sorts before "EventoTest Comune", so an ascending sort
		// puts b first.
		r = tb.ricerca(new EventoQuery(conUtente(richiesta("rf_nome", "EventoTest Sagra%", "rf_order", "COMUNE ASC"), utente), null));
		assertEquals(Arrays.asList(b.getId(), a.getId()), ids(r));
		r = tb.ricerca(new EventoQuery(conUtente(richiesta("rf_nome", "EventoTest Sagra%", "rf_eventi_altricriteri_provincia", "" + altroComune[1]), utente), null));
		assertEquals(Arrays.asList(b.getId()), ids(r));

		// The duplicate keeps the start date but not the category that a was saved with.
		Evento copia = tb.duplica(a.getId(), redattore);
		Evento letto = tb.getEvento(copia.getId());
		assertEquals(Arrays.asList("EventoTest Sagra A (duplicato)", "2024-09-01"), Arrays.asList(letto.getNome(), giorno(letto.getDataDal())));
		assertFalse(letto.getCategorie().hasNext());

		// After cancelling, the copy is flagged "S" and logged once as 'C', and search finds only
		// a and b.
		tb.annulla(copia.getId(), redattore);
		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", copia.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_oggetto = ? AND operazione = 'C'", copia.getId()));
		assertEquals(2, tb.ricerca(new EventoQuery(conUtente(richiesta("rf_nome", "EventoTest Sagra%"), utente), null)).getNumeroElementiTrovati());

		// A comune's id is not an event, so both calls throw; that comune is still a single entity
		// with its flag at "N".
		assertThrows(CFCException.class, () -> tb.duplica(comune[0], redattore));
		assertThrows(CFCException.class, () -> tb.annulla(comune[0], redattore));
		assertEquals(1, conta("SELECT COUNT(*) FROM entita WHERE nome LIKE 'EventoTest Comune%'"));
		assertEquals("N", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", comune[0]));
	}
}
