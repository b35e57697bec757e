/*
 * Stores, loads and searches albergo records: one row in the albergo table holding room counts,
 * S/N amenity and payment flags, optional prices and references, keyed by the same id as a shared
 * anagraphic entity row. salva writes the entity part through getEntitaConAnagraficaDAO first,
 * then inserts or rewrites the albergo row, then the prices; getAlbergo reverses this through
 * impostaAlbergo. The search is built in pieces that must agree on placeholder order:
 * getSQLRicerca writes the SQL, getPreparedStatementRicerca binds it, and getSQLOrderByRicerca
 * adds sorting. ricerca and associaIspettore combine these pieces, while other DAOs reached
 * through inherited getters handle entity, catena, elemento elenco and prezzi data.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Albergo;
import it.calvirio.grh.business.entita.view.query.AlbergoRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AlbergoQuery;
import it.calvirio.grh.objects.query.entita.AlbergoRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Implements the albergo DAO contract on MySQL. Connections, table names (through decode), the
 * count and paging SQL, and the other DAOs all come from helpers this class calls but does not
 * define.
 */
public class AlbergoDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.AlbergoDAO
{

	/**
	 * Chooses insert or update from the id: 0 means the record has never been stored. In both
	 * branches the anagraphic entity part is written first and the albergo row second. inserisci
	 * binds albergo.getId() as id_albergo, so the albergo row takes whatever id the object carries
	 * once the entity insert call returns. Prices are written last.
	 */
	@Override
	public void salva(Albergo albergo, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException
	{
		if (albergo.getId()==0)
		{
			getEntitaConAnagraficaDAO().inserisci(albergo, salvaParametri);
			inserisci(albergo);
		}
		else
		{
			getEntitaConAnagraficaDAO().modifica(albergo, salvaParametri);
			modifica(albergo);
		}
		// A null price collection skips salvaPrezzi, so this call then leaves price storage alone;
		// an empty but non-null collection is still passed on.
		if (albergo.getPrezzi()!=null)
			getAlbergoPrezziDAO().salvaPrezzi(albergo);
	}


	/**
	 * Inserts one albergo row covering all 66 listed columns. Each optional value follows one of
	 * three patterns. Boolean flags become "S" or "N", and null becomes a VARCHAR NULL. Integer
	 * and Double wrappers are bound as numbers or as typed NULL. Referenced objects (catena,
	 * categoria, ristorante) contribute their id or an INTEGER NULL. Example: getCartaVisa() TRUE
	 * binds "S", FALSE binds "N" and null binds NULL, which impostaAlbergo reads back as true,
	 * false and an unset field.
	 */
	private void inserisci(Albergo albergo) throws SQLException, CFCException
	{
		// The column list, the placeholders and the binding order below form one sequence. Adding
		// or moving a column means editing all three at the same position; otherwise values land
		// in the wrong columns.
		String sql = "INSERT INTO " + decode("albergo") + " " +
		"(id_albergo, id_catena, id_categoria, num_appartamenti, num_camere, num_suite, num_camere_fumatori, accesso_disabili, num_camere_disabili" +
		", carta_ae, carta_si, carta_diners, carta_visa, carta_master_card, carta_bancomat, carta_tutte, colazione, colazione_pagamento, prezzo_colazione" +
		", aria_cond, aria_cond_pagamento, prezzo_aria_cond, televisione, tv_sat, frigobar, room_service, sala_riunioni" +
		", capienza_sala_riunioni, ascensore, centro_congressi, parcheggio, parcheggio_pagamento, prezzo_parcheggio, garage, garage_pagamento" +
		", prezzo_garage, ammessi_cani, idromassaggio, spiaggia_privata, set_cortesia, asciugacapelli, scaldasciugamani" +
		", cassaforte, cassette_reception, connessione_pc, connessione_wifi, centro_benessere, centro_fitness, giardino_parco, piscina_coperta, piscina_scoperta, bar, navetta_gratuita, fax, lavanderia" +
		", giornali, babysitting, tariffe_speciali, prenotazione_online, caparra_obbligatoria, attrezzature_sportive" +
		", descrizione_attr_sport, id_ristorante_albergo, ristorante_gest_albergo, nome_ristorante, convenzioni" +
		") " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?" +
		", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

		// The statement is closed in the finally block even when a binding or executeUpdate
		// throws.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try
		{
		// indice is incremented before each set call because JDBC parameter positions start at 1.
		// id_albergo takes position 1 and convenzioni takes the last position.
		int indice=0;
		indice++;
		// The id is supplied by the caller rather than generated here. The search joins on
		// eca.id_entita = a.id_albergo, so for the record to be found it must equal the anagraphic
		// entity id.
		ps.setInt(indice, albergo.getId());
		// Only the referenced catena's id is stored. A null catena becomes NULL, which
		// impostaAlbergo reads back as 0 and leaves the catena unset.
		if (albergo.getCatena()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getCatena().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getCategoria()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getCategoria().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// Integer wrappers keep "not given" (null, stored as NULL) apart from 0. setInt unboxes
		// the value, so the null check has to come before it.
		if (albergo.getNumeroAppartamenti()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getNumeroAppartamenti());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getNumeroCamere()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getNumeroCamere());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getNumeroSuite()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getNumeroSuite());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getNumeroCamereFumatori()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getNumeroCamereFumatori());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getAccessoDisabili()!=null)
		{
			indice++;
			// Flags are stored as the single characters S and N rather than as a numeric boolean.
			ps.setString(indice, albergo.getAccessoDisabili()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getNumeroCamereDisabili()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getNumeroCamereDisabili());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getCartaAE() != null) {
			indice++;
			ps.setString(indice, albergo.getCartaAE() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCartaSI() != null) {
			indice++;
			ps.setString(indice, albergo.getCartaSI() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCartaDiners()!=null) {
			indice++;
			ps.setString(indice, albergo.getCartaDiners()?"S":"N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCartaVisa()!=null) {
			indice++;
			ps.setString(indice, albergo.getCartaVisa()?"S":"N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCartaMasterCard()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getCartaMasterCard()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getBancomat()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getBancomat()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCartaTutte()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getCartaTutte()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getColazione()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getColazione()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getColazioneAPagamento()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getColazioneAPagamento()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// Prices are bound as DOUBLE, and a null price becomes NULL rather than 0, so "no price"
		// and "free" stay distinct.
		if (albergo.getPrezzoColazione()!=null)
		{
			indice++;
			ps.setDouble(indice, albergo.getPrezzoColazione());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		if (albergo.getAriaCondizionata()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getAriaCondizionata()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getAriaCondizionataAPagamento()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getAriaCondizionataAPagamento()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getPrezzoAriaCondizionata()!=null)
		{
			indice++;
			ps.setDouble(indice, albergo.getPrezzoAriaCondizionata());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		if (albergo.getTelevisione()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getTelevisione()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getTvSat()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getTvSat()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getFrigobar()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getFrigobar()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getRoomService()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getRoomService()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getSalaRiunioni()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getSalaRiunioni()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCapienzaSalaRiunioni()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getCapienzaSalaRiunioni());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getAscensore()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getAscensore()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCentroCongressi()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getCentroCongressi()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getParcheggio()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getParcheggio()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getParcheggioAPagamento()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getParcheggioAPagamento()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getPrezzoParcheggio()!=null)
		{
			indice++;
			ps.setDouble(indice, albergo.getPrezzoParcheggio());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		if (albergo.getGarage()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getGarage()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getGarageAPagamento() != null) {
			indice++;
			ps.setString(indice, albergo.getGarageAPagamento() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getPrezzoGarage() != null) {
			indice++;
			ps.setDouble(indice, albergo.getPrezzoGarage());
		} else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		if (albergo.getAmmessiCani() != null) {
			indice++;
			ps.setString(indice, albergo.getAmmessiCani() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getIdromassaggio()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getIdromassaggio()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getSpiaggiaPrivata()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getSpiaggiaPrivata()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getSetCortesia()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getSetCortesia()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getAsciugacapelli()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getAsciugacapelli()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getScaldasciugamani()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getScaldasciugamani()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCassaforteInCamera()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getCassaforteInCamera()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCassetteAllaReception()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getCassetteAllaReception()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getConnessionePc()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getConnessionePc()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getConnessioneWiFi()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getConnessioneWiFi()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCentroBenessere()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getCentroBenessere()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCentroFitness()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getCentroFitness()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getGiardinoParco()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getGiardinoParco()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getPiscinaCoperta() != null) {
			indice++;
			ps.setString(indice, albergo.getPiscinaCoperta() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getPiscinaScoperta() != null) {
			indice++;
			ps.setString(indice, albergo.getPiscinaScoperta() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getBar()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getBar()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getNavettaGratuita() != null) {
			indice++;
			ps.setString(indice, albergo.getNavettaGratuita() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getFax()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getFax()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getLavanderia()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getLavanderia()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getGiornali()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getGiornali()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getBabysitting()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getBabysitting()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getTariffeSpeciali() != null) {
			indice++;
			ps.setString(indice, albergo.getTariffeSpeciali() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getPrenotazioneOnline()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getPrenotazioneOnline()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCaparraObbligatoria() != null) {
			indice++;
			ps.setString(indice, albergo.getCaparraObbligatoria() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getAttrezzatureSportive()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getAttrezzatureSportive()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// The free-text columns are bound directly with setString, with no separate null branch,
		// unlike the typed fields above.
		indice++;
		ps.setString(indice, albergo.getDescrizioneAttrezzatureSportive());
		
		// Only the restaurant reference's id is stored here. On load it is rebuilt from this
		// column through rsElementoElenco.
		if (albergo.getRistoranteAlbergo() != null) {
			indice++;
			ps.setInt(indice, albergo.getRistoranteAlbergo().getId());
		} else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getRistorantegestioneAlbergo() != null) {
			indice++;
			ps.setString(indice, albergo.getRistorantegestioneAlbergo() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		indice++;
		ps.setString(indice, albergo.getNomeRistorante());
		
		indice++;
		ps.setString(indice, albergo.getConvenzioni());

		// Any database error propagates as SQLException after the finally block has closed the
		// statement.
		ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}


	/**
	 * Rewrites every column of the existing albergo row with the matching id, using the same
	 * binding patterns as inserisci. Fields that are null on the object are written as NULL, so a
	 * partially filled Albergo clears the stored values it lacks.
	 */
	private void modifica(Albergo albergo) throws SQLException, CFCException
	{
		// Unlike the insert, id_albergo is not in the SET list but in the WHERE clause. The
		// bindings therefore start at id_catena, and the id is bound last, at position 66 after
		// the 65 SET values.
		String sql = "UPDATE " + decode("albergo") + " " +
		"SET id_catena = ?, id_categoria = ?, num_appartamenti = ?, num_camere = ?, num_suite = ?, num_camere_fumatori = ?, accesso_disabili = ?, num_camere_disabili = ?" +
		", carta_ae = ?, carta_si = ?, carta_diners = ?, carta_visa = ?, carta_master_card = ?, carta_bancomat = ?, carta_tutte = ?, colazione = ?, colazione_pagamento = ?, prezzo_colazione = ?" +
		", aria_cond = ?, aria_cond_pagamento = ?, prezzo_aria_cond = ?, televisione = ?, tv_sat = ?, frigobar = ?, room_service = ?, sala_riunioni = ?" +
		", capienza_sala_riunioni = ?, ascensore = ?, centro_congressi = ?, parcheggio = ?, parcheggio_pagamento = ?, prezzo_parcheggio = ?, garage = ?, garage_pagamento = ?" +
		", prezzo_garage = ?, ammessi_cani = ?, idromassaggio = ?, spiaggia_privata = ?, set_cortesia = ?, asciugacapelli = ?, scaldasciugamani = ?" +
		", cassaforte = ?, cassette_reception = ?, connessione_pc = ?, connessione_wifi = ?, centro_benessere = ?, centro_fitness = ?, giardino_parco = ?, piscina_coperta = ?, piscina_scoperta = ?, bar = ?, navetta_gratuita = ?, fax = ?, lavanderia = ?" +
		", giornali = ?, babysitting = ?, tariffe_speciali = ?, prenotazione_online = ?, caparra_obbligatoria = ?, attrezzature_sportive = ?" +
		", descrizione_attr_sport = ?, id_ristorante_albergo = ?, ristorante_gest_albergo = ?, nome_ristorante = ?, convenzioni = ? " +
		"WHERE id_albergo = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		try
		{
		// Position 1 here is id_catena, not the id, so the sequence is shifted by one compared
		// with inserisci.
		int indice=0;
		if (albergo.getCatena()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getCatena().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getCategoria()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getCategoria().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getNumeroAppartamenti()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getNumeroAppartamenti());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getNumeroCamere()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getNumeroCamere());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getNumeroSuite()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getNumeroSuite());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getNumeroCamereFumatori()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getNumeroCamereFumatori());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getAccessoDisabili()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getAccessoDisabili()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getNumeroCamereDisabili()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getNumeroCamereDisabili());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getCartaAE() != null) {
			indice++;
			ps.setString(indice, albergo.getCartaAE() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCartaSI() != null) {
			indice++;
			ps.setString(indice, albergo.getCartaSI() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCartaDiners()!=null) {
			indice++;
			ps.setString(indice, albergo.getCartaDiners()?"S":"N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCartaVisa()!=null) {
			indice++;
			ps.setString(indice, albergo.getCartaVisa()?"S":"N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCartaMasterCard()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getCartaMasterCard()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getBancomat()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getBancomat()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCartaTutte()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getCartaTutte()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getColazione()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getColazione()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getColazioneAPagamento()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getColazioneAPagamento()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getPrezzoColazione()!=null)
		{
			indice++;
			ps.setDouble(indice, albergo.getPrezzoColazione());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		if (albergo.getAriaCondizionata()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getAriaCondizionata()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getAriaCondizionataAPagamento()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getAriaCondizionataAPagamento()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getPrezzoAriaCondizionata()!=null)
		{
			indice++;
			ps.setDouble(indice, albergo.getPrezzoAriaCondizionata());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		if (albergo.getTelevisione()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getTelevisione()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getTvSat()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getTvSat()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getFrigobar()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getFrigobar()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getRoomService()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getRoomService()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getSalaRiunioni()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getSalaRiunioni()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCapienzaSalaRiunioni()!=null)
		{
			indice++;
			ps.setInt(indice, albergo.getCapienzaSalaRiunioni());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getAscensore()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getAscensore()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCentroCongressi()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getCentroCongressi()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getParcheggio()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getParcheggio()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getParcheggioAPagamento()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getParcheggioAPagamento()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getPrezzoParcheggio()!=null)
		{
			indice++;
			ps.setDouble(indice, albergo.getPrezzoParcheggio());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		if (albergo.getGarage()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getGarage()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getGarageAPagamento() != null) {
			indice++;
			ps.setString(indice, albergo.getGarageAPagamento() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getPrezzoGarage() != null) {
			indice++;
			ps.setDouble(indice, albergo.getPrezzoGarage());
		} else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		if (albergo.getAmmessiCani() != null) {
			indice++;
			ps.setString(indice, albergo.getAmmessiCani() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getIdromassaggio()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getIdromassaggio()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getSpiaggiaPrivata()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getSpiaggiaPrivata()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getSetCortesia()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getSetCortesia()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getAsciugacapelli()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getAsciugacapelli()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getScaldasciugamani()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getScaldasciugamani()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCassaforteInCamera()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getCassaforteInCamera()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCassetteAllaReception()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getCassetteAllaReception()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getConnessionePc()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getConnessionePc()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getConnessioneWiFi()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getConnessioneWiFi()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCentroBenessere()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getCentroBenessere()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCentroFitness()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getCentroFitness()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getGiardinoParco()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getGiardinoParco()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getPiscinaCoperta() != null) {
			indice++;
			ps.setString(indice, albergo.getPiscinaCoperta() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getPiscinaScoperta() != null) {
			indice++;
			ps.setString(indice, albergo.getPiscinaScoperta() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getBar()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getBar()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getNavettaGratuita() != null) {
			indice++;
			ps.setString(indice, albergo.getNavettaGratuita() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getFax()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getFax()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getLavanderia()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getLavanderia()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getGiornali()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getGiornali()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getBabysitting()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getBabysitting()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getTariffeSpeciali() != null) {
			indice++;
			ps.setString(indice, albergo.getTariffeSpeciali() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getPrenotazioneOnline()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getPrenotazioneOnline()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getCaparraObbligatoria() != null) {
			indice++;
			ps.setString(indice, albergo.getCaparraObbligatoria() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		if (albergo.getAttrezzatureSportive()!=null)
		{
			indice++;
			ps.setString(indice, albergo.getAttrezzatureSportive()?"S":"N");
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		indice++;
		ps.setString(indice, albergo.getDescrizioneAttrezzatureSportive());
		
		if (albergo.getRistoranteAlbergo() != null) {
			indice++;
			ps.setInt(indice, albergo.getRistoranteAlbergo().getId());
		} else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (albergo.getRistorantegestioneAlbergo() != null) {
			indice++;
			ps.setString(indice, albergo.getRistorantegestioneAlbergo() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		indice++;
		ps.setString(indice, albergo.getNomeRistorante());
		
		indice++;
		ps.setString(indice, albergo.getConvenzioni());
		
		// The id fills the WHERE placeholder, so it must be the final binding. If no row has this
		// id, the update changes nothing and the ignored update count is simply 0.
		indice++;
		ps.setInt(indice, albergo.getId());

		ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}

	/**
	 * Delegates entirely to the entity DAO; no statement on the albergo table runs here.
	 */
	@Override
	public void annulla(Albergo albergo) throws SQLException, CFCException
	{
		getEntitaDAO().annulla(albergo);
	}


	/**
	 * Loads one albergo by id with SELECT *, so impostaAlbergo can read columns by name. The
	 * result set and the statement are closed in nested finally blocks, in reverse order of
	 * opening.
	 */
	@Override
	public Albergo getAlbergo(int idAlbergo) throws SQLException, CFCException
	{
		String sql = "SELECT * FROM " + decode("albergo") + " " +
		"WHERE id_albergo = ? ";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		try
		{
		int indice=0;

		indice++;
		ps.setInt(indice, idAlbergo);

		ResultSet rs = ps.executeQuery();
		// Stays null when the query returns no row, and that null is what callers receive for an
		// unknown id.
		Albergo albergo = null;
		try
		{
		// Only the first row is read, even if more than one were returned.
		if (rs.next())
		{
			albergo = new Albergo();
			impostaAlbergo(albergo, rs);
		}
		}
		finally
		{
			rs.close();
		}

		return albergo;
		}
		finally
		{
			ps.close();
		}
	}


	/**
	 * Binds the search parameters in the exact order their placeholders appear in getSQLRicerca:
	 * the two product ids of the pee and peei joins, then the anagraphic-entity conditions, then
	 * provincia, regione and nazione. beforeStartIndex is the number of placeholders that come
	 * before this SQL; with 2, the product ids go to positions 3 and 4. ricerca passes 0.
	 */
	@Override
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException
	{
		AlbergoQuery query = (AlbergoQuery) queryBase;
		int indice = beforeStartIndex;

		// Both join placeholders are always present in the SQL, so a missing value cannot skip its
		// binding; null, empty or "0" binds 0 instead. Example: "12" binds 12, while "" binds 0.
		if (query.getProdottoEditoriale()!=null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
		}
		else
		{
			indice++;
			ps.setInt(indice, 0);
		}
		if (query.getProdottoEditorialeLetturaIspettori()!=null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		}
		else
		{
			indice++;
			ps.setInt(indice, 0);
		}

		// The entity DAO binds its own conditions and returns the last position it used, which
		// keeps the count continuous for the location filters that follow.
		indice=getEntitaConAnagraficaDAO().impostaPSCondizioniEntitaConAnagrafica(indice, query, ps);

		// These three tests mirror the ones in getSQLRicerca: each value is bound only when its
		// AND clause was appended, otherwise every later position would shift. A null or "0" value
		// adds neither the clause nor the binding.
		if (query.getAltriCriteriProvincia()!= null && !query.getAltriCriteriProvincia().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriProvincia()));
		}
		if (query.getAltriCriteriRegione()!= null && !query.getAltriCriteriRegione().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriRegione()));
		}
		if (query.getAltriCriteriNazione() != null && !query.getAltriCriteriNazione().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriNazione()));
		}

		return ps;
	}


	/**
	 * Builds the unsorted search SQL shared by ricerca and associaIspettore. When
	 * getIdIspettoreAssocia is set, only e.id_entita is selected and associaIspettore passes the
	 * text on as sqlInner. Otherwise the display columns read by impostaAlbergoRisultatoQueryView
	 * are added, with comune and provincia as aliases.
	 */
	private String getSQLRicerca(AlbergoQuery query) throws SQLException, CFCException
	{
		String sql = "SELECT e.id_entita";
		if (query.getIdIspettoreAssocia() == null)
			sql+= ", e.nome, eca.indirizzo, ec.nome AS comune, eca.email, pr.sigla AS provincia, eca.pref_tel_1, eca.num_tel_1, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";


		// pee and peei are LEFT OUTER JOINs, so entities without a row for the given product id
		// still appear, with NULL in those columns. Their two ? markers are the first ones bound
		// by getPreparedStatementRicerca.
		sql += " FROM " + decode("entita") + " e" +
		" LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") +
		" pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)" +
		" LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") +
		" peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), " + decode("entita_con_anagrafica") + " eca";

		// In MySQL a comma join binds more loosely than JOIN, so these LEFT OUTER JOINs attach to
		// eca, the table just before them, which is what lets their ON clause refer to
		// eca.id_comune. ec is the entita row of the comune and supplies its name.
		sql += " LEFT OUTER JOIN " + decode("comune") + " c ON (eca.id_comune = c.id_comune)" +
		" LEFT OUTER JOIN " + decode("entita") + " ec ON (c.id_comune = ec.id_entita)" +
		" LEFT OUTER JOIN " + decode("provincia") + " pr ON (c.id_provincia = pr.id_provincia)";

		// albergo is added as another comma join. The WHERE below ties e, eca and a on one id, so
		// only entities that have an albergo row are returned.
		sql += ", " +  decode("albergo") + " a";

		sql += " WHERE e.id_entita = eca.id_entita AND eca.id_entita = a.id_albergo";

		// The entity DAO appends its own AND conditions here, between the base WHERE and the
		// location filters. getPreparedStatementRicerca binds them at the same point in the
		// sequence.
		sql = getEntitaConAnagraficaDAO().impostaCondizioniEntitaConAnagrafica(query, sql);

		// Each location filter compares against the joined comune, so an entity with no comune
		// never matches when one of these filters is set.
		if (query.getAltriCriteriProvincia()!= null && !query.getAltriCriteriProvincia().equals("0"))
			sql+=" AND c.id_provincia = ?";
		if (query.getAltriCriteriRegione()!= null && !query.getAltriCriteriRegione().equals("0") )
			sql+=" AND c.id_regione = ?";
		if (query.getAltriCriteriNazione()!= null && !query.getAltriCriteriNazione().equals("0") )
			sql+=" AND c.id_nazione = ?";

		return sql;
	}


	/**
	 * Maps the order key to sort columns. Each chosen key ends with a comma, and e.id_entita is
	 * always appended last, giving a fixed order among equal keys; a null key sorts by name.
	 * Example: "TELEFONO DESC" gives "ORDER BY eca.pref_tel_1 DESC, eca.num_tel_1 DESC,
	 * e.id_entita", while an unknown key leaves only e.id_entita.
	 */
	private String getSQLOrderByRicerca(AlbergoQuery query)
	{
		String sql = "ORDER BY ";

		if (query.getOrder() == null || (query.getOrder() != null && query.getOrder().equals("NOME ASC")))
			sql+="e.nome,";
		else if (query.getOrder() != null && query.getOrder().equals("NOME DESC"))
			sql+="e.nome DESC,";

		if (query.getOrder() != null && query.getOrder().equals("INDIRIZZO ASC"))
			sql+="eca.indirizzo,";
		else if (query.getOrder() != null && query.getOrder().equals("INDIRIZZO DESC"))
			sql+="eca.indirizzo DESC,";

		// comune is the select-list alias for ec.nome, not a table column, so this sort depends on
		// the full select list.
		if (query.getOrder() != null && query.getOrder().equals("COMUNE ASC"))
			sql+="comune,";
		else if (query.getOrder() != null && query.getOrder().equals("COMUNE DESC"))
			sql+="comune DESC,";

		if (query.getOrder() != null && query.getOrder().equals("TELEFONO ASC"))
			sql+="eca.pref_tel_1, eca.num_tel_1,";
		else if (query.getOrder() != null && query.getOrder().equals("TELEFONO DESC"))
			sql+="eca.pref_tel_1 DESC, eca.num_tel_1 DESC,";

		if (query.getOrder() != null && query.getOrder().equals("EMAIL ASC"))
			sql+="eca.email,";
		else if (query.getOrder() != null && query.getOrder().equals("EMAIL DESC"))
			sql+="eca.email DESC,";

		sql+=" e.id_entita";

		return sql;
	}


	/**
	 * Builds the search SQL without sorting or paging and hands it to the product-entity DAO. This
	 * DAO is passed along with the SQL, so the receiver can call its public methods such as
	 * getPreparedStatementRicerca.
	 */
	@Override
	public void associaIspettore(AlbergoQuery query) throws SQLException, CFCException
	{
		String sqlInner = getSQLRicerca(query);

		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}


	/**
	 * Runs the search in four steps: build the SQL, count matches, append ORDER BY, and, unless a
	 * full search is requested, pass the text through the inherited three-argument getSQLRicerca.
	 * The stored total comes from the count query, not from the rows read here. Each row becomes
	 * an AlbergoRisultatoQueryView.
	 */
	@Override
	public RisultatoQuery ricerca(AlbergoQuery query) throws SQLException, CFCException
	{
		String sql = getSQLRicerca(query);
		// The count is taken before ORDER BY is appended, so the count sees the SQL without
		// sorting.
		int numeroElementiTrovati = getCountRicerca(sql, query);

		sql+=" " + getSQLOrderByRicerca(query);

		String sqlRicerca = sql;
		// For a full search the sorted SQL runs as it is; otherwise the inherited getSQLRicerca
		// with false produces the text that is actually prepared.
		if (!query.isRicercaTotale())
			sqlRicerca = getSQLRicerca(sql, query, false);

		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		try
		{
		// Start index 0 puts the first product id at position 1, so the prepared SQL must have no
		// placeholder ahead of the ones getSQLRicerca wrote.
		ps = getPreparedStatementRicerca(ps, 0, query);
		ResultSet rs = ps.executeQuery();
		try
		{

		RisultatoQuery risultato = new AlbergoRisultatoQuery();
		risultato.setNumeroElementiTrovati(numeroElementiTrovati);
		// Rows are converted and appended in the order set by the ORDER BY clause.
		while (rs.next())
		{
			AlbergoRisultatoQueryView albergo = new AlbergoRisultatoQueryView();
			impostaAlbergoRisultatoQueryView(albergo, rs);

			risultato.aggiungiElemento(albergo);
		}
		return risultato;
		}
		finally
		{
			rs.close();
		}
		}
		finally
		{
			ps.close();
		}
	}


	/**
	 * Changes only the id_catena of one row and leaves every other column unchanged.
	 */
	@Override
	public void modificaCatena(int idAlbergo, int idCatena) throws SQLException
	{
		String sql = "UPDATE " + decode("albergo") + " " +
		"SET id_catena = ? " +
		"WHERE id_albergo = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		// The one-element index array is shared by both psPrimitiveInt calls below. They bind in
		// the order of the ? markers: idCatena for SET, then idAlbergo for WHERE.
		int[] index = new int[1];

		psPrimitiveInt(ps, index, idCatena);
		psPrimitiveInt(ps, index, idAlbergo);

		ps.executeUpdate();
		ps.close();
	}


	/**
	 * Fills one search-result row: the entity columns go through the entity DAO, then the address
	 * and contact columns are read by the names and aliases selected in getSQLRicerca. It
	 * therefore needs the full select list, not the id-only one.
	 */
	private void impostaAlbergoRisultatoQueryView(AlbergoRisultatoQueryView albergo, ResultSet rs) throws SQLException, CFCException
	{
		getEntitaDAO().impostaEntitaRisultatoQueryView(albergo, rs);

		albergo.setIndirizzo(rs.getString("indirizzo"));
		albergo.setComune(rs.getString("comune"));
		albergo.setPrefissoTel1(rs.getString("pref_tel_1"));
		albergo.setNumeroTel1(rs.getString("num_tel_1"));
		albergo.setEmail(rs.getString("email"));
		albergo.setProvincia(rs.getString("provincia"));
	}


	/**
	 * Maps one albergo row to the object in a fixed order: the id, the anagraphic entity part,
	 * references, every optional column, and finally the prices. Numeric columns are read with
	 * getString and converted only when non-null, because getInt returns 0 for NULL and would lose
	 * the difference between unknown and zero. Example: num_camere "24" sets 24, while NULL leaves
	 * the field unset.
	 */
	private void impostaAlbergo(Albergo albergo, ResultSet rs) throws SQLException, CFCException
	{
		albergo.setId(rs.getInt("id_albergo"));
		// Runs after setId, so the entity DAO receives an object that already carries the loaded
		// id.
		getEntitaConAnagraficaDAO().impostaEntita(albergo);
		
		// Here NULL and 0 are treated alike: getInt returns 0 for NULL, and 0 leaves the catena
		// unset instead of looking up a reference.
		int idCatena = rs.getInt("id_catena");
		if (idCatena != 0)
			albergo.setCatena(getCatenaDAO().getCatenaRef(idCatena));
		
		// Categoria is looked up even when the column is NULL; in that case getInt passes 0 to
		// getElementoElenco.
		albergo.setCategoria(getElementoElencoDAO().getElementoElenco(rs.getInt("id_categoria")));
		if (rs.getString("num_appartamenti")!=null)
			albergo.setNumeroAppartamenti(Integer.valueOf(rs.getString("num_appartamenti")));
		if (rs.getString("num_camere")!=null)
			albergo.setNumeroCamere(Integer.valueOf(rs.getString("num_camere")));
		if (rs.getString("num_suite")!=null)
			albergo.setNumeroSuite(Integer.valueOf(rs.getString("num_suite")));
		if (rs.getString("num_camere_fumatori")!=null)
			albergo.setNumeroCamereFumatori(Integer.valueOf(rs.getString("num_camere_fumatori")));
		// Any non-null value other than "S" reads as false, so "N" and any unexpected text both
		// give false.
		if (rs.getString("accesso_disabili")!=null)
			albergo.setAccessoDisabili(rs.getString("accesso_disabili").equals("S"));
		if (rs.getString("num_camere_disabili")!=null)
			albergo.setNumeroCamereDisabili(Integer.valueOf(rs.getString("num_camere_disabili")));
		if (rs.getString("carta_ae") != null)
			albergo.setCartaAE(rs.getString("carta_ae").equals("S"));
		if (rs.getString("carta_si") != null)
			albergo.setCartaSI(rs.getString("carta_si").equals("S"));
		if (rs.getString("carta_diners")!=null)
			albergo.setCartaDiners(rs.getString("carta_diners").equals("S"));
		if (rs.getString("carta_visa")!=null)
			albergo.setCartaVisa(rs.getString("carta_visa").equals("S"));
		if (rs.getString("carta_master_card")!=null)
			albergo.setCartaMasterCard(rs.getString("carta_master_card").equals("S"));
		if (rs.getString("carta_bancomat")!=null)
			albergo.setBancomat(rs.getString("carta_bancomat").equals("S"));
		if (rs.getString("carta_tutte")!=null)
			albergo.setCartaTutte(rs.getString("carta_tutte").equals("S"));
		if (rs.getString("colazione")!=null)
			albergo.setColazione(rs.getString("colazione").equals("S"));
		if (rs.getString("colazione_pagamento")!=null)
			albergo.setColazioneAPagamento(rs.getString("colazione_pagamento").equals("S"));
		// Prices are parsed from their text form with Double.valueOf; for example "45.50" gives
		// 45.5.
		if (rs.getString("prezzo_colazione")!=null)
			albergo.setPrezzoColazione(Double.valueOf(rs.getString("prezzo_colazione")));
		if (rs.getString("aria_cond")!=null)
			albergo.setAriaCondizionata(rs.getString("aria_cond").equals("S"));
		if (rs.getString("aria_cond_pagamento")!=null)
			albergo.setAriaCondizionataAPagamento(rs.getString("aria_cond_pagamento").equals("S"));
		if (rs.getString("prezzo_aria_cond")!=null)
			albergo.setPrezzoAriaCondizionata(Double.valueOf(rs.getString("prezzo_aria_cond")));
		if (rs.getString("televisione")!=null)
			albergo.setTelevisione(rs.getString("televisione").equals("S"));
		if (rs.getString("tv_sat")!=null)
			albergo.setTvSat(rs.getString("tv_sat").equals("S"));
		if (rs.getString("frigobar")!=null)
			albergo.setFrigobar(rs.getString("frigobar").equals("S"));
		if (rs.getString("room_service")!=null)
			albergo.setRoomService(rs.getString("room_service").equals("S"));
		if (rs.getString("sala_riunioni")!=null)
			albergo.setSalaRiunioni(rs.getString("sala_riunioni").equals("S"));
		if (rs.getString("capienza_sala_riunioni")!=null)
			albergo.setCapienzaSalaRiunioni(Integer.valueOf(rs.getString("capienza_sala_riunioni")));
		if (rs.getString("ascensore")!=null)
			albergo.setAscensore(rs.getString("ascensore").equals("S"));
		if (rs.getString("centro_congressi")!=null)
			albergo.setCentroCongressi(rs.getString("centro_congressi").equals("S"));
		if (rs.getString("parcheggio")!=null)
			albergo.setParcheggio(rs.getString("parcheggio").equals("S"));
		if (rs.getString("parcheggio_pagamento")!=null)
			albergo.setParcheggioAPagamento(rs.getString("parcheggio_pagamento").equals("S"));
		if (rs.getString("prezzo_parcheggio")!=null)
			albergo.setPrezzoParcheggio(Double.valueOf(rs.getString("prezzo_parcheggio")));
		if (rs.getString("garage")!=null)
			albergo.setGarage(rs.getString("garage").equals("S"));
		if (rs.getString("garage_pagamento")!=null)
			albergo.setGarageAPagamento(rs.getString("garage_pagamento").equals("S"));
		if (rs.getString("prezzo_garage")!=null)
			albergo.setPrezzoGarage(Double.valueOf(rs.getString("prezzo_garage")));
		if (rs.getString("ammessi_cani")!=null)
			albergo.setAmmessiCani(rs.getString("ammessi_cani").equals("S"));
		if (rs.getString("idromassaggio")!=null)
			albergo.setIdromassaggio(rs.getString("idromassaggio").equals("S"));
		if (rs.getString("spiaggia_privata")!=null)
			albergo.setSpiaggiaPrivata(rs.getString("spiaggia_privata").equals("S"));
		if (rs.getString("set_cortesia")!=null)
			albergo.setSetCortesia(rs.getString("set_cortesia").equals("S"));
		if (rs.getString("asciugacapelli")!=null)
			albergo.setAsciugacapelli(rs.getString("asciugacapelli").equals("S"));
		if (rs.getString("scaldasciugamani")!=null)
			albergo.setScaldasciugamani(rs.getString("scaldasciugamani").equals("S"));
		if (rs.getString("cassaforte")!=null)
			albergo.setCassaforteInCamera(rs.getString("cassaforte").equals("S"));
		if (rs.getString("cassette_reception")!=null)
			albergo.setCassetteAllaReception(rs.getString("cassette_reception").equals("S"));
		if (rs.getString("connessione_pc")!=null)
			albergo.setConnessionePc(rs.getString("connessione_pc").equals("S"));
		if (rs.getString("connessione_wifi")!=null)
			albergo.setConnessioneWiFi(rs.getString("connessione_wifi").equals("S"));
		if (rs.getString("centro_benessere")!=null)
			albergo.setCentroBenessere(rs.getString("centro_benessere").equals("S"));
		if (rs.getString("centro_fitness")!=null)
			albergo.setCentroFitness(rs.getString("centro_fitness").equals("S"));
		if (rs.getString("giardino_parco")!=null)
			albergo.setGiardinoParco(rs.getString("giardino_parco").equals("S"));
		if (rs.getString("piscina_coperta")!=null)
			albergo.setPiscinaCoperta(rs.getString("piscina_coperta").equals("S"));
		if (rs.getString("piscina_scoperta")!=null)
			albergo.setPiscinaScoperta(rs.getString("piscina_scoperta").equals("S"));
		if (rs.getString("bar")!=null)
			albergo.setBar(rs.getString("bar").equals("S"));
		if (rs.getString("navetta_gratuita") != null)
			albergo.setNavettaGratuita(rs.getString("navetta_gratuita").equals("S"));
		if (rs.getString("fax")!=null)
			albergo.setFax(rs.getString("fax").equals("S"));
		if (rs.getString("lavanderia")!=null)
			albergo.setLavanderia(rs.getString("lavanderia").equals("S"));
		if (rs.getString("giornali")!=null)
			albergo.setGiornali(rs.getString("giornali").equals("S"));
		if (rs.getString("babysitting") != null)
			albergo.setBabysitting(rs.getString("babysitting").equals("S"));
		if (rs.getString("tariffe_speciali") != null)
			albergo.setTariffeSpeciali(rs.getString("tariffe_speciali").equals("S"));
		if (rs.getString("prenotazione_online") != null)
			albergo.setPrenotazioneOnline(rs.getString("prenotazione_online").equals("S"));
		if (rs.getString("caparra_obbligatoria") != null)
			albergo.setCaparraObbligatoria(rs.getString("caparra_obbligatoria").equals("S"));
		if (rs.getString("attrezzature_sportive")!=null)
			albergo.setAttrezzatureSportive(rs.getString("attrezzature_sportive").equals("S"));
		albergo.setDescrizioneAttrezzatureSportive(rs.getString("descrizione_attr_sport"));
		
		// rsElementoElenco builds the restaurant reference from its id column; the S/N management
		// flag and the name are read separately below.
		albergo.setRistoranteAlbergo(rsElementoElenco(rs, "id_ristorante_albergo"));
		if (rs.getString("ristorante_gest_albergo")!=null)
			albergo.setRistorantegestioneAlbergo(rs.getString("ristorante_gest_albergo").equals("S"));
		albergo.setNomeRistorante(rs.getString("nome_ristorante"));
		
		albergo.setConvenzioni(rs.getString("convenzioni"));
		
		
		// Prices are loaded last through the prices DAO, matching salva, which writes them after
		// the albergo row.
		getAlbergoPrezziDAO().impostaAlbergoPrezzi(albergo);
	}
}
