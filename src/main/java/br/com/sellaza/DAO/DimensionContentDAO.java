/*
 * Reads and writes one dimension's members with JdbcTemplate, putting the dimension id into the
 * table name. getAll maps each ID and DESCR row to a DimensionContent. persist and
 * updateDescrAndParents build SQL from two private helpers that give DESCR first and then one
 * ID_<parent dimension id> per parent, in matching column and value order. Those two methods read
 * getDimension(), not getDimensionId(), so the Dimension object must be set before they are
 * called.
 */
package br.com.sellaza.DAO;

import br.com.sellaza.model.DimensionContent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * The members of a dimension, in its table DIM_<dimension id>.
 */
@Repository
public class DimensionContentDAO {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Only dimensionId is set on each result and dimension stays null. The query has no ORDER BY,
	 * so rows come in whatever order the database returns.
	 */
	public List<DimensionContent> getAll(Integer dimensionId) {
		return jdbcTemplate.query("SELECT ID, DESCR FROM DIM_" + dimensionId, (rs, rowNum) -> {
			DimensionContent dimensionContent = new DimensionContent();
			dimensionContent.setDimensionId(dimensionId);
			dimensionContent.setId(rs.getString("ID"));
			dimensionContent.setDescr(rs.getString("DESCR"));
			return dimensionContent;
		});
	}

	/**
	 * Inserts the member with its description and parents, or updates those columns where the id
	 * is already there.
	 */
	public void persist(DimensionContent dimensionContent) {
		List<String> columns = descrAndParentColumns(dimensionContent);
		List<Object> values = descrAndParentValues(dimensionContent);
		// The id is put at index 0 to match the ID column, which comes before DESCR and the parent
		// columns. With two parents the values are [id, descr, p1, p2] for (ID, DESCR, ID_a,
		// ID_b).
		values.add(0, dimensionContent.getId());
		// One "?" for ID plus ", ?" per column, so three columns give (?, ?, ?, ?). The
		// duplicate-key branch rewrites DESCR and the parent columns but never ID.
		jdbcTemplate.update("INSERT INTO DIM_" + dimensionContent.getDimension().getId() + " (ID, " + String.join(", ", columns)
				+ ") VALUES (?" + ", ?".repeat(columns.size()) + ") ON DUPLICATE KEY UPDATE "
				+ columns.stream().map(column -> column + " = VALUES(" + column + ")").collect(Collectors.joining(", ")), values.toArray());
	}

	/**
	 * Sets the description and the given parents' columns of the member.
	 */
	public void updateDescrAndParents(DimensionContent dimensionContent) {
		List<Object> values = descrAndParentValues(dimensionContent);
		// The id is appended last because it binds the WHERE ID = ? that follows the SET
		// placeholders.
		values.add(dimensionContent.getId());
		jdbcTemplate.update("UPDATE DIM_" + dimensionContent.getDimension().getId() + " SET "
				+ descrAndParentColumns(dimensionContent).stream().map(column -> column + " = ?").collect(Collectors.joining(", "))
				+ " WHERE ID = ?", values.toArray());
	}

	public void delete(Integer dimensionId, String contentId) {
		jdbcTemplate.update("DELETE FROM DIM_" + dimensionId + " WHERE ID = ?", contentId);
	}

	/**
	 * getParents is iterated without a null check, so it must be a list. An empty list yields only
	 * DESCR.
	 */
	private List<String> descrAndParentColumns(DimensionContent dimensionContent) {
		List<String> columns = new ArrayList<>(List.of("DESCR"));
		dimensionContent.getParents().forEach(parent -> columns.add("ID_" + parent.getDimension().getId()));
		return columns;
	}

	/**
	 * The values keep the column order of descrAndParentColumns. If the two helpers ever differ,
	 * values bind to the wrong columns.
	 */
	private List<Object> descrAndParentValues(DimensionContent dimensionContent) {
		List<Object> values = new ArrayList<>();
		values.add(dimensionContent.getDescr());
		dimensionContent.getParents().forEach(parent -> values.add(parent.getValue()));
		return values;
	}
}
