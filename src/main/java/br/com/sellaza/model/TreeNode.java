package br.com.sellaza.model;

import br.com.sellaza.util.TreeNodeUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * Dimension node definition. It's the representation of each Dimension in the metamodel. Note that these nodes are not
 * created only by relations in metamodel but these nodes are created by automatized snowflake discover: if a dimension
 * is on the sql path of the cube's dimension, this dimension will be discovered and a node will be set to this one.
 * 
 */
public class TreeNode implements Comparable<TreeNode> {

  private Dimension dimension;
  /**
   * Parents are the dimensions this node references, one level farther from the root. Every SQL
   * builder below recurses through them, so the graph must have no cycles or the recursion never
   * ends.
   */
  private List<TreeNode> parents;
  /**
   * The single link back toward the root. Its getter is excluded from JSON, so serialization
   * follows parents only and does not loop between a node and its son.
   */
  private TreeNode son;
  private int level;
  private int sequence;
  private RootNode rootNode;
  private Integer queryColumnSequenceForId;
  private Boolean isMostDescendantInSource;
  /**
   * Defaults to FALSE; the other Boolean and Integer fields start as null.
   */
  private Boolean hide = Boolean.FALSE;

  /**
   * Constructor.
   */
  public TreeNode() {
    // Starts with an empty mutable list so the recursive walks never meet a null parents list.
    setParents(new ArrayList<TreeNode>());
    setSequence(0);
    setLevel(0);
  }

  /**
   * Get all directly associations with this node.
   * 
   * @return TreeNode list
   */
  public List<TreeNode> getParents() {
    return parents;
  }

  /**
   * Set all association with this node.
   * 
   * @param parents TreeNode list
   */
  public void setParents(List<TreeNode> parents) {
    this.parents = parents;
  }

  /**
   * Get all referenced tree nodes
   * 
   * @return TreeNode list
   */
  public List<TreeNode> getTreeList() {
    List<TreeNode> treeList = new ArrayList<TreeNode>();
    return getTreeList(treeList);
  }

  /**
   * Pre-order walk that adds to the caller's list: this node first, then each parent's subtree. A
   * node reachable through two parents appears twice. A null list returns null and adds nothing.
   */
  private List<TreeNode> getTreeList(List<TreeNode> earlyParents) {
    if (earlyParents != null) {
      earlyParents.add(this);
      for (TreeNode treeNoode : getParents()) {
        treeNoode.getTreeList(earlyParents);
      }
    }
    return earlyParents;
  }

  /**
   * Get level in tree node branch. 0 means it is a tree node and has no parents.
   * 
   * @return level in tree node branch
   */
  public int getLevel() {
    return level;
  }

  /**
   * The id comparison needs rootNode to be set on any node that is not itself a RootNode.
   */
  public boolean isRoot() {
    if (this instanceof RootNode) {
      return true;
    }
    if (getDimension().getId().equals(this.getRootNode().getDimension().getId())) {
      return true;
    }
    return false;
  }

  /**
   * Set level in tree node branch. 0 means it is a tree node and has no parents.
   * 
   * @param level in tree node branch
   */
  public void setLevel(int level) {
    this.level = level;
  }

  /**
   * Get the referenced son for this tree node.
   * 
   * @return the referenced son for this tree node.
   */
  @JsonIgnore
  public TreeNode getSon() {
    return son;
  }

  /**
   * Set the referenced son for this tree node.
   * 
   * @param son the referenced son for this tree node.
   */
  public void setSon(TreeNode son) {
    this.son = son;
  }

  /**
   * Get create table columns string
   * 
   * @return create table columns string
   */
  @JsonIgnore
  public String getCreateTableColumnsStatement() {
    // Each node adds a fragment ending in a comma. For dimension 7 with id type int it adds "ID_7
    // int, DESCR_7 varchar(100),". The concatenated result keeps that trailing comma.
    String result = "ID_" + getDimension().getId() + " " + getDimension().getIdDataType() + ", DESCR_" + getDimension().getId() + " varchar(100),";
    for (TreeNode parent : getParents()) {
      result = result + parent.getCreateTableColumnsStatement();
    }
    return result;
  }

