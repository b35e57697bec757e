package it.calvirio.grh.business.entita.view.query;

import it.calvirio.grh.business.UtenteBase;
import it.calvirio.grh.objects.GRHBoolean;

import java.io.Serializable;

/**
 * Common result row shared by every *RisultatoQueryView. Serializing an instance also writes
 * ispettore, ispettoreInLettura and oscar, so their types must be Serializable or writing fails
 * with NotSerializableException.
 */
public class EntitaRisultatoQueryView implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * id reads 0 until setId is called, and the booleans read false.
	 */
	private int    id           	          = 0;
	private String nome       	   	      = null;
	private String tipoEntita         	  = null;
	private boolean associataPE        	  = false;
    private UtenteBase ispettore          = null;
    /**
     * Created eagerly and never replaced: setOscar writes into this instance, so a reference taken
     * from getGRHBooleanOscar sees later setOscar calls.
     */
    private GRHBoolean oscar              = new GRHBoolean();
    private UtenteBase ispettoreInLettura = null;
    private boolean possiedeRelazioni     = false;

    /* Identificatori/Denominazione */
    
	/**
     * Imposta l'identificativo dell'entità.
     * @param id Identificativo dell'entità.
     */
    public void setId(int id) {
    	this.id = id;
    }
    
    /**
     * @param nome the nome to set
     */
    public void setNome(String nome) {
        this.nome = nome;
    }
    
    /**
     * @param tipoEntita the tipoEntita to set
     */
    public void setTipoEntita(String tipoEntita) {
        this.tipoEntita = tipoEntita;
    }
    
    /* Tipologia */
    /**
     * @param associataPE 	  the associataPE to set
     */
    public void setAssociataPE(boolean associataPE) {
        this.associataPE = associataPE;
    }
    
    /* Getter */
    
    /**
     * Restituisce l'identificativo dell'entità.
     * @return Identificativo dell'entità.
     */
    public int getId() {
    	return id;
    }
    
	/**
     * @return Nome dell'entità
     */
    public String getNome() {
        return nome;
    }
    
    /**
     * @return Tipo di Entità
     */
    public String getTipoEntita() {
        return tipoEntita;
    }
    
    /**
     * @return Associata al PE
     */
    public boolean isAssociataPE() {
        return associataPE;
    }
    
	/**
	 * @param ispettore the ispettore to set
	 */
	public void setIspettore(UtenteBase ispettore) {
		this.ispettore = ispettore;
	}
	
	/**
	 * @return the ispettore
	 */
	public UtenteBase getIspettore() {
		return ispettore;
	}

    
	/**
	 * @param oscar the oscar to set
	 */
	public void setOscar(Boolean oscar) {
		this.oscar.setValue(oscar);
	}
	
	/**
	 * @return the oscar
	 */
	public Boolean getOscar() {
		return oscar.getValue();
	}

	/**
	 * @return the oscar
	 */
	public GRHBoolean getGRHBooleanOscar() {
		// Returns the live holder, not a copy, so changes made through it show up in getOscar.
		return oscar;
	}
	
	/**
	 * @param ispettoreInLettura the ispettoreInLettura to set
	 */
	public void setIspettoreInLettura(UtenteBase ispettoreInLettura) {
		this.ispettoreInLettura = ispettoreInLettura;
	}
	public UtenteBase getIspettoreInLettura() {
		return ispettoreInLettura;
	}
	
	/**
	 * @param possiedeRelazioni the possiedeRelazioni to set
	 */
	public void setPossiedeRelazioni(boolean possiedeRelazioni) {
		this.possiedeRelazioni = possiedeRelazioni;
	}
	
	/**
	 * @return the possiedeRelazioni
	 */
	public boolean isPossiedeRelazioni() {
		return possiedeRelazioni;
	}

	
}
