/*
 * Declares an interface with no methods, so implementing it imposes no obligations.
 */
package it.calvirio.grh.dao.def.produzione;

public interface EntitaTestoFormatoDAO
{
}
