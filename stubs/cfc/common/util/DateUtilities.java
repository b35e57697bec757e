/*
 * Small replacement for the CFC framework the code was written against:
 * date parsing and formatting. getDate reads the day-month-year text that
 * MySQLGamberoRossoDAO.getSystemDate builds; the "up to seconds" pair is one
 * date-time format, written and read back.
 */
package cfc.common.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtilities {

	private static final String FORMATO_DATA = "dd-MM-yyyy";

	private static final String FORMATO_SECONDI = "dd/MM/yyyy HH:mm:ss";

	public static Date getDate(String data) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(FORMATO_DATA);
		sdf.setLenient(false);
		return sdf.parse(data);
	}

	public static String getStringUpToSeconds(Timestamp timestamp) {
		if (timestamp == null)
			return null;
		return new SimpleDateFormat(FORMATO_SECONDI).format(timestamp);
	}

	public static Date getDateUpToSeconds(String data) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(FORMATO_SECONDI);
		sdf.setLenient(false);
		return sdf.parse(data);
	}
}
