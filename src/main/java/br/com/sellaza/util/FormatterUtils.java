/*
 * Formats numbers as text with Brazilian Portuguese grouping and decimal symbols through one
 * static helper that needs no instance.
 */
package br.com.sellaza.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormatterUtils {

	/**
	 * Grouped, with exactly precision decimals and Brazilian symbols: 1234.5 with 2 gives
	 * "1.234,50".
	 */
	public static String formatDecimal(Double value, Integer precision) {
		DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
		// Equal minimum and maximum pad or round every result to exactly precision decimals.
		format.setMinimumFractionDigits(precision);
		format.setMaximumFractionDigits(precision);
		return format.format(value);
	}

}
