/*
 * Keeps a restaurant's list of menus in the ristorante_menu table. Saving deletes every menu row
 * of the restaurant, then inserts each menu with its 1-based position, using one statement per
 * menu. Loading reads the rows back ordered by that position and appends them to the restaurant,
 * so the list order survives a save and a reload.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Ristorante;
import it.calvirio.grh.business.entita.RistoranteMenu;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class RistoranteMenuDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.RistoranteMenuDAO{
    @Override
    public void salvaRistoranteMenu(Ristorante ristorante)throws SQLException{
        // Replace-all: menus removed from the list disappear from the table only because of this
        // delete.
        cancellaRistoranteMenu(ristorante.getId());

        int n = ristorante.getNumeroMenu();
        for(int i = 0; i<n; i++){
            RistoranteMenu menu = ristorante.getMenu(i);
            // ordine is i+1, so the first menu is stored with 1.
            inserisci(ristorante, menu, i+1);
        }
    }

    private void inserisci(Ristorante ristorante,RistoranteMenu menu,int ordine)throws SQLException{
        String sql = "INSERT INTO "+decode("ristorante_menu")+" "+
                     "(id_ristorante, ordine, id_tipo_menu, descrizione, prezzo)"+
                     "VALUES (?, ?, ?, ?, ?)";

        PreparedStatement ps = getConnection().prepareStatement(sql);
        try{

        int indice = 0;
        indice++;
        ps.setInt(indice,ristorante.getId());
        indice++;
        ps.setInt(indice,ordine);
        // A missing type or price is written as a typed SQL NULL; the position still advances in
        // both branches, so later parameters keep their slots.
        if(menu.getTipo() != null){
            indice++;
            ps.setInt(indice,menu.getTipo().getId());
        }else{
            indice++;
            ps.setNull(indice,Types.INTEGER);
        }
        indice++;
        ps.setString(indice,menu.getDescrizione());
        if(menu.getPrezzo() != null){
            indice++;
            // getPrezzo returns an object, since it is compared with null, and it is unboxed to
            // double here.
            ps.setDouble(indice,menu.getPrezzo());
        }else{
            indice++;
            ps.setNull(indice,Types.DOUBLE);
        }

        ps.executeUpdate();
        }finally{
            ps.close();
        }
    }

    @Override
    public void cancellaRistoranteMenu(int idRistorante)throws SQLException{
        String sql = "DELETE FROM "+decode("ristorante_menu")+" "+
                     "WHERE id_ristorante = ?";

        PreparedStatement ps = getConnection().prepareStatement(sql);
        ps.setInt(1,idRistorante);
        ps.executeUpdate();
        ps.close();
    }

    @Override
    public void impostaRistoranteMenu(Ristorante ristorante)throws SQLException,CFCException{
        String sql = "SELECT * FROM "+decode("ristorante_menu")+" "+
                     "WHERE id_ristorante = ? "+
                     "ORDER BY ordine";

        PreparedStatement ps = getConnection().prepareStatement(sql);
        try{
            ps.setInt(1,ristorante.getId());

            ResultSet rs = ps.executeQuery();
            try{
                while(rs.next()){
                    impostaMenu(ristorante,rs);
                }
            }finally{
                rs.close();
            }
        }finally{
            ps.close();
        }
    }

    private void impostaMenu(Ristorante ristorante,ResultSet rs)throws SQLException,CFCException{
        RistoranteMenu menu = new RistoranteMenu();

        // rs.getInt returns 0 for a NULL id_tipo_menu, and that 0 is passed to the list-element
        // lookup unchanged.
        menu.setTipo(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipo_menu")));
        menu.setDescrizione(rs.getString("descrizione"));
        // The price is read as text, so a NULL leaves it unset; any other value is parsed with
        // Double.valueOf.
        if(rs.getString("prezzo") != null) menu.setPrezzo(Double.valueOf(rs.getString("prezzo")));

        ristorante.aggiungiMenu(menu);
    }
}
