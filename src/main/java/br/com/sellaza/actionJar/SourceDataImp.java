/*
 * Wraps one source row's ordered field map. getField returns a field by name, or null when it is
 * absent, and toString lists the fields in insertion order.
 */
package br.com.sellaza.actionJar;

import java.util.LinkedHashMap;
import java.util.stream.Collectors;

public class SourceDataImp implements SourceData {

    private LinkedHashMap<String, Object> rawData;

    public SourceDataImp(LinkedHashMap<String, Object> rawData) {
        this.rawData = rawData;
    }

    public Object getField(String fieldName) {
        return rawData.get(fieldName);
    }

    public String toString() {
        // Example: fields a=1 and b=x print as {a=1, b=x}, while a null map yields null instead of
        // a string.
        if (rawData != null) {
            return rawData.keySet().stream()
                    .map(key -> key + "=" + rawData.get(key))
                    .collect(Collectors.joining(", ", "{", "}"));
        }
        return null;
    }
}
