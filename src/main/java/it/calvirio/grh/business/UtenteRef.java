/*
 * Adds to UtenteBase a user's role code, profile, author link and two editorial flags, and turns
 * the role code into an Italian label. The code is meant to be one of the five char constants.
 * Both getDescrizioneTipo methods map it with the same switch.
 */
package it.calvirio.grh.business;

import it.calvirio.grh.business.tabelle.Autore;

public class UtenteRef extends UtenteBase {
private static final long serialVersionUID = 1L;

	public static final char TIPO_AMMINISTRATORE='A';
	public static final char TIPO_REDAZIONE='R';
	public static final char TIPO_ANAGRAFICA='G';
	public static final char TIPO_ISPETTORE='I';
	public static final char TIPO_ESERCENTE='E';

	/**
	 * Starts as 'G', the same value as TIPO_ANAGRAFICA, so a new user describes itself as
	 * "Anagrafico" until setTipo is called.
	 */
	private char tipo='G';
	private Profilo profilo=null;
	private Autore autore=null;

	private boolean redazionePEexport=false;	
	private boolean redazionePElinkCruscotto=false;	


	public UtenteRef() {
		super();
	}
	/**
	 * Accepts any char without checking it against the constants, so an unknown code only shows up
	 * later, when getDescrizioneTipo throws.
	 */
	public void setTipo(char tipo) {
		this.tipo=tipo;
	}
	public char getTipo() {
		return tipo;
	}
	public String getDescrizioneTipo() {
		switch (tipo) {
			case TIPO_ANAGRAFICA:
				return "Anagrafico";
			case TIPO_AMMINISTRATORE:
				return "Amministratore";
			case TIPO_REDAZIONE:
				return "Redattore";
			case TIPO_ISPETTORE:
				return "Ispettore";
			case TIPO_ESERCENTE:
				return "Esercente";
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}
	/**
	 * The switch unboxes the Character, so a null argument throws NullPointerException before any
	 * case is tested. A code matching none of the constants, such as 'X', throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getDescrizioneTipo(Character tipo) {
		switch (tipo) {
		case TIPO_ANAGRAFICA:
			return "Anagrafico";
		case TIPO_AMMINISTRATORE:
			return "Amministratore";
		case TIPO_REDAZIONE:
			return "Redattore";
		case TIPO_ISPETTORE:
			return "Ispettore";
		case TIPO_ESERCENTE:
			return "Esercente";
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}
	public void setProfilo(Profilo profilo) {
		this.profilo=profilo;
	}
	public Profilo getProfilo() {
		return profilo;
	}
	public Autore getAutore() {
		return autore;
	}
	public void setAutore(Autore autore) {
		this.autore = autore;
	}
	
	public boolean isRedazionePEexport() {
		return redazionePEexport;
	}
	public void setRedazionePEexport(boolean redazionePEexport) {
		this.redazionePEexport = redazionePEexport;
	}
	public boolean isRedazionePElinkCruscotto() {
		return redazionePElinkCruscotto;
	}
	public void setRedazionePElinkCruscotto(boolean redazionePElinkCruscotto) {
		this.redazionePElinkCruscotto = redazionePElinkCruscotto;
	}
		
}
