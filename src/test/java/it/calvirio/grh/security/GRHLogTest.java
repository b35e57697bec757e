/*
 * Checks what the operation log records and how it is searched. A search writes one R row with the
 * query parameters as description, and only for its first page. A read writes one E row with the
 * object's code, id and name. GRHLogQuery is run over rows inserted by SQL, covering order,
 * paging, and filters by user, object code, object id and date range. The ids helper reduces a
 * result page to the object ids, so pages can be compared as lists.
 */
package it.calvirio.grh.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.business.Profilo;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.log.GRHLog;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.CatenaQuery;
import it.calvirio.grh.objects.query.log.GRHLogQuery;
import it.calvirio.grh.transition.UtenteTransitionBusiness;
import it.calvirio.grh.transition.entita.CatenaTransitionBusiness;
import it.calvirio.grh.transition.log.GRHLogTransitionBusiness;

/**
 * Il registro delle operazioni: ricerche, letture e la ricerca nel registro (LOG-3, LOG-4, LOG-5;
 * LOG-1 e LOG-2 sono controllati dove si entra, si esce e si salva).
 */
class GRHLogTest extends SicurezzaTestBase {

	@Test
	void unaRicercaScriveRSoloSullaPrimaPagina() throws Exception {
		UtenteRef admin = new UtenteTransitionBusiness().getUtenteRef(utente("GRHLogTestCerca", "pw", 'A', null, null).getId());
		// The same request is searched twice. The page parameter is added in between, so the
		// second search asks for page 2.
		MockHttpServletRequest request = conUtente(richiesta("rf_nome", "GRHLogTest nessuna", "rf_order", "NOME ASC"), admin);

		new CatenaTransitionBusiness().ricerca(new CatenaQuery(request));
		request.addParameter("rf_pagina", "2");
		new CatenaTransitionBusiness().ricerca(new CatenaQuery(request));

		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE id_utente = ?", admin.getId()));
		// CONCAT_WS joins operation, object code and object id: a search is logged as R under CAT
		// with object id 0.
		assertEquals("R CAT 0", valore("SELECT CONCAT_WS(' ', operazione, codice_oggetto, id_oggetto) FROM grh_log WHERE id_utente = ?", admin.getId()));
		String parametri = (String) valore("SELECT descrizione_oggetto FROM grh_log WHERE id_utente = ?", admin.getId());
		// The description holds the encoded request parameters, and GRHQuery.getParametri turns
		// them back into per-name value lists.
		assertEquals("GRHLogTest nessuna", GRHQuery.getParametri(parametri).get("rf_nome").get(0));
	}

	@Test
	void unaLetturaScriveE() throws Exception {
		UtenteRef admin = new UtenteTransitionBusiness().getUtenteRef(utente("GRHLogTestLegge", "pw", 'A', null, null).getId());
		Profilo p = new Profilo();
		p.setId(77);
		p.setNome("GRHLogTest letto");

		new GRHLogTransitionBusiness().logLettura(p, admin);

		// A read is logged as E with the profile's code (PRF), its id 77 and its name as
		// description.
		assertEquals("E PRF 77 GRHLogTest letto", valore("SELECT CONCAT_WS(' ', operazione, codice_oggetto, id_oggetto, descrizione_oggetto) FROM grh_log WHERE id_utente = ?", admin.getId()));
	}

	@Test
	void cercaNelRegistroPerUtenteOggettoEDate() throws Exception {
		int id = utente("GRHLogTestRegistro", "pw", 'A', null, null).getId();
		// Rows H7A with object ids 1..22, each dated i minutes before now, so id 1 is the most
		// recent.
		for (int i = 1; i <= 22; i++)
			esegui("INSERT INTO grh_log (id_utente, codice_oggetto, id_oggetto, descrizione_oggetto, operazione, data_operazione) VALUES (?, 'H7A', ?, 'riga', 'M', NOW() - INTERVAL ? MINUTE)", id, i, i);
		String[] date = { "2019-12-31 12:00:00", "2020-01-01 12:00:00", "2020-01-02 12:00:00", "2020-01-05 12:00:00" };
		// Rows H7B with object ids 100..103 on fixed dates from 2019-12-31 to 2020-01-05, all
		// older than the H7A rows.
		for (int i = 0; i < date.length; i++)
			esegui("INSERT INTO grh_log (id_utente, codice_oggetto, id_oggetto, descrizione_oggetto, operazione, data_operazione) VALUES (?, 'H7B', ?, 'vecchia', 'I', ?)", id, 100 + i, date[i]);
		GRHLogTransitionBusiness t = new GRHLogTransitionBusiness();
		String utente = String.valueOf(id);

		// i piu' recenti prima, 20 per pagina; "0" e vuoto non filtrano
		RisultatoQuery pagina1 = t.ricerca(new GRHLogQuery(richiesta("rf_log_utente", utente, "rf_log_codice_oggetto", "0", "rf_log_id_oggetto", "0", "rf_log_dal", "", "rf_log_al", "")));
		// 22 H7A rows + 4 H7B rows = 26.
		assertEquals(26, pagina1.getNumeroElementiTrovati());
		assertEquals(List.of(1, 2, 3), ids(pagina1).subList(0, 3));
		GRHLog primo = (GRHLog) pagina1.getElemento(0);
		assertEquals(id, primo.getUtente().getId());
		assertEquals("H7A M riga", primo.getCodiceOggetto() + " " + primo.getOperazione() + " " + primo.getDescrizione());
		RisultatoQuery pagina2 = t.ricerca(new GRHLogQuery(richiesta("rf_log_utente", utente, "rf_pagina", "2")));
		// Page 2 holds the 26 - 20 = 6 oldest rows: H7A 21 and 22, then H7B from 103 (2020-01-05)
		// down to 100 (2019-12-31).
		assertEquals(List.of(21, 22, 103, 102, 101, 100), ids(pagina2));

		// The lowercase code "h7b" still matches the H7B rows.
		assertEquals(List.of(103, 102, 101, 100), ids(t.ricerca(new GRHLogQuery(richiesta("rf_log_utente", utente, "rf_log_codice_oggetto", "h7b")))));
		assertEquals(List.of(5), ids(t.ricerca(new GRHLogQuery(richiesta("rf_log_utente", utente, "rf_log_id_oggetto", "5")))));
		// Dates are read as day/month/year. Only 101 (Jan 1) and 102 (Jan 2) fall in the range,
		// and 102 is kept although it is at noon on the end day.
		assertEquals(List.of(102, 101), ids(t.ricerca(new GRHLogQuery(richiesta("rf_log_utente", utente, "rf_log_dal", "01/01/2020", "rf_log_al", "02/01/2020")))));
		// Without a user filter, other rows could match too, so only membership is asserted.
		assertTrue(ids(t.ricerca(new GRHLogQuery(richiesta("rf_log_codice_oggetto", "H7B", "rf_log_id_oggetto", "103")))).contains(103));
	}

	/**
	 * Collects each element's object id, in result order, from the returned page only.
	 */
	private static List<Integer> ids(RisultatoQuery risultato) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Object o : risultato.getElementi())
			ids.add(((GRHLog) o).getIdOggetto());
		return ids;
	}
}
