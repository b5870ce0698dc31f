/*
 * Checks how ActionContextService turns a source, parsed from JSON and completed by
 * ActionJarRunner.buildSource, into rows over the test data. The cases cover month offsets on a
 * block, parent axes summing or counting their sons' cells, row order with and without
 * ordenations, day-valued blocks counted per month, and how algorithm rows compare ids by
 * dimension id type. Rows are compared as text, so the expected strings follow each row's field
 * order: Month first, then Region or Country, then the blocks in the order given.
 */
package br.com.sellaza.actionJar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.sellaza.DatabaseTest;
import br.com.sellaza.model.AxesContent;
import br.com.sellaza.model.AxisContent;
import br.com.sellaza.model.SimpleSource;
import br.com.sellaza.model.Source;
import br.com.sellaza.model.SourceContent;
import br.com.sellaza.model.TreeNode;
import br.com.sellaza.service.DimensionService;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ActionContextServiceTest extends DatabaseTest {

    /**
     * Block 1, reading cube 10; its name Vendas becomes the column label in each row.
     */
    private static final String SALES = "{\"id\": 1, \"name\": \"Vendas\", \"cubeId\": 10}";

    /** The rows of the source given as JSON, each as "Dimension=id, Block=value". */
    private List<String> rows(String sourceJson) throws Exception {
        // Builds the full Source from the parsed SimpleSource with the shared context's beans, so
        // every dimension id in the JSON must exist in data.sql.
        Source source = ActionJarRunner.buildSource(CONTEXT, new ObjectMapper().readValue(sourceJson, SimpleSource.class));
        // The braces that a row's toString puts around its fields are stripped so the expected
        // rows read as plain lists.
        return CONTEXT.getBean(ActionContextService.class).getSourceContent(source).stream()
                .map(row -> row.toString().replaceAll("[{}]", "")).collect(Collectors.toList());
    }

    @Test
    void readsRowsOfTwoBlocksOneOfThemOffSetByAMonth() throws Exception {
        // Mês seguinte reads cube 10 shifted one month along dimension 2, so each row shows the
        // next month's value: Region 10's 150.0 of 202402 sits beside its 100.0 of 202401. A row
        // appears wherever either block has a cell, the other block being null.
        assertEquals(List.of("Month=202401, Region=10, Vendas=100.0, Mês seguinte=150.0", "Month=202401, Region=11, Vendas=null, Mês seguinte=50.0",
                "Month=202402, Region=10, Vendas=150.0, Mês seguinte=null", "Month=202402, Region=11, Vendas=50.0, Mês seguinte=null",
                "Month=202402, Region=20, Vendas=null, Mês seguinte=30.0", "Month=202403, Region=20, Vendas=30.0, Mês seguinte=null"),
                rows("{\"axisX\": {\"id\": 2}, \"axesY\": [{\"id\": 1001}], \"simpleBlocks\": [" + SALES
                        + ", {\"id\": 2, \"name\": \"Mês seguinte\", \"cubeId\": 10, \"offSetQuantity\": 1, \"offSetDimensionId\": 2}]}"));
    }

    @Test
    void parentAxisSumsTheCellsOfItsSonsOrCountsThem() throws Exception {
        // Country 1 sums the cells of Regions 10 and 11, 100 + 150 + 50 = 300, and COUNT gives 3.0
        // for those three cells; Country 2 holds only Region 20's 30.0.
        assertEquals(List.of("Country=1, Vendas=300.0, Células=3.0", "Country=2, Vendas=30.0, Células=1.0"),
                rows("{\"axesY\": [{\"id\": 1000}], \"simpleBlocks\": [" + SALES
                        + ", {\"id\": 2, \"name\": \"Células\", \"cubeId\": 10, \"aggregationFunction\": \"COUNT\"}]}"));
    }

    @Test
    void rowsFollowTableOrderOrElseTheLargestValueOfTheFirstBlock() throws Exception {
        // Without ordenation the rows come 10, 11, 20, which here matches both region id order and
        // Vendas from largest to smallest.
        String byRegion = "{\"axesY\": [{\"id\": 1001}], \"simpleBlocks\": [" + SALES + "]";
        assertEquals(List.of("Region=10, Vendas=250.0", "Region=11, Vendas=50.0", "Region=20, Vendas=30.0"), rows(byRegion + "}"));
        // With isDim false and ascending order on axisId 1, the rows follow Vendas ascending: 30,
        // 50, 250.
        assertEquals(List.of("Region=20, Vendas=30.0", "Region=11, Vendas=50.0", "Region=10, Vendas=250.0"),
                rows(byRegion + ", \"hasOrdenation\": true, \"ordenations\": [{\"isDim\": false, \"isAsc\": true, \"axisId\": 1}]}"));
        // Ordering on the Region dimension itself, isDim true with axisId 1001, is expected to
        // give the same 20, 11, 10 order as the block ordenation above.
        assertEquals(List.of("Region=20, Vendas=30.0", "Region=11, Vendas=50.0", "Region=10, Vendas=250.0"),
                rows(byRegion + ", \"hasOrdenation\": true, \"ordenations\": [{\"isDim\": true, \"isAsc\": true, \"axisId\": 1001}]}"));
    }

    @Test
    void valueAsDayBlockCountsTheCellsOfEachDayUpToTheirMonth() throws Exception {
        // Block 8 reads cube 11 with valueAsDayAxis, so each month counts the day cells falling in
        // it: two in 202401 and one in 202402.
        assertEquals(List.of("Month=202401, Cadastros=2.0", "Month=202402, Cadastros=1.0"),
                rows("{\"axisX\": {\"id\": 2}, \"axesY\": [], \"simpleBlocks\": [{\"id\": 8, \"name\": \"Cadastros\", \"cubeId\": 11, \"valueAsDayAxis\": true}]}"));
    }

    /**
     * A bare row holding one axis content and no values, which is all compareForAlg needs.
     */
    private static SourceContent row(Source source, TreeNode node, String id) {
        SourceContent row = new SourceContent();
        row.setSource(source);
        row.setAxesContent(new AxesContent());
        row.getAxesContent().getKeys().add(new AxisContent(node, id, null));
        return row;
    }

    @Test
    void algorithmRowsCompareIntIdsAsNumbersAndOtherIdsAsText() {
        // Keeps, per dimension, the sign of comparing id 9 with id 10, which shows whether that
        // dimension compares ids as numbers or as text.
        Map<Integer, Integer> signs = new HashMap<>();
        for (int dimensionId : Arrays.asList(1001, 1002)) {
            Source source = new Source();
            source.getSonAxes().add(CONTEXT.getBean(DimensionService.class).getTreeNode(dimensionId));
            // Region 1001 compares numerically, so 9 < 10 gives -1; Channel 1002 compares as text,
            // where "9" > "10" gives 1.
            signs.put(dimensionId, Integer.signum(row(source, source.getSonAxes().get(0), "9").compareForAlg(row(source, source.getSonAxes().get(0), "10"), true)));
            // For both id types an empty id sorts before any other id and equals another empty id.
            assertTrue(row(source, source.getSonAxes().get(0), "").compareForAlg(row(source, source.getSonAxes().get(0), "1"), true) < 0);
            assertEquals(0, row(source, source.getSonAxes().get(0), "").compareForAlg(row(source, source.getSonAxes().get(0), ""), true));
        }
        assertEquals(Map.of(1001, -1, 1002, 1), signs);
    }
}
