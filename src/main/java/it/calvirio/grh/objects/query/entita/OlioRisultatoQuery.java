package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.OlioRisultatoQueryView;

/**
 * @document Classe: OlioRisultatoQuery
 */
public class OlioRisultatoQuery extends EntitaRisultatoQuery
{
	public OlioRisultatoQuery()
	{
		super();
	} // fine costruttore


    /** Metodo per l'ottenimento dell'id della entit&agrave dalla riga
     * @param in_riga indice della riga
     * @return L'identificativo
     */
    public int getId(final int in_riga)
    {
    	// Every row must be an OlioRisultatoQueryView, otherwise the cast throws
    	// ClassCastException.
    	OlioRisultatoQueryView olio = (OlioRisultatoQueryView)getElemento(in_riga);
    	return olio.getId();
    } // fine metodo getId

    /** Ottiene il numero di colonne presenti.
     * @return Il numero di colonne.
     */
	public int getColumnCount()
	{
		// Eight columns, matching cases 0 to 7 in getColumnName and getValue.
		return 8;
	} // fine metodo getColumnCount


	/** Ottiene il nome delle colonna.
	 * @param in_colonna Indice della colonna
	 * @return Nome della colonna
	 */
	public String getColumnName(int in_colonna)
	{
		switch (in_colonna)
		{
		    case 0: return "Azienda";
		    case 1: return "Nome";
		    case 2: return "Anno";
		    case 3: return "Prezzo Pubbl.";
		    case 4: return "Anno Val.";
		    case 5: return "Punteggio Val.";
		    case 6: return "Rapp. Q/P";
		    case 7: return "Foglie";
		    // Any index outside 0 to 7 throws, so callers must stay below getColumnCount().
		    default: throw new ArrayIndexOutOfBoundsException();
		}
	} // fine metodo getColumnName

	/** Ottiene il valore di una cella
	 * @param in_riga Indice della riga
	 * @param in_colonna Indice della colonna
	 * @return Valore della cella
	 */
	public String getValue(int in_riga, final int in_colonna)
	{
		// The row is fetched and cast before the column index is checked.
		OlioRisultatoQueryView olio = (OlioRisultatoQueryView)getElemento(in_riga);
		switch (in_colonna)
		{
		    case 0:
			{
		    	// Appends " (*)" when isAziendaAssociataStessoPE() is true: company "A" is shown
		    	// as "A (*)", otherwise as "A".
		    	return olio.getAziendaOlearia() + (olio.isAziendaAssociataStessoPE() ? " (*)" : "");
			}
		    case 1:
			{
		    	return olio.getNome();
			}
		    case 2:
			{
		    	return olio.getAnno();
			}
		    case 3:
			{
		    	return olio.getPrezzoPubblico();
			}
		    case 4:
			{
		    	return olio.getAnnoValutazione();
			}
		    case 5:
			{
		    	return olio.getPunteggioValutazione();
			}
		    case 6:
			{
		    	return olio.getRapportoQP();
			}
		    case 7:
			{
		    	return olio.getFoglie();
			}
		    default:
		    {
		    	throw new ArrayIndexOutOfBoundsException();
		    }
		}
	} // fine metodo getValue

} // fine classe
