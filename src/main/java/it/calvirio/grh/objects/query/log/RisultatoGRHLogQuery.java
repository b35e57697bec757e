/*
 * Shows GRHLog entries as a five-column table of user, timestamp, operation, object and
 * description. Each call fetches and casts the row element again. The object column is looked up
 * from the entry's object code through GamberoRossoBusiness.getDescrittore rather than read from
 * the log entry.
 */
package it.calvirio.grh.objects.query.log;

import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.log.GRHLog;
import it.calvirio.grh.objects.query.RisultatoQuery;

public class RisultatoGRHLogQuery extends RisultatoQuery {
	public int getId(int row) {
		GRHLog grhLog = (GRHLog) getElemento(row);
		return grhLog.getIdLog();
	}

	/**
	 * The row description is the log entry's own toString, which is not one of the table columns.
	 */
	public String getDescription(int row) {
		GRHLog grhLog = (GRHLog) getElemento(row);
		return grhLog.toString();
	}

	public int getColumnCount() {
		return 5;
	}

	public String getColumnName(int columnIndex) {
		switch( columnIndex ) {
			case 0: return "Utente";
			case 1: return "Timestamp";
			case 2: return "Operazione";
			case 3: return "Oggetto";
			case 4: return "Descrizione";
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}

	public String getValue(int row, int columnIndex) {
		GRHLog grhLog = (GRHLog) getElemento(row);

		switch( columnIndex ) {
			case 0: return grhLog.getUtente().toString();
			case 1: return grhLog.getDataOperazione();
			case 2: return grhLog.getDescrizioneOperazione();
			case 3:
				GamberoRossoBusiness.Descrittore d;
				// The returned Descrittore's descrizione field supplies the readable label for the
				// stored object code.
				d = GamberoRossoBusiness.getDescrittore(grhLog.getCodiceOggetto());
				return d.descrizione;
			case 4: return grhLog.getDescrizione();
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}
}