  /**
   * Get full full table script
   * 
   * @return full full table script
   */
  @JsonIgnore
  public String getFlatSelect(String encryptKey) {
    // Columns and joins walk parents in the same pre-order, so every DIM_n alias in the column
    // list has its table in the FROM clause. Passing true makes this node the bare FROM table.
    StringBuilder querySB = new StringBuilder();
    querySB.append("SELECT ");
    querySB.append(getSelectColumnsAllRefsAsFlat(encryptKey));
    querySB.append(" FROM  ");
    querySB.append(getFlatJoins(true));
    return querySB.toString();
  }

  /**
   * Get tree table script. Filtered.
   * 
   * @param filter comparison filter.
   * @return tree table script.
   */
  public String getTreeFlat(String filter, Integer page, Integer size, Boolean showDescrs, String encryptKey) {
    StringBuilder querySB = new StringBuilder();
    querySB.append("SELECT ");

    String columnsSelect = "";
    // showDescrs is unboxed here, so it must not be null. True gives one "id - descr" column per
    // node; false gives separate ID and DESCR columns with no decryption.
    if (showDescrs) {
      columnsSelect = getSelectColumnsAllRefsAsFlatWithoutId(encryptKey);
    } else {
      columnsSelect = getSelectColumnsNotFlat();
    }

    querySB.append(columnsSelect);
    querySB.append(" FROM  ");
    querySB.append(getFlatJoins(true));

    // A null or empty filter produces no WHERE clause.
    if (filter != null && !filter.isEmpty()) {
      querySB.append(" WHERE ");
      querySB.append(getFlatWheres(filter));
    }
    // Emits MySQL "LIMIT offset, count": page, counted from 0, times size is the offset and size is
    // the row count. Paging applies only when both are set.
    if (page != null && size != null) {
      querySB.append(" LIMIT ");
      querySB.append(page * size);
      querySB.append(", ");
      querySB.append(size);
    }
    return querySB.toString();
  }

  /**
   * Get the select selection of all referenced tree nodes
   * 
   * @return the select selection of all referenced tree nodes
   */
  @JsonIgnore
  public String getSelectColumnsAllRefsAsFlat(String encryptKey) {
    StringBuilder sb = new StringBuilder();

    sb.append("DIM_");
    sb.append(getDimension().getId().toString());
    sb.append(".ID ID_");
    sb.append(getDimension().getId().toString());
    sb.append(", ");

    // Boolean.TRUE.equals treats a null flag as not encrypted. AES_DECRYPT returns binary, and
    // CONVERT ... USING UTF8 turns it back into text under the same DESCR_n alias.
    Boolean encrypted = dimension.getEncrypted();
    if (Boolean.TRUE.equals(encrypted)) {
      sb.append("CONVERT(AES_DECRYPT(DIM_");
      sb.append(getDimension().getId().toString());
      sb.append(".DESCR,'").append(encryptKey).append("')USING UTF8) DESCR_");
      sb.append(getDimension().getId().toString());
    }
    else {
      sb.append("DIM_");
      sb.append(getDimension().getId().toString());
      sb.append(".DESCR DESCR_");
      sb.append(getDimension().getId().toString());
    }

    // Each parent's fragment is prefixed with a comma, so the list has no trailing comma. For node
    // 7 with parent 3: "DIM_7.ID ID_7, DIM_7.DESCR DESCR_7,DIM_3.ID ID_3, DIM_3.DESCR DESCR_3".
    StringBuilder parents = new StringBuilder();
    for (TreeNode parent : getParents()) {
      parents.append(",");
      parents.append(parent.getSelectColumnsAllRefsAsFlat(encryptKey));
    }
    sb.append(parents.toString());
    return sb.toString();
  }

