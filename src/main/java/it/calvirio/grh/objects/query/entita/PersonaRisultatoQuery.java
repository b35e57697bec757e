/*
 * Exposes person search results as a five-column table. Each row is fetched with getElemento and
 * cast to PersonaRisultatoQueryView, and getValue turns that view into display text for the
 * requested column.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.PersonaRisultatoQueryView;

public class PersonaRisultatoQuery extends EntitaRisultatoQuery {

    private static final long serialVersionUID = 1L;

	@Override
	public int getId(int row) {
		// The cast throws ClassCastException if the stored element is not a
		// PersonaRisultatoQueryView.
		PersonaRisultatoQueryView persona = (PersonaRisultatoQueryView)this.getElemento(row);
	    
	    return persona.getId();
	}
	
	@Override
	public int getColumnCount() {
		
		// Must match the cases in getColumnName and getValue, which accept only indexes 0 to 4.
		return  5;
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
		 	case 3:
		 		return "Comune";
		 	case 4:
		 		return "Telefono";
		 		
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
		 		return (persona.getProfessione() != null) ? persona.getProfessione() : "";
		 	case 3:
		 		return (persona.getComune() != null) ? (persona.getComune() + " (" + persona.getProvincia() + ")") : "";
		 	case 4:
		 		// Builds "prefix/number" from the trimmed parts, adding the slash when either part
		 		// is non-blank: " 06 " and "123" give "06/123", only "123" gives "/123", only "06"
		 		// gives "06/", and two blanks give "".
		 		StringBuffer telefono = new StringBuffer("");
		 		if(persona.getPrefissoTel1() != null && !persona.getPrefissoTel1().trim().equals(""))
		 		{
		 			telefono.append(persona.getPrefissoTel1().trim());
		 		}
		 		if((persona.getPrefissoTel1() != null && !persona.getPrefissoTel1().trim().equals("")) || (persona.getNumeroTel1() != null && !persona.getNumeroTel1().trim().equals("")))
		 		{
		 			telefono.append("/");
		 		}
		 		if(persona.getNumeroTel1() != null && !persona.getNumeroTel1().trim().equals(""))
		 		{
		 			telefono.append(persona.getNumeroTel1().trim());
		 		}
		 		return telefono.toString();
		 	default:
		 		throw new ArrayIndexOutOfBoundsException();
		 }
	}

}
