/*
 * Turns each result row, a ControlloEntitaTestoRisultatoQueryView read with getElemento, into
 * eight text columns for the listing of entity texts to check. getColumnName and getValue use the
 * same indices 0–7, so a change to one switch must be mirrored in the other and in getColumnCount.
 * getIdProdottoEditoriale and getId read from the same row view.
 */
package it.calvirio.grh.objects.query.produzione.controlli;

import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.EntitaTesto;
import it.calvirio.grh.business.produzione.view.query.ControlloEntitaTestoRisultatoQueryView;
import it.calvirio.grh.objects.query.entita.EntitaRisultatoQuery;

public class ControlloEntitaTestoRisultatoQuery extends EntitaRisultatoQuery {
	
	/**
	 * Reads the editorial product id from the same row view that getId reads, so both values
	 * belong to one row.
	 */
	public int getIdProdottoEditoriale(int row) {
		ControlloEntitaTestoRisultatoQueryView cet = (ControlloEntitaTestoRisultatoQueryView)getElemento(row);
		return cet.getIdProdottoEditoriale();
	}
	
	@Override
	public int getId(int row) {
		ControlloEntitaTestoRisultatoQueryView cet = (ControlloEntitaTestoRisultatoQueryView)getElemento(row);
		return cet.getId();
	}
	
	@Override
	public int getColumnCount() {
		return 8;
	}
	
	@Override
	public String getColumnName(int columnIndex) { 
		switch (columnIndex) {
			case 0:  { return "Prodotto Editoriale"; } 
			case 1:  { return "Tipo"; } 
			case 2: { return "Nome"; }
			case 3: { return "Azienda"; }
			case 4: { return "Comune"; }
			case 5: { return "Indirizzo"; }
			case 6: { return "Ispettore"; }
			case 7: { return "Stato del Testo"; }
			default: {
				throw new ArrayIndexOutOfBoundsException();
			}
		}			
	} 
	
	@Override
	public String getValue(int row, int columnIndex) {
		ControlloEntitaTestoRisultatoQueryView cet = (ControlloEntitaTestoRisultatoQueryView)getElemento(row);
		switch (columnIndex) {
			case 0:  { return cet.getProdottoEditoriale(); } 
			case 1:  { return EntitaRef.getNomeEstesoTipoEntita(cet.getTipoEntita()); } 
			case 2: { return cet.getNome(); }
			case 3: { return cet.getAzienda(); } 
			// The comune is followed by its province in parentheses, e.g. "Torino (TO)"; with no
			// comune the cell is empty.
			case 4: { return cet.getComune()!= null?cet.getComune()+" ("+cet.getProvincia()+")":""; }
			case 5: { return cet.getIndirizzo(); } 
			case 6: { return cet.getIspettoreAssegnato(); }
			case 7: { 
				// Text presence is checked first: with no text the fixed not-present description
				// is shown and the inspector state is ignored. Otherwise EntitaTesto turns the
				// state code into its description.
				if(!cet.isTestoPresente()){ return EntitaTesto.getDescrizioneTestoNonPresente(); } 
				return EntitaTesto.getDescrizioneStatoTestoIspettore(cet.getStatoTestoIspettore());
			}
			default: {
				// Indices outside 0–7 throw instead of returning null.
				throw new ArrayIndexOutOfBoundsException();
			}
		}			
	} 
	
}
