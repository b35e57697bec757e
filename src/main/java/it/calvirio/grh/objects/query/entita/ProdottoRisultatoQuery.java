/*
 * Shows product results as a two-column table, nome then categoriaAG, reading each row as a
 * ProdottoRisultatoQueryView from getElemento.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.ProdottoRisultatoQueryView;

public class ProdottoRisultatoQuery extends EntitaRisultatoQuery {

   
	@Override
	public int getId(int row) {
		
		ProdottoRisultatoQueryView prodotto = (ProdottoRisultatoQueryView)this.getElemento(row);
	    
	    return prodotto.getId();
	}

   
	@Override
	public int getColumnCount() {
		
		// Matches the cases below; column indexes other than 0 and 1 throw
		// ArrayIndexOutOfBoundsException.
		return 2;
	}

	@Override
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

	@Override
	public String getValue(int row, int columnIndex) {
		ProdottoRisultatoQueryView prodotto = (ProdottoRisultatoQueryView)this.getElemento(row);
		 switch (columnIndex){
		 	case 0:
		 		// Values are returned as the view gives them, with no null replacement.
		 		return prodotto.getNome();
		 	case 1:
		 		return prodotto.getCategoriaAG();
		 	default:
		 		throw new ArrayIndexOutOfBoundsException();
		 }
	}

}
