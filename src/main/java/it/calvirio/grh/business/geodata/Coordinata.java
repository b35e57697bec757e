package it.calvirio.grh.business.geodata;

import java.io.Serializable;

/**
 * Punto dell'area geografica di ricerca: latitudine e longitudine in gradi e, per il cerchio, il
 * raggio (0 per i vertici di un poligono).
 */
public class Coordinata implements Serializable {

	private static final long serialVersionUID = 1L;

	private double lat;
	private double lng;
	private double radius;

	public Coordinata(double lat, double lng) {
		this(lat, lng, 0);
	}

	public Coordinata(double lat, double lng, double radius) {
		this.lat = lat;
		this.lng = lng;
		this.radius = radius;
	}

	
	public double getLat() {
		return this.lat;
	}

	
	public double getLng() {
		return this.lng;
	}

	
	public double getRadius() {
		return this.radius;
	}

	
	public String toString() {
		return "Coordinata [lat=" + this.lat + ", lng=" + this.lng + ", radius=" + this.radius + "]";
	}

}
