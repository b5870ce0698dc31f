/*
 * Holds one dimension member. The dimension can be set as an object, as an id, or both, and the
 * two are independent. DimensionContentDAO.getAll sets only dimensionId, while its persist and
 * update methods read dimension, so dimension must be filled before writing.
 */
package br.com.sellaza.model;

import br.com.sellaza.dto.ParentDTO;

import java.util.List;

/**
 * One member of a dimension: its id, its description and its parent members.
 */
public class DimensionContent {
	private Dimension dimension;
	private Integer dimensionId;
	private String id;
	private String descr;
	/**
	 * The parents list has no initial value, and DimensionContentDAO iterates it unchecked, so it
	 * must be set, even if only to an empty list, before a write.
	 */
	private List<ParentDTO> parents;

	public Dimension getDimension() {
		return dimension;
	}

	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}

	public Integer getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(Integer dimensionId) {
		this.dimensionId = dimensionId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public List<ParentDTO> getParents() {
		return parents;
	}

	public void setParents(List<ParentDTO> parents) {
		this.parents = parents;
	}
}
