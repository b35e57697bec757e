/*
 * Minimal wine reference that adds a year string, a no-year flag and a cantina reference to
 * Entita, and renders them for display.
 */
package it.calvirio.grh.business.entita;

public class VinoSpumanteRef extends Entita {

	private static final long serialVersionUID = 1L;

	private String anno = null;
	private boolean senzaAnno = false;
	private EntitaRef cantina = null;
	
	public VinoSpumanteRef() {
		setTipoEntita("Vino/Spumante");
	}
	
	public void setAnno(String anno) {
		this.anno = anno;
	}

	public String getAnno() {
		return anno;
	}

	public void setSenzaAnno(boolean senzaAnno) {
		this.senzaAnno = senzaAnno;
	}

	public boolean isSenzaAnno() {
		return senzaAnno;
	}

	public void setCantina(EntitaRef cantina) {
		this.cantina = cantina;
	}

	public EntitaRef getCantina() {
		return cantina;
	}

	public String toString() {
		// A null year or cantina prints as empty, so the name Rosso with neither set gives "Rosso
		// (Anno: . Cantina: )".
		String anno = (getAnno() != null) ? getAnno() : "";
		String cantina = (getCantina() != null) ? getCantina().getNome() : "";
		String str = getNome() + " (Anno: " + anno + ". Cantina: " + cantina + ")";

		return str;
	}
}
