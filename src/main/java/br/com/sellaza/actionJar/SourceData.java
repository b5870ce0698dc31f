/*
 * Read-only view of one source row, with fields read by name.
 */
package br.com.sellaza.actionJar;

public interface SourceData {
    Object getField(String fieldName);
}
