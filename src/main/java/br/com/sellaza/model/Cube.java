/*
 * Describes a cube by its id, data type, the tree nodes it spans, and display and storage flags.
 * From these it derives a SimpleCube summary, a heat color picked by size, the table name
 * CUB_<id>, and MySQL subquery text that reads that table either with day ids or with time ids
 * shifted back. Node lookups scan treeNodes in order, using isSameBranch, isDecendantOf or a
 * shared root node.
 */
package br.com.sellaza.model;

import br.com.sellaza.dataTypes.DataType;
import br.com.sellaza.dataTypes.DimensionType;
import br.com.sellaza.dataTypes.TimeDimensionDbFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.Transient;

public class Cube implements Cloneable{
	private Integer id;
	private String name;
	private DataType dataType;
	/**
	 * The order of this list sets the order of columns in generated SQL and of dimensions in the
	 * SimpleCube.
	 */
	private List<TreeNode> treeNodes;
	private String cubeGroup;
	private Integer size;
	private Boolean logged;

	
	/**
	 * A non-null value marks the SimpleCube as dynamic.
	 */
	private Integer readerQueryId;

	private Boolean isNative = Boolean.FALSE;
	@Transient
	private List<LogRejected> rejecteds;

	{
		this.treeNodes = new ArrayList<>();
	}

	/**
	 * Divisor in getHeatColor; with nine colors, any size of 10 or more reaches the last one.
	 */
	private static final int MAXCOLORSIZE = 10;

	private Boolean encrypted;

	String[] HEXCOLORS = { 
			"#FF8B62",
			"#F76E5B",
			"#E34E62",
			"#CE3E71",
			"#AC347C",
			"#952E81",
			"#802582",
			"#6B1D80",
			"#58177F"};


	public Cube() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public List<TreeNode> getTreeNodes() {
		return treeNodes;
	}

	public void addTreeNode(TreeNode treeNode) {
		treeNodes.add(treeNode);
	}

