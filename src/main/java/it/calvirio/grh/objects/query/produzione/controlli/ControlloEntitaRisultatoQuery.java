/*
 * Turns each result row, a ControlloEntitaRisultatoQueryView read with getElemento, into eight
 * text columns for the listing of entities to check. getColumnName and getValue use the same
 * indices 0–7, so adding a column means changing both switches and the count returned by
 * getColumnCount together.
 */
package it.calvirio.grh.objects.query.produzione.controlli;

import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.view.query.ControlloEntitaRisultatoQueryView;
import it.calvirio.grh.objects.query.entita.EntitaRisultatoQuery;

public class ControlloEntitaRisultatoQuery extends EntitaRisultatoQuery {
	
	@Override
	public int getId(int row) {
		ControlloEntitaRisultatoQueryView ce = (ControlloEntitaRisultatoQueryView)getElemento(row);
		return ce.getId();
	}
	
	@Override
	public int getColumnCount() {
		return 8;
	}
	
	@Override
	public String getColumnName(int columnIndex) { 
		switch (columnIndex) {
			case 0:  { return "Tipo"; } 
			case 1: { return "Nome"; }
			case 2: { return "Nuova Proposta Esercente"; }
			case 3: { return "Azienda"; }
			case 4: { return "Comune"; }
			case 5: { return "Indirizzo"; }
			case 6: { return "Telefono"; }
			case 7: { return "E-mail"; }
			default: {
				// Any index outside 0–7 throws instead of returning null, so callers must stay
				// within getColumnCount.
				throw new ArrayIndexOutOfBoundsException();
			}
		}			
	} 
	
	@Override
	public String getValue(int row, int columnIndex) {
		ControlloEntitaRisultatoQueryView ce = (ControlloEntitaRisultatoQueryView)getElemento(row);
		switch (columnIndex) {
			// The stored type code is shown through its extended name from EntitaRef.
			case 0:  { return EntitaRef.getNomeEstesoTipoEntita(ce.getTipoEntita()); } 
			case 1: { return ce.getNome(); }
			case 2: { return ce.getNuovaPropostaEsercente(); }
			case 3: { return ce.getAzienda(); } 
			// The comune is followed by its province in parentheses, e.g. "Milano" and "MI" give
			// "Milano (MI)"; with no comune the cell is empty whatever the province holds.
			case 4: { return ce.getComune()!= null?ce.getComune()+" ("+ce.getProvincia()+")":""; }
			case 5: { return ce.getIndirizzo(); } 
			case 6: { 
				StringBuffer telefono = new StringBuffer("");
				if(ce.getPrefissoTel1()!=null && !ce.getPrefissoTel1().trim().equals("")) {
					telefono.append(ce.getPrefissoTel1().trim());
				}
				// The slash goes in when either part is non-blank, so prefix "02" and number
				// "1234" give "02/1234", a prefix alone gives "02/", a number alone gives "/1234",
				// and two blank parts give "".
				if((ce.getPrefissoTel1()!=null && !ce.getPrefissoTel1().trim().equals(""))||(ce.getNumeroTel1()!=null && !ce.getNumeroTel1().trim().equals(""))){
					telefono.append("/");
				}
				if(ce.getNumeroTel1()!=null && !ce.getNumeroTel1().trim().equals("")) {
					telefono.append(ce.getNumeroTel1().trim());
				}
				return telefono.toString();				
			}
			// A null email becomes an empty string, while the other plain text columns are
			// returned unchanged.
			case 7: { return ce.getEmail()!=null?ce.getEmail():""; }
			
			default: {
				throw new ArrayIndexOutOfBoundsException();
			}
		}			
	} 
	
}