  /**
   * Get the select selection (without ID) of tree nodes
   * 
   * @return the select selection (without ID) of tree nodes
   */
  @JsonIgnore
  public String getSelectColumnsAllRefsAsFlatWithoutId(String encryptKey) {
    StringBuilder sb = new StringBuilder();

    Boolean encrypted = getDimension().getEncrypted();

    // Yields one column per node with no ID_ alias. For node 7 unencrypted: "CONCAT(DIM_7.ID, ' -
    // ', DIM_7.DESCR) DESCR_7".
    sb.append("CONCAT(DIM_");
    sb.append(getDimension().getId().toString());
    sb.append(".ID, ' - ', ");
    if (Boolean.TRUE.equals(encrypted)) {
      sb.append("CONVERT(AES_DECRYPT(DIM_");
      sb.append(getDimension().getId().toString());
      sb.append(".DESCR, '" + encryptKey + "') USING UTF8)) DESCR_");
      sb.append(getDimension().getId().toString());
    }
    else {
      sb.append("DIM_");
      sb.append(getDimension().getId().toString());
      sb.append(".DESCR) DESCR_");
      sb.append(getDimension().getId().toString());
    }

    StringBuilder parents = new StringBuilder();
    for (TreeNode parent : getParents()) {
      parents.append(",");
      parents.append(parent.getSelectColumnsAllRefsAsFlatWithoutId(encryptKey));
    }
    sb.append(parents.toString());
    return sb.toString();
  }

  /**
   * Get the select selection of all referenced tree nodes without FLATTEN
   * 
   * @return the select selection of all referenced tree nodes
   */
  @JsonIgnore
  public String getSelectColumnsNotFlat() {
    // Same layout as getSelectColumnsAllRefsAsFlat, but DESCR is always read raw and never
    // decrypted.
    StringBuilder sb = new StringBuilder();

    sb.append("DIM_");
    sb.append(getDimension().getId().toString());
    sb.append(".ID ID_");
    sb.append(getDimension().getId().toString());
    sb.append(", ");

    sb.append("DIM_");
    sb.append(getDimension().getId().toString());
    sb.append(".DESCR DESCR_");
    sb.append(getDimension().getId().toString());

    StringBuilder parents = new StringBuilder();
    for (TreeNode parent : getParents()) {
      parents.append(",");
      parents.append(parent.getSelectColumnsNotFlat());
    }
    sb.append(parents.toString());
    return sb.toString();
  }

  /**
   * Get headers of all referenced select columns.
   * 
   * @return headers of select columns.
   */
  public List<String> getHeaders() {
    // Order matches the ID/DESCR column pairs of the flat selects: two headers per node,
    // pre-order. For dimension 7 named Region: "ID_7-Region", "DESCR_7-Region".
    List<String> headers = new ArrayList<String>();

    headers.add("ID_" + getDimension().getId().toString() + "-" + getDimension().getName());
    headers.add("DESCR_" + getDimension().getId().toString() + "-" + getDimension().getName());

    for (TreeNode parent : getParents()) {
      headers.addAll(parent.getHeaders());
    }
    return headers;
  }

  /**
   * Get join string of all referenced tables.
   * 
   * @return join string of all referenced tables.
   */
  @JsonIgnore
  public String getFlatJoins(boolean first) {
    // Only the outermost call passes true. Each parent is LEFT JOINed from the table named by the
    // dimension's son id, for example " LEFT JOIN DIM_3 ON DIM_7.ID_3 = DIM_3.ID", so son rows
    // without a matching parent row are kept.
    StringBuilder sb = new StringBuilder();

    if (first) {
      sb.append("DIM_");
      sb.append(getDimension().getId());
    }
    else {
      sb.append(" LEFT JOIN DIM_");
      sb.append(getDimension().getId());
      sb.append(" ON DIM_");
      sb.append(getDimension().getSonId());
      sb.append(".ID_");
      sb.append(getDimension().getId());
      sb.append(" = DIM_");
      sb.append(getDimension().getId());
      sb.append(".ID");
    }

    for (TreeNode parent : getParents()) {
      sb.append(parent.getFlatJoins(false));
    }
    return sb.toString();
  }

