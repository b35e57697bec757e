/*
 * Small replacement for the CFC framework the code was written against:
 * the DAO factories registered by name (e.g. "CONTEXT_GRH").
 */
package cfc.server.dao;

import java.util.concurrent.ConcurrentHashMap;

public class DAOFactoryProvider {

	private static final DAOFactoryProvider ISTANZA = new DAOFactoryProvider();

	private final ConcurrentHashMap<String, DAOFactory> factories = new ConcurrentHashMap<String, DAOFactory>();

	public static DAOFactoryProvider getInstance() {
		return ISTANZA;
	}

	public void register(String nome, DAOFactory factory) {
		factories.put(nome, factory);
	}

	public DAOFactory lookup(String nome) {
		return factories.get(nome);
	}
}
