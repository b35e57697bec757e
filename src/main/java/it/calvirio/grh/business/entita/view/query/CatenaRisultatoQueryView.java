package it.calvirio.grh.business.entita.view.query;

/**
 * Unlike its base class, this class has no explicit serialVersionUID, so the JVM derives one from
 * the class shape. Adding or removing a field makes older serialized instances unreadable.
 */
public class CatenaRisultatoQueryView extends EntitaRisultatoQueryView {
	
	private String tipoCatena          = null;
	/**
	 * The SedeLegale and SedeOperativa pairs are independent: setting one never fills the other,
	 * and unset values stay null.
	 */
	private String comuneSedeLegale    = null;
	private String provinciaSedeLegale = null;
	private String comuneSedeOperativa = null;
	private String provinciaSedeOperativa = null;
    
	/* Setter */
	public void setTipoCatena(String tipoCatena) {
		this.tipoCatena = tipoCatena;
	}
	public void setComuneSedeLegale(String comuneSedeLegale) {
		this.comuneSedeLegale = comuneSedeLegale;
	}
	public void setComuneSedeOperativa(String comuneSedeOperativa) {
		this.comuneSedeOperativa = comuneSedeOperativa;
	}
	public void setProvinciaSedeLegale(String provinciaSedeLegale) {
		this.provinciaSedeLegale = provinciaSedeLegale;
	}
	public void setProvinciaSedeOperativa(String provinciaSedeOperativa) {
		this.provinciaSedeOperativa = provinciaSedeOperativa;
	}
	
	/* Getter */
	/**
	 * Restituisce il valore di [tipoCatena].
	 * @return the tipoCatena
	 */
	public String getTipoCatena() {
		return tipoCatena;
	}
	/**
	 * Restituisce il valore di [comuneSedeLegale].
	 * @return the comuneSedeLegale
	 */
	public String getComuneSedeLegale() {
		return comuneSedeLegale;
	}
	/**
	 * Restituisce il valore di [comuneSedeOperativa].
	 * @return the comuneSedeOperativa
	 */
	public String getComuneSedeOperativa() {
		return comuneSedeOperativa;
	}
	/**
	 * Restituisce il valore di [provinciaSedeLegale].
	 * @return the provinciaSedeLegale
	 */
	public String getProvinciaSedeLegale() {
		return provinciaSedeLegale;
	}
	/**
	 * Restituisce il valore di [provinciaSedeOperativa].
	 * @return the provinciaSedeOperativa
	 */
	public String getProvinciaSedeOperativa() {
		return provinciaSedeOperativa;
	}


}