  @JsonIgnore
  public String getUsedNodesFlatJoins(boolean first, List<TreeNode> usedNodes) {
    StringBuilder sb = new StringBuilder();
    if (first) {
      List<TreeNode> lessDescandantTreeNodes = TreeNodeUtils.getLessDecentantNodes(usedNodes);
      if (lessDescandantTreeNodes.size() == 1) {
        StringBuilder fromExp = new StringBuilder();
        TreeNode currentNode = lessDescandantTreeNodes.get(0);
        currentNode = currentNode.getMeWithSons();
        TreeNode oldNode = null;
        while (currentNode != null) {
          if (oldNode == null) {
            fromExp.append(currentNode.getTableName());
          }
          else {
            fromExp.append(" LEFT JOIN (SELECT * FROM ");
            fromExp.append(currentNode.getTableName());
            fromExp.append(") ");
            fromExp.append(currentNode.getTableName());
            fromExp.append(" ON ");
            fromExp.append(currentNode.getTableName());
            fromExp.append(".");
            fromExp.append(oldNode.getIdColumnName());
            fromExp.append(" = ");
            fromExp.append(oldNode.getTableName());
            fromExp.append(".ID");
          }
          oldNode = currentNode;
          currentNode = currentNode.getSon();
          // The walk stops after this node's table is joined. If this node is never reached, it
          // runs until a node has no son.
          if (oldNode.equals(this)) {
            currentNode = null;
          }
        }

        return fromExp.toString();
      }
      else {
        sb.append("DIM_");
        sb.append(getDimension().getId());
      }
    }
    else {
      // Only parents that are, or reach through their parents, one of the used nodes get a RIGHT
      // JOIN, which keeps every row of the parent table. The loop below still visits the rest.
      if (isDecendantOfAny(usedNodes)) {
        sb.append(" RIGHT JOIN DIM_");
        sb.append(getDimension().getId());
        sb.append(" ON DIM_");
        sb.append(getDimension().getSonId());
        sb.append(".ID_");
        sb.append(getDimension().getId());
        sb.append(" = DIM_");
        sb.append(getDimension().getId());
        sb.append(".ID");

      }
    }

    for (TreeNode parent : getParents()) {
      sb.append(parent.getUsedNodesFlatJoins(false, usedNodes));
    }
    return sb.toString();
  }

  @JsonIgnore
  public String getUsedNodesFlatJoinsWithInnerJoin(boolean first, List<TreeNode> usedNodes) {
    // Same selection of parents as getUsedNodesFlatJoins, but with INNER JOIN, so only rows
    // matching on both sides remain. The FROM clause is always just this table.
    StringBuilder sb = new StringBuilder();
    if (first) {
      sb.append("DIM_");
      sb.append(getDimension().getId());

    }
    else {
      if (isDecendantOfAny(usedNodes)) {
        sb.append(" INNER JOIN DIM_");
        sb.append(getDimension().getId());
        sb.append(" ON DIM_");
        sb.append(getDimension().getSonId());
        sb.append(".ID_");
        sb.append(getDimension().getId());
        sb.append(" = DIM_");
        sb.append(getDimension().getId());
        sb.append(".ID");

      }
    }

    for (TreeNode parent : getParents()) {
      sb.append(parent.getUsedNodesFlatJoinsWithInnerJoin(false, usedNodes));
    }
    return sb.toString();
  }

  /**
   * Get comparison filter.
   * 
   * @param filter comparison filter
   * @return comparison filter.
   */
  public String getFlatWheres(String filter) {
    // DESCR is lowercased but the filter is not, so mixed-case filters match only lowercase text.
    // Each node's condition is ORed with its parents' conditions.
    StringBuilder sb = new StringBuilder();
    sb.append("LOWER(DIM_");
    sb.append(getDimension().getId());
    sb.append(".DESCR) like '%");
    // escape the filter so it stays inside the SQL string literal
    sb.append(filter == null ? null : filter.replace("\\", "\\\\").replace("'", "''"));
    sb.append("%'");

    for (TreeNode parent : getParents()) {
      sb.append(" OR ");
      sb.append(parent.getFlatWheres(filter));
    }
    return sb.toString();
  }

  /**
   * Get a flat list with all dimensions that are referenced.
   * 
   * @return a flat list with all dimensions that are referenced.
   */
  public LinkedList<Dimension> getDimsFlat() {
    // Pre-order like getTreeList; a dimension reached through two parents is listed twice.
    LinkedList<Dimension> dimsList = new LinkedList<Dimension>();
    dimsList.add(getDimension());

    for (TreeNode parent : getParents()) {
      dimsList.addAll(parent.getDimsFlat());
    }

    return dimsList;
  }

  @Override
  public boolean equals(Object obj) {
    // Equality depends only on the dimension, so a RootNode and a TreeNode with the same dimension
    // are equal.
    if (obj == null) {
      return false;
    }
    if (!TreeNode.class.isAssignableFrom(obj.getClass())) {
      return false;
    }
    final TreeNode other = (TreeNode) obj;
    if (this.getDimension() == null ? other.getDimension() != null
        : !this.getDimension().equals(other.getDimension())) {
      return false;
    }
    return true;
  }

