package it.calvirio.grh.business.entita.view.query;

/**
 * Base-class fields plus contact data. AlbergoRisultatoQueryView and RistoranteRisultatoQueryView
 * declare these same fields themselves instead of extending this class. No explicit
 * serialVersionUID is declared, so the JVM derives one from the class shape.
 */
public class EntitaConAnagraficaRisultatoQueryView extends EntitaRisultatoQueryView  {

    /* Anagrafica */
    private String comune        = null;
    /**
     * All contact fields start null. Setters store the argument as given, null included, with no
     * trimming or validation.
     */
    private String indirizzo     = null;
    private String provincia     = null;
	private String email         = null;
	private String prefissoTel1  = null;
	private String numeroTel1    = null;
	
	/* Setter */
	
	/**
	 * Imposta il valore di [comune] con <em>comune</em>.
	 * @param comune Valore di [comune].
	 */
	public void setComune(String comune) {
		this.comune = comune;
	}

	/**
	 * Imposta il valore di [indirizzo] con <em>indirizzo</em>.
	 * @param indirizzo Valore di [indirizzo].
	 */
	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}
	
	
	/**
	 * Imposta il valore di [provincia] con <em>provincia</em>.
	 * @param provincia Valore di [provincia].
	 */
	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	/**
	 * Imposta il valore di [email] con <em>email</em>.
	 * @param email Valore di [email].
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Imposta il valore di [prefissoTel1] con <em>prefissoTel1</em>.
	 * @param prefissoTel1 Valore di [prefissoTel1].
	 */
	public void setPrefissoTel1(String prefissoTel1) {
		this.prefissoTel1 = prefissoTel1;
	}


	/**
	 * Imposta il valore di [numeroTel1] con <em>numeroTel1</em>.
	 * @param numeroTel1 Valore di [numeroTel1].
	 */
	public void setNumeroTel1(String numeroTel1) {
		this.numeroTel1 = numeroTel1;
	}

	
	/* Getter */
	/**
	 * Restituisce il valore di [indirizzo].
	 * @return L'indirizzo
	 */
	public String getIndirizzo() {
		return indirizzo;
	}

	/**
	 * Restituisce il valore di [comune].
	 * @return il Comune
	 */
	public String getComune() {
		return comune;
	}
	
	/**
	 * Restituisce il valore di [provincia].
	 * @return La Provincia
	 */
	public String getProvincia() {
		return provincia;
	}

	/**
	 * Restituisce il valore di [email].
	 * @return L'email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Restituisce il valore di [prefissoTel1].
	 * @return Il Prefisso telefono1
	 */
	public String getPrefissoTel1() {
		return prefissoTel1;
	}
	
	/**
	 * Restituisce il valore di [numeroTel1].
	 * @return Il numero telefono1
	 */
	public String getNumeroTel1() {
		return numeroTel1;
	}
	
}
