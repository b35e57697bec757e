/*
 * Base for a page of search results: subclasses read the stored elements by row and expose them as
 * named columns of strings. The total hit count and the current page's rows are stored separately,
 * so getNumeroPagine and getRowPage answer different questions.
 */
package it.calvirio.grh.objects.query;

import java.io.Serializable;
import java.util.Vector;

public abstract class RisultatoQuery implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int TYPE_STRING = 0;
	public static final int TYPE_STRING_AS_IS = 1;
	
	/**
	 * Total number of matches, which can exceed the rows held in elementi; it is only set from
	 * outside.
	 */
	private int numeroElementiTrovati=0;
	private Vector<Object> elementi=new Vector<Object>();

	
	public void setNumeroElementiTrovati(int numeroElementiTrovati) {
		this.numeroElementiTrovati = numeroElementiTrovati;
	}

	public int getNumeroElementiTrovati() {
		return numeroElementiTrovati;
	}

	
	public void aggiungiElemento(Object elemento) {
		elementi.addElement(elemento);
	}
	public Object getElemento(int index)
	{
		return elementi.elementAt(index);
	}
	/**
	 * Rounds up: 45 matches give 45/20 = 2 plus one for the remainder 5, so 3 pages; 40 give 2; 0
	 * give 0.
	 */
	public int getNumeroPagine()
	{
		int nPagine=(int)(getNumeroElementiTrovati()/GRHQuery.NUMERO_ELEMENTI_PER_PAGINA);
		if((getNumeroElementiTrovati()%GRHQuery.NUMERO_ELEMENTI_PER_PAGINA)!=0)
		{
			nPagine++;
		}
			
		
		return nPagine;
	}
	public int getRowPage()
	{
		return elementi.size();
	}
	
	public abstract int getId(int row);
	public abstract String getDescription(int row);
	public String getTipoEntita(int row)
	{
		return null;
	}
	
	public abstract int getColumnCount();
	public abstract String getColumnName(int columnIndex);
	/**
	 * Subclasses override this to return TYPE_STRING_AS_IS for a column.
	 */
	public int getColumnType(int columnIndex) {
		return TYPE_STRING; // by default
	}
	
	public Vector<Object> getElementi() {
		return elementi;
	}
	
	/**
	 * A null or empty Vector is ignored and the current elements are kept; a non-empty one
	 * replaces the list rather than being copied.
	 */
	public void setElementi(Vector<Object> elementi) {
		if (elementi != null && elementi.size() > 0)
			this.elementi = elementi;
	}
	public abstract String getValue(int row, int columnIndex);
}
