/*
 * An empty class that declares no fields or methods.
 */
package it.calvirio.grh.util;

public class WebUtils {

}
