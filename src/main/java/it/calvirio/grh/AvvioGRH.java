/*
 * Registers the two database contexts when the web application starts. It reads grh.properties
 * from the classpath root, then for each context name reads url, user and password under that
 * context's key prefix and registers a ConnectionFactory and a DAOFactory under the name. Both
 * contexts share one DAO package and differ only in connection settings.
 */
package it.calvirio.grh;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import cfc.server.dao.DAOFactory;
import cfc.server.dao.DAOFactoryProvider;
import cfc.server.db.ConnectionFactory;
import cfc.server.db.ConnectionFactoryProvider;

/**
 * Avvio dell'applicazione: registra i contesti CONTEXT_GRH e CONTEXT_GRH_BACKUP
 * (connessioni e DAO) con le impostazioni di grh.properties, ciascuna sovrascrivibile
 * da una proprieta' di sistema con lo stesso nome.
 */
public class AvvioGRH implements ServletContextListener {

	public static final String CONTESTO = "CONTEXT_GRH";
	public static final String CONTESTO_BACKUP = "CONTEXT_GRH_BACKUP";

	private static final String PACCHETTO_DAO = "it.calvirio.grh.dao.impl.mysql";

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		registra();
	}

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
	}

	/**
	 * Public and static so it can run without a servlet container, as the test base does after
	 * setting the URL system properties.
	 */
	public static void registra() {
		Properties impostazioni = new Properties();
		// An IOException while reading is rethrown unchecked, so startup fails rather than
		// registering contexts with no settings.
		try (InputStream in = AvvioGRH.class.getResourceAsStream("/grh.properties")) {
			impostazioni.load(in);
		} catch (IOException ioe) {
			throw new IllegalStateException(ioe);
		}
		registraContesto(CONTESTO, impostazioni, "grh.db.");
		// With this prefix the backup keys are grh.db.backup.url and so on, kept apart from the
		// main context's grh.db.url.
		registraContesto(CONTESTO_BACKUP, impostazioni, "grh.db.backup.");
	}

	private static void registraContesto(String contesto, Properties impostazioni, String prefisso) {
		String url = leggi(impostazioni, prefisso + "url");
		String utente = leggi(impostazioni, prefisso + "utente");
		String password = leggi(impostazioni, prefisso + "password");
		ConnectionFactoryProvider.getInstance().register(contesto, new ConnectionFactory(url, utente, password));
		DAOFactoryProvider.getInstance().register(contesto, new DAOFactory(PACCHETTO_DAO));
	}

	private static String leggi(Properties impostazioni, String nome) {
		// A system property with the same key wins over the file, and the result is null if
		// neither sets it; for example -Dgrh.db.url=X replaces grh.db.url from the file.
		return System.getProperty(nome, impostazioni.getProperty(nome));
	}
}
