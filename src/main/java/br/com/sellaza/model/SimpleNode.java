/*
 * Describes a dimension node by id and name, linked to its parent nodes to form a chain or tree.
 * parents has no initial value, so it is null until it is set.
 */
package br.com.sellaza.model;

import java.util.List;

public class SimpleNode {
	private Integer id;
	private String dimensionName;
	private List<SimpleNode> parents;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDimensionName() {
		return dimensionName;
	}

	public void setDimensionName(String dimensionName) {
		this.dimensionName = dimensionName;
	}

	public List<SimpleNode> getParents() {
		return parents;
	}

	public void setParents(List<SimpleNode> parents) {
		this.parents = parents;
	}
}
