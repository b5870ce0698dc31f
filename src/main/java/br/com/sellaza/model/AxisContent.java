package br.com.sellaza.model;

import java.util.Objects;

/**
 * One axis member of a source row. Equal when tree node and member id are equal; ordered by id,
 * as integers for INT dimensions (an empty id first) and as text otherwise.
 */
public class AxisContent implements Comparable<AxisContent> {
	private TreeNode treeNode;
	private String id;
	private String descr;

	public AxisContent(TreeNode treeNode, String id, String descr) {
		this.treeNode = treeNode;
		this.id = id;
		this.descr = descr;
	}

	public TreeNode getTreeNode() {
		return treeNode;
	}

	public String getId() {
		return id;
	}

	public String getDescr() {
		return descr;
	}

	@Override
	public int compareTo(AxisContent other) {
		if (Dimension.INT_IDDATATYPE.equals(treeNode.getDimension().getIdDataType()))
			return Long.compare(id.isEmpty() ? Long.MIN_VALUE : Long.parseLong(id), other.getId().isEmpty() ? Long.MIN_VALUE : Long.parseLong(other.getId()));
		return id.compareTo(other.getId());
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof AxisContent))
			return false;
		AxisContent other = (AxisContent) obj;
		return Objects.equals(treeNode, other.getTreeNode()) && Objects.equals(id, other.getId());
	}

	@Override
	public int hashCode() {
		return Objects.hash(treeNode, id);
	}

	@Override
	public String toString() {
		return id;
	}
}
