package it.calvirio.grh.util;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fornisce le risorse testuali distribuite con l'applicazione. Ogni risorsa e' letta dal
 * classpath alla prima richiesta e poi tenuta in memoria.
 */
public class ResourceFactory {

	/** DTD con le entita' carattere XHTML (lat1, symbol, special) */
	private static final String XHTML_ALL_ENTITIES_DTD = "xhtml-all-entities.dtd";

	private static ResourceFactory instance = null;

	private String xhtmlAllEntitiesDTD = null;

	private ResourceFactory() {
	}

	public static synchronized ResourceFactory getInstance() {
		if (instance == null) {
			instance = new ResourceFactory();
		}
		return instance;
	}

	/**
	 * Restituisce il testo della DTD che dichiara tutte le entita' carattere XHTML con nome, ad
	 * es. &amp;nbsp; e &amp;egrave;.
	 */
	public synchronized String getXHTMLAllEntitiesDTD() throws IOException {
		if (xhtmlAllEntitiesDTD == null) {
			xhtmlAllEntitiesDTD = leggiRisorsa(XHTML_ALL_ENTITIES_DTD);
		}
		return xhtmlAllEntitiesDTD;
	}

	/**
	 * Legge come testo UTF-8 una risorsa che si trova nel package di questa classe.
	 */
	private String leggiRisorsa(String nome) throws IOException {
		InputStream in = ResourceFactory.class.getResourceAsStream(nome);
		if (in == null) {
			throw new FileNotFoundException(nome);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
