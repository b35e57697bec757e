/*
 * Shows Utente rows as six columns of text, pairing each getColumnName index with the same index
 * in getValue.
 */
package it.calvirio.grh.objects.query;

import it.calvirio.grh.business.Utente;

public class UtenteRisultatoQuery extends RisultatoQuery {
	
	/**
	 * Casts the element at the row to Utente, so any other stored type throws ClassCastException.
	 */
	public int getId(int row) {
		Utente utente=(Utente)getElemento(row);
		return utente.getId();
	}
	public String getDescription(int row) {
		Utente utente=(Utente)getElemento(row);
		return utente.toString();
	}
	
	public int getColumnCount() {
		return 6;
	}

	
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Cognome";
		case 1:
			return "Nome";
		case 2:
			return "Username";
		case 3:
			return "Tipo";
		case 4:
			return "Attivo";			
		case 5:
			return "Timestamp attivazione Esercente";
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	/**
	 * Column 4 turns the login flag into "Si" or "No"; any index outside 0 to 5 throws, consistent
	 * with getColumnCount returning 6.
	 */
	public String getValue(int row, int columnIndex) {
		Utente utente=(Utente)getElemento(row);
		switch (columnIndex) {
		case 0:
			return utente.getCognome();
		case 1:
			return utente.getNome();
		case 2:
			return utente.getUsername();
		case 3:
			return utente.getDescrizioneTipo();
		case 4:
			return utente.isAttivoLogin() ? "Si" : "No";
			
		case 5:
			return utente.getAttivazioneTimestamp();
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	
}
