/*
 * Presents person results as a three-column table of cognome, nome and professione, reading each
 * row as a PersonaRisultatoQueryView taken from getElemento.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.PersonaRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;

@SuppressWarnings("serial")
public class PersonaRuoloRisultatoQuery extends RisultatoQuery {

	@Override
	public int getId(int row) {
		
		PersonaRisultatoQueryView persona = (PersonaRisultatoQueryView)this.getElemento(row);
	    
	    return persona.getId();
	}

	@Override
	public String getDescription(int row) {
		
		// The description of a row is the cognome alone, without the nome.
		PersonaRisultatoQueryView persona = (PersonaRisultatoQueryView)this.getElemento(row);
	    
	    return persona.getCognome();
	}

	@Override
	public int getColumnCount() {
		
		// Kept equal to the number of cases in getColumnName and getValue; indexes outside 0 to 2
		// throw ArrayIndexOutOfBoundsException.
		return  3;
	}

	@Override
	public String getColumnName(int columnIndex) {
		 switch (columnIndex){
		 	case 0:
		 		return "Cognome";
		 	case 1:
		 		return "Nome";
		 	case 2:
		 		return "Professione";
		 		
		 	default:
		 		throw new ArrayIndexOutOfBoundsException();
		 }
	}

	@Override
	public String getValue(int row, int columnIndex) {
		PersonaRisultatoQueryView persona = (PersonaRisultatoQueryView)this.getElemento(row);
		 switch (columnIndex){
		 	case 0:
		 		return persona.getCognome();
		 	case 1:
		 		return persona.getNome();
		 	case 2:
		 		// A null professione is shown as "", while cognome and nome are returned as the
		 		// view gives them.
		 		return (persona.getProfessione() != null) ? persona.getProfessione() : "";
		 	default:
		 		throw new ArrayIndexOutOfBoundsException();
		 }
	}

}
