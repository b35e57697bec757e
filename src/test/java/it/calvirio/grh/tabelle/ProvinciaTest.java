/*
 * Tests provinces against the database. Helpers create regions and provinces through their
 * transition businesses and recover each new id with a MAX query on the name. The tests then read
 * provinces per region and overall, and move one province to another region. They also check that
 * deletion is refused while towns made with the inherited comune helper still reference a
 * province.
 */
package it.calvirio.grh.tabelle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import it.calvirio.grh.business.tabelle.Elenco;
import it.calvirio.grh.business.tabelle.Provincia;
import it.calvirio.grh.business.tabelle.Regione;
import it.calvirio.grh.transition.tabelle.ProvinciaTransitionBusiness;
import it.calvirio.grh.transition.tabelle.RegioneTransitionBusiness;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ProvinciaTest extends TabelleTestBase {

	private final ProvinciaTransitionBusiness t = new ProvinciaTransitionBusiness();

	/**
	 * Each region gets its own nation element named after it; MAX(id_regione) picks the newest row
	 * if an earlier run left one with the same name, since these tests do not delete what they
	 * create.
	 */
	private Regione regione(String nome) throws Exception {
		Regione r = new Regione();
		r.setNome(nome);
		r.setNazione(elemento(Elenco.ID_ELENCO_NAZIONE, nome + " nazione"));
		r.setUtentePerLog(utente());
		RegioneTransitionBusiness rt = new RegioneTransitionBusiness();
		rt.salva(r);
		return rt.getRegione(conta("SELECT MAX(id_regione) FROM regione WHERE nome = ?", nome));
	}

	/**
	 * Returns the id of the saved province, again the highest id with that name, so repeated runs
	 * still find the row just inserted.
	 */
	private int provincia(String nome, String sigla, Regione regione) throws Exception {
		Provincia p = new Provincia();
		p.setNome(nome);
		p.setSigla(sigla);
		p.setRegione(regione);
		p.setUtentePerLog(utente());
		t.salva(p);
		return conta("SELECT MAX(id_provincia) FROM provincia WHERE nome = ?", nome);
	}

	/** GEO-4, GEO-5: province create, lette per regione e tutte, poi modificate. */
	@Test
	void provinceCreateLetteEModificate() throws Exception {
		Regione regione = regione("ProvinciaTest Regione");
		Regione altra = regione("ProvinciaTest Altra");
		provincia("ProvinciaTest Viterbo", "PT8V", regione);
		int idRieti = provincia("ProvinciaTest Rieti", "PT8R", regione);

		// Rieti is expected before Viterbo although it was saved after it, so reading by region
		// must sort by name.
		List<String> nomi = t.getProvince(regione).stream().map(Provincia::getNome).collect(Collectors.toList());
		assertEquals(List.of("ProvinciaTest Rieti", "ProvinciaTest Viterbo"), nomi);
		Provincia viterbo = t.getProvince().stream().filter(p -> p.getSigla().equals("PT8V")).findFirst().get();
		assertEquals("ProvinciaTest Regione", viterbo.getRegione().getNome());

		Provincia rieti = t.getProvincia(idRieti);
		assertEquals("PT8R", rieti.getSigla());
		rieti.setSigla("PT8RI");
		rieti.setRegione(altra);
		rieti.setUtentePerLog(utente());
		t.salva(rieti);
		// After the move the other region holds only Rieti, so element 0 is Rieti; the new sigla
		// and the new region are saved by one call and logged as one 'M' row.
		assertEquals("PT8RI", t.getProvince(altra).get(0).getSigla());
		assertEquals(1, righeLog("PRO", idRieti, 'M'));
	}

	/** GEO-6: rifiutata finche' un comune la usa, con il messaggio al singolare o al plurale. */
	@Test
	void provinciaCancellataSoloSenzaComuni() throws Exception {
		Regione regione = regione("ProvinciaTest Regione 2");
		int uno = provincia("ProvinciaTest Con un comune", "PT8U", regione);
		int due = provincia("ProvinciaTest Con due comuni", "PT8D", regione);
		int nessuno = provincia("ProvinciaTest Senza comuni", "PT8N", regione);
		comune("ProvinciaTest Comune 1", uno, null, null, false);
		comune("ProvinciaTest Comune 2", due, null, null, false);
		comune("ProvinciaTest Comune 3", due, null, null, true);

		// A province with one town gets the singular message and one with two towns gets the
		// plural with the count; cancella returns the message instead of deleting, as the next two
		// checks confirm, while null means the province was deleted.
		assertEquals("Impossibile cancellare la Provincia. C'\u00e8 un Comune che la utilizza.", t.cancella(uno));
		assertEquals("Impossibile cancellare la Provincia. Ci sono 2 Comuni che la utilizzano.", t.cancella(due));
		assertNotNull(t.getProvincia(uno));
		assertNotNull(t.getProvincia(due));
		assertNull(t.cancella(nessuno));
		assertNull(t.getProvincia(nessuno));
	}
}
