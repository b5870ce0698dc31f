/*
 * Two block kinds, CUBE and ALGORITHM, as constants without fields.
 */
package br.com.sellaza.dataTypes;

public enum BlockType {
	CUBE, ALGORITHM
}
