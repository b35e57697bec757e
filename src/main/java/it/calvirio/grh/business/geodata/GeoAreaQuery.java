package it.calvirio.grh.business.geodata;

import java.io.Serializable;

/**
 * Area geografica di una ricerca: il tipo di forma disegnata ("circle", "polygon" o "rectangle")
 * e le sue coordinate.
 */
public class GeoAreaQuery implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;

	private Coordinate coordinate;

	
	public String getType() {
		return this.type;
	}

	
	public void setType(String type) {
		this.type = type;
	}

	
	public Coordinate getCoordinate() {
		return this.coordinate;
	}

	
	public void setCoordinate(Coordinate coordinate) {
		this.coordinate = coordinate;
	}

}
