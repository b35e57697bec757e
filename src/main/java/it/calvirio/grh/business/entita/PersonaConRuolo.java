/*
 * Lightweight record of a person holding a role: id, name, surname, phone, email, a role list
 * entry and a dal/al date pair, all filled through setters. Unlike Persona it does not extend
 * Entita; it keeps an Entita reference that only code in this package can set. String fields start
 * as "", and toString builds "surname name" the same way Persona does.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.GRHBusiness;
import it.calvirio.grh.business.tabelle.ElementoElenco;

import java.util.Date;

public class PersonaConRuolo implements GRHBusiness {
	private Entita entita = null;
	/**
	 * Stays 0 until setIdPersona is called.
	 */
	private int idPersona = 0;
	private String nome = "";
	private String cognome = "";
	private String prefissoTelefono = "";
	private String numeroTelefono = "";
	private String email = "";
	private ElementoElenco ruolo = null;
	/**
	 * The dates are null when unset, and nothing checks that dal comes before al.
	 */
	private Date dal = null;
	private Date al = null;
	
	/**
	 * Package-private, so only classes in this package can attach the owning entity; other code
	 * can only read it.
	 */
	void setEntita(Entita entita) {
		this.entita = entita;
	}
	
	public Entita getEntita() {
		return entita;
	}
	
	public void setIdPersona(int idPersona) {
		this.idPersona = idPersona;
	}
	
	public int getIdPersona() {
		return idPersona;
	}
	
	public void setNome(String nome) {
		this.nome = nome;
	}
	
	public String getNome() {
		return nome;
	}
	
	public void setCognome(String cognome) {
		this.cognome = cognome;
	}
	
	public String getCognome() {
		return cognome;
	}
	
	public String getPrefissoTelefono() {
		return prefissoTelefono;
	}
	
	public void setPrefissoTelefono(String prefissoTelefono) {
		this.prefissoTelefono = prefissoTelefono;
	}
	
	public String getNumeroTelefono() {
		return numeroTelefono;
	}
	
	public void setNumeroTelefono(String numeroTelefono) {
		this.numeroTelefono = numeroTelefono;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setRuolo(ElementoElenco ruolo) {
		this.ruolo = ruolo;
	}
	
	public ElementoElenco getRuolo() {
		return ruolo;
	}
	
	public void setDal(Date dal) {
		this.dal = dal;
	}
	
	public Date getDal() {
		return dal;
	}
	
	public void setAl(Date al) {
		this.al = al;
	}
	
	public Date getAl() {
		return al;
	}
	
	/**
	 * Because the strings default to "", a fresh instance prints as an empty string. Cognome ""
	 * with nome "Anna" prints "Anna" with no leading space.
	 */
	public String toString() {
		StringBuffer str = new StringBuffer();
		if (getCognome() != null) {
			str.append(getCognome());
		}			
		if (getNome() != null) {
			if (str.length() > 0) {
				str.append(" ");
			}
			str.append(getNome());
		}
		return str.toString();		
	}	
}
