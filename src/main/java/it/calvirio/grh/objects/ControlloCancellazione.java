/*
 * Carries the result of a deletion check: a flag that starts false and a message that starts null,
 * both set by the caller.
 */
package it.calvirio.grh.objects;

public class ControlloCancellazione {

	private boolean cancellabile = false;
	private String messaggio = null;
	
	public void setCancellabile(boolean cancellabile) {
		this.cancellabile = cancellabile;
	}
	public boolean isCancellabile() {
		return(this.cancellabile);
	}
	
	public void setMessaggio(String messaggio) {
		this.messaggio = messaggio;
	}
	public String getMessaggio() {
		return(this.messaggio);
	}
	
}
