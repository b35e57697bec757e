package it.calvirio.grh.business;

public class LogInOut extends GamberoRossoBusiness {
	
	private char action;

	/**
	 * Needs setUtentePerLog first; the description is that user's IP.
	 */
	@Override
	public String getDescrizioneOggettoLog() {
		return getUtentePerLog().getIp();
	}
	
	public void setAction(char action) {
		this.action = action;
	}
	
	public char getAction() {
		return action;
	}
}
