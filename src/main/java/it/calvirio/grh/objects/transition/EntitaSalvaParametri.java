/*
 * Carries two save options as mutable flags read through getters and setters: relations are
 * updated by default, while person-entity data of people holding a role is not, unless a setter
 * changes it.
 */
package it.calvirio.grh.objects.transition;

public class EntitaSalvaParametri {
	
	private boolean aggiornaRelazioni=true;
	private boolean aggiornaDatiEntitaPersonaDellePersoneConRuolo=false;
	
	public boolean isAggiornaRelazioni() {
		return aggiornaRelazioni;
	}
	public void setAggiornaRelazioni(boolean aggiornaRelazioni) {
		this.aggiornaRelazioni = aggiornaRelazioni;
	}
	public boolean isAggiornaDatiEntitaPersonaDellePersoneConRuolo() {
		return aggiornaDatiEntitaPersonaDellePersoneConRuolo;
	}
	public void setAggiornaDatiEntitaPersonaDellePersoneConRuolo(
			boolean aggiornaDatiEntitaPersonaDellePersoneConRuolo) {
		this.aggiornaDatiEntitaPersonaDellePersoneConRuolo = aggiornaDatiEntitaPersonaDellePersoneConRuolo;
	}
}
