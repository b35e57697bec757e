/*
 * Presents wine and sparkling-wine search results as a nine-column table. getElemento, from
 * EntitaRisultatoQuery, supplies each row's VinoSpumanteRisultatoQueryView, and getId,
 * getColumnName and getValue read from that view by row and column index.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.VinoSpumanteRisultatoQueryView;

public class VinoSpumanteRisultatoQuery extends EntitaRisultatoQuery{
	
	private static final long serialVersionUID = 1L;

	public int getId(int row) {
        VinoSpumanteRisultatoQueryView vino = (VinoSpumanteRisultatoQueryView)getElemento(row);
        return vino.getId();        
    }
        
    /**
     * Must equal the number of cases in getColumnName and getValue, which both cover indexes 0 to
     * 8.
     */
    public int getColumnCount(){
        return 9;
    }
    
    public String getColumnName(int columnIndex){
        switch (columnIndex){
            case 0: return "Cantina";
            case 1: return "Nome";
            case 2: return "Anno";
            case 3: return "Prezzo En.";
            case 4: return "Anno Val.";
            case 5: return "Bicchieri";
            case 6: return "Rapp. Q/P";
            case 7: return "Centesimi";
            case 8: return "Tipologia";
        }
        
        // Reached for any index outside 0 to 8, negatives included.
        throw new ArrayIndexOutOfBoundsException();
    }
    
    public String getValue(int row, int columnIndex){
        VinoSpumanteRisultatoQueryView vino = (VinoSpumanteRisultatoQueryView)getElemento(row);

    	switch (columnIndex){
            // Appends " (*)" when isCantinaAssociataStessoPE is true, so a cantina "Alpha" with
            // the flag set shows as "Alpha (*)".
            case 0: return vino.getCantina() + (vino.isCantinaAssociataStessoPE() ? " (*)": "");
            case 1: return vino.getNome();
            case 2: return vino.getAnno();
            case 3: return vino.getPrezzoEnotica();
            case 4: return vino.getAnnoValutazione();
            case 5: return vino.getBicchieri();
            case 6: return vino.getRapportoQP();
            case 7: return vino.getUltimiCentesimi();
            case 8: return vino.getTipologia();
        }
        
        throw new ArrayIndexOutOfBoundsException();
    }
}
