/*
 * Contract for reading, writing and clearing the value of a named field in a given Lingua.
 */
package it.calvirio.grh.business.lingue;

public interface Multilingua {

	public abstract void setValoreCampo(String campo, Lingua lingua, String valore);

	public abstract String getValoreCampo(String campo, Lingua lingua);

	public abstract void rimuoviValoriCampo(String campo);

}
