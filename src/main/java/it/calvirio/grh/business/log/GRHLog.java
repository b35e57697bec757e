/*
 * Carries one audit record: the UtenteBase who acted, the target object by code and id, the
 * operation as a single char code, a free description and a date kept as a string. Setters and
 * getters are plain. Identity rests on idLog once it is non-zero, and getDescrizioneOperazione
 * maps the char code to an Italian label.
 */
package it.calvirio.grh.business.log;

import it.calvirio.grh.business.UtenteBase;

import java.io.Serializable;

public class GRHLog implements Serializable {

	/**
	 * Codes stored in operazione; getDescrizioneOperazione switches on the same literal chars, so
	 * a new code needs a matching case there or its label comes back as an empty string.
	 */
	public static final char OPERAZIONE_INSERIMENTO   = 'I';
	public static final char OPERAZIONE_MODIFICA      = 'M';
	public static final char OPERAZIONE_CANCELLAZIONE = 'C';

	public static final char OPERAZIONE_LOGIN  = 'L';
	public static final char OPERAZIONE_LOGOUT = 'O';
	public static final char OPERAZIONE_TIMEOUT = 'T';

	public static final char OPERAZIONE_RICERCA = 'R';
	public static final char OPERAZIONE_LETTURA = 'E';

	/**
	 * Zero means no id assigned yet; equals and hashCode fall back to object identity while it
	 * stays 0.
	 */
	private int 	 idLog     			= 0;
	private UtenteBase utente       	= null;
	private String   codiceOggetto		= "";
	private int 	 idOggetto			= 0;
	private char     operazione        	= OPERAZIONE_INSERIMENTO;
	private String   descrizione       	= "";
	private String   dataOperazione		= null;

	public  GRHLog()
	{
	}

	public  void    	setIdLog(int idLog)
	{
		this.idLog=idLog;
	}

	public  int     	getIdLog()
	{
		return idLog;
	}

	public void 		setUtente(UtenteBase utente)
	{
		this.utente=utente;
	}

	public UtenteBase 	getUtente()
	{
		return utente;
	}

	public void 	setCodiceOggetto(String codiceOggetto)
	{
		this.codiceOggetto=codiceOggetto;
	}

	public 	String 	getCodiceOggetto()
	{
		return codiceOggetto;
	}

	public  void    	setIdOggetto(int idOggetto)
	{
		this.idOggetto=idOggetto;
	}

	public  int     	getIdOggetto()
	{
		return idOggetto;
	}

	public 	void	 	setOperazione(char operazione)
	{
		this.operazione=operazione;
	}

	public 	char	 	getOperazione()
	{
		return operazione;
	}

	public 	void 		setDescrizione(String descrizione)
	{
		this.descrizione=descrizione;
	}

	public 	String 		getDescrizione()
	{
		return descrizione;
	}

	public 	void 		setDataOperazione(String dataOperazione)
	{
		this.dataOperazione=dataOperazione;
	}

	public 	String 		getDataOperazione()
	{
		return dataOperazione;
	}

    public boolean equals(Object obj)
    {
        if(!(obj instanceof GRHLog))return false;

        GRHLog log=(GRHLog)obj;

        // Two records that both have id 0 are equal only if they are the same instance; otherwise
        // the ids decide, so id 0 against id 5 gives false.
        if((this.getIdLog()==0) && (log.getIdLog()==0))
        {
            return super.equals(obj);
        }
        else
        {
            return this.getIdLog()==log.getIdLog();
        }
    }

    /**
     * Kept consistent with equals: id 0 uses the identity hash, and a non-zero id hashes to the id
     * itself, e.g. 42 gives 42. Setting the id after the record sits in a hash-based collection
     * changes its hash.
     */
    public int hashCode()
    {
        if(this.getIdLog()==0)
        {
            return super.hashCode();
        }
        else
        {
            return new Integer(this.getIdLog()).hashCode();
        }
    }

    /**
     * Returns only the description, which defaults to an empty string.
     */
    public String toString()
    {
    	return this.getDescrizione();
    }

    public String getDescrizioneOperazione()
    {
    	String descOperazione="";

    	// A code with no case leaves the result as an empty string rather than null.
    	switch(operazione)
    	{
    		case 'I':
    			descOperazione="Inserimento";
    		break;

    		case 'M':
    			descOperazione="Modifica";
    		break;

    		case 'C':
    			descOperazione="Cancellazione";
    		break;

    		case 'L':
    			descOperazione="Login";
    		break;

    		case 'O':
    			descOperazione="Logout";
    		break;

    		case 'T':
    			descOperazione="Timeout";
    		break;

    		case 'R':
    			descOperazione="Ricerca";
    		break;

    		case 'E':
    			descOperazione="Lettura";
    		break;
    	}

    	return descOperazione;
    }
}
