/*
 * An empty class: it has no state and no behaviour.
 */
package br.com.sellaza.dto;

public class DimensionTemplateSelectionsDTO {
}
