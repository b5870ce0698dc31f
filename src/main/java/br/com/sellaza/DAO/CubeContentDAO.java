package br.com.sellaza.DAO;

import br.com.sellaza.model.CubeContent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * The cells of a cube, in its table CUB_<cube id>.
 */
@Repository
public class CubeContentDAO {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Writes the cell: one ID_<dimension id> per dimension content, and VALUE. A cell already there
	 * gets the new value.
	 */
	public void persist(CubeContent cubeContent, Integer blockId, Integer screenComponentId) {
		List<String> columns = cubeContent.getDimensionsContent().stream()
				.map(dimensionContent -> "ID_" + dimensionContent.getDimension().getId()).collect(Collectors.toList());
		List<Object> values = cubeContent.getDimensionsContent().stream().map(dimensionContent -> dimensionContent.getId())
				.collect(Collectors.toCollection(ArrayList::new));
		values.add(cubeContent.getValue());
		jdbcTemplate.update("INSERT INTO " + cubeContent.getCube().getTableName() + " (" + String.join(", ", columns) + ", VALUE) VALUES ("
				+ "?, ".repeat(columns.size()) + "?) ON DUPLICATE KEY UPDATE VALUE = VALUES(VALUE)", values.toArray());
	}

	/**
	 * Deletes the cell whose ID_<dimension id> columns hold the dimension contents' ids.
	 */
	public void delete(CubeContent cubeContent) {
		jdbcTemplate.update("DELETE FROM " + cubeContent.getCube().getTableName() + " WHERE " + cubeContent.getDimensionsContent().stream()
				.map(dimensionContent -> "ID_" + dimensionContent.getDimension().getId() + " = ?").collect(Collectors.joining(" AND ")),
				cubeContent.getDimensionsContent().stream().map(dimensionContent -> dimensionContent.getId()).toArray());
	}
}
