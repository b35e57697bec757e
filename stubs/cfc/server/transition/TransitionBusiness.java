/*
 * Small replacement for the CFC framework the code was written against:
 * the marker of the service (transition) classes.
 */
package cfc.server.transition;

public interface TransitionBusiness {
}
