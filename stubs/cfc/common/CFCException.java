/*
 * Small replacement for the CFC framework the code was written against:
 * the checked exception of the framework.
 */
package cfc.common;

public class CFCException extends Exception {

	private static final long serialVersionUID = 1L;

	public CFCException(String messaggio) {
		super(messaggio);
	}

	public CFCException(Throwable causa) {
		super(causa);
	}
}
