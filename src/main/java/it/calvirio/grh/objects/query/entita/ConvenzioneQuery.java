/*
 * Builds a Convenzione query from the request, adding no fields of its own.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

public class ConvenzioneQuery extends EntitaQuery {

    public ConvenzioneQuery(HttpServletRequest pRequest) {
        super(pRequest, "Convenzione");
    }
}
