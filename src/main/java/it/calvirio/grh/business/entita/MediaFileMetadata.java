package it.calvirio.grh.business.entita;

import java.io.Serializable;
import java.util.Date;

/**
 * Metadati IPTC letti da un file multimediale: titolo, autore, oggetto, data di creazione e
 * luogo (localita', citta', provincia). I valori non presenti nel file restano null.
 */
public class MediaFileMetadata implements Serializable {
	private static final long serialVersionUID = 1L;

	private String titolo = null;
	private String autore = null;
	private String oggetto = null;
	private Date dataCreazione = null;
	private String citta = null;
	private String localita = null;
	private String provincia = null;

	public MediaFileMetadata() {
	}

	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}
	public String getTitolo() {
		return this.titolo;
	}
	public void setAutore(String autore) {
		this.autore = autore;
	}
	public String getAutore() {
		return this.autore;
	}
	public void setOggetto(String oggetto) {
		this.oggetto = oggetto;
	}
	public String getOggetto() {
		return this.oggetto;
	}
	public void setDataCreazione(Date dataCreazione) {
		this.dataCreazione = dataCreazione;
	}
	public Date getDataCreazione() {
		return this.dataCreazione;
	}
	public void setCitta(String citta) {
		this.citta = citta;
	}
	public void setLocalita(String localita) {
		this.localita = localita;
	}
	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	/**
	 * Restituisce l'ubicazione composta dai campi di luogo valorizzati, dal piu' specifico al
	 * piu' generale e separati da virgola, ad es. "Trastevere, Roma, RM". Senza alcun campo di
	 * luogo restituisce la stringa vuota.
	 */
	public String getUbicazione() {
		StringBuffer ubicazione = new StringBuffer("");
		String[] parti = new String[] {this.localita, this.citta, this.provincia};
		for (int i = 0; i < parti.length; i++) {
			if (parti[i] != null && !parti[i].trim().equals("")) {
				if (ubicazione.length() > 0) {
					ubicazione.append(", ");
				}
				ubicazione.append(parti[i].trim());
			}
		}
		return ubicazione.toString();
	}
}
