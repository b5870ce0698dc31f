/*
 * Declares what an action gets to work with: its source rows, factories for cube and dimension
 * handles by id or name, and a JDBC connection.
 */
package br.com.sellaza.actionJar;

import java.sql.Connection;
import java.util.List;

public interface ActionContext {

    List<SourceData> getSourceContent();
    CubeData newCubeData(Integer cubeId) throws Exception;
    CubeData newCubeData(String cubeName) throws Exception;
    DimensionData newDimensionData(Integer dimensionId) throws Exception;
    DimensionData newDimensionData(String dimensionName) throws Exception;
    Connection getConnection();
}
