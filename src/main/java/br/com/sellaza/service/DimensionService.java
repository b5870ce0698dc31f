/*
 * Looks up dimensions by id or name and builds dimension trees. getTreeNode makes a RootNode for
 * the dimension, and addParents then walks DimensionDAO.getParents depth first. It creates one
 * TreeNode per parent, linked to its son and to the shared root, with a level one above the son.
 */
package br.com.sellaza.service;

import br.com.sellaza.DAO.DimensionDAO;
import br.com.sellaza.model.Dimension;
import br.com.sellaza.model.RootNode;
import br.com.sellaza.model.TreeNode;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class DimensionService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private DimensionDAO dimensionDAO;

	/**
	 * Null when no dimension has that name.
	 */
	public Dimension getByName(String name) {
		return getOne("NAME", name);
	}

	public Dimension getById(Integer id) {
		return getOne("ID", id);
	}

	/**
	 * column is concatenated into the SQL and receives only the fixed names from getByName and
	 * getById, while the value is bound as a parameter.
	 */
	private Dimension getOne(String column, Object value) {
		List<Dimension> dimensions = jdbcTemplate.query("SELECT ID, NAME, ID_DATA_TYPE FROM DIMENSION WHERE " + column + " = ?",
				DimensionDAO.DIMENSION_ROW_MAPPER, value);
		// If more than one row matches, the first returned is used.
		return dimensions.isEmpty() ? null : dimensions.get(0);
	}

	/**
	 * The tree of the dimension: a RootNode for it and, recursively, one node per parent dimension.
	 */
	public TreeNode getTreeNode(Integer dimensionId) {
		RootNode rootNode = new RootNode();
		rootNode.setRootNode(rootNode);
		// The dimension must exist: if getById returns null, addParents fails on
		// getDimension().getId().
		rootNode.setDimension(getById(dimensionId));
		addParents(rootNode, rootNode);
		return rootNode;
	}

	private void addParents(TreeNode son, RootNode rootNode) {
		try {
			for (Dimension parentDimension : dimensionDAO.getParents(son.getDimension().getId())) {
				TreeNode parent = new TreeNode();
				parent.setSon(son);
				// Each parent sits one level above its son, so level grows by one per step away
				// from the root.
				parent.setLevel(son.getLevel() + 1);
				parent.setRootNode(rootNode);
				// getParents returns fresh Dimension objects on each call, so a dimension reached
				// along two paths gets separate nodes, each with its own sonId.
				parentDimension.setSonId(son.getDimension().getId());
				parent.setDimension(parentDimension);
				son.getParents().add(parent);
				addParents(parent, rootNode);
			}
		} catch (SQLException e) {
			// The SQLException is wrapped as unchecked so that getTreeNode needs no throws clause.
			throw new RuntimeException(e);
		}
	}
}
