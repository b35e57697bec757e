/*
 * A marker interface: implementing business types become Serializable without gaining any methods.
 */
package it.calvirio.grh.business;

import java.io.Serializable;

public interface GRHBusiness extends Serializable {

}