	public void setTreeNodes(List<TreeNode> treeNodes) {
		this.treeNodes = treeNodes;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/* GIVE ME A TREENODE DIMENSION AND I'M GOING TO TELL YOU IF IS PART OF THE CUBE
	 * 
	 */
	public TreeNode getSameBranchNode(TreeNode treeNode)
	{
		// Returns the first node in list order that isSameBranch accepts for the argument, or null
		// when none does.
		for (TreeNode dimension: this.getTreeNodes())
		{		
			if (dimension.isSameBranch(treeNode))
				return dimension;
		}
		return null;
	}

	
	/* LETS SAY THAT TREENODE PASSED TO US IS USER.SP2 AND ONE NODE INSIDE THE CUBE IS BR - THAT MEANS USER.SP2 IS A SON OF BR
	 */
	public TreeNode getSonNode(TreeNode treeNode)
	{
		// The first match in list order wins; null means isDecendantOf held for no cube node.
		for (TreeNode dimension: this.getTreeNodes())
		{		
			if (treeNode.isDecendantOf(dimension))
				return dimension;
		}
		return null;
	}
	
	
	
	/* Returns the cube's nodes that share the root of the given node but lie in another branch
	 */
	public List<TreeNode> getBrothers(TreeNode treeNode)
	{
		List<TreeNode> brothers = new ArrayList<>();
		for (TreeNode dimension: this.getTreeNodes())
		{		
			if (treeNode.getRootNode().equals(dimension.getRootNode()) && !dimension.isSameBranch(treeNode)) {
				brothers.add(dimension);
			}
		}
		return brothers;
	}

	public SimpleCube getSimpleCube() {
		SimpleCube simpleCube = new SimpleCube();
		simpleCube.setId(id);
		simpleCube.setDataType(dataType);
		simpleCube.setName(name);
		simpleCube.setCubeGroup(cubeGroup);
		simpleCube.setSize(size);
		simpleCube.setHeatColor(this.getHeatColor());
		simpleCube.setEncrypted(this.encrypted);
		simpleCube.setLogged(this.logged);
		simpleCube.setIsDynamic(this.readerQueryId != null);
		simpleCube.setReaderQueryId(this.readerQueryId);
		simpleCube.setIsNative(this.isNative);
		
		if (!this.getTreeNodes().isEmpty())
		{
			for (TreeNode node: this.getTreeNodes())
			{
				simpleCube.getDimensions().add(node.getDimension());
				simpleCube.getDimensionsId().add(node.getDimension().getId());
			}
		}
		
		return simpleCube;
	}

	public String getCubeGroup() {
		return cubeGroup;
	}

	public void setCubeGroup(String cubeGroup) {
		this.cubeGroup = cubeGroup;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public String getHeatColor()
	{
		int index = 0;
		if (this.getSize() != null)
			index = (this.HEXCOLORS.length-1) * this.getSize() / Cube.MAXCOLORSIZE;
		index = Integer.min(index, this.HEXCOLORS.length -1);
		return this.HEXCOLORS[index];
	}

	public String getTableName() {
		return "CUB_" + this.getId();
	}

	@Override
	public int hashCode()
	{
		// Needs id to be set; a null id makes this throw NullPointerException.
		return this.getId().hashCode();
	}

	public List<LogRejected> getRejecteds() {
		return rejecteds;
	}

	public void setRejecteds(List<LogRejected> rejecteds) {
		this.rejecteds = rejecteds;
	}
	@Override
	public Cube clone() throws CloneNotSupportedException {
		// Shallow copy from Object.clone: the copy shares the treeNodes and rejecteds lists, so
		// adding a node to one adds it to both.
		return (Cube)super.clone();
	}

	public String generateValueAsDayQuery() {
		StringBuilder sb = new StringBuilder();

		sb.append("(");
		sb.append("SELECT  ");
		sb.append(this.getTreeNodes().stream().map(treeNode -> treeNode.getIdColumnName()).collect(Collectors.joining(",")));
		// VALUE, formatted as %Y%m%d, becomes ID_1 (Dimension's day id) and each row's value
		// becomes 1; the alias reuses the table name so outer SQL can still refer to CUB_<id>.
		sb.append(",DATE_FORMAT(VALUE, '%Y%m%d') ID_1,  1 VALUE FROM ");
		sb.append(this.getTableName());
		sb.append(") ");
		sb.append(this.getTableName());

		return sb.toString();
	}

	// Builds a subquery that joins each time dimension shifted back by the given quantity of the offset dimension's unit
	public String generateTimeOffSetQuery(Integer quantity, Integer offSetDimensionId) {
		// Its MySQL unit name fills the INTERVAL unit for every time dimension shifted below.
		TimeDimensionDbFunction offSetTimeDimensionDbFunction = TimeDimensionDbFunction.get(offSetDimensionId);

		// Ids below 50 are the TIME range of Dimension.getType; each becomes DIM_x.ID aliased as
		// ID_x, so the shifted id replaces the cube's own column under the same name.
		String timeDimensionColumns = this.getSimpleCube().getDimensions().stream().
				filter(dimension -> dimension.getId().compareTo(50) < 0).
				map(cubeDimension -> String.format(" DIM_%s.ID ID_%s ", cubeDimension.getId(),
						cubeDimension.getId())).collect(Collectors.joining(", "));

		String timeDimensionjoins = this.getSimpleCube().getDimensions().stream().
				filter(dimension -> dimension.getId().compareTo(50) < 0)
				.map(cubeDimension -> {
					// For each time dimension: turn ID_x into a date with that dimension's format,
					// DATE_SUB quantity offset units, turn the date back into an id and inner-join
					// DIM_x on it; rows whose shifted id is absent from DIM_x drop out.
					TimeDimensionDbFunction cubeTimeDimensionDbFunction = TimeDimensionDbFunction
							.get(cubeDimension.getId());
					String toDateFunction = String.format(cubeTimeDimensionDbFunction.getMysqlToDateFunction(),
							this.getTableName() + ".ID_" + cubeDimension.getId());
					String dateSubFunction = String.format("DATE_SUB(%s, INTERVAL  %d  %s )", toDateFunction, quantity,
							offSetTimeDimensionDbFunction.getMysqlName());
					String dateToIdFunction = String.format(cubeTimeDimensionDbFunction.getMysqlDateToIdFuction(),
							dateSubFunction);

					return String.format("INNER JOIN DIM_%d ON DIM_%d.ID = ", cubeDimension.getId(),
							cubeDimension.getId()) + dateToIdFunction;
				}).collect(Collectors.joining(" "));

		// Non-time columns are read from the cube table unchanged; this filter on type TIME splits
		// the nodes the same way as the id-below-50 filter above.
		String notTimeDimensionColumns = this.getTreeNodes().stream()
				.filter(treeNode -> !DimensionType.TIME.equals(treeNode.getDimension().getType()))
				.map(treeNode -> treeNode.getIdColumnName()).collect(Collectors.joining(","));

		// A trailing comma is added only to a non-empty group, so VALUE always follows the last
		// column without a stray comma.
		notTimeDimensionColumns = !notTimeDimensionColumns.isEmpty() ? notTimeDimensionColumns + "," : "";
		timeDimensionColumns = !timeDimensionColumns.isEmpty() ? timeDimensionColumns + "," : "";

		return String.format("( SELECT  \n %s\n %s\n VALUE\n FROM %s  %s  ) %s",
				notTimeDimensionColumns,
				timeDimensionColumns, 
				this.getTableName(),timeDimensionjoins, this.getTableName());
	}

	public Boolean getEncrypted() {
		return encrypted;
	}

	public void setEncrypted(Boolean encrypted) {
		this.encrypted = encrypted;
	}

	public Boolean getLogged() {
		return logged;
	}

	public void setLogged(Boolean logged) {
		this.logged = logged;
	}

	public Integer getReaderQueryId() {
		return readerQueryId;
	}

	public void setReaderQueryId(Integer readerQueryId) {
		this.readerQueryId = readerQueryId;
	}

	public Boolean getIsNative() {
		return isNative;
	}

	public void setIsNative(Boolean isNative) {
		this.isNative = isNative;
	}

		
}
