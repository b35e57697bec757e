/*
 * Small replacement for the CFC framework the code was written against:
 * the connection factories registered by name (e.g. "CONTEXT_GRH").
 */
package cfc.server.db;

import java.util.concurrent.ConcurrentHashMap;

public class ConnectionFactoryProvider {

	private static final ConnectionFactoryProvider ISTANZA = new ConnectionFactoryProvider();

	private final ConcurrentHashMap<String, ConnectionFactory> factories = new ConcurrentHashMap<String, ConnectionFactory>();

	public static ConnectionFactoryProvider getInstance() {
		return ISTANZA;
	}

	public void register(String nome, ConnectionFactory factory) {
		factories.put(nome, factory);
	}

	public ConnectionFactory lookup(String nome) {
		return factories.get(nome);
	}
}