  /**
   * Get root tree node of this tree node.
   * 
   * @return Root tree node of this tree node.
   */
  @JsonIgnore
  public RootNode getRootNode() {
    return rootNode;
  }

  /**
   * Set root tree node of this tree node.
   * 
   * @param rootNode Root tree node of this tree node.
   */
  public void setRootNode(RootNode rootNode) {
    // Every call appends this node to the root's list again. A null root throws here.
    this.rootNode = rootNode;
    this.rootNode.getTreeNodes().add(this);
  }

  /**
   * Requires the dimension to be set; nodes equal by dimension share its id as their hash.
   */
  @Override
  public int hashCode() {
    return getDimension().getId();
  }

  /**
   * Get a string promptable tree node string representation
   * 
   * @return a string promptable tree node string representation
   */
  @Override
  @JsonIgnore
  public String toString() {
    // For node 7 at level 0 with parents 3 and 5 at level 1: "7(0)->3(1)\r7(0)->5(1)".
    String result = getDimension().getId() + "(" + Integer.toString(getLevel()) + ")";

    boolean isFirst = true;
    String resultFirst = null;
    for (TreeNode parent : getParents()) {

      if (isFirst) {
        isFirst = false;
        result = result + "->";
        resultFirst = result;
        result = result + parent.toString();
      }
      else {
        result = result + "\r" + resultFirst + parent.toString();
      }
    }
    return result;
  }

