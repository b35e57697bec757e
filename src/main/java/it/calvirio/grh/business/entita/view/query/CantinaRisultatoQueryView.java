package it.calvirio.grh.business.entita.view.query;

/**
 * Riga del risultato di ricerca con i dati di contatto: indirizzo, comune, provincia,
 * email e primo telefono. I campi non impostati restano null.
 */
public class CantinaRisultatoQueryView extends EntitaConAnagraficaRisultatoQueryView {

	private static final long serialVersionUID = 1L;

}
