/*
 * Builds a Convenzione from the request using only the fields that the base entity builder sets.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Convenzione;

import javax.servlet.http.HttpServletRequest;

public class ConvenzioneBuilder extends EntitaBuilder {

    public void build(Convenzione entita, HttpServletRequest request) throws CFCException
    {
        super.build(entita, request);
    }
}
