package it.calvirio.grh.objects.query.entita;

import cfc.common.util.HTMLUtilities;

import it.calvirio.grh.business.entita.view.query.MediaRisultatoQueryView;

/**
 * @document Classe: MediaRisultatoQuery
 */
public class MediaRisultatoQuery extends EntitaRisultatoQuery
{
	/** Costruttore di classe vuoto */
	public MediaRisultatoQuery()
	{
		super();
	}

    /** Metodo per l'ottenimento dell'id della entit&agrave dalla riga
     * @param in_riga indice della riga
     * @return L'identificativo
     */
    public int getId(final int in_riga)
    {
    	// Every row must be a MediaRisultatoQueryView, otherwise the cast throws
    	// ClassCastException.
    	MediaRisultatoQueryView media = (MediaRisultatoQueryView)getElemento(in_riga);
    	return media.getId();
    } // fine metodo getId
	
	/** Ottiene il numero di colonne presenti.
     * @return Il numero di colonne.
     */
	public int getColumnCount()
	{
		// Must equal the number of cases handled in getColumnName and getValue.
		return 2;
	} // fine metodo getColumnCount


	/** Ottiene il nome delle colonna.
	 * @param in_colonna Indice della colonna
	 * @return Nome della colonna
	 */
	public String getColumnName(int in_colonna)
	{  
		switch (in_colonna)
		{
		    // Column 0 holds the thumbnail image, so its header is empty.
		    case 0: return "";
		    case 1: return "Nome";
		    default: throw new ArrayIndexOutOfBoundsException();
		}
	} // fine metodo getColumnName

	/** Ottiene il tipo di colonna.
	 * @param in_colonna Indice della colonna
	 * @return Tipo di colonna
	 */
    public int getColumnType(final int in_colonna)
    {
        if (in_colonna == 0)
        {
        	// colonna con l'immagine di anteprima
        	return 1;
        }
        return 0;
    } // fine metodo getColumnType

	/** Ottiene il valore di una cella
	 * @param in_riga Indice della riga
	 * @param in_colonna Indice della colonna
	 * @return Valore della cella
	 */
	public String getValue(int in_riga, final int in_colonna)
	{
		MediaRisultatoQueryView media = (MediaRisultatoQueryView)getElemento(in_riga);
		switch (in_colonna)
		{
		    case 0:
			{
		    	// The id is an int and goes into the query string unchanged. The name is passed
		    	// through rewriteToHTML before it goes inside the alt attribute.
		    	return "<img src=\"mediathumbnailservlet?f_id=" + media.getId() + "\" alt=\"" + HTMLUtilities.rewriteToHTML(media.getNome()) + "\">";
			}
		    case 1:
			{
		    	return media.getNome();
			}
		    // Only indexes 0 and 1 are valid; any other index throws.
		    default:
		    {
		    	throw new ArrayIndexOutOfBoundsException();
		    }
		}
	} // fine metodo getValue
	
} // fine classe
