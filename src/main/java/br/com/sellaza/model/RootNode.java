package br.com.sellaza.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of a dimension tree: it records every node of the tree and their dimensions.
 */
public class RootNode extends TreeNode {
	private List<TreeNode> treeNodes = new ArrayList<>();
	private List<Dimension> dimensions = new ArrayList<>();

	public List<TreeNode> getTreeNodes() {
		return treeNodes;
	}

	public List<Dimension> getDimensions() {
		return dimensions;
	}
}
