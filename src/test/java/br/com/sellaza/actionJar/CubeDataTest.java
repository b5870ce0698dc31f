/*
 * Checks CubeData writes on cube 10, named Sales, whose four seed cells are keyed by month (ID_2)
 * and region (ID_1001). The cases cover saving by cube id or by cube name, refusing incomplete,
 * unknown or unmatched axes with their exact messages, and removing a single cell. Each check
 * reads CUB_10 directly through JDBC rather than through the classes under test.
 */
package br.com.sellaza.actionJar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.sellaza.DatabaseTest;

import org.junit.jupiter.api.Test;

class CubeDataTest extends DatabaseTest {

    private static final String CELLS = "SELECT COUNT(*) FROM CUB_10";

    private Double value(int month, int region) {
        return JDBC.queryForObject("SELECT VALUE FROM CUB_10 WHERE ID_2 = ? AND ID_1001 = ?", Double.class, month, region);
    }

    @Test
    void savesCellsByCubeIdAndByName() throws Exception {
        CubeData byId = actionContext(null).newCubeData(10);
        byId.setAxisData("Month", "202403");
        byId.setAxisData("Region", "11");
        byId.setValue(7.5);
        byId.save();
        CubeData byName = actionContext(null).newCubeData("Sales");
        byName.setAxisData("Month", "202401");
        byName.setAxisData("Region", "10");
        byName.setValue(120.0);
        byName.save();
        assertEquals(7.5, value(202403, 11));
        assertEquals(120.0, value(202401, 10));
        // The new 202403/11 cell makes five; saving 202401/10 replaced its seed 100.0 instead of
        // adding a sixth row.
        assertEquals(5, JDBC.queryForObject(CELLS, Integer.class));
    }

    /**
     * Axes come as name and value pairs, so the count must be even.
     */
    private void assertRefused(String message, CubeData cubeData, String... axes) throws Exception {
        for (int i = 0; i < axes.length; i += 2) {
            cubeData.setAxisData(axes[i], axes[i + 1]);
        }
        cubeData.setValue(1.0);
        // Only the message is compared, so any change in its wording breaks the test.
        assertEquals(message, assertThrows(RuntimeException.class, cubeData::save).getMessage());
    }

    @Test
    void refusesIncompleteOrUnknownAxesAndWritesNothing() throws Exception {
        ActionContext context = actionContext(null);
        // The name Unknown matches no cube, and that refusal is reported even though a valid Month
        // axis is set.
        assertRefused("Cube ID must be defined!", context.newCubeData("Unknown"), "Month", "202401");
        assertRefused("Axis list must not be empty!", context.newCubeData(10));
        // Cube 10 has two axes, so a single axis is refused on its count.
        assertRefused("A quantidade de axis informada (\"1 unidade(s)\") é diferente da quantidade de axis que o Cubo de ID \"10\" contém"
                + " (\"2 unidade(s)\"). Essas quantidades devem ser iguais.", context.newCubeData(10), "Month", "202401");
        // The count of two is right, but Country is not an axis of Sales.
        assertRefused("Não foi encontrada axis de nome \"Country\" para o cubo de nome \"Sales\" e ID \"10\".",
                context.newCubeData(10), "Country", "1", "Month", "202401");
        // Region has no member 99.
        assertRefused("Não foi encontrado contentId de valor \"99\" para a axis \"Region\"", context.newCubeData(10), "Region", "99", "Month", "202401");
        // None of the refused saves touched the four seed cells.
        assertEquals(4, JDBC.queryForObject(CELLS, Integer.class));
    }

    @Test
    void removeDeletesOnlyTheCellOfItsAxes() throws Exception {
        CubeData cell = actionContext(null).newCubeData("Sales");
        cell.setAxisData("Month", "202402");
        cell.setAxisData("Region", "10");
        // Removal needs only the axes; no value is set.
        cell.remove();
        assertEquals(0, JDBC.queryForObject("SELECT COUNT(*) FROM CUB_10 WHERE ID_2 = 202402 AND ID_1001 = 10", Integer.class));
        // Only 202402/10 is gone, which leaves three of the four seed cells.
        assertEquals(3, JDBC.queryForObject(CELLS, Integer.class));
    }
}
