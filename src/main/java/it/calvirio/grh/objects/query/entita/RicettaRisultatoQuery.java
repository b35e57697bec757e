/*
 * Shows recipe results as a two-column table, nome then categoria, reading each row as a
 * RicettaRisultatoQueryView from getElemento.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.RicettaRisultatoQueryView;

public class RicettaRisultatoQuery  extends EntitaRisultatoQuery {

	@Override
	public int getId(int row) {
		
		RicettaRisultatoQueryView ricetta = (RicettaRisultatoQueryView)this.getElemento(row);
	    
	    return ricetta.getId();
	}

	
	public int getColumnCount() {
		
		// Kept equal to the cases in getColumnName and getValue; any other column index throws
		// ArrayIndexOutOfBoundsException.
		return 2;
	}

	
	public String getColumnName(int columnIndex) {
		 switch (columnIndex){
		 	case 0:
		 		return "Nome";
		 	case 1:
		 		return "Categoria";
		 	default:
		 		throw new ArrayIndexOutOfBoundsException();
		 }
	}

	
	public String getValue(int row, int columnIndex) {
		// The cast throws ClassCastException if the row element is not a
		// RicettaRisultatoQueryView.
		RicettaRisultatoQueryView ricetta = (RicettaRisultatoQueryView)this.getElemento(row);
		 switch (columnIndex){
		 	case 0:
		 		return ricetta.getNome();
		 	case 1:
		 		return ricetta.getCategoria();
		 	default:
		 		throw new ArrayIndexOutOfBoundsException();
		     }
	  }
}
