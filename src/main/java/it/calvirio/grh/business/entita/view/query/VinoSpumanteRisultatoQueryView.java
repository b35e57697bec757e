/*
 * Holds one search-result row naming a cantina and adding year, prezzoEnotica, evaluation year and
 * score, bicchieri, rapportoQP, ultimiCentesimi and tipologia as nullable text, plus a flag about
 * that cantina. It extends EntitaRisultatoQueryView for the id, name, inspector, oscar and
 * relation values. Its toString writes every own and inherited value into one line.
 */
package it.calvirio.grh.business.entita.view.query;

public class VinoSpumanteRisultatoQueryView extends EntitaRisultatoQueryView {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String cantina 	  	        = null;
    private String anno  	   		    = null;
    /**
     * Kept as text, so any currency or decimal format is returned exactly as it was set.
     */
    private String prezzoEnotica 		= null;
    private String annoValutazione      = null;
    private String punteggioValutazione = null;
    private String bicchieri	   		= null;
    private String rapportoQP   		= null;
    /**
     * Stored and returned as given; nothing in this class derives it from the price.
     */
    private String ultimiCentesimi      = null;
    private String tipologia            = null;
    /**
     * Starts false, and is stored apart from the inherited associataPE flag.
     */
    private boolean cantinaAssociataStessoPE = false;
    
    /**
     * The parameter is named edi, but it sets the cantina field.
     */
    public void setCantina(String edi) {
		this.cantina = edi;
	}
	public String getCantina() {
		return cantina;
	}
	
	
	public void setTipologia(String tip) {
		this.tipologia = tip;
	}
	public String getTipologia() {
		return tipologia;
	}
	
	public void setAnno(String anno) {
		this.anno = anno;
	}
	public String getAnno() {
		return anno;
	}
	
	public void setPrezzoEnotica(String prezzoEnotica) {
		this.prezzoEnotica = prezzoEnotica;
	}
	public String getPrezzoEnotica() {
		return prezzoEnotica;
	}

	
	
	public void setAnnoValutazione(String annoValutazione) {
		this.annoValutazione = annoValutazione;
	}
	public String getAnnoValutazione() {
		return annoValutazione;
	}
	
	
	public void setBicchieri(String bicchieri) {
		this.bicchieri = bicchieri;
	}
	public String getBicchieri() {
		return bicchieri;
	}
	
	
	public void setRapportoQP(String rapportoQP) {
		this.rapportoQP = rapportoQP;
	}
	public String getRapportoQP() {
		return rapportoQP;
	}
	
	public void setCantinaAssociataStessoPE(boolean cantinaAssociataStessoPE) {
		this.cantinaAssociataStessoPE = cantinaAssociataStessoPE;
	}
	public boolean isCantinaAssociataStessoPE() {
		return cantinaAssociataStessoPE;
	}
	public void setUltimiCentesimi(String ultimiCentesimi) {
		this.ultimiCentesimi = ultimiCentesimi;
	}
	public String getUltimiCentesimi() {
		return ultimiCentesimi;
	}
	
	
	public String getPunteggioValutazione() {
		return punteggioValutazione;
	}
	public void setPunteggioValutazione(String punteggioValutazione) {
		this.punteggioValutazione = punteggioValutazione;
	}
	/**
	 * Lists the own fields in declaration order, then each inherited getter, then the runtime
	 * class, hashCode() and super.toString(). Since the parent overrides neither hashCode nor
	 * toString, the last two are Object's identity hash and default text.
	 */
	@Override
	public String toString() {
		// Null strings and a null inspector print as the word null, so a fresh instance starts
		// "VinoSpumanteRisultatoQueryView [cantina=null, anno=null," and shows
		// cantinaAssociataStessoPE=false and getId()=0. The oscar flag appears twice: once as the
		// Boolean from getOscar() and once through the GRHBoolean's own toString.
		return "VinoSpumanteRisultatoQueryView [cantina=" + cantina
				+ ", anno=" + anno + ", prezzoEnotica=" + prezzoEnotica
				+ ", annoValutazione=" + annoValutazione
				+ ", punteggioValutazione=" + punteggioValutazione
				+ ", bicchieri=" + bicchieri + ", rapportoQP=" + rapportoQP
				+ ", ultimiCentesimi=" + ultimiCentesimi + ", tipologia="
				+ tipologia + ", cantinaAssociataStessoPE="
				+ cantinaAssociataStessoPE + ", getId()=" + getId()
				+ ", getNome()=" + getNome() + ", getTipoEntita()="
				+ getTipoEntita() + ", isAssociataPE()=" + isAssociataPE()
				+ ", getIspettore()=" + getIspettore() + ", getOscar()="
				+ getOscar() + ", getGRHBooleanOscar()=" + getGRHBooleanOscar()
				+ ", getIspettoreInLettura()=" + getIspettoreInLettura()
				+ ", isPossiedeRelazioni()=" + isPossiedeRelazioni()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}

    
}
