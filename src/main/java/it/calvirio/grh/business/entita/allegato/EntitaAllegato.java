/*
 * A mutable bean with four fields, each read and written through its own getter and setter, with
 * no checks on the values set. Media is created up front, while MediaFile stays null until set.
 */
package it.calvirio.grh.business.entita.allegato;

import it.calvirio.grh.business.GRHBusiness;
import it.calvirio.grh.business.entita.Media;
import it.calvirio.grh.business.entita.MediaFile;

public class EntitaAllegato implements GRHBusiness {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at -1 until a real index is set; the setter takes any int without a range check.
	 */
	private int indexEntitaRelazionata = -1;
	
	private Media media = new Media();
	
	/**
	 * Unlike media this starts null, so callers need to null-check getMediaFile before using it.
	 */
	private MediaFile mediaFile = null;
	
	/**
	 * Starts false; only setRimosso changes it.
	 */
	private boolean rimosso = false;

	public int getIndexEntitaRelazionata() {
		return indexEntitaRelazionata;
	}

	public void setIndexEntitaRelazionata(int indexEntitaRelazionata) {
		this.indexEntitaRelazionata = indexEntitaRelazionata;
	}

	public Media getMedia() {
		return media;
	}

	public void setMedia(Media media) {
		this.media = media;
	}

	public MediaFile getMediaFile() {
		return mediaFile;
	}

	public void setMediaFile(MediaFile mediaFile) {
		this.mediaFile = mediaFile;
	}

	public boolean isRimosso() {
		return rimosso;
	}

	public void setRimosso(boolean rimosso) {
		this.rimosso = rimosso;
	}
	
}
