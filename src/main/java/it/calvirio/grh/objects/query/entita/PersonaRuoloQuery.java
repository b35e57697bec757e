/*
 * Turns the f_nome, f_cognome and f_professione request parameters into nome, cognome and
 * professione criteria, rewriting the first two into wildcard patterns.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.objects.query.GRHQuery;

import javax.servlet.http.HttpServletRequest;

@SuppressWarnings("serial")
public class PersonaRuoloQuery extends GRHQuery
{
	public PersonaRuoloQuery(HttpServletRequest request) {
        super(request);

        String fNome = request.getParameter("f_nome");
        // A missing parameter becomes "", then "%" is appended and each "*" becomes "%". For
        // example, "Ros*i" becomes "Ros%i%", and no parameter gives "%".
        fNome = (fNome == null ? "" : fNome)+"%";
        fNome=fNome.replace('*','%');
        this.setNome(fNome);

        String fCognome = request.getParameter("f_cognome");
        fCognome = (fCognome == null ? "" : fCognome)+"%";
        fCognome=fCognome.replace('*','%');
        setCognome(fCognome);

        // professione gets no wildcard rewriting and stays null when the parameter is absent.
        this.setProfessione(request.getParameter("f_professione"));
        
    }

	
	/*Attributi di PersonaRuoloQuery */
	private String nome = null;
	private String cognome = null;
	private String professione = null;
	
	/*Metodi get&set */
	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public String getCognome() {
		return cognome;
	}

	public void setProfessione(String professione) {
		this.professione = professione;
	}

	public String getProfessione() {
		return professione;
	}
	
}
