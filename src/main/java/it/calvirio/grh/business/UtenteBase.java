/*
 * User identity with name, surname, username, email and IP, each defaulting to an empty string.
 * Its text form joins the non-blank parts and serves both as the log description and as the sort
 * key of compareTo. Equality and hashing follow the id as in the base class, but only among
 * UtenteBase instances.
 */
package it.calvirio.grh.business;

public class UtenteBase extends GamberoRossoBusiness implements Comparable<UtenteBase> {

	private static final long serialVersionUID = 1L;
	private String nome = "";
	private String cognome = "";
	private String username = "";
	private String email = "";
	private String ip = "";

	@Override
	public String getDescrizioneOggettoLog() {
		return toString();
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

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	@Override
	public int hashCode() {
		if (getId() == 0) {
			return super.hashCode();
		} else {
			return new Integer(getId()).hashCode();
		}
	}

	/**
	 * Unlike the base class, an object that is not a UtenteBase is never equal, even with the same
	 * id.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof UtenteBase)) {
			return false;
		}
		UtenteBase u = (UtenteBase) obj;
		if (getId() == 0 && u.getId() == 0) {
			return super.equals(obj);
		} else {
			return getId() == u.getId();
		}
	}

	/**
	 * Appends the trimmed surname, name and "(username)", each only if non-blank, with one space
	 * between parts. For example, cognome " Ab ", nome "" and username "x1" give "Ab (x1)".
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer("");
		if (getCognome() != null && !getCognome().trim().equals("")) {
			if (buffer.length() > 0) {
				buffer.append(" ");
			}
			buffer.append(getCognome().trim());
		}
		if (getNome() != null && !getNome().trim().equals("")) {
			if (buffer.length() > 0) {
				buffer.append(" ");
			}
			buffer.append(getNome().trim());
		}
		if (getUsername() != null && !getUsername().trim().equals("")) {
			if (buffer.length() > 0) {
				buffer.append(" ");
			}
			buffer.append("(" + getUsername().trim() + ")");
		}
		return buffer.toString();
	}

	/**
	 * A null argument returns -1, which places null after any user. Otherwise the order follows
	 * toString, so the surname leads.
	 */
	@Override
	public int compareTo(UtenteBase obj) {
		if (obj == null) {
			return -1;
		}
		UtenteBase ub = (UtenteBase) obj;
		return toString().compareTo(ub.toString());
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getIp() {
		return ip;
	}
}
