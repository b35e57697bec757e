/*
 * Renders winery search results as a five-column table of name, address, town, phone and e-mail.
 * Each row element obtained through getElemento must be a CantinaRisultatoQueryView, or the cast
 * throws. getId returns the id of that row's view.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.CantinaRisultatoQueryView;

/***************************************************************
 * La classe CantinaRisultatoQuery è la classe rappresentante il risultato
 * generico di Query sulle entita di tipo Cantina.
 * La classe ha una lista di elementi di tipo generico, ovvero 
 * di tipo Object.
 * 
 **************************************************************/
public class CantinaRisultatoQuery extends EntitaRisultatoQuery {

	private static final long serialVersionUID = 1L;

	@Override
	public int getId(int row){
		CantinaRisultatoQueryView cantina = (CantinaRisultatoQueryView)this.getElemento(row);
		return cantina.getId();
	}

	@Override
	public int getColumnCount() 
	{
		// This must match the cases of getColumnName and getValue; an index of 5 or above reaches
		// the default branch and throws ArrayIndexOutOfBoundsException.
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
		CantinaRisultatoQueryView cantina = (CantinaRisultatoQueryView)this.getElemento(row);

		switch(columnIndex)
		{
			case 0: return cantina.getNome();

			case 1: return cantina.getIndirizzo();

			// Gives the town followed by the province in parentheses, for example "Asti (AT)".
			// When the town is null the cell is "", and a null province prints as "null".
			case 2: return cantina.getComune()!= null? cantina.getComune() + " (" + cantina.getProvincia() +")": "";

			case 3: 

				// Trimmed prefix and number are joined with "/". "0141" with "987" gives
				// "0141/987", a number alone gives "/987", a prefix alone gives "0141/", and blank
				// or null for both gives "".
				StringBuffer telefono = new StringBuffer("");		

				if ( cantina.getPrefissoTel1() != null && !cantina.getPrefissoTel1().trim().equals(""))

					telefono.append(cantina.getPrefissoTel1().trim());


				if ((cantina.getPrefissoTel1() != null && !cantina.getPrefissoTel1().trim().equals("")) 
						|| 
						(cantina.getNumeroTel1() != null && !cantina.getNumeroTel1().trim().equals("")))
				{
					telefono.append("/");
				}

				if (cantina.getNumeroTel1() != null && !cantina.getNumeroTel1().trim().equals("")) 

					telefono.append(cantina.getNumeroTel1().trim());

				return telefono.toString();

			case 4: return cantina.getEmail() != null? cantina.getEmail() : "";

			default: throw new ArrayIndexOutOfBoundsException();

		}
	}
}
