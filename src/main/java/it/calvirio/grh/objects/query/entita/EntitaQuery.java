/*
 * Reads the search criteria common to every entity type from an HTTP request, after GRHQuery has
 * handled the request itself. The constructor copies raw parameter values into the fields and
 * collects every "rf_cm_nodo_" parameter into a list of categories. It converts only the inspector
 * id to an Integer and the overwrite flag to a boolean. Subclasses add their own criteria, and
 * they may overwrite these fields afterwards through the setters.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.objects.query.GRHQuery;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class EntitaQuery extends GRHQuery {
    private static final long serialVersionUID = 1L;

    private String tipoEntita = null;
    private String tipoControllo = null;
    private String nome = null;
    private String prodottiEditoriali = null;
    private String prodottoEditoriale = null;
    private String prodottoEditorialeLetturaIspettori = null;
    private String associati = null;
    private String esercente = null;
    private String idCategoria = null;
    /**
     * Created empty when the object is built and filled by buildListaCategorie. The getter returns
     * this same Vector, so changes a caller makes to it change this query.
     */
    private Vector<String> listaCategorie = new Vector<String>();
    /**
     * Stays null unless the request names an inspector other than blank or "0".
     */
    private Integer idIspettoreAssocia = null;
    private boolean sovrascriviAssocia = false;
    /**
     * No request parameter sets this flag; it stays false unless setRicercaTotale is called.
     */
    private boolean ricercaTotale = false;
    
    public EntitaQuery (HttpServletRequest request, String tipoEntita) {
        super(request);

        this.tipoEntita = tipoEntita;

        // An absent or empty rf_tipo_controllo leaves tipoControllo null instead of "".
        String tipoControllo = request.getParameter("rf_tipo_controllo");
        if (tipoControllo != null && tipoControllo.length() > 0)
        	setTipoControllo(tipoControllo);

        setNome(request.getParameter("rf_nome"));
        setProdottiEditoriali(request.getParameter("rf_entita_prod_ed"));
        setProdottoEditoriale(request.getParameter("rf_ricerca_entita_id_prodotto_editoriale"));
        setProdottoEditorialeLetturaIspettori(request.getParameter("rf_ricerca_entita_id_prodotto_editoriale_ispettori"));
        setAssociati(request.getParameter("rf_ricerca_entita_prod_ed_associati"));
        setEsercente(request.getParameter("rf_id_eca_esercente"));
        // DistilleriaQuery can replace this value afterwards when the request carries its own
        // category parameter.
        setIdCategoria(request.getParameter("rf_cm_id"));
        buildListaCategorie(listaCategorie, request);
        
        // A blank value or "0" means no inspector. A numeric value such as "12" becomes 12, and a
        // value that is not numeric makes Integer.valueOf throw NumberFormatException from the
        // constructor.
        String strIDIA = request.getParameter("rf_assegnazione_id_ispettore");
        if (strIDIA != null && !strIDIA.trim().equals("") && !strIDIA.trim().equals("0"))
            setIdIspettoreAssocia(Integer.valueOf(strIDIA));
        
        // Only the exact value "S" sets the flag; "s" or "N" set it false, and an absent parameter
        // keeps the default false.
        String strSA = request.getParameter("rf_assegnazione_sovrascrivi");
        if (strSA != null)
            setSovrascriviAssocia(strSA.equals("S"));
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Package-private, so only classes in this package can change the type after construction.
     */
    void setTipoEntita(String tipoEntita) {
        this.tipoEntita = tipoEntita;
    }

    public String getTipoEntita() {
        return tipoEntita;
    }

    public void setAssociati(String associati) {
        this.associati = associati;
    }

    public String getAssociati() {
        return associati;
    }

    public void setProdottoEditoriale(String prodottoEditoriale) {
        this.prodottoEditoriale = prodottoEditoriale;
    }

    public String getProdottoEditoriale() {
        return prodottoEditoriale;
    }

    public void setEsercente(String esercente) {
        this.esercente = esercente;
    }

    public String getEsercente() {
        return esercente;
    }

    public void setProdottoEditorialeLetturaIspettori(
            String prodottoEditorialeLetturaIspettori) {
        this.prodottoEditorialeLetturaIspettori = prodottoEditorialeLetturaIspettori;
    }

    public String getProdottoEditorialeLetturaIspettori() {
        return prodottoEditorialeLetturaIspettori;
    }

    public void setProdottiEditoriali(String prodottiEditoriali) {
        this.prodottiEditoriali = prodottiEditoriali;
    }

    public String getProdottiEditoriali() {
        return prodottiEditoriali;
    }

    public void setIdCategoria(String idCategoria) {
        this.idCategoria = idCategoria;
    }

    public String getIdCategoria() {
        return idCategoria;
    }

    public Vector<String> getListaCategorie() {
        return listaCategorie;
    }

    public String getTipoControllo() {
        return tipoControllo;
    }

    public void setTipoControllo(String tipoControllo) {
        this.tipoControllo = tipoControllo;
    }
    
    /**
     * Costruisci la lista di categorie con i valori dei 
     * parametri "rf_cm_nodo_*" della richiesta.
     */
    private void buildListaCategorie(Vector<String> listaCategorie, HttpServletRequest request) {
        // The categories appear in the order that getParameterNames yields them. Because
        // getParameter is used, only the first value of a repeated name is added, and a request
        // with no matching names leaves the list empty.
        Enumeration<?> enumRequest = request.getParameterNames();
        while (enumRequest.hasMoreElements()) {
            String name = (String) enumRequest.nextElement();
            if (name.startsWith("rf_cm_nodo_")) 
                listaCategorie.add(request.getParameter(name));
        }
    }

    public void setRicercaTotale(boolean ricercaTotale) {
        this.ricercaTotale = ricercaTotale;
    }

    public boolean isRicercaTotale() {
        return ricercaTotale;
    }
    
    public void setIdIspettoreAssocia(Integer idIspettoreAssocia) {
        this.idIspettoreAssocia = idIspettoreAssocia;
    }

    public Integer getIdIspettoreAssocia() {
        return idIspettoreAssocia;
    }

    public void setSovrascriviAssocia(boolean sovrascriviAssocia) {
        this.sovrascriviAssocia = sovrascriviAssocia;
    }

    public boolean isSovrascriviAssocia() {
        return sovrascriviAssocia;
    }
    
}
