/*
 * Reference form of a distilled spirit: the year, a flag for spirits with no year, and a link to
 * the distillery, on top of what Entita holds. The constructor tags the entity type as
 * "Distillato".
 */
package it.calvirio.grh.business.entita;

public class DistillatoRef extends Entita {
	private String anno = null;
	
	private boolean senzaAnno = false;
	
	private EntitaRef distilleria = null;
	
	public DistillatoRef() {
		setTipoEntita("Distillato");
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

	public EntitaRef getDistilleria() {
		return distilleria;
	}

	public void setDistilleria(EntitaRef distilleria) {
		this.distilleria = distilleria;
	}
	
	@Override
	public String toString() {
		// A null year or distillery becomes an empty string, so a spirit named Gin with neither
		// prints as "Gin (Anno: . Distilleria: )".
		String anno = getAnno() !=null ? getAnno() :"";
		String cantina = getDistilleria() !=null ? getDistilleria().getNome() :"";
		String str = getNome() + " (Anno: "+anno+". Distilleria: "+ cantina +")";
		return str;
	}
}
