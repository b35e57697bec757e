/*
 * Stores and loads food-company records in the azienda_gastronomica table, on top of the shared
 * entity and registry rows handled by the DAO from getEntitaConAnagraficaDAO. salva chooses
 * between inserisci and modifica based on the id, after writing the shared row. The search path
 * works in two matching halves. getSQLRicerca builds the SQL text with its placeholders, and
 * getPreparedStatementRicerca binds values in the same positional order. ricerca then counts the
 * matches, adds the ordering, optionally limits to a partial result, and maps each row to a view.
 * getAziendaGastronomica reads one full row by key through impostaAziendaGastronomica.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.AziendaGastronomica;
import it.calvirio.grh.business.entita.view.query.AziendaGastronomicaRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AziendaGastronomicaQuery;
import it.calvirio.grh.objects.query.entita.AziendaGastronomicaRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * DAO per l'entita' dominio AziendaGastronomica.
 *
 */
public class AziendaGastronomicaDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.AziendaGastronomicaDAO
{
	/**
	 * {@inheritDoc}
	 */
	public void salva(AziendaGastronomica azienda, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException
	{
		// An id of 0 marks a new record. The shared row is written before this table's row, and
		// inserisci then reads azienda.getId() for the key column, so the two calls must stay in
		// this order.
		if(azienda.getId() == 0)
		{
			getEntitaConAnagraficaDAO().inserisci(azienda, salvaParametri);
			inserisci(azienda);
		}
		else
		{
			// For an existing record, the shared row and this table's row are both updated, keyed
			// on the id already set on the object.
			getEntitaConAnagraficaDAO().modifica(azienda, salvaParametri);
			modifica(azienda);
		}											
	}
	
	/**
	 * Metodo che effettua l'inserimento dell'azienda.
	 * 
	 * @param azienda azienda.
	 * @throws SQLException eccezione di db.
	 * @throws CFCException eccezione del framework CFC.
	 */
	private void inserisci(AziendaGastronomica azienda) throws SQLException, CFCException
	{
		// The column list names 28 columns for 28 placeholders. Parameters are positional, so the
		// bind sequence below must follow exactly this column order; adding a column means
		// changing both the list and the binds.
		String sql = "INSERT INTO " + decode("azienda_gastronomica") + " " + 
					"(id_azienda_gastronomica, id_catena, id_tipo_ragione_sociale, quantita_prodotto, produzione_biologica, ufficio_marketing, pref_tel_marketing, num_tel_marketing" +				
					", email_marketing, lab_proprieta, data_apertura_attiv, id_tipo_attivita, num_dipendenti, id_tipo_lavorazione, zone_distribuzione" +
					", id_tipo_distribuzione, vendita_diretta, vendita_privati, vendita_negozi, vendita_online, id_modalita_online, indirizzo_web" +
					", grande_distribuzione, mercato_nazionale, descrizione_merc_naz, mercato_estero, descrizione_merc_est, importo_fatturato)" +				
					"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";						
		// The statement is closed in the finally block, so it is released even when a bind or
		// executeUpdate throws.
		PreparedStatement ps = getConnection().prepareStatement(sql);		
		try
		{
		// indice is incremented just before each set call, so JDBC positions run from 1 and end at
		// 28, matching the placeholder count.
		int indice = 0;
		
		//cod azienda
		indice++;
		// The key column receives the same id as the shared entity; getSQLRicerca joins on
		// eca.id_entita = ag.id_azienda_gastronomica.
		ps.setInt(indice, azienda.getId());
		// catena
		if(azienda.getCatena() != null)
		{
			indice++;
			// Referenced objects are stored by their id only; a missing reference becomes SQL NULL
			// rather than 0.
			ps.setInt(indice, azienda.getCatena().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// tipo ragione sociale
		if(azienda.getTipoRagioneSociale() != null)
		{
			indice++;
			ps.setInt(indice, azienda.getTipoRagioneSociale().getId());			
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// quantita prodotto
		if(azienda.getQuantitaProdotto() != null)
		{
			indice++;
			// The null check is needed because the getter returns a wrapper that is unboxed here;
			// null would otherwise throw instead of writing NULL.
			ps.setDouble(indice, azienda.getQuantitaProdotto());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		// produzione biologica
		if(azienda.getProduzioneBiologica() != null)
		{
			indice++;
			// Boolean flags are stored as "S" or "N", and null stays NULL, so the column keeps
			// three states; impostaAziendaGastronomica reads them back with only "S" as true.
			ps.setString(indice, (azienda.getProduzioneBiologica() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// ufficio marketing
		indice++;
		// Text fields are bound directly, with no null branch.
		ps.setString(indice, azienda.getUfficioMarketing());
		// prefTelMarketing
		indice++;
		ps.setString(indice, azienda.getPrefTelMarketing());	
		// numTelMarketing
		indice++;
		ps.setString(indice, azienda.getNumTelMarketing());
		// email marketing
		indice++;
		ps.setString(indice, azienda.getEmailMarketing());
		// lab proprieta
		if(azienda.getLaboratorioDiProprieta() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getLaboratorioDiProprieta() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// data apertura attivita
		if(azienda.getDataAperturaAttivita() != null)
		{
			indice++;
			// The date is converted to java.sql.Date through its epoch milliseconds from
			// getTime().
			ps.setDate(indice, new Date(azienda.getDataAperturaAttivita().getTime()));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.DATE);
		}
		// tipo attivita
		if(azienda.getTipoAttivita() != null)
		{
			indice++;
			ps.setInt(indice, azienda.getTipoAttivita().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// numero dipendenti
		if(azienda.getNumDipendenti() != null)
		{
			indice++;
			// Unboxed like the other numeric wrappers, so the null branch is what produces NULL.
			ps.setInt(indice, azienda.getNumDipendenti());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// tipo lavorazione
		if(azienda.getTipolavorazione() != null)
		{
			indice++;
			ps.setInt(indice, azienda.getTipolavorazione().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// zone distribuzione
		indice++;
		ps.setString(indice, azienda.getZoneDistribuzione());
		// tipo distribuzione
		if(azienda.getTipoDistribuzione() != null)
		{
			indice++;
			ps.setInt(indice, azienda.getTipoDistribuzione().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// vendita diretta
		if(azienda.getVenditaDiretta() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getVenditaDiretta() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// vendita a privati
		if(azienda.getVenditaAPrivati() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getVenditaAPrivati() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// vendita a negozi
		if(azienda.getVenditaANegozi() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getVenditaANegozi() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// vendita online
		if(azienda.getVenditaOnline() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getVenditaOnline() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// modalita online
		if(azienda.getModalitaOnline() != null)
		{
			indice++;
			ps.setInt(indice, azienda.getModalitaOnline().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// presenete indirizzo web
		if(azienda.getPresenteIndirizzoWeb() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getPresenteIndirizzoWeb() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// grande distribuzione
		if(azienda.getGrandeDistribuzione() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getGrandeDistribuzione() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		//mercato nazionale
		if(azienda.getMercatoNazionale() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getMercatoNazionale() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// descrizione mercato nazionale
		indice++;
		ps.setString(indice, azienda.getDescrizioneMercatoNazionale());
		//mercato estero
		if(azienda.getMercatoEstero() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getMercatoEstero() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// descrizione mercato estero
		indice++;
		ps.setString(indice, azienda.getDescrizioneMercatoEstero());
		// importo fatturato
		if(azienda.getImportoFatturato() != null)
		{
			indice++;
			ps.setDouble(indice, azienda.getImportoFatturato());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}		
	
		// One executeUpdate writes the single row; the return count is not checked.
		ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}
	
	/**
	 * Metodo che effettua la modifica dell'azienda.
	 * 
	 * @param azienda azienda.
	 * @throws SQLException eccezione di db.
	 * @throws CFCException eccezione del framework CFC.
	 */
	private void modifica(AziendaGastronomica azienda) throws SQLException, CFCException
	{
		// The 27 SET placeholders come first and the WHERE key last. Unlike the insert, the id is
		// bound at position 28 rather than 1.
		String sql = "UPDATE " + decode("azienda_gastronomica") + " " +
					 "SET id_catena = ?, id_tipo_ragione_sociale = ?, quantita_prodotto = ?, produzione_biologica = ?, ufficio_marketing = ?, pref_tel_marketing = ?, num_tel_marketing = ?" +						 
					 ", email_marketing = ?, lab_proprieta = ?, data_apertura_attiv = ?, id_tipo_attivita = ?, num_dipendenti = ?, id_tipo_lavorazione = ?, zone_distribuzione = ?" +
					 ", id_tipo_distribuzione = ?, vendita_diretta = ?, vendita_privati = ?, vendita_negozi = ?, vendita_online = ?, id_modalita_online = ?, indirizzo_web = ?" +
					 ", grande_distribuzione = ?, mercato_nazionale = ?, descrizione_merc_naz = ?, mercato_estero = ?, descrizione_merc_est = ?, importo_fatturato = ? " +
					 "WHERE id_azienda_gastronomica = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);		
		try
		{
		// The bind order from here repeats the SET list above. A mismatch would silently write
		// values into the wrong columns.
		int indice = 0;
				
		// catena
		if(azienda.getCatena() != null)
		{
			indice++;
			ps.setInt(indice, azienda.getCatena().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// tipo ragione sociale
		if(azienda.getTipoRagioneSociale() != null)
		{
			indice++;
			ps.setInt(indice, azienda.getTipoRagioneSociale().getId());			
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// quantita prodotto
		if(azienda.getQuantitaProdotto() != null)
		{
			indice++;
			ps.setDouble(indice, azienda.getQuantitaProdotto());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		// produzione biologica
		if(azienda.getProduzioneBiologica() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getProduzioneBiologica() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// ufficio marketing
		indice++;
		ps.setString(indice, azienda.getUfficioMarketing());
		// prefTelMarketing
		indice++;
		ps.setString(indice, azienda.getPrefTelMarketing());	
		// numTelMarketing
		indice++;
		ps.setString(indice, azienda.getNumTelMarketing());
		// email marketing
		indice++;
		ps.setString(indice, azienda.getEmailMarketing());
		// lab proprieta
		if(azienda.getLaboratorioDiProprieta() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getLaboratorioDiProprieta() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// data apertura attivita
		if(azienda.getDataAperturaAttivita() != null)
		{
			indice++;
			ps.setDate(indice, new Date(azienda.getDataAperturaAttivita().getTime()));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.DATE);
		}
		// tipo attivita
		if(azienda.getTipoAttivita() != null)
		{
			indice++;
			ps.setInt(indice, azienda.getTipoAttivita().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// numero dipendenti
		if(azienda.getNumDipendenti() != null)
		{
			indice++;
			ps.setInt(indice, azienda.getNumDipendenti());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// tipo lavorazione
		if(azienda.getTipolavorazione() != null)
		{
			indice++;
			ps.setInt(indice, azienda.getTipolavorazione().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// zone distribuzione
		indice++;
		ps.setString(indice, azienda.getZoneDistribuzione());
		// tipo distribuzione
		if(azienda.getTipoDistribuzione() != null)
		{
			indice++;
			ps.setInt(indice, azienda.getTipoDistribuzione().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// vendita diretta
		if(azienda.getVenditaDiretta() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getVenditaDiretta() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// vendita a privati
		if(azienda.getVenditaAPrivati() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getVenditaAPrivati() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// vendita a negozi
		if(azienda.getVenditaANegozi() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getVenditaANegozi() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// vendita online
		if(azienda.getVenditaOnline() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getVenditaOnline() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// modalita online
		if(azienda.getModalitaOnline() != null)
		{
			indice++;
			ps.setInt(indice, azienda.getModalitaOnline().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// presenete indirizzo web
		if(azienda.getPresenteIndirizzoWeb() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getPresenteIndirizzoWeb() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		// grande distribuzione
		if(azienda.getGrandeDistribuzione() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getGrandeDistribuzione() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		//mercato nazionale
		if(azienda.getMercatoNazionale() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getMercatoNazionale() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// descrizione mercato nazionale
		indice++;
		ps.setString(indice, azienda.getDescrizioneMercatoNazionale());
		//mercato estero
		if(azienda.getMercatoEstero() != null)
		{
			indice++;
			ps.setString(indice, (azienda.getMercatoEstero() ? "S" : "N"));
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		// descrizione mercato estero
		indice++;
		ps.setString(indice, azienda.getDescrizioneMercatoEstero());
		// importo fatturato
		if(azienda.getImportoFatturato() != null)
		{
			indice++;
			ps.setDouble(indice, azienda.getImportoFatturato());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		// codice azienda
		indice++;
		// The id fills the WHERE placeholder, as the 28th and last parameter.
		ps.setInt(indice, azienda.getId());
		
		// An id with no matching row updates nothing and raises no error here.
		ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void annulla(AziendaGastronomica azienda) throws SQLException, CFCException 
	{
		// Cancellation is left entirely to the entity DAO; this table's row is not touched.
		getEntitaDAO().annulla(azienda);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public AziendaGastronomica getAziendaGastronomica(int idAziendaGastronomica) throws SQLException, CFCException 
	{		
		// SELECT * is used because impostaAziendaGastronomica reads every column by name.
		String sql = "SELECT * FROM " + decode("azienda_gastronomica") + " " +
					 "WHERE id_azienda_gastronomica = ? ";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try
		{
		int indice = 0;
		indice++;
		ps.setInt(indice, idAziendaGastronomica);
		ResultSet rs = ps.executeQuery();
		AziendaGastronomica azienda = null;
		// At most one row is read. When no row matches, azienda stays null and null is returned.
		if(rs.next())
		{			
			azienda = new AziendaGastronomica();
			impostaAziendaGastronomica(azienda, rs);		
		}
		rs.close();
		return azienda;
		}
		finally
		{
			ps.close();
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException
	{
		// Callers must pass an AziendaGastronomicaQuery; any other GRHQuery fails here with a
		// ClassCastException.
		AziendaGastronomicaQuery query = ((AziendaGastronomicaQuery)queryBase);
		// beforeStartIndex lets a caller place these parameters after its own. ricerca passes 0,
		// while associaIspettore hands this DAO to another DAO that may use a different offset.
		int indice = beforeStartIndex;
		
		// id_prodotto editoriale
		if(query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
		}
		else
		{
			indice++;
			ps.setInt(indice, 0);
		}
		
		// prodotto editoriale anche letture da ispettori
		if(query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		}
		else
		{
			indice++;
			ps.setInt(indice, 0);
		}	

		// prendiamo le condizioni di anagrafica
		indice = this.getEntitaConAnagraficaDAO().impostaPSCondizioniEntitaConAnagrafica(indice, query, ps);
		
		// altri criteri
		if(query.getAltriCriteriProvincia() != null && !query.getAltriCriteriProvincia().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriProvincia()));
		}
		
		if(query.getAltriCriteriRegione() != null && !query.getAltriCriteriRegione().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriRegione()));
		}
		
		if(query.getAltriCriteriNazione() != null && !query.getAltriCriteriNazione().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriNazione()));
		}					
								
		return ps;
	}
	
	/**
	 * Metodo che effettua il SQL di query.
	 * 
	 * @param query query.
	 * @return sql.
	 * @throws SQLException eccezione di db.
	 * @throws CFCException eccezione del framework CFC.
	 */
	private String getSQLRicerca(AziendaGastronomicaQuery query) throws SQLException, CFCException
	{

		// When getIdIspettoreAssocia is set, only e.id_entita is selected; that narrow form serves
		// as inner SQL for associaIspettore. The extra columns are needed by
		// impostaAziendaGastronomicaRisultatoQuery and by entity view mapping.
		String sql = "SELECT e.id_entita";
		if(query.getIdIspettoreAssocia() == null)
		{
			sql += ", e.nome, eca.indirizzo, ec.nome AS comune, eca.email, pr.sigla AS provincia, eca.pref_tel_1, eca.num_tel_1, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		}
		// Both joins on prodotto_editoriale_entita are LEFT OUTER, so entities without a link
		// still appear with null pee and peei columns. The trailing comma starts an implicit join
		// with entita_con_anagrafica, whose condition is in the WHERE clause.
		sql += " FROM " + decode("entita") + " e" +							
				 " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)" +
				 " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), " + decode("entita_con_anagrafica") + " eca";
		
		// comune and provincia are outer-joined, so a record without a comune is kept. The comune
		// name comes from the entita row whose id equals the comune id.
		sql += " LEFT OUTER JOIN " + decode("comune") + " c ON (eca.id_comune = c.id_comune)" +
			   " LEFT OUTER JOIN " + decode("entita") + " ec ON (c.id_comune = ec.id_entita)" +
			   " LEFT OUTER JOIN " + decode("provincia") + " pr ON (c.id_provincia = pr.id_provincia)";				 
		
		sql += ", " + decode("azienda_gastronomica") + " ag";
		// These join conditions tie entity, registry and azienda rows on one shared id, so only
		// entities that have an azienda_gastronomica row are returned.
		sql += " WHERE e.id_entita = eca.id_entita AND eca.id_entita = ag.id_azienda_gastronomica";
		// The shared DAO appends its conditions to the text. Their placeholders must match what
		// impostaPSCondizioniEntitaConAnagrafica binds in getPreparedStatementRicerca.
		sql = getEntitaConAnagraficaDAO().impostaCondizioniEntitaConAnagrafica(query, sql);
				
		// The area filters come last, and their placeholders are bound last.
		if(query.getAltriCriteriProvincia() != null && !query.getAltriCriteriProvincia().equals("0"))
		{
			sql += " AND c.id_provincia = ?";
		}
		if(query.getAltriCriteriRegione() != null && !query.getAltriCriteriRegione().equals("0"))
		{
			sql += " AND c.id_regione = ?";
		}
		if(query.getAltriCriteriNazione() != null && !query.getAltriCriteriNazione().equals("0"))
		{
			sql += " AND c.id_nazione = ?";
		}		
		
		return sql;	
	}
	
	/**
	 * Metodo che effettua l'order by.
	 * 
	 * @param query query.
	 * @return el order by.
	 */
	private String getSQLOrderByRicerca(AziendaGastronomicaQuery query)
	{
		// Each branch appends a column followed by a comma, and e.id_entita always closes the
		// list, which keeps the syntax valid and gives a stable tie-break. For example, null gives
		// "ORDER BY e.nome, e.id_entita", "EMAIL DESC" gives "ORDER BY eca.email DESC,
		// e.id_entita", and an unknown value gives only e.id_entita.
		String sql = "ORDER BY ";
		// This branch is taken for a non-null order other than "NOME ASC"; a null order or "NOME
		// ASC" falls to the else and sorts by name ascending. "NOME DESC" adds descending name,
		// and other values add no name column.
		if(query.getOrder() != null && (query.getOrder() == null || !query.getOrder().equals("NOME ASC")))
		{
			if(query.getOrder() != null && query.getOrder().equals("NOME DESC"))
			{
				sql += "e.nome DESC,";
			}
		}
		else
		{
			sql += "e.nome,";
		}
				
		if(query.getOrder() != null && query.getOrder().equals("INDIRIZZO ASC"))
		{
			sql += "eca.indirizzo,";
		}
		else if(query.getOrder() != null && query.getOrder().equals("INDIRIZZO DESC"))
		{
			sql += "eca.indirizzo DESC,";
		}
		// comune is the select alias for ec.nome, so it sorts by the municipality name.
		if(query.getOrder() != null && query.getOrder().equals("COMUNE ASC"))
		{
			sql += "comune,";
		}
		else if(query.getOrder() != null && query.getOrder().equals("COMUNE DESC"))				
		{
			sql += "comune DESC,";
		}
		if(query.getOrder() != null && query.getOrder().equals("TELEFONO ASC"))
		{
			sql += "eca.pref_tel_1, eca.num_tel_1,";
		}
		else if(query.getOrder() != null && query.getOrder().equals("TELEFONO DESC"))				
		{
			sql += "eca.pref_tel_1 DESC, eca.num_tel_1 DESC,";
		}
		if(query.getOrder() != null && query.getOrder().equals("EMAIL ASC"))
		{
			sql += "eca.email,";
		}
		else if(query.getOrder() != null && query.getOrder().equals("EMAIL DESC"))				
		{
			sql += "eca.email DESC,";
		}				
		sql += " e.id_entita";					
				
		return sql;		 		
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void associaIspettore(AziendaGastronomicaQuery query) throws SQLException, CFCException
	{
		// The SQL is built without ordering or limits and passed together with this DAO, so the
		// other DAO can bind parameters through getPreparedStatementRicerca.
		String sqlInner = getSQLRicerca(query);	
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public RisultatoQuery ricerca(AziendaGastronomicaQuery query) throws SQLException, CFCException 
	{	
		// The count uses the SQL before ORDER BY and any limiting, so it reflects all matches.
		String sql = getSQLRicerca(query);
		int numeroElementiTrovati = getCountRicerca(sql, query);
		// aggiungiamo l'order by
		sql += " " + getSQLOrderByRicerca(query);
		
		String sqlRicerca = sql;
		// For a partial search, the inherited three-argument getSQLRicerca rewrites the ordered
		// SQL; for a total search, the ordered SQL runs as is.
		if(!query.isRicercaTotale())
		{
			sqlRicerca = getSQLRicerca(sql, query, false);
		}
		
		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		try
		{
		// Binding starts at 0 because the SQL begins with this DAO's own placeholders; the same
		// statement object is returned.
		ps = getPreparedStatementRicerca(ps, 0, query);
		ResultSet rs = ps.executeQuery();
		RisultatoQuery risultato = new AziendaGastronomicaRisultatoQuery();
		// The total is set independently of the rows read, so it can be larger than the number of
		// elements added.
		risultato.setNumeroElementiTrovati(numeroElementiTrovati);			
		
		// Each row becomes a new view in query order; with no match, the result holds no elements
		// but still carries the count.
		while(rs.next())
		{
			AziendaGastronomicaRisultatoQueryView azienda = new AziendaGastronomicaRisultatoQueryView();
			impostaAziendaGastronomicaRisultatoQuery(azienda, rs);
			risultato.aggiungiElemento(azienda);
		}		
		rs.close();
		return risultato;
		}
		finally
		{
			ps.close();
		}
	}
	
	/**
	 * Metodo che imposta l'azienda nel risultato della query.
	 * 
	 * @param azienda azienda.
	 * @param rs result set.
	 * @throws SQLException eccezione di db.
	 * @throws CFCException eccezione del framework CFC.
	 */
	private void impostaAziendaGastronomicaRisultatoQuery(AziendaGastronomicaRisultatoQueryView azienda,ResultSet rs) throws SQLException, CFCException
	{
		// The columns are read by the aliases from getSQLRicerca, so this works only with the full
		// select list used when getIdIspettoreAssocia is null.
		getEntitaDAO().impostaEntitaRisultatoQueryView(azienda, rs);
		azienda.setIndirizzo(rs.getString("indirizzo"));
		azienda.setComune(rs.getString("comune"));
		azienda.setPrefissoTel1(rs.getString("pref_tel_1"));
		azienda.setNumeroTel1(rs.getString("num_tel_1"));
		azienda.setEmail(rs.getString("email"));
		azienda.setProvincia(rs.getString("provincia"));
	}
	
	/**
	 * Metodo che imposta l'azienda gastronomica.
	 * 
	 * @param azienda azienda.
	 * @param rs result set.
	 * @throws SQLException eccezione di db.
	 * @throws CFCException eccezione del framework CFC.
	 */
	public void impostaAziendaGastronomica(AziendaGastronomica azienda, ResultSet rs) throws SQLException, CFCException
	{
		// The id is set first because impostaEntita receives this same object right after.
		azienda.setId(rs.getInt("id_azienda_gastronomica"));
		getEntitaConAnagraficaDAO().impostaEntita(azienda);
		// References are resolved by id through other DAOs. JDBC getInt returns 0 for SQL NULL, so
		// a missing reference reaches these lookups as 0.
		azienda.setCatena(getCatenaDAO().getCatenaRef(rs.getInt("id_catena")));
		azienda.setTipoRagioneSociale(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipo_ragione_sociale")));
		// getString is used to detect SQL NULL before parsing, so a NULL column leaves the field
		// unset instead of storing 0.
		if(rs.getString("quantita_prodotto") != null)
		{
			azienda.setQuantitaProdotto(Double.valueOf(rs.getString("quantita_prodotto")));
		}
		if(rs.getString("produzione_biologica") != null)
		{
			// Only "S" is read as true; "N" or any other non-null value gives false, and NULL
			// leaves the field unset.
			azienda.setProduzioneBiologica(rs.getString("produzione_biologica").equals("S"));
		}
		azienda.setUfficioMarketing(rs.getString("ufficio_marketing"));
		azienda.setPrefTelMarketing(rs.getString("pref_tel_marketing"));
		azienda.setNumTelMarketing(rs.getString("num_tel_marketing"));
		azienda.setEmailMarketing(rs.getString("email_marketing"));
		if(rs.getString("lab_proprieta") != null)
		{
			azienda.setLaboratorioDiProprieta(rs.getString("lab_proprieta").equals("S"));
		}
		if(rs.getString("data_apertura_attiv") != null)
		{
			// The date is read only when the column is non-null and is converted to java.util.Date
			// through its milliseconds.
			azienda.setDataAperturaAttivita(new java.util.Date(rs.getDate("data_apertura_attiv").getTime()));
		}
		azienda.setTipoAttivita(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipo_attivita")));
		if(rs.getString("num_dipendenti") != null)
		{
			// The employee count is parsed from its text form; a NULL leaves the field unset.
			azienda.setNumDipendenti(Integer.valueOf(rs.getString("num_dipendenti")));
		}
		azienda.setTipolavorazione(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipo_lavorazione")));
		azienda.setZoneDistribuzione(rs.getString("zone_distribuzione"));
		azienda.setTipoDistribuzione(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipo_distribuzione")));
		if(rs.getString("vendita_diretta") != null)
		{
			azienda.setVenditaDiretta(rs.getString("vendita_diretta").equals("S"));
		}
		if(rs.getString("vendita_privati") != null)
		{
			azienda.setVenditaAPrivati(rs.getString("vendita_privati").equals("S"));
		}
		if(rs.getString("vendita_negozi") != null)
		{
			azienda.setVenditaANegozi(rs.getString("vendita_negozi").equals("S"));
		}
		if(rs.getString("vendita_online") != null)
		{
			azienda.setVenditaOnline(rs.getString("vendita_online").equals("S"));
		}
		azienda.setModalitaOnline(getElementoElencoDAO().getElementoElenco(rs.getInt("id_modalita_online")));		
		if(rs.getString("indirizzo_web") != null)
		{
			azienda.setPresenteIndirizzoWeb(rs.getString("indirizzo_web").equals("S"));
		}
		if(rs.getString("grande_distribuzione") != null)
		{
			azienda.setGrandeDistribuzione(rs.getString("grande_distribuzione").equals("S"));
		}
		if(rs.getString("mercato_nazionale") != null)
		{
			azienda.setMercatoNazionale(rs.getString("mercato_nazionale").equals("S"));
		}
		azienda.setDescrizioneMercatoNazionale(rs.getString("descrizione_merc_naz"));
		if(rs.getString("mercato_estero") != null)
		{
			azienda.setMercatoEstero(rs.getString("mercato_estero").equals("S"));
		}
		azienda.setDescrizioneMercatoEstero(rs.getString("descrizione_merc_est"));
		// The revenue amount is parsed the same way as quantita_prodotto, from text to Double.
		if(rs.getString("importo_fatturato") != null)
		{
			azienda.setImportoFatturato(Double.valueOf(rs.getString("importo_fatturato")));
		}
	}
}
