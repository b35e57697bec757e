package it.calvirio.grh.business;

public class LogInOut extends GamberoRossoBusiness {
	
	private char action;

	/**
	 * The description is the IP of the user set with setUtentePerLog, null without one.
	 */
	@Override
	public String getDescrizioneOggettoLog() {
		return getUtentePerLog() == null ? null : getUtentePerLog().getIp();
	}
	
	public void setAction(char action) {
		this.action = action;
	}
	
	public char getAction() {
		return action;
	}
}
