/*
 * Declares no constants, so a field of this type can only be null.
 */
package br.com.sellaza.dataTypes;

public enum DisplayType {
}
