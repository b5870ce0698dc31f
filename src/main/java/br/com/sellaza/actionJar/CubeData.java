/*
 * Contract for building one cube cell from axis entries keyed by dimension name plus a value, then
 * saving or removing that cell.
 */
package br.com.sellaza.actionJar;

public interface CubeData {

    public void remove();
    public void save();
    public CubeData get();
    public void setAxisData(String key, String value) throws Exception;
    public Object getAxisData(String dimensionName);
    public void setValue(Object value) throws Exception;
    public Object getValue();
    public Integer getCubeId();
}
