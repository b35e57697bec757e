package it.calvirio.grh.objects.query.entita;

/***************************************************************
 * La classe CategoriaRisultatoQuery è la classe rappresentante il risultato
 * generico di Query sulle entita di tipo Categoria.
 * La classe ha una lista di elementi di tipo generico, ovvero 
 * di tipo Object.
 * 
 **************************************************************/
public class CategoriaRisultatoQuery extends EntitaRisultatoQuery {

	/**
	 * Overrides none of getId, getColumnCount, getColumnName or getValue, so all of them come from
	 * EntitaRisultatoQuery.
	 */
	private static final long serialVersionUID = 1L;
	
}
