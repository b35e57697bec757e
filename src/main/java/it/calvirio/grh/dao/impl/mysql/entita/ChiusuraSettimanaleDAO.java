/*
 * Stores and loads an entity's weekly closing schedule: fourteen morning and evening flags, an
 * evening-only flag, a description and a note, kept in one chiusura_settimanale row keyed by the
 * entity id. A separate language DAO handles the per-language data. Saving is delete-then-insert,
 * so there is no update statement, and the stored row always matches the latest object. Reading
 * builds a new ChiusuraSettimanale, lets the language DAO add to it, then attaches it to the
 * entity.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.ChiusuraSettimanale;
import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Classe che accede al database per effettuare le operazioni sui dati dell'oggetto ChiusuraSettimanale
 * 
 *
 */
public class ChiusuraSettimanaleDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.ChiusuraSettimanaleDAO{
	
	/**
	 * Effettua il salvataggio dei dati relativi all'oggetto Entita passato come parametro
	 * 
	 * @param entita
	 * @throws SQLException
	 * @throws CFCException
	 */
	public void salva(Entita entita) throws SQLException, CFCException{
		// Old rows are always removed first, so an entity whose getChiusura() is null ends up with
		// no stored schedule instead of keeping the previous one.
		this.cancella(entita.getId());
		
		ChiusuraSettimanale chiusura = entita.getChiusura();
		if(chiusura != null){
			
			this.inserisci(entita, chiusura);
			// Language data is saved after the main row is inserted and is linked by the entity
			// id.
			this.getChiusuraSettimanaleLinguaDAO().salva(entita.getId(), chiusura);
		}
	}
	
