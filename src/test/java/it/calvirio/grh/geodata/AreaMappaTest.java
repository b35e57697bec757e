package it.calvirio.grh.geodata;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.geodata.Coordinata;
import it.calvirio.grh.business.geodata.GeoAreaQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EntitaConAnagraficaQuery;
import it.calvirio.grh.security.SecurityConstants;
import it.calvirio.grh.transition.entita.EntitaTransitionBusiness;
import it.calvirio.grh.transition.geodata.GeodataTransitionBusiness;

/**
 * Ricerca sulla mappa (GEOD-1, GEOD-2, GEOD-6): il disegno in JSON diventa un'area e la ricerca delle
 * entita' con anagrafica tiene solo quelle dentro. Le istruzioni geografiche nominano il database
 * gamberorosso: il filtro si prova davvero solo con -Dgrh.test.db=gamberorosso (come in CI).
 */
class AreaMappaTest extends GRHTestBase {

	static final String CERCHIO = "[{\"type\":\"circle\"},{\"geodata\":[{\"ind\":[{\"lat\":41.9,\"lng\":12.5,\"radius\":5000}]}]}]";

	/** Il poligono di GeodataTransitionBusiness.main (sud-ovest di Roma). */
	static final String POLIGONO = "[{\"type\":\"polygon\"},{\"geodata\":[{\"ind\":[{\"lat\":41.88387623204765,\"lng\":12.398414611816406}]},"
			+ "{\"ind\":[{\"lat\":41.8322234439287,\"lng\":12.530250549316406}]},{\"ind\":[{\"lat\":41.790768787851285,\"lng\":12.451286315917969}]},"
			+ "{\"ind\":[{\"lat\":41.81073178596061,\"lng\":12.384681701660156}]}]}]";

	private final GeodataTransitionBusiness geodata = new GeodataTransitionBusiness();

	@Test
	void ilDisegnoDiventaUnArea() {
		GeoAreaQuery cerchio = geodata.getGetoAreaQueryFromJson(CERCHIO);
		assertEquals("circle", cerchio.getType());
		List<Coordinata> centro = cerchio.getCoordinate().getListaCoordinate();
		assertEquals(1, centro.size());
		assertEquals(41.9, centro.get(0).getLat());
		assertEquals(12.5, centro.get(0).getLng());
		assertEquals(5000, centro.get(0).getRadius());

		GeoAreaQuery poligono = geodata.getGetoAreaQueryFromJson(POLIGONO.replace("polygon", "rectangle"));
		assertEquals("rectangle", poligono.getType());
		List<Coordinata> vertici = poligono.getCoordinate().getListaCoordinate();
		assertEquals(5, vertici.size());
		assertEquals(12.398414611816406, vertici.get(0).getLng());
		assertSame(vertici.get(0), vertici.get(4));

		assertNull(geodata.getGetoAreaQueryFromJson(null));
	}

	private static int entita(String nome, String latitudine, String longitudine) throws Exception {
		int id = esegui("INSERT INTO entita (nome, tipo, fl_annullata, fl_fonte) VALUES (?, 'Ristorante', 'N', 'G')", nome);
		esegui("INSERT INTO entita_con_anagrafica (id_entita, fl_geo_abilita, fl_geo_latitudine, fl_geo_longitudine) VALUES (?, 'S', ?, ?)",
				id, latitudine, longitudine);
		return id;
	}

	private static List<String> cerca(String prefisso, String json) throws Exception {
		UtenteRef utente = new UtenteRef();
		utente.setId(1205);
		utente.setTipo(UtenteRef.TIPO_AMMINISTRATORE);
		MockHttpServletRequest request = richiesta("rf_nome", prefisso + "%");
		request.getSession().setAttribute(SecurityConstants.LOGIN_UTENTE, utente);
		GeoAreaQuery area = new GeodataTransitionBusiness().getGetoAreaQueryFromJson(json);
		RisultatoQuery r = new EntitaTransitionBusiness().ricerca(new EntitaConAnagraficaQuery(request, area));
		List<String> nomi = new ArrayList<String>();
		for (int i = 0; i < r.getRowPage(); i++)
			nomi.add(r.getDescription(i));
		return nomi;
	}

	@Test
	void laRicercaTieneLeEntitaDentroLArea() throws Exception {
		String p = "AreaMappaTest " + System.nanoTime();
		entita(p + " corso", "41.9009", "12.4797");
		entita(p + " magliana", "41.83", "12.45");
		entita(p + " milano", "45.4641", "9.1919");

		assertEquals(List.of(p + " corso", p + " magliana", p + " milano"), cerca(p, null));
		assertEquals(List.of(p + " corso"), cerca(p, CERCHIO));
		assertEquals(List.of(p + " magliana"), cerca(p, POLIGONO));
	}

	@Test
	void mainLeggeIlPoligonoDiProva() {
		assertDoesNotThrow(() -> GeodataTransitionBusiness.main(new String[0]));
	}
}
