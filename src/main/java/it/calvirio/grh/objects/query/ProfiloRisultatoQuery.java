/*
 * Presents Profilo rows as a one-column result, whose only column shows the profile name.
 */
package it.calvirio.grh.objects.query;

import it.calvirio.grh.business.Profilo;

public class ProfiloRisultatoQuery extends RisultatoQuery {

	private static final long serialVersionUID = 1L;

	/**
	 * Each accessor casts the stored element to Profilo, so adding anything else to elementi fails
	 * here with a ClassCastException.
	 */
	public int getId(int row) {
		Profilo p = (Profilo)getElemento(row);
		return p.getId();
	}

	public String getDescription(int row) {
		Profilo p = (Profilo)getElemento(row);
		return p.getNome();
	}

	public int getColumnCount() {
		return 1;
	}

	
	/**
	 * Any index other than 0 throws, consistent with getColumnCount returning 1.
	 */
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Nome";
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	public String getValue(int row, int columnIndex) {
		Profilo p = (Profilo)getElemento(row);
		switch (columnIndex) {
		case 0:
			return p.getNome();
		}
		throw new ArrayIndexOutOfBoundsException();
	}
}
