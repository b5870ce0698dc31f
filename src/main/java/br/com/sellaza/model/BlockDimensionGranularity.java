/*
 * No fields or methods are declared, so it holds no granularity data.
 */
package br.com.sellaza.model;

public class BlockDimensionGranularity {
}
