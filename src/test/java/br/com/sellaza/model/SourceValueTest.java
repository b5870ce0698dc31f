/*
 * Checks model value types without the database: how AxisContent sorts ids by the dimension's id
 * type, how SourceValue reads its value as a number and formats it from its block's settings, and
 * equality of AxesContent and Dimension. The helpers build a TreeNode around a bare Dimension and
 * a SourceValue around a Block that holds a SimpleBlock.
 */
package br.com.sellaza.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import br.com.sellaza.dataTypes.BlockType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class SourceValueTest {

	/**
	 * Only the dimension id and its id type are set, which is enough for sorting and equality.
	 */
	static TreeNode node(int dimensionId, String idDataType) {
		Dimension dimension = new Dimension();
		dimension.setId(dimensionId);
		dimension.setIdDataType(idDataType);
		TreeNode node = new TreeNode();
		node.setDimension(dimension);
		return node;
	}

	static List<String> sortedIds(TreeNode node, String... ids) {
		List<AxisContent> contents = new ArrayList<>();
		for (String id : ids)
			contents.add(new AxisContent(node, id, null));
		Collections.sort(contents);
		return contents.stream().map(AxisContent::getId).toList();
	}

	private static SourceValue value(Object value, SimpleBlock simpleBlock) {
		Block block = new Block();
		block.setSimpleBlock(simpleBlock);
		SourceValue sourceValue = new SourceValue(block);
		sourceValue.setValue(value);
		return sourceValue;
	}

	@Test
	void axisContentsOrderByIdAsNumberOrText() {
		// INT ids sort numerically with the empty id first; VARCHAR ids sort as text, so 9 comes
		// after 100.
		assertEquals(List.of("", "9", "10", "100"), sortedIds(node(1000, "INT"), "100", "9", "", "10"));
		assertEquals(List.of("10", "100", "9"), sortedIds(node(1002, "VARCHAR"), "100", "9", "10"));
	}

	@Test
	void valueAsDoubleReadsTimeUnitsNumbersAndText() {
		SimpleBlock time = new SimpleBlock();
		time.setShowAs("time");
		time.setTimeParameter("HOURS");
		// 1.5 hours at 3600 seconds each is 5400.
		assertEquals(5400.0, value("1.5", time).getValueAsDouble());
		SimpleBlock algorithm = new SimpleBlock();
		algorithm.setBlockType(BlockType.ALGORITHM);
		// Once the time block is an algorithm block, text that is not a number reads as 0.0
		// instead of throwing.
		time.setBlockType(BlockType.ALGORITHM);
		assertEquals(0.0, value("abc", time).getValueAsDouble());
		assertEquals(12.5, value("12.5", algorithm).getValueAsDouble());
		assertEquals(0.0, value(null, algorithm).getValueAsDouble());
		// Blocks of the default type read both doubles and numeric strings.
		assertEquals(3.0, value(3.0, new SimpleBlock()).getValueAsDouble());
		assertEquals(4.0, value("4", new SimpleBlock()).getValueAsDouble());
	}

	@Test
	void formatedValueUsesPrecisionPrefixAndSuffix() {
		SimpleBlock money = new SimpleBlock();
		money.setPrefix("R$");
		money.setSuffix("mil");
		money.setDecimalDigits(1);
		// 1234.56 at one decimal rounds to 1.234,6, and the prefix and suffix are joined to it
		// with spaces.
		assertEquals("R$ 1.234,6 mil", value(1234.56, money).formatedValue());
		// A null value formats as zero with two decimals, and text passes through unchanged.
		assertEquals("0,00", value(null, new SimpleBlock()).formatedValue());
		assertEquals("Norte", value("Norte", new SimpleBlock()).formatedValue());
		// A value with no block still formats with two decimals.
		SourceValue noBlock = new SourceValue();
		noBlock.setValue(2.5);
		assertEquals("2,50", noBlock.formatedValue());
	}

	@Test
	void axesContentsAndDimensionsAreEqualBothWaysAndHashAlike() {
		TreeNode region = node(1001, "INT");
		AxesContent one = new AxesContent();
		one.getKeys().add(new AxisContent(region, "10", null));
		// Adding to the clone must leave the original alone, or both would hold the same keys and
		// compare equal.
		AxesContent two = (AxesContent) one.clone();
		two.getKeys().add(new AxisContent(region, "11", null));
		assertFalse(one.equals(two) || two.equals(one));
		// Two dimensions built apart with id 1001 become one set entry, so equals and hashCode
		// agree on the id.
		assertEquals(1, new HashSet<>(List.of(node(1001, "INT").getDimension(), node(1001, "INT").getDimension())).size());
	}
}
