/*
 * Holds one search-result row that names a distillery and adds a year, a public price and a type
 * as plain text. These sit on top of the id, name, inspector and flag values inherited from
 * EntitaRisultatoQueryView.
 */
package it.calvirio.grh.business.entita.view.query;

public class DistillatoRisultatoQueryView extends EntitaRisultatoQueryView {

	private String distilleria		 = null;
    private String anno    			 = null;
    /**
     * Year and price are strings, so any formatting they carry is kept exactly as set, and no
     * arithmetic is done on them here.
     */
    private String prezzoPubblico    = null;
    private String tipologia		 = null;
    /**
     * Starts false until a caller sets it, and is stored apart from the inherited associataPE
     * flag.
     */
    private boolean distilleriaAssociataStessoPE = false;
    
    
	public String getDistilleria() {
		return distilleria;
	}
	public void setDistilleria(String distilleria) {
		this.distilleria = distilleria;
	}
	public void setTipologia(String tipologia) {
		this.tipologia = tipologia;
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
	
	public String getPrezzoPubblico() {
		return prezzoPubblico;
	}
	public void setPrezzoPubblico(String prezzoPubblico) {
		this.prezzoPubblico = prezzoPubblico;
	}
	
		
	public boolean isDistilleriaAssociataStessoPE() {
		return distilleriaAssociataStessoPE;
	}
	public void setDistilleriaAssociataStessoPE(boolean distilleriaAssociataStessoPE) {
		this.distilleriaAssociataStessoPE = distilleriaAssociataStessoPE;
	}


    
 
}
