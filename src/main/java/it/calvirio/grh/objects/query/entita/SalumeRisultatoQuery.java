/*
 * Presents Salume search results as five text columns, reading each row's element as a Salume
 * view. Column indexes outside 0 to 4 throw ArrayIndexOutOfBoundsException.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.SalumeRisultatoQueryView;

public class SalumeRisultatoQuery extends EntitaRisultatoQuery {


	@Override
	public int getId(int row) {
		SalumeRisultatoQueryView salume = (SalumeRisultatoQueryView)getElemento(row);
		return salume.getId();
	}
	
	@Override
	public int getColumnCount() {
		return 5;
	} 

	@Override
	public String getColumnName(int columnIndex) {
		switch(columnIndex) {
			case 0: return "Negozio";
			case 1: return "Nome";
			case 2: return "Anno";
			case 3: return "Anno Val.";
			case 4: return "Valore Val.";
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}

	@Override
	public String getValue(int row, int columnIndex) {
		SalumeRisultatoQueryView salume = (SalumeRisultatoQueryView)getElemento(row);
		switch(columnIndex) {
		// Marks the negozio with " (*)" when the view's isNegozioAssociataStessoPE flag is true,
		// so "Bottega" becomes "Bottega (*)".
		case 0: return salume.getNegozio() + (salume.isNegozioAssociataStessoPE()?" (*)":"");
		case 1: return salume.getNome();
		// Columns 1 to 4 return the view's strings as they are, so a null value is passed to the
		// caller rather than replaced by an empty string.
		case 2: return salume.getAnno();
		case 3: return salume.getAnnoValutazione(); //Anno di valutazione
		case 4: return salume.getValoreValutazione(); //Valore di valutazione
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}
}
