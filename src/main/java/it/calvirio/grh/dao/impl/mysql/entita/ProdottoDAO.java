/*
 * Persists products and runs the product search. Saving goes through the entity DAO for the shared
 * entita row, then inserts or updates the product row under the same id, choosing insert when the
 * id is 0. The search builds its SQL in one method and binds its parameters in another. Both test
 * the product query fields in the same order, so each added condition meets its own placeholder,
 * and between the join and product parameters the entity DAO adds and binds its own conditions.
 * Results are counted, ordered, paged unless a full search is asked for, and mapped into
 * ProdottoRisultatoQueryView objects.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Prodotto;
import it.calvirio.grh.business.entita.view.query.ProdottoRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ProdottoQuery;
import it.calvirio.grh.objects.query.entita.ProdottoRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ProdottoDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.ProdottoDAO{
    @Override
    public void salva(Prodotto prodotto,EntitaSalvaParametri salvaParametri)throws SQLException,CFCException{
        // Id 0 marks a new product. The entity DAO call runs first, and the product row then binds
        // prodotto itself for id_prodotto, so both rows share one id.
        if(prodotto.getId() == 0){
            getEntitaDAO().inserisci(prodotto,salvaParametri);
            inserisci(prodotto);
        }else{
            getEntitaDAO().modifica(prodotto,salvaParametri);
            modifica(prodotto);
        }
    }

    private void inserisci(Prodotto prodotto)throws SQLException,CFCException{
        String sql = "INSERT INTO "+decode("prodotto")+" "+
                     "(id_prodotto, id_categoria_ag, id_denominazione, area_produzione, igp, dop, prezzo, id_confezione)"+
                     "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

        PreparedStatement ps = getConnection().prepareStatement(sql);
        // The ps* helpers share the parameter position through index[0], so the binding order must
        // follow the column list above.
        int[] index = new int[1];
        psGamberoRossoBusiness(ps,index,prodotto);
        psGamberoRossoBusiness(ps,index,prodotto.getCategoriaAG());
        psGamberoRossoBusiness(ps,index,prodotto.getDenominazioneProdotto());
        psString(ps,index,prodotto.getAreaDiProduzione());
        psBoolean(ps,index,prodotto.getIgp());
        psBoolean(ps,index,prodotto.getDop());
        psDouble(ps,index,prodotto.getPrezzo());
        psGamberoRossoBusiness(ps,index,prodotto.getConfezione());

        ps.executeUpdate();
        ps.close();
    }

    private void modifica(Prodotto prodotto)throws SQLException,CFCException{
        String sql = "UPDATE "+decode("prodotto")+" "+
                     "SET id_categoria_ag = ?, id_denominazione = ?, area_produzione = ?, igp = ?, dop = ?, prezzo = ?, id_confezione = ? "+
                     "WHERE id_prodotto = ?";

        PreparedStatement ps = getConnection().prepareStatement(sql);
        int[] index = new int[1];
        psGamberoRossoBusiness(ps,index,prodotto.getCategoriaAG());
        psGamberoRossoBusiness(ps,index,prodotto.getDenominazioneProdotto());
        psString(ps,index,prodotto.getAreaDiProduzione());
        psBoolean(ps,index,prodotto.getIgp());
        psBoolean(ps,index,prodotto.getDop());
        psDouble(ps,index,prodotto.getPrezzo());
        psGamberoRossoBusiness(ps,index,prodotto.getConfezione());
        // In the UPDATE the id is bound last, because it fills the WHERE placeholder after the
        // seven SET columns.
        psGamberoRossoBusiness(ps,index,prodotto);

        ps.executeUpdate();
        ps.close();
    }

    @Override
    public void annulla(Prodotto prodotto)throws SQLException,CFCException{
        // Only the entity DAO is called here; the prodotto row is not touched by this method.
        getEntitaDAO().annulla(prodotto);
    }

    @Override
    public Prodotto getProdotto(int idProdotto)throws SQLException,CFCException{
        String sql = "SELECT * "+
                     "FROM "+decode("prodotto")+" "+
                     "WHERE id_prodotto = ? ";

        PreparedStatement ps = getConnection().prepareStatement(sql);

        //Impostazione dei parametri
        int indice = 0;
        indice++;
        ps.setInt(indice, idProdotto);

        //Esegue la ricerca
        ResultSet rs = ps.executeQuery();

        // Stays null, and is returned as null, when no product row has this id.
        Prodotto prodotto = null;
        if(rs.next()){
            prodotto = new Prodotto();
            impostaProdotto(prodotto,rs);
        }

        rs.close();
        ps.close();

        return prodotto;
    }

    // implementazione metodi delle classi astratte
    @Override
    public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase)throws SQLException,CFCException{
        // The cast assumes callers pass a ProdottoQuery; any other GRHQuery makes it throw
        // ClassCastException.
        ProdottoQuery query = (ProdottoQuery)queryBase;

        //Impostazione dei parametri
        int indice = beforeStartIndex;
        //Impostazione dei parametri di join
        if(query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")){
            indice++;
            ps.setInt(indice,Integer.parseInt(query.getProdottoEditoriale()));
        }else{
            indice++;
            // 0 is bound for an editorial product that is not set (null, empty or "0"), because
            // both join placeholders are in every search SQL. With beforeStartIndex 0 the two join
            // parameters take positions 1 and 2.
            ps.setInt(indice,0);
        }
        if(query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0")){
            indice++;
            ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
        }else{
            indice++;
            ps.setInt(indice, 0);
        }
        //Impostazione dei parametri per le condizioni dell'entita'
        indice = getEntitaDAO().impostaPSCondizioniEntita(indice,query,ps);
        // Each test here mirrors the one in getSQLRicerca, and changing one without the other
        // shifts every later parameter. "0" means no filter for the id-style fields, and blank
        // text means no filter for area and price.
        if(query.getCategoriaAG() != null && !query.getCategoriaAG().equals("0")){
            indice++;
            ps.setInt(indice, Integer.parseInt(query.getCategoriaAG()));
        }
        if(query.getDenominazioneProdotto() != null && !query.getDenominazioneProdotto().equals("0")){
            indice++;
            ps.setInt(indice, Integer.parseInt(query.getDenominazioneProdotto()));
        }
        if(query.getAreaDiProduzione() != null && !query.getAreaDiProduzione().trim().equals("")){
            indice++;
            // The value is bound as given, so any LIKE wildcards must already be in it; the match
            // ignores case because UPPER wraps both sides.
            ps.setString(indice, query.getAreaDiProduzione());
        }
        if(query.getIgp() != null && !query.getIgp().equals("0")){
            indice++;
            ps.setString(indice, query.getIgp());
        }
        if(query.getDop() != null && !query.getDop().equals("0")){
            indice++;
            ps.setString(indice, query.getDop());
        }
        if(query.getPrezzo() != null && !query.getPrezzo().trim().equals("")){
            indice++;
            // Price is matched exactly, not as a range, and a non-numeric value makes
            // Double.parseDouble throw NumberFormatException.
            ps.setDouble(indice, Double.parseDouble(query.getPrezzo()));
        }
        if(query.getConfezione() != null && !query.getConfezione().equals("0")){
            indice++;
            ps.setInt(indice, Integer.parseInt(query.getConfezione()));
        }

        return ps;
    }

    private String getSQLRicerca(ProdottoQuery query)throws SQLException,CFCException{
        // When an inspector is to be associated only e.id_entita is selected; this same SQL is
        // what associaIspettore passes on as sqlInner.
        String sql = "SELECT e.id_entita";

        if(query.getIdIspettoreAssocia() == null){
            sql += ", e.nome, ca.nome AS categoria, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
        }

        //Dalla tabella principale
        sql +=
        " FROM "+decode("entita")+" e"+
        " LEFT OUTER JOIN "+decode("prodotto_editoriale_entita")+" pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)"+
        " LEFT OUTER JOIN "+decode("prodotto_editoriale_entita")+" peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), "+
        decode("prodotto")+" p ";

        // The two editorial-product joins are outer joins, so products with no row for the chosen
        // editorial product are still returned, with null editorial columns. The category join is
        // also outer, so a product without a category gives a null categoria.
        sql += " LEFT OUTER JOIN "+decode("entita")+" ca ON (ca.id_entita = p.id_categoria_ag)";

        //Condizioni di join
        sql +=
        " WHERE p.id_prodotto = e.id_entita";

        //Impostazione delle condizioni sull'entita'
        sql = getEntitaDAO().impostaCondizioniEntita(query,sql);

        // These conditions are appended in the same order as their bindings in
        // getPreparedStatementRicerca.
        if(query.getCategoriaAG() != null && !query.getCategoriaAG().equals("0")){
            sql += " AND p.id_categoria_ag = ?";
        }
        if(query.getDenominazioneProdotto() != null && !query.getDenominazioneProdotto().equals("0")){
            sql += " AND p.id_denominazione = ?";
        }
        if(query.getAreaDiProduzione() != null && !query.getAreaDiProduzione().trim().equals("")){
            sql += " AND UPPER(p.area_produzione) LIKE UPPER(?)";
        }
        if(query.getIgp() != null && !query.getIgp().equals("0")){
            sql += " AND p.igp = ?";
        }
        if(query.getDop() != null && !query.getDop().equals("0")){
            sql += " AND p.dop = ?";
        }
        if(query.getPrezzo() != null && !query.getPrezzo().trim().equals("")){
            sql += " AND p.prezzo = ?";
        }
        if(query.getConfezione() != null && !query.getConfezione().equals("0")){
            sql += " AND p.id_confezione = ?";
        }

        return sql;
    }

    private String getSQLOrderByRicerca(ProdottoQuery query){
        String sql = "ORDER BY ";
        // Null or "NOME ASC" sorts by name ascending and "NOME DESC" sorts by name descending; any
        // other value sorts by id alone. e.id_entita always comes last, which breaks ties between
        // equal names. For example, "NOME DESC" gives "ORDER BY e.nome DESC, e.id_entita".
        if(query.getOrder() == null || (query.getOrder() != null && query.getOrder().equals("NOME ASC"))){
            sql += "e.nome,";
        }else if(query.getOrder() != null && query.getOrder().equals("NOME DESC")){
            sql += "e.nome DESC,";
        }
        sql += " e.id_entita";

        return sql;
    }

    @Override
    public void associaIspettore(ProdottoQuery query)throws SQLException,CFCException{
        // Builds the search SQL from the query's filters and hands it, together with this DAO, to
        // the editorial-product DAO.
        String sqlInner = getSQLRicerca(query);
        getProdottoEditorialeEntitaDAO().associaIspettore(query,this,sqlInner);
    }

    @Override
    public RisultatoQuery ricerca(ProdottoQuery query)throws SQLException,CFCException{
        //Creazione della stringa SQL di ricerca
        String sql = getSQLRicerca(query);
        // The count runs on the SQL before ordering and paging, so numeroElementiTrovati reports
        // all matches even when only one page is fetched.
        int n = getCountRicerca(sql,query);
        sql += " "+getSQLOrderByRicerca(query);

        String sqlRicerca = sql;
        // Unless a full search is asked for, the ordered SQL is rewritten by the inherited
        // three-argument getSQLRicerca before it is prepared.
        if(!query.isRicercaTotale()){
            sqlRicerca = getSQLRicerca(sql,query,false);
        }

        //Prepara lo statement
        PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
        ResultSet rs = null;
        RisultatoQuery risultato = new ProdottoRisultatoQuery();
        // Binding starts at offset 0, so the first join parameter is position 1; the finally
        // closes the result set only if the query actually ran.
        try{
            //Imposta i parametri dello statement
            ps = getPreparedStatementRicerca(ps,0,query);

            //Esegue la ricerca
            rs = ps.executeQuery();

            risultato.setNumeroElementiTrovati(n);
            while(rs.next()){
                ProdottoRisultatoQueryView prodotto = new ProdottoRisultatoQueryView();
                impostaProdottoRisultatoQueryView(prodotto, rs);
                risultato.aggiungiElemento(prodotto);
            }
        }finally{
            if(rs != null){
                rs.close();
            }
            ps.close();
        }

        return risultato;
    }

    private void impostaProdottoRisultatoQueryView(ProdottoRisultatoQueryView prodotto, ResultSet rs)throws SQLException,CFCException{
        // The entity DAO maps the shared entity columns, and only the categoria alias from the
        // outer join is product-specific; it is null when the product has no category.
        getEntitaDAO().impostaEntitaRisultatoQueryView(prodotto,rs);
        prodotto.setCategoriaAG(rs.getString("categoria"));
    }

    /**
     * Maps one prodotto row. The id is set first because impostaEntita receives only the product,
     * so the entity data must be found from that id.
     */
    public void impostaProdotto(Prodotto prodotto,ResultSet rs)throws SQLException,CFCException{
        prodotto.setId(rsPrimitiveInt(rs,"id_prodotto"));

        getEntitaDAO().impostaEntita(prodotto);

        // rs.getInt returns 0 for a NULL category, and that 0 is passed to the category lookup
        // unchanged.
        prodotto.setCategoriaAG(getCategoriaAziendaGastronomicaDAO().getCategoriaAziendaGastronomica(rs.getInt("id_categoria_ag")));

        int idDenominazione = rs.getInt("id_denominazione");
        // A denominazione id of 0, which is also what getInt returns for NULL, means none, so no
        // lookup is made and the field is left unset.
        if(idDenominazione != 0){
            prodotto.setDenominazioneProdotto(getDenominazioneProdottoDAO().getDenominazioneProdotto(idDenominazione));
        }

        prodotto.setAreaDiProduzione(rsString(rs,"area_produzione"));
        prodotto.setIgp(rsBooleanPerGRHBoolean(rs,"igp"));
        prodotto.setDop(rsBooleanPerGRHBoolean(rs,"dop"));
        prodotto.setPrezzo(rsDouble(rs,"prezzo"));
        prodotto.setConfezione(rsElementoElenco(rs,"id_confezione"));
    }
}
