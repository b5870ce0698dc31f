/*
 * For every source row, saves a Sales cell at the row's Month and Region whose value is twice the
 * row's Vendas, which replaces any cell already stored at those axes.
 */
package br.com.sellaza.actionJar;

import br.com.sellaza.util.MitraDevTools;

/**
 * The README's example action: writes each row's sales, doubled, back into the Sales cube.
 */
public class DoubleSales implements MitraDevTools {

    public void doExecute(ActionContext context) {
        try {
            for (SourceData row : context.getSourceContent()) {
                CubeData cell = context.newCubeData("Sales");
                cell.setAxisData("Month", (String) row.getField("Month"));
                cell.setAxisData("Region", (String) row.getField("Region"));
                // Requires Vendas to be a non-null Double in every row, as it is in the source the
                // runner test uses.
                cell.setValue((Double) row.getField("Vendas") * 2);
                cell.save();
            }
        } catch (Exception e) {
            // Checked exceptions from the data calls are wrapped because doExecute declares none.
            throw new RuntimeException(e);
        }
    }
}
