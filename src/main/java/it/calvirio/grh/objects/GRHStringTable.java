package it.calvirio.grh.objects;

import java.io.Serializable;
import java.util.Vector;

/**
 * Oggetto di tipo tabella.
 */
public class GRHStringTable implements Serializable {


	/**
	 * Header della tabella.
	 */
	public String[] header = null;

	/**
	 * Values.
	 *
	 */
	public Vector<String[]> values = new Vector<String[]>();

	/**
	 * Costruttore.
	 *
	 */
	public GRHStringTable(int nColumns) {
		this.header = new String[nColumns];
	}

	public void setHeaderColumn(int indexColumn, String text) {
		this.header[indexColumn] = text;
	}

	public void addRecord(String[] record) {
		this.values.addElement(record);
	}

	/**
	 * Restituisce numero di colonne.
	 */
	public int getNumberColumns() {
		return(this.header.length);
	}

	/**
	 * Restituisce text di una colonna.
	 */
	public String getHeaderColumn(int indexColumn) {
		return(this.header[indexColumn]);
	}

	/**
	 * Restituisce il numero di record
	 */
	public int getNumberRecords() {
		return(this.values.size());
	}

	/**
	 * Restituisce un record.
	 *
	 */
	public String[] getRecord(int indexRecord) {
		return((String[])this.values.elementAt(indexRecord));
	}
}
