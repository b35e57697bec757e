package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.NegozioRisultatoQueryView;

/**
 * @document Classe: NegozioRisultatoQuery
 */
public class NegozioRisultatoQuery extends EntitaRisultatoQuery
{
	/** Costruttore di classe vuoto */
	public NegozioRisultatoQuery()
	{
		super();
	}

    /** Metodo per l'ottenimento dell'id della entit&agrave dalla riga
     * @param in_riga indice della riga
     * @return L'identificativo
     */
    public int getId(final int in_riga)
    {
    	NegozioRisultatoQueryView negozio = (NegozioRisultatoQueryView)getElemento(in_riga);
    	return negozio.getId();
    } // fine metodo getId
	
	/** Ottiene il numero di colonne presenti.
     * @return Il numero di colonne.
     */
	public int getColumnCount()
	{
		// Six columns, matching cases 0 to 5 in getColumnName and getValue.
		return 6;
	} // fine metodo getColumnCount


	/** Ottiene il nome delle colonna.
	 * @param in_colonna Indice della colonna
	 * @return Nome della colonna
	 */
	public String getColumnName(int in_colonna)
	{  
		switch (in_colonna)
		{
		    case 0: return "Nome";
		    case 1: return "Categoria";
		    case 2: return "Tipologia";
		    case 3: return "Produttore";
		    case 4: return "Comune";
		    case 5: return "Telefono";
		    // Any index outside 0 to 5 throws, so callers must stay below getColumnCount().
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
		NegozioRisultatoQueryView negozio = (NegozioRisultatoQueryView)getElemento(in_riga);
		switch (in_colonna)
		{
		    case 0:
			{
		    	return negozio.getNome();
			}
		    case 1:
			{
		    	return negozio.getCategoria();
			}
		    case 2:
			{
		    	return negozio.getTipologia();
			}
		    case 3:
			{
		    	return negozio.getProduttore();
			}
		    case 4:
			{
		    	// When comune is null the cell is empty. Otherwise the provincia is appended in
		    	// parentheses: comune "A" and provincia "B" give "A (B)".
		    	return (negozio.getComune() != null ? negozio.getComune() + " (" + negozio.getProvincia() + ")" : "");
		    	}
		    case 5:
			{
		    	// Builds "prefix/number" from trimmed values. For example, prefix " 055 " and
		    	// number "123456" give "055/123456". The slash is added when either part is
		    	// non-blank, so a prefix alone gives "055/" and a number alone gives "/123456". If
		    	// both are null or blank, the cell is "".
		    	StringBuffer telefono = new StringBuffer("");
		    	if (negozio.getPrefissoTel1() != null && !negozio.getPrefissoTel1().trim().equals(""))
		    	{
		    		telefono.append(negozio.getPrefissoTel1().trim());
		    	}
		    	if ((negozio.getPrefissoTel1() != null && !negozio.getPrefissoTel1().trim().equals("")) || (negozio.getNumeroTel1() != null && !negozio.getNumeroTel1().trim().equals("")))
		    	{
		    		telefono.append("/");
		    	}
		    	if (negozio.getNumeroTel1() != null && !negozio.getNumeroTel1().trim().equals(""))
		    	{
		    		telefono.append(negozio.getNumeroTel1().trim());
		    	}
		    	return telefono.toString();
			}
		    default:
		    {
		    	throw new ArrayIndexOutOfBoundsException();
		    }
		}
	} // fine metodo getValue
	
} // fine classe
