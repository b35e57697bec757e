/*
 * Declares source codes as single characters, each paired with a display label that classes
 * implementing this interface can use unqualified.
 */
package it.calvirio.grh.business;

public interface FonteConstants {

	public static final char GAMBERO_ROSSO = 'G';
	public static final char ISNART = 'I';
	public static final char ESERCENTE = 'E';
	
	public static final String DESCRIZIONE_GAMBERO_ROSSO = "Gambero Rosso";
	public static final String DESCRIZIONE_ISNART = "ISNART";
	public static final String DESCRIZIONE_ESERCENTE = "Esercente";

}
