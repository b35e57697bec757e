/*
 * Turns the JSON of a shape drawn in a form into a GeoAreaQuery, and turns that query into an SQL
 * statement that selects entity ids lying inside the shape. The JSON is an array: element 0 holds
 * "type", and element 1 holds a "geodata" array whose entries each carry an "ind" array. The first
 * object of each "ind" array supplies lat and lng, plus radius for a circle. getQueryRicerca
 * relies on the coordinate list built by getGetoAreaQueryFromJson, including the closing vertex
 * added for polygons.
 */
package it.calvirio.grh.transition.geodata;

import it.calvirio.grh.business.geodata.Coordinata;
import it.calvirio.grh.business.geodata.Coordinate;
import it.calvirio.grh.business.geodata.GeoAreaQuery;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeodataTransitionBusiness extends GRHTransitionBusiness 
{
	private static final Logger _logger = LoggerFactory.getLogger(GeodataTransitionBusiness.class);
	
	/**
	 * Metodo che permette di ottenere un GeoAreaQuery a partire dal json ottenuto dai dati del form
	 * @param jsonData
	 * @return
	 */
	public GeoAreaQuery getGetoAreaQueryFromJson(String jsonData) 
	{
		_logger.debug("START");
		GeoAreaQuery geoarea = null;
		_logger.debug("Json da parsare => "+jsonData);
		// A null input returns null. Malformed JSON or missing keys make org.json throw its
		// unchecked JSONException.
		if(jsonData != null)
		{
			geoarea = new GeoAreaQuery();
			Coordinate coordinate = new Coordinate();
			_logger.debug("Json trattato => "+jsonData);
			JSONArray obj = new JSONArray(jsonData);
			JSONObject primo = obj.getJSONObject(0);
	        String type = primo.getString("type");
	        _logger.debug("Tipo di forma => "+type);
	        geoarea.setType(type);
	        
	        // The type is matched ignoring case. Any type other than circle is treated as a list
	        // of vertices.
	        if(type.equalsIgnoreCase("circle"))
	        {
	        	JSONObject geodata = obj.getJSONObject(1);
	        	
	        	
				JSONArray jsonArray = geodata.getJSONArray("geodata");
				List<Coordinata> listaCoordinate= new LinkedList<Coordinata>();
				
				// Only the first geodata entry is read for a circle; any further entries are
				// ignored.
				JSONObject objectInArray = jsonArray.getJSONObject(0);
				
				JSONArray ind = objectInArray.getJSONArray("ind");
				JSONObject value = ind.getJSONObject(0);
				
				double lat = value.getDouble("lat");
				double lng = value.getDouble("lng");
				double radius = value.getDouble("radius");
				
				Coordinata coordinata = new Coordinata(lat, lng,radius);
				
				listaCoordinate.add(coordinata);	
				coordinate.setListaCoordinate(listaCoordinate);
			}
			else
			{
				JSONObject geodata = obj.getJSONObject(1);
				
				JSONArray jsonArray = geodata.getJSONArray("geodata");
				List<Coordinata> listaCoordinate= new LinkedList<Coordinata>();
				
				Coordinata coordinataToAdd = null;
				
				int size = jsonArray.length();
				for(int i = 0;i<size;i++)
				{
					JSONObject objectInArray = jsonArray.getJSONObject(i);
					
					JSONArray ind = objectInArray.getJSONArray("ind");
					JSONObject value = ind.getJSONObject(0);
					
					double lat = value.getDouble("lat");
					double lng = value.getDouble("lng");
					_logger.debug("Latitudine "+lat);
					_logger.debug("Longitudine "+lng);
					
					Coordinata coordinata = new Coordinata(lat, lng);
					if(i==0)
					{
						coordinataToAdd = coordinata;
					}
					listaCoordinate.add(coordinata);	
				}
				//Aggiungo il valore iniziale coincidente con quello finale
				listaCoordinate.add(coordinataToAdd);
				
				coordinate.setListaCoordinate(listaCoordinate);	
			}
	        
	        geoarea.setCoordinate(coordinate);
			
		}
		_logger.debug("END");
		
		return geoarea;
		
	}

	/**
	 * Costruisce la query SQL che seleziona le entita comprese nell'area indicata (cerchio o poligono)
	 * @param geoarea
	 * @return
	 */
	public String getQueryRicerca(GeoAreaQuery geoarea) 
	{
		String sql = null;
		if(geoarea != null)
		{
			String type = geoarea.getType();
			if(type.equalsIgnoreCase("circle"))
			{
				Coordinata coordinata = geoarea.getCoordinate().getListaCoordinate().get(0);
				double lat = coordinata.getLat();
				double lng = coordinata.getLng();
				double radius = coordinata.getRadius();
				// Coordinates are written as "lng lat" to match point(longitude, latitude). The
				// buffer distance is radius divided by 100000, so a radius of 500 gives 0.005.
				// Entity coordinates are converted to DECIMAL(12,4) before the containment test.
				sql = "SELECT en.id_entita FROM   gamberorosso.entita_con_anagrafica en " +
						"WHERE  ST_Contains(ST_Buffer( ST_GeomFromText('POINT("+lng+" "+lat+")'), ("+radius+" / 100000)) , point(CONVERT(en.FL_GEO_LONGITUDINE, DECIMAL(12,4)), CONVERT("+
						"en.FL_GEO_LATITUDINE, DECIMAL(12,4))))";
						
			}
			// This is a separate if rather than an else. Types other than circle, polygon or
			// rectangle leave sql null.
			if(type.equalsIgnoreCase("polygon")||type.equalsIgnoreCase("rectangle"))
			{
				List<Coordinata> coordinateList = geoarea.getCoordinate().getListaCoordinate();
				int len = coordinateList.size();
				StringBuilder builder = new StringBuilder();
				for(int i =0; i<len;i++)
				{
					Coordinata single = coordinateList.get(i);
					// Vertices are joined as "lng lat" pairs separated by ", ". For example, two
					// points give "12.39 41.88, 12.53 41.83".
					builder.append(single.getLng()+" "+single.getLat());
					if(i!=len-1)
						builder.append(", ");				
				}
				
				sql= "SELECT en.id_entita FROM  gamberorosso.entita_con_anagrafica en " +
						"WHERE  ST_CONTAINS(ST_GEOMFROMTEXT(  'Polygon(("+builder.toString()+
						" ))'"+"  ), point(CONVERT(en.FL_GEO_LONGITUDINE, DECIMAL(12,4)), "+
						"  CONVERT(en.FL_GEO_LATITUDINE, DECIMAL(12,4))))";
			
			} 
		}
		
		return sql;
	}

	  /**
	   * Flattens a JSON object into the map: nested objects are recursed into and contribute their
	   * own leaf keys, while other values are stored as strings. A later duplicate key overwrites
	   * an earlier one.
	   */
	  private static Map<String, String> parse(JSONObject json, Map<String, String> out) throws JSONException
	  {
	    Iterator<String> keys = json.keys();
	    while(keys.hasNext()) {
	      String key = keys.next();
	      String val = null;
	      try  {
	        JSONObject value = json.getJSONObject(key);
	        parse(value, out);
	      }catch (Exception e) {
	        val = json.getString(key);
	      }

	      if(val != null) {
	        out.put(key, val);
	      }
	    }
	    return out;
	  }
	  
	  /**
	   * Parses a sample four-vertex polygon and discards the result, so its only output is the
	   * debug logging.
	   */
	  public static void main(String [] args)
	  {
		  GeodataTransitionBusiness g = new GeodataTransitionBusiness();
		  String jsonData = "[{\"type\":\"polygon\"},{\"geodata\":[{\"ind\":[{\"lat\":41.88387623204765,\"lng\":12.398414611816406}]},{\"ind\":[{\"lat\":41.8322234439287,\"lng\":12.530250549316406}]},{\"ind\":[{\"lat\":41.790768787851285,\"lng\":12.451286315917969}]},{\"ind\":[{\"lat\":41.81073178596061,\"lng\":12.384681701660156}]}]}]";
		  
		  g.getGetoAreaQueryFromJson(jsonData);
	  }
}
