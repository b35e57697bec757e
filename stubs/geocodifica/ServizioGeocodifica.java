/*
 * Stand-in for Google's geocoding service (maps.googleapis.com/maps/api/geocode/xml), NOT the real
 * thing: a small HTTP server on this machine for tests and local runs. Whatever the path, it reads
 * the "address" parameter of a GET and answers the XML that GRHTransitionBusiness reads (status, and
 * lat/lng inside location): OK with the coordinates for the addresses listed in its data file
 * (stubs/geocodifica/indirizzi.txt: address, latitude, longitude separated by tabs; the address is
 * compared ignoring case and outer spaces), ZERO_RESULTS for any other. The "key" parameter is not
 * checked.
 * The application is pointed at it with -Dgrh.geocodifica.url=http://127.0.0.1:<port>/maps/api/geocode/xml
 * Start by hand: java stubs/geocodifica/ServizioGeocodifica.java <port> [data file]
 */
package geocodifica;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ServizioGeocodifica {

	public static final String DATI = "stubs/geocodifica/indirizzi.txt";

	private final Map<String, String[]> coordinate = new HashMap<String, String[]>();
	private final HttpServer server;

	/** Port 0 takes a free port (see getPorta). */
	public ServizioGeocodifica(int porta, Path dati) throws IOException {
		for (String riga : Files.readAllLines(dati, StandardCharsets.UTF_8)) {
			String[] campi = riga.split("\t");
			if (riga.startsWith("#") || campi.length < 3)
				continue;
			coordinate.put(chiave(campi[0]), new String[] {campi[1].trim(), campi[2].trim()});
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		server.createContext("/", this::rispondi);
		server.start();
	}

	public int getPorta() {
		return server.getAddress().getPort();
	}

	public void ferma() {
		server.stop(0);
	}

	private static String chiave(String indirizzo) {
		return indirizzo.trim().toLowerCase();
	}

	private void rispondi(HttpExchange scambio) throws IOException {
		String indirizzo = "";
		String query = scambio.getRequestURI().getRawQuery();
		if (query != null)
			for (String coppia : query.split("&"))
				if (coppia.startsWith("address="))
					indirizzo = URLDecoder.decode(coppia.substring(8), "UTF-8");
		String[] latLng = coordinate.get(chiave(indirizzo));
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GeocodeResponse>\n";
		if (latLng == null)
			xml += " <status>ZERO_RESULTS</status>\n";
		else
			xml += " <status>OK</status>\n <result>\n  <geometry>\n   <location>\n    <lat>" + latLng[0] + "</lat>\n    <lng>" + latLng[1]
					+ "</lng>\n   </location>\n  </geometry>\n </result>\n";
		byte[] risposta = (xml + "</GeocodeResponse>\n").getBytes(StandardCharsets.UTF_8);
		scambio.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		scambio.sendResponseHeaders(200, risposta.length);
		try (OutputStream out = scambio.getResponseBody()) {
			out.write(risposta);
		}
	}

	public static void main(String[] args) throws IOException {
		ServizioGeocodifica servizio = new ServizioGeocodifica(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : DATI));
		System.out.println("Stand-in del servizio di geocodifica (non il servizio di Google) su http://127.0.0.1:" + servizio.getPorta() + "/maps/api/geocode/xml");
	}
}
