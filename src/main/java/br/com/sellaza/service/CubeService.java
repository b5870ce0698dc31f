/*
 * Reads cubes from the CUBE and CUBE_DIMENSION tables. get builds a Cube from its row, then
 * attaches one dimension tree from DimensionService per dimension id, in ascending id order. Each
 * tree takes its own queries for that dimension and its parent chain.
 */
package br.com.sellaza.service;

import br.com.sellaza.dataTypes.DataType;
import br.com.sellaza.model.Cube;
import br.com.sellaza.model.CubeDimension;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class CubeService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private DimensionService dimensionService;

	/**
	 * Null when no cube has that name.
	 */
	public Integer getIdByName(String name) {
		List<Integer> ids = jdbcTemplate.queryForList("SELECT ID FROM CUBE WHERE NAME = ?", Integer.class, name);
		// The query has no ORDER BY, so if several cubes share a name, the first row returned
		// wins.
		return ids.isEmpty() ? null : ids.get(0);
	}

	/**
	 * Null when the cube is gone. The cube gets one dimension tree per cube dimension.
	 */
	public Cube get(Integer id) {
		List<Cube> cubes = jdbcTemplate.query("SELECT ID, NAME, DATA_TYPE FROM CUBE WHERE ID = ?", (rs, rowNum) -> {
			Cube cube = new Cube();
			cube.setId(rs.getInt("ID"));
			cube.setName(rs.getString("NAME"));
			// DataType.valueOf throws IllegalArgumentException for a DATA_TYPE other than DOUBLE
			// or DATE, and NullPointerException for a null one.
			cube.setDataType(DataType.valueOf(rs.getString("DATA_TYPE")));
			return cube;
		}, id);
		if (cubes.isEmpty())
			return null;
		// Trees are added in the ORDER BY DIMENSION_ID order of getDimensionsId.
		getDimensionsId(id).forEach(dimensionId -> cubes.get(0).addTreeNode(dimensionService.getTreeNode(dimensionId)));
		return cubes.get(0);
	}

	public List<CubeDimension> getAllCubeDimensions(Integer cubeId) {
		// The row mapper ignores DIMENSION_ID, so the result only conveys how many dimensions the
		// cube has.
		return jdbcTemplate.query("SELECT DIMENSION_ID FROM CUBE_DIMENSION WHERE CUBE_ID = ?", (rs, rowNum) -> new CubeDimension(), cubeId);
	}

	public List<Integer> getDimensionsId(Integer cubeId) {
		return jdbcTemplate.queryForList("SELECT DIMENSION_ID FROM CUBE_DIMENSION WHERE CUBE_ID = ? ORDER BY DIMENSION_ID", Integer.class, cubeId);
	}
}
