/*
 * Holds a list of Coordinata values behind a plain getter and setter; the list starts null, and
 * toString prints it inside brackets.
 */
package it.calvirio.grh.business.geodata;

import java.util.List;

public class Coordinate {

	private List<Coordinata> listaCoordinate;

	
	public List<Coordinata> getListaCoordinate() {
		return this.listaCoordinate;
	}

	
	public void setListaCoordinate(List<Coordinata> listaCoordinate) {
		this.listaCoordinate = listaCoordinate;
	}

	
	public String toString() {
		return "Coordinate [listaCoordinate=" + this.listaCoordinate + "]";
	}

}
