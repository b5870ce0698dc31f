package br.com.sellaza.service;

import br.com.sellaza.DAO.DimensionDAO;
import br.com.sellaza.model.Dimension;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class DimensionService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Null when no dimension has that name.
	 */
	public Dimension getByName(String name) {
		return getOne("NAME", name);
	}

	public Dimension getById(Integer id) {
		return getOne("ID", id);
	}

	private Dimension getOne(String column, Object value) {
		List<Dimension> dimensions = jdbcTemplate.query("SELECT ID, NAME, ID_DATA_TYPE FROM DIMENSION WHERE " + column + " = ?",
				DimensionDAO.DIMENSION_ROW_MAPPER, value);
		return dimensions.isEmpty() ? null : dimensions.get(0);
	}
}
