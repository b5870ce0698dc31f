/*
 * Holds the mutable working state of one data source while its table is computed: one X axis node
 * and a list of Y axis nodes, several categorised block lists, selections, variables, algorithm
 * metadata, dimension template data and display flags. The constructor fills about half of the
 * collection fields with empty lists or maps, so callers can add to them at once. The rest stay
 * null until their setter runs. Getters hand back the field itself, not a copy, so adding to a
 * returned list changes this object's state. Several collections have no setter at all and can
 * only be filled through the reference their getter returns. The four algorithm accessors and
 * getHasOldExpressions read through algorithmMetadataDTO, so setAlgorithmMetadataDTO must run
 * before any of them.
 */
package br.com.sellaza.model;

import br.com.sellaza.dataTypes.DisplayType;
import br.com.sellaza.dto.AlgorithmMetadataDTO;
import br.com.sellaza.dto.AxesDisplayDTO;
import br.com.sellaza.dto.DimensionTemplateSelectionsDTO;
import br.com.sellaza.dto.SelectionDTO;
import br.com.sellaza.dto.SelectionKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Source {

	/**
	 * Possible values for calcType. They are Integer objects, so compare calcType against them
	 * with equals. setCalcType does not check that the value it receives is one of these four.
	 */
	public static final Integer NATURAL_CALCTYPE = 1;
	public static final Integer NATURALBYSELECTION_CALCTYPE = 2;
	public static final Integer FORCEDTOSHOWALL_CALCTYPE = 3;
	public static final Integer SMARTGENERATIION_CALCTYPE = 4;

	/**
	 * Null until setAxisX runs; the constructor does not create it, unlike axesY.
	 */
	private TreeNode axisX;
	private List<TreeNode> axesY;
	private List<Block> blocksWithCube;
	private List<Block> blocksWithAlgorithm;
	private List<Block> blocksWithRelationship;
	private List<Block> forcedBlocks;
	private List<Block> notForcedBlocks;
	private List<Block> blocksToShow;
	private List<Block> blocks;
	private List<Block> artificialyUnforceBlocks; // lista de blocos não forçados através da técnica de virtualização

	private SimpleSource simpleSource;

	/**
	 * Wrapper Booleans that start at false, so unboxing them is safe even before a setter runs.
	 */
	private Boolean hasForcedBlock = false;
	private Boolean hasRelationedAxisYDimension = false;

	private List<TreeNode> allAxes;
	private Set<TreeNode> keyAxes;
	
	/**
	 * Created at declaration and never replaced, since there is no setter. They are exposed
	 * through getUsedCubeNodes and getUsedGranNodes and filled through those references.
	 * Membership depends on TreeNode's equals and hashCode.
	 */
	private Set<TreeNode> cubeNodes = new HashSet<TreeNode>();
	private Set<TreeNode> granNodes = new HashSet<TreeNode>();
	
	private List<TreeNode> sonAxes;
	private List<TreeNode> joinAxes;
	/**
	 * Null until set. Its iteration order is whatever the Set implementation passed to the setter
	 * provides.
	 */
	private Set<TreeNode> cubeAndAxesOrderedByDimIdNodes;
	/**
	 * Each inner list is one group of key axes. The constructor starts the outer list empty.
	 */
	private List<List<TreeNode>> relatedKeyAxes;

	private List<SelectionDTO> selectionsDTO;
	/**
	 * Null until setFullAxesContents runs. Maps each axis node to its list of contents.
	 */
	private Map<TreeNode, List<AxisContent>> fullAxesContents;
	private Map<TreeNode, List<SelectionDTO>> asd;

	private List<TableOrder> tableOrderList;

	/**
	 * A LinkedHashMap, so variables iterate in the order they were first put. There is no setter;
	 * callers fill the map returned by getAllVars.
	 */
	private LinkedHashMap<String, Object> allVars = new LinkedHashMap<String, Object>();
	/**
	 * One ordered variable map per SimpleBlock, kept apart from allVars. Like allVars, it is
	 * filled only through its getter.
	 */
	private HashMap<SimpleBlock, LinkedHashMap<String, Object>> virtualAlgBlockAllVars = new HashMap<SimpleBlock, LinkedHashMap<String, Object>>();

	private Map<Integer, List<SelectionDTO>> rootSelectionMap;

	/**
	 * A template for String.format. The %s is replaced by a variable name and ends up as capture
	 * group 1. The lookbehind and lookahead reject a match whose neighbour is a word character, a
	 * backslash or a double quote. For example, formatted with "x", it matches the x in "x+1" but
	 * not in "xy", "\x" or "\"x\"". The name is inserted raw, so regex metacharacters in it act as
	 * regex syntax unless the caller quotes them with Pattern.quote.
	 */
	public static final String FINDVARIABLESPREREGEX = "(?<![\\w\\d\\\\\"])(%s)(?![\\w\\d\\\\\"])";

	/**
	 * Unlike hasForcedBlock, this starts null, so unboxing it before setHasTimeAxis runs throws
	 * NullPointerException.
	 */
	private Boolean hasTimeAxis; // Indica se o eixo Y possui o tipo tempo
	private Integer sourceTempId; // id do template (T) a qual a fonte de dados pertence
	private List<AxisContent> contentsByPassAxis;

	/**
	 * Null until set. It is meant to hold one of the four *_CALCTYPE constants above.
	 */
	private Integer calcType;

	/**
	 * Maps one axis node to another. Null until setSmartGenerationAxes runs.
	 */
	private Map<TreeNode, TreeNode> smartGenerationAxes;
	private Map<Integer, List<String>> dimensionsAdaptedSelectionContents;

	/**
	 * All three are null until set. Using one directly in an if unboxes it and throws
	 * NullPointerException while it is unset.
	 */
	private Boolean showTotals;
	private Boolean showColumnTotals;
	private Boolean showRowTotals;

	private TableSheetDetails tableSheetDetails;
	private List<Block> blockToShowWithOutColapsed;
	private List<Block> blocksWithMaxValue;
	private Map<Integer, DisplayType> axesDisplays;

	/**
	 * Starts as FALSE, so it can be unboxed safely before it is set.
	 */
	private Boolean hasValidMultiFlatLevel = Boolean.FALSE;
	private LinkedHashMap<String, Row> multiLevelEmptyColumns = new LinkedHashMap<String, Row>(); // only multi flat Level

	private SelectionKeys selectionKeys;

	/**
	 * Created at declaration. Only realBlocks can be replaced through a setter; the other three
	 * lists are filled through their getters.
	 */
	private List<Block> realBlocks = new ArrayList<Block>();
	private List<Block> realBlocksWithCube = new ArrayList<Block>();
	private List<Block> realBlocksWithRelationship = new ArrayList<Block>();
	private List<Block> realBlocksWithAlgorithm = new ArrayList<Block>();

	/**
	 * Groups Blocks under the SimpleBlock they belong to. There is no setter, so the map is filled
	 * through getVirtualBlocksWithAlgorithm.
	 */
	private Map<SimpleBlock, List<Block>> virtualBlocksWithAlgorithm = new HashMap<SimpleBlock, List<Block>>();
	private List<Block> virtualAlgBlocks = new ArrayList<Block>(); // todos os blocos com algoritmos virtuais

	/**
	 * Objeto que referencia os algoritmos constantes nos Blocks da Source
	 */
	private AlgorithmMetadataDTO algorithmMetadataDTO;
	/**
	 * Two maps from an Integer key to metadata, kept separate for algorithms with and without old
	 * references. Neither has a setter.
	 */
	private Map<Integer, AlgorithmMetadataDTO> algorithmMetadataDTOBlockWithOld = new HashMap<Integer, AlgorithmMetadataDTO>();
	private Map<Integer, AlgorithmMetadataDTO> algorithmMetadataDTOBlockWithoutOld = new HashMap<Integer, AlgorithmMetadataDTO>();

	/**
	 * Objeto que armazena os tipos de visualizações (Displays) dos eixos Y
	 */
	private AxesDisplayDTO axesDisplayDTO;

	/**
	 * Objeto que referencia os templates da dimensão constantes na Source
	 */
	private DimensionTemplateSelectionsDTO dimensionTemplateSelectionsDTO;
	private DimensionTemplate dimensionTemplate;

	/**
	 * These three lists are created here and exposed only through getters, so their contents are
	 * built up in place.
	 */
	private List<TemplateExpression> firstLevelTemplateExpressions = new ArrayList<TemplateExpression>();
	private List<DimensionTemplateMember> dtMemberWithSelections = new ArrayList<DimensionTemplateMember>();
	private List<TemplateExpression> allTemplateExpressions = new ArrayList<TemplateExpression>();

	/**
	 * Both builders are null until their setters run. A caller that appends through
	 * getDimtempQuerySB or getDimtempQueryXSB must set them first.
	 */
	private StringBuilder dimtempQuerySB;
	private StringBuilder dimtempQueryXSB;

	/**
	 * Creates empty collections for sixteen fields through their setters. These are the
	 * relatedKeyAxes, keyAxes, axesY, allAxes, joinAxes and sonAxes axes, the eight block lists,
	 * dimensionsAdaptedSelectionContents and axesDisplays. Other fields without an initializer,
	 * such as selectionsDTO, fullAxesContents, tableOrderList and rootSelectionMap, stay null.
	 */
	public Source() {
		this.setRelatedKeyAxes(new ArrayList<List<TreeNode>>());
		this.setKeyAxes(new HashSet<TreeNode>());
		this.setAxesY(new ArrayList<TreeNode>());
		this.setAllAxes(new ArrayList<TreeNode>());
		this.setJoinAxes(new ArrayList<TreeNode>());
		this.setSonAxes(new ArrayList<TreeNode>());
		this.setBlocksWithCube(new ArrayList<Block>());
		this.setBlocksWithAlgorithm(new ArrayList<Block>());
		this.setBlocksWithRelationship(new ArrayList<Block>());
		this.setBlocksToShow(new ArrayList<Block>());
		this.setBlocks(new ArrayList<Block>());
		this.setForcedBlocks(new ArrayList<Block>());
		this.setNotForcedBlocks(new ArrayList<Block>());
		this.setArtificialyUnforceBlocks(new ArrayList<Block>());
		this.setDimensionsAdaptedSelectionContents(new HashMap<Integer, List<String>>());
		this.setAxesDisplays(new HashMap<Integer, DisplayType>());
	}

	public TreeNode getAxisX() {
		return axisX;
	}

	public void setAxisX(TreeNode axisX) {
		this.axisX = axisX;
	}

	public List<TreeNode> getAxesY() {
		return axesY;
	}

	public void setAxesY(List<TreeNode> axesY) {
		this.axesY = axesY;
	}

	public SimpleSource getSimpleSource() {
		return simpleSource;
	}

	public void setSimpleSource(SimpleSource simpleSource) {
		this.simpleSource = simpleSource;
	}

	public List<Block> getBlocksWithCube() {
		return blocksWithCube;
	}

	public void setBlocksWithCube(List<Block> blocks) {
		this.blocksWithCube = blocks;
	}

	public List<TreeNode> getAllAxes() {
		return allAxes;
	}

	/**
	 * Returns the wrapper object, which is false by default because of the field initializer.
	 */
	public Boolean getHasForcedBlock() {
		return hasForcedBlock;
	}

	public void setHasForcedBlock(Boolean hasForcedBlock) {
		this.hasForcedBlock = hasForcedBlock;
	}

	public void setAllAxes(List<TreeNode> allAxes) {
		this.allAxes = allAxes;
	}

	public List<TreeNode> getSonAxes() {
		return sonAxes;
	}

	public void setSonAxes(List<TreeNode> sonAxes) {
		this.sonAxes = sonAxes;
	}

	public List<TreeNode> getJoinAxes() {
		return joinAxes;
	}

	public void setJoinAxes(List<TreeNode> joinAxes) {
		this.joinAxes = joinAxes;
	}

	public Map<TreeNode, List<AxisContent>> getFullAxesContents() {
		return fullAxesContents;
	}

	public void setFullAxesContents(Map<TreeNode, List<AxisContent>> fullAxesContents) {
		this.fullAxesContents = fullAxesContents;
	}

	public List<Block> getBlocksWithAlgorithm() {
		return blocksWithAlgorithm;
	}

	public void setBlocksWithAlgorithm(List<Block> blocksWithAlgorithm) {
		this.blocksWithAlgorithm = blocksWithAlgorithm;
	}

	public List<Block> getBlocks() {
		return blocks;
	}

	public void setBlocks(List<Block> blocks) {
		this.blocks = blocks;
	}

	public Boolean getHasRelationedAxisYDimension() {
		return hasRelationedAxisYDimension;
	}

	public void setHasRelationedAxisYDimension(Boolean hasRelationedAxisYDimension) {
		this.hasRelationedAxisYDimension = hasRelationedAxisYDimension;
	}

	public List<Block> getForcedBlocks() {
		return forcedBlocks;
	}

	public void setForcedBlocks(List<Block> forcedBlocks) {
		this.forcedBlocks = forcedBlocks;
	}

	public List<Block> getBlocksToShow() {
		return blocksToShow;
	}

	public void setBlocksToShow(List<Block> blocksToShow) {
		this.blocksToShow = blocksToShow;
	}

	public Set<TreeNode> getKeyAxes() {
		return keyAxes;
	}

	public void setKeyAxes(Set<TreeNode> keyAxes) {
		this.keyAxes = keyAxes;
	}

	public List<List<TreeNode>> getRelatedKeyAxes() {
		return relatedKeyAxes;
	}

	public void setRelatedKeyAxes(List<List<TreeNode>> relatedKeyAxes) {
		this.relatedKeyAxes = relatedKeyAxes;
	}

	public List<Block> getNotForcedBlocks() {
		return notForcedBlocks;
	}

	public void setNotForcedBlocks(List<Block> notForcedBlocks) {
		this.notForcedBlocks = notForcedBlocks;
	}

	public List<TableOrder> getTableOrderList() {
		return tableOrderList;
	}

	public void setTableOrderList(List<TableOrder> tableOrderList) {
		this.tableOrderList = tableOrderList;
	}

	public LinkedHashMap<String, Object> getAllVars() {
		return allVars;
	}

	public HashMap<SimpleBlock, LinkedHashMap<String, Object>> getVirtualAlgBlockAllVars() {
		return virtualAlgBlockAllVars;
	}

	public List<Block> getBlocksWithRelationship() {
		return blocksWithRelationship;
	}

	public void setBlocksWithRelationship(List<Block> blocksWithRelationship) {
		this.blocksWithRelationship = blocksWithRelationship;
	}

	public List<SelectionDTO> getSelectionsDTO() {
		return selectionsDTO;
	}

	public void setSelectionsDTO(List<SelectionDTO> selectionsDTO) {
		this.selectionsDTO = selectionsDTO;
	}

	public List<Block> getArtificialyUnforceBlocks() {
		return artificialyUnforceBlocks;
	}

	public void setArtificialyUnforceBlocks(List<Block> artificialyUnforceBlocks) {
		this.artificialyUnforceBlocks = artificialyUnforceBlocks;
	}

	/**
	 * Returns the live cubeNodes set, so whatever the caller adds is kept by this Source.
	 */
	public Set<TreeNode> getUsedCubeNodes() {
		return cubeNodes;
	}
	
	public Set<TreeNode> getUsedGranNodes() {
		return granNodes;
	}

	public Map<Integer, List<SelectionDTO>> getRootSelectionMap() {
		return rootSelectionMap;
	}

	public void setRootSelectionMap(Map<Integer, List<SelectionDTO>> rootSelectionMap) {
		this.rootSelectionMap = rootSelectionMap;
	}

	public Set<TreeNode> getCubeAndAxesOrderedByDimIdNodes() {
		return cubeAndAxesOrderedByDimIdNodes;
	}

	public void setCubeAndAxesOrderedByDimIdNodes(Set<TreeNode> cubeAndAxesOrderedByDimIdNodes) {
		this.cubeAndAxesOrderedByDimIdNodes = cubeAndAxesOrderedByDimIdNodes;
	}

	/**
	 * Reads through algorithmMetadataDTO. It throws NullPointerException if
	 * setAlgorithmMetadataDTO has not run; the same holds for the next three accessors.
	 */
	public ArrayList<Block> getBlockAlgorithmsWithOldReference() {
		return this.getAlgorithmMetadataDTO().getBlockAlgorithmsWithOldReference();
	}

	public ArrayList<Block> getBlockAlgorithmsWithoutOldReference() {
		return this.getAlgorithmMetadataDTO().getBlockAlgorithmsWithoutOldReference();
	}

	public String getAlgorithmsWithOldReferenceScript() {
		return this.getAlgorithmMetadataDTO().getAlgorithmsWithOldReferenceScript();
	}

	public String getAlgorithmsWithoutOldReferenceScript() {
		return this.getAlgorithmMetadataDTO().getAlgorithmsWithoutOldReferenceScript();
	}

	public Boolean getHasTimeAxis() {
		return hasTimeAxis;
	}

	public void setHasTimeAxis(Boolean hasTimeAxis) {
		this.hasTimeAxis = hasTimeAxis;
	}

	/**
	 * Returns whatever the metadata object reports, which may itself be a null Boolean.
	 */
	public Boolean getHasOldExpressions() {
		return this.getAlgorithmMetadataDTO().getHasOldExpressions();
	}

	public Integer getSourceTempId() {
		return sourceTempId;
	}

	public void setSourceTempId(Integer sourceTempId) {
		this.sourceTempId = sourceTempId;
	}

	public Integer getCalcType() {
		return calcType;
	}

	public void setCalcType(Integer calcType) {
		this.calcType = calcType;
	}

	public List<AxisContent> getContentsByPassAxis() {
		return contentsByPassAxis;
	}

	public void setContentsByPassAxis(List<AxisContent> contentsByPassAxis) {
		this.contentsByPassAxis = contentsByPassAxis;
	}

	public Map<TreeNode, TreeNode> getSmartGenerationAxes() {
		return smartGenerationAxes;
	}

	public void setSmartGenerationAxes(Map<TreeNode, TreeNode> smartGenerationAxes) {
		this.smartGenerationAxes = smartGenerationAxes;
	}

	public Map<Integer, List<String>> getDimensionsAdaptedSelectionContents() {
		return dimensionsAdaptedSelectionContents;
	}

	public void setDimensionsAdaptedSelectionContents(Map<Integer, List<String>> dimensionsAdaptedSelectionContents) {
		this.dimensionsAdaptedSelectionContents = dimensionsAdaptedSelectionContents;
	}

	public Boolean getShowTotals() {
		return showTotals;
	}

	public void setShowTotals(Boolean showTotals) {
		this.showTotals = showTotals;
	}

	public Boolean getShowColumnTotals() {
		return showColumnTotals;
	}

	public void setShowColumnTotals(Boolean showColumnTotals) {
		this.showColumnTotals = showColumnTotals;
	}

	public Boolean getShowRowTotals() {
		return showRowTotals;
	}

	public void setShowRowTotals(Boolean showRowTotals) {
		this.showRowTotals = showRowTotals;
	}

	public TableSheetDetails getTableSheetDetails() {
		return tableSheetDetails;
	}

	public void setTableSheetDetails(TableSheetDetails tableSheetDetails) {
		this.tableSheetDetails = tableSheetDetails;
	}

	/**
	 * Null until set, unlike blocksToShow, which the constructor creates empty.
	 */
	public List<Block> getBlockToShowWithOutColapsed() {
		return blockToShowWithOutColapsed;
	}

	public void setBlockToShowWithOutColapsed(List<Block> blockToShowWithOutColapsed) {
		this.blockToShowWithOutColapsed = blockToShowWithOutColapsed;
	}

	public List<Block> getBlocksWithMaxValue() {
		return blocksWithMaxValue;
	}

	public void setBlocksWithMaxValue(List<Block> blocksWithMaxValue) {
		this.blocksWithMaxValue = blocksWithMaxValue;
	}

	public Map<Integer, DisplayType> getAxesDisplays() {
		return axesDisplays;
	}

	public void setAxesDisplays(Map<Integer, DisplayType> axesDisplays) {
		this.axesDisplays = axesDisplays;
	}

	public Boolean getHasValidMultiFlatLevel() {
		return hasValidMultiFlatLevel;
	}

	public void setHasValidMultiFlatLevel(Boolean hasValidMultiFlatLevel) {
		this.hasValidMultiFlatLevel = hasValidMultiFlatLevel;
	}

	public LinkedHashMap<String, Row> getMultiLevelEmptyColumns() {
		return multiLevelEmptyColumns;
	}

	/**
	 * Replaces the map created at declaration. Rows stored in the old map are then no longer
	 * reachable through this Source.
	 */
	public void setMultiLevelEmptyColumns(LinkedHashMap<String, Row> multiLevelEmptyColumns) {
		this.multiLevelEmptyColumns = multiLevelEmptyColumns;
	}

	public List<Block> getRealBlocksWithCube() {
		return realBlocksWithCube;
	}

	public List<Block> getRealBlocksWithRelationship() {
		return realBlocksWithRelationship;
	}

	public List<Block> getRealBlocksWithAlgorithm() {
		return realBlocksWithAlgorithm;
	}

	public Map<SimpleBlock, List<Block>> getVirtualBlocksWithAlgorithm() {
		return virtualBlocksWithAlgorithm;
	}

	public List<Block> getRealBlocks() {
		return realBlocks;
	}

	/**
	 * Swaps the whole list. The other real* lists can only be changed through their getters.
	 */
	public void setRealBlocks(List<Block> realBlocks) {
		this.realBlocks = realBlocks;
	}

	public List<Block> getVirtualAlgBlocks() {
		return virtualAlgBlocks;
	}

	/**
	 * Backs getBlockAlgorithmsWithOldReference and the related accessors above.
	 */
	public AlgorithmMetadataDTO getAlgorithmMetadataDTO() {
		return algorithmMetadataDTO;
	}

	public void setAlgorithmMetadataDTO(AlgorithmMetadataDTO algorithmMetadataDTO) {
		this.algorithmMetadataDTO = algorithmMetadataDTO;
	}

	public Map<Integer, AlgorithmMetadataDTO> getAlgorithmMetadataDTOBlockWithOld() {
		return algorithmMetadataDTOBlockWithOld;
	}

	public Map<Integer, AlgorithmMetadataDTO> getAlgorithmMetadataDTOBlockWithoutOld() {
		return algorithmMetadataDTOBlockWithoutOld;
	}

	public SelectionKeys getSelectionKeys() {
		return selectionKeys;
	}

	public void setSelectionKeys(SelectionKeys selectionKeys) {
		this.selectionKeys = selectionKeys;
	}

	public AxesDisplayDTO getAxesDisplayDTO() {
		return axesDisplayDTO;
	}

	public void setAxesDisplayDTO(AxesDisplayDTO axesDisplayDTO) {
		this.axesDisplayDTO = axesDisplayDTO;
	}

	public DimensionTemplateSelectionsDTO getDimensionTemplateSelectionsDTO() {
		return dimensionTemplateSelectionsDTO;
	}

	public void setDimensionTemplateSelectionsDTO(DimensionTemplateSelectionsDTO dimensionTemplateSelectionsDTO) {
		this.dimensionTemplateSelectionsDTO = dimensionTemplateSelectionsDTO;
	}

	public DimensionTemplate getDimensionTemplate() {
		return dimensionTemplate;
	}

	public void setDimensionTemplate(DimensionTemplate dimensionTemplate) {
		this.dimensionTemplate = dimensionTemplate;
	}

	public List<TemplateExpression> getFirstLevelTemplateExpressions() {
		return firstLevelTemplateExpressions;
	}

	public List<DimensionTemplateMember> getDtMemberWithSelections() {
		return dtMemberWithSelections;
	}

	public List<TemplateExpression> getAllTemplateExpressions() {
		return allTemplateExpressions;
	}

	/**
	 * Returns null until setDimtempQuerySB has supplied a builder.
	 */
	public StringBuilder getDimtempQuerySB() {
		return dimtempQuerySB;
	}

	public void setDimtempQuerySB(StringBuilder dimtempQuerySB) {
		this.dimtempQuerySB = dimtempQuerySB;
	}

	public StringBuilder getDimtempQueryXSB() {
		return dimtempQueryXSB;
	}

	public void setDimtempQueryXSB(StringBuilder dimtempQueryXSB) {
		this.dimtempQueryXSB = dimtempQueryXSB;
	}

}
