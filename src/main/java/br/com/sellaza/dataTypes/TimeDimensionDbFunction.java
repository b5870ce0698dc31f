/*
 * Ties each time dimension id to SQL snippets that convert between member ids and dates, plus its
 * INTERVAL unit. Callers look up a constant by dimension id with get and then format the chosen
 * template with a column or expression.
 */
package br.com.sellaza.dataTypes;

import br.com.sellaza.model.Dimension;

/**
 * MariaDB templates of each time dimension, for String.format with one argument: a member id to
 * a date, the INTERVAL unit, and a date back to a member id.
 */
public enum TimeDimensionDbFunction {
	/**
	 * The doubled %% in these templates is the String.format escape, so the SQL receives a single
	 * % before each date specifier.
	 */
	DAY(Dimension.DAY_DIMENSION_ID, "STR_TO_DATE(%s, '%%Y%%m%%d')", "DAY", "DATE_FORMAT(%s, '%%Y%%m%%d')"),
	MONTH(Dimension.MONTH_DIMENSION_ID, "STR_TO_DATE(CONCAT(%s, '01'), '%%Y%%m%%d')", "MONTH", "DATE_FORMAT(%s, '%%Y%%m')"),
	/**
	 * The %1$s placeholder is used twice, so the single format argument fills both places.
	 */
	QUARTER(Dimension.QUARTER_DIMENSION_ID, "MAKEDATE(LEFT(%1$s, 4), 1) + INTERVAL (RIGHT(%1$s, 1) - 1) QUARTER", "QUARTER",
			"CONCAT(YEAR(%1$s), QUARTER(%1$s))"),
	YEAR(Dimension.YEAR_DIMENSION_ID, "MAKEDATE(%s, 1)", "YEAR", "YEAR(%s)"),
	WEEK(Dimension.WEEK_DIMENSION_ID, "STR_TO_DATE(CONCAT(%s, ' Monday'), '%%x%%v %%W')", "WEEK", "YEARWEEK(%s, 3)");

	private final int dimensionId;
	private final String mysqlToDateFunction;
	private final String mysqlName;
	private final String mysqlDateToIdFuction;

	TimeDimensionDbFunction(int dimensionId, String mysqlToDateFunction, String mysqlName, String mysqlDateToIdFuction) {
		this.dimensionId = dimensionId;
		this.mysqlToDateFunction = mysqlToDateFunction;
		this.mysqlName = mysqlName;
		this.mysqlDateToIdFuction = mysqlDateToIdFuction;
	}

	/**
	 * Returns null when the id belongs to no time dimension. The comparison unboxes the argument,
	 * so a null dimensionId throws NullPointerException.
	 */
	public static TimeDimensionDbFunction get(Integer dimensionId) {
		for (TimeDimensionDbFunction function : values()) {
			if (function.dimensionId == dimensionId)
				return function;
		}
		return null;
	}

	public String getMysqlToDateFunction() {
		return mysqlToDateFunction;
	}

	public String getMysqlName() {
		return mysqlName;
	}

	public String getMysqlDateToIdFuction() {
		return mysqlDateToIdFuction;
	}
}
