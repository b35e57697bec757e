/*
 * Holds the search, insert, edit, delete, text and rating flags that one profile grants for one
 * entity type, all false until set. Profilo.addPermessi fills the profile back-link, because
 * setProfilo is package-private. The log description is the name of the owning profile.
 */
package it.calvirio.grh.business;

public class ProfiloPermessi extends GamberoRossoBusiness {
	private Profilo profilo = null;
	private String tipoEntita = null;
	private boolean ricerca = false;
	private boolean inserimento = false;
	private boolean modifica = false;
	private boolean cancellazione = false;
	private boolean testi = false;
	private boolean valutazioni = false;

	/**
	 * Needs the back-link: before Profilo.addPermessi has run, profilo is null and this throws
	 * NullPointerException.
	 */
	@Override
	public String getDescrizioneOggettoLog() {
		return getProfilo().getDescrizioneOggettoLog();
	}

	void setProfilo(Profilo profilo) {
		this.profilo = profilo;
	}

	public Profilo getProfilo() {
		return profilo;
	}

	public void setRicerca(boolean ricerca) {
		this.ricerca = ricerca;
	}

	public boolean isRicerca() {
		return ricerca;
	}

	public void setInserimento(boolean inserimento) {
		this.inserimento = inserimento;
	}

	public boolean isInserimento() {
		return inserimento;
	}

	public void setModifica(boolean modifica) {
		this.modifica = modifica;
	}

	public boolean isModifica() {
		return modifica;
	}

	public void setCancellazione(boolean cancellazione) {
		this.cancellazione = cancellazione;
	}

	public boolean isCancellazione() {
		return cancellazione;
	}

	public void setTesti(boolean testi) {
		this.testi = testi;
	}

	public boolean isTesti() {
		return testi;
	}

	public void setValutazioni(boolean valutazioni) {
		this.valutazioni = valutazioni;
	}

	public boolean isValutazioni() {
		return valutazioni;
	}

	/**
	 * Key under which Profilo.addPermessi stores this entry; set it before adding, because a later
	 * change does not re-key the table.
	 */
	public void setTipoEntita(String tipoEntita) {
		this.tipoEntita = tipoEntita;
	}

	public String getTipoEntita() {
		return tipoEntita;
	}
}
