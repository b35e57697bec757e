/*
 * Keeps three rating breakdowns, selected by STAT_PER_FORCHETTE, STAT_PER_GAMBERI and
 * STAT_PER_BOTTIGLIE, each with the distinct values seen, a count per value and a count of entries
 * with no value. Each kind has a vector of values and a map from value to count, kept in step by
 * the private addValue. The public methods choose the pair with a switch and throw
 * RuntimeException for any other statPer.
 */
package it.calvirio.grh.objects.produzione;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ProdottoEditorialeValutazioneRistoranteStatistiche implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final int STAT_PER_FORCHETTE = 0;
	public static final int STAT_PER_GAMBERI = 1;
	public static final int STAT_PER_BOTTIGLIE = 2;

	/**
	 * The vectors hold distinct values in the order added; they are sorted only when read through
	 * getValues.
	 */
	private Vector<Integer> forchette = new Vector<Integer>();
	private Vector<Integer> gamberi = new Vector<Integer>();
	private Vector<Integer> bottiglie = new Vector<Integer>();

	private Hashtable<Integer, Integer> countForchette = new Hashtable<Integer, Integer>();
	private int nullCountForchette = 0;
	private Hashtable<Integer, Integer> countGamberi = new Hashtable<Integer, Integer>();
	private int nullCountGamberi = 0;
	private Hashtable<Integer, Integer> countBottiglie = new Hashtable<Integer, Integer>();
	private int nullCountBottiglie = 0;

	public ProdottoEditorialeValutazioneRistoranteStatistiche() {

	}

	/**
	 * The first count given for a value wins: addValue(0, 2, 5) then addValue(0, 2, 3) leaves the
	 * count at 5, because the second call finds 2 already present and does nothing.
	 */
	private void addValue(Vector<Integer> values, Hashtable<Integer, Integer> h, int value, int count) {
		Integer v = new Integer(value);
		if (!values.contains(v)) {
			values.add(v);
			h.put(v, new Integer(count));
		}
	}

	public void addValue(int statPer, int value, int count) {
		switch(statPer) {
		case STAT_PER_FORCHETTE:
			this.addValue(this.forchette, this.countForchette, value, count);
			break;
		case STAT_PER_GAMBERI:
			this.addValue(this.gamberi, this.countGamberi, value, count);
			break;
		case STAT_PER_BOTTIGLIE:
			this.addValue(this.bottiglie, this.countBottiglie, value, count);
			break;
		default: {
			// An unknown statPer, such as 3, fails at once with its value in the message.
			throw new RuntimeException("Valore {" + statPer + "} non ammesso per parametro statPer.");
		}
		}
	}

	/**
	 * Questo metodo setta il numero di occorrenze di valori nulli alla relativa statistica.
	 *
	 * @param statPer
	 * @param count
	 */
	public void setNullValue(int statPer, int count) {
		switch(statPer) {
		case STAT_PER_FORCHETTE:
			// Replaces the stored null count rather than adding to it.
			this.nullCountForchette = count;
			break;
		case STAT_PER_GAMBERI:
			this.nullCountGamberi = count;
			break;
		case STAT_PER_BOTTIGLIE:
			this.nullCountBottiglie = count;
			break;
		default: {
			throw new RuntimeException("Valore {" + statPer + "} non ammesso per parametro statPer.");
		}
		}
	}

	private Enumeration<Integer> getValues(Vector<Integer> values) {
		// Sorts the shared vector in place before enumerating, so values added as 3, 1, 2 come out
		// as 1, 2, 3, and later reads see the sorted order.
		Collections.sort(values);
		return(values.elements());
	}

	public Enumeration<Integer> getValues(int statPer) {
		switch(statPer) {
		case STAT_PER_FORCHETTE:
			return(this.getValues(this.forchette));
		case STAT_PER_GAMBERI:
			return(this.getValues(this.gamberi));
		case STAT_PER_BOTTIGLIE:
			return(this.getValues(this.bottiglie));
		default: {
			throw new RuntimeException("Valore {" + statPer + "} non ammesso per parametro statPer.");
		}
		}
	}

	private int getCount(Hashtable<Integer, Integer> h, int value) {
		
		int count = 0;
		
		
		Integer v = new Integer(value);
		// A value never added has no entry, so its count reads as 0.
		Integer c = (Integer)h.get(v);
		
		if (c != null) {
			count = c.intValue();
		}
		
		return(count);
		
	}

	/**
	 * Ritorna ilnumero di occorrenze di un valore alla relativa statistica.
	 *
	 * @param statPer
	 * @param value
	 * @return
	 */
	public int getCount(int statPer, int value) {
		// Dispatches to the count map of the chosen kind; the same value can have different counts
		// in different kinds.
		switch(statPer) {
		case STAT_PER_FORCHETTE:
			return(this.getCount(this.countForchette, value));
		case STAT_PER_GAMBERI:
			return(this.getCount(this.countGamberi, value));
		case STAT_PER_BOTTIGLIE:
			return(this.getCount(this.countBottiglie, value));
		default: {
			throw new RuntimeException("Valore {" + statPer + "} non ammesso per parametro statPer.");
		}
		}
	}

	/**
	 * Ritorna il numero di anagrafiche con valore nullo per statPer.
	 *
	 * @param statPer
	 * @return
	 */
	public int getNullCount(int statPer) {
		// Returns the last count given to setNullValue for that kind, or 0 if it was never set.
		switch(statPer) {
		case STAT_PER_FORCHETTE:
		return(this.nullCountForchette);
		case STAT_PER_GAMBERI:
		return(this.nullCountGamberi);
		case STAT_PER_BOTTIGLIE:
		return(this.nullCountBottiglie);
		default: {
			throw new RuntimeException("Valore {" + statPer + "} non ammesso per parametro statPer.");
		}
		}
	}
}
