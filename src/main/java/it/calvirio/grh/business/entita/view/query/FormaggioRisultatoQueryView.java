/*
 * Holds one search-result row that names a shop and adds a year, the year and value of an
 * evaluation, and a flag about that shop. It also carries the id, name, inspector and flags
 * inherited from EntitaRisultatoQueryView. Its fields match those of SalumeRisultatoQueryView one
 * for one.
 */
package it.calvirio.grh.business.entita.view.query;

public class FormaggioRisultatoQueryView extends EntitaRisultatoQueryView {

	private String negozio              = null;
    private String anno  	            = null;
    private String annoValutazione	    = null;
    /**
     * The value is kept as text, so it is returned exactly as set, with no parsing or range check.
     */
    private String valoreValutazione  	= null;
    /**
     * Starts false, and is stored apart from the inherited associataPE flag.
     */
    private boolean negozioAssociataStessoPE = false;
    
    
	public String getNegozio() {
		return negozio;
	}
	public void setNegozio(String negozio) {
		this.negozio = negozio;
	}
	
	public String getAnno() {
		return anno;
	}
	public void setAnno(String anno) {
		this.anno = anno;
	}
	
	public String getAnnoValutazione() {
		return annoValutazione;
	}
	public void setAnnoValutazione(String annoValutazione) {
		this.annoValutazione = annoValutazione;
	}
	
	
	public String getValoreValutazione() {
		return valoreValutazione;
	}
	public void setValoreValutazione(String valoreValutazione) {
		this.valoreValutazione = valoreValutazione;
	}
	public boolean isNegozioAssociataStessoPE() {
		return negozioAssociataStessoPE;
	}
	public void setNegozioAssociataStessoPE(boolean negozioAssociataStessoPE) {
		this.negozioAssociataStessoPE = negozioAssociataStessoPE;
	}
	
	
	
    
}
