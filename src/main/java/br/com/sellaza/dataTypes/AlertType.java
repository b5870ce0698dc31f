/*
 * Alert kinds, with LANTERN as the only constant declared.
 */
package br.com.sellaza.dataTypes;

public enum AlertType {
	LANTERN
}
