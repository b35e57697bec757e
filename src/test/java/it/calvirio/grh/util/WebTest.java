/*
 * Tests web-layer helpers that need no database: browser detection from the User-Agent header,
 * escaping of text for JavaScript, and the Tiles definition of an entity type's management page.
 */
package it.calvirio.grh.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.GRHTestBase;

/**
 * Aiuti del livello web senza database (WEB-1, WEB-2, WEB-3).
 */
class WebTest extends GRHTestBase {

	/**
	 * Adds the header only when one is given, so the null case checks a request with no User-Agent
	 * at all.
	 */
	private static String browser(String userAgent) {
		MockHttpServletRequest request = richiesta();
		if (userAgent != null)
			request.addHeader("User-Agent", userAgent);
		return PlatformUtilities.getBrowserType(request);
	}

	@Test
	void riconosceIlBrowserDallUserAgent() {
		assertEquals(PlatformUtilities.FIREFOX, browser("Mozilla/5.0 (X11; Linux x86_64; rv:128.0) Gecko/20100101 Firefox/128.0"));
		// Chrome dichiara anche Safari, che e' cercato per primo
		assertEquals(PlatformUtilities.SAFARI, browser("Mozilla/5.0 (Windows NT 10.0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36"));
		assertEquals(PlatformUtilities.IEXPLORER, browser("Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1)"));
		assertEquals(PlatformUtilities.NETSCAPE, browser("Mozilla/4.8 [en] (Windows NT 5.0; U) Netscape6/6.2"));
		assertEquals(PlatformUtilities.OTHER, browser("curl/8.5.0"));
		// With no User-Agent, getBrowserType returns null rather than OTHER.
		assertNull(browser(null));
	}

	@Test
	void codificaIlTestoPerJavascript() throws Exception {
		// Accented letters become single %XX codes, such as à giving %E0; a space gives %20 and ?
		// gives %3F, while null yields an empty string.
		assertEquals("citt%E0%20e%20s%E9%3F", JavascriptUtilities.escape("citt\u00e0 e s\u00e9?"));
		assertEquals("", JavascriptUtilities.escape(null));
	}

	@Test
	void trovaLaPaginaDiGestioneDelTipo() {
		assertEquals("grh.media.gestione.tiles", EntitaUtilities.getTileGestione("Media"));
		// A type containing a slash maps to the vini tile, so the tile name is not built from the
		// whole type name.
		assertEquals("grh.vini.gestione.tiles", EntitaUtilities.getTileGestione("Vino/Spumante"));
	}
}
