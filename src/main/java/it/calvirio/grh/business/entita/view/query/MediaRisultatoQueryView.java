package it.calvirio.grh.business.entita.view.query;

/**
 * Has no explicit serialVersionUID, so the JVM derives one, and field changes break deserializing
 * older instances.
 */
public class MediaRisultatoQueryView extends EntitaRisultatoQueryView {

	private String tipoMedia      = null;
	private boolean conThumbnail  	= false;

	/* Setter */
	/**
	 * @param tipoMedia 		 	 the tipoMedia to set
	 */
	public void setTipoMedia(String tipoMedia) {
		this.tipoMedia = tipoMedia;
	}
	
	/**
	 * @param conThumbnail 		 the conThumbnail to set
	 */
	public void setConThumbnail(boolean conThumbnail) {
		this.conThumbnail = conThumbnail;
	}
	
	/* Getter */
	public String getTipoMedia() {
		return tipoMedia;
	}
	
	/**
	 * @return the conThumbnail
	 */
	public boolean isConThumbnail() {
		return conThumbnail;
	}
}
