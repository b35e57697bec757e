/*
 * Turns a hotel query result into a fixed five-column table for display. Each row comes from the
 * inherited getElemento and is cast to AlbergoRisultatoQueryView, so an element of any other type
 * fails with ClassCastException. getColumnName(i) gives the header for the same index that
 * getValue(row, i) fills.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.AlbergoRisultatoQueryView;

/***************************************************************
 * La classe AlbergoRisultatoQuery è la classe rappresentante il risultato
 * generico di Query sulle entita di tipo Albergo.
 * La classe ha una lista di elementi di tipo generico, ovvero 
 * di tipo Object.
 * 
 **************************************************************/
public class AlbergoRisultatoQuery extends EntitaRisultatoQuery {

	private static final long serialVersionUID = 1L;

	@Override
	public int getId(int row){
		AlbergoRisultatoQueryView albergo = (AlbergoRisultatoQueryView)this.getElemento(row);
		return albergo.getId();
	}
	
	@Override
	public int getColumnCount() 
	{		
		// This count must match the cases in getColumnName and getValue; any index from 5 upward
		// falls to the default branch and throws.
		return 5;
	}
	
	@Override
	public String getColumnName(int columnIndex) 
	{
		switch(columnIndex)
		{
			case 0: return "Nome";
			case 1: return "Indirizzo";
			case 2: return "Comune";
			case 3: return "Telefono";
			case 4: return "E-mail";
			default: throw new ArrayIndexOutOfBoundsException();

		}
	}
	
	@Override
	public String getValue(int row, int columnIndex) 
	{
		AlbergoRisultatoQueryView albergo = (AlbergoRisultatoQueryView)this.getElemento(row);
		
		switch(columnIndex)
		{
			case 0: return albergo.getNome();
			
			case 1: return albergo.getIndirizzo();
			
			// The town and province are shown together, for example "Roma (RM)". With no town the
			// cell is empty even if a province is set, and a null province prints as "null".
			case 2: return albergo.getComune()!= null? albergo.getComune() + " (" + albergo.getProvincia() +")": "";
			
			case 3: 
			
					// The phone cell is built as prefix/number from trimmed parts. Prefix "06"
					// with number "1234" gives "06/1234", only the number gives "/1234", only the
					// prefix gives "06/", and null or blank for both gives "".
					StringBuffer telefono = new StringBuffer("");		
					
					if ( albergo.getPrefissoTel1() != null && !albergo.getPrefissoTel1().trim().equals(""))
						
						telefono.append(albergo.getPrefissoTel1().trim());
					
					
					if ((albergo.getPrefissoTel1() != null && !albergo.getPrefissoTel1().trim().equals("")) 
					   || 
						(albergo.getNumeroTel1() != null && !albergo.getNumeroTel1().trim().equals("")))
					{
						telefono.append("/");
					}
										
					if (albergo.getNumeroTel1() != null && !albergo.getNumeroTel1().trim().equals("")) 
						
						telefono.append(albergo.getNumeroTel1().trim());

					return telefono.toString();
				
			case 4: return albergo.getEmail() != null? albergo.getEmail() : "";
			
			
			
				
			default: throw new ArrayIndexOutOfBoundsException();

		}
	}
	
}
