package it.calvirio.grh.tabelle;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.transition.tabelle.ElementoElencoTransitionBusiness;
import it.calvirio.grh.transition.tabelle.ElencoTransitionBusiness;

import java.sql.SQLException;

import cfc.common.CFCException;

/**
 * Dati comuni ai test delle tabelle: l'utente che firma il log e gli elementi di elenco salvati
 * come li salva la pagina.
 */
abstract class TabelleTestBase extends GRHTestBase {

	/** Utente del log: grh_log non ha vincoli sull'utente. */
	static UtenteRef utente() {
		UtenteRef u = new UtenteRef();
		u.setId(808);
		return u;
	}

	/** Un elemento nuovo in fondo a un elenco, salvato come fa la pagina degli elenchi. */
	static ElementoElenco elemento(int idElenco, String descrizione) throws CFCException {
		ElementoElenco ee = new ElementoElenco();
		ee.setElenco(new ElencoTransitionBusiness().getElenco(idElenco));
		ee.setDescrizione(descrizione);
		ee.setUtentePerLog(utente());
		new ElementoElencoTransitionBusiness().salva(ee);
		return ee;
	}

	/** Righe di grh_log scritte per un oggetto con un'operazione. */
	static int righeLog(String codice, int idOggetto, char operazione) throws SQLException {
		return conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = ? AND id_oggetto = ? AND operazione = ? AND id_utente = 808",
				codice, idOggetto, String.valueOf(operazione));
	}
}
