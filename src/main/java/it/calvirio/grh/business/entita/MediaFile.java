/*
 * Carries one media file's raw bytes, thumbnail bytes, original name, size and metadata, keyed by
 * an integer idMedia. Equality and hashing follow a non-zero idMedia, and fall back to Object
 * identity when the id is 0.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.GRHBusiness;

/**
 * La classe MediaFile identifica un file multimediale utilizzato all'interno di un'entità.
 */
public class MediaFile implements GRHBusiness {
	public static final String IMAGE_WEB_FILE_EXTENSION = "jpeg";

	public static final String THUMBNAIL_FILE_EXTENSION = "jpeg";
	/**
	 * Thumbnail size and extension are constants only; nothing in this class resizes or encodes
	 * the bytes it stores.
	 */
	public static final int THUMBNAIL_WIDTH = 80;
	public static final int THUMBNAIL_HEIGHT = 80;

	private int idMedia = 0;
	private String tipoMedia = null;
	/**
	 * Arrays are stored and returned as the same object, so changing one after setData or getData
	 * changes this file's content.
	 */
	private byte[] data = null;
	private byte[] thumbnail = null;
	
	private String nomefileOriginale = "";
	private Long dimensioneOriginale = null;
	private MediaFileMetadata metadata = null;
	
	public MediaFile() {
	}
	
	public void setIdMedia(int idMedia) {
		this.idMedia = idMedia;
	}
	
	public int getIdMedia() {
		return this.idMedia;
	}
	
	public void setData(byte[] data) {
		this.data = data;
	}
	
	public byte[] getData() {
		return this.data;
	}
	
	public void setThumbnail(byte[] thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public byte[] getThumbnail() {
		return this.thumbnail;
	}
	
	public void setNomefileOriginale(String nomefileOriginale) {
		this.nomefileOriginale = nomefileOriginale;
	}
	
	public String getNomefileOriginale() {
		return this.nomefileOriginale;
	}
	
	public void setDimensioneOriginale(Long dimensioneOriginale) {
		this.dimensioneOriginale = dimensioneOriginale;
	}
	
	public Long getDimensioneOriginale() {
		return this.dimensioneOriginale;
	}

	  /**
	   * For example, id 42 hashes to 42. If idMedia changes after the object is placed in a
	   * hash-based collection, it lands in a different bucket and may not be found.
	   */
	  public int hashCode() {
		  if (this.getIdMedia() == 0) return(super.hashCode());
		  return(new Integer(this.getIdMedia()).hashCode());
	  }

	  public boolean equals(Object obj) {
		  if (!(obj instanceof MediaFile)) return(false);
		  MediaFile mf = (MediaFile)obj;
		  // Two id-0 files are equal only when they are the same object. An id of 0 against 7
		  // compares unequal.
		  if ((this.getIdMedia() == 0)&&(mf.getIdMedia() == 0)) return(super.equals(obj));
		  return(this.getIdMedia() == mf.getIdMedia());
	  }

	public void setTipoMedia(String tipoMedia) {
		this.tipoMedia = tipoMedia;
	}

	public String getTipoMedia() {
		return tipoMedia;
	}

	public MediaFileMetadata getMetadata() {
		return this.metadata;
	}
	
	public void setMetadata(MediaFileMetadata metadata) {
		this.metadata = metadata;
	}
}
