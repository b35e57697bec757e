/*
 * Holds a person's personal, address and contact data as an entity, with plain getters and setters
 * and every field starting as null. The constructor tags the instance with the literal "Persona"
 * through the inherited setTipoEntita. toString builds a display label from the surname followed
 * by the inherited getNome value.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;

public class Persona extends Entita {
	/**
	 * Fixed serialization version: changing it makes instances serialized under the current value
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String cognome = null;
	/**
	 * The birth date is kept as a plain String with no parsing or validation, so its format is
	 * whatever callers pass in.
	 */
	private String dataNascita = null;
	/**
	 * Sex and profession are list entries (ElementoElenco) rather than free text.
	 */
	private ElementoElenco sesso = null;
	private ElementoElenco professione = null;
	private String codiceFiscale = null;
	private String indirizzo = null;
	private String localita = null;
	private String frazione = null;
	private String cap = null;
	private ComuneRef comune = null;
	/**
	 * Telephone, mobile and fax are each split into a prefix and a number stored separately;
	 * nothing here joins or formats them.
	 */
	private String prefissoTelefono = null;
	private String numeroTelefono = null;
	private String prefissoCellulare = null;
	private String numeroCellulare = null;
	private String prefissoFax = null;
	private String numeroFax = null;
	private String email = null;
	
	public Persona() {
		super();
		// Tags the entity with the literal "Persona"; Prodotto and Ricetta use their own literals
		// in the same way.
		setTipoEntita("Persona");
	}
	
	public void setCognome(String cognome) {
		this.cognome = cognome;
	}
	
	public String getCognome() {
		return cognome;
	}
	
	public void setDataNascita(String dataNascita) {
		this.dataNascita = dataNascita;
	}
	
	public String getDataNascita() {
		return dataNascita;
	}
	
	public void setSesso(ElementoElenco sesso) {
		this.sesso = sesso;
	}
	
	public ElementoElenco getSesso() {
		return sesso;
	}
	
	public void setProfessione(ElementoElenco professione) {
		this.professione = professione;
	}
	
	public ElementoElenco getProfessione() {
		return professione;
	}
	
	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}
	
	public String getCodiceFiscale() {
		return codiceFiscale;
	}
	
	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}
	
	public String getIndirizzo() {
		return indirizzo;
	}
	
	public void setLocalita(String localita) {
		this.localita = localita;
	}
	
	public String getLocalita() {
		return localita;
	}
	
	public void setFrazione(String frazione) {
		this.frazione = frazione;
	}
	
	public String getFrazione() {
		return frazione;
	}
	
	public void setCap(String cap) {
		this.cap = cap;
	}
	
	public String getCap() {
		return cap;
	}
	
	public void setComune(ComuneRef comune) {
		this.comune = comune;
	}
	
	public ComuneRef getComune() {
		return comune;
	}
	
	public void setPrefissoTelefono(String prefissoTelefono) {
		this.prefissoTelefono = prefissoTelefono;
	}
	
	public String getPrefissoTelefono() {
		return prefissoTelefono;
	}
	
	public void setNumeroTelefono(String numeroTelefono) {
		this.numeroTelefono = numeroTelefono;
	}
	
	public String getNumeroTelefono() {
		return numeroTelefono;
	}
	
	public void setPrefissoCellulare(String prefissoCellulare) {
		this.prefissoCellulare = prefissoCellulare;
	}
	
	public String getPrefissoCellulare() {
		return prefissoCellulare;
	}
	
	public void setNumeroCellulare(String numeroCellulare) {
		this.numeroCellulare = numeroCellulare;
	}
	
	public String getNumeroCellulare() {
		return numeroCellulare;
	}
	
	public void setPrefissoFax(String prefissoFax) {
		this.prefissoFax = prefissoFax;
	}
	
	public String getPrefissoFax() {
		return prefissoFax;
	}
	
	public void setNumeroFax(String numeroFax) {
		this.numeroFax = numeroFax;
	}
	
	public String getNumeroFax() {
		return numeroFax;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getEmail() {
		return email;
	}
	
	/**
	 * Puts the surname first, then the name. For example, cognome "Rossi" and nome "Mario" give
	 * "Rossi Mario", only nome "Mario" gives "Mario", and both null give an empty string.
	 */
	public String toString() {
		StringBuffer str = new StringBuffer();
		if (getCognome() != null) {
			str.append(getCognome());
		}			
		if (getNome() != null) {
			// The separator depends on the buffer length, not on a null check. An empty but
			// non-null surname therefore adds no leading space: cognome "" with nome "Mario" gives
			// "Mario".
			if (str.length() > 0) {
				str.append(" ");
			}
			str.append(getNome());
		}
		return str.toString();		
	}	
}
