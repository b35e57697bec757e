/*
 * Checks how GeodataTransitionBusiness turns the JSON drawn on the map into a GeoAreaQuery. A
 * circle keeps a single centre with its radius. A rectangle gets its vertex list closed by
 * repeating the first vertex. A null input gives null. The class's main method is also run, and
 * the test checks only that it does not throw.
 */
package it.calvirio.grh.geodata;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.business.geodata.Coordinata;
import it.calvirio.grh.business.geodata.GeoAreaQuery;
import it.calvirio.grh.transition.geodata.GeodataTransitionBusiness;

/**
 * Ricerca sulla mappa (GEOD-1, GEOD-6): il disegno in JSON diventa un'area; il filtro delle entita'
 * nell'area (GEOD-2) si prova in EntitaTest.ricercaNellAreaDellaMappa.
 */
class AreaMappaTest extends GRHTestBase {

	/**
	 * The first array element gives the shape type; a circle is a single coordinate carrying lat,
	 * lng and radius inside the geodata list.
	 */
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

		// Only the type string changes, so the same four vertices are parsed as a rectangle.
		GeoAreaQuery poligono = geodata.getGetoAreaQueryFromJson(POLIGONO.replace("polygon", "rectangle"));
		assertEquals("rectangle", poligono.getType());
		List<Coordinata> vertici = poligono.getCoordinate().getListaCoordinate();
		// Four vertices in the JSON become five, and the fifth is the very same object as the
		// first, which closes the ring.
		assertEquals(5, vertici.size());
		assertEquals(12.398414611816406, vertici.get(0).getLng());
		assertSame(vertici.get(0), vertici.get(4));

		assertNull(geodata.getGetoAreaQueryFromJson(null));
	}

	@Test
	void mainLeggeIlPoligonoDiProva() {
		assertDoesNotThrow(() -> GeodataTransitionBusiness.main(new String[0]));
	}
}