	/**
	 * Inserisce all'interno del database i dati dell'oggetto ChiusuraSettimanale
	 * 
	 * @param entita
	 * @param chiusura
	 * @throws SQLException
	 * @throws CFCException
	 */
	private void inserisci(Entita entita, ChiusuraSettimanale chiusura) throws SQLException, CFCException{
		// Eighteen columns and eighteen placeholders. Counting the bindings below,
		// psGamberoRossoBusiness must fill exactly one value, id_entita, followed by 15 flags and
		// 2 strings.
		String sql = "INSERT INTO "+ decode("chiusura_settimanale")+" " +
				"(id_entita, lunedi_mattina, lunedi_sera, " +
				"martedi_mattina, martedi_sera, mercoledi_mattina, mercoledi_sera" +
				", giovedi_mattina, giovedi_sera, venerdi_mattina, venerdi_sera, " +
				"sabato_mattina, sabato_sera" +
				", domenica_mattina, domenica_sera, aperto_solo_la_sera, " +
				"descrizione, note_esercente" +
				")" +
				"VALUES (?, ?, ?, ?, ?, ?, ? " +
				", ?, ?, ?, ?, ?, ? " +
				", ?, ?, ?, ?, ?)";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		try {
		
		// A one-element array acts as a shared counter that each helper can advance; a plain int
		// argument could not do this, because Java passes it by value.
		int[] index = new int[1];
		
		this.psGamberoRossoBusiness(ps, index, entita);
		this.psBoolean(ps, index, chiusura.getLunediMattina());
		this.psBoolean(ps, index, chiusura.getLunediSera());
		this.psBoolean(ps, index, chiusura.getMartediMattina());
		this.psBoolean(ps, index, chiusura.getMartediSera());
		this.psBoolean(ps, index, chiusura.getMercolediMattina());
		this.psBoolean(ps, index, chiusura.getMercolediSera());
		this.psBoolean(ps, index, chiusura.getGiovediMattina());
		this.psBoolean(ps, index, chiusura.getGiovediSera());
		this.psBoolean(ps, index, chiusura.getVenerdiMattina());
		this.psBoolean(ps, index, chiusura.getVenerdiSera());
		this.psBoolean(ps, index, chiusura.getSabatoMattina());
		this.psBoolean(ps, index, chiusura.getSabatoSera());
		this.psBoolean(ps, index, chiusura.getDomenicaMattina());
		this.psBoolean(ps, index, chiusura.getDomenicaSera());
		this.psBoolean(ps, index, chiusura.getApertoSoloLaSera());
		this.psString(ps, index, chiusura.getDescrizione());
		this.psString(ps, index, chiusura.getNoteEsercente());
		
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
	
	/**
	 * Effettua il cancellamento dei dati relativi all'entita corrispondente all'id passato come parametro
	 * 
	 * @param idEntita
	 * @throws SQLException
	 * @throws CFCException
	 */
	public void cancella(int idEntita)  throws SQLException, CFCException{
		// The entity's language rows are deleted before the main row. Both deletes pass silently
		// when nothing is stored.
		this.getChiusuraSettimanaleLinguaDAO().cancella(idEntita);
		String sql = "DELETE FROM "+ decode("chiusura_settimanale")+" " +
				"WHERE id_entita = ?"; 
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		ps.setInt(1, idEntita);
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Imposta all'interno dell'entita passata come parametro l'oggetto ChiusuraSettimanale letto dal database
	 * 
	 * @param entita
	 * @throws SQLException
	 * @throws CFCException
	 */
	public void imposta(Entita entita) throws SQLException, CFCException{
		String sql = "SELECT * FROM "+decode("chiusura_settimanale")+" " +
				"WHERE id_entita = ?";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		try {
		
		int indice = 0;
		indice++;
		ps.setInt(indice, entita.getId());
		ResultSet rs = ps.executeQuery();
		try {
		// Only the first matching row is used; when there is none, the entity's current chiusura
		// is left as it was, not cleared.
		if(rs.next()){
			this.impostaChiusuraSettimanale(entita, rs);
		}
		} finally {
			// The nested finally blocks close the result set and then the statement, even when
			// mapping throws.
			rs.close();
		}
		} finally {
			ps.close();
		}
	}
	
	/**
	 * Imposta i dati relativi all'oggetto ChiusuraSettimanale in base al ResultSet passato come parametro
	 * @param entita
	 * @param rs
	 * @throws SQLException
	 * @throws CFCException
	 */
	private void impostaChiusuraSettimanale(Entita entita, ResultSet rs) throws SQLException, CFCException{
		// A new object is built on each call, so nothing from a schedule already attached to the
		// entity carries over.
		ChiusuraSettimanale chiusura = new ChiusuraSettimanale();
		
		// Columns are read by name, and these names must match the ones written by inserisci.
		chiusura.setLunediMattina(this.rsBooleanPerGRHBoolean(rs, "lunedi_mattina"));
		chiusura.setLunediSera(this.rsBooleanPerGRHBoolean(rs, "lunedi_sera"));
		chiusura.setMartediMattina(this.rsBooleanPerGRHBoolean(rs, "martedi_mattina"));
		chiusura.setMartediSera(this.rsBooleanPerGRHBoolean(rs, "martedi_sera"));
		chiusura.setMercolediMattina(this.rsBooleanPerGRHBoolean(rs, "mercoledi_mattina"));
		chiusura.setMercolediSera(this.rsBooleanPerGRHBoolean(rs, "mercoledi_sera"));
		chiusura.setGiovediMattina(this.rsBooleanPerGRHBoolean(rs, "giovedi_mattina"));
		chiusura.setGiovediSera(this.rsBooleanPerGRHBoolean(rs, "giovedi_sera"));
		chiusura.setVenerdiMattina(this.rsBooleanPerGRHBoolean(rs, "venerdi_mattina"));
		chiusura.setVenerdiSera(this.rsBooleanPerGRHBoolean(rs, "venerdi_sera"));
		chiusura.setSabatoMattina(this.rsBooleanPerGRHBoolean(rs, "sabato_mattina"));
		chiusura.setSabatoSera(this.rsBooleanPerGRHBoolean(rs, "sabato_sera"));
		chiusura.setDomenicaMattina(this.rsBooleanPerGRHBoolean(rs, "domenica_mattina"));
		chiusura.setDomenicaSera(this.rsBooleanPerGRHBoolean(rs, "domenica_sera"));
		chiusura.setApertoSoloLaSera(this.rsBooleanPerGRHBoolean(rs, "aperto_solo_la_sera"));
		chiusura.setDescrizione(this.rsString(rs, "descrizione"));
		chiusura.setNoteEsercente(this.rsString(rs, "note_esercente"));
		
		// The language DAO completes the object before it is attached, so if that step throws, the
		// entity keeps its previous schedule.
		this.getChiusuraSettimanaleLinguaDAO().imposta(entita.getId(), chiusura);
		
		entita.setChiusura(chiusura);
	}
	
	
}
