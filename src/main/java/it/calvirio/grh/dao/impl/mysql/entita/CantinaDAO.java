/*
 * Reads and writes wine-cellar records in MySQL on top of the shared entity and registry tables,
 * using the statement and result helpers inherited from MySQLRicercaDAO. A save goes through the
 * parent DAO first and then through the cantina table, and a separate DAO saves and loads the
 * related other-production data at the end of each path. A search is built in two halves that must
 * agree: getSQLRicerca emits the ? placeholders and getPreparedStatementRicerca binds them in the
 * same order, and associaIspettore hands both halves to another DAO. Only modificaCampoStella
 * writes the stella column; inserisci and modifica never do.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Cantina;
import it.calvirio.grh.business.entita.view.CantinaPerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.CantinaRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.CantinaQuery;
import it.calvirio.grh.objects.query.entita.CantinaRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.geodata.GeodataTransitionBusiness;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Questa classe consente di accedere al database MySQL per l'entita cantina
 */
public class CantinaDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.CantinaDAO {

	private static final Logger _logger = LoggerFactory.getLogger(CantinaDAO.class);

	/**
	 * Questo metodo consente di salvare un oggetto di tipo cantina
	 *  @param cantina oggetto cantina da salvare
	 *  @param salvaParametri oggetto contenente le informazioni aggiuntive relative al salvataggio dell'entita
	 *  @throws java.sql.SQLException in caso di problemi con il database
	 *  @throws cfc.common.CFCException in caso di problemi generici
	 */
	@Override
	public void salva(Cantina cantina, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException {
		// An id of 0 marks a cantina that is not yet stored. In that case the parent DAO inserts
		// the shared entity rows first, because the cantina row is keyed by the same id (the
		// queries below join c.id_cantina = eca.id_entita). Any other id takes the update path,
		// again with the parent first.
		if (cantina.getId() == 0) {
			// Chiamiamo per prima cosa il DAO di livello superiore
			getEntitaConAnagraficaDAO().inserisci(cantina, salvaParametri);
			// Aggiungiamo la cantina
			inserisci(cantina);
		}
		else {
			// Chiamiamo per prima cosa il DAO di livello superiore
			getEntitaConAnagraficaDAO().modifica(cantina, salvaParametri);
			// Modifichiamo la cantina
			modifica(cantina);
		}
		// Runs on both paths, after the cantina row exists or has been updated; the imposta call
		// at the end of impostaCantina reads this data back through the same DAO.
		getCantinaAltraProduzioneDAO().salva(cantina);
	}

	/**
	* Questo metodo consente di inserire un oggetto di tipo cantina
	 *  @param cantina oggetto cantina da inserire
	 *  @throws java.sql.SQLException in caso di problemi con il database
	 *  @throws cfc.common.CFCException in caso di problemi generici
	 */
	private void inserisci
		(
			Cantina cantina
		)
		throws SQLException, CFCException
	{
		// The column list and its 60 placeholders (33 on the first VALUES line plus 27 on the
		// following ones) must stay in step with the 60 bind calls below. A new column needs a ?
		// and a bind call at the same position. stella is not listed, so an insert does not set
		// it.
		String sql =
			"INSERT INTO "+
			decode("cantina")+
			" "+
			"(id_cantina, valutazione, id_catena, anno_fondazione, id_tipo, numero_soci, id_biologico, id_biodinamico, produzione_annua"+
			", acquisto_uve, sup_tot_azienda, ettari_proprieta, ettari_affitto, ettari_totali, vendita_diretta, id_allev_vigneti_1"+
			", perc_allev_vigneti_1, id_allev_vigneti_2, perc_allev_vigneti_2, id_allev_vigneti_3, perc_allev_vigneti_3"+
			", id_allev_vigneti_4, perc_allev_vigneti_4, id_ceppi_per_ettaro, visitatori, fl_visita_appuntamento, descrizione_visita"+
			", id_bottiglie, id_ospitalita_turistica, numero_camere, numero_coperti, vendita_online, come_raggiungerla"+
			", fl_uni_iso_14064, fl_fonti_rinnovabili, fonti_rinn_perc_fabbisogno"+
			", fl_misure_sostenibilita, quali_misure_sostenibilita, fl_indagine_sostenibilita"+
			", fl_sostenibilita_applica_misure_std, fl_sostenibilita_effettua_verifiche"+
			", fl_sostenibilita_livello_azienda, fl_sostenibilita_livello_prodotto, fl_sostenibilita_livello_filiera"+
			", fl_sostenibilita_dimensione_ambientale, fl_sostenibilita_dimensione_economica, fl_sostenibilita_dimensione_sociale"+
			", fl_sostenibilita_certificata, sostenibilita_ente_certificante, fl_sostenibilita_info_etichetta"+
			", fl_biologico_presente, fl_biologico_certificato, biologico_ente_certificante, biologico_ettari_conduzione, biologico_ettari_riconversione"+
			", fl_biodinamico_presente, fl_biodinamico_certificato, biodinamico_ente_certificante, biodinamico_ettari_conduzione, biodinamico_ettari_riconversione"+
			") "+
			"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"+
			", ?, ?, ?"+
			", ?, ?, ?"+
			", ?, ?"+
			", ?, ?, ?"+
			", ?, ?, ?"+
			", ?, ?, ?"+
			", ?, ?, ?, ?, ?"+
			", ?, ?, ?, ?, ?"+
			")";
			PreparedStatement ps = getConnection().prepareStatement(sql);
			// index is a one-element array passed to every ps helper, so the bind position travels
			// from call to call in index[0] instead of in a local counter. The calls must
			// therefore follow the column list order exactly.
			int [] index = new int[1];
			// Binds id_cantina from the cantina object itself, first here to match the first
			// column; modifica binds the same value last, for its WHERE clause.
			psGamberoRossoBusiness(ps, index, cantina);
			psInteger(ps, index, cantina.getValutazione());
			psGamberoRossoBusiness(ps, index, cantina.getCatena());
			psInteger(ps, index, cantina.getAnnoFondazione());
			psGamberoRossoBusiness(ps, index, cantina.getTipoCantina());
			psInteger(ps, index, cantina.getNumeroSoci());
			psGamberoRossoBusiness(ps, index, cantina.getBiologico());
			psGamberoRossoBusiness(ps, index, cantina.getBiodinamico());
			psInteger(ps, index, cantina.getProduzioneAnnua());
			psBoolean(ps, index, cantina.getAcquistoUve());
			psDouble(ps, index, cantina.getSupTotAzienda());
			psDouble(ps, index, cantina.getEttariDiProprieta());
			psDouble(ps, index, cantina.getEttariInAffitto());
			psDouble(ps, index, cantina.getEttariTotali());
			psBoolean(ps, index, cantina.getVenditaDiretta());
			psGamberoRossoBusiness(ps, index, cantina.getAllevVigneti1());
			psDouble(ps, index, cantina.getPercentualeAllevVigneti1());
			psGamberoRossoBusiness(ps, index, cantina.getAllevVigneti2());
			psDouble(ps, index, cantina.getPercentualeAllevVigneti2());
			psGamberoRossoBusiness(ps, index, cantina.getAllevVigneti3());
			psDouble(ps, index, cantina.getPercentualeAllevVigneti3());
			psGamberoRossoBusiness(ps, index, cantina.getAllevVigneti4());
			psDouble(ps, index, cantina.getPercentualeAllevVigneti4());
			// id_ceppi_per_ettaro is stored as a lookup id rather than a number, and
			// impostaCantina reads it back with rsElementoElenco.
			psGamberoRossoBusiness(ps, index, cantina.getNumeroCeppiPerEttaro());
			psBoolean(ps,index, cantina.getVisitatori());
			psBoolean(ps,index, cantina.getVisitaAppuntamento());
			psString(ps, index, cantina.getDescrizioneVisita());
			psGamberoRossoBusiness(ps, index, cantina.getBottiglie());
			psGamberoRossoBusiness(ps, index, cantina.getOspitalitaTuristica());
			psInteger(ps, index, cantina.getNumeroCamere());
			psInteger(ps, index, cantina.getNumeroCoperti());
			psBoolean(ps,index, cantina.getVenditaOnline());
			psString(ps, index, cantina.getComeRaggiungerla());
			psBoolean(ps,index, cantina.getNormativaUNIISO14064());
			psBoolean(ps,index, cantina.getUtilizzaFontiRinnovabili());
			psInteger(ps, index, cantina.getFontiRinnovabiliInPercentualeFabbisogno());
			psBoolean(ps,index, cantina.getSostenibilitaApplicaMisure());
			psString(ps, index, cantina.getSostenibilitaQualiMisure());
			psBoolean(ps,index, cantina.getSostenibilitaPartecipaIndagine());
			psBoolean(ps,index, cantina.getSostenibilitaApplicaMisureStandard());
			psBoolean(ps,index, cantina.getSostenibilitaEffettuaVerifiche());
			psBoolean(ps,index, cantina.getSostenibilitaLivelloStudioAzienda());
			psBoolean(ps,index, cantina.getSostenibilitaLivelloStudioProdotto());
			psBoolean(ps,index, cantina.getSostenibilitaLivelloStudioFiliera());
			psBoolean(ps,index, cantina.getSostenibilitaDimensioneAmbientale());
			psBoolean(ps,index, cantina.getSostenibilitaDimensioneEconomica());
			psBoolean(ps,index, cantina.getSostenibilitaDimensioneSociale());
			psBoolean(ps,index, cantina.getSostenibilitaCertificata());
			psString(ps, index, cantina.getSostenibilitaEnteCertificante());
			psBoolean(ps,index, cantina.getSostenibilitaInfoEtichetta());
			psBoolean(ps,index, cantina.getBiologicoPresente());
			psBoolean(ps,index, cantina.getBiologicoCertificato());
			psString(ps, index, cantina.getBiologicoEnteCertificante());
			psDouble(ps, index, cantina.getBiologicoEttariConduzione());
			psDouble(ps, index, cantina.getBiologicoEttariRiconversione());
			psBoolean(ps,index, cantina.getBiodinamicoPresente());
			psBoolean(ps,index, cantina.getBiodinamicoCertificato());
			psString(ps, index, cantina.getBiodinamicoEnteCertificante());
			psDouble(ps, index, cantina.getBiodinamicoEttariConduzione());
			psDouble(ps, index, cantina.getBiodinamicoEttariRiconversione());
			
			ps.executeUpdate();
			ps.close();
	}
	
	/**
	* Questo metodo consente di modificare un oggetto di tipo cantina
	 *  @param cantina oggetto cantina da modificare
	 *  @throws java.sql.SQLException in caso di problemi con il database
	 *  @throws cfc.common.CFCException in caso di problemi generici
	 */
	private void modifica
		(
			Cantina cantina
		)
		throws SQLException, CFCException
	{
		// The SET list has 59 assignments, in the insert's column order minus id_cantina, followed
		// by one WHERE placeholder, for 60 parameters. stella is again left out, so a save never
		// overwrites the value written by modificaCampoStella.
		String sql =
			"UPDATE "+
			decode("cantina")+
			" "+
			"SET valutazione = ?, id_catena = ?, anno_fondazione = ?, id_tipo = ?, numero_soci = ?, id_biologico = ?, id_biodinamico = ?, produzione_annua = ?"+
			", acquisto_uve = ?, sup_tot_azienda = ?, ettari_proprieta = ?, ettari_affitto = ?, ettari_totali = ?, vendita_diretta = ?, id_allev_vigneti_1 = ?"+
			", perc_allev_vigneti_1 = ?, id_allev_vigneti_2 = ?, perc_allev_vigneti_2 = ?, id_allev_vigneti_3 = ?, perc_allev_vigneti_3 = ?"+
			", id_allev_vigneti_4 = ?, perc_allev_vigneti_4 = ?, id_ceppi_per_ettaro = ?, visitatori = ?, fl_visita_appuntamento = ?, descrizione_visita = ?" +
			", id_bottiglie = ?, id_ospitalita_turistica = ?, numero_camere = ?, numero_coperti = ?, vendita_online = ?, come_raggiungerla = ?"+
			", fl_uni_iso_14064 = ?, fl_fonti_rinnovabili = ?, fonti_rinn_perc_fabbisogno = ?"+
			", fl_misure_sostenibilita = ?, quali_misure_sostenibilita = ?, fl_indagine_sostenibilita = ?"+
			", fl_sostenibilita_applica_misure_std = ?, fl_sostenibilita_effettua_verifiche = ?"+
			", fl_sostenibilita_livello_azienda = ?, fl_sostenibilita_livello_prodotto = ?, fl_sostenibilita_livello_filiera = ?"+
			", fl_sostenibilita_dimensione_ambientale = ?, fl_sostenibilita_dimensione_economica = ?, fl_sostenibilita_dimensione_sociale = ?"+
			", fl_sostenibilita_certificata = ?, sostenibilita_ente_certificante = ?, fl_sostenibilita_info_etichetta = ?"+
			", fl_biologico_presente = ?, fl_biologico_certificato = ?, biologico_ente_certificante = ?, biologico_ettari_conduzione = ?, biologico_ettari_riconversione = ?"+
			", fl_biodinamico_presente = ?, fl_biodinamico_certificato = ?, biodinamico_ente_certificante = ?, biodinamico_ettari_conduzione = ?, biodinamico_ettari_riconversione = ?"+
			" "+
			"WHERE "+
			"id_cantina = ?";
			PreparedStatement ps = getConnection().prepareStatement(sql);
			int [] index = new int[1];
			// Binding starts with valutazione because id_cantina is not in the SET list; it is
			// bound last, for the WHERE clause.
			psInteger(ps, index, cantina.getValutazione());
			psGamberoRossoBusiness(ps, index, cantina.getCatena());
			psInteger(ps, index, cantina.getAnnoFondazione());
			psGamberoRossoBusiness(ps, index, cantina.getTipoCantina());
			psInteger(ps, index, cantina.getNumeroSoci());
			psGamberoRossoBusiness(ps, index, cantina.getBiologico());
			psGamberoRossoBusiness(ps, index, cantina.getBiodinamico());
			psInteger(ps, index, cantina.getProduzioneAnnua());
			psBoolean(ps, index, cantina.getAcquistoUve());
			psDouble(ps, index, cantina.getSupTotAzienda());
			psDouble(ps, index, cantina.getEttariDiProprieta());
			psDouble(ps, index, cantina.getEttariInAffitto());
			psDouble(ps, index, cantina.getEttariTotali());
			psBoolean(ps, index, cantina.getVenditaDiretta());
			psGamberoRossoBusiness(ps, index, cantina.getAllevVigneti1());
			psDouble(ps, index, cantina.getPercentualeAllevVigneti1());
			psGamberoRossoBusiness(ps, index, cantina.getAllevVigneti2());
			psDouble(ps, index, cantina.getPercentualeAllevVigneti2());
			psGamberoRossoBusiness(ps, index, cantina.getAllevVigneti3());
			psDouble(ps, index, cantina.getPercentualeAllevVigneti3());
			psGamberoRossoBusiness(ps, index, cantina.getAllevVigneti4());
			psDouble(ps, index, cantina.getPercentualeAllevVigneti4());
			psGamberoRossoBusiness(ps, index, cantina.getNumeroCeppiPerEttaro());
			psBoolean(ps, index, cantina.getVisitatori());
			psBoolean(ps, index, cantina.getVisitaAppuntamento());
			psString(ps, index, cantina.getDescrizioneVisita());
			psGamberoRossoBusiness(ps, index, cantina.getBottiglie());
			psGamberoRossoBusiness(ps, index, cantina.getOspitalitaTuristica());
			psInteger(ps, index, cantina.getNumeroCamere());
			psInteger(ps, index, cantina.getNumeroCoperti());
			psBoolean(ps, index, cantina.getVenditaOnline());
			psString(ps, index, cantina.getComeRaggiungerla());
			psBoolean(ps, index, cantina.getNormativaUNIISO14064());
			psBoolean(ps, index, cantina.getUtilizzaFontiRinnovabili());
			psInteger(ps, index, cantina.getFontiRinnovabiliInPercentualeFabbisogno());
			psBoolean(ps, index, cantina.getSostenibilitaApplicaMisure());
			psString(ps, index, cantina.getSostenibilitaQualiMisure());
			psBoolean(ps, index, cantina.getSostenibilitaPartecipaIndagine());
			psBoolean(ps, index, cantina.getSostenibilitaApplicaMisureStandard());
			psBoolean(ps, index, cantina.getSostenibilitaEffettuaVerifiche());
			psBoolean(ps, index, cantina.getSostenibilitaLivelloStudioAzienda());
			psBoolean(ps, index, cantina.getSostenibilitaLivelloStudioProdotto());
			psBoolean(ps, index, cantina.getSostenibilitaLivelloStudioFiliera());
			psBoolean(ps, index, cantina.getSostenibilitaDimensioneAmbientale());
			psBoolean(ps, index, cantina.getSostenibilitaDimensioneEconomica());
			psBoolean(ps, index, cantina.getSostenibilitaDimensioneSociale());
			psBoolean(ps, index, cantina.getSostenibilitaCertificata());
			psString(ps, index, cantina.getSostenibilitaEnteCertificante());
			psBoolean(ps, index, cantina.getSostenibilitaInfoEtichetta());
			psBoolean(ps, index, cantina.getBiologicoPresente());
			psBoolean(ps, index, cantina.getBiologicoCertificato());
			psString(ps, index, cantina.getBiologicoEnteCertificante());
			psDouble(ps, index, cantina.getBiologicoEttariConduzione());
			psDouble(ps, index, cantina.getBiologicoEttariRiconversione());
			psBoolean(ps, index, cantina.getBiodinamicoPresente());
			psBoolean(ps, index, cantina.getBiodinamicoCertificato());
			psString(ps, index, cantina.getBiodinamicoEnteCertificante());
			psDouble(ps, index, cantina.getBiodinamicoEttariConduzione());
			psDouble(ps, index, cantina.getBiodinamicoEttariRiconversione());
			// The 60th parameter is id_cantina for the WHERE clause. If no row has that id, the
			// update changes nothing and no error is raised here.
			psGamberoRossoBusiness(ps, index, cantina);
			ps.executeUpdate();
			ps.close();
	}
	
	/**
	* Questo metodo consente di annullare l'oggetto passato come parametro (dal DB non viene, in questo caso, eliminato)
	 *  @throws java.sql.SQLException in caso di problemi con il database
	 *  @param cantina l'oggetto cantina da annullare
	 */
	@Override
	public void annulla(Cantina cantina) throws SQLException, CFCException {
		// Nel caso della cantina, dobbiamo solo annullare l'intero record
		getEntitaDAO().annulla(cantina);
	}

	/**
	 * Questo metodo consente di ottenere una cantina, dato il suo id
	 * @param idCantina l'id della cantina
	 * @throws java.sql.SQLException
	 * @throws cfc.common.CFCException
	 * @return la cantina richiesta, oppure null se non trovata
	 */
	@Override
	public Cantina getCantina(int idCantina) throws SQLException, CFCException {
		// Reads only the cantina table. impostaCantina then fills the shared entity fields through
		// the parent DAO, using the id taken from this row.
		String sql =
		"SELECT * FROM "+
		decode("cantina")+" "+
		"WHERE id_cantina = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice=0;
		// There is only one parameter, so a plain int counter replaces the index array used
		// elsewhere.
		indice++; ps.setInt(indice, idCantina);
		ResultSet rs = ps.executeQuery();
		Cantina cantina = null;
		// Only the first row is used; when nothing matches, cantina stays null and null is
		// returned.
		if (rs.next()) {
			cantina = new Cantina();
			impostaCantina(cantina, rs);
		}
		rs.close();
		ps.close();
		return cantina;
	}

	/**
	 * Questo metodo consente di ottenere una cantina, dato il nome della cantina
	 * @param nomeCantina il nome della cantina
	 * @throws java.sql.SQLException
	 * @throws cfc.common.CFCException
	 * @return la cantina richiesta, oppure null se non trovata
	 */
	@Override
	public Cantina getCantina(String nomeCantina) throws SQLException, CFCException {
		// Joins the three tables so the name can be matched, and re-exports e.id_entita as
		// id_cantina so impostaCantina finds the id under the label it expects. UPPER on both
		// sides makes the match case-insensitive: "abc" and "ABC" select the same rows.
		String sql =
		"SELECT " +
		"*, "+
		"  e.id_entita AS id_cantina "+
		"FROM " +
		"  "+decode("entita")+" e, "+
		"  "+decode("entita_con_anagrafica")+" eca, "+
		"  "+decode("cantina")+" c "+
		"WHERE "+
		"  c.id_cantina    = eca.id_entita "+
		"AND eca.id_entita = e.id_entita "+
		"AND  UPPER(e.nome) = UPPER(?)";
		// The logged text contains the ? placeholder, not the name that is searched.
		_logger.debug("Query in esecuzione per singola cantina da nome => "+sql);
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice=0;
		indice++; ps.setString(indice, nomeCantina);
		ResultSet rs = ps.executeQuery();
		Cantina cantina = null;
		// If several cantine share the name once case is ignored, only the first row returned is
		// loaded.
		if (rs.next()) {
			cantina = new Cantina();
			impostaCantina(cantina, rs);
		}
		rs.close();
		ps.close();
		return cantina;
	}

	/**
		* Questo metodo consente di configurare il prepared statement che esegue la ricerca con i valori presenti all'interno del VO passato come parametro
		 *  @param ps il prepared statement da configurare
		 *  @param beforeStartIndex l'indice da partire nella configurazione dei parametri
		 *  @param queryBase oggetto query di base contenente la query
		 *  @throws java.sql.SQLException in caso di problemi con il database
		 *  @throws cfc.common.CFCException in caso di problemi generici
		 *  @return il prepared statement aggiornato
		 */
	@Override
	public PreparedStatement getPreparedStatementRicerca
	(
	PreparedStatement ps,
	int beforeStartIndex,
	GRHQuery queryBase
	)
	throws SQLException, CFCException
	{
		// Casting della query
		CantinaQuery query = (CantinaQuery)queryBase;
		// beforeStartIndex is the number of parameters the caller has already bound, so with 0 the
		// first setInt below uses position 1.
		int indice = beforeStartIndex;

		// Step 1 - Impostiamo le condizioni per le query raggruppate
		// 1.1 - Ispettori/valutazioni (associato)
		if (query.getProdottoEditoriale()!=null && !query.getProdottoEditoriale().equals("") && ! query.getProdottoEditoriale().equals("0")) {
			indice++; 		
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
		} else {
			indice++; 		
			ps.setInt(indice, 0);
		}

		// 1.2 - Ispettori/valutazioni con lettura
		if (query.getProdottoEditorialeLetturaIspettori()!=null && !query.getProdottoEditorialeLetturaIspettori().equals("") && ! query.getProdottoEditorialeLetturaIspettori().equals("0")) {
			indice++; 		
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		} else {
			indice++; 		
			ps.setInt(indice, 0);
		}

		// Step 2 - Impostiamo le condizioni dell'entità con anagrafica
		indice = getEntitaConAnagraficaDAO().impostaPSCondizioniEntitaConAnagrafica(indice, query, ps);

		// Step 3 - Impostiamo le altre condizioni
		// 3.1 - Provincia
		if(query.getAltriCriteriProvincia() != null && !query.getAltriCriteriProvincia().equals("0")) {
			indice++; ps.setInt(indice, Integer.parseInt(query.getAltriCriteriProvincia()));
		}

		// 3.2 - Regione
		if(query.getAltriCriteriRegione() != null && !query.getAltriCriteriRegione().equals("0")) {
			indice++; ps.setInt(indice, Integer.parseInt(query.getAltriCriteriRegione()));
		}

		// 3.3 - Nazione
		if(query.getAltriCriteriNazione() != null && !query.getAltriCriteriNazione().equals("0")) {
			indice++; ps.setInt(indice, Integer.parseInt(query.getAltriCriteriNazione()));
		}

		// Returns the statement that was passed in. Nothing is bound for the geographic subquery,
		// because getSQLRicerca inlines it as text.
		return ps;
	}

	/**
	 * Questo metodo costruisce la query SQL di ricerca delle cantine a partire dall'oggetto query
	 */
	private String getSQLRicerca(CantinaQuery query) throws SQLException, CFCException {
		_logger.debug("START CANTINONELLA");
		// The select list depends on getIdIspettoreAssocia(). When it is set, only e.id_entita is
		// selected, giving the one-column query that associaIspettore passes on. Otherwise the
		// columns read by impostaCantinaRisultatoQueryView are added.
		String sql = "SELECT e.id_entita";
		if (query.getIdIspettoreAssocia() == null) {
			sql += ", e.nome, eca.indirizzo, ec.nome AS comune, eca.email, pr.sigla AS provincia, eca.pref_tel_1, eca.num_tel_1"+
			", pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		} 
		
		// The two ? in these join conditions are always the first two parameters, bound by steps
		// 1.1 and 1.2 of getPreparedStatementRicerca. The prodotto editoriale filter sits in the
		// ON clause rather than in WHERE, so entities with no matching row are kept, with null pee
		// and peei columns.
		sql += 
		" FROM "+
		decode("entita")+" e"+
		" LEFT OUTER JOIN "+
		decode("prodotto_editoriale_entita")+" pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)"+
		" LEFT OUTER JOIN "+
		decode("prodotto_editoriale_entita")+" peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), "+
		decode("entita_con_anagrafica")+" eca";

		// Comune, its entity name and its provincia are outer-joined, so a registry row without a
		// comune still appears, with null comune and provincia.
		sql += " LEFT OUTER JOIN "+
		decode("comune")+" c ON (eca.id_comune = c.id_comune)"+
		" LEFT OUTER JOIN "+
		decode("entita")+" ec ON (c.id_comune = ec.id_entita)"+
		" LEFT OUTER JOIN "+
		decode("provincia")+" pr ON (c.id_provincia = pr.id_provincia)";
		
		sql += ", "+decode("cantina")+" ca";

		// These inner conditions, together with the comma joins, keep only entities that have both
		// a registry row and a cantina row.
		sql += " WHERE e.id_entita = eca.id_entita AND eca.id_entita = ca.id_cantina";

		// Condizioni dell'entità con anagrafica
		sql = getEntitaConAnagraficaDAO().impostaCondizioniEntitaConAnagrafica(query, sql);

		// Altri criteri di ricerca
		// provincia
		if(query.getAltriCriteriProvincia() != null && !query.getAltriCriteriProvincia().equals("0")) {
			// Filters on the comune table c. With a province filter set, rows that have no comune
			// drop out, since a null id_provincia never equals the bound value; the region and
			// nation filters behave the same way.
			sql = sql + " AND c.id_provincia = ?";
		}
		// regione
		if(query.getAltriCriteriRegione() != null && !query.getAltriCriteriRegione().equals("0")) {
			sql = sql + " AND c.id_regione = ?";
		}
		// nazione
		if(query.getAltriCriteriNazione() != null && !query.getAltriCriteriNazione().equals("0")) {
	  		sql = sql + " AND c.id_nazione = ?";
		}

	  	// 3.3 - Ricerca geografica
	  	_logger.debug("Tiriamo fuori pure la query di ricerca geografica");
	  	// A new GeodataTransitionBusiness builds the geographic condition on each call; a null or
	  	// blank result adds no condition.
	  	GeodataTransitionBusiness gtb = new GeodataTransitionBusiness();
	  	String queryGeo = gtb.getQueryRicerca(query.getGeoAreaQuery());
	  	_logger.debug("Query geografica => "+queryGeo);
	  	if(queryGeo != null && !queryGeo.trim().equals("")) { // Siamo nel caso in cui è presente una ricerca geografica
	  		// The subquery text is inlined after every other condition, and
	  		// getPreparedStatementRicerca binds nothing for it, so it must carry no ? placeholders
	  		// of its own.
	  		sql = sql + " AND eca.id_entita = ANY ("+queryGeo+")";
	  	}

		_logger.debug("START");
	  	// The returned SQL has no ORDER BY, so ricerca can count matches on it before adding the
	  	// ordering.
	  	return sql;
	}

	/**
	 * Questo metodo costruisce la clausola ORDER BY della ricerca in base all'ordinamento richiesto
	 */
	private String getSQLOrderByRicerca(CantinaQuery query) {
		// Ordiniamo
		String sql = "ORDER BY ";
		// Order by (NOME)
		if (query.getOrder()==null || (query.getOrder()!=null && query.getOrder().equals("NOME ASC"))) {
			// A null order sorts by name ascending. An order string that matches none of the ten
			// recognised values adds no column, leaving only e.id_entita. Example: "COMUNE DESC"
			// gives "ORDER BY comune DESC, e.id_entita", and null gives "ORDER BY e.nome,
			// e.id_entita".
			sql += "e.nome,";
		} else if (query.getOrder()!=null && query.getOrder().equals("NOME DESC")) {
			sql += "e.nome DESC,";
		}
		// Order by (INDIRIZZO)
		if (query.getOrder()!=null && query.getOrder().equals("INDIRIZZO ASC")) {
			sql += "eca.indirizzo,";
		} else if (query.getOrder()!=null && query.getOrder().equals("INDIRIZZO DESC")) {
			sql += "eca.indirizzo DESC,";
		}
		// Order by (COMUNE)
		if (query.getOrder()!=null && query.getOrder().equals("COMUNE ASC")) {
			// comune is the alias of ec.nome in the full select list, so this sort needs the list
			// built when getIdIspettoreAssocia() is null.
			sql += "comune,";
		} else if (query.getOrder()!=null && query.getOrder().equals("COMUNE DESC")) {
			sql += "comune DESC,";
		}
		// Order by (TELEFONO)
		if (query.getOrder()!=null && query.getOrder().equals("TELEFONO ASC")) {
			// Telephone sorts on the prefix first and then on the number, both in the same
			// direction.
			sql += "eca.pref_tel_1, eca.num_tel_1,";
		} else if (query.getOrder()!=null && query.getOrder().equals("TELEFONO DESC")) {
			sql += "eca.pref_tel_1 DESC, eca.num_tel_1 DESC,";
		}
		// Order by (EMAIL)
		if (query.getOrder()!=null && query.getOrder().equals("EMAIL ASC")) {
			sql += "eca.email,";
		} else if (query.getOrder()!=null && query.getOrder().equals("EMAIL DESC")) {
			sql += "eca.email DESC,";
		}
		// Order by (ID, sempre)
		sql += " e.id_entita";
		// Each branch above leaves a trailing comma, which this final id column completes. It also
		// orders rows with equal sort values by their id.
		return sql;
	}

	/**
	 * Questo metodo consente di associare un ispettore alle cantine risultanti dalla ricerca
	 * @param query la query dalla quale recuperare le informazioni
	 * @throws java.sql.SQLException
	 * @throws cfc.common.CFCException
	 */
	@Override
	public void associaIspettore(CantinaQuery query) throws SQLException, CFCException {
		// Effettuiamo una normale ricerca
		String sqlInner = getSQLRicerca(query);
		// E richiamiamo il DAO di questo stesso elemento
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}

	/**
	 * Questo metodo consente di effettuare una ricerca dato un oggetto QUERY di tipo cantina
	 * @param query la query attraverso la quale si effettua la ricerca
	 * @throws java.sql.SQLException
	 * @throws cfc.common.CFCException
	 * @return il risultato della ricerca
	 */
	@Override
	public RisultatoQuery ricerca(CantinaQuery query) throws SQLException, CFCException {
		_logger.debug("Chiamo questo");
		// Incominciamo con il costruire la query SQL verso il database
		String sql = getSQLRicerca(query);
		// The count runs on the SQL before ORDER BY is appended and before the three-argument
		// getSQLRicerca below rewrites it, so n depends on neither step.
		int n = getCountRicerca(sql, query);
		// Ordiniamo
		sql += " "+getSQLOrderByRicerca(query);


		// When isRicercaTotale() is false, the ordered SQL goes through the inherited
		// three-argument getSQLRicerca; a full search runs the ordered SQL as it is.
		String sqlRicerca = sql;
		if (!query.isRicercaTotale()) sqlRicerca = getSQLRicerca(sql, query, false);

		// Dichiariamo il prepared statement
		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		ResultSet rs = null;
		// Parameters are bound from start index 0, that is from position 1, in the order in which
		// getSQLRicerca placed them.
		try {
			// Setup del prepared statement
			ps = getPreparedStatementRicerca(ps, 0, query);
			// Eseguiamo la query
			rs = ps.executeQuery();
			// Creiamo il risultato della ricerca
			RisultatoQuery risultato = new CantinaRisultatoQuery();
			// The total from the count query is stored before any row is added, so it does not
			// depend on how many rows the loop below reads.
			risultato.setNumeroElementiTrovati(n);
			while (rs.next()) {
				// Istanziamo il nuovo oggetto cantina
				CantinaRisultatoQueryView cantina = new CantinaRisultatoQueryView();
				// Impostiamo il valore nell'oggetto
				impostaCantinaRisultatoQueryView(cantina,rs);
				//aggiungiamo l'oggetto al risultato
				risultato.aggiungiElemento(cantina);
			}
			return risultato;
		} finally {
			// The nested finally closes the statement even if closing the result set throws. rs is
			// still null when binding or execution failed before a result existed.
			try {
				if (rs != null) rs.close();
			} finally {
				ps.close();
			}
		}
	}

	/**
	 * Questo metodo consente di ottenere l'elenco delle cantine per la select di autocomplete
	 * @return l'elenco delle cantine il cui nome inizia con il testo indicato
	 */
	@Override
	public Vector<CantinaPerAutocompleteView> getCantinePerAutocomplete(String nomeCantina) throws SQLException {
		_logger.debug("START");
		// Prefix search: the name plus % goes into LIKE, so a % or _ in the input acts as a
		// wildcard, and a null name becomes the text "null%". Grouping by name with MIN(id)
		// returns one entry per distinct name, carrying its lowest id, and LIMIT 100 caps the
		// list.
		String sql =
		"SELECT "+
		"  MIN(c.id_cantina) as id_cantina, "+
		"  e.nome "+
		"FROM "+
		"  "+decode("entita")+" e, "+
		"  "+decode("entita_con_anagrafica")+" eca, "+
		"  "+decode("cantina")+" c "+
		"WHERE "+
		"  c.id_cantina    = eca.id_entita "+
		"AND eca.id_entita = e.id_entita "+
		"AND UPPER(e.nome) LIKE UPPER(?) "+
		"AND e.fl_annullata = ? "+
		"GROUP BY e.nome "+
		"ORDER BY "+
		"  e.nome LIMIT 100";
		_logger.debug("Query in esecuzione per autocomplete cantine => "+sql);
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int [] index = new int[1];
		// Binding follows the two ? in order: first the case-insensitive LIKE pattern, then false
		// for fl_annullata, so entities marked as cancelled are left out.
		psString(ps, index, nomeCantina+"%");
		psPrimitiveBoolean(ps, index, false);
		ResultSet rs = ps.executeQuery();
		// When nothing matches, the method returns an empty Vector, never null.
		Vector<CantinaPerAutocompleteView> cantine = new Vector<CantinaPerAutocompleteView>();
		while (rs.next()) {
			CantinaPerAutocompleteView c = new CantinaPerAutocompleteView();
			impostaCantinaPerAutocompleteView(c, rs);
			cantine.addElement(c);
		}
		rs.close();
		ps.close();
		_logger.debug("START");
		return cantine;
	}

	/**
	 * Looks up one cantina by id for the autocomplete control and joins the entity table for its
	 * name. The while loop keeps the last row read, so with a unique id it returns that row, and
	 * null when the id has no cantina. Unlike the name search, this query has no fl_annullata
	 * condition.
	 */
	@Override
	public CantinaPerAutocompleteView getCantinaPerAutocomplete(int idCantina) throws SQLException {
		String sql =
		"SELECT "+
		"  c.id_cantina, "+
		"  e.nome "+
		"FROM "+
		"  "+decode("entita")+" e, "+
		"  "+decode("entita_con_anagrafica")+" eca, "+
		"  "+decode("cantina")+" c "+
		"WHERE c.id_cantina = eca.id_entita AND eca.id_entita = e.id_entita"+
		" AND c.id_cantina = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++; ps.setInt(indice, idCantina);
		ResultSet rs = ps.executeQuery();
		CantinaPerAutocompleteView c = null;
		while (rs.next()) {
			c = new CantinaPerAutocompleteView();
			impostaCantinaPerAutocompleteView(c, rs);
		}
		rs.close();
		ps.close();
		return c;
	}

	/**
	 * Recomputes stella from the count returned by getNumeroValutazioniConAlmeno3Bicchieri for
	 * this cantina. Integer division by 10 gives, for example, 27 → 2 and 9 → 0. A result of 0 is
	 * stored as SQL NULL rather than 0, so a cantina with fewer than ten such valutazioni has no
	 * stella value.
	 */
	@Override
	public void modificaCampoStella(int idCantina) throws SQLException, CFCException {
		// Dapprima calcoliamo il nuovo valore del campo
		int n = getValutazioneVinoSpumanteDAO().getNumeroValutazioniConAlmeno3Bicchieri(idCantina);
		// Dividiamo per 10 e prendiamo la parte intera per determinare il valore
		int stella = (int)(n/10);
		String sql = "UPDATE "+decode("cantina")+" "+
		"SET stella = ? "+
		"WHERE id_cantina = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
   		// Position 1 is stella, either the computed value or NULL, and position 2 is the id. If no
   		// row has that id, the update changes nothing.
   		if (stella!=0) {indice++; ps.setInt(indice, stella);}
   		else 		   {indice++; ps.setNull(indice, Types.INTEGER);}
		indice++; ps.setInt(indice, idCantina);
		ps.executeUpdate();
		ps.close();
	}

	/**
	 * Fills a search result view. The entity DAO sets the shared fields first, then the registry
	 * columns are read by the labels produced in getSQLRicerca, where comune and provincia are
	 * aliases of ec.nome and pr.sigla. These labels exist only in the full select list, built when
	 * getIdIspettoreAssocia() is null.
	 */
	private void impostaCantinaRisultatoQueryView(CantinaRisultatoQueryView cantina, ResultSet rs) throws SQLException, CFCException {
		// Chiamiamo il metodo del SuperDAO
		getEntitaDAO().impostaEntitaRisultatoQueryView(cantina, rs);
		cantina.setIndirizzo (rsString(rs,"indirizzo"));
		cantina.setComune (rsString(rs,"comune"));
		cantina.setPrefissoTel1(rsString(rs, "pref_tel_1"));
		cantina.setNumeroTel1(rsString(rs, "num_tel_1"));
		cantina.setEmail(rsString(rs, "email"));
		cantina.setProvincia(rsString(rs, "provincia"));

	}

	/**
	 * Reads the two labels that both autocomplete queries produce; id_cantina is read as a
	 * primitive int.
	 */
	private void impostaCantinaPerAutocompleteView(CantinaPerAutocompleteView cantina, ResultSet rs) throws SQLException {
		cantina.setIdCantina(rsPrimitiveInt(rs, "id_cantina"));
		cantina.setNome(rsString(rs, "nome"));
	}

	/**
	 * Fills a Cantina from a row that exposes an id_cantina label plus every cantina column, as
	 * both getCantina queries provide.
	 */
	public void impostaCantina(Cantina cantina, ResultSet rs) throws SQLException, CFCException {
		// Chiamiamo il metodo del sub DAO
		cantina.setId(rsPrimitiveInt(rs,"id_cantina"));
		// The id must already be set here, because impostaEntita receives only the object, not
		// this row, and can work only from what the object already holds.
		getEntitaConAnagraficaDAO().impostaEntita(cantina);
		cantina.setValutazione(rsInteger(rs, "valutazione"));
		// stella is read here although inserisci and modifica never write it; it comes back null
		// when modificaCampoStella stored NULL for a zero value.
		cantina.setStella(rsInteger(rs, "stella"));
		// Lookup ids are read with rsElementoElenco, except id_catena, which rsEntitaRef turns
		// into an entity reference.
		cantina.setCatena(rsEntitaRef(rs,"id_catena"));
		cantina.setAnnoFondazione(rsInteger(rs, "anno_fondazione"));
		cantina.setTipoCantina(rsElementoElenco(rs,"id_tipo"));
		cantina.setNumeroSoci(rsInteger(rs, "numero_soci"));
		cantina.setBiologico(rsElementoElenco(rs,"id_biologico"));
		cantina.setBiodinamico(rsElementoElenco(rs,"id_biodinamico"));
		cantina.setProduzioneAnnua(rsInteger(rs, "produzione_annua"));
		// Flags are read with rsBooleanPerGRHBoolean, the counterpart of the psBoolean calls used
		// when saving.
		cantina.setAcquistoUve(rsBooleanPerGRHBoolean(rs,"acquisto_uve"));
		cantina.setSupTotAzienda(rsDouble(rs,"sup_tot_azienda"));
		cantina.setEttariDiProprieta(rsDouble(rs,"ettari_proprieta"));
		cantina.setEttariInAffitto(rsDouble(rs,"ettari_affitto"));
		cantina.setEttariTotali(rsDouble(rs,"ettari_totali"));
		cantina.setVenditaDiretta(rsBooleanPerGRHBoolean(rs, "vendita_diretta"));
		cantina.setAllevVigneti1(rsElementoElenco(rs, "id_allev_vigneti_1"));
		cantina.setPercentualeAllevVigneti1(rsDouble(rs, "perc_allev_vigneti_1"));
		cantina.setAllevVigneti2(rsElementoElenco(rs, "id_allev_vigneti_2"));
		cantina.setPercentualeAllevVigneti2(rsDouble(rs, "perc_allev_vigneti_2"));
		cantina.setAllevVigneti3(rsElementoElenco(rs, "id_allev_vigneti_3"));
		cantina.setPercentualeAllevVigneti3(rsDouble(rs, "perc_allev_vigneti_3"));
		cantina.setAllevVigneti4(rsElementoElenco(rs, "id_allev_vigneti_4"));
		cantina.setPercentualeAllevVigneti4(rsDouble(rs, "perc_allev_vigneti_4"));
		cantina.setNumeroCeppiPerEttaro(rsElementoElenco(rs, "id_ceppi_per_ettaro"));
		cantina.setVisitatori(rsBooleanPerGRHBoolean(rs, "visitatori"));
		cantina.setVisitaAppuntamento(rsBooleanPerGRHBoolean(rs, "fl_visita_appuntamento"));
		cantina.setDescrizioneVisita(rsString(rs, "descrizione_visita"));
		cantina.setBottiglie(rsElementoElenco(rs, "id_bottiglie"));
		cantina.setOspitalitaTuristica(rsElementoElenco(rs, "id_ospitalita_turistica"));
		cantina.setNumeroCamere(rsInteger(rs, "numero_camere"));
		cantina.setNumeroCoperti(rsInteger(rs, "numero_coperti"));
		cantina.setVenditaOnline(rsBooleanPerGRHBoolean(rs, "vendita_online"));
		cantina.setComeRaggiungerla(rsString(rs, "come_raggiungerla"));
		cantina.setNormativaUNIISO14064(rsBooleanPerGRHBoolean(rs, "fl_uni_iso_14064"));
		cantina.setUtilizzaFontiRinnovabili(rsBooleanPerGRHBoolean(rs, "fl_fonti_rinnovabili"));
		cantina.setFontiRinnovabiliInPercentualeFabbisogno(rsInteger(rs, "fonti_rinn_perc_fabbisogno"));
		cantina.setSostenibilitaApplicaMisure(rsBooleanPerGRHBoolean(rs, "fl_misure_sostenibilita"));
		cantina.setSostenibilitaQualiMisure(rsString(rs, "quali_misure_sostenibilita"));
		cantina.setSostenibilitaPartecipaIndagine(rsBooleanPerGRHBoolean(rs, "fl_indagine_sostenibilita"));
		cantina.setSostenibilitaApplicaMisureStandard(rsBooleanPerGRHBoolean(rs, "fl_sostenibilita_applica_misure_std"));
		cantina.setSostenibilitaEffettuaVerifiche(rsBooleanPerGRHBoolean(rs, "fl_sostenibilita_effettua_verifiche"));
		cantina.setSostenibilitaLivelloStudioAzienda(rsBooleanPerGRHBoolean(rs, "fl_sostenibilita_livello_azienda"));
		cantina.setSostenibilitaLivelloStudioProdotto(rsBooleanPerGRHBoolean(rs, "fl_sostenibilita_livello_prodotto"));
		cantina.setSostenibilitaLivelloStudioFiliera(rsBooleanPerGRHBoolean(rs, "fl_sostenibilita_livello_filiera"));
		cantina.setSostenibilitaDimensioneAmbientale(rsBooleanPerGRHBoolean(rs, "fl_sostenibilita_dimensione_ambientale"));
		cantina.setSostenibilitaDimensioneEconomica(rsBooleanPerGRHBoolean(rs, "fl_sostenibilita_dimensione_economica"));
		cantina.setSostenibilitaDimensioneSociale(rsBooleanPerGRHBoolean(rs, "fl_sostenibilita_dimensione_sociale"));
		cantina.setSostenibilitaCertificata(rsBooleanPerGRHBoolean(rs, "fl_sostenibilita_certificata"));
		cantina.setSostenibilitaEnteCertificante(rsString(rs, "sostenibilita_ente_certificante"));
		cantina.setSostenibilitaInfoEtichetta(rsBooleanPerGRHBoolean(rs, "fl_sostenibilita_info_etichetta"));
		cantina.setBiologicoPresente(rsBooleanPerGRHBoolean(rs, "fl_biologico_presente"));
		cantina.setBiologicoCertificato(rsBooleanPerGRHBoolean(rs, "fl_biologico_certificato"));
		cantina.setBiologicoEnteCertificante(rsString(rs, "biologico_ente_certificante"));
		cantina.setBiologicoEttariConduzione(rsDouble(rs, "biologico_ettari_conduzione"));
		cantina.setBiologicoEttariRiconversione(rsDouble(rs, "biologico_ettari_riconversione"));
		cantina.setBiodinamicoPresente(rsBooleanPerGRHBoolean(rs, "fl_biodinamico_presente"));
		cantina.setBiodinamicoCertificato(rsBooleanPerGRHBoolean(rs, "fl_biodinamico_certificato"));
		cantina.setBiodinamicoEnteCertificante(rsString(rs, "biodinamico_ente_certificante"));
		cantina.setBiodinamicoEttariConduzione(rsDouble(rs, "biodinamico_ettari_conduzione"));
		cantina.setBiodinamicoEttariRiconversione(rsDouble(rs, "biodinamico_ettari_riconversione"));
		
		// Loads the other-production data last, after the id is set, as the counterpart of the
		// final call in salva.
		getCantinaAltraProduzioneDAO().imposta(cantina);
	}

}
