/*
 * Stores and reads a hotel's price ranges, a minimum and a maximum for each room or board type, in
 * the albergo_prezzi table keyed by hotel id. salvaPrezzi replaces the stored data by deleting
 * everything for the hotel and inserting one new row when the hotel has a price object. Two read
 * paths share one row mapper: getAlbergoPrezzi returns a fresh object or null, while
 * impostaAlbergoPrezzi attaches a new object to the given hotel. Missing prices are written as SQL
 * NULL and left unset on read.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import it.calvirio.grh.business.entita.Albergo;
import it.calvirio.grh.business.entita.AlbergoPrezzi;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AlbergoPrezziDAO 
	extends MySQLGamberoRossoDAO 
	implements it.calvirio.grh.dao.def.entita.AlbergoPrezziDAO{

	
	@Override
	public void salvaPrezzi(Albergo albergo) throws SQLException {
		// The delete runs even when getPrezzi() returns null, so saving a hotel without prices
		// removes any prices stored before.
		this.cancella(albergo.getId());
		AlbergoPrezzi prezzi = albergo.getPrezzi();
		if(prezzi!=null){
			this.inserisci(albergo.getId(), prezzi);
		}
	}

	/**
	 * Each price is a nullable Double; a null one is bound with setNull, so the column stores SQL
	 * NULL rather than zero.
	 */
	private void inserisci(int idAlbergo, AlbergoPrezzi albergoPrezzi) throws SQLException {
		String sql = "INSERT INTO "+decode("albergo_prezzi")+" " +
				 	 "(id_albergo, min_singola, max_singola, min_doppia, max_doppia, min_mezza_pensione" +
				 	 ", max_mezza_pensione, min_pensione_completa, max_pensione_completa, min_appartamento" +
				 	 ", max_appartamento, min_suite, max_suite" +
				 	 ", min_appartamento_gior, max_appartamento_gior, min_appartamento_sett, max_appartamento_sett" +
				 	 ")" +
				 	 "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// indice counts placeholders 1 to 17 in column-list order: id_albergo is 1, min_singola 2,
		// max_singola 3, and so on until max_appartamento_sett is 17. Each if/else below
		// increments it exactly once, so the pairs must stay in this order to match the columns.
		int indice = 0;
		ps.setInt(++indice, idAlbergo);
		if(albergoPrezzi.getMinSingola()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMinSingola());
		}else{
			// The setNull branch must also advance indice, otherwise every later price would bind
			// one placeholder too early.
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		if(albergoPrezzi.getMaxSingola()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMaxSingola());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		if(albergoPrezzi.getMinDoppia()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMinDoppia());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		if(albergoPrezzi.getMaxDoppia()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMaxDoppia());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		if(albergoPrezzi.getMinMezzaPensione()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMinMezzaPensione());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		if(albergoPrezzi.getMaxMezzaPensione()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMaxMezzaPensione());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		if(albergoPrezzi.getMinPensioneCompleta()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMinPensioneCompleta());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		if(albergoPrezzi.getMaxPensioneCompleta()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMaxPensioneCompleta());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		if(albergoPrezzi.getMinAppartamento()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMinAppartamento());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		if(albergoPrezzi.getMaxAppartamento()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMaxAppartamento());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		if(albergoPrezzi.getMinSuite()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMinSuite());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		if(albergoPrezzi.getMaxSuite()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMaxSuite());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		// The _gior and _sett columns take the daily and weekly apartment getters, bound as
		// placeholders 14 to 17.
		if(albergoPrezzi.getMinAppartamentoGiornaliero()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMinAppartamentoGiornaliero());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		if(albergoPrezzi.getMaxAppartamentoGiornaliero()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMaxAppartamentoGiornaliero());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		if(albergoPrezzi.getMinAppartamentoSettimanale()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMinAppartamentoSettimanale());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		if(albergoPrezzi.getMaxAppartamentoSettimanale()!=null){
			ps.setDouble(++indice, albergoPrezzi.getMaxAppartamentoSettimanale());
		}else{
			ps.setNull(++indice, java.sql.Types.DOUBLE );
		}
		

		
		ps.executeUpdate();
		ps.close();		
		
	}

	@Override
	public void cancella(int idAlbergo) throws SQLException {
			// Removes every price row for the hotel; when there is none the update affects zero
			// rows and nothing else happens.
			String sql = "DELETE FROM "+decode("albergo_prezzi")+" " +
						 "WHERE id_albergo = ?"; 

			PreparedStatement ps = getConnection().prepareStatement(sql);
			ps.setInt(1, idAlbergo);
			ps.executeUpdate();
			ps.close();		
	}

	@Override
	public AlbergoPrezzi getAlbergoPrezzi(int idAlbergo) throws SQLException {
		String sql = "SELECT * FROM "+decode("albergo_prezzi")+" " +
				 	 "WHERE id_albergo = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idAlbergo);
		ResultSet rs = ps.executeQuery();
		// ap stays null when the hotel has no row, so callers get null instead of an empty object;
		// if several rows match, only the first is read.
		AlbergoPrezzi ap = null;
		if(rs.next()){
			ap = new AlbergoPrezzi();
			impostaAlbergoPrezzi(ap, rs);
		}


		rs.close();
		ps.close();
		return ap;
	}

	@Override
	public void impostaAlbergoPrezzi(Albergo albergo) throws SQLException {
		String sql = "SELECT * FROM "+decode("albergo_prezzi")+" " +
				 	 "WHERE id_albergo = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, albergo.getId());
		ResultSet rs = ps.executeQuery();

		// With no row the hotel's current prices are left as they are, not cleared; a match
		// replaces them with a newly built object.
		if(rs.next()){
			impostaAlbergoPrezzi(albergo, rs);
		}

		rs.close();
		ps.close();
	}

	private void impostaAlbergoPrezzi(Albergo albergo, ResultSet rs) throws SQLException {
		
		AlbergoPrezzi prezzi = new AlbergoPrezzi();
			
		// The object is attached before it is filled, so if a column fails to parse, the hotel
		// already holds a partly filled price object.
		albergo.setPrezzi(prezzi);
		impostaAlbergoPrezzi(prezzi, rs);
	}

	private void impostaAlbergoPrezzi(AlbergoPrezzi ap, ResultSet rs)
			throws SQLException {

		// Values are read as strings and parsed with Double.valueOf: a NULL column leaves that
		// field unset, "85.50" becomes 85.5, and a non-numeric string throws
		// NumberFormatException.
		if(rs.getString("min_singola")!=null){
			ap.setMinSingola(Double.valueOf(rs.getString("min_singola")));
		}
		if(rs.getString("max_singola")!=null){
			ap.setMaxSingola(Double.valueOf(rs.getString("max_singola")));
		}
		if(rs.getString("min_doppia")!=null){
			ap.setMinDoppia(Double.valueOf(rs.getString("min_doppia")));
		}
		if(rs.getString("max_doppia")!=null){
			ap.setMaxDoppia(Double.valueOf(rs.getString("max_doppia")));
		}
		if(rs.getString("min_mezza_pensione")!=null){
			ap.setMinMezzaPensione(Double.valueOf(rs.getString("min_mezza_pensione")));
		}
		if(rs.getString("max_mezza_pensione")!=null){
			ap.setMaxMezzaPensione(Double.valueOf(rs.getString("max_mezza_pensione")));
		}
		if(rs.getString("min_pensione_completa")!=null){
			ap.setMinPensioneCompleta(Double.valueOf(rs.getString("min_pensione_completa")));
		}
		if(rs.getString("max_pensione_completa")!=null){
			ap.setMaxPensioneCompleta(Double.valueOf(rs.getString("max_pensione_completa")));
		}
		if(rs.getString("min_appartamento")!=null){
			ap.setMinAppartamento(Double.valueOf(rs.getString("min_appartamento")));
		}
		if(rs.getString("max_appartamento")!=null){
			ap.setMaxAppartamento(Double.valueOf(rs.getString("max_appartamento")));
		}
		if(rs.getString("min_suite")!=null){
			ap.setMinSuite(Double.valueOf(rs.getString("min_suite")));
		}
		if(rs.getString("max_suite")!=null){
			ap.setMaxSuite(Double.valueOf(rs.getString("max_suite")));
		}
		// Column names use the short _gior and _sett suffixes while the setters use the full daily
		// and weekly names.
		if(rs.getString("min_appartamento_gior")!=null){
			ap.setMinAppartamentoGiornaliero(Double.valueOf(rs.getString("min_appartamento_gior")));
		}
		if(rs.getString("max_appartamento_gior")!=null){
			ap.setMaxAppartamentoGiornaliero(Double.valueOf(rs.getString("max_appartamento_gior")));
		}
		if(rs.getString("min_appartamento_sett")!=null){
			ap.setMinAppartamentoSettimanale(Double.valueOf(rs.getString("min_appartamento_sett")));
		}
		if(rs.getString("max_appartamento_sett")!=null){
			ap.setMaxAppartamentoSettimanale(Double.valueOf(rs.getString("max_appartamento_sett")));
		}
		
	}

}
