/*
 * Enumerates totalizer kinds; SUM is its one and only constant.
 */
package br.com.sellaza.dataTypes;

public enum Totalizer {
	SUM
}
