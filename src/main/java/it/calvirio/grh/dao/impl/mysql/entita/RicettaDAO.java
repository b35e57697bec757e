/*
 * Stores, loads and searches recipes, where each recipe is an entity row handled by the entity DAO
 * plus a recipe row keyed by the same id. Saving writes the entity part first, then inserts or
 * updates the recipe row, then saves the language texts. Searching builds its SQL in getSQLRicerca
 * and binds its values in getPreparedStatementRicerca. Placeholders are positional, so these two
 * methods must add their conditions in the same order and under the same tests. ricerca counts the
 * matches, orders them and maps each row to a result view, while impostaRicetta rebuilds a full
 * Ricetta from a row of the recipe table.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Ricetta;
import it.calvirio.grh.business.entita.view.query.RicettaRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.RicettaQuery;
import it.calvirio.grh.objects.query.entita.RicettaRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
* DAO per la tabella ricetta.<br>
*/
public class RicettaDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.RicettaDAO {

	/**
	 * Picks insert or update from the id and runs the entity step before the recipe step in both
	 * branches. The recipe insert binds ricetta.getId() as id_ricetta, so it relies on the id the
	 * object carries once the entity insert has run. Language texts are saved last in either case.
	 */
	@Override
	public void salva(Ricetta ricetta, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException {
		
		// An id of 0 marks a new recipe; any other id is treated as an existing row and updated.
		if (ricetta.getId() == 0) {
			this.getEntitaDAO().inserisci(ricetta, salvaParametri);
			inserisci(ricetta);
		}
		else {
			this.getEntitaDAO().modifica(ricetta, salvaParametri);
			modifica(ricetta);
		}
		
		this.getTestoLinguaDAO().salvaLingue(ricetta);
	}
	
	/**
	 * Binds 28 placeholders in column-list order. indice is incremented before each set, so
	 * positions run from 1 to 28. Each optional field binds a typed SQL NULL when absent instead
	 * of being skipped, so every later position stays fixed. Example: with no cook, position 2
	 * gets NULL INTEGER and the category still lands on position 3.
	 */
	private void inserisci(Ricetta ricetta) throws SQLException, CFCException {
		
		// The table name is resolved through the inherited decode, as for every table in this
		// class.
		String sql = "INSERT INTO " + decode("ricetta") + " " +
					 "(id_ricetta, id_cuoco, id_categoria, id_tipo_ricetta, num_persone, descrizione_ingredienti, minuti_preparazione, id_difficolta_preparazione" +
					 ", descrizione_preparazione, minuti_cottura, id_tipo_cottura, descrizione_cottura, id_regione, id_nazione, id_tipo_vino, autore" +
					 ", cucina_creativa, piatto_freddo, id_stagione, id_ricorrenza, id_tema, proteine, grassi, carboidrati, fibre, k_calorie, k_joule, consiglio" +
					 ")" +
					 "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	
		// The statement is created before the try, so the finally block closes it even when a
		// setter or executeUpdate throws.
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		
		int indice = 0;
		
		try {
		indice++;
		// Position 1 is id_ricetta, taken from the id the entity step left on the object.
		ps.setInt(indice, ricetta.getId());
		
		if (ricetta.getCuoco() != null) {
			indice++;
			ps.setInt(indice, ricetta.getCuoco().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getCategoria() != null) {
			indice++;
			ps.setInt(indice, ricetta.getCategoria().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getTipoRicetta() != null) {
			indice++;
			ps.setInt(indice, ricetta.getTipoRicetta().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getNumPersone() != null) {
			indice++;
			ps.setInt(indice, ricetta.getNumPersone());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		// Text columns have no null branch; the value goes to setString unchanged.
		ps.setString(indice, ricetta.getDescrizioneIngredienti());
		
		if (ricetta.getMinutiPreparazione() != null) {
			indice++;
			ps.setInt(indice, ricetta.getMinutiPreparazione());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getDifficoltaPreparazione() != null) {
			indice++;
			ps.setInt(indice, ricetta.getDifficoltaPreparazione().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		ps.setString(indice, ricetta.getDescrizionePreparazione());
		
		if (ricetta.getMinutiCottura() != null) {
			indice++;
			ps.setInt(indice, ricetta.getMinutiCottura());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getTipoCottura() != null) {
			indice++;
			ps.setInt(indice, ricetta.getTipoCottura().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		ps.setString(indice, ricetta.getDescrizioneCottura());
		
		if (ricetta.getRegione() != null) {
			indice++;
			ps.setInt(indice, ricetta.getRegione().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getNazione() != null) {
			indice++;
			ps.setInt(indice, ricetta.getNazione().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getTipoVino() != null) {
			indice++;
			ps.setInt(indice, ricetta.getTipoVino().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		ps.setString(indice, ricetta.getAutore());
		
		if (ricetta.getCucinaCreativa() != null) {
			indice++;
			// Booleans are stored as "S" or "N", and a null Boolean becomes NULL VARCHAR, so three
			// states survive a round trip; impostaRicetta reads "S" as true and any other non-null
			// text as false.
			ps.setString(indice, (ricetta.getCucinaCreativa() ? "S" : "N"));
		}
		else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		
		if (ricetta.getPiattoFreddo() != null) {
			indice++;
			ps.setString(indice, (ricetta.getPiattoFreddo() ? "S" : "N"));
		}
		else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		
		if (ricetta.getStagione() != null) {
			indice++;
			ps.setInt(indice, ricetta.getStagione().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getRicorrenza() != null) {
			indice++;
			ps.setInt(indice, ricetta.getRicorrenza().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getTema() != null) {
			indice++;
			ps.setInt(indice, ricetta.getTema().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		// Nutrition values are bound as doubles, or as NULL DOUBLE when absent.
		if (ricetta.getProteine() != null) {
			indice++;
			ps.setDouble(indice, ricetta.getProteine());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		if (ricetta.getGrassi() != null) {
			indice++;
			ps.setDouble(indice, ricetta.getGrassi());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		if (ricetta.getCarboidrati() != null) {
			indice++;
			ps.setDouble(indice, ricetta.getCarboidrati());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		if (ricetta.getFibre() != null) {
			indice++;
			ps.setDouble(indice, ricetta.getFibre());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		if (ricetta.getKCalorie() != null) {
			indice++;
			ps.setDouble(indice, ricetta.getKCalorie());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		if (ricetta.getKJoule() != null) {
			indice++;
			ps.setDouble(indice, ricetta.getKJoule());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		indice++;
		// Position 28; adding a column means adding one placeholder and one binding here in the
		// same place.
		ps.setString(indice, ricetta.getConsiglio());
				
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
	
	/**
	 * Binds the same fields as inserisci in SET order but without the id, which goes last for the
	 * WHERE clause: cook is position 1, consiglio 27 and id_ricetta 28. The update count is not
	 * read, so an id with no row gives no error.
	 */
	private void modifica(Ricetta ricetta) throws SQLException, CFCException {
		
		String sql = "UPDATE " + decode("ricetta") + " " +
					 "SET id_cuoco = ?, id_categoria = ?, id_tipo_ricetta = ?, num_persone = ?, descrizione_ingredienti = ?, minuti_preparazione = ?, id_difficolta_preparazione = ?" +
					 ", descrizione_preparazione = ?, minuti_cottura = ?, id_tipo_cottura = ?, descrizione_cottura = ?, id_regione = ?, id_nazione = ?, id_tipo_vino = ?, autore = ?" +
					 ", cucina_creativa = ?, piatto_freddo = ?, id_stagione = ?, id_ricorrenza = ?, id_tema = ?, proteine = ?, grassi = ?, carboidrati = ?, fibre = ?, k_calorie = ?, k_joule = ?, consiglio = ?" +
					 " WHERE id_ricetta = ? ";
	
		PreparedStatement ps = this.getConnection().prepareStatement(sql);

		try {
		int indice = 0;
		
		if (ricetta.getCuoco() != null) {
			indice++;
			ps.setInt(indice, ricetta.getCuoco().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getCategoria() != null) {
			indice++;
			ps.setInt(indice, ricetta.getCategoria().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getTipoRicetta() != null) {
			indice++;
			ps.setInt(indice, ricetta.getTipoRicetta().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getNumPersone() != null) {
			indice++;
			ps.setInt(indice, ricetta.getNumPersone());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		ps.setString(indice, ricetta.getDescrizioneIngredienti());
		
		if (ricetta.getMinutiPreparazione() != null) {
			indice++;
			ps.setInt(indice, ricetta.getMinutiPreparazione());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getDifficoltaPreparazione() != null) {
			indice++;
			ps.setInt(indice, ricetta.getDifficoltaPreparazione().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		ps.setString(indice, ricetta.getDescrizionePreparazione());
		
		if (ricetta.getMinutiCottura() != null) {
			indice++;
			ps.setInt(indice, ricetta.getMinutiCottura());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getTipoCottura() != null) {
			indice++;
			ps.setInt(indice, ricetta.getTipoCottura().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		ps.setString(indice, ricetta.getDescrizioneCottura());
		
		if (ricetta.getRegione() != null) {
			indice++;
			ps.setInt(indice, ricetta.getRegione().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getNazione() != null) {
			indice++;
			ps.setInt(indice, ricetta.getNazione().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getTipoVino() != null) {
			indice++;
			ps.setInt(indice, ricetta.getTipoVino().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		ps.setString(indice, ricetta.getAutore());
		
		if (ricetta.getCucinaCreativa() != null) {
			indice++;
			ps.setString(indice, (ricetta.getCucinaCreativa() ? "S" : "N"));
		}
		else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		
		if (ricetta.getPiattoFreddo() != null) {
			indice++;
			ps.setString(indice, (ricetta.getPiattoFreddo() ? "S" : "N"));
		}
		else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		
		if (ricetta.getStagione() != null) {
			indice++;
			ps.setInt(indice, ricetta.getStagione().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getRicorrenza() != null) {
			indice++;
			ps.setInt(indice, ricetta.getRicorrenza().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getTema() != null) {
			indice++;
			ps.setInt(indice, ricetta.getTema().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (ricetta.getProteine() != null) {
			indice++;
			ps.setDouble(indice, ricetta.getProteine());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		if (ricetta.getGrassi() != null) {
			indice++;
			ps.setDouble(indice, ricetta.getGrassi());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		if (ricetta.getCarboidrati() != null) {
			indice++;
			ps.setDouble(indice, ricetta.getCarboidrati());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		if (ricetta.getFibre() != null) {
			indice++;
			ps.setDouble(indice, ricetta.getFibre());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		if (ricetta.getKCalorie() != null) {
			indice++;
			ps.setDouble(indice, ricetta.getKCalorie());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		if (ricetta.getKJoule() != null) {
			indice++;
			ps.setDouble(indice, ricetta.getKJoule());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		indice++;
		ps.setString(indice, ricetta.getConsiglio());

		indice++;
		// The id must stay last to match the single placeholder in the WHERE clause.
		ps.setInt(indice, ricetta.getId());
		
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
	
	/**
	 * Delegates entirely to the entity DAO; this method runs no statement on the recipe table.
	 */
	@Override
	public void annulla(Ricetta ricetta) throws SQLException, CFCException {

		this.getEntitaDAO().annulla(ricetta);
	}

	/**
	 * Returns null when no row has this id, otherwise a Ricetta filled by impostaRicetta from the
	 * first row.
	 */
	@Override
	public Ricetta getRicetta(int idRicetta) throws SQLException, CFCException {
	
		String sql = "SELECT * FROM " + decode("ricetta") + " " +
					 "WHERE id_ricetta = ? ";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		
		int indice = 0;
		
		indice++;
		ps.setInt(indice, idRicetta);

		ResultSet rs = ps.executeQuery();
		
		Ricetta ricetta = null;
		
		// id_ricetta is the filter, so only the first row is read.
		if (rs.next()) {
			ricetta = new Ricetta();			
			
			this.impostaRicetta(ricetta, rs);
		}
		
		rs.close();
		ps.close();
		
		return ricetta;
	}
	
	/**
	 * Binds the search values in the order getSQLRicerca writes its placeholders, starting after
	 * beforeStartIndex so that a caller can put earlier placeholders ahead of this block. The two
	 * join ids come first, then the entity conditions, then the recipe filters. The same statement
	 * is returned.
	 */
	@Override
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException {

		RicettaQuery query = (RicettaQuery)queryBase;
		
		int indice = beforeStartIndex;
		
		// The join placeholder is always in the SQL, so a value is bound in every case; null, ""
		// and "0" all bind 0.
		if (query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
		}
		else {
			indice++;
			ps.setInt(indice, 0);
		}
		
		if (query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		}
		else {
			indice++;
			ps.setInt(indice, 0);
		}

		// The entity DAO binds its own conditions and returns the last index used; these must
		// match what impostaCondizioniEntita appends in getSQLRicerca.
		indice = this.getEntitaDAO().impostaPSCondizioniEntita(indice, query, ps);
		
		// Lookup filters are skipped on "0" and free-typed numbers on "", exactly as in
		// getSQLRicerca. Values that pass must be numeric text, or Integer.parseInt throws
		// NumberFormatException.
		if (query.getCuoco() != null && !query.getCuoco().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getCuoco()));
		}
		
		if (query.getCategoria() != null && !query.getCategoria().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getCategoria()));
		}
		
		if (query.getTipoRicetta() != null && !query.getTipoRicetta().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getTipoRicetta()));
		}
		
		if (query.getNumPersone() != null && !query.getNumPersone().equals("")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getNumPersone()));
		}
		
		// Text filters are trimmed and bound as given, with no wildcards added, so the LIKE is
		// case-insensitive but only matches partially when the caller supplies % itself. Example:
		// " Pasta " becomes "Pasta" and matches "pasta" but not "pasta fresca"; "pasta%" matches
		// both.
		if (query.getDescrizioneIngredienti() != null && !query.getDescrizioneIngredienti().equals("")) {
			indice++;
			ps.setString(indice, query.getDescrizioneIngredienti().trim());
		}
		
		if (query.getMinutiPreparazione() != null && !query.getMinutiPreparazione().equals("")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getMinutiPreparazione()));
		}
		
		if (query.getDifficoltaPreparazione() != null && !query.getDifficoltaPreparazione().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getDifficoltaPreparazione()));
		}
		
		if (query.getDescrizionePreparazione() != null && !query.getDescrizionePreparazione().equals("")) {
			indice++;
			ps.setString(indice, query.getDescrizionePreparazione().trim());
		}
		
		if (query.getMinutiCottura() != null && !query.getMinutiCottura().equals("")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getMinutiCottura()));
		}
		
		if (query.getTipoCottura() != null && !query.getTipoCottura().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getTipoCottura()));
		}
		
		if (query.getRegione() != null && !query.getRegione().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getRegione()));
		}
		
		if (query.getNazione() != null && !query.getNazione().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getNazione()));
		}
		
		if (query.getTipoVino() != null && !query.getTipoVino().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getTipoVino()));
		}
		
		if (query.getAutore() != null && !query.getAutore().equals("")) {
			indice++;
			ps.setString(indice, query.getAutore().trim());
		}
		
		// Flags are bound as raw text, so the caller must pass the stored "S" or "N" form; "0"
		// means no filter.
		if (query.getCucinaCreativa() != null && !query.getCucinaCreativa().equals("0")) {
			indice++;
			ps.setString(indice, query.getCucinaCreativa());
		}
		
		if (query.getPiattoFreddo() != null && !query.getPiattoFreddo().equals("0")) {
			indice++;
			ps.setString(indice, query.getPiattoFreddo());
		}
		
		if (query.getStagione() != null && !query.getStagione().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getStagione()));
		}
		
		if (query.getRicorrenza() != null && !query.getRicorrenza().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getRicorrenza()));
		}
		
		if (query.getTema() != null && !query.getTema().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getTema()));
		}
		
		// Parsed with Double.parseDouble and compared for exact equality with the stored column.
		if (query.getProteine() != null && !query.getProteine().equals("")) {
			indice++;
			ps.setDouble(indice, Double.parseDouble(query.getProteine()));
		}
		
		if (query.getGrassi() != null && !query.getGrassi().equals("")) {
			indice++;
			ps.setDouble(indice, Double.parseDouble(query.getGrassi()));
		}
		
		if (query.getCarboidrati() != null && !query.getCarboidrati().equals("")) {
			indice++;
			ps.setDouble(indice, Double.parseDouble(query.getCarboidrati()));
		}
		
		if (query.getFibre() != null && !query.getFibre().equals("")) {
			indice++;
			ps.setDouble(indice, Double.parseDouble(query.getFibre()));
		}
		
		if (query.getKCalorie() != null && !query.getKCalorie().equals("")) {
			indice++;
			ps.setDouble(indice, Double.parseDouble(query.getKCalorie()));
		}
		
		if (query.getKJoule() != null && !query.getKJoule().equals("")) {
			indice++;
			ps.setDouble(indice, Double.parseDouble(query.getKJoule()));
		}
		
		if (query.getConsiglio() != null && !query.getConsiglio().equals("")) {
			indice++;
			ps.setString(indice, query.getConsiglio().trim());
		}
		
		return ps;
	}
	
	/**
	 * Builds the search SQL without ORDER BY. Conditions are appended with AND in the same order
	 * and under the same tests as the bindings in getPreparedStatementRicerca.
	 */
	private String getSQLRicerca(RicettaQuery query) throws SQLException, CFCException {
		
		String sql = "SELECT e.id_entita";

		// With no inspector to associate, the display columns are added; otherwise only
		// e.id_entita is selected, which is the form associaIspettore passes on as its inner SQL.
		if (query.getIdIspettoreAssocia() == null) {
			sql += ", e.nome, ee.descrizione AS categoria, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		}

		// The product id goes in the ON clause of each LEFT OUTER JOIN, so a recipe with no link
		// to that product is still returned with null product columns. The recipe table is then
		// added with a comma join.
		sql += " FROM " + decode("entita") + " e" +
			   " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)" +
			   " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), " + 
			   decode("ricetta") + " r ";
		// In MySQL a comma binds more loosely than JOIN, so this join attaches to r, which lets
		// its ON clause refer to r.id_categoria. The category label can be null when a recipe has
		// no category.
		sql += " LEFT OUTER JOIN " + decode("elemento_elenco") + " ee  ON (ee.id_elemento_elenco = r.id_categoria)";
		
		// The comma join between entity and recipe becomes an inner join through this condition.
		sql += " WHERE r.id_ricetta = e.id_entita";
		
		// Entity conditions come before the recipe conditions, matching the order in which their
		// values are bound.
		sql = this.getEntitaDAO().impostaCondizioniEntita(query, sql);
		
		if (query.getCuoco() != null && !query.getCuoco().equals("0")) {
			sql = sql + " AND r.id_cuoco = ?";
		}
		
		if (query.getCategoria() != null && !query.getCategoria().equals("0")) {
			sql = sql + " AND r.id_categoria = ?";
		}
		
		if (query.getTipoRicetta() != null && !query.getTipoRicetta().equals("0")) {
			sql = sql + " AND r.id_tipo_ricetta = ?";
		}
		
		if (query.getNumPersone() != null && !query.getNumPersone().equals("")) {
			sql = sql + " AND r.num_persone = ?";
		}
		
		if (query.getDescrizioneIngredienti() != null && !query.getDescrizioneIngredienti().equals("")) {
			// UPPER on both sides makes the match case-insensitive whatever the column collation.
			sql = sql + " AND UPPER(r.descrizione_ingredienti) LIKE UPPER(?)";
		}
		
		if (query.getMinutiPreparazione() != null && !query.getMinutiPreparazione().equals("")) {
			sql = sql + " AND r.minuti_preparazione = ?";
		}
		
		if (query.getDifficoltaPreparazione() != null && !query.getDifficoltaPreparazione().equals("0")) {
			sql = sql + " AND r.id_difficolta_preparazione = ?";
		}
		
		if (query.getDescrizionePreparazione() != null && !query.getDescrizionePreparazione().equals("")) {
			sql = sql + " AND UPPER(r.descrizione_preparazione) LIKE UPPER(?)";
		}
		
		if (query.getMinutiCottura() != null && !query.getMinutiCottura().equals("")) {
			sql = sql + " AND r.minuti_cottura = ?";
		}
		
		if (query.getTipoCottura() != null && !query.getTipoCottura().equals("0")) {
			sql = sql + " AND r.id_tipo_cottura = ?";
		}
		
		if (query.getRegione() != null && !query.getRegione().equals("0")) {
			sql = sql + " AND r.id_regione = ?";
		}
		
		if (query.getNazione() != null && !query.getNazione().equals("0")) {
			sql = sql + " AND r.id_nazione = ?";
		}
		
		if (query.getTipoVino() != null && !query.getTipoVino().equals("0")) {
			sql = sql + " AND r.id_tipo_vino = ?";
		}
		
		if (query.getAutore() != null && !query.getAutore().equals("")) {
			sql = sql + " AND UPPER(r.autore) LIKE UPPER(?)";
		}
		
		if (query.getCucinaCreativa() != null && !query.getCucinaCreativa().equals("0")) {
			sql = sql + " AND r.cucina_creativa = ?";
		}
		
		if (query.getPiattoFreddo() != null && !query.getPiattoFreddo().equals("0")) {
			sql = sql + " AND r.piatto_freddo = ?";
		}
		
		if (query.getStagione() != null && !query.getStagione().equals("0")) {
			sql = sql + " AND r.id_stagione = ?";
		}
		
		if (query.getRicorrenza() != null && !query.getRicorrenza().equals("0")) {
			sql = sql + " AND r.id_ricorrenza = ?";
		}
		
		if (query.getTema() != null && !query.getTema().equals("0")) {
			sql = sql + " AND r.id_tema = ?";
		}
		
		if (query.getProteine() != null && !query.getProteine().equals("")) {
			sql = sql + " AND r.proteine = ?";
		}
		
		if (query.getGrassi() != null && !query.getGrassi().equals("")) {
			sql = sql + " AND r.grassi = ?";
		}
		
		if (query.getCarboidrati() != null && !query.getCarboidrati().equals("")) {
			sql = sql + " AND r.carboidrati = ?";
		}
		
		if (query.getFibre() != null && !query.getFibre().equals("")) {
			sql = sql + " AND r.fibre = ?";
		}
		
		if (query.getKCalorie() != null && !query.getKCalorie().equals("")) {
			sql = sql + " AND r.k_calorie = ?";
		}
		
		if (query.getKJoule() != null && !query.getKJoule().equals("")) {
			sql = sql + " AND r.k_joule = ?";
		}
		
		if (query.getConsiglio() != null && !query.getConsiglio().equals("")) {
			sql = sql + " AND UPPER(r.consiglio) LIKE UPPER(?)";
		}
				
		return sql;
	}
	
	/**
	 * Builds the ORDER BY clause from the query's order string.
	 */
	private String getSQLOrderByRicerca(RicettaQuery query) {
		
		String sql = "ORDER BY ";
		
		// A null order and "NOME ASC" both sort by name ascending; "NOME DESC" sorts descending,
		// and any other value adds no name key.
		if (query.getOrder() == null || (query.getOrder() != null && query.getOrder().equals("NOME ASC"))) {
			sql += "e.nome,";
		}
		else if (query.getOrder() != null && query.getOrder().equals("NOME DESC")) {
			sql += "e.nome DESC,";
		}

		// e.id_entita always ends the clause to break ties. Example: "NOME DESC" gives "ORDER BY
		// e.nome DESC, e.id_entita".
		sql += " e.id_entita";

		return sql;
	}
		
	/**
	 * Hands the search SQL to the editorial-product DAO together with this DAO, which exposes
	 * getPreparedStatementRicerca for binding from any start index.
	 */
	@Override
	public void associaIspettore(RicettaQuery query) throws SQLException, CFCException {

		String sqlInner = this.getSQLRicerca(query);
		this.getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}
	
	/**
	 * Counts the matches, appends the ordering, and, when the query is not a total search, passes
	 * the SQL through the inherited getSQLRicerca overload before running it. The reported total
	 * comes from the count step, not from the number of rows read here.
	 */
	@Override
	public RisultatoQuery ricerca(RicettaQuery query) throws SQLException, CFCException {
		
		String sql = getSQLRicerca(query);
		
		// The count runs on the SQL before ORDER BY is appended.
		int n = this.getCountRicerca(sql, query);
		
		sql += " " + getSQLOrderByRicerca(query);
		
		String sqlRicerca = sql;
		if (!query.isRicercaTotale()) {
			sqlRicerca = getSQLRicerca(sql, query, false);
		} 
		
		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		try {
		// Binding starts at position 1, where the two join ids come first.
		ps = this.getPreparedStatementRicerca(ps, 0, query);
		
		ResultSet rs = ps.executeQuery();

		// The statement is closed in the finally block; the result set is closed only on the
		// normal path.
		RisultatoQuery risultato = new RicettaRisultatoQuery();
		risultato.setNumeroElementiTrovati(n);
		
		while (rs.next()) {
			RicettaRisultatoQueryView ricetta = new RicettaRisultatoQueryView();
			this.impostaRicettaRisultatoQueryView(ricetta, rs);			
			risultato.aggiungiElemento(ricetta);
		}
		
		rs.close();
		
		return risultato;
		} finally {
			ps.close();
		}
	}
	
	/**
	 * Maps the entity columns through the entity DAO and adds the category label. The "categoria"
	 * alias exists only in the SQL built when getIdIspettoreAssocia is null.
	 */
	private void impostaRicettaRisultatoQueryView(RicettaRisultatoQueryView ricetta, ResultSet rs) throws SQLException, CFCException {

		this.getEntitaDAO().impostaEntitaRisultatoQueryView(ricetta, rs);

		ricetta.setCategoria(rs.getString("categoria"));
	}

	/**
	 * Fills a Ricetta from a row holding every recipe column, as the SELECT * in getRicetta
	 * returns. Foreign keys are turned into objects through the person, list-item and region DAOs.
	 */
	public void impostaRicetta(Ricetta ricetta, ResultSet rs) throws SQLException, CFCException {

		// The id is set first because impostaEntita and impostaTestoLingue receive only the
		// object.
		ricetta.setId(rs.getInt("id_ricetta"));
		
		this.getEntitaDAO().impostaEntita(ricetta);
		
		// getInt returns 0 for a SQL NULL, so a missing key reaches the lookup as 0.
		ricetta.setCuoco(getPersonaDAO().getPersona(rs.getInt("id_cuoco")));
		ricetta.setCategoria(getElementoElencoDAO().getElementoElenco(rs.getInt("id_categoria")));
		ricetta.setTipoRicetta(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipo_ricetta")));
		
		// getString is used to detect NULL, because getInt would turn NULL into 0, which could not
		// be told apart from a stored 0. Example: NULL leaves the field unset, while "4" becomes
		// 4.
		if (rs.getString("num_persone") != null) {
			ricetta.setNumPersone(Integer.valueOf(rs.getString("num_persone")));
		}
		
		ricetta.setDescrizioneIngredienti(rs.getString("descrizione_ingredienti"));
		
		if (rs.getString("minuti_preparazione") != null) {
			ricetta.setMinutiPreparazione(Integer.valueOf(rs.getString("minuti_preparazione")));
		}
		
		ricetta.setDifficoltaPreparazione(getElementoElencoDAO().getElementoElenco(rs.getInt("id_difficolta_preparazione")));
		ricetta.setDescrizionePreparazione(rs.getString("descrizione_preparazione"));
		
		if (rs.getString("minuti_cottura") != null) {
			ricetta.setMinutiCottura(Integer.valueOf(rs.getString("minuti_cottura")));
		}
		
		ricetta.setTipoCottura(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipo_cottura")));
		ricetta.setDescrizioneCottura(rs.getString("descrizione_cottura"));
		ricetta.setRegione(getRegioneDAO().getRegione(rs.getInt("id_regione")));
		ricetta.setNazione(getElementoElencoDAO().getElementoElenco(rs.getInt("id_nazione")));
		ricetta.setTipoVino(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipo_vino")));
		ricetta.setAutore(rs.getString("autore"));
		
		if (rs.getString("cucina_creativa") != null) {
			// "S" means true and any other stored text means false; NULL leaves the field unset.
			ricetta.setCucinaCreativa(rs.getString("cucina_creativa").equals("S"));
		}
		
		if (rs.getString("piatto_freddo") != null) {
			ricetta.setPiattoFreddo(rs.getString("piatto_freddo").equals("S"));
		}
		
		ricetta.setStagione(getElementoElencoDAO().getElementoElenco(rs.getInt("id_stagione")));
		ricetta.setRicorrenza(getElementoElencoDAO().getElementoElenco(rs.getInt("id_ricorrenza")));
		ricetta.setTema(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tema")));
		
		if (rs.getString("proteine") != null) {
			// The decimal is parsed from the column's text form with Double.valueOf.
			ricetta.setProteine(Double.valueOf(rs.getString("proteine")));
		}
		
		if (rs.getString("grassi") != null) {
			ricetta.setGrassi(Double.valueOf(rs.getString("grassi")));
		}
		
		if (rs.getString("carboidrati") != null) {
			ricetta.setCarboidrati(Double.valueOf(rs.getString("carboidrati")));
		}
		
		if (rs.getString("fibre") != null) {
			ricetta.setFibre(Double.valueOf(rs.getString("fibre")));
		}
		
		if (rs.getString("k_calorie") != null) {
			ricetta.setKCalorie(Double.valueOf(rs.getString("k_calorie")));
		}
		
		if (rs.getString("k_joule") != null) {
			ricetta.setKJoule(Double.valueOf(rs.getString("k_joule")));
		}
		
		ricetta.setConsiglio(rs.getString("consiglio"));
		
		// Language texts are loaded last, mirroring salva, which saves them after the row.
		this.getTestoLinguaDAO().impostaTestoLingue(ricetta);
	}
}
