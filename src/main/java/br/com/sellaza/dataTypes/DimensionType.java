/*
 * Seven dimension categories, declared as plain constants without fields or methods.
 */
package br.com.sellaza.dataTypes;

public enum DimensionType {
	TIME, USER, CUSTOM_TIME, SCREEN_AND_MODULE, CUSTOM_USER, CUSTOM_SCREEN_AND_MODULE, REGULAR
}
