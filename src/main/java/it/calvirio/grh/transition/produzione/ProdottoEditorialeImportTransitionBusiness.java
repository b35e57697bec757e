/*
 * Imports entity texts from a flat list of CSV values in a single transaction and returns an HTML
 * report. After six header values, each row takes six values in order: entity id, product id,
 * author id, language id, format id and text. A row that fails a check is skipped and its message
 * is added to errorList. Otherwise the existing text for that product and entity is replaced, with
 * the old text kept as a note, or a new text and a new link are inserted. Per-row values live in
 * instance fields, and errorList is never cleared, so messages build up across calls on the same
 * instance.
 */
package it.calvirio.grh.transition.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.produzione.EntitaNota;
import it.calvirio.grh.business.produzione.EntitaTesto;
import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.produzione.ProdottoEditorialeEntita;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.transition.GRHTransitionBusiness;
import it.calvirio.grh.util.GRHTextUtilities;
import it.calvirio.grh.util.GRHXHTMLUtilities;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProdottoEditorialeImportTransitionBusiness extends GRHTransitionBusiness {
	/**
	 * Current-row values, overwritten on each iteration.
	 */
	private int idEntita;
	private int idProdottoEditoriale;
	private int idAutore;
	private int idFormato;
	private int idLingua;		
	private String testo;
	
	/**
	 * Filled by skipped rows and read back when the report is built; it keeps messages from
	 * earlier calls.
	 */
	private List<String> errorList = new ArrayList<>();
	
	/**
	 * Rows that pass every check are written on one connection; nothing is committed until all
	 * rows are read.
	 */
	public String importTestoCSV(List<String> elements, UtenteRef utente) throws CFCException {
		Connection con = getConnection();
		String result = "<table id=\"table_result\">"
				+ "               <tr>"
				+ "                   <td class=\"title\">Prod.Editoriale</td>"
				+ "                   <td class=\"title\">Entit\u00c3\u00a0</td>"
				+ "                   <td class=\"title\">Formato</td>"
				+ "                   <td class=\"title\">Autore</td>"
				+ "                   <td class=\"title\">Lingua</td>"
				+ "                   <td class=\"title\">Testo</td>"
				+ "                   <td class=\"title\">&nbsp;</td>"
				+ "               </tr>";
		try {						
			Iterator<String> it1 = elements.iterator();
			int prodottiInseriti = 0;
			int prodottiModificati = 0;
			String tmp = null;
			
			//intestazione
			for(int i = 0; i < 6; i++) {
				// Discards the six header values; a list shorter than six throws
				// NoSuchElementException and rolls back.
				it1.next();
			}
			//dati			
			int riga = 0;
			// Every iteration consumes exactly six values, so a trailing partial row makes a later
			// next() throw and the whole import rolls back.
			while(it1.hasNext()) {
				riga++;
				System.out.println(riga);
				//id entita
				try {
					// The skip calls in the catch consume the rest of the row (five values here,
					// four and one below), so the next iteration starts on the next row's entity
					// id.
					tmp = it1.next();
					idEntita = Integer.parseInt(tmp);
				} catch (NumberFormatException n) {
					errorList.add("id entit\u00c3\u00a0 obbligatorio, formato non valido (" + tmp + ")");
					it1.next();it1.next();it1.next();it1.next();it1.next();
					continue;
				}
				//id prodotto editoriale 
				try {
					tmp = it1.next();
					idProdottoEditoriale = Integer.parseInt(tmp);
				} catch (NumberFormatException n) {
					errorList.add("id prodotto editoriale obbligatorio, formato non valido (" + tmp + ")");
					 it1.next();it1.next();it1.next();it1.next();
					continue;
				}
				//id autore (facoltativo)				
				try {
					// An unparsable author id, empty included, becomes 0, meaning no author.
					idAutore = Integer.parseInt(it1.next());
				} catch (NumberFormatException n) {
					idAutore = 0;
				}
				//id lingua (facoltativo)				
				try {
					idLingua = Integer.parseInt(it1.next());
				} catch (NumberFormatException n) {
					idLingua = 0;
				}
				//id formato
				try {
					tmp = it1.next();
					idFormato = Integer.parseInt(tmp);
				} catch (NumberFormatException n) {
					errorList.add("id formato obbligatorio, formato non valido (" + tmp + ")");
					 it1.next();
					continue;
				}
				//testo
				testo = it1.next();
				
				//controllo entita
				EntitaRef entita = getEntitaDAO(con).getEntitaRef(idEntita);				
				// All six values are read before any lookup, so skipping here keeps the iterator
				// aligned.
				if (entita == null) {
					errorList.add("Nessuna entit\u00c3\u00a0 con id: " + idEntita);
					continue;
				}
				//controllo prodotto editoriale
				ProdottoEditoriale prodotto = getProdottoEditorialeDAO(con).getProdottoEditoriale(idProdottoEditoriale);				
				if (prodotto == null) {
					errorList.add("Nessun prodotto editoriale con id: " + idProdottoEditoriale);
					continue;
				}
				
				
				//controllo formato
				boolean esisteFormato = getProdottoEditorialeFormatoDAO(con).esisteFormatoPerProdottoEditoriale(idProdottoEditoriale, idFormato);
				// The format must be linked to this product, not merely exist.
				if (!esisteFormato) {
					errorList.add("Nessun formato con id: " + idFormato + " \u00c3\u00a8 associato ad un prodotto editoriale con id: " + idProdottoEditoriale);
					continue;
				}	
				// A null max length means no limit. If the max is 500 and getNumeroBattute counts
				// 520, the row is skipped.
				Formato formato = getFormatoDAO(con).getFormato(idFormato);
				//controllo lunghezza
				if (formato.getMaxBattute() != null 
						&& GRHTextUtilities.getNumeroBattute(testo) > formato.getMaxBattute().intValue()) {
					errorList.add("Il testo supera il limite di battute (" + formato.getMaxBattute() + ")");
					continue;
				}	
	
				EntitaTesto et = null;
				Autore autore = null;
				// The author bean carries only the id; it is not loaded.
				if (idAutore != 0) {
					autore = new Autore();
					autore.setId(idAutore);
				}
				
				Lingua lingua = null;
				// Language id 0 falls back to the product's language, which may be null and then
				// shows as "Default".
				if (idLingua != 0) {
					lingua = new Lingua();
					lingua.setId(idLingua);
				} else {
					lingua = prodotto.getLingua();
				}
				
				//risultati
				String resultRiga = "<tr>";				
				// Cells are escaped; the author is shown by id, the language by name when one was
				// loaded, otherwise by id.
				resultRiga += "<td>" + escapeHtml(prodotto.getNome()) + "</td>";			
				resultRiga += "<td>" + escapeHtml(entita.getNome()) + "</td>";			
				resultRiga += "<td>" + escapeHtml(formato.getDescrizione()) + "</td>";			
				resultRiga += "<td>" + (autore != null ? String.valueOf(idAutore) : "&nbsp;") + "</td>";			
				resultRiga += "<td>" + (lingua != null ? (lingua.getNome() != null ? escapeHtml(lingua.getNome()) : String.valueOf(idLingua)) : "Default") + "</td>";			
				// Math.min keeps substring in range for texts shorter than 25 characters.
				resultRiga += "<td>" + escapeHtml(testo.substring(0, Math.min(25, testo.length()))) + "</td>";	
				
				//controllo se esiste già un testo
				if (getEntitaTestoDAO(con).esisteEntitaTesto(idProdottoEditoriale, idEntita)) {		
					
					//modifica
					
					et = getEntitaTestoDAO(con).getEntitaTesto(idProdottoEditoriale, idEntita);
					//	 note			
					EntitaNota en = new EntitaNota();
					// The note, titled "DA IMPORT", keeps the old text and author; 'X' texts are
					// stripped of tags first.
					en.setEntita(entita);
					en.setTitolo("DA IMPORT");
					String testoPlain = et.getTesto();
					if (et.getTipoTesto() == 'X') {
						testoPlain = GRHXHTMLUtilities.getTextWithoutTags(et.getTesto());
					}
					en.setTesto(testoPlain);
					en.setAutore(et.getAutore());							
					en.setUtentePerLog(utente);
					getEntitaNotaDAO(con).salva(en);
					//testo esistente					
					et.setTesto(testo);
					et.setFormato(formato);
					// A row without an author clears the existing author, because null is set.
					et.setAutore(autore);
					et.setLingua(lingua);
					// The imported text is always stored as type 'P', whatever the type of the
					// text it replaces.
					et.setTipoTesto('P');
					et.setUtentePerLog(utente);
					getEntitaTestoDAO(con).salva(et);
					prodottiModificati++;
					
					resultRiga += "<td>modificato</td>";
				} else {
					//inserimento
					
					et = new EntitaTesto();
					// The new branch inserts a link too, with no check for an existing one.
					et.setProdottoEditoriale(prodotto);
					et.setEntita(entita);
					et.setTesto(testo);
					et.setFormato(formato);
					et.setAutore(autore);
					et.setLingua(lingua);
					et.setTipoTesto('P');
					et.setUtentePerLog(utente);
					getEntitaTestoDAO(con).salva(et);	
					ProdottoEditorialeEntita pee = new ProdottoEditorialeEntita();
					pee.setEntita(entita);
					pee.setProdottoEditoriale(prodotto);
					pee.setUtentePerLog(utente);
					getProdottoEditorialeEntitaDAO(con).inserisci(pee);
					prodottiInseriti++;
					
					resultRiga += "<td>inserito</td>";
				}	
				
				// Only saved rows get a table row; skipped rows appear only in the error block.
				result += resultRiga + "</tr>";
				
			}
			
			result += "</table>";
			
			// A later exception rolls back every row, including rows counted as inserted.
			con.commit();
			con.close();
		
			// The error block is added to the result only when errorList is non-empty.
			String resultError = "<b>";
			it1 = errorList.iterator();
			while(it1.hasNext()) {
				resultError += escapeHtml(it1.next()) + "<br>";
			}
			resultError += "</b>" + "<br>";
			
			return result + "<br>" + (errorList.size() > 0 ? resultError : "") + "Prodotti inseiriti: <strong>" + prodottiInseriti + "</strong>" + "<br>" + "Prodotti modificati: <strong>" + prodottiModificati + "</strong>";
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		} 
	}
	
	/**
	 * String.valueOf turns null into "null". Escapes the five characters that are special in HTML
	 * text and attributes, so "a<b" becomes "a&lt;b".
	 */
	private static String escapeHtml(Object value) {
		String s = String.valueOf(value);
		// Sized to the input; it grows when an entity expands a character.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
