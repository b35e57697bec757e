/*
 * Stores, loads and searches olive oil records, each kept as a common entity record (handled
 * through getEntitaDAO) plus one row in the "olio" table that shares its id. Saving writes the
 * entity record first and the olio row second, then attaches the valuation and copies the most
 * recent valuation's year, score, quality/price flag and leaf count into the rc_val_* columns used
 * by search. Searching is split between getSQLRicerca, which appends a "?" only for the filters
 * that are set, and getPreparedStatementRicerca, which binds values under the same tests and in
 * the same order, so the two must always change together. ricerca counts the matches, adds
 * ordering, prepares and binds the statement, and maps each row to an OlioRisultatoQueryView,
 * while getOlio loads one row into a full Olio through impostaOlio.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Olio;
import it.calvirio.grh.business.entita.view.query.OlioRisultatoQueryView;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneOlio;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.OlioQuery;
import it.calvirio.grh.objects.query.entita.OlioRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**************************************************************************************
 * FONTE DAO - OLIO
 **************************************************************************************/
public class OlioDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.OlioDAO
{
	/**************************************************************************************
	 * Salvataggio
	 **************************************************************************************/
	@Override
	public void salva(Olio olio, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException
	{
		// An id of 0 marks an oil that has not been saved yet; any other id means its rows already
		// exist and are updated. In both branches the common entity record is written before the
		// olio row, because the olio row takes its id_olio from olio.getId().
		if(olio.getId() == 0)
		{
			// inserisci binds olio.getId() as id_olio right after this call, so the olio row uses
			// whatever id the object holds once the entity insert has run.
			getEntitaDAO().inserisci(olio, salvaParametri);
			inserisci(olio);
		}
		else
		{
			// On update the id does not change; the entity part is rewritten first and then every
			// olio column except the rc_val_* ones.
			getEntitaDAO().modifica(olio, salvaParametri);
			modifica(olio);
		}
		
		//ATENZIONE: l'aggancio della valutazione resta dopo l'inserimento/modifica
		getValutazioneOlioDAO().agganciaValutazione(olio);
		
		//Popolamento di alcuni campi di ricerca dell'olio presi dalla valutazione
		ValutazioneOlio valutazione = getValutazioneOlioDAO().getValutazioneOlioPiuRecente(olio);
		// Runs last, after the valuation is attached. If getValutazioneOlioPiuRecente returns
		// null, all four rc_val_* columns of this oil are set to NULL.
		modificaSoloCampiDiRicercaValutazione(olio.getId(), valutazione);
	}
	
	//Inserimento in tabelle speciali
	private void inserisci(Olio olio) throws SQLException, CFCException
	{
		// Lists 30 columns against 30 placeholders (5 + 10 + 4 + 4 + 7). The rc_val_* search
		// columns are left out here and are filled by modificaSoloCampiDiRicercaValutazione at the
		// end of salva.
		String sql = "INSERT INTO " + decode("olio")+ " "+
						"(id_olio, anno, fl_senza_anno, id_azienda_olearia, id_denominazione"+
						", id_cultivar_1, perc_cultivar_1, id_cultivar_2, perc_cultivar_2, id_cultivar_3, perc_cultivar_3, id_cultivar_4, perc_cultivar_4, id_cultivar_5, perc_cultivar_5"+
						", id_fascia_prezzo, prezzo, prezzo_pubblico, fl_senza_prezzo"+
						", produzione_annua, id_fruttato, testo_abbinamento, testo_prodotto"+
						", fl_acidita, valore_acidita, fl_perossidi, valore_perossidi, fl_biofenoli, valore_biofenoli, fl_bio"+
						")"+
						"VALUES (?, ?, ?, ?, ?"+ 
						", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"+
						", ?, ?, ?, ?"+
						", ?, ?, ?, ?"+
						", ?, ?, ?, ?, ?, ?, ?"+
						")";
		// The statement is closed in the finally block below, so it is also released when a bind
		// or the insert throws.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try
		{
		// indice is incremented before every bind and exactly once in each if/else branch, so each
		// column takes the next position whether or not it is null. id_olio is 1, anno 2, and
		// fl_bio ends at 30, matching the column list.
		int indice = 0;

		indice++; ps.setInt(indice, olio.getId()); //id
		indice++; ps.setString(indice, olio.getAnno()); //anno
		// Plain booleans are stored as "S" or "N" and are never NULL.
		indice++; ps.setString(indice, (olio.isSenzaAnno()?"S":"N") ); //fl_senza_anno
		// An optional reference with no value is bound as SQL NULL of the column's type instead of
		// an id, so the parameter position still advances by one.
		if (olio.getAziendaOlearia() != null) //id_azienda_olearia
		{
			indice++; ps.setInt(indice, olio.getAziendaOlearia().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getDenominazioneProdotto() != null) //id_denominazione
		{
			indice++; ps.setInt(indice, olio.getDenominazioneProdotto().getId()); 
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getCultivarBase1() != null) //id_cultivar_1
		{
			indice++; ps.setInt(indice, olio.getCultivarBase1().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		// Percentages are boxed Doubles. Null is written as NULL, not as 0, and impostaOlio keeps
		// the two apart when reading back.
		if (olio.getPercCultivarBase1() != null) //perc_cultivar_1
		{
			indice++; ps.setDouble(indice, olio.getPercCultivarBase1());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getCultivarBase2() != null) //id_cultivar_2
		{
			indice++; ps.setInt(indice, olio.getCultivarBase2().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getPercCultivarBase2() != null) //perc_cultivar_2
		{
			indice++; ps.setDouble(indice, olio.getPercCultivarBase2());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getCultivarBase3() != null) //id_cultivar_3
		{
			indice++; ps.setInt(indice, olio.getCultivarBase3().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getPercCultivarBase3() != null) //perc_cultivar_3
		{
			indice++; ps.setDouble(indice, olio.getPercCultivarBase3());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getCultivarBase4() != null) //id_cultivar_4
		{
			indice++; ps.setInt(indice, olio.getCultivarBase4().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getPercCultivarBase4() != null) //perc_cultivar_4
		{
			indice++; ps.setDouble(indice, olio.getPercCultivarBase4());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getCultivarBase5() != null) //id_cultivar_5
		{
			indice++; ps.setInt(indice, olio.getCultivarBase5().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getPercCultivarBase5() != null) //perc_cultivar_5
		{
			indice++; ps.setDouble(indice, olio.getPercCultivarBase5());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getFasciaPrezzo() != null) //id_fascia_prezzo
		{
			indice++; ps.setInt(indice, olio.getFasciaPrezzo().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getPrezzo() != null) //prezzo
		{
			indice++; ps.setDouble(indice, olio.getPrezzo());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getPrezzoPubblico() != null) //prezzo_pubblico
		{
			indice++; ps.setDouble(indice, olio.getPrezzoPubblico());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		// fl_senza_prezzo comes from a primitive boolean, so unlike the optional flags further
		// down it always gets "S" or "N".
		indice++; ps.setString(indice, (olio.isSenzaPrezzo()?"S":"N") ); //fl_senza_prezzo
		if (olio.getProduzioneAnnua() != null) //produzione_annua
		{
			indice++; ps.setDouble(indice, olio.getProduzioneAnnua());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getFruttato() != null) //id_fruttato
		{
			indice++; ps.setInt(indice, olio.getFruttato().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		// The two text fields are bound as they are, with no null check, unlike the numeric and
		// reference columns.
		indice++; ps.setString(indice, olio.getTestoAbbinamento()); //testo_abbinamento
		indice++; ps.setString(indice, olio.getTestoProdotto()); //testo_prodotto
		// The analysis flags have three states: a Boolean true gives "S", false gives "N" and null
		// gives NULL. impostaOlio turns NULL back into null.
		if (olio.getAcidita() != null) //fl_acidita
		{
			indice++; ps.setString(indice, (olio.getAcidita()?"S":"N") );
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		if (olio.getAciditaValore() != null) //valore_acidita
		{
			indice++; ps.setDouble(indice, olio.getAciditaValore());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getPerossidi() != null) //fl_perossidi
		{
			indice++; ps.setString(indice, (olio.getPerossidi()?"S":"N") );
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		if (olio.getPerossidiValore() != null) //valore_perossidi
		{
			indice++; ps.setDouble(indice, olio.getPerossidiValore());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getBiofenoli() != null) //fl_biofenoli
		{
			indice++; ps.setString(indice, (olio.getBiofenoli()?"S":"N") );
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		if (olio.getBiofenoliValore() != null) //valore_biofenoli
		{
			indice++; ps.setDouble(indice, olio.getBiofenoliValore());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getBio() != null) //fl_bio
		{
			indice++; ps.setString(indice, (olio.getBio()?"S":"N") );
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		
		//Esecuzione
		ps.executeUpdate();
		}
		finally
		{
			// Runs on both success and failure. The prepared statement is not reused after this
			// method returns.
			ps.close();
		}
	}

	//Aggiornamento SOLO i campi di ricerca dei dati della valutazione facenti parte del top lavel
	@Override
	public void modificaSoloCampiDiRicercaValutazione(int idOlio, ValutazioneOlio valutazione) throws SQLException
	{
		// Updates only the four rc_val_* search columns, so the valuation summary can be refreshed
		// without rewriting the rest of the oil row.
		String sql = "UPDATE " + decode("olio")+ " "+
						"SET rc_val_anno = ?, rc_val_punteggio = ?, rc_val_fl_rapp_qp = ?, rc_val_n_foglie = ? " +
						"WHERE id_olio = ?" ;
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// Positions are 1 rc_val_anno, 2 rc_val_punteggio, 3 rc_val_fl_rapp_qp, 4 rc_val_n_foglie
		// and 5 for the id_olio in the WHERE.
		int indice = 0;

		// Every test also checks that valutazione is not null. A null valuation therefore sets all
		// four columns to NULL, for example when an oil has no valuation.
		if (valutazione != null && valutazione.getAnno() != null) //rc_val_anno
		{
			indice++; ps.setInt(indice, valutazione.getAnno());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (valutazione != null && valutazione.getPunteggio() != null) //rc_val_punteggio
		{
			indice++; ps.setInt(indice, valutazione.getPunteggio());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		// The quality/price flag uses the same "S"/"N" coding as the olio flags, and a null
		// Boolean is stored as NULL.
		if (valutazione != null && valutazione.getRapportoQP()!= null) //rc_val_fl_rapp_qp
		{
			indice++; ps.setString(indice, (valutazione.getRapportoQP()?"S":"N") );
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		if (valutazione != null && valutazione.getNumeroFoglie()!= null) //rc_val_n_foglie
		{
			indice++; ps.setInt(indice, valutazione.getNumeroFoglie());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		// Always position 5, the id in the WHERE clause. With an id that matches no row, the
		// update changes nothing.
		indice++; ps.setInt(indice, idOlio);
		
		//Esecuzione
		ps.executeUpdate();
		
		ps.close();
	}
	
	//Modifica in tabelle speciali
	private void modifica(Olio olio) throws SQLException, CFCException
	{
		// Same 29 columns as the insert without id_olio, followed by the WHERE id_olio, which
		// gives 30 placeholders. The rc_val_* columns are not touched.
		String sql = "UPDATE " + decode("olio")+ " "+
					"SET anno = ?, fl_senza_anno = ?, id_azienda_olearia = ?, id_denominazione = ?"+
					", id_cultivar_1 = ?, perc_cultivar_1 = ?, id_cultivar_2 = ?, perc_cultivar_2 = ?, id_cultivar_3 = ?, perc_cultivar_3 = ?, id_cultivar_4 = ?, perc_cultivar_4 = ?, id_cultivar_5 = ?, perc_cultivar_5 = ?"+
					", id_fascia_prezzo = ?, prezzo = ?, prezzo_pubblico = ?, fl_senza_prezzo = ?"+
					", produzione_annua = ?, id_fruttato = ?, testo_abbinamento = ?, testo_prodotto = ?"+
					", fl_acidita = ?, valore_acidita = ?, fl_perossidi = ?, valore_perossidi = ?, fl_biofenoli = ?, valore_biofenoli = ?, fl_bio = ?" +
					" WHERE id_olio = ?" ;
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// Positions here are one lower than in inserisci, because anno is the first parameter (1)
		// and the id moves to the end (30).
		int indice = 0;

		// From here on, each field keeps the same null-to-NULL and boolean-to-"S"/"N" rules as in
		// inserisci, so a record that is updated looks the same as a new insert of the same Olio.
		indice++; ps.setString(indice, olio.getAnno()); //anno
		indice++; ps.setString(indice, (olio.isSenzaAnno()?"S":"N") ); //fl_senza_anno
		if (olio.getAziendaOlearia() != null) //id_azienda_olearia
		{
			indice++; ps.setInt(indice, olio.getAziendaOlearia().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getDenominazioneProdotto() != null) //id_denominazione
		{
			indice++; ps.setInt(indice, olio.getDenominazioneProdotto().getId()); 
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getCultivarBase1() != null) //id_cultivar_1
		{
			indice++; ps.setInt(indice, olio.getCultivarBase1().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getPercCultivarBase1() != null) //perc_cultivar_1
		{
			indice++; ps.setDouble(indice, olio.getPercCultivarBase1());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getCultivarBase2() != null) //id_cultivar_2
		{
			indice++; ps.setInt(indice, olio.getCultivarBase2().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getPercCultivarBase2() != null) //perc_cultivar_2
		{
			indice++; ps.setDouble(indice, olio.getPercCultivarBase2());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getCultivarBase3() != null) //id_cultivar_3
		{
			indice++; ps.setInt(indice, olio.getCultivarBase3().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getPercCultivarBase3() != null) //perc_cultivar_3
		{
			indice++; ps.setDouble(indice, olio.getPercCultivarBase3());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getCultivarBase4() != null) //id_cultivar_4
		{
			indice++; ps.setInt(indice, olio.getCultivarBase4().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getPercCultivarBase4() != null) //perc_cultivar_4
		{
			indice++; ps.setDouble(indice, olio.getPercCultivarBase4());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getCultivarBase5() != null) //id_cultivar_5
		{
			indice++; ps.setInt(indice, olio.getCultivarBase5().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getPercCultivarBase5() != null) //perc_cultivar_5
		{
			indice++; ps.setDouble(indice, olio.getPercCultivarBase5());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getFasciaPrezzo() != null) //id_fascia_prezzo
		{
			indice++; ps.setInt(indice, olio.getFasciaPrezzo().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (olio.getPrezzo() != null) //prezzo
		{
			indice++; ps.setDouble(indice, olio.getPrezzo());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getPrezzoPubblico() != null) //prezzo_pubblico
		{
			indice++; ps.setDouble(indice, olio.getPrezzoPubblico());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		indice++; ps.setString(indice, (olio.isSenzaPrezzo()?"S":"N") ); //fl_senza_prezzo
		if (olio.getProduzioneAnnua() != null) //produzione_annua
		{
			indice++; ps.setDouble(indice, olio.getProduzioneAnnua());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getFruttato() != null) //id_fruttato
		{
			indice++; ps.setInt(indice, olio.getFruttato().getId());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.INTEGER);
		}
		indice++; ps.setString(indice, olio.getTestoAbbinamento()); //testo_abbinamento
		indice++; ps.setString(indice, olio.getTestoProdotto()); //testo_prodotto
		if (olio.getAcidita() != null) //fl_acidita
		{
			indice++; ps.setString(indice, (olio.getAcidita()?"S":"N") );
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		if (olio.getAciditaValore() != null) //valore_acidita
		{
			indice++; ps.setDouble(indice, olio.getAciditaValore());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getPerossidi() != null) //fl_perossidi
		{
			indice++; ps.setString(indice, (olio.getPerossidi()?"S":"N") );
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		if (olio.getPerossidiValore() != null) //valore_perossidi
		{
			indice++; ps.setDouble(indice, olio.getPerossidiValore());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getBiofenoli() != null) //fl_biofenoli
		{
			indice++; ps.setString(indice, (olio.getBiofenoli()?"S":"N") );
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		if (olio.getBiofenoliValore() != null) //valore_biofenoli
		{
			indice++; ps.setDouble(indice, olio.getBiofenoliValore());
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.DOUBLE);
		}
		if (olio.getBio() != null) //fl_bio
		{
			indice++; ps.setString(indice, (olio.getBio()?"S":"N") );
		}
		else
		{
			indice++; ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		
		//where
		indice++; ps.setInt(indice, olio.getId());
		
		//Esecuzione
		ps.executeUpdate();
		
		// Closes only after a successful update; the update uses no try/finally, unlike inserisci.
		ps.close();
	}

	/**************************************************************************************
	 * Annullamento
	 **************************************************************************************/
	@Override
	public void annulla(Olio olio) throws SQLException, CFCException
	{
		//Chiamata all'annullamento dell'entità
		getEntitaDAO().annulla(olio);
	}
	
	/**************************************************************************************
	 * Get olio (sempre solo id_olio)
	 **************************************************************************************/
	@Override
	public Olio getOlio(int idOlio) throws SQLException, CFCException
	{
		// impostaOlio reads the columns by name, so "*" only has to include those names; their
		// order does not matter.
		String sql = "SELECT * FROM " + decode("olio") + " "+
					"WHERE id_olio = ? "; 
		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		
		// The only parameter is the id at position 1.
		indice++; ps.setInt(indice, idOlio);
		
		ResultSet rs = ps.executeQuery();
		Olio olio = null;
		// Only the first row is used. With no matching row the method returns null, and callers
		// must handle that.
		if(rs.next())
		{
			olio = new Olio();
			// The Olio is created before impostaOlio fills it, and that method loads the entity
			// part, references and latest valuation through other DAOs.
			impostaOlio(olio, rs);
		}
		rs.close();
		ps.close();
		return olio;
	}

	/**************************************************************************************
	 * Ricerca
	 **************************************************************************************/
	@Override
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException
	{
		// Any failure during binding is wrapped in a CFCException. This includes a
		// ClassCastException when queryBase is not an OlioQuery and a NumberFormatException from a
		// filter value that is not numeric.
		try
		{
			// The cast ties this method to OlioQuery; ricerca passes one, and any other GRHQuery
			// fails here.
			OlioQuery query = (OlioQuery)queryBase;
			// beforeStartIndex lets a caller reserve the first positions for its own parameters.
			// ricerca passes 0, so the first bind below goes to position 1.
			int indice = beforeStartIndex;
			
			//Prodotto editoriale x conteggio (alias pee)
			if(query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0"))
			{
				// The pee join in getSQLRicerca always holds a "?", so a value is always bound:
				// the chosen prodotto editoriale id, or 0 when none is set or it is "" or "0".
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
			}
			else //saltato solo per query
			{
				indice++;
				ps.setInt(indice, 0);
			}
			
			//Prodotto editoriale x conteggio (alias peei)
			if(query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0"))
			{
				// This fills the second fixed placeholder (peei join), using the inspector reading
				// prodotto editoriale and falling back to 0 in the same way.
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
			}
			else //saltato solo per query
			{
				indice++;
				ps.setInt(indice, 0);
			}
			
			//Prodotto editoriale x conteggio (alias peeaz)
			if(query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0"))
			{
				// The third fixed placeholder (peeaz join) reuses getProdottoEditoriale, the same
				// value as pee. With beforeStartIndex 0 the three join parameters take positions
				// 1, 2 and 3.
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
			}
			else //saltato solo per query
			{
				indice++;
				ps.setInt(indice, 0);
			}
			
			//Condizioni specifiche all'interno del super oggetto entità (impostaPSCondizioniEntita)
			indice = getEntitaDAO().impostaPSCondizioniEntita(indice, query, ps);
			
			//Query Olio
			if((query.getSenzaAnno() == null || query.getSenzaAnno().equals("")) && query.getAnno() != null && !query.getAnno().equals(""))
			{
				// Binds only when senzaAnno is empty, because in that case getSQLRicerca adds
				// "o.anno LIKE ?" while "IS NULL" has no placeholder. The leading "%" matches any
				// year that ends with the text given, so "2020" matches "2020".
				indice++;
				ps.setString(indice, "%"+query.getAnno()); //anno
			}
			// For filters that select by id, "0" means no filter. The test must match the one in
			// getSQLRicerca exactly, or every later parameter shifts by one.
			if(query.getAziendaOlearia() != null && !query.getAziendaOlearia().equals("0"))
			{
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getAziendaOlearia())); //azienda olearia
			}
			if(query.getDenominazioneProdotto() != null && !query.getDenominazioneProdotto().equals("0"))
			{
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getDenominazioneProdotto())); //denominazione
			}
			// Wrapped in "%" on both sides so the search matches text that contains the value.
			// Case is ignored because the SQL compares UPPER of both sides.
			if(query.getTestoAbbinamento() != null && !query.getTestoAbbinamento().trim().equals(""))
			{
				indice++;
				ps.setString(indice, "%"+query.getTestoAbbinamento()+"%"); //testo abbinamento
			}
			if(query.getTestoProdotto() != null && !query.getTestoProdotto().trim().equals(""))
			{
				indice++;
				ps.setString(indice, "%"+query.getTestoProdotto()+"%"); //testo prodotto
			}
			// Numeric text filters are trimmed and parsed, then compared with "=", so only exact
			// values match. For example, "1500 " becomes 1500.0.
			if(query.getProduzioneAnnua() != null && !query.getProduzioneAnnua().trim().equals(""))
			{
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getProduzioneAnnua().trim())); //produzione annua
			}
			if(query.getFruttato() != null && !query.getFruttato().equals("0"))
			{
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getFruttato())); //fruttato
			}
			// Flag filters treat "0" as "any". "S" binds "S" and every other value binds "N".
			if(query.getAcidita() != null && !query.getAcidita().equals("0"))
			{
				indice++;
				ps.setString(indice, (query.getAcidita().equals("S")?"S":"N") ); //acidita
			}
			if(query.getAciditaValore() != null && !query.getAciditaValore().trim().equals(""))
			{
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getAciditaValore().trim())); //valore acidita
			}
			if(query.getPerossidi() != null && !query.getPerossidi().equals("0"))
			{
				indice++;
				ps.setString(indice, (query.getPerossidi().equals("S")?"S":"N") ); //perossidi
			}
			if(query.getPerossidiValore() != null && !query.getPerossidiValore().trim().equals(""))
			{
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPerossidiValore().trim())); //valore perossidi
			}
			if(query.getBiofenoli() != null && !query.getBiofenoli().equals("0"))
			{
				indice++;
				ps.setString(indice, (query.getBiofenoli().equals("S")?"S":"N") ); //biofenoli
			}
			if(query.getBiofenoliValore() != null && !query.getBiofenoliValore().trim().equals(""))
			{
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getBiofenoliValore().trim())); //valore biofenoli
			}
			if(query.getBio() != null && !query.getBio().equals("0"))
			{
				indice++;
				ps.setString(indice, (query.getBio().equals("S")?"S":"N") ); //bio
			}
			// The valuation filters compare against the rc_val_* columns that salva fills from the
			// most recent valuation, not against the valuation records themselves.
			if(query.getAnnoValutazione() != null && !query.getAnnoValutazione().trim().equals(""))
			{
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getAnnoValutazione().trim())); //anno valutazione
			}
			// Score and leaf count treat "" as "no filter", while the quality/price flag treats
			// "0" that way. Each test mirrors its counterpart in getSQLRicerca.
			if(query.getPunteggioValutazione() != null && !query.getPunteggioValutazione().equals(""))
			{
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getPunteggioValutazione())); //punteggio valutazione
			}
			if(query.getRapportoQPValutazione() != null && !query.getRapportoQPValutazione().equals("0"))
			{
				indice++;
				ps.setString(indice, (query.getRapportoQPValutazione().equals("S")?"S":"N") ); //rapporto q/p valutazione
			}
			if(query.getFoglieValutazione() != null && !query.getFoglieValutazione().equals(""))
			{
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getFoglieValutazione())); //n. foglie valutazione
			}
			if(query.getCultivarBase1() != null && !query.getCultivarBase1().equals("0"))
			{
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getCultivarBase1())); //cultivar base 1
			}
			if(query.getPercCultivarBase1() != null && !query.getPercCultivarBase1().trim().equals(""))
			{
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPercCultivarBase1().trim())); //percentuale cultivar base 1
			}
			if(query.getCultivarBase2() != null && !query.getCultivarBase2().equals("0"))
			{
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getCultivarBase2())); //cultivar base 2
			}
			if(query.getPercCultivarBase2() != null && !query.getPercCultivarBase2().trim().equals(""))
			{
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPercCultivarBase2().trim())); //percentuale cultivar base 2
			}
			if(query.getCultivarBase3() != null && !query.getCultivarBase3().equals("0"))
			{
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getCultivarBase3())); //cultivar base 3
			}
			if(query.getPercCultivarBase3() != null && !query.getPercCultivarBase3().trim().equals(""))
			{
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPercCultivarBase3().trim())); //percentuale cultivar base 3
			}
			if(query.getCultivarBase4() != null && !query.getCultivarBase4().equals("0"))
			{
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getCultivarBase4())); //cultivar base 4
			}
			if(query.getPercCultivarBase4() != null && !query.getPercCultivarBase4().trim().equals(""))
			{
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPercCultivarBase4().trim())); //percentuale cultivar base 4
			}
			if(query.getCultivarBase5() != null && !query.getCultivarBase5().equals("0"))
			{
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getCultivarBase5())); //cultivar base 5
			}
			if(query.getPercCultivarBase5() != null && !query.getPercCultivarBase5().trim().equals(""))
			{
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPercCultivarBase5().trim())); //percentuale cultivar base 5
			}
			// An empty senzaPrezzo means "any". Otherwise "S" binds "S" and every other value
			// binds "N".
			if(query.getSenzaPrezzo() != null && !query.getSenzaPrezzo().equals(""))
			{
				indice++;
				ps.setString(indice, (query.getSenzaPrezzo().equals("S")?"S":"N") ); //senza prezzo
			}
			if(query.getFasciaPrezzo() != null && !query.getFasciaPrezzo().equals("0"))
			{
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getFasciaPrezzo())); //fascia prezzo
			}
			if(query.getPrezzo() != null && !query.getPrezzo().trim().equals(""))
			{
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPrezzo().trim())); //prezzo
			}
			if(query.getPrezzoPubblico() != null && !query.getPrezzoPubblico().trim().equals(""))
			{
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPrezzoPubblico().trim())); //prezzo pubblico
			}
			//Impostazione del id_nazione su regione oppure solo su nazione (alias r)
			if(query.getAltriCriteriDenominazioneOlioNazione() != null && !query.getAltriCriteriDenominazioneOlioNazione().equals("0"))
			{
				if(query.getAltriCriteriDenominazioneOlioRegione() != null && !query.getAltriCriteriDenominazioneOlioRegione().equals("0"))
				{
					indice++;
					ps.setInt(indice, Integer.parseInt(query.getAltriCriteriDenominazioneOlioRegione())); //id_regione
				}
				else
				{
					indice++;
					ps.setInt(indice, Integer.parseInt(query.getAltriCriteriDenominazioneOlioNazione())); //id_nazione
				}
			}
			// Also a filter on rc_val_n_foglie, separate from getFoglieValutazione, so both can be
			// set and then take two positions.
			if(query.getAltriCriteriFoglieValutazione() != null && !query.getAltriCriteriFoglieValutazione().equals(""))
			{
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getAltriCriteriFoglieValutazione())); //n. foglie valutazione altri criteri
			}
			
			// Returns the same statement it received, now fully bound and ready for executeQuery.
			return ps;
		}
		catch(Exception e)
		{
			throw new CFCException(e);
		}
	}

	//Query di ricerca
	private String getSQLRicerca(OlioQuery query) throws SQLException, CFCException
	{
		// When getIdIspettoreAssocia is set, only e.id_entita is selected. Otherwise the extra
		// columns and aliases listed are exactly the ones that impostaOlioRisultatoQueryView and
		// the common entity view read.
		String sql = "SELECT e.id_entita";
		if(query.getIdIspettoreAssocia() == null)
		{
			sql += ", e.nome, eao.nome nome_azienda, o.anno, o.prezzo_pubblico, o.rc_val_anno, o.rc_val_punteggio, o.rc_val_fl_rapp_qp, o.rc_val_n_foglie, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura, peeaz.id_entita AS azienda_pe";
		}
		// The three LEFT JOINs each hold a "?" that is always present, in the order pee, peei,
		// peeaz, and getPreparedStatementRicerca binds them first. The olio table is joined by
		// comma and tied to e in the WHERE, and the eao and peeaz joins hang off o.
		sql += " FROM "+decode("entita")+" e"+
			" LEFT OUTER JOIN "+decode("prodotto_editoriale_entita")+" pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)"+
			" LEFT OUTER JOIN "+decode("prodotto_editoriale_entita")+" peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), "+
			decode("olio")+" o"+
			" LEFT OUTER JOIN "+decode("entita")+" eao ON (o.id_azienda_olearia = eao.id_entita) "+
			" LEFT OUTER JOIN "+decode("prodotto_editoriale_entita")+" peeaz ON (o.id_azienda_olearia = peeaz.id_entita AND peeaz.id_prodotto_editoriale = ?)";
		// The denomination table is added when a nation or a region is chosen. The region table is
		// added only when no region is chosen, because the nation is then reached through
		// dp.id_regione.
		if(
				(query.getAltriCriteriDenominazioneOlioNazione() != null && !query.getAltriCriteriDenominazioneOlioNazione().equals("0"))||
				(query.getAltriCriteriDenominazioneOlioRegione() != null && !query.getAltriCriteriDenominazioneOlioRegione().equals("0"))
			)
		{
			sql += ", "+decode("denominazione_prodotto")+" dp"; //sempre
			if(query.getAltriCriteriDenominazioneOlioRegione() == null || query.getAltriCriteriDenominazioneOlioRegione().equals("0"))
			{
				sql += ", "+decode("regione")+" r"; //solo se richiesta solo la nazione
			}
		}
		// Each olio row shares its id with its entity row, as salva writes them.
		sql += " WHERE o.id_olio = e.id_entita";
		if(
				(query.getAltriCriteriDenominazioneOlioNazione() != null && !query.getAltriCriteriDenominazioneOlioNazione().equals("0"))||
				(query.getAltriCriteriDenominazioneOlioRegione() != null && !query.getAltriCriteriDenominazioneOlioRegione().equals("0"))
			)
		{
			sql += " AND o.id_denominazione = dp.id_denominazione_prodotto"; //sempre
			if(query.getAltriCriteriDenominazioneOlioRegione() == null || query.getAltriCriteriDenominazioneOlioRegione().equals("0"))
			{
				sql += " AND dp.id_regione = r.id_regione"; //solo se richiesta solo la nazione
			}
		}
		
		//Condizioni specifiche all'interno del super oggetto entità (impostaCondizioniEntita)
		sql = getEntitaDAO().impostaCondizioniEntita(query, sql);
		
		// senzaAnno takes priority: if it is set, the year filter is ignored and only oils without
		// a year match. No parameter is added in that case.
		if(query.getSenzaAnno() != null && !query.getSenzaAnno().equals(""))
		{
			sql += " AND o.anno IS NULL ";
		}
		else if(query.getAnno() != null && !query.getAnno().equals(""))
		{
			// Paired with the "%" + anno binding, this matches on the end of the year text.
			sql += " AND o.anno LIKE ?";
		}
		// From here each condition adds exactly one "?", under the same test that
		// getPreparedStatementRicerca uses to bind it.
		if(query.getAziendaOlearia() != null && !query.getAziendaOlearia().equals("0"))
		{
			sql += " AND o.id_azienda_olearia = ?";
		}
		if(query.getDenominazioneProdotto() != null && !query.getDenominazioneProdotto().equals("0"))
		{
			sql += " AND o.id_denominazione = ?";
		}
		if(query.getTestoAbbinamento() != null && !query.getTestoAbbinamento().trim().equals(""))
		{
			// UPPER on both sides makes the "%text%" search ignore case.
			sql += " AND UPPER(o.testo_abbinamento) LIKE UPPER(?)";
		}
		if(query.getTestoProdotto() != null && !query.getTestoProdotto().trim().equals(""))
		{
			sql += " AND UPPER(o.testo_prodotto) LIKE UPPER(?)";
		}
		if(query.getProduzioneAnnua() != null && !query.getProduzioneAnnua().trim().equals(""))
		{
			sql += " AND o.produzione_annua = ?";
		}
		if(query.getFruttato() != null && !query.getFruttato().equals("0"))
		{
			sql += " AND o.id_fruttato = ?";
		}
		if(query.getAcidita() != null && !query.getAcidita().equals("0"))
		{
			sql += " AND o.fl_acidita = ?";
		}
		if(query.getAciditaValore() != null && !query.getAciditaValore().trim().equals(""))
		{
			sql += " AND o.valore_acidita = ?";
		}
		if(query.getPerossidi() != null && !query.getPerossidi().equals("0"))
		{
			sql += " AND o.fl_perossidi = ?";
		}
		if(query.getPerossidiValore() != null && !query.getPerossidiValore().trim().equals(""))
		{
			sql += " AND o.valore_perossidi = ?";
		}
		if(query.getBiofenoli() != null && !query.getBiofenoli().equals("0"))
		{
			sql += " AND o.fl_biofenoli = ?";
		}
		if(query.getBiofenoliValore() != null && !query.getBiofenoliValore().trim().equals(""))
		{
			sql += " AND o.valore_biofenoli = ?";
		}
		if(query.getBio() != null && !query.getBio().equals("0"))
		{
			sql += " AND o.fl_bio = ?";
		}
		// The rc_val_* columns hold the summary of the latest valuation that salva copied in, so
		// they are empty for oils saved without one.
		if(query.getAnnoValutazione() != null && !query.getAnnoValutazione().trim().equals(""))
		{
			sql += " AND o.rc_val_anno = ?";
		}
		if(query.getPunteggioValutazione() != null && !query.getPunteggioValutazione().equals(""))
		{
			sql += " AND o.rc_val_punteggio = ?";
		}
		if(query.getRapportoQPValutazione() != null && !query.getRapportoQPValutazione().equals("0"))
		{
			sql += " AND o.rc_val_fl_rapp_qp = ?";
		}
		if(query.getFoglieValutazione() != null && !query.getFoglieValutazione().equals(""))
		{
			sql += " AND o.rc_val_n_foglie = ?";
		}
		if(query.getCultivarBase1() != null && !query.getCultivarBase1().equals("0"))
		{
			sql += " AND o.id_cultivar_1 = ?";
		}
		if(query.getPercCultivarBase1() != null && !query.getPercCultivarBase1().trim().equals(""))
		{
			sql += " AND o.perc_cultivar_1 = ?";
		}
		if(query.getCultivarBase2() != null && !query.getCultivarBase2().equals("0"))
		{
			sql += " AND o.id_cultivar_2 = ?";
		}
		if(query.getPercCultivarBase2() != null && !query.getPercCultivarBase2().trim().equals(""))
		{
			sql += " AND o.perc_cultivar_2 = ?";
		}
		if(query.getCultivarBase3() != null && !query.getCultivarBase3().equals("0"))
		{
			sql += " AND o.id_cultivar_3 = ?";
		}
		if(query.getPercCultivarBase3() != null && !query.getPercCultivarBase3().trim().equals(""))
		{
			sql += " AND o.perc_cultivar_3 = ?";
		}
		if(query.getCultivarBase4() != null && !query.getCultivarBase4().equals("0"))
		{
			sql += " AND o.id_cultivar_4 = ?";
		}
		if(query.getPercCultivarBase4() != null && !query.getPercCultivarBase4().trim().equals(""))
		{
			sql += " AND o.perc_cultivar_4 = ?";
		}
		if(query.getCultivarBase5() != null && !query.getCultivarBase5().equals("0"))
		{
			sql += " AND o.id_cultivar_5 = ?";
		}
		if(query.getPercCultivarBase5() != null && !query.getPercCultivarBase5().trim().equals(""))
		{
			sql += " AND o.perc_cultivar_5 = ?";
		}
		if(query.getSenzaPrezzo() != null && !query.getSenzaPrezzo().equals(""))
		{
			sql += " AND o.fl_senza_prezzo = ?";
		}
		if(query.getFasciaPrezzo() != null && !query.getFasciaPrezzo().equals("0"))
		{
			sql += " AND o.id_fascia_prezzo = ?";
		}
		if(query.getPrezzo() != null && !query.getPrezzo().trim().equals(""))
		{
			sql += " AND o.prezzo = ?";
		}
		if(query.getPrezzoPubblico() != null && !query.getPrezzoPubblico().trim().equals(""))
		{
			sql += " AND o.prezzo_pubblico = ?";
		}
		//Impostazione del id_nazione su regione oppure solo su nazione (alias r)
		if(query.getAltriCriteriDenominazioneOlioNazione() != null && !query.getAltriCriteriDenominazioneOlioNazione().equals("0"))
		{
			// dp.id_regione needs only the dp table. r.id_nazione relies on the r table, which the
			// FROM part adds only when no region is chosen, so these branches follow the same
			// rule.
			if(query.getAltriCriteriDenominazioneOlioRegione() != null && !query.getAltriCriteriDenominazioneOlioRegione().equals("0"))
			{
				sql += " AND dp.id_regione = ?";
			}
			else
			{
				sql += " AND r.id_nazione = ?";
			}
		}
		// A second condition on rc_val_n_foglie, so with both leaf filters set a row must equal
		// both values.
		if(query.getAltriCriteriFoglieValutazione() != null && !query.getAltriCriteriFoglieValutazione().equals(""))
		{
			sql += " AND o.rc_val_n_foglie = ?";
		}
		
		// Returned without ORDER BY, so ricerca can count with it and associaIspettore can use it
		// as the inner SQL.
		return sql;
	}

	//Order by
	private String getSQLOrderByRicerca(OlioQuery query)
	{
		// The result always ends with e.id_entita as the last key, so rows with equal sort values
		// still come out in a fixed order. For example, "ANNO DESC" gives "ORDER BY o.anno DESC,
		// e.id_entita".
		String sql = "ORDER BY ";
		// Enters only when an order is given and it is not "NOME ASC"; null or "NOME ASC" sorts by
		// e.nome. A value that matches none of the labels below appends nothing, which leaves
		// "ORDER BY  e.id_entita".
		if(query.getOrder() != null && (query.getOrder() == null || !query.getOrder().equals("NOME ASC")))
		{
			if(query.getOrder() != null && query.getOrder().equals("NOME DESC"))
			{
				sql += "e.nome DESC,";
			}
			else if(query.getOrder() != null && query.getOrder().equals("AZIENDA ASC"))
			{
				sql += "eao.nome,";
			}
			else if(query.getOrder() != null && query.getOrder().equals("AZIENDA DESC"))
			{
				sql += "eao.nome DESC,";
			}
			else if(query.getOrder() != null && query.getOrder().equals("ANNO ASC"))
			{
				sql += "o.anno,";
			}
			else if(query.getOrder() != null && query.getOrder().equals("ANNO DESC"))
			{
				sql += "o.anno DESC,";
			}
			else if(query.getOrder() != null && query.getOrder().equals("PREZZO PUBBLICO ASC"))
			{
				sql += "o.prezzo_pubblico,";
			}
			else if(query.getOrder() != null && query.getOrder().equals("PREZZO PUBBLICO DESC"))
			{
				sql += "o.prezzo_pubblico DESC,";
			}
			else if(query.getOrder() != null && query.getOrder().equals("ANNO VAL. ASC"))
			{
				sql += "o.rc_val_anno,";
			}
			else if(query.getOrder() != null && query.getOrder().equals("ANNO VAL. DESC"))
			{
				sql += "o.rc_val_anno DESC,";
			}
			else if(query.getOrder() != null && query.getOrder().equals("PUNTEGGIO VAL. ASC"))
			{
				sql += "o.rc_val_punteggio,";
			}
			else if(query.getOrder() != null && query.getOrder().equals("PUNTEGGIO VAL. DESC"))
			{
				sql += "o.rc_val_punteggio DESC,";
			}
		}
		else
		{
			// The default and "NOME ASC" both sort by name ascending.
			sql += "e.nome,";
		}
		sql += " e.id_entita";
		return sql;
	}

	//Associazione ispettore AD OGNI OLIO RIPRESO DALA RICERCA (path un po' lungo causato dalle casistiche di oggetto)
	@Override
	public void associaIspettore(OlioQuery query) throws SQLException, CFCException
	{
		//SQL prodotto dalla ricerca
		String sqlInner = getSQLRicerca(query);
		
		//Chiamata al DAO comune implementante l'associazione (parte filosoficamente sempre uguale per ogni entita)
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}

	//Ricerca
	@Override
	public RisultatoQuery ricerca(OlioQuery query) throws SQLException, CFCException
	{
		// Built once and used without ordering for the count, then extended with ORDER BY for the
		// row query.
		String sql = getSQLRicerca(query);
		
		//Count e calcolo dimensioni
		int n = getCountRicerca(sql, query);

		//Query
		sql += " "+getSQLOrderByRicerca(query);
		String sqlRicerca = sql; //di default
		// When a full search is not requested, the ordered SQL is rewritten by the inherited
		// getSQLRicerca(sql, query, false) before it is prepared. Otherwise it runs as it is.
		if(!query.isRicercaTotale()) //se non e' richiesta la ricerca totale
		{
			sqlRicerca = getSQLRicerca(sql, query, false);
		}
		// Prepared before binding, and closed in the finally block even when binding or mapping
		// throws.
		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		try
		{
		
		//Parametri
		ps = getPreparedStatementRicerca(ps, 0, query);
		
		// Binding started at position 1 (beforeStartIndex 0), matching the placeholders of the SQL
		// built above.
		ResultSet rs = ps.executeQuery();
		RisultatoQuery risultato = new OlioRisultatoQuery();
		// n comes from the count on the unordered SQL, so it is set separately from the number of
		// rows this statement returns.
		risultato.setNumeroElementiTrovati(n);
		while(rs.next())
		{
			OlioRisultatoQueryView olio = new OlioRisultatoQueryView();
			// Each row becomes one view in the order of the ORDER BY.
			impostaOlioRisultatoQueryView(olio,rs);
			risultato.aggiungiElemento(olio);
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
	 * Reads the aliases selected in getSQLRicerca when no inspector is being associated. Numbers
	 * are kept as strings for display.
	 */
	private void impostaOlioRisultatoQueryView(OlioRisultatoQueryView olio, ResultSet rs) throws SQLException, CFCException
	{
		//Chiamata al super oggetto per raccolta dati comuni
		getEntitaDAO().impostaEntitaRisultatoQueryView(olio, rs);
		
		//Altri dati specifici
		olio.setAziendaOlearia(rs.getString("nome_azienda"));
		// The year, price and valuation fields are copied as strings, so a NULL column becomes a
		// null field.
		olio.setAnno(rs.getString("anno"));
		olio.setPrezzoPubblico(rs.getString("prezzo_pubblico"));
		olio.setAnnoValutazione(rs.getString("rc_val_anno"));
		olio.setPunteggioValutazione(rs.getString("rc_val_punteggio"));
		// The flag is turned into a display word: "S" becomes "Si", any other non-null value
		// becomes "No", and NULL leaves the field unset.
		String rapporto = rs.getString("rc_val_fl_rapp_qp");
		if(rapporto != null)
		{
			olio.setRapportoQP((rapporto.equals("S")?"Si":"No"));
		}
		olio.setFoglie(rs.getString("rc_val_n_foglie"));
		
		//Flag azienda associata
		olio.setAziendaAssociataStessoPE(rs.getString("azienda_pe") != null);
	}
	
	//Olio
	private void impostaOlio(Olio olio, ResultSet rs) throws SQLException, CFCException
	{
		// The id is set first because impostaEntita only receives the object, and it needs the id
		// already on the Olio to load the shared entity data.
		olio.setId(rs.getInt("id_olio"));
		
		//Chiamata al metodo impostaEntita del super oggetto (accede allo stesso id dell'olio interno a quest'ultima)
		getEntitaDAO().impostaEntita(olio);
		
		//Altri dati specifici
		olio.setAnno(rs.getString("anno"));
		// fl_senza_anno is read as a plain boolean: "S" gives true and everything else gives
		// false.
		olio.setSenzaAnno(rs.getString("fl_senza_anno").equals("S"));
		// The ids of the company and the denomination are read with getInt, which returns 0 for
		// SQL NULL, and passed on without a zero check, unlike the cultivar and list ids below.
		olio.setAziendaOlearia(getEntitaDAO().getEntitaRef(rs.getInt("id_azienda_olearia")));
		olio.setDenominazioneProdotto(getDenominazioneProdottoDAO().getDenominazioneProdotto(rs.getInt("id_denominazione")));
		
		// getInt returns 0 for a NULL column, so 0 is taken as "no cultivar" and the reference is
		// left unset.
		int idCultivar1 = rs.getInt("id_cultivar_1");
		if(idCultivar1 != 0)
		{
			olio.setCultivarBase1(getEntitaDAO().getEntitaRef(idCultivar1));
		}
		// getDouble would return 0.0 for NULL, so getString is checked first. A NULL percentage
		// stays null, and only a stored value such as 0 or 60 is set.
		if(rs.getString("perc_cultivar_1") != null)
		{
			olio.setPercCultivarBase1(rs.getDouble("perc_cultivar_1"));
		}
		
		int idCultivar2 = rs.getInt("id_cultivar_2");
		if(idCultivar2 != 0)
		{
			olio.setCultivarBase2(getEntitaDAO().getEntitaRef(idCultivar2));
		}
		if(rs.getString("perc_cultivar_2") != null)
		{
			olio.setPercCultivarBase2(rs.getDouble("perc_cultivar_2"));
		}
		
		int idCultivar3 = rs.getInt("id_cultivar_3");
		if(idCultivar3 != 0)
		{
			olio.setCultivarBase3(getEntitaDAO().getEntitaRef(idCultivar3));
		}
		if(rs.getString("perc_cultivar_3") != null)
		{
			olio.setPercCultivarBase3(rs.getDouble("perc_cultivar_3"));
		}
		
		int idCultivar4 = rs.getInt("id_cultivar_4");
		if(idCultivar4 != 0)
		{
			olio.setCultivarBase4(getEntitaDAO().getEntitaRef(idCultivar4));
		}
		if(rs.getString("perc_cultivar_4") != null)
		{
			olio.setPercCultivarBase4(rs.getDouble("perc_cultivar_4"));
		}
		
		int idCultivar5 = rs.getInt("id_cultivar_5");
		if(idCultivar5 != 0)
		{
			olio.setCultivarBase5(getEntitaDAO().getEntitaRef(idCultivar5));
		}
		if(rs.getString("perc_cultivar_5") != null)
		{
			olio.setPercCultivarBase5(rs.getDouble("perc_cultivar_5"));
		}
		
		// The price range and the fruttato id point to list elements, loaded through
		// getElementoElencoDAO. Again, 0 means none.
		int idFasciaPrezzo = rs.getInt("id_fascia_prezzo");
		if(idFasciaPrezzo != 0)
		{
			olio.setFasciaPrezzo(getElementoElencoDAO().getElementoElenco(idFasciaPrezzo));
		}
		if(rs.getString("prezzo") != null)
		{
			olio.setPrezzo(rs.getDouble("prezzo"));
		}
		if(rs.getString("prezzo_pubblico") != null)
		{
			olio.setPrezzoPubblico(rs.getDouble("prezzo_pubblico"));
		}
		
		// Read like fl_senza_anno: "S" gives true and every other value gives false.
		olio.setSenzaPrezzo(rs.getString("fl_senza_prezzo").equals("S"));
		
		if(rs.getString("produzione_annua") != null)
		{
			olio.setProduzioneAnnua(rs.getDouble("produzione_annua"));
		}
		
		int idFruttato = rs.getInt("id_fruttato");
		if(idFruttato != 0)
		{
			olio.setFruttato(getElementoElencoDAO().getElementoElenco(idFruttato));
		}
		
		olio.setTestoAbbinamento(rs.getString("testo_abbinamento"));
		olio.setTestoProdotto(rs.getString("testo_prodotto"));
		
		// The analysis flags keep three states on reading: NULL leaves the Boolean null, "S" gives
		// true and any other value gives false.
		String strAcidita = rs.getString("fl_acidita");
		if(strAcidita != null)
		{
			olio.setAcidita(strAcidita.equals("S"));
		}
		if(rs.getString("valore_acidita") != null)
		{
			olio.setAciditaValore(rs.getDouble("valore_acidita"));
		}
		
		String strPerossidi = rs.getString("fl_perossidi");
		if(strPerossidi != null)
		{
			olio.setPerossidi(strPerossidi.equals("S"));
		}
		if(rs.getString("valore_perossidi") != null)
		{
			olio.setPerossidiValore(rs.getDouble("valore_perossidi"));
		}
		
		String strBiofenoli = rs.getString("fl_biofenoli");
		if(strBiofenoli != null)
		{
			olio.setBiofenoli(strBiofenoli.equals("S"));
		}
		if(rs.getString("valore_biofenoli") != null)
		{
			olio.setBiofenoliValore(rs.getDouble("valore_biofenoli"));
		}
		
		String strBio = rs.getString("fl_bio");
		if(strBio != null)
		{
			olio.setBio(strBio.equals("S"));
		}
		
		//Valutazioni piu' recenti
		ValutazioneOlio v = getValutazioneOlioDAO().getValutazioneOlioPiuRecente(olio);
		// With no valuation, the valuation fields of the Olio are left as they are.
		if(v != null)
		{
			// These values come from the valuation records themselves, not from the rc_val_*
			// columns of the row.
			olio.setAnnoValutazione(v.getAnno());
			olio.setPunteggio(v.getPunteggio());
			olio.setRapportoQP(v.getRapportoQP());
			olio.setNumeroFoglie(v.getNumeroFoglie());
		}
	}
}
