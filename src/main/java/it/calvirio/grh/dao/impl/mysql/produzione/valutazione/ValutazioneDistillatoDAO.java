/*
 * Stores and reads distillate evaluations, each holding the distillate entity, a bicchieri score
 * held as a double, a date and an author, in the table whose name is passed through decode. salva
 * chooses between insert and update by the id and then writes a log entry marked 'I' or 'M'. Every
 * statement binds its parameters through ps helpers that share a one-element int array as the
 * running position. Read methods build objects through two impostaValutazioneDistillato overloads:
 * one reads the entity from the id_distillato column, and the other reuses an EntitaRef the caller
 * already has.
 */
package it.calvirio.grh.dao.impl.mysql.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneDistillato;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ValutazioneDistillatoDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneDistillatoDAO {

    public ValutazioneDistillatoDAO() {
	super();
    }

    @Override
    public void salva(ValutazioneDistillato d) throws java.sql.SQLException, CFCException {
	// An id of 0 marks an evaluation not yet stored. After an insert, d carries its new
	// auto-increment id, so the log entry records that id and a later salva on the same object
	// takes the update path.
	if (d.getId() != 0) {
	    modifica(d);
	    getGRHLogDAO().inserisci(d, 'M');
	} else {
	    inserisci(d);
	    getGRHLogDAO().inserisci(d, 'I');
	}
    }

    private void inserisci(ValutazioneDistillato d) throws java.sql.SQLException {

	String sql = "INSERT INTO " + decode("valutazione_distillato") + " (id_distillato, bicchieri, data, id_autore) VALUES (?, ?, ?, ?)";

	PreparedStatement ps = getConnection().prepareStatement(sql);

	// The single-element array lets each ps helper move the shared position forward, so the four
	// calls must follow the column order id_distillato, bicchieri, data, id_autore.
	int[] index = new int[1];
	psGamberoRossoBusiness(ps, index, d.getEntita());
	psDouble(ps, index, d.getBicchieri());
	psDate(ps, index, d.getData());
	psGamberoRossoBusiness(ps, index, d.getAutore());

	ps.executeUpdate();

	// Reads the generated key after executeUpdate and writes it back into d. This is what makes
	// salva treat the object as existing from then on.
	int id = getIdAutoIncrement();
	d.setId(id);

	ps.close();
    }

    private void modifica(ValutazioneDistillato d) throws java.sql.SQLException {

	String sql = "UPDATE " + decode("valutazione_distillato") + " SET id_distillato = ?, bicchieri = ?, data = ?, id_autore = ? WHERE id_valutazione_distillato = ?";

	PreparedStatement ps = getConnection().prepareStatement(sql);

	int[] index = new int[1];
	psGamberoRossoBusiness(ps, index, d.getEntita());
	psDouble(ps, index, d.getBicchieri());
	psDate(ps, index, d.getData());
	psGamberoRossoBusiness(ps, index, d.getAutore());
	// The id is bound last because its placeholder, in the WHERE clause, comes after the four SET
	// placeholders.
	psPrimitiveInt(ps, index, d.getId());

	ps.executeUpdate();
	ps.close();
    }

    /**
     * Deletes by primary key only. An id with no matching row changes nothing and raises no error
     * here, and unlike salva no log entry is written.
     */
    @Override
    public void cancella(int idValutazioneDistillato) throws java.sql.SQLException, CFCException {

	String sql = "DELETE FROM " + decode("valutazione_distillato") + " WHERE id_valutazione_distillato = ?";

	PreparedStatement ps = getConnection().prepareStatement(sql);

	int[] index = new int[1];
	psPrimitiveInt(ps, index, idValutazioneDistillato);

	ps.executeUpdate();

	ps.close();
    }

    @Override
    public ValutazioneDistillato getValutazione(int idValutazioneDistillato) throws java.sql.SQLException, CFCException {

	String sql = "SELECT * FROM " + decode("valutazione_distillato") + " WHERE id_valutazione_distillato = ? ";

	PreparedStatement ps = getConnection().prepareStatement(sql);

	int[] index = new int[1];
	psPrimitiveInt(ps, index, idValutazioneDistillato);

	ResultSet rs = ps.executeQuery();

	ValutazioneDistillato v = null;

	// The loop keeps only the last row read. Matching on the id column gives at most one row, and
	// the result is null when no row matches.
	while (rs.next()) {
	    v = new ValutazioneDistillato();
	    impostaValutazioneDistillato(v, rs);
	}

	rs.close();
	ps.close();

	return v;
    }

    @Override
    public Vector<ValutazioneDistillato> getValutazioni(EntitaRef distillato) throws java.sql.SQLException, CFCException {
	// Returns rows for one distillate, newest date first, as an empty Vector when none match. The
	// caller's EntitaRef goes to the three-argument overload, so the entity is not read again from
	// each row.
	String sql = "SELECT vd.* FROM " + decode("valutazione_distillato") + " vd WHERE vd.id_distillato = ? " + "ORDER BY vd.data DESC";

	PreparedStatement ps = getConnection().prepareStatement(sql);

	int[] index = new int[1];
	psPrimitiveInt(ps, index, distillato.getId());

	ResultSet rs = ps.executeQuery();

	Vector<ValutazioneDistillato> lista = new Vector<ValutazioneDistillato>();

	while (rs.next()) {
	    ValutazioneDistillato v = new ValutazioneDistillato();
	    impostaValutazioneDistillato(distillato, v, rs);
	    lista.add(v);
	}

	rs.close();

	ps.close();

	return lista;
    }

    @Override
    public Vector<ValutazioneDistillato> getValutazioniPerUtente(UtenteRef utente, EntitaRef distillato)
	    throws java.sql.SQLException, CFCException {

	// Joins with the author table so that only evaluations whose author belongs to the given user
	// are kept. The distillate is bound before the user to match the placeholder order, and the
	// rows are sorted newest date first.
	String sql = "SELECT * FROM " + decode("valutazione_distillato") + " vd, " + decode("autore") + " a " + "WHERE vd.id_distillato = ? "
		+ " AND a.id_autore = vd.id_autore AND a.id_utente = ? " + "ORDER BY vd.data DESC";

	PreparedStatement ps = getConnection().prepareStatement(sql);

	int[] index = new int[1];
	psGamberoRossoBusiness(ps, index, distillato);
	psGamberoRossoBusiness(ps, index, utente);

	ResultSet rs = ps.executeQuery();

	Vector<ValutazioneDistillato> lista = new Vector<ValutazioneDistillato>();

	while (rs.next()) {
	    ValutazioneDistillato v = new ValutazioneDistillato();
	    impostaValutazioneDistillato(distillato, v, rs);
	    lista.add(v);
	}

	rs.close();

	ps.close();

	return lista;
    }

    /**
     * Used when only an evaluation id is known: the distillate reference is rebuilt from the row's
     * id_distillato column before the shared field copy.
     */
    private void impostaValutazioneDistillato(ValutazioneDistillato v, ResultSet rs) throws SQLException, CFCException {
	EntitaRef d = rsEntitaRef(rs, "id_distillato");
	impostaValutazioneDistillato(d, v, rs);
    }

    /**
     * Copies the id, score, date and author from the current row by column name and sets the
     * entity to the one given. Both overloads therefore fill the same fields.
     */
    private void impostaValutazioneDistillato(EntitaRef d, ValutazioneDistillato v, ResultSet rs)
	    throws SQLException, CFCException {

	v.setId(rsPrimitiveInt(rs, "id_valutazione_distillato"));
	v.setEntita(d);
	v.setBicchieri(rsDouble(rs, "bicchieri"));
	v.setData(rsDate(rs, "data"));
	v.setAutore(rsAutore(rs, "id_autore"));
    }

}
