package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

/**
 * La classe encapsula i parametri di ricerca sulle Associazioni.
 * 
 */
public class AssociazioneQuery extends EntitaQuery {

	/**
	 * No parameters of its own; only the entity name is fixed for the superclass.
	 */
	public AssociazioneQuery(HttpServletRequest request) {
		super(request, "Associazione");
	}
}
