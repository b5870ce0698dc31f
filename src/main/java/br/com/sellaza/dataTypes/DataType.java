/*
 * Cube value types. SourceContentDAO converts numeric values to double for DOUBLE cubes.
 */
package br.com.sellaza.dataTypes;

public enum DataType {
	DOUBLE, DATE
}
