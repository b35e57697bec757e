/*
 * Stores, loads and searches sparkling wine rows in the vino_spumante table of a MySQL database.
 * Each row is keyed by the id of a matching entita row, which the entity DAO writes first. Saving
 * inserts or updates the row, then copies the latest evaluation and centesimi score into the rc_
 * search columns and refreshes the star field of each affected cantina. Searching is split in two:
 * getSQLRicerca appends an AND clause with placeholders for each filter that is set, and
 * getPreparedStatementRicerca binds values under the same conditions and in the same order, so the
 * two must always be edited together.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.VinoSpumante;
import it.calvirio.grh.business.entita.VinoSpumanteRef;
import it.calvirio.grh.business.entita.view.query.VinoSpumanteRisultatoQueryView;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumante;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumanteCentesimi;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.VinoSpumanteQuery;
import it.calvirio.grh.objects.query.entita.VinoSpumanteRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MySQL implementation of the sparkling wine DAO. It relies on getConnection, decode, the rs/ps
 * helpers and the sibling DAO getters, none of which are declared here.
 */
public class VinoSpumanteDAO extends MySQLRicercaDAO
		implements it.calvirio.grh.dao.def.entita.VinoSpumanteDAO {

	/**
	 * Used only to log the built search SQL at debug level.
	 */
	private static final Logger _logger = LoggerFactory.getLogger(VinoSpumanteDAO.class);
	
	/**
	 * Salva un vino spumante.
	 */
	@Override
	public void salva(VinoSpumante vinoSpumante, EntitaSalvaParametri salvaParametri) 
		throws SQLException, CFCException {
		
		// Stays null for new wines. For existing ones it holds the cantina id read before the
		// update, because after modifica the row already carries the new one.
		Integer idCantinaOld = null;
		
		// An id of 0 marks a wine that was never saved. In both branches the entity row is written
		// before the vino_spumante row, and inserisci stores whatever id vinoSpumante holds at
		// that point as id_vino_spumante.
		if (vinoSpumante.getId()==0) {
			getEntitaDAO().inserisci(vinoSpumante, salvaParametri);
			inserisci(vinoSpumante);
		}
		else {
			// Must run before modifica; reading afterwards would return the new cantina, and the
			// old one would never get its star field refreshed.
			idCantinaOld = getIdCantina(vinoSpumante.getId());
			getEntitaDAO().modifica(vinoSpumante, salvaParametri);
			modifica(vinoSpumante);
		}
		
		// The evaluation steps run after the row exists in both branches, because
		// modificaSoloCampiDiRicerca updates by id and would match no row if the insert had not
		// happened yet.
		getValutazioneVinoSpumanteDAO().agganciaValutazione(vinoSpumante);
		// Either the latest evaluation or the latest centesimi score may be null. Both become the
		// rc_ columns that search results show and sort on, and a null clears the matching
		// columns.
		ValutazioneVinoSpumante valutazione = getValutazioneVinoSpumanteDAO().getValutazioneVinoSpumantePiuRecente(vinoSpumante);
		ValutazioneVinoSpumanteCentesimi valutazioneCentesimi = getValutazioneVinoSpumanteCentesimiDAO().getValutazioneVinoSpumanteCentesimiPiuRecente(vinoSpumante);
		// Keeps the rc_ copies in step with every save, so the search list never needs per-row
		// evaluation queries.
		modificaSoloCampiDiRicerca(vinoSpumante.getId(), valutazione, valutazioneCentesimi);
		
		// The star field of the current cantina is refreshed on every save, whether or not the
		// cantina changed.
		if (vinoSpumante.getCantina()!=null)
			getCantinaDAO().modificaCampoStella(vinoSpumante.getCantina().getId());
		
		// The old cantina is also refreshed when the wine was moved or detached. Example: old 12
		// and new 15 refreshes 15, then 12; old 12 and new 12 refreshes 12 once; old 12 with no
		// cantina refreshes 12 only. New wines skip this step because idCantinaOld is null.
		if (idCantinaOld!=null && (vinoSpumante.getCantina()==null || idCantinaOld.intValue()!=vinoSpumante.getCantina().getId()))
			getCantinaDAO().modificaCampoStella(idCantinaOld);
	}
	
	/**
	 * Writes 40 columns, the id included. The rc_ search columns are left out here and are filled
	 * afterwards by salva through modificaSoloCampiDiRicerca.
	 */
	private void inserisci(VinoSpumante vinoSpumante) 
		throws SQLException, CFCException {
		
		// The column list, the VALUES list and the bindings below must keep the same order; adding
		// a column means touching all three at the same position.
		String sql =  "INSERT INTO "+decode("vino_spumante")+" ";
		sql = sql + "(id_vino_spumante, anno, fl_senza_anno, id_cantina, articolo, id_comune, id_denominazione, id_tipologia, num_bottiglie";
		sql = sql + ", id_maturazione_1, periodo_maturazione_1, id_maturazione_2, periodo_maturazione_2, id_maturazione_3, periodo_maturazione_3";
		sql = sql + ", id_maturazione_4, periodo_maturazione_4, oscar_bere_bene, oscar_spumanti, vino_intelligente";
		sql = sql + ", id_uve_base_1, perc_uve_base_1";
		sql = sql + ", id_uve_base_2, perc_uve_base_2, id_uve_base_3, perc_uve_base_3, id_uve_base_4, perc_uve_base_4";
		sql = sql + ", id_uve_base_5, perc_uve_base_5, id_fascia_prezzo, prezzo, prezzo_enoteca, fl_senza_prezzo, id_spumante_metodo";
		sql = sql + ", id_spumante_dosaggio, spumante_mesi_perm_lieviti, id_struttura, id_da_bere, gradazione_alcolica";
		sql = sql + ")";
		
		sql = sql + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

		// indice is incremented in both branches of every null check, so each value lands on its
		// own column's placeholder whether it is null or not.
		PreparedStatement ps = getConnection().prepareStatement(sql); 
		int indice=0;
		
		indice++;
		// The id comes first here because it is a column of the insert; in modifica it moves to
		// the WHERE clause instead.
		ps.setInt(indice, vinoSpumante.getId());
		
		indice++;
		ps.setString(indice, vinoSpumante.getAnno());
		
		indice++;
		// Primitive flags are always written as S or N. The Boolean flags further down write NULL
		// when unset, so their unknown state survives a round trip.
		ps.setString(indice, vinoSpumante.isSenzaAnno()?"S":"N");
		
		// Reference fields store only the referenced id, and a missing reference becomes SQL NULL
		// rather than 0.
		if (vinoSpumante.getCantina()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getCantina().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		ps.setString(indice, vinoSpumante.getArticolo());
		
		if (vinoSpumante.getComune()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getComune().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (vinoSpumante.getDenominazioneProdotto()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getDenominazioneProdotto().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (vinoSpumante.getTipologia()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getTipologia().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		// A nullable number is bound with setNull of its column type when absent, so an unknown
		// bottle count is not stored as 0.
		if (vinoSpumante.getNumBottiglie()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getNumBottiglie());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (vinoSpumante.getMaturazione1()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getMaturazione1().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		if (vinoSpumante.getPeriodoMaturazione1()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getPeriodoMaturazione1());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		if (vinoSpumante.getMaturazione2()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getMaturazione2().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		if (vinoSpumante.getPeriodoMaturazione2()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getPeriodoMaturazione2());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		if (vinoSpumante.getMaturazione3()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getMaturazione3().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		if (vinoSpumante.getPeriodoMaturazione3()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getPeriodoMaturazione3());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		if (vinoSpumante.getMaturazione4()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getMaturazione4().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		if (vinoSpumante.getPeriodoMaturazione4()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getPeriodoMaturazione4());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		// A null Boolean means unknown and is stored as NULL. True becomes S and false becomes N,
		// which impostaVinoSpumante reads back by comparing with S.
		if (vinoSpumante.getOscarBereBene()!=null) {
			indice++;
			ps.setString(indice, vinoSpumante.getOscarBereBene()?"S":"N");
		}
		else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}

		if (vinoSpumante.getOscarSpumanti()!=null) {
			indice++;
			ps.setString(indice, vinoSpumante.getOscarSpumanti()?"S":"N");
		}
		else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}

		if (vinoSpumante.getVinoIntelligente()!=null) {
			indice++;
			ps.setString(indice, vinoSpumante.getVinoIntelligente()?"S":"N");
		}
		else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}

		
		// Each of the five grape slots pairs an entity id with a percentage. The two are bound
		// independently, so a grape without a percentage, or the reverse, is stored as given.
		if (vinoSpumante.getUveBase1()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getUveBase1().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		if (vinoSpumante.getPercUveBase1()!=null) {
			indice++;
			ps.setDouble(indice, vinoSpumante.getPercUveBase1());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}

		if (vinoSpumante.getUveBase2()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getUveBase2().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		if (vinoSpumante.getPercUveBase2()!=null) {
			indice++;
			ps.setDouble(indice, vinoSpumante.getPercUveBase2());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}

		if (vinoSpumante.getUveBase3()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getUveBase3().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		
		if (vinoSpumante.getPercUveBase3()!=null) {
			indice++;
			ps.setDouble(indice, vinoSpumante.getPercUveBase3());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}

		if (vinoSpumante.getUveBase4()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getUveBase4().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		
		if (vinoSpumante.getPercUveBase4()!=null) {
			indice++;
			ps.setDouble(indice, vinoSpumante.getPercUveBase4());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}

		if (vinoSpumante.getUveBase5()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getUveBase5().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		
		if (vinoSpumante.getPercUveBase5()!=null) {
			indice++;
			ps.setDouble(indice, vinoSpumante.getPercUveBase5());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		if (vinoSpumante.getFasciaPrezzo()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getFasciaPrezzo().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		// The two prices and the price band are separate columns; setting one does not derive the
		// others here.
		if (vinoSpumante.getPrezzo()!=null) {
			indice++;
			ps.setDouble(indice, vinoSpumante.getPrezzo());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}

		if (vinoSpumante.getPrezzoEnoteca()!=null) {
			indice++;
			ps.setDouble(indice, vinoSpumante.getPrezzoEnoteca());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}

		// fl_senza_prezzo never receives NULL from this path, which is why impostaVinoSpumante can
		// read it with equals directly.
		indice++;
		ps.setString(indice, vinoSpumante.isSenzaPrezzo()?"S":"N");
		
		if (vinoSpumante.getSpumanteMetodo()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getSpumanteMetodo().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}

		if (vinoSpumante.getSpumanteDosaggio()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getSpumanteDosaggio().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (vinoSpumante.getSpumanteMesiPermanenzaLieviti()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getSpumanteMesiPermanenzaLieviti());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (vinoSpumante.getStruttura()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getStruttura().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (vinoSpumante.getDaBere()!=null) {
			indice++;
			ps.setInt(indice, vinoSpumante.getDaBere().getId());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (vinoSpumante.getGradazioneAlcolica()!=null) {
			indice++;
			ps.setDouble(indice, vinoSpumante.getGradazioneAlcolica());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Runs both denormalizing updates, each a single UPDATE on the same row. salva calls this
	 * method, while the two halves are public so a caller can refresh one score alone.
	 */
	private void modificaSoloCampiDiRicerca(int idVinoSpumante, ValutazioneVinoSpumante valutazione, ValutazioneVinoSpumanteCentesimi valutazioneCentesimi) 
			throws SQLException {
			
			modificaSoloCampiDiRicercaValutazione(idVinoSpumante, valutazione);
			modificaSoloCampiDiRicercaValutazioneCentesimi(idVinoSpumante, valutazioneCentesimi);
	}
	
	@Override
	public void modificaSoloCampiDiRicercaValutazione(int idVinoSpumante, ValutazioneVinoSpumante valutazione) 
		throws SQLException {
		
		// A null valutazione, or a null part of it, writes NULL, so stale values are cleared
		// rather than kept.
		String sql = "UPDATE "+decode("vino_spumante")+" ";
		sql = sql+"SET rc_anno_valutazione = ?, rc_bicchieri = ?, rc_rapporto_qp = ? ";
		sql = sql+"WHERE id_vino_spumante = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice=0;
		// Anno and bicchieri are bound as numbers and rapporto qualità prezzo as S/N like the
		// other flags; the search view later shows S as Si and anything else as No.
		if (valutazione!=null && valutazione.getAnno()!=null) {
			indice++;
			ps.setInt(indice, valutazione.getAnno());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		if (valutazione!=null && valutazione.getBicchieri()!=null) {
			indice++;
			ps.setDouble(indice, valutazione.getBicchieri());
		}
		else {
			indice++;
			ps.setNull(indice, Types.DOUBLE);
		}
		
		
		if (valutazione!=null && valutazione.getRapportoQP()!=null) {
			indice++;
			ps.setString(indice, valutazione.getRapportoQP()?"S":"N");
		}
		else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		
		indice++;
		ps.setInt(indice, idVinoSpumante);
	
		ps.executeUpdate();
		ps.close();
	}
	
	@Override
	public void modificaSoloCampiDiRicercaValutazioneCentesimi(int idVinoSpumante, ValutazioneVinoSpumanteCentesimi valutazioneCentesimi) 
		throws SQLException {
		
		// Same pattern for the centesimi score alone, in its own statement so the two scores can
		// be refreshed independently.
		String sql = "UPDATE "+decode("vino_spumante")+" ";
		sql = sql+"SET rc_centesimi = ? ";
		sql = sql+"WHERE id_vino_spumante = ?";
		
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice=0;
		// A null score object or a null score clears rc_centesimi.
		if (valutazioneCentesimi!=null && valutazioneCentesimi.getCentesimi()!=null) {
			indice++;
			ps.setInt(indice, valutazioneCentesimi.getCentesimi());
		}
		else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		indice++;
		ps.setInt(indice, idVinoSpumante);
	
		ps.executeUpdate();
		ps.close();
		
	}
	
	/**
	 * Updates 39 columns in the SET list, in the same order as inserisci minus the id, which
	 * becomes the 40th placeholder in the WHERE clause.
	 */
	private void modifica(VinoSpumante vinoSpumante)
			throws SQLException, CFCException {
			String sql = "UPDATE "+decode("vino_spumante")+" ";
			sql = sql+"SET anno = ?, fl_senza_anno = ?, id_cantina = ?, articolo = ?, id_comune = ?, id_denominazione = ?, id_tipologia = ?, num_bottiglie = ?";
			sql = sql+", id_maturazione_1 = ?, periodo_maturazione_1 = ?, id_maturazione_2 = ?, periodo_maturazione_2 = ?, id_maturazione_3 = ?, periodo_maturazione_3 = ?";
			sql = sql + ", id_maturazione_4 = ?, periodo_maturazione_4 = ?, oscar_bere_bene = ?, oscar_spumanti = ?, vino_intelligente = ?";
			sql = sql + ", id_uve_base_1 = ?, perc_uve_base_1 = ?";
			sql = sql + ", id_uve_base_2 = ?, perc_uve_base_2 = ?, id_uve_base_3 = ?, perc_uve_base_3 = ?, id_uve_base_4 = ?, perc_uve_base_4 = ?";
			sql = sql + ", id_uve_base_5 = ?, perc_uve_base_5 = ?, id_fascia_prezzo = ?, prezzo = ?, prezzo_enoteca = ?, fl_senza_prezzo = ?, id_spumante_metodo = ?";
			sql = sql + ", id_spumante_dosaggio = ?, spumante_mesi_perm_lieviti = ?, id_struttura = ?, id_da_bere = ?, gradazione_alcolica = ? ";
			sql = sql+"WHERE id_vino_spumante = ?";
			
			
			PreparedStatement ps = getConnection().prepareStatement(sql);
			int indice=0;
			
			// Binding starts with anno because the id is not in the SET list.
			indice++;
			ps.setString(indice, vinoSpumante.getAnno());
			
			indice++;
			ps.setString(indice, vinoSpumante.isSenzaAnno()?"S":"N");
			
			if (vinoSpumante.getCantina()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getCantina().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}
			
			indice++;
			ps.setString(indice, vinoSpumante.getArticolo());
			
			if (vinoSpumante.getComune()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getComune().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}
			
			if (vinoSpumante.getDenominazioneProdotto()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getDenominazioneProdotto().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}
			
			if (vinoSpumante.getTipologia()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getTipologia().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}
			// Same null-to-setNull pattern as inserisci; the two binding blocks must stay
			// identical in order apart from where the id goes.
			if (vinoSpumante.getNumBottiglie()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getNumBottiglie());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}

			if (vinoSpumante.getMaturazione1()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getMaturazione1().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}

			if (vinoSpumante.getPeriodoMaturazione1()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getPeriodoMaturazione1());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}

			if (vinoSpumante.getMaturazione2()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getMaturazione2().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}

			if (vinoSpumante.getPeriodoMaturazione2()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getPeriodoMaturazione2());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}

			if (vinoSpumante.getMaturazione3()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getMaturazione3().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}

			if (vinoSpumante.getPeriodoMaturazione3()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getPeriodoMaturazione3());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}

			if (vinoSpumante.getMaturazione4()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getMaturazione4().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}

			if (vinoSpumante.getPeriodoMaturazione4()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getPeriodoMaturazione4());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}
			
			if (vinoSpumante.getOscarBereBene()!=null) {
				indice++;
				ps.setString(indice, vinoSpumante.getOscarBereBene()?"S":"N");
			}
			else {
				indice++;
				ps.setNull(indice, Types.VARCHAR);
			}

			
			if (vinoSpumante.getOscarSpumanti()!=null) {
				indice++;
				ps.setString(indice, vinoSpumante.getOscarSpumanti()?"S":"N");
			}
			else {
				indice++;
				ps.setNull(indice, Types.VARCHAR);
			}

			if (vinoSpumante.getVinoIntelligente()!=null) {
				indice++;
				ps.setString(indice, vinoSpumante.getVinoIntelligente()?"S":"N");
			}
			else {
				indice++;
				ps.setNull(indice, Types.VARCHAR);
			}
			
			
			
			if (vinoSpumante.getUveBase1()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getUveBase1().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}

			if (vinoSpumante.getPercUveBase1()!=null) {
				indice++;
				ps.setDouble(indice, vinoSpumante.getPercUveBase1());
			}
			else {
				indice++;
				ps.setNull(indice, Types.DOUBLE);
			}

			if (vinoSpumante.getUveBase2()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getUveBase2().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}

			if (vinoSpumante.getPercUveBase2()!=null) {
				indice++;
				ps.setDouble(indice, vinoSpumante.getPercUveBase2());
			}
			else {
				indice++;
				ps.setNull(indice, Types.DOUBLE);
			}

			if (vinoSpumante.getUveBase3()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getUveBase3().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}

			
			if (vinoSpumante.getPercUveBase3()!=null) {
				indice++;
				ps.setDouble(indice, vinoSpumante.getPercUveBase3());
			}
			else {
				indice++;
				ps.setNull(indice, Types.DOUBLE);
			}

			if (vinoSpumante.getUveBase4()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getUveBase4().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}

			
			if (vinoSpumante.getPercUveBase4()!=null) {
				indice++;
				ps.setDouble(indice, vinoSpumante.getPercUveBase4());
			}
			else {
				indice++;
				ps.setNull(indice, Types.DOUBLE);
			}

			if (vinoSpumante.getUveBase5()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getUveBase5().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}

			
			if (vinoSpumante.getPercUveBase5()!=null) {
				indice++;
				ps.setDouble(indice, vinoSpumante.getPercUveBase5());
			}
			else {
				indice++;
				ps.setNull(indice, Types.DOUBLE);
			}
			
			if (vinoSpumante.getFasciaPrezzo()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getFasciaPrezzo().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}
			
			if (vinoSpumante.getPrezzo()!=null) {
				indice++;
				ps.setDouble(indice, vinoSpumante.getPrezzo());
			}
			else {
				indice++;
				ps.setNull(indice, Types.DOUBLE);
			}
			
			if (vinoSpumante.getPrezzoEnoteca()!=null) {
				indice++;
				ps.setDouble(indice, vinoSpumante.getPrezzoEnoteca());
			}
			else {
				indice++;
				ps.setNull(indice, Types.DOUBLE);
			}

			// Always S or N, as in inserisci.
			indice++;
			ps.setString(indice, vinoSpumante.isSenzaPrezzo()?"S":"N");
			
			if (vinoSpumante.getSpumanteMetodo()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getSpumanteMetodo().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}

			if (vinoSpumante.getSpumanteDosaggio()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getSpumanteDosaggio().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}
			
			if (vinoSpumante.getSpumanteMesiPermanenzaLieviti()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getSpumanteMesiPermanenzaLieviti());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}
			
			if (vinoSpumante.getStruttura()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getStruttura().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}
			
			if (vinoSpumante.getDaBere()!=null) {
				indice++;
				ps.setInt(indice, vinoSpumante.getDaBere().getId());
			}
			else {
				indice++;
				ps.setNull(indice, Types.INTEGER);
			}
			
			if (vinoSpumante.getGradazioneAlcolica()!=null) {
				indice++;
				ps.setDouble(indice, vinoSpumante.getGradazioneAlcolica());
			}
			else {
				indice++;
				ps.setNull(indice, Types.DOUBLE);
			}
			
			// The id is bound last to fill the WHERE placeholder; binding it first would shift
			// every SET value by one column.
			indice++;
			ps.setInt(indice, vinoSpumante.getId());
			
			ps.executeUpdate();
			ps.close();
		}
	
	/**
	 * Annulling goes through the entity DAO only and leaves the vino_spumante row as it is. The
	 * cantina's star field is then recomputed, as salva does after a change.
	 */
	@Override
	public void annulla(VinoSpumante vinoSpumante) 
			throws SQLException, CFCException {
			getEntitaDAO().annulla(vinoSpumante);
			if (vinoSpumante.getCantina()!=null)
				getCantinaDAO().modificaCampoStella(vinoSpumante.getCantina().getId());
	}
	
	/**
	 * Returns null when no row has the id. Otherwise it returns a fully populated wine, which
	 * costs one further query per lookup field through the sibling DAOs.
	 */
	@Override
	public VinoSpumante getVinoSpumante(int idVinoSpumante)
			throws SQLException, CFCException {
			
			// SELECT * because impostaVinoSpumante reads nearly every column by name.
			String sql = "SELECT * FROM "+decode("vino_spumante")+" ";
			sql = sql+"WHERE id_vino_spumante = ? ";
			
			PreparedStatement ps = getConnection().prepareStatement(sql);
			int indice=0;
			indice++;
			ps.setInt(indice, idVinoSpumante);
			
			ResultSet rs = ps.executeQuery();
			
			VinoSpumante vinoSpumante = null;
			if (rs.next()) {
				vinoSpumante = new VinoSpumante();
				impostaVinoSpumante(vinoSpumante, rs);
			}
			rs.close();
			ps.close();
			
			return vinoSpumante;
	}
	
	/**
	 * Lighter load used for references. It runs the same SELECT, but only the id, entity data,
	 * anno, the senza-anno flag and the cantina are set. Returns null when no row matches.
	 */
	@Override
	public VinoSpumanteRef getVinoSpumanteRef(int idVinoSpumante)
		throws SQLException, CFCException {
		
		String sql = "SELECT * FROM "+decode("vino_spumante")+" ";
		sql = sql+"WHERE id_vino_spumante = ? ";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice=0;
		indice++;
		ps.setInt(indice, idVinoSpumante);
		
		ResultSet rs = ps.executeQuery();
		
		VinoSpumanteRef vinoSpumante = null;
		if (rs.next()) {
			vinoSpumante = new VinoSpumanteRef();
			impostaVinoSpumanteRef(vinoSpumante, rs);
		}
		rs.close();
		ps.close();
		
		return vinoSpumante;
	}
	
	/**
	 * Binds the search values in the order getSQLRicerca emits its placeholders. beforeStartIndex
	 * is the count of placeholders that precede the search SQL in the final statement (0 from
	 * ricerca), so a caller wrapping the SQL can bind its own values first. The same statement
	 * object is returned. Any exception, including SQLException and parse failures of the string
	 * filters, is rethrown wrapped in CFCException.
	 */
	@Override
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) 
			throws SQLException, CFCException {
			
			try{
			// The cast requires a VinoSpumanteQuery; any other query type fails here and ends up
			// as CFCException.
			VinoSpumanteQuery query = (VinoSpumanteQuery)queryBase;
			
			// indice holds the last bound position, and each bind increments it first, so the
			// first value goes to beforeStartIndex+1.
			int indice = beforeStartIndex;
			
			// id_prodotto_editoriale
			if (query.getProdottoEditoriale()!=null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")) {
				// The first three placeholders sit in the pee, peei and peec join conditions and
				// are always bound, with 0 when no product is chosen, because getSQLRicerca emits
				// them unconditionally. Skipping one would shift every filter after it by one
				// position.
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
			}
			else {
				indice++;
				ps.setInt(indice, 0);
			}
			
			// id_prodotto_editoriale_lettura_ispettori
			if (query.getProdottoEditorialeLetturaIspettori()!=null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0")) {
				// The peei join uses the separate lettura ispettori product, so it can point at a
				// different product than pee.
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
			}
			else {
				indice++;
				ps.setInt(indice, 0);
			}
			
			// id_prodotto_editoriale_cantina
			if (query.getProdottoEditoriale()!=null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")) {
				// peec, the cantina's link, reuses the same product id as pee rather than the
				// ispettori one.
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
			}
			else {
				indice++;
				ps.setInt(indice, 0);
			}
			
			
			// Entity-level filters come next, mirroring impostaCondizioniEntita in getSQLRicerca.
			// The returned value is the last position those filters used.
			indice = getEntitaDAO().impostaPSCondizioniEntita(indice, query, ps);
			
			// Mirrors the anno branch in getSQLRicerca: when senza anno is set, the SQL uses IS
			// NULL and nothing is bound here. The leading % gives a suffix match; for example,
			// 2015 matches any anno ending in 2015.
			if ((query.getSenzaAnno()==null || query.getSenzaAnno().equals("")) && query.getAnno()!=null && !query.getAnno().equals("")) {
				indice++;
				ps.setString(indice, "%"+query.getAnno());
			}
			
			// Id filters use "0" as not set and are parsed as integers. An empty string passes
			// this check and makes parseInt throw, which becomes CFCException.
			if (query.getCantina()!=null && !query.getCantina().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getCantina()));
			}
			
			// Bound without added wildcards, so the LIKE is an exact match unless the caller
			// includes % or _ itself; trim only decides whether the filter applies.
			if (query.getArticolo()!=null && !query.getArticolo().trim().equals("")) {
				indice++;
				ps.setString(indice, query.getArticolo());
			}
			
			if (query.getComune()!=null && !query.getComune().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getComune()));
			}
			
			if (query.getDenominazioneProdotto()!=null && !query.getDenominazioneProdotto().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getDenominazioneProdotto()));
			}
			
			if (query.getTipologia()!=null && !query.getTipologia().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getTipologia()));
			}
			
			// Free-text numeric filters use the empty string as not set, unlike the id filters,
			// which use "0".
			if (query.getNumBottiglie()!=null && !query.getNumBottiglie().equals("")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getNumBottiglie()));
			}
			if (query.getMaturazione1()!=null && !query.getMaturazione1().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getMaturazione1()));
			}
			if (query.getPeriodoMaturazione1()!=null && !query.getPeriodoMaturazione1().equals("")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getPeriodoMaturazione1()));
			}			
			if (query.getMaturazione2()!=null && !query.getMaturazione2().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getMaturazione2()));
			}
			if (query.getPeriodoMaturazione2()!=null && !query.getPeriodoMaturazione2().equals("")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getPeriodoMaturazione2()));
			}
			if (query.getMaturazione3()!=null && !query.getMaturazione3().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getMaturazione3()));
			}
			if (query.getPeriodoMaturazione3()!=null && !query.getPeriodoMaturazione3().equals("")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getPeriodoMaturazione3()));
			}
			if (query.getMaturazione4()!=null && !query.getMaturazione4().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getMaturazione4()));
			}
			if (query.getPeriodoMaturazione4()!=null && !query.getPeriodoMaturazione4().equals("")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getPeriodoMaturazione4()));
			}
			
			// Flag filters treat "0" as any value. S binds S, and every other value binds N.
			if (query.getOscarBereBene()!=null && !query.getOscarBereBene().equals("0")) {
				indice++;
				ps.setString(indice, query.getOscarBereBene().equals("S")?"S":"N");
			}
			
			if (query.getOscarSpumanti()!=null && !query.getOscarSpumanti().equals("0")) {
				indice++;
				ps.setString(indice, query.getOscarSpumanti().equals("S")?"S":"N");
			}
			
			if (query.getVinoIntelligente()!=null && !query.getVinoIntelligente().equals("0")) {
				indice++;
				ps.setString(indice, query.getVinoIntelligente().equals("S")?"S":"N");
			}
			
			// These three values fill the placeholders inside the EXISTS subquery, which
			// getSQLRicerca places at this same point in the clause order.
			if (query.getAnnoValutazione()!=null && !query.getAnnoValutazione().equals("")) {
				indice++;
				ps.setInt(indice,Integer.parseInt(query.getAnnoValutazione()));
			}
			
			// Bicchieri is parsed as a double and compared with equality, so the text must name
			// the exact stored value.
			if (query.getNumBicchieri()!=null && !query.getNumBicchieri().equals("")) {
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getNumBicchieri()));
			}
			
			if (query.getRapportoQualitaPrezzo()!=null && !query.getRapportoQualitaPrezzo().equals("0")) {
				indice++;
				ps.setString(indice, query.getRapportoQualitaPrezzo().equals("S")?"S":"N");
			}
			
			if (query.getUveBase1()!=null && !query.getUveBase1().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getUveBase1()));
			}
			
			if (query.getPercUveBase1()!=null && !query.getPercUveBase1().equals("")) {
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPercUveBase1()));
			}
			
			if (query.getUveBase2()!=null && !query.getUveBase2().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getUveBase2()));
			}
			
			if (query.getPercUveBase2()!=null && !query.getPercUveBase2().equals("")) {
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPercUveBase2()));
			}
			
			if (query.getUveBase3()!=null && !query.getUveBase3().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getUveBase3()));
			}
			
			if (query.getPercUveBase3()!=null && !query.getPercUveBase3().equals("")) {
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPercUveBase3()));
			}
			
			if (query.getUveBase4()!=null && !query.getUveBase4().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getUveBase4()));
			}
			
			if (query.getPercUveBase4()!=null && !query.getPercUveBase4().equals("")) {
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPercUveBase4()));
			}
			
			if (query.getUveBase5()!=null && !query.getUveBase5().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getUveBase5()));
			}
			
			if (query.getPercUveBase5()!=null && !query.getPercUveBase5().equals("")) {
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPercUveBase5()));
			}
			
			// Here "" rather than "0" means not set, matching the fl_senza_prezzo condition in
			// getSQLRicerca.
			if (query.getSenzaPrezzo()!=null && !query.getSenzaPrezzo().equals("")) {
				indice++;
				ps.setString(indice, query.getSenzaPrezzo().equals("S")?"S":"N");
			}
			
			if (query.getFasciaPrezzo()!=null && !query.getFasciaPrezzo().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getFasciaPrezzo()));
			}
			
			if (query.getPrezzo()!=null && !query.getPrezzo().equals("")) {
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPrezzo()));
			}
			
			if (query.getPrezzoEnoteca()!=null && !query.getPrezzoEnoteca().equals("")) {
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getPrezzoEnoteca()));
			}
			
			if (query.getSpumanteMetodo()!=null && !query.getSpumanteMetodo().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getSpumanteMetodo()));
			}
			
			if (query.getSpumanteDosaggio()!=null && !query.getSpumanteDosaggio().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getSpumanteDosaggio()));
			}
			
			if (query.getSpumanteMesiPermanenzaLieviti()!=null && !query.getSpumanteMesiPermanenzaLieviti().equals("")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getSpumanteMesiPermanenzaLieviti()));
			}
			
			if (query.getStruttura()!=null && !query.getStruttura().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getStruttura()));
			}
			
			if (query.getDaBere()!=null && !query.getDaBere().equals("0")) {
				indice++;
				ps.setInt(indice, Integer.parseInt(query.getDaBere()));
			}
			
			if (query.getGradazioneAlcolica()!=null && !query.getGradazioneAlcolica().equals("")) {
				indice++;
				ps.setDouble(indice, Double.parseDouble(query.getGradazioneAlcolica()));
			}
			
			// Filters on pee.oscar, the flag of the link to the chosen prodotto editoriale, not on
			// a wine column.
			if (query.getProdottoEditorialeOscar()!=null && !query.getProdottoEditorialeOscar().equals("0")) {
				indice++;
				ps.setString(indice, query.getProdottoEditorialeOscar().equals("S")?"S":"N");
			}
			
			// Only one value is bound. Regione wins when both are set, matching the choice between
			// dp.id_regione and r.id_nazione in getSQLRicerca. Nothing is bound unless nazione or
			// regione is set.
			if ((query.getAltriCriteriDenominazioneVinoNazione()!=null && !query.getAltriCriteriDenominazioneVinoNazione().equals("0")) || (query.getAltriCriteriDenominazioneVinoRegione()!=null && !query.getAltriCriteriDenominazioneVinoRegione().equals("0"))) {
				if (query.getAltriCriteriDenominazioneVinoRegione()!=null && !query.getAltriCriteriDenominazioneVinoRegione().equals("0")) {
					indice++;
					ps.setInt(indice, Integer.parseInt(query.getAltriCriteriDenominazioneVinoRegione()));
				}
				else {
					indice++;
					ps.setInt(indice, Integer.parseInt(query.getAltriCriteriDenominazioneVinoNazione()));
				}
			}
			
			return ps;
			}
			catch (Exception e) {
				throw new CFCException(e);
			}
	}
	
	/**
	 * Builds the search SQL: a fixed join skeleton with three placeholders that are always
	 * present, then one AND clause per filter that is set. Each condition has a twin in
	 * getPreparedStatementRicerca, and changing one without the other misaligns values and
	 * placeholders. ricerca reuses the string for both the count and the data query, and
	 * associaIspettore reuses it too.
	 */
	private String getSQLRicerca(VinoSpumanteQuery query)
			throws SQLException, CFCException {
		
			String sql; 
			sql = "SELECT e.id_entita";
			
			// When an inspector to associate is set, only the entity id is selected. Otherwise the
			// columns read by impostaVinoSpumanteRisultatoQueryView are added, so that method only
			// works on the full form.
			if (query.getIdIspettoreAssocia()==null)
				sql = sql+", e.nome, ect.nome nome_cantina, vs.anno, vs.prezzo_enoteca, eet.descrizione tipologia, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura, peec.id_entita AS cantina_pe, vs.rc_anno_valutazione, vs.rc_bicchieri, vs.rc_centesimi, vs.rc_rapporto_qp";
			sql = sql+" FROM "+decode("entita")+" e";
			// pee and peei are outer joins, so wines without a link to the chosen products still
			// appear, with null link columns. The product ids sit in the ON clause rather than in
			// WHERE for the same reason.
			sql = sql+" LEFT OUTER JOIN "+decode("prodotto_editoriale_entita")+" pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)";
			// The trailing comma starts an implicit join with vino_spumante, tied to entita by the
			// first WHERE condition.
			sql = sql+" LEFT OUTER JOIN "+decode("prodotto_editoriale_entita")+" peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), ";
			sql = sql + decode("vino_spumante") + " vs";
			// The cantina name and the tipologia description are outer-joined, so wines lacking
			// either still appear, with nulls in those columns.
			sql = sql+" LEFT OUTER JOIN "+decode("entita")+" ect ON (vs.id_cantina = ect.id_entita ) ";
			sql = sql+" LEFT OUTER JOIN "+decode("elemento_elenco")+" eet ON (vs.id_tipologia = eet.id_elemento_elenco ) ";
			// peec tells whether the wine's cantina is linked to the same product, and
			// impostaVinoSpumanteRisultatoQueryView turns a non-null cantina_pe into a flag.
			sql = sql+" LEFT OUTER JOIN "+decode("prodotto_editoriale_entita")+" peec ON (vs.id_cantina = peec.id_entita AND peec.id_prodotto_editoriale = ?)";
			
			// denominazione_prodotto is joined only for the nazione/regione filter. regione is
			// added only when filtering by nazione, because a regione filter is checked on
			// dp.id_regione directly.
			if ((query.getAltriCriteriDenominazioneVinoNazione()!=null && !query.getAltriCriteriDenominazioneVinoNazione().equals("0")) ||
					(query.getAltriCriteriDenominazioneVinoRegione()!=null && !query.getAltriCriteriDenominazioneVinoRegione().equals("0"))) {
				sql = sql + ", "+decode("denominazione_prodotto")+" dp";
				if (query.getAltriCriteriDenominazioneVinoRegione()==null || query.getAltriCriteriDenominazioneVinoRegione().equals("0"))
					sql = sql + ", "+decode("regione")+" r";
			}
			
			// Joins each wine to its entita row; the optional tables above are linked right after.
			sql = sql+" WHERE vs.id_vino_spumante = e.id_entita";
			
			if ((query.getAltriCriteriDenominazioneVinoNazione()!=null && !query.getAltriCriteriDenominazioneVinoNazione().equals("0")) ||
					(query.getAltriCriteriDenominazioneVinoRegione()!=null && !query.getAltriCriteriDenominazioneVinoRegione().equals("0"))) {
				sql = sql + " AND vs.id_denominazione = dp.id_denominazione_prodotto";
				if (query.getAltriCriteriDenominazioneVinoRegione()==null || query.getAltriCriteriDenominazioneVinoRegione().equals("0"))
					sql = sql + " AND dp.id_regione = r.id_regione";
			}

			// Entity conditions are appended before the type-specific ones, which fixes their
			// placeholders right after the three join placeholders.
			sql = getEntitaDAO().impostaCondizioniEntita(query,sql);
			
			// Senza anno takes precedence over an anno value: when both are set the result is IS
			// NULL, and the anno is ignored in both the builder and the binder.
			if (query.getSenzaAnno()!=null && !query.getSenzaAnno().equals("")) {
				sql = sql + " AND vs.anno IS NULL ";
			}
			else if (query.getAnno()!=null && !query.getAnno().equals("")) {
				sql = sql + " AND vs.anno LIKE ?";
			}
			
			if (query.getCantina()!=null && !query.getCantina().equals("0")) { 
				sql=sql+" AND vs.id_cantina = ?";
			}
			
			// The trim test matches the binder's, so a blank articolo adds neither the clause nor
			// a bound value.
			if (query.getArticolo()!=null && !query.getArticolo().trim().equals("")) {
				sql=sql+" AND vs.articolo LIKE (?)";
			}
			
			if (query.getComune()!=null && !query.getComune().equals("0")) { 
				sql=sql+" AND vs.id_comune = ?";
			}
			
			if (query.getDenominazioneProdotto()!=null && !query.getDenominazioneProdotto().equals("0")) { 
				sql=sql+" AND vs.id_denominazione = ?";
			}
			
			if (query.getTipologia()!=null && !query.getTipologia().equals("0")) { 
				sql=sql+" AND vs.id_tipologia = ?";
			}
			
			if (query.getNumBottiglie()!=null && !query.getNumBottiglie().equals("")) { 
				sql=sql+" AND vs.num_bottiglie = ?";
			}
			if (query.getMaturazione1()!=null && !query.getMaturazione1().equals("0")) { 
				sql=sql+" AND vs.id_maturazione_1 = ?";
			}
			if (query.getPeriodoMaturazione1()!=null && !query.getPeriodoMaturazione1().equals("")) { 
				sql=sql+" AND vs.periodo_maturazione_1 = ?";
			}
			if (query.getMaturazione2()!=null && !query.getMaturazione2().equals("0")) { 
				sql=sql+" AND vs.id_maturazione_2 = ?";
			}
			if (query.getPeriodoMaturazione2()!=null && !query.getPeriodoMaturazione2().equals("")) { 
				sql=sql+" AND vs.periodo_maturazione_2 = ?";
			}
			if (query.getMaturazione3()!=null && !query.getMaturazione3().equals("0")) { 
				sql=sql+" AND vs.id_maturazione_3 = ?";
			}
			if (query.getPeriodoMaturazione3()!=null && !query.getPeriodoMaturazione3().equals("")) { 
				sql=sql+" AND vs.periodo_maturazione_3 = ?";
			}
			if (query.getMaturazione4()!=null && !query.getMaturazione4().equals("0")) { 
				sql=sql+" AND vs.id_maturazione_4 = ?";
			}
			if (query.getPeriodoMaturazione4()!=null && !query.getPeriodoMaturazione4().equals("")) { 
				sql=sql+" AND vs.periodo_maturazione_4 = ?";
			}
			
			if (query.getOscarBereBene()!=null && !query.getOscarBereBene().equals("0")) { 
				sql=sql+" AND vs.oscar_bere_bene = ?";
			}
			
			if (query.getOscarSpumanti()!=null && !query.getOscarSpumanti().equals("0")) { 
				sql=sql+" AND vs.oscar_spumanti = ?";
			}
			
			if (query.getVinoIntelligente()!=null && !query.getVinoIntelligente().equals("0")) { 
				sql=sql+" AND vs.vino_intelligente = ?";
			}
			
			// The evaluation filters test only each wine's latest evaluation year: the IN subquery
			// picks MAX(anno), and the extra conditions must hold on that row. Example: with
			// evaluations for 2019 and 2021, annoValutazione 2019 gives no match, because 2021 is
			// the latest.
			if (((query.getAnnoValutazione()!=null && !query.getAnnoValutazione().equals("")) || (query.getNumBicchieri()!=null && !query.getNumBicchieri().equals("")) || (query.getRapportoQualitaPrezzo()!=null && !query.getRapportoQualitaPrezzo().equals("0"))) 
				) {
				
				sql = sql + " AND EXISTS (SELECT 1 FROM "+decode("valutazione_vino_spumante")+" vvs ";
				sql = sql + "WHERE vvs.id_vino_spumante = vs.id_vino_spumante";
				
				sql = sql + " AND vvs.anno IN (SELECT MAX(vvs2.anno) ";
				sql = sql + "FROM "+decode("valutazione_vino_spumante")+" vvs2 ";
				sql = sql + "WHERE vvs2.id_vino_spumante = vvs.id_vino_spumante";
				sql = sql + ")";
				
				if (query.getAnnoValutazione()!=null && !query.getAnnoValutazione().equals("")) {
					sql = sql + " AND vvs.anno = ?";
				}
				if (query.getNumBicchieri()!=null && !query.getNumBicchieri().equals("")) {
					sql = sql + " AND vvs.bicchieri = ?";
				}
				if (query.getRapportoQualitaPrezzo()!=null && !query.getRapportoQualitaPrezzo().equals("0")) {
					sql = sql + " AND vvs.rapporto_qp = ?";
				}
				
				// Closes the EXISTS. Its placeholders appear in the order anno, bicchieri,
				// rapporto, which is also the order they are bound.
				sql = sql + ")";
			}
			
			if (query.getUveBase1()!=null && !query.getUveBase1().equals("0")) { 
				sql=sql+" AND vs.id_uve_base_1 = ?";
			}
			
			if (query.getPercUveBase1()!=null && !query.getPercUveBase1().equals("")) { 
				sql=sql+" AND vs.perc_uve_base_1 = ?";
			}
			
			if (query.getUveBase2()!=null && !query.getUveBase2().equals("0")) { 
				sql=sql+" AND vs.id_uve_base_2 = ?";
			}
			
			if (query.getPercUveBase2()!=null && !query.getPercUveBase2().equals("")) { 
				sql=sql+" AND vs.perc_uve_base_2 = ?";
			}
			
			if (query.getUveBase3()!=null && !query.getUveBase3().equals("0")) { 
				sql=sql+" AND vs.id_uve_base_3 = ?";
			}
			
			if (query.getPercUveBase3()!=null && !query.getPercUveBase3().equals("")) { 
				sql=sql+" AND vs.perc_uve_base_3 = ?";
			}
			
			if (query.getUveBase4()!=null && !query.getUveBase4().equals("0")) { 
				sql=sql+" AND vs.id_uve_base_4 = ?";
			}
			
			if (query.getPercUveBase4()!=null && !query.getPercUveBase4().equals("")) { 
				sql=sql+" AND vs.perc_uve_base_4 = ?";
			}
			
			if (query.getUveBase5()!=null && !query.getUveBase5().equals("0")) { 
				sql=sql+" AND vs.id_uve_base_5 = ?";
			}
			
			if (query.getPercUveBase5()!=null && !query.getPercUveBase5().equals("")) { 
				sql=sql+" AND vs.perc_uve_base_5 = ?";
			}
			
			if (query.getSenzaPrezzo()!=null && !query.getSenzaPrezzo().equals("")) { 
				sql=sql+" AND vs.fl_senza_prezzo = ?";
			}
			
			if (query.getFasciaPrezzo()!=null && !query.getFasciaPrezzo().equals("0")) { 
				sql=sql+" AND vs.id_fascia_prezzo = ?";
			}
			
			if (query.getPrezzo()!=null && !query.getPrezzo().equals("")) { 
				sql=sql+" AND vs.prezzo = ?";
			}
			
			if (query.getPrezzoEnoteca()!=null && !query.getPrezzoEnoteca().equals("")) { 
				sql=sql+" AND vs.prezzo_enoteca = ?";
			}
			
			if (query.getSpumanteMetodo()!=null && !query.getSpumanteMetodo().equals("0")) { 
				sql=sql+" AND vs.id_spumante_metodo = ?";
			}
			
			if (query.getSpumanteDosaggio()!=null && !query.getSpumanteDosaggio().equals("0")) { 
				sql=sql+" AND vs.id_spumante_dosaggio = ?";
			}
			
			
			if (query.getSpumanteMesiPermanenzaLieviti()!=null && !query.getSpumanteMesiPermanenzaLieviti().equals("")) { 
				sql=sql+" AND vs.spumante_mesi_perm_lieviti = ?";
			}
			
			if (query.getStruttura()!=null && !query.getStruttura().equals("0")) { 
				sql=sql+" AND vs.id_struttura = ?";
			}
			
			if (query.getDaBere()!=null && !query.getDaBere().equals("0")) { 
				sql=sql+" AND vs.id_da_bere = ?";
			}
			
			if (query.getGradazioneAlcolica()!=null && !query.getGradazioneAlcolica().equals("")) { 
				sql=sql+" AND vs.gradazione_alcolica = ?";
			}
			
			// pee is an outer join, so a wine without a link has NULL here and matches neither S
			// nor N.
			if (query.getProdottoEditorialeOscar()!=null && !query.getProdottoEditorialeOscar().equals("0")) { 
				sql=sql+" AND pee.oscar = ?";
			}
			
			// Mirrors the last bind of getPreparedStatementRicerca. The nazione case reaches the
			// country through the regione table joined above.
			if ((query.getAltriCriteriDenominazioneVinoNazione()!=null && !query.getAltriCriteriDenominazioneVinoNazione().equals("0")) || (query.getAltriCriteriDenominazioneVinoRegione()!=null && !query.getAltriCriteriDenominazioneVinoRegione().equals("0"))) {
				if (query.getAltriCriteriDenominazioneVinoRegione()!=null && !query.getAltriCriteriDenominazioneVinoRegione().equals("0")) {
					sql=sql+" AND dp.id_regione = ?";
				}
				else {
					sql=sql+" AND r.id_nazione = ?";
				}
			}
			
			// The logged SQL still contains the placeholders; the values are bound later.
			_logger.debug("Query ricerca vini da eseguire => "+sql);
			
			return sql;
	}
	
	/**
	 * Maps the order key to a sort column. A null key sorts by e.nome, and an unrecognized key
	 * adds nothing, leaving "ORDER BY  e.id_entita". e.id_entita is always appended last, so rows
	 * with equal sort values come back in a repeatable order. Example: "ANNO DESC" gives "ORDER BY
	 * vs.anno DESC, e.id_entita".
	 */
	private String getSQLOrderByRicerca(VinoSpumanteQuery query) {
		
		String sql = "ORDER BY ";
		if (query.getOrder()==null || (query.getOrder()!=null && query.getOrder().equals("NOME ASC"))) 
			sql += "e.nome,";
		else if (query.getOrder()!=null &&  query.getOrder().equals("NOME DESC"))
			sql += "e.nome DESC,";
		else if (query.getOrder()!=null &&  query.getOrder().equals("CANTINA ASC"))
			sql += "ect.nome,";
		else if (query.getOrder()!=null &&  query.getOrder().equals("CANTINA DESC"))
			sql += "ect.nome DESC,";
		else if (query.getOrder()!=null &&  query.getOrder().equals("ANNO ASC"))
			sql += "vs.anno,";
		else if (query.getOrder()!=null &&  query.getOrder().equals("ANNO DESC"))
			sql += "vs.anno DESC,";
		else if (query.getOrder()!=null &&  query.getOrder().equals("PREZZO ENOTECA ASC"))
			sql += "vs.prezzo_enoteca,";
		else if (query.getOrder()!=null &&  query.getOrder().equals("PREZZO ENOTECA DESC"))
			sql += "vs.prezzo_enoteca DESC,";
		else if (query.getOrder()!=null &&  query.getOrder().equals("TIPOLOGIA ASC"))
			sql += "eet.descrizione,";
		else if (query.getOrder()!=null &&  query.getOrder().equals("TIPOLOGIA DESC"))
			sql += "eet.descrizione DESC,";
		else if (query.getOrder()!=null && query.getOrder().equals("ANNO VAL. ASC"))
			sql += "vs.rc_anno_valutazione,";
		else if (query.getOrder()!=null && query.getOrder().equals("ANNO VAL. DESC"))
			sql += "vs.rc_anno_valutazione DESC,";
		else if (query.getOrder()!=null && query.getOrder().equals("BICCHIERI ASC"))
			sql += "vs.rc_bicchieri,";
		else if (query.getOrder()!=null && query.getOrder().equals("BICCHIERI DESC"))
			sql += "vs.rc_bicchieri DESC,";
		else if (query.getOrder()!=null && query.getOrder().equals("CENTESIMI ASC"))
			sql += "vs.rc_centesimi,";
		else if (query.getOrder()!=null && query.getOrder().equals("CENTESIMI DESC"))
			sql += "vs.rc_centesimi DESC,";
		sql = sql + " e.id_entita";
		
		return sql;
	}
	
	/**
	 * Associa l'ispettore dato alle entita' risultanti dalla query
	 */
	@Override
	public void associaIspettore(VinoSpumanteQuery query)
			throws SQLException, CFCException {
			
			// The inner SQL still has its placeholders. This DAO is passed along with it, and its
			// getPreparedStatementRicerca can bind them after an offset.
			String sqlInner = getSQLRicerca(query);
			
			getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}
	
	/**
	 * Counts matches first, on the SQL before ORDER BY. It then appends the sort and, unless a
	 * total search is requested, passes the sorted SQL to the inherited getSQLRicerca overload,
	 * whose result is what runs. The count is stored as the number found, whatever number of rows
	 * the executed SQL returns.
	 */
	@Override
	public RisultatoQuery ricerca(VinoSpumanteQuery query)
			throws SQLException, CFCException {
			
			String sql = getSQLRicerca(query);
			
			int n = getCountRicerca(sql, query);
			
			sql = sql+" "+getSQLOrderByRicerca(query);
			
			String sqlRicerca = sql;
			if (!query.isRicercaTotale()) sqlRicerca = getSQLRicerca(sql, query, false);
			
			PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
			try {
			
			// Binding starts at 0 because the executed statement begins with this SQL's own
			// placeholders.
			ps = getPreparedStatementRicerca(ps, 0, query);
				
			ResultSet rs = ps.executeQuery();
			
			RisultatoQuery risultato = new VinoSpumanteRisultatoQuery();
			risultato.setNumeroElementiTrovati(n);
			
			// Each row becomes a result view filled from the full select list.
			while (rs.next()) {
				VinoSpumanteRisultatoQueryView vinoSpumante = new VinoSpumanteRisultatoQueryView();
				impostaVinoSpumanteRisultatoQueryView(vinoSpumante, rs);
				risultato.aggiungiElemento(vinoSpumante);
			}
			
			rs.close();
			
			return risultato;
			}
			finally {
				// The statement is closed even if binding or reading fails.
				ps.close();
			}
	}
	
	/**
	 * Returns null when the wine does not exist or when id_cantina is NULL or 0. getInt yields 0
	 * for SQL NULL, so those two cases cannot be told apart, and both mean no cantina.
	 */
	@Override
	public Integer getIdCantina(int idVinoSpumante) 
			throws SQLException {
			
			String sql = "SELECT id_cantina FROM "+decode("vino_spumante")+" ";
			sql = sql+"WHERE id_vino_spumante = ?";
			
			PreparedStatement ps = getConnection().prepareStatement(sql);
			int indice=0;
			indice++;
			ps.setInt(indice, idVinoSpumante);
			
			ResultSet rs = ps.executeQuery();
			
			Integer idCantina = null;
			
			if (rs.next()) {
				int id = rs.getInt("id_cantina");
				if (id!=0)
					idCantina = new Integer(id);
			}
			rs.close();
			ps.close();
			
			return idCantina;
	}
	
	/**
	 * Returns null when no row matches; otherwise it returns whatever rsDouble reads from
	 * prezzo_enoteca.
	 */
	@Override
	public Double getPrezzoEnoteca(int idVinoSpumante) 
			throws SQLException {

			String sql = "SELECT vs.prezzo_enoteca FROM "+decode("vino_spumante")+" vs ";
			sql = sql+"WHERE id_vino_spumante = ?";

			PreparedStatement ps = getConnection().prepareStatement(sql);
			// The position is held in a one-element array so that successive helper calls can
			// share it.
			int[] index = new int[]{0};

			psPrimitiveInt(ps, index, idVinoSpumante);

			ResultSet rs = ps.executeQuery();

			Double prezzoEnoteca = null;

			if (rs.next()) {
				prezzoEnoteca = rsDouble(rs, "prezzo_enoteca");
			}
			rs.close();
			ps.close();

			return prezzoEnoteca;
	}
	
	/**
	 * Updates only the price band. The band is bound first and the id second, matching the SET and
	 * WHERE order.
	 */
	@Override
	public void modificaSoloFasciaPrezzo(int idVinoSpumante, ElementoElenco fasciaPrezzo) 
			throws SQLException {
		
		String sql = "UPDATE "+decode("vino_spumante")+" ";
		sql = sql+"SET id_fascia_prezzo = ? ";
		sql = sql+"WHERE id_vino_spumante = ?";
		
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[]{0};
		// The same index array is passed to both helpers, so the id lands on the WHERE placeholder
		// after the band.
		psGamberoRossoBusiness(ps, index, fasciaPrezzo);
		psPrimitiveInt(ps, index, idVinoSpumante);
	
		ps.executeUpdate();
		ps.close();
		
	}
	
	/**
	 * Reads the columns of the full select list of getSQLRicerca, keeping values as strings. The
	 * rc_ columns are the copies written by salva, so the list shows the latest evaluation without
	 * further queries.
	 */
	private void impostaVinoSpumanteRisultatoQueryView(VinoSpumanteRisultatoQueryView vino, ResultSet rs)
		throws SQLException, CFCException {
		
		getEntitaDAO().impostaEntitaRisultatoQueryView(vino, rs);
		
		vino.setAnno(rs.getString("anno"));
		// prezzo_enoteca is read as text, so the view gets the number as the database renders it.
		vino.setPrezzoEnotica(rs.getString("prezzo_enoteca"));
		vino.setCantina(rs.getString("nome_cantina"));
		vino.setTipologia(rs.getString("tipologia"));
		// True when the peec outer join found a link between the cantina and the same prodotto
		// editoriale.
		vino.setCantinaAssociataStessoPE(rs.getString("cantina_pe")!=null);
		
		vino.setAnnoValutazione(rs.getString("rc_anno_valutazione"));
		vino.setBicchieri(rs.getString("rc_bicchieri"));
		vino.setUltimiCentesimi(rs.getString("rc_centesimi"));
		
		// S shows as Si, any other stored value shows as No, and NULL leaves the field unset.
		String rapporto = rs.getString("rc_rapporto_qp");
		if (rapporto!=null) {
			vino.setRapportoQP(rapporto.equals("S")?"Si":"No");
		}
	}
	
	/**
	 * Sets the id first, because getEntitaDAO().impostaEntita receives only the object, not the
	 * result set. Then it sets the few reference fields.
	 */
	private void impostaVinoSpumanteRef(VinoSpumanteRef vinoSpumante, ResultSet rs)
			throws SQLException, CFCException {
			vinoSpumante.setId(rsPrimitiveInt(rs, "id_vino_spumante"));
			getEntitaDAO().impostaEntita(vinoSpumante);
			vinoSpumante.setAnno(rsString(rs,"anno"));
			vinoSpumante.setSenzaAnno(rsPrimitiveBoolean(rs, "fl_senza_anno"));
			vinoSpumante.setCantina(rsEntitaRef(rs, "id_cantina"));
	}
	
	/**
	 * Extends the reference load. Lookup columns are resolved through sibling DAOs, one call per
	 * field; rs.getInt gives 0 for NULL, so those calls receive 0 for an empty reference.
	 */
	private void impostaVinoSpumante(VinoSpumante vinoSpumante, ResultSet rs)
			throws SQLException, CFCException {
			impostaVinoSpumanteRef(vinoSpumante, rs);
			vinoSpumante.setArticolo(rs.getString("articolo"));
			vinoSpumante.setComune(getComuneDAO().getComuneRef(rs.getInt("id_comune")));
			vinoSpumante.setDenominazioneProdotto(getDenominazioneProdottoDAO().getDenominazioneProdotto(rs.getInt("id_denominazione")));
			vinoSpumante.setTipologia(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipologia")));
			// getString tests for NULL because getInt would turn a NULL count into 0. The same
			// test guards each nullable number below.
			if (rs.getString("num_bottiglie")!=null) {
				vinoSpumante.setNumBottiglie(rs.getInt("num_bottiglie"));
			}
			
			vinoSpumante.setMaturazione1(getElementoElencoDAO().getElementoElenco(rs.getInt("id_maturazione_1")));
			
			if (rs.getString("periodo_maturazione_1")!=null) {
				vinoSpumante.setPeriodoMaturazione1(rs.getInt("periodo_maturazione_1"));
			}
			
			vinoSpumante.setMaturazione2(getElementoElencoDAO().getElementoElenco(rs.getInt("id_maturazione_2")));
			
			if (rs.getString("periodo_maturazione_2")!=null) {
				vinoSpumante.setPeriodoMaturazione2(rs.getInt("periodo_maturazione_2"));
			}
			
			vinoSpumante.setMaturazione3(getElementoElencoDAO().getElementoElenco(rs.getInt("id_maturazione_3")));
			
			if (rs.getString("periodo_maturazione_3")!=null) {
				vinoSpumante.setPeriodoMaturazione3(rs.getInt("periodo_maturazione_3"));
			}
			
			vinoSpumante.setMaturazione4(getElementoElencoDAO().getElementoElenco(rs.getInt("id_maturazione_4")));
			
			if (rs.getString("periodo_maturazione_4")!=null) {
				vinoSpumante.setPeriodoMaturazione4(rs.getInt("periodo_maturazione_4"));
			}
			
			// A NULL flag leaves the Boolean unset, keeping the unknown state that inserisci and
			// modifica write back as NULL.
			if (rs.getString("oscar_bere_bene")!=null) {
				vinoSpumante.setOscarBereBene(rs.getString("oscar_bere_bene").equals("S"));
			}
			
			if (rs.getString("oscar_spumanti")!=null) {
				vinoSpumante.setOscarSpumanti(rs.getString("oscar_spumanti").equals("S"));
			}
			
			if (rs.getString("vino_intelligente")!=null) {
				vinoSpumante.setVinoIntelligente(rs.getString("vino_intelligente").equals("S"));
			}
			
			// Grape references are resolved only for non-zero ids, so an empty slot stays unset
			// instead of getting a lookup for id 0.
			int idUveBase1 = rs.getInt("id_uve_base_1");
			if (idUveBase1!=0)
				vinoSpumante.setUveBase1(getEntitaDAO().getEntitaRef(idUveBase1));
			
			if (rs.getString("perc_uve_base_1")!=null) {
				vinoSpumante.setPercUveBase1(rs.getDouble("perc_uve_base_1"));
			}
			
			int idUveBase2 = rs.getInt("id_uve_base_2");
			if (idUveBase2!=0)
				vinoSpumante.setUveBase2(getEntitaDAO().getEntitaRef(idUveBase2));
			
			if (rs.getString("perc_uve_base_2")!=null) {
				vinoSpumante.setPercUveBase2(rs.getDouble("perc_uve_base_2"));
			}
			
			int idUveBase3 = rs.getInt("id_uve_base_3");
			if (idUveBase3!=0)
				vinoSpumante.setUveBase3(getEntitaDAO().getEntitaRef(idUveBase3));
			
			if (rs.getString("perc_uve_base_3")!=null) {
				vinoSpumante.setPercUveBase3(rs.getDouble("perc_uve_base_3"));
			}
			
			int idUveBase4 = rs.getInt("id_uve_base_4");
			if (idUveBase4!=0)
				vinoSpumante.setUveBase4(getEntitaDAO().getEntitaRef(idUveBase4));
			
			if (rs.getString("perc_uve_base_4")!=null) {
				vinoSpumante.setPercUveBase4(rs.getDouble("perc_uve_base_4"));
			}
			
			int idUveBase5 = rs.getInt("id_uve_base_5");
			if (idUveBase5!=0)
				vinoSpumante.setUveBase5(getEntitaDAO().getEntitaRef(idUveBase5));
			
			if (rs.getString("perc_uve_base_5")!=null) {
				vinoSpumante.setPercUveBase5(rs.getDouble("perc_uve_base_5"));
			}
			
			// The price band and the prices go through the inherited rs helpers instead of the
			// getString null test used above.
			vinoSpumante.setFasciaPrezzo(rsElementoElenco(rs, "id_fascia_prezzo"));
			vinoSpumante.setPrezzo(rsDouble(rs, "prezzo"));
			vinoSpumante.setPrezzoEnoteca(rsDouble(rs, "prezzo_enoteca"));
			
			// Read with equals directly; inserisci and modifica always write S or N.
			vinoSpumante.setSenzaPrezzo(rs.getString("fl_senza_prezzo").equals("S"));
			
			vinoSpumante.setSpumanteMetodo(getElementoElencoDAO().getElementoElenco(rs.getInt("id_spumante_metodo")));
			vinoSpumante.setSpumanteDosaggio(getElementoElencoDAO().getElementoElenco(rs.getInt("id_spumante_dosaggio")));
			
			if (rs.getString("spumante_mesi_perm_lieviti")!=null) {
				vinoSpumante.setSpumanteMesiPermanenzaLieviti(rs.getInt("spumante_mesi_perm_lieviti"));
			}
			
			vinoSpumante.setStruttura(getElementoElencoDAO().getElementoElenco(rs.getInt("id_struttura")));
			vinoSpumante.setDaBere(getElementoElencoDAO().getElementoElenco(rs.getInt("id_da_bere")));
			vinoSpumante.setGradazioneAlcolica(rsDouble(rs, "gradazione_alcolica"));
			
			// The evaluation fields come from a fresh lookup of the most recent evaluation, not
			// from the rc_ columns. When there is no evaluation, they stay unset.
			ValutazioneVinoSpumante v = getValutazioneVinoSpumanteDAO().getValutazioneVinoSpumantePiuRecente(vinoSpumante);
			if (v!=null) {
				vinoSpumante.setAnnoValutazione(v.getAnno());
				vinoSpumante.setNumBicchieri(v.getBicchieri());
				vinoSpumante.setRapportoQualitaPrezzo(v.getRapportoQP());
			}
	}
}
