/*
 * Turns ProdottoEditorialeEntita rows into an eight-column table describing each entity within an
 * editorial product. Names in getColumnName and values in getValue are paired by index, so adding
 * a column means changing both switches and getColumnCount together. Row ids and descriptions come
 * from the linked entity, not the link record.
 */
package it.calvirio.grh.objects.query.produzione;

import it.calvirio.grh.business.produzione.ProdottoEditorialeEntita;
import it.calvirio.grh.objects.query.RisultatoQuery;

public class ProdottoEditorialeEntitaRisultatoQuery extends RisultatoQuery {
	public int getId(int row) {
		ProdottoEditorialeEntita pee = (ProdottoEditorialeEntita) getElemento(row);
		return pee.getEntita().getId();
	}

	public String getDescription(int row) {
		ProdottoEditorialeEntita pee = (ProdottoEditorialeEntita) getElemento(row);
		return pee.getEntita().getNome();
	}

	public int getColumnCount() {
		return 8;
	}

	public String getColumnName(int columnIndex) {
		switch( columnIndex ) {
			case 0: return "Nome";
			case 1: return "Tipo Entità";
			case 2: return "Da PE copiato";
			case 3: return "Ispettore";
			case 4: return "Testo Presente";
			case 5: return "Valutazione Presente";
			case 6: return "VSS Redazione";
			case 7: return "VSS Curatore";
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}

	public String getValue(int row, int columnIndex) {
		ProdottoEditorialeEntita pee = (ProdottoEditorialeEntita) getElemento(row);

		switch( columnIndex ) {
			case 0: return pee.getEntita().toString();
			case 1: return pee.getEntita().getTipoEntita();
			// Boolean properties are shown as SI or NO; for example, a row copied from another
			// product shows SI in column 2.
			case 2: return pee.isProvenienteDalProdottoEditorialeCopiato() ? "SI" : "NO";
			// The inspector, VSS editor and VSS curator may be unset, and each gives an empty cell
			// instead of calling toString on null.
			case 3: return pee.getIspettore() != null ? pee.getIspettore().toString() : "";
			case 4: return pee.isTestoPresente() ? "SI" : "NO";
			case 5: return pee.isValutazionePresente() ? "SI" : "NO";
			case 6: return pee.getRedattoreVSS() != null ? pee.getRedattoreVSS().toString() : "";
			case 7: return pee.getCuratoreVSS() != null ? pee.getCuratoreVSS().toString() : "";
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}
}
