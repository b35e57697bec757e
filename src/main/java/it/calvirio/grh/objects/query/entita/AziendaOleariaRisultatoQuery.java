/*
 * Presents olive-oil company search results as five display columns. Each element from getElemento
 * is cast to AziendaOleariaRisultatoQueryView, and the column indexes in getColumnName and
 * getValue line up one to one.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.AziendaOleariaRisultatoQueryView;

public class AziendaOleariaRisultatoQuery extends EntitaRisultatoQuery {

	@Override
	public int getId(int row) {
		AziendaOleariaRisultatoQueryView cantina = (AziendaOleariaRisultatoQueryView)this.getElemento(row);
		return cantina.getId();
	}

	@Override
	public int getColumnCount() 
	{
		// This must equal the number of cases handled below; higher indexes throw in the default
		// branch.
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
		AziendaOleariaRisultatoQueryView aziendaOlearia = (AziendaOleariaRisultatoQueryView)this.getElemento(row);
	
		switch(columnIndex)
		{
			case 0: return aziendaOlearia.getNome();

			case 1: return aziendaOlearia.getIndirizzo();

			// Gives "Town (Prov)", or "" when the town is null, whatever the province holds.
			case 2: return aziendaOlearia.getComune()!= null? aziendaOlearia.getComune() + " (" + aziendaOlearia.getProvincia() +")": "";

			case 3: 

				// Blank parts are skipped after trimming. Prefix "0832" with number "55" gives
				// "0832/55", a number alone gives "/55", a prefix alone gives "0832/", and neither
				// gives "".
				StringBuffer telefono = new StringBuffer("");		

				if ( aziendaOlearia.getPrefissoTel1() != null && !aziendaOlearia.getPrefissoTel1().trim().equals(""))

					telefono.append(aziendaOlearia.getPrefissoTel1().trim());


				if ((aziendaOlearia.getPrefissoTel1() != null && !aziendaOlearia.getPrefissoTel1().trim().equals("")) 
						|| 
						(aziendaOlearia.getNumeroTel1() != null && !aziendaOlearia.getNumeroTel1().trim().equals("")))
				{
					telefono.append("/");
				}

				if (aziendaOlearia.getNumeroTel1() != null && !aziendaOlearia.getNumeroTel1().trim().equals("")) 

					telefono.append(aziendaOlearia.getNumeroTel1().trim());

				return telefono.toString();

			case 4: return aziendaOlearia.getEmail() != null? aziendaOlearia.getEmail() : "";

			default: throw new ArrayIndexOutOfBoundsException();

		}
	}

}
