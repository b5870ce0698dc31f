/*
 * An empty type whose instances carry no keys or values.
 */
package br.com.sellaza.dto;

public class SelectionKeys {
}
