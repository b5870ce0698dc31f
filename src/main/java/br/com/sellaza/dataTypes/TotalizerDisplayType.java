/*
 * Enumerates totalizer display types; BOTH is its one and only constant.
 */
package br.com.sellaza.dataTypes;

public enum TotalizerDisplayType {
	BOTH
}
