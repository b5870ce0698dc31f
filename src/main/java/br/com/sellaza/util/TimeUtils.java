package br.com.sellaza.util;

import java.sql.Timestamp;

public class TimeUtils {

	public static final Timestamp INITTIMSTAMP = new Timestamp(0);

	/**
	 * The number in value, counted in the unit that timeParameter names (SECONDS, MINUTES, HOURS),
	 * as seconds. A value that is not a number throws NumberFormatException.
	 */
	public static Double convertValueTimeToSeconds(String value, String timeParameter) {
		double seconds = Double.parseDouble(value);
		if ("MINUTES".equals(timeParameter))
			return seconds * 60;
		if ("HOURS".equals(timeParameter))
			return seconds * 3600;
		return seconds;
	}

}
