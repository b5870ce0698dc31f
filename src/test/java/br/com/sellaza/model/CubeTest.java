/*
 * Checks the SQL that Cube builds for a one-month offset on the month dimension by running it as a
 * subquery on the test database.
 */
package br.com.sellaza.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.sellaza.DatabaseTest;
import br.com.sellaza.service.CubeService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CubeTest extends DatabaseTest {

	@Test
	void monthOffsetQueryShiftsEachCellBackOneMonthOnMariaDB() {
		Cube cube = CONTEXT.getBean(CubeService.class).get(10);
		String sql = "SELECT ID_2, ID_1001, VALUE FROM " + cube.generateTimeOffSetQuery(1, Dimension.MONTH_DIMENSION_ID)
				+ " ORDER BY ID_2, ID_1001";
		// Each later cell appears one month earlier: 202402/10's 150.0 moves to 202401, and
		// 202403/20's 30.0 moves to 202402.
		assertEquals(List.of(Map.of("ID_2", 202401, "ID_1001", 10, "VALUE", 150.0), Map.of("ID_2", 202401, "ID_1001", 11, "VALUE", 50.0),
				Map.of("ID_2", 202402, "ID_1001", 20, "VALUE", 30.0)), JDBC.queryForList(sql));
	}
}
