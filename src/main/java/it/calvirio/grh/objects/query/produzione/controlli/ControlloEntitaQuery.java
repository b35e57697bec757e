package it.calvirio.grh.objects.query.produzione.controlli;

import it.calvirio.grh.objects.query.entita.EntitaQuery;

import javax.servlet.http.HttpServletRequest;

/** 
 * Oggetto che rappresenta le caratteristiche dei criteri di ricerca di
 * un'entità su cui effettuare un controllo:
 *		- tipo di entità
 *		- nuova proposta da esercente
 */
public class ControlloEntitaQuery extends EntitaQuery {
	
	// filtro sul tipo di entità
	private String filtroTipoEntita = null;
	
	// filtro sulla nuova proposta da esercente
	private String filtroNuovaPropostaDaEsercente = null;

	// costruttore
	public ControlloEntitaQuery(HttpServletRequest request) {
		
		// The superclass constructor runs first, so its own request reading is done before these
		// two filters are loaded.
		super(request,"Entita");
		
		// carico i parametri di ricerca
		setFiltroTipoEntita(request.getParameter("rf_ricerca_esegui_filtro_tipo_entita"));
		// getParameter returns null for a parameter absent from the request, so a filter not sent
		// stays null rather than an empty string.
		setFiltroNuovaPropostaDaEsercente(request.getParameter("rf_ricerca_esegui_filtro_nuova_proposta_da_esercente"));
		
	};
	
	public String getFiltroTipoEntita() {
		return filtroTipoEntita;
	}

	public void setFiltroTipoEntita(String filtroTipoEntita) {
		this.filtroTipoEntita = filtroTipoEntita;
	}

	public String getFiltroNuovaPropostaDaEsercente() {
		return filtroNuovaPropostaDaEsercente;
	}

	public void setFiltroNuovaPropostaDaEsercente(String filtroNuovaPropostaDaEsercente) {
		this.filtroNuovaPropostaDaEsercente = filtroNuovaPropostaDaEsercente;
	}

}
