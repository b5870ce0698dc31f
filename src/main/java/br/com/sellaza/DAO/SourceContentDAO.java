/*
 * Builds a source's table rows by running one grouped query per block with a cube. Each query
 * selects every axis's ID and DESCR plus that block's aggregated VALUE. Results from all blocks
 * are merged into one SourceContent per distinct combination of axis members, so each row gathers
 * one SourceValue per block. The merged rows are then sorted and flattened into name-to-value
 * maps.
 */
package br.com.sellaza.DAO;

import br.com.sellaza.dataTypes.DataType;
import br.com.sellaza.model.AxesContent;
import br.com.sellaza.model.AxisContent;
import br.com.sellaza.model.Block;
import br.com.sellaza.model.Cube;
import br.com.sellaza.model.Dimension;
import br.com.sellaza.model.SimpleBlock;
import br.com.sellaza.model.Source;
import br.com.sellaza.model.SourceContent;
import br.com.sellaza.model.SourceValue;
import br.com.sellaza.model.TreeNode;
import br.com.sellaza.service.DimensionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class SourceContentDAO {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private DimensionService dimensionService;

	/**
	 * The rows of the source in the order SourceContent.compareTo gives: each axis's dimension name
	 * (X first, then the Ys) to its member id, then each block's name to its value or null.
	 */
	public List<LinkedHashMap<String, Object>> getAsSimpleJSON(Source source) {
		List<TreeNode> axes = new ArrayList<>();
		if (source.getAxisX() != null)
			axes.add(source.getAxisX());
		axes.addAll(source.getAxesY());
		// Each axis adds two columns, ID then DESCR, so axis i is read at result columns 2i+1 and
		// 2i+2. With X and one Y, the Y's ID is column 3.
		List<String> axisColumns = axes.stream().flatMap(axis -> List.of(axis.getTableName() + ".ID", axis.getTableName() + ".DESCR").stream())
				.collect(Collectors.toList());
		// This map is keyed by the axis members and keeps insertion order, so blocks sharing a
		// combination fill the same SourceContent.
		Map<AxesContent, SourceContent> sourceContents = new LinkedHashMap<>();
		for (Block block : source.getBlocksWithCube()) {
			Cube cube = block.getCube();
			SimpleBlock simpleBlock = block.getSimpleBlock();
			String from = cube.getTableName();
			// The list is copied so that the Day node added below stays out of the cube's own
			// list.
			List<TreeNode> cubeNodes = new ArrayList<>(cube.getTreeNodes());
			// An offset quantity takes precedence: valueAsDay is true only when no offset is given
			// and the flag is TRUE, with null counting as false.
			boolean valueAsDay = simpleBlock.getOffSetQuantity() == null && Boolean.TRUE.equals(simpleBlock.getValueAsDayAxis());
			if (simpleBlock.getOffSetQuantity() != null)
				from = cube.generateTimeOffSetQuery(simpleBlock.getOffSetQuantity(), simpleBlock.getOffSetDimensionId());
			else if (valueAsDay) {
				from = cube.generateValueAsDayQuery();
				// The day column made from VALUE is joined as the Day dimension's tree.
				cubeNodes.add(dimensionService.getTreeNode(Dimension.DAY_DIMENSION_ID));
			}
			// Each cube node is joined up to the axes it descends from, so the values roll up to them.
			StringBuilder joins = new StringBuilder();
			for (TreeNode cubeNode : cubeNodes) {
				// Only cube nodes that descend from at least one axis get joins. The GROUP BY then
				// aggregates over every other dimension.
				List<TreeNode> stopNodes = axes.stream().filter(cubeNode::isDecendantOf).collect(Collectors.toList());
				if (!stopNodes.isEmpty())
					joins.append(cubeNode.getCubeFlatJoins(cube.getTableName(), stopNodes));
			}
			List<String> selectColumns = new ArrayList<>(axisColumns);
			// The aggregate is always the last select column, which is why the value is read at
			// index selectColumns.size().
			selectColumns.add(simpleBlock.getAggregationFunction() + "(" + cube.getTableName() + ".VALUE)");
			String sql = "SELECT " + String.join(", ", selectColumns) + " FROM " + from + joins
					+ (axes.isEmpty() ? "" : " GROUP BY " + String.join(", ", axisColumns));
			jdbcTemplate.query(sql, rs -> {
				AxesContent axesContent = new AxesContent();
				for (int i = 0; i < axes.size(); i++)
					axesContent.getKeys().add(new AxisContent(axes.get(i), rs.getString(2 * i + 1), rs.getString(2 * i + 2)));
				SourceContent sourceContent = sourceContents.computeIfAbsent(axesContent, key -> new SourceContent());
				sourceContent.setSource(source);
				sourceContent.setAxesContent(axesContent);
				Object value = rs.getObject(selectColumns.size());
				SourceValue sourceValue = new SourceValue(block);
				// Non-null numbers become double for DOUBLE cubes and value-as-day blocks. Any
				// other value stays as the driver returns it, and null stays null.
				sourceValue.setValue(value != null && (valueAsDay || DataType.DOUBLE.equals(cube.getDataType())) ? ((Number) value).doubleValue() : value);
				sourceContent.putSourceValue(sourceValue);
			});
		}
		List<SourceContent> sortedContents = new ArrayList<>(sourceContents.values());
		Collections.sort(sortedContents);
		return sortedContents.stream().map(sourceContent -> {
			LinkedHashMap<String, Object> row = new LinkedHashMap<>();
			sourceContent.getAxesContent().getKeys().forEach(axisContent -> row.put(axisContent.getTreeNode().getDimension().getName(), axisContent.getId()));
			// This loop iterates getBlocks, so a block with no value for this row still gets its
			// name as a key, mapped to null.
			for (Block block : source.getBlocks()) {
				SourceValue sourceValue = sourceContent.getValues().get(block);
				row.put(block.getSimpleBlock().getName(), sourceValue == null ? null : sourceValue.getValue());
			}
			return row;
		}).collect(Collectors.toList());
	}
}
