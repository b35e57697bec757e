/*
 * Tests address geocoding through EntitaTransitionBusiness and ComuneTransitionBusiness against a
 * local HTTP geocoding service. The service is started once on a port it picks, and its URL is
 * placed in the grh.geocodifica.url system property. Every test begins with an API key set in
 * configurazione. Each test inserts rows, runs geocoding for one entity or in batch, and then
 * reads five geo columns back with geo to compare flag, status code, latitude, longitude and zoom.
 */
package it.calvirio.grh.geodata;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import geocodifica.ServizioGeocodifica;
import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.transition.entita.ComuneTransitionBusiness;
import it.calvirio.grh.transition.entita.EntitaTransitionBusiness;

/**
 * Geocodifica degli indirizzi (GEOD-3, GEOD-4, GEOD-5) contro lo stand-in del servizio di Google
 * (stubs/geocodifica), avviato su una porta libera e indicato con grh.geocodifica.url.
 */
class GeocodificaTest extends GRHTestBase {

	private static ServizioGeocodifica servizio;

	private final EntitaTransitionBusiness tb = new EntitaTransitionBusiness();

	@BeforeAll
	static void avviaServizio() throws Exception {
		// Port 0 lets the service take a free port, which getPorta then reports so the URL can be
		// built.
		servizio = new ServizioGeocodifica(0, Paths.get(ServizioGeocodifica.DATI));
		System.setProperty("grh.geocodifica.url", "http://127.0.0.1:" + servizio.getPorta() + "/maps/api/geocode/xml");
	}

	@AfterAll
	static void fermaServizio() {
		// Clearing the property keeps this URL from reaching other test classes run in the same
		// JVM after the service stops.
		System.clearProperty("grh.geocodifica.url");
		servizio.ferma();
	}

	@BeforeEach
	void chiave() throws Exception {
		// Runs before every test, since geocodificaLIndirizzoDiUnEntita sets the key to NULL and
		// later tests would otherwise find no key.
		esegui("UPDATE configurazione SET google_api_key = 'chiave-di-prova'");
	}

	/**
	 * Creates a Ristorante with an anagrafica row whose geo flag is N, so the entity counts as
	 * still to be geocoded.
	 */
	private static int entita(String nome, String indirizzo, int idComune) throws Exception {
		int id = entita("Ristorante", nome, null);
		esegui("INSERT INTO entita_con_anagrafica (id_entita, indirizzo, id_comune, fl_geo_abilita) VALUES (?, ?, ?, 'N')", id, indirizzo, idComune);
		return id;
	}

	/** fl_geo_abilita, fl_geo_status_code, fl_geo_latitudine, fl_geo_longitudine e fl_geo_zoom di una riga. */
	private static String[] geo(String tabella, String colonnaId, int id) throws Exception {
		// Table and column names are concatenated into the SQL and only the id is bound; rs.next
		// is not checked, so the row must exist.
		try (Connection con = connessione();
				PreparedStatement ps = con.prepareStatement("SELECT fl_geo_abilita, fl_geo_status_code, fl_geo_latitudine, fl_geo_longitudine, fl_geo_zoom FROM "
						+ tabella + " WHERE " + colonnaId + " = ?")) {
			ps.setInt(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5) };
			}
		}
	}

	@Test
	void geocodificaLIndirizzoDiUnEntita() throws Exception {
		// nanoTime makes the names unique on each run.
		String p = "GeocodificaTest una " + System.nanoTime();
		int roma = comune("Roma", "RM")[0];
		int trovata = entita(p + " corso", "Via del Corso 1", roma);
		int ignota = entita(p + " ignota", "Via Inesistente 9", roma);
		int senzaChiave = entita(p + " senza chiave", "Via del Corso 1", roma);

		tb.popolaGeolocalizzazione(tb.getEntitaConAnagrafica(trovata));
		tb.popolaGeolocalizzazione(tb.getEntitaConAnagrafica(ignota));
		// The key is removed only after the first two calls, so only the third entity sees a
		// missing key and gets status API_KEY_MANCANTE.
		esegui("UPDATE configurazione SET google_api_key = NULL");
		tb.popolaGeolocalizzazione(tb.getEntitaConAnagrafica(senzaChiave));

		// A found address sets flag S, status OK, coordinates and zoom 10, while ZERO_RESULTS
		// leaves the flag at N and the coordinates null.
		assertArrayEquals(new String[] { "S", "OK", "41.9009", "12.4797", "10" }, geo("entita_con_anagrafica", "id_entita", trovata));
		assertArrayEquals(new String[] { "N", "ZERO_RESULTS", null, null, null }, geo("entita_con_anagrafica", "id_entita", ignota));
		assertArrayEquals(new String[] { "N", "API_KEY_MANCANTE", null, null, null }, geo("entita_con_anagrafica", "id_entita", senzaChiave));
	}

	@Test
	void geocodificaLeEntitaInBlocco() throws Exception {
		String p = "GeocodificaTest blocco " + System.nanoTime();
		int corso = entita(p + " corso", "Via del Corso 1", comune("Roma", "RM")[0]);
		int duomo = entita(p + " duomo", "Piazza del Duomo 1", comune("Milano", "MI")[0]);
		int ignota = entita(p + " ignota", "Via Inesistente 9", comune("Milano", "MI")[0]);

		// tutte quelle ancora da geocodificare, comprese le tre nuove
		tb.popolaGeolocalizzazioneInBatch(conta("SELECT COUNT(*) FROM entita_con_anagrafica WHERE fl_geo_abilita = 'N' AND fl_geo_status_code IS NULL"));

		assertArrayEquals(new String[] { "S", "OK", "41.9009", "12.4797", "10" }, geo("entita_con_anagrafica", "id_entita", corso));
		assertArrayEquals(new String[] { "S", "OK", "45.4641", "9.1919", "10" }, geo("entita_con_anagrafica", "id_entita", duomo));
		assertArrayEquals(new String[] { "N", "ZERO_RESULTS", null, null, null }, geo("entita_con_anagrafica", "id_entita", ignota));
	}

	@Test
	void geocodificaIComuniInBlocco() throws Exception {
		String p = "GeocodificaTest comune " + System.nanoTime();
		// Firenze is created through the other comune overload, together with its own province
		// row; the trailing arguments are passed as given.
		int firenze = comune("Firenze", esegui("INSERT INTO provincia (nome, sigla) VALUES ('Firenze', 'FI')"), null, null, false);
		int ignoto = comune(p, "GT")[0];
		String daFare = "SELECT COUNT(*) FROM comune WHERE (fl_geo_abilita IS NULL OR fl_geo_abilita = 'N') AND fl_geo_status_code IS NULL";

		new ComuneTransitionBusiness().popolaGeolocalizzazioneInBatch(conta(daFare));

		// For municipalities a success sets the flag to S but leaves the status code null, and a
		// failure leaves the flag null with ZERO_RESULTS, unlike entities.
		assertArrayEquals(new String[] { "S", null, "43.7696", "11.2558", "10" }, geo("comune", "id_comune", firenze));
		assertArrayEquals(new String[] { null, "ZERO_RESULTS", null, null, null }, geo("comune", "id_comune", ignoto));
	}
}
