/*
 * Holds an ordered list of AxisContent members and derives narrower views from it: the members
 * whose tree node is one of a block's axes, one DimensionContent per dimension of a cube, or the
 * members at given positions. Each view is a new object or list that refers to the same
 * AxisContent instances.
 */
package br.com.sellaza.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Ordered list of axis contents. Printing goes through this list in its order; equals and
 * hashCode ignore key order.
 */
public class AxesContent implements Cloneable {
	/**
	 * getKeys returns this list itself, so changes made through it alter this object's equals and
	 * hashCode.
	 */
	private List<AxisContent> keys;

	{
		keys = new ArrayList<>();
	}

	@Override
	public int hashCode() {
		return keys.stream().mapToInt(AxisContent::hashCode).sum();
	}

	public AxesContent getBlockKeyHashCode(Block block) {
		AxesContent blockContentKeyForHash = new AxesContent();
		for (AxisContent blockKeyMember : this.getKeys()) {
			// The result keeps this list's order, and its equals and hashCode then cover only the
			// block's axes.
			if (block.getAxes().contains(blockKeyMember.getTreeNode()))
				blockContentKeyForHash.getKeys().add(blockKeyMember);
		}
		return blockContentKeyForHash;
	}
	
	public AxesContent getBlockAxesContent(Block block) {
		AxesContent blockAxesContent = new AxesContent();
		for(AxisContent blockKeyMember : this.getKeys()) {
			if(block.getAxes().contains(blockKeyMember.getTreeNode()))
				blockAxesContent.keys.add(blockKeyMember);
		}
		return blockAxesContent;
	}

	public List<DimensionContent> getCubeDimensionContent(Cube cube) {
		List<DimensionContent> dimensionContents = new ArrayList<>();
		Set<Integer> dimensionIDs = new HashSet<>();

		for (AxisContent axisContent : this.getKeys()) {
			// The id set keeps only the first member per dimension: two members in the cube from
			// dimension 3 yield one DimensionContent, with the earlier member's id and descr.
			if(cube.getTreeNodes().contains(axisContent.getTreeNode()) && !dimensionIDs.contains(axisContent.getTreeNode().getDimension().getId()))
			{
				dimensionIDs.add(axisContent.getTreeNode().getDimension().getId());

				DimensionContent dimensionContent = new DimensionContent();
				dimensionContent.setDimension(axisContent.getTreeNode().getDimension());
				dimensionContent.setId(axisContent.getId());
				dimensionContent.setDescr(axisContent.getDescr());
				dimensionContent.setDimensionId(axisContent.getTreeNode().getDimension().getId());

				dimensionContents.add(dimensionContent);
			}
		}

		return dimensionContents;
	}

	@Override
	public String toString() {
		return this.getKeys().toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;

		if (!AxesContent.class.isAssignableFrom(obj.getClass()))
			return false;

		AxesContent other = (AxesContent) obj;

		if ((this.getKeys() == null) && (other.getKeys() != null))
			return false;
		if ((this.getKeys() != null) && (other.getKeys() == null))
			return false;
		if (this.getKeys().size() != other.getKeys().size())
			return false;

		// Determining if position has member in other key (collection!)
		for (AxisContent blockKeyMember : this.getKeys())
			if (!other.getKeys().contains(blockKeyMember))
				return false;

		return true;
	}

	public List<AxisContent> getKeys() {
		return keys;
	}
	
	public List<AxisContent> getKeys(List<Integer> indexes) {
		List<AxisContent> indexesKeys = new ArrayList<>();
		for(Integer index : indexes) {
			// The result follows the order of indexes; an index outside 0..size-1 makes get throw
			// IndexOutOfBoundsException.
			indexesKeys.add(getKeys().get(index));
		}
		
		return indexesKeys;
	}

	@Override
	public Object clone() {
		AxesContent axesContent = new AxesContent();
		// The cast needs keys to be an ArrayList, as the initializer makes it; a list of another
		// type set through setKeys throws ClassCastException here. The members stay shared between
		// both objects.
		axesContent.setKeys((ArrayList<AxisContent>) ((ArrayList<AxisContent>) keys).clone());
		return axesContent;
	}

	public void setKeys(List<AxisContent> keys) {
		this.keys = keys;
	}
	
}
