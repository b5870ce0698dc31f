/*
 * Static helpers that reduce or partition collections of TreeNode objects through TreeNode's own
 * ancestry methods. One folds a collection to a single node, one keeps the nodes that do not
 * descend from any other listed node, and one buckets nodes by their root node's dimension id.
 */
package br.com.sellaza.util;

import br.com.sellaza.model.TreeNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class TreeNodeUtils {

	/**
	 * Returns null for an empty collection; otherwise each step keeps what getMostDescendant
	 * returns for the running result and the next node.
	 */
	public static TreeNode getMostDecetantNode(final Collection<TreeNode> sameTreeNodes) {
		TreeNode mostDecandantTreeNode = null;
		for (Iterator<TreeNode> iterator = sameTreeNodes.iterator(); iterator.hasNext();) {
			TreeNode treeNode = iterator.next();
			if (mostDecandantTreeNode != null) {
				mostDecandantTreeNode = mostDecandantTreeNode.getMostDescendant(treeNode);
			} else {
				mostDecandantTreeNode = treeNode;
			}
		}
		return mostDecandantTreeNode;
	}

	public static List<TreeNode> getLessDecentantNodes(final List<TreeNode> sameTreeNodes) {
		List<TreeNode> lessDecentantNodes = new ArrayList<>();
		for (Iterator<TreeNode> iterator = sameTreeNodes.iterator(); iterator.hasNext();) {
			TreeNode treeNode = iterator.next();
			// A node equal to one already kept is skipped, so duplicates appear once.
			if (lessDecentantNodes.contains(treeNode)) {
				continue;
			}
			// Equal copies are filtered out, so they are not checked against each other.
			if (!treeNode.isDecendantOfAny(
					sameTreeNodes.stream().filter((filterNode) -> !filterNode.equals(treeNode)).collect(Collectors.toList()))) {
				lessDecentantNodes.add(treeNode);
			}
		}
		return lessDecentantNodes;
	}

	public static Map<Integer, List<TreeNode>> groupByRoots(final Collection<TreeNode> treeNodes) {
		Map<Integer, List<TreeNode>> groupByRootsMap = new HashMap<>();
		treeNodes.forEach((treeNode) -> {
			Integer rootId = treeNode.getRootNode().getDimension().getId();
			List<TreeNode> rootSelections = groupByRootsMap.get(rootId);
			// The first node for a root id creates its list; later nodes append in input order.
			if (rootSelections == null) {
				List<TreeNode> newNodes = new ArrayList<>();
				newNodes.add(treeNode);
				groupByRootsMap.put(rootId, newNodes);
			} else {
				rootSelections.add(treeNode);
			}
		});
		return groupByRootsMap;
	}

}