  /**
   * Test if this tree node is decendant of the <b>other</b> tree node.
   * 
   * @param other Other tree node
   * @return true if is decendant of the <b>other</b> tree node.
   */
  @JsonIgnore
  public boolean isDecendantOf(TreeNode other) {
    // Reflexive: a node counts as its own descendant. Otherwise this is true when other is
    // reachable upward through parents, compared by dimension id.
    if (other.getDimension().getId().equals(this.getDimension().getId())) {
      return true;
    }
    for (TreeNode parent : getParents()) {
      if (parent.isDecendantOf(other)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Test if this tree node is in same branch of tree node <b>other</b>.
   * 
   * @param other Other tree node
   * @return true if is in same branch of the <b>other</b> tree node.
   */
  @JsonIgnore
  public boolean isSameBranch(TreeNode other) {
    // True when either node reaches the other through its parents, including when both share a
    // dimension id.
    return isDecendantOf(other) || other.isDecendantOf(this);
  }

  /**
   * Test if this tree node is decendant of any of <b>others</b> tree node list.
   * 
   * @param others Other tree nodes
   * @return true if is decendant of any of <b>others</b> tree node list.
   */
  @JsonIgnore
  public boolean isDecendantOfAny(List<TreeNode> others) {
    // An empty list gives false.
    return others.stream().filter((other) -> isDecendantOf(other)).findFirst().orElse(null) != null;
  }

  /**
   * Test if this tree node is a parent of any node of the tree nodes list.
   * 
   * @param others Other tree nodes
   * @return true if is a parent of any node of the tree nodes list
   */
  @JsonIgnore
  public boolean isParentOfAny(Collection<TreeNode> others) {
    // True only when some other reaches this node through its parents and is not this node itself,
    // so this node is a strict ancestor of it.
    return others.stream().filter((other) -> isSameBranch(other) && !isDecendantOf(other)).findFirst()
        .orElse(null) != null;
  }

  /**
   * Test if this tree node is in same branch of any of <b>others</b> tree node list.
   * 
   * @param others Other tree nodes
   * @return true if is in same branch of any of <b>others</b> tree node list.
   */
  @JsonIgnore
  public boolean isSameBranchAny(List<TreeNode> others) {
    return others.stream().filter((other) -> isSameBranch(other)).findFirst().orElse(null) != null;
  }

  /**
   * Test if this tree node is in same tree of any of <b>others</b> tree node list.
   * 
   * @param others Other tree nodes
   * @return true if is in same tree of any of <b>others</b> tree node list.
   */
  @JsonIgnore
  public boolean isSameTreeAny(List<TreeNode> others) {
    return getSameTreeAny(others) != null;
  }

  /**
   * Get any of <b>others</b> tree list that is in same tree of this tree node.
   * 
   * @param others Other tree nodes
   * @return any of <b>others</b> tree list that is in same tree of this tree node.
   */
  @JsonIgnore
  public TreeNode getSameTreeAny(List<TreeNode> others) {
    // Trees are matched by their root dimension id, and the first match is returned. Both nodes
    // need rootNode set.
    return others.stream().filter((other) -> this.getRootNode().getDimension().getId()
        .equals(other.getRootNode().getDimension().getId())).findFirst().orElse(null);
  }

  /**
   * Test if this tree node is in same tree of tree node <b>other</b>.
   * 
   * @param other Other tree node
   * @return true if is in same tree of tree node <b>other</b>.
   */
  @JsonIgnore
  public boolean isSameTree(TreeNode other) {
    return this.getRootNode().getDimension().getId().equals(other.getRootNode().getDimension().getId());
  }

  /**
   * Test if some pair of nodes of <b>treeNodes</b> is in the same branch.
   * 
   * @param treeNodes Tree node list
   * @return true if some pair of nodes of <b>treeNodes</b> is in the same branch
   */
  @JsonIgnore
  public static boolean areSameBranch(List<TreeNode> treeNodes) {
    // Checks each unordered pair once; fewer than two nodes gives false. Two entries with the same
    // dimension count as the same branch.
    for (int i = 0; i < treeNodes.size(); i++) {
      for (int j = i + 1; j < treeNodes.size(); j++) {
        if (i <= j && treeNodes.get(i).isSameBranch(treeNodes.get(j))) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Get the relation sequence.
   * 
   * @return relation sequence.
   */
  public int getSequence() {
    return sequence;
  }

  /**
   * Set the relation sequence.
   * 
   * @param sequence relation sequence.
   */
  public void setSequence(int sequence) {
    this.sequence = sequence;
  }

  /**
   * Get correspondent simple node.
   * 
   * @return correspondent simple node.
   */
  @JsonIgnore
  public SimpleNode getSimpleNode() {
    // Leaf nodes return without setParents being called, so their parents keep the SimpleNode
    // default.
    SimpleNode simpleNode = new SimpleNode();
    simpleNode.setId(this.getDimension().getId());
    simpleNode.setDimensionName(getDimension().getName());

    if (this.getParents().isEmpty()) {
      return simpleNode;
    }
    else {
      List<SimpleNode> simpleParents = new ArrayList<SimpleNode>();
      for (TreeNode parent : this.getParents()) {
        simpleParents.add(parent.getSimpleNode());
      }
      simpleNode.setParents(simpleParents);
    }
    return simpleNode;
  }

  /**
   * Get closer son of this node relative to <b>other</b> node in same tree node..
   * 
   * @param other Other tree node
   * @param parent Parent node
   * @return closer son of this node relative to <b>other</b> node.
   */
  @JsonIgnore
  private TreeNode getCloserSon(TreeNode other, TreeNode parent) {
    // Starting at the root, this descends into the first parent that shares a branch with both
    // nodes. It returns the deepest node on both branches. Root equality is by dimension.
    if (!this.getRootNode().equals(other.getRootNode())) {
      throw new RuntimeException("Nodes are not from the same tree.");
    }
    if (parent == null) {
      parent = rootNode;
    }
    for (TreeNode parentParent : parent.getParents()) {
      if (parentParent.isSameBranch(other) && parentParent.isSameBranch(this)) {
        return getCloserSon(other, parentParent);
      }
    }
    return parent;
  }

  /**
   * Get most descendant node for two nodes. Nodes must be in same tree.
   * 
   * @param other Other tree node
   * @return node most descendant in the two nodes.
   */
  @JsonIgnore
  public TreeNode getMostDescendant(TreeNode other) {
    // In one branch, the node that reaches the other through its parents wins, and a tie keeps
    // this node. Otherwise the deepest node shared by both branches is returned.
    TreeNode mostDescetantNode = this;

    if (other.isSameBranch(mostDescetantNode)) {
      if (other.isDecendantOf(mostDescetantNode)) {
        mostDescetantNode = other;
      }
    }
    else {
      mostDescetantNode = getCloserSon(other);
    }
    return mostDescetantNode;
  }

  /**
   * Get this tree node with all sons nodes.
   * 
   * @return this tree node with all sons nodes.
   */
  @JsonIgnore
  public TreeNode getMeWithSons() {
    // Son links may be set only on the instance registered in the root's list, so that instance is
    // preferred. Falls back to this.
    return getRootNode().getTreeNodes().stream().filter((node) -> node.equals(this)).findFirst()
        .orElse(this);

  }

  /**
   * Get all sons nodes.
   * 
   * @return all sons nodes.
   */
  @JsonIgnore
  public List<TreeNode> getAllSons() {
    List<TreeNode> allSons = new ArrayList<TreeNode>();
    // The son chain is read from the registered instance, nearest son first.
    TreeNode meWithSons = getRootNode().getTreeNodes().stream()
        .filter((node) -> node.getDimension().getId().equals(this.getDimension().getId()))
        .findFirst().orElse(this);
    if (meWithSons.getSon() != null) {
      allSons.add(meWithSons.getSon());
      return meWithSons.getSon().getAllSons(allSons);
    }
    return allSons;
  }

  /**
   * Get all sons nodes.
   * 
   * @param allSons List with sons already added in recursive calls.
   * @return all sons nodes.
   */
  @JsonIgnore
  private List<TreeNode> getAllSons(List<TreeNode> allSons) {
    if (this.getSon() != null) {
      allSons.add(this.getSon());
      return this.getSon().getAllSons(allSons);
    }
    return allSons;
  }

  /**
   * Get all nodes in the branch of this node: its sons followed by this node and all its referenced parents.
   * 
   * @return nodes in the branch of this node.
   */
  @JsonIgnore
  public List<TreeNode> getBranchTreeNodes() {
    // getAllSons returns a new list, so appending to it leaves no shared state. Result: sons
    // first, then this node and its parents in pre-order.
    List<TreeNode> sameBranchNodes = getAllSons();
    sameBranchNodes.addAll(getTreeList());
    return sameBranchNodes;
  }

  /**
   * Get the path to parent TreeNode
   * 
   * @param other Other treenode (parent)
   * @return the path to parent TreNode ordered from descendants to ancentors. Only TreeNode in node path.
   */
  public ArrayList<TreeNode> getPathToParent(TreeNode other) {
    // Also passes when other is this node, giving a one-element path. At each step the first
    // parent leading to other is followed, so with several routes only one is returned.
    if (!this.isDecendantOf(other)) {
      throw new RuntimeException(" The destiny node must be parent!");
    }
    ArrayList<TreeNode> path = new ArrayList<TreeNode>();
    path.add(this);
    TreeNode wayNode = getParents().stream().filter((parent) -> parent.isDecendantOf(other)).findFirst()
        .orElse(null);
    while (wayNode != null) {
      path.add(wayNode);
      wayNode = wayNode.getParents().stream().filter((parent) -> parent.isDecendantOf(other)).findFirst()
          .orElse(null);
    }
    return path;
  }

  /**
   * Get the child next to the other node (each node must be in the same tree and the other one must be descendant of
   * this)
   * 
   * @param other Other treenode (parent)
   * @return the next child (and not this node) closer to the other node.
   */
  public TreeNode getCloserSon(TreeNode other) {
    return getCloserSon(other, null);
  }

  /**
   * Get the node dimension.
   * 
   * @return the node dimension.
   */
  public Dimension getDimension() {
    return dimension;
  }

  /**
   * Get PK column name in dimension table.
   * 
   * @return PK column name in dimension table.
   */
  public String getIdColumnName() {
    return "ID_" + this.getDimension().getId();
  }

  /**
   * Get descr column name in dimension table.
   * 
   * @return descr column name in dimension table.
   */
  public String getDescrColumnName() {
    return "DESCR_" + this.getDimension().getId();
  }

  /**
   * Get dimension table name for this dimension.
   * 
   * @return dimension table name for this dimension.
   */
  public String getTableName() {
    return "DIM_" + this.getDimension().getId();
  }

  /**
   * Get join alias name for this dimension.
   * 
   * @return join alias name for this dimension.
   */
  public String getAliasName() {
    return "FLATJOIN_" + this.getDimension().getId();
  }

  /**
   * Set the node dimension.
   * 
   * @param dimension Node dimension.
   */
  public void setDimension(Dimension dimension) {
    // The dimension is recorded in the root only when the root is already set, so calling
    // setRootNode first is what registers it.
    this.dimension = dimension;
    if (getRootNode() != null) {
      this.getRootNode().getDimensions().add(this.dimension);
    }
  }

  /**
   * Compare the two nodes by nodes level.
   * 
   * @param other Other tree node
   * @return 1 if this node is in level bigger than the other node
   */
  @Override
  public int compareTo(TreeNode other) {
    // Ordering uses level alone, so different dimensions at the same level compare as 0.
    return Integer.compare(this.level, other.level);
  }

  /**
   * Get cube full table script
   * 
   * @return cube full table script
   */
  @JsonIgnore
  public String getCubeFlatJoins(String cubeTableName, List<TreeNode> stopNodes) {
    // With a cube table name, for example "CUBE_1" and node 7, it emits " INNER JOIN DIM_7 ON
    // CUBE_1.ID_7 = DIM_7.ID". Without one it joins from the son's table, so getSon() must be set.
    // Recursion goes only into parents that reach a stop node.
    StringBuilder sb = new StringBuilder();

    if (cubeTableName != null) {
      sb.append(" INNER JOIN ");
      sb.append(getTableName());
      sb.append(" ON ");
      sb.append(cubeTableName);
      sb.append(".");
      sb.append(getIdColumnName());
      sb.append(" = ");
      sb.append(getTableName());
      sb.append(".ID");
    }
    else {
      sb.append(" INNER JOIN ");
      sb.append(getTableName());
      sb.append(" ON ");
      sb.append(getSon().getTableName());
      sb.append(".");
      sb.append(getIdColumnName());
      sb.append(" = ");
      sb.append(getTableName());
      sb.append(".ID");
    }

    for (TreeNode parent : getParents()) {
      if (parent.isDecendantOfAny(stopNodes)) {
        sb.append(parent.getCubeFlatJoins(null, stopNodes));
      }
    }
    return sb.toString();
  }

  /**
   * Get the less descendant nodes. For each node, one other node of the list that is its descendant is removed. So, if
   * you have C and E nodes and E is son of C, you only have C.
   * 
   * @param allNodes All nodes to get lesser.
   * @return less descendant nodes.
   */
  public static List<TreeNode> getLessDescendants(List<TreeNode> allNodes) {
    // Each pass removes at most one other entry that reaches the current node through its parents.
    // With [A, B, C] where B and C both reach A, A's pass removes only B.
    List<TreeNode> lessDescendatTreeNodes = new ArrayList<TreeNode>();
    lessDescendatTreeNodes.addAll(allNodes);
    for (TreeNode node : allNodes) {

      TreeNode someOneSon = lessDescendatTreeNodes.stream()
          .filter((lNode) -> !lNode.equals(node) && lNode.isDecendantOf(node)).findFirst().orElse(null);
      if (someOneSon != null) {
        lessDescendatTreeNodes.remove(someOneSon);
      }
    }
    return lessDescendatTreeNodes;
  }

  /**
   * Auxiliary field to find the corresponding column on the query
   * 
   * @return Returns the column sequence where the id is present. Auxiliary field to find the corresponding column on
   *         the query
   */
  public Integer getQueryColumnSequenceForId() {
    return queryColumnSequenceForId;
  }

  /**
   * Auxiliary field to find the corresponding column on the query
   * 
   * @param queryColumnSequenceForId corresponding column on the query. Auxiliary field.
   */
  public void setQueryColumnSequenceForId(Integer queryColumnSequenceForId) {
    this.queryColumnSequenceForId = queryColumnSequenceForId;
  }

  /**
   * True if this dimension is the most descendant of the grid
   * 
   * @return returns true if this dimension is the most descendant of the grid
   */
  public Boolean getMostDescendantInSource() {
    return isMostDescendantInSource;
  }

  /**
   * True if this dimension is the most descendant of the grid
   * 
   * @param mostDescendantInSource if this dimension is the most descendant of the grid
   */
  public void setMostDescendantInSource(Boolean mostDescendantInSource) {
    isMostDescendantInSource = mostDescendantInSource;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public Boolean getHide() {
    return hide;
  }

  public void setHide(Boolean hide) {
    this.hide = hide;
  }
}
