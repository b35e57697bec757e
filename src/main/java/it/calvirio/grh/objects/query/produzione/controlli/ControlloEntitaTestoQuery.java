package it.calvirio.grh.objects.query.produzione.controlli;

import it.calvirio.grh.objects.query.entita.EntitaQuery;

import javax.servlet.http.HttpServletRequest;

/**
 * Search criteria for entity texts: entity type, assigned inspector, and one filter for each text
 * state.
 */
public class ControlloEntitaTestoQuery extends EntitaQuery {
	
	// filtro sul tipo di entità
	private String filtroTipoEntita = null;
	
	// identificativo dell'ispettore a cui è associato il testo dell'entità
	private String filtroIspettore = null;
	
	// filtri su ciascuno dei possibili stati del testo
	private String filtroStatoTestoNonPresente = null;
	private String filtroStatoTestoBozza = null;
	/**
	 * This is the only state with a non-null default. Before the search is initialised, only the
	 * "inviato" state is selected.
	 */
	private String filtroStatoTestoInviato = "on";
	private String filtroStatoTestoRifiutato = null;
	
	// costruttore
	public ControlloEntitaTestoQuery(HttpServletRequest request) {
		
		super(request,"Entita");
		
		// carico i parametri di ricerca
		setFiltroTipoEntita(request.getParameter("rf_ricerca_esegui_filtro_tipo_entita"));
		setFiltroIspettore(request.getParameter("rf_ricerca_esegui_filtro_ispettore_assegnato"));
		
		// se la ricerca è inizializzata carico gli stati del testo dalla richiesta,
		// altrimenti resta il default per gli stati del testo delle entità (inviato)
		if(request.getParameter("f_init_ricerca")!=null){
			setFiltroStatoTestoNonPresente(request.getParameter("rf_ricerca_esegui_filtro_stato_testo_ispettore_N"));
			setFiltroStatoTestoBozza(request.getParameter("rf_ricerca_esegui_filtro_stato_testo_ispettore_B"));
			setFiltroStatoTestoInviato(request.getParameter("rf_ricerca_esegui_filtro_stato_testo_ispettore_I"));
			setFiltroStatoTestoRifiutato(request.getParameter("rf_ricerca_esegui_filtro_stato_testo_ispettore_R"));
		}
		
	};
	
	public String getFiltroTipoEntita() {
		return filtroTipoEntita;
	}

	public void setFiltroTipoEntita(String filtroTipoEntita) {
		this.filtroTipoEntita = filtroTipoEntita;
	}

	public String getFiltroIspettore() {
		return filtroIspettore;
	}

	public void setFiltroIspettore(String filtroIspettore) {
		this.filtroIspettore = filtroIspettore;
	}

	public String getFiltroStatoTestoNonPresente() {
		return filtroStatoTestoNonPresente;
	}

	public void setFiltroStatoTestoNonPresente(String filtroStatoTestoNonPresente) {
		this.filtroStatoTestoNonPresente = filtroStatoTestoNonPresente;
	}

	public String getFiltroStatoTestoBozza() {
		return filtroStatoTestoBozza;
	}

	public void setFiltroStatoTestoBozza(String filtroStatoTestoBozza) {
		this.filtroStatoTestoBozza = filtroStatoTestoBozza;
	}

	public String getFiltroStatoTestoInviato() {
		return filtroStatoTestoInviato;
	}

	public void setFiltroStatoTestoInviato(String filtroStatoTestoInviato) {
		this.filtroStatoTestoInviato = filtroStatoTestoInviato;
	}

	public String getFiltroStatoTestoRifiutato() {
		return filtroStatoTestoRifiutato;
	}

	public void setFiltroStatoTestoRifiutato(String filtroStatoTestoRifiutato) {
		this.filtroStatoTestoRifiutato = filtroStatoTestoRifiutato;
	}

	// verifico se esistono delle condizioni relative al filtro sullo stato del testo
	public boolean esistonoCondizioniFiltroStatoTesto() {
		// A state counts when its value is non-null and non-empty, whatever its text. The value is
		// not compared to "on". The result is false only when all four are null or empty.
		boolean esistono = (getFiltroStatoTestoNonPresente()!=null&&getFiltroStatoTestoNonPresente().length()>0);
		esistono |= (getFiltroStatoTestoBozza()!=null&&getFiltroStatoTestoBozza().length()>0);
		esistono |= (getFiltroStatoTestoInviato()!=null&&getFiltroStatoTestoInviato().length()>0);
		esistono |= (getFiltroStatoTestoRifiutato()!=null&&getFiltroStatoTestoRifiutato().length()>0);
		return esistono;
	}
	
}
