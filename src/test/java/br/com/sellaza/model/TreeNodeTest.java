/*
 * Checks TreeNode on the dimension tree from the test data: flat selects joining a member to all
 * its ancestors, filtered and paged tree listings, joins over used nodes, ancestry rules and
 * grouping by root. Store is fetched again before each test. Its parent nodes are taken by
 * position from the parent lists, so those positions must keep matching the data.
 */
package br.com.sellaza.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.sellaza.DatabaseTest;
import br.com.sellaza.service.DimensionService;
import br.com.sellaza.util.TreeNodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TreeNodeTest extends DatabaseTest {

	/** Store (1003) over Region (1001) over Country (1000), and over Channel (1002). */
	private TreeNode store, region, country, channel;

	/** Runs after DatabaseTest has loaded the data. */
	@BeforeEach
	void buildStoreTree() {
		store = CONTEXT.getBean(DimensionService.class).getTreeNode(1003);
		// Parents are read by index: Region first, Channel second.
		region = store.getParents().get(0);
		country = region.getParents().get(0);
		channel = store.getParents().get(1);
	}

	private static List<Integer> ids(List<TreeNode> nodes) {
		return nodes.stream().map(node -> node.getDimension().getId()).toList();
	}

	@Test
	void flatSelectJoinsEveryParentOfTheTree() {
		// Store 100 is the only member, so the flat select gives one row carrying the id and
		// description of every ancestor.
		assertEquals(List.of(Map.of("ID_1003", 100, "DESCR_1003", "Centro", "ID_1001", 10, "DESCR_1001", "Sul", "ID_1000", 1, "DESCR_1000", "Brasil",
				"ID_1002", "loja", "DESCR_1002", "Loja física")), JDBC.queryForList(store.getFlatSelect(null)));
	}

	@Test
	void treeFlatFiltersOnAnyLevelAndPages() {
		TreeNode regions = CONTEXT.getBean(DimensionService.class).getTreeNode(1001);
		// The text bras matches two Region rows; the two paged calls that follow keep one row and
		// then none.
		assertEquals(2, JDBC.queryForList(regions.getTreeFlat("bras", null, null, false, null)).size());
		assertEquals(1, JDBC.queryForList(regions.getTreeFlat("bras", 0, 1, false, null)).size());
		assertEquals(0, JDBC.queryForList(regions.getTreeFlat("bras", 1, 2, false, null)).size());
		// With the last flag true, each column joins id and description, and the Region row is
		// found through its Country's description.
		assertEquals(List.of(Map.of("DESCR_1001", "20 - Ándes", "DESCR_1000", "2 - Argentina")),
				JDBC.queryForList(regions.getTreeFlat("argentina", null, null, true, null)));
	}

	@Test
	void usedNodesFlatJoinsKeepEveryMemberOfTheUsedNodes() {
		// Joined up to Country, all three regions give a row although only one has a store; adding
		// Channel to the used nodes gives two rows, still with one store.
		assertEquals(Map.of("ROWS_", 3L, "STORES", 1L), JDBC.queryForMap("SELECT COUNT(*) ROWS_, COUNT(DIM_1003.ID) STORES FROM "
				+ store.getUsedNodesFlatJoins(true, List.of(country))));
		assertEquals(Map.of("ROWS_", 2L, "STORES", 1L), JDBC.queryForMap("SELECT COUNT(*) ROWS_, COUNT(DIM_1003.ID) STORES FROM "
				+ store.getUsedNodesFlatJoins(true, List.of(country, channel))));
	}

	@Test
	void treeRulesFollowTheParentLinks() {
		// A node counts as its own descendant.
		assertTrue(store.isDecendantOf(country) && store.isDecendantOf(store));
		assertFalse(country.isDecendantOf(store) || channel.isDecendantOf(region));
		// When one node descends from the other, the lower one is returned; Region and Channel are
		// unrelated, so the result is Store, which lies below both.
		assertEquals(region, region.getMostDescendant(country));
		assertEquals(store, region.getMostDescendant(channel));
		// The path runs from the node up to the parent, with both ends included.
		assertEquals(List.of(1003, 1001, 1000), ids(store.getPathToParent(country)));
		// Channel has no path up to Country, so the call throws.
		assertThrows(RuntimeException.class, () -> channel.getPathToParent(country));
		// Store is dropped because Region, also in the list, is above it; Region and Channel are
		// unrelated, so both stay.
		assertEquals(List.of(1001, 1002), ids(TreeNode.getLessDescendants(List.of(store, region, channel))));
		// Dimension 2, the month dimension, forms a tree of its own.
		List<TreeNode> nodes = new ArrayList<>(List.of(region, CONTEXT.getBean(DimensionService.class).getTreeNode(2), channel));
		Map<Integer, List<TreeNode>> byRoots = TreeNodeUtils.groupByRoots(nodes);
		// Region and Channel group under Store 1003, the node below both, while Month is keyed by
		// its own id 2.
		assertEquals(List.of(1001, 1002), ids(byRoots.get(1003)));
		assertEquals(List.of(2), ids(byRoots.get(2)));
	}
}
