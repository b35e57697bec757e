package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.ArticoloRisultatoQueryView;

/***************************************************************
 * La classe ArticoloRisultatoQuery è la classe rappresentante il risultato
 * generico della Query sulle entita di tipo Articolo.
 * La classe ha una lista di elementi di tipo generico, ovvero 
 * di tipo Object.
 * 
 **************************************************************/
public class ArticoloRisultatoQuery extends EntitaRisultatoQuery {

	private static final long serialVersionUID = 1L;

	/**
	 * The element at row must be an ArticoloRisultatoQueryView, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public int getId(int row){
		ArticoloRisultatoQueryView articolo = (ArticoloRisultatoQueryView)this.getElemento(row);
		return articolo.getId();
	}

	/**
	 * Four columns, matching the cases 0 to 3 in getColumnName and getValue.
	 */
	@Override
	public int getColumnCount() 
	{	
		return 4;
	}
	
	@Override
	public String getColumnName(int columnIndex) 
	{
		switch(columnIndex)
		{
			case 0: return "Titolo";
			
			case 1: return "Categoria";
			
			case 2: return "Tipo";
			
			case 3: return "Autore";
					
			default: throw new ArrayIndexOutOfBoundsException();

		}
	}
	
	@Override
	public String getValue(int row, int columnIndex) 
	{
		
		ArticoloRisultatoQueryView articolo = (ArticoloRisultatoQueryView)this.getElemento(row);
		
		switch(columnIndex)
		{
			case 0: return articolo.getNome();

			// Categoria and tipo are turned from null into "". Nome and autore are returned as
			// they are.
			case 1: return articolo.getCategoria()!= null? articolo.getCategoria() : "";
			
			case 2: return articolo.getTipo()!= null? articolo.getTipo() : "";
			
			case 3: return articolo.getAutore(); 
				
			default: throw new ArrayIndexOutOfBoundsException();

		}
	}
	
}
