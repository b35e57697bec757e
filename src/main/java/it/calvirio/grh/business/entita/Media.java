/*
 * Describes a multimedia item as an Entita, tagged "Media" on construction, with properties such
 * as author, year, caption, rights, location, keywords and original file details. A class-wide
 * list of the five known media kinds is filled once when the class loads and is read through
 * getTipi. setTipoMedia stores any string without checking it against that list.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * L'entità Media rappresenta un oggetto multimediale di qualunque tipo.
 */
public class Media extends Entita {
	public static final String TIPO_MEDIA_IMMAGINE = "Immagine";
	public static final String TIPO_MEDIA_VIDEO = "Video";
	public static final String TIPO_MEDIA_AUDIO = "Audio";
	public static final String TIPO_MEDIA_DOCUMENTO = "Documento";
	public static final String TIPO_MEDIA_PDF = "PDF";
	/**
	 * Shared by every instance and filled by the static block in a fixed order: Immagine, Video,
	 * Audio, Documento, PDF. getTipi enumerates the kinds in that same order.
	 */
	private static Vector<String> tipiMedia = new Vector<String>();
	static {
		Media.tipiMedia.addElement(Media.TIPO_MEDIA_IMMAGINE);
		Media.tipiMedia.addElement(Media.TIPO_MEDIA_VIDEO);
		Media.tipiMedia.addElement(Media.TIPO_MEDIA_AUDIO);
		Media.tipiMedia.addElement(Media.TIPO_MEDIA_DOCUMENTO);
		Media.tipiMedia.addElement(Media.TIPO_MEDIA_PDF);
	}
	
	private String tipoMedia = null;
	/**
	 * The colour flag is a GRHBoolean wrapper created once. setColore and getColore delegate to
	 * it, and getGRHBooleanColore exposes that same object.
	 */
	private GRHBoolean colore = new GRHBoolean();
	private String autore = "";
	/**
	 * The year and the original size are nullable wrappers, so null means unset, whereas the
	 * string fields start as "".
	 */
	private Integer anno = null;
	private String durata = "";
	private String didascalia = "";
	private ElementoElenco diritti = null;
	private Date dataCreazione = null;
	private String ubicazione = "";
	private String paroleChiave = "";
	private String nomefileOriginale = "";
	private Long dimensioneOriginale = null;
	/**
	 * The insertion and modification timestamps are kept as strings and stay null until set;
	 * nothing here parses or orders them.
	 */
	private String timestampInserimento = null;
	private String timestampModifica = null;
	/**
	 * A plain flag that starts false; Media itself holds no thumbnail bytes.
	 */
	private boolean conThumbnail = false;
	
	public Media() {
		super();
		this.setTipoEntita("Media");
	}

	public void setTipoMedia(String tipo) {
		this.tipoMedia = tipo;
	}
	
	public String getTipoMedia() {
		return this.tipoMedia;
	}

	/**
	 * Returns a fresh Enumeration over the shared Vector on each call, so callers can iterate the
	 * kinds but cannot add or remove any through it.
	 */
	public static Enumeration<String> getTipi() {
		return Media.tipiMedia.elements();
	}
	
	public void setColore(Boolean colore) {
		this.colore.setValue(colore);
	}
	
	public Boolean getColore() {
		return this.colore.getValue();
	}
	
	public GRHBoolean getGRHBooleanColore() {
		return this.colore;
	}
	
	public void setAutore(String autore) {
		this.autore = autore;
	}
	
	public String getAutore() {
		return this.autore;
	}
	
	public void setDimensioneOriginale(Long dimensione) {
		this.dimensioneOriginale = dimensione;
	}
	
	public Long getDimensioneOriginale() {
		return this.dimensioneOriginale;
	}
	
	public void setAnno(Integer anno) {
		this.anno = anno;
	}
	
	public Integer getAnno() {
		return this.anno;
	}
	
	public void setDidascalia(String didascalia) {
		this.didascalia = didascalia;
	}
	
	public String getDidascalia() {
		return this.didascalia;
	}
	
	public void setDiritti(ElementoElenco diritti) {
		this.diritti = diritti;
	}
	
	public ElementoElenco getDiritti() {
		return this.diritti;
	}
	
	public void setDataCreazione(Date dataCreazione) {
		this.dataCreazione = dataCreazione;
	}
	
	public Date getDataCreazione() {
		return this.dataCreazione;
	}
	
	public void setUbicazione(String ubicazione) {
		this.ubicazione = ubicazione;
	}
	
	public String getUbicazione() {
		return this.ubicazione;
	}
	
	public void setParoleChiave(String paroleChiave) {
		this.paroleChiave = paroleChiave;
	}
	
	public String getParoleChiave() {
		return this.paroleChiave;
	}
	
	public void setNomefileOriginale(String nomefile) {
		this.nomefileOriginale = nomefile;
	}
	
	public String getNomefileOriginale() {
		return this.nomefileOriginale;
	}
	
	public void setTimestampInserimento(String ts) {
		this.timestampInserimento = ts;
	}
	
	public String getTimestampInserimento() {
		return this.timestampInserimento;
	}
	
	public String getTimestampModifica() {
		return timestampModifica;
	}

	public void setTimestampModifica(String timestampModifica) {
		this.timestampModifica = timestampModifica;
	}
	
	public void setConThumbnail(boolean conThumbnail) {
		this.conThumbnail = conThumbnail;
	}
	
	public boolean isConThumbnail() {
		return this.conThumbnail;
	}
	
	public void setDurata(String durata) {
		this.durata = durata;
	}
	
	public String getDurata() {
		return this.durata;
	}
}
