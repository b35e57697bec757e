/*
 * Shows the result rows of a gastronomic-company search as a five-column table. Every element
 * returned by getElemento must be an AziendaGastronomicaRisultatoQueryView. getId exposes its id,
 * and the header order in getColumnName matches the value order in getValue.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.AziendaGastronomicaRisultatoQueryView;

/***************************************************************
 * La classe AziendaGastronomicaRisultatoQuery è la classe rappresentante il risultato
 * generico di Query sulle entita di tipo AziendaGastronomica.
 * La classe ha una lista di elementi di tipo AziendaGastronomicaRisultatoQueryView
 **************************************************************/
public class AziendaGastronomicaRisultatoQuery extends EntitaRisultatoQuery {

	@Override
	public int getId(int row){
		AziendaGastronomicaRisultatoQueryView azienda = (AziendaGastronomicaRisultatoQueryView)this.getElemento(row);
		return azienda.getId();
	}

	@Override
	public int getColumnCount() 
	{
		// This must stay equal to the number of cases in both switches; a larger value would send
		// callers into the default branch, which throws ArrayIndexOutOfBoundsException.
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
		AziendaGastronomicaRisultatoQueryView azienda = (AziendaGastronomicaRisultatoQueryView)this.getElemento(row);

		switch(columnIndex)
		{
			case 0: return azienda.getNome();

			case 1: return azienda.getIndirizzo();

			// Gives "Town (Prov)", for example "Siena (SI)", or "" when the town is null. A null
			// province alone still prints as "null".
			case 2: return azienda.getComune()!= null? azienda.getComune() + " (" + azienda.getProvincia() +")": "";

			case 3: 

				// Builds the phone cell from trimmed parts. Prefix "0577" with number "123" gives
				// "0577/123", only a number gives "/123", only a prefix gives "0577/", and neither
				// gives "".
				StringBuffer telefono = new StringBuffer("");		

				if ( azienda.getPrefissoTel1() != null && !azienda.getPrefissoTel1().trim().equals(""))

					telefono.append(azienda.getPrefissoTel1().trim());


				if ((azienda.getPrefissoTel1() != null && !azienda.getPrefissoTel1().trim().equals("")) 
						|| 
						(azienda.getNumeroTel1() != null && !azienda.getNumeroTel1().trim().equals("")))
				{
					telefono.append("/");
				}

				if (azienda.getNumeroTel1() != null && !azienda.getNumeroTel1().trim().equals("")) 

					telefono.append(azienda.getNumeroTel1().trim());

				return telefono.toString();

			case 4: return azienda.getEmail() != null? azienda.getEmail() : "";

			default: throw new ArrayIndexOutOfBoundsException();
		}
	}

}
