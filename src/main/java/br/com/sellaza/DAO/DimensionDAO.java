/*
 * Maps DIMENSION rows through DIMENSION_ROW_MAPPER, which DimensionService also uses for its own
 * lookups. getParents joins DIMENSION_PARENT to DIMENSION on PARENT_ID, so it returns the parent
 * dimensions of one dimension.
 */
package br.com.sellaza.DAO;

import br.com.sellaza.model.Dimension;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class DimensionDAO {

	/**
	 * Maps a DIMENSION row (ID, NAME, ID_DATA_TYPE).
	 */
	public static final RowMapper<Dimension> DIMENSION_ROW_MAPPER = (rs, rowNum) -> {
		Dimension dimension = new Dimension();
		dimension.setId(rs.getInt("ID"));
		dimension.setName(rs.getString("NAME"));
		dimension.setIdDataType(rs.getString("ID_DATA_TYPE"));
		return dimension;
	};

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * The parent (coarser) dimensions of the given dimension.
	 */
	public List<Dimension> getParents(Integer dimensionId) throws SQLException {
		// A dimension with no parent rows gives an empty list, and DimensionService's recursive
		// tree building stops there.
		return jdbcTemplate.query("SELECT D.ID, D.NAME, D.ID_DATA_TYPE FROM DIMENSION_PARENT P INNER JOIN DIMENSION D ON D.ID = P.PARENT_ID"
				+ " WHERE P.DIMENSION_ID = ? ORDER BY D.ID", DIMENSION_ROW_MAPPER, dimensionId);
	}
}
