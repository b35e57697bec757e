/*
 * Decides whether a user may run an operation on an entity type, and whether they hold two
 * editorial capabilities. isAllowed checks the user first, expands two aggregate type names by
 * calling itself per concrete type, and otherwise reads the profile's permissions for that type.
 */
package it.calvirio.grh.security;

import it.calvirio.grh.business.ProfiloPermessi;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;

import java.util.Enumeration;

public class CustomerPrivileges {
	/**
	 * Operation codes matched by the switch in isAllowed; any other character is denied.
	 */
	public static final char OP_RICERCA = 'r';
	public static final char OP_INSERIMENTO = 'i';
	public static final char OP_CANCELLAZIONE = 'c';
	public static final char OP_MODIFICA = 'm';
	public static final char OP_TESTI = 't';
	public static final char OP_VALUTAZIONI = 'v';
	
	public static boolean isAllowed(String tipoEntita, char operazione, UtenteRef utente) {
		boolean result = false;
		if (utente == null) return false; // L'utente non e' loggato
		// Admin type 'A' gets every operation on every type, without needing a profile.
		if (utente.getTipo() == 'A') return true; // L'utente e' ADMIN
		if (utente.getProfilo() == null) return result; // L'utente e' loggato ma non ha il profilo

		// Granted if any of the eight listed types allows it; || stops at the first true, so with
		// only Negozio allowed the fourth call ends the chain.
		if (tipoEntita.equals("EntitaConAnagrafica")) {
			result = isAllowed("Albergo", operazione, utente) ||
					isAllowed("Ristorante", operazione, utente) ||
					isAllowed("AzGastronomica", operazione, utente) ||
					isAllowed("Negozio", operazione, utente) ||
					isAllowed("Cantina", operazione, utente) ||
					isAllowed("Scuola", operazione, utente) ||
					isAllowed("AzOlearia", operazione, utente) ||
					isAllowed("Distilleria", operazione, utente);
			return result;
		} else if (tipoEntita.equals("Entita")) {
			// Walks every type EntitaRef reports and stops at the first one that allows the
			// operation; an empty list leaves result false.
			Enumeration<String> enumTipiEntita = EntitaRef.getListaTipiEntita();
			while (enumTipiEntita.hasMoreElements()) {
				String te = enumTipiEntita.nextElement();
				result = isAllowed(te, operazione, utente);
				if (result) break;
			}
			return result;
		} else {
			ProfiloPermessi pp = utente.getProfilo().getPermessiPerEntita(tipoEntita);
			if (pp == null) return result;
		}
		switch (operazione) {
			case 'r': result = utente.getProfilo().getPermessiPerEntita(tipoEntita).isRicerca();
				break;
			case 'i': result = utente.getProfilo().getPermessiPerEntita(tipoEntita).isInserimento();
				break;
			case 'c': result = utente.getProfilo().getPermessiPerEntita(tipoEntita).isCancellazione();
				break;
			case 'm': result = utente.getProfilo().getPermessiPerEntita(tipoEntita).isModifica();
				break;
			case 't': result = utente.getProfilo().getPermessiPerEntita(tipoEntita).isTesti();
				break;
			case 'v': result = utente.getProfilo().getPermessiPerEntita(tipoEntita).isValutazioni();
				break;
			default: result = false;
				break;
		}
		return result;
	}

	/**
	 * Admins always qualify; editorial type 'R' qualifies only with the export flag set, and every
	 * other type is refused.
	 */
	public static boolean isAllowedExportPE(UtenteRef utente) {
		boolean result = utente.getTipo() == 'A';
		result |= utente.getTipo() == 'R' && utente.isRedazionePEexport();
		return result;
	}
	
	public static boolean isAllowedLinkCruscotto(UtenteRef utente) {
		boolean result = utente.getTipo() == 'A';
		result |= utente.getTipo() == 'R' && utente.isRedazionePElinkCruscotto();
		return result;
	}
}
