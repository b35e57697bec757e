/*
 * Writes tabular results to a PrintStream and splits delimited text into fields. The printers emit
 * a header line, then one line per record, with cells joined by tabs, no line break after the last
 * record, and null cells left blank. parse decodes bytes with the configured encoding, then picks
 * the quoted or plain scanner for each field. Each scanner returns the index of the delimiter it
 * stopped on, which parse steps past. Line breaks end a field just like the separator, so all
 * records merge into one flat list.
 */
package it.calvirio.grh.util;

import it.calvirio.grh.objects.GRHStringTable;
import it.calvirio.grh.objects.query.entita.EntitaRisultatoQuery;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CSVUtilities {

	protected char fieldSep = ',';
	protected String encoding = "UTF-8";
	/**
	 * Shared across parse calls: each call clears this list, refills it and returns it, so an
	 * earlier result is overwritten.
	 */
	protected List list = new ArrayList();
/*
	-------------------------------------------------------------------
	                      FUNZIONI DI STAMPA CSV
	-------------------------------------------------------------------
*/	
	
	public static void printCSV(PrintStream ps, GRHStringTable table) {
		int nColumns = table.getNumberColumns();
		String[] header = new String[nColumns];
		for(int i=0; i<nColumns; i++) {
			header[i] = table.getHeaderColumn(i);
		}
		printCSVRow(ps, header);
		ps.println();
		int n = table.getNumberRecords();
		for(int i=0; i<n; i++) {
			String[] row = table.getRecord(i);
			printCSVRow(ps, row);
			if(i != n-1) {
				ps.println();
			}
		}
	}
	
	public static void printCSV(PrintStream ps, EntitaRisultatoQuery risultato) {
		int nColumns = risultato.getColumnCount();
		// The leading column holds the row id, so data column i goes to index i+1.
		String[] header = new String[nColumns+1];
		header[0] = "ID";
		for(int i=0; i<nColumns; i++) {
			header[i+1] = risultato.getColumnName(i);
		}
		printCSVRow(ps, header);
		ps.println();
		int n = risultato.getRowPage();
		for(int r=0; r<n; r++) {
			String[] row = new String[nColumns+1];
			row[0] = String.valueOf(risultato.getId(r));
			for(int col=0; col<nColumns; col++) {
				row[col+1] = risultato.getValue(r, col);
			}
			printCSVRow(ps, row);
			if(r != n-1) {
				ps.println();
			}
		}
	}
	
	private static void printCSVRow(PrintStream ps, String[] row) {
		int n = row.length;
		for(int i=0; i<n; i++) {
			String value = row[i];
			if (i>0) {
				ps.print("\t");
			}
			printCSVCell(ps, value);	
		}
	}

	private static void printCSVCell(PrintStream ps, String value) {
		if (value != null) {
			ps.print(value);
		}
	}
	
	
	/* 
	-------------------------------------------------------------------
	                      FUNZIONI DI PARSING CSV
	-------------------------------------------------------------------
 	*/
	
	public CSVUtilities() {
		super();
	}
	
	public CSVUtilities(char fieldSep, String encoding) {
		super();
		this.fieldSep = fieldSep;
		this.encoding = encoding;
	}
	
	/**
	 * Throws UnsupportedEncodingException if the JVM does not know the encoding name, before any
	 * parsing starts.
	 */
	public List parse(byte[] content) throws UnsupportedEncodingException  {
		String str = new String(content, encoding);
		return parse(str);
	}

	public List parse( String content)
	{
		StringBuffer sb = null;
		list.clear();
		int i = 0;
		// Empty input yields one empty field, not an empty list.
		if (content.length() == 0)
		{
		   list.add(content);
		   return list;
		}

		do
		{
		   sb = new StringBuffer();
		   if (i < content.length() && content.charAt(i) == '"')
			  i = advQuoted(content, sb, ++i);
		   else
		   {
			  i = advPlain(content, sb, i);
		   }
		   list.add(sb.toString());
		   // Skips the delimiter the scanner stopped on. For "a,b" the scanner stops at 1 and i
		   // becomes 2, giving "a" and then "b". For "a," it also stops at 1, and i becomes 2,
		   // equal to the length, so no trailing empty field is added.
		   i++;
		} while (i < content.length());
		return list;
	}

	/**
	 * Copies the quoted content into sb, turning a doubled quote into one quote and keeping any
	 * other stray quote as data. Returns the separator or line-break index after the closing
	 * quote, the last index if the closing quote ends the input, or the length if nothing closes
	 * the field.
	 */
	protected int advQuoted(String content, StringBuffer sb, int pos)
	{
		int j=0; int len = content.length();
		for (j = pos; j < len; j++)
		{
		   if (content.charAt(j) == '"' && j + 1 < len)
		   {
			  if (content.charAt(j + 1) == '"'){
				 j++; // delimiter followed by second delimiter indicates data delimiter, skip the extra
			  } else if (content.charAt(j + 1) == fieldSep ||     // Proper end of field separator:  Token "<separator>"
						 content.charAt(j + 1) == '\n' ||
						 content.charAt(j + 1) == '\r' && j + 2 < len && content.charAt(j + 2) == '\n' ||
						 content.charAt(j + 1) == '\r')
			  {

				 // For CR LF it returns the LF index, so the increment in parse clears both
				 // characters.
				 if (content.charAt(j + 1) == '\r' && j + 2 < len && content.charAt(j + 2) == '\n')
					j+=2;
				 else
					j++;
				 return(j);
			  }
		   }
		   else if (content.charAt(j) == '"' && j + 1 == len) {  // closing quote at end of string
			  return j;  // last field
		   }
		   sb.append(content.charAt(j));
		}
		return(j);
	}

	protected int advPlain(String content, StringBuffer sb, int pos)
	{
		// Integer.MAX_VALUE marks not found, so the smallest of the three indexes is the nearest
		// delimiter.
		int f = content.indexOf(fieldSep, pos)!= -1 ? content.indexOf(fieldSep, pos) : Integer.MAX_VALUE; 			   // Next index of separator
		int r =  content.indexOf("\r", pos) != -1 ? content.indexOf('\r', pos) : Integer.MAX_VALUE;    		// Next index of CR
		int n =  content.indexOf("\n", pos) != -1 ?  content.indexOf('\n', pos) : Integer.MAX_VALUE;    	// Next index of LF

		// If the separator is the next found, then the field is everything up to the separator.
		// if CR is next found, then check to see if it is not a CRLF combination

		boolean isWin = false;
		int min;
		if (f < r){
			if (f < n)
				min = f;
			else
			   min = n;
		} else if (r < n)
		{  min = r;
		   if (min + 1 < content.length() && content.charAt(min + 1) == '\n')
			  isWin = true;
		} else
		{
		   min = n;
		}
		// With no delimiter ahead, the rest of the string is the field and the returned length
		// ends the loop in parse.
		if (min == Integer.MAX_VALUE)
		{
		   sb.append(content.substring(pos));
		   return content.length();
		} else
		{
		   sb.append(content.substring(pos, min));
		   if (isWin)
			  min++;
		   return min;
		}
	}

}
