package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Evento;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * Evento Builder
 * </p>
 * 
 */
public class EventoBuilder extends EntitaConAnagraficaBuilder {
	/**
	 * Popola l'evento con i dati della request.
	 * @param evento 
	 * @param request 
	 * @throws CFCException 
	 */
	public void build(Evento evento, HttpServletRequest request) throws CFCException  {
		// Entity and registry fields are filled first, then the event dates.
		super.build(evento, request);
		buildAtriDati(evento, request);
	}
	
	/**
	 * A parse failure on either event date is rethrown as CFCException.
	 */
	private void buildAtriDati(Evento evento, HttpServletRequest request) throws CFCException {
		try {
			evento.setDataDal(getDate(request, "f_evento_data_dal"));
			evento.setDataAl(getDate(request, "f_evento_data_al"));
		} catch (Exception e) {
			throw new CFCException(e);
		}
	}
}
