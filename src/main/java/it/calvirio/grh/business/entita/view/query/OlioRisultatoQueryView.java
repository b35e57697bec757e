/*
 * Holds one search-result row that names an aziendaOlearia and adds year, public price, evaluation
 * year and score, rapportoQP and foglie as text, plus a flag about that company. The id, name,
 * inspector, oscar and relation values are inherited from EntitaRisultatoQueryView. toString
 * writes all of these, own and inherited, into a single line.
 */
package it.calvirio.grh.business.entita.view.query;

public class OlioRisultatoQueryView extends EntitaRisultatoQueryView {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String aziendaOlearia 	  	= null;
    private String anno  	   		 	= null;
    private String prezzoPubblico  		= null;
    private String annoValutazione      = null;
    private String punteggioValutazione = null;
    /**
     * Kept as text and returned exactly as set; nothing here computes it from the price or the
     * score.
     */
    private String rapportoQP   		= null;
    private String foglie   			= null;
    /**
     * Starts false, and is stored apart from the inherited associataPE flag.
     */
    private boolean aziendaAssociataStessoPE = false;
    
    
	public String getAziendaOlearia() {
		return aziendaOlearia;
	}
	public void setAziendaOlearia(String aziendaOlearia) {
		this.aziendaOlearia = aziendaOlearia;
	}
	public String getAnno() {
		return anno;
	}
	public void setAnno(String anno) {
		this.anno = anno;
	}
	public String getPrezzoPubblico() {
		return prezzoPubblico;
	}
	public void setPrezzoPubblico(String prezzoPubblico) {
		this.prezzoPubblico = prezzoPubblico;
	}


	
	public String getAnnoValutazione() {
		return annoValutazione;
	}
	public void setAnnoValutazione(String annoValutazione) {
		this.annoValutazione = annoValutazione;
	}
	public String getPunteggioValutazione() {
		return punteggioValutazione;
	}
	public void setPunteggioValutazione(String punteggioValutazione) {
		this.punteggioValutazione = punteggioValutazione;
	}
	
	public String getRapportoQP() {
		return rapportoQP;
	}
	public void setRapportoQP(String rapportoQP) {
		this.rapportoQP = rapportoQP;
	}
	public String getFoglie() {
		return foglie;
	}
	public void setFoglie(String foglie) {
		this.foglie = foglie;
	}
	public boolean isAziendaAssociataStessoPE() {
		return aziendaAssociataStessoPE;
	}
	public void setAziendaAssociataStessoPE(boolean aziendaAssociataStessoPE) {
		this.aziendaAssociataStessoPE = aziendaAssociataStessoPE;
	}
	/**
	 * Lists the own fields in declaration order, then each inherited getter, then the runtime
	 * class, hashCode() and super.toString(). Since EntitaRisultatoQueryView overrides neither
	 * hashCode nor toString, the last two are Object's identity hash and default text.
	 */
	@Override
	public String toString() {
		// Concatenation prints null values as the word null instead of throwing, so a fresh
		// instance starts "OlioRisultatoQueryView [aziendaOlearia=null, anno=null," and shows
		// aziendaAssociataStessoPE=false and getId()=0. getOscar() prints the wrapped Boolean,
		// while getGRHBooleanOscar() prints the GRHBoolean object through its own toString.
		return "OlioRisultatoQueryView [aziendaOlearia=" + aziendaOlearia
				+ ", anno=" + anno + ", prezzoPubblico=" + prezzoPubblico
				+ ", annoValutazione=" + annoValutazione
				+ ", punteggioValutazione=" + punteggioValutazione
				+ ", rapportoQP=" + rapportoQP + ", foglie=" + foglie
				+ ", aziendaAssociataStessoPE=" + aziendaAssociataStessoPE
				+ ", getId()=" + getId() + ", getNome()=" + getNome()
				+ ", getTipoEntita()=" + getTipoEntita()
				+ ", isAssociataPE()=" + isAssociataPE() + ", getIspettore()="
				+ getIspettore() + ", getOscar()=" + getOscar()
				+ ", getGRHBooleanOscar()=" + getGRHBooleanOscar()
				+ ", getIspettoreInLettura()=" + getIspettoreInLettura()
				+ ", isPossiedeRelazioni()=" + isPossiedeRelazioni()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}


    
 
}
