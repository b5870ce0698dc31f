/*
 * Carries the full description of a data source as a mutable bean that Jackson reads from and
 * writes to JSON: axes, blocks grouped by kind, table display settings and related ids and flags.
 * The fields marked JsonIgnore are kept out of JSON. Among them are id lists and working lists
 * that start empty and are filled by callers through the lists their getters return. No method
 * holds logic: each accessor reads or writes one field directly, with no copying and no
 * validation.
 */
package br.com.sellaza.model;

import br.com.sellaza.dataTypes.BlockType;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SimpleSource {
	/**
	 * Both labels are static constants, which Jackson skips anyway. locationType is a free String,
	 * and nothing in this class ties it to these two values.
	 */
	@JsonIgnore
	public static final String CUBESOURCE_LOCATIONTYPE = "CUBESOURCE";
	@JsonIgnore
	public static final String SCREENSOURCE_LOCATIONTYPE = "SCREENSOURCE";
	private Integer screenComponentId;
	private String name;
	private Dimension axisX;
	private List<Dimension> axesY;
	/**
	 * The field is a Boolean wrapper, but it is read and written only through primitive boolean
	 * accessors. It therefore starts false and the setter cannot put null in it, which keeps the
	 * unboxing in getShowAllAxes from failing.
	 */
	private Boolean showAllAxes = false;
	/**
	 * These ids are kept apart from the Dimension objects and are left out of JSON. After
	 * deserialization they are null until set in code, while axisX and axesY travel in JSON.
	 */
	@JsonIgnore
	private Integer axisXId;
	@JsonIgnore
	private List<Integer> axesYId;
	/**
	 * The cube list is left out of JSON, unlike the algorithm and relationship lists below. Like
	 * them, it has no initializer and is null until its setter runs.
	 */
	@JsonIgnore
	private List<SimpleBlock> simpleBlocksWithCube;
	private List<SimpleBlock> simpleBlocksWithAlgorithm;
	private List<SimpleBlock> simpleBlocksWithRelationship;
	
	// instances used during the building of the source
	@JsonIgnore
	private List<SimpleBlock> realSimpleBlocks = new ArrayList<SimpleBlock>();
	/**
	 * Each working list starts empty rather than null, so callers can add to what the getter
	 * returns without a null check. Only the algorithm list has a setter that can replace it.
	 */
	@JsonIgnore
	private List<SimpleBlock> realSimpleBlocksWithCube = new ArrayList<SimpleBlock>();
	@JsonIgnore
	private List<SimpleBlock> realSimpleBlocksWithAlgorithm = new ArrayList<SimpleBlock>();
	@JsonIgnore
	private List<SimpleBlock> realSimpleBlocksWithRelationship = new ArrayList<SimpleBlock>();
	@JsonIgnore
	private List<SimpleBlock> virtualAlgSimpleBlocks = new ArrayList<SimpleBlock>();
	
	/**
	 * simpleBlocks, simpleCalcSource and escapedSelections have no initializer. They stay null
	 * until set or bound from JSON.
	 */
	private List<SimpleBlock> simpleBlocks;
	private SimpleCalcSource simpleCalcSource;
	private List<SourceSelection> escapedSelections;

	/**
	 * isEscapeSelection, useNewEngineForDimensionTemplate and useNewApproach start false, and
	 * loadPreview starts true. Because their accessors use Boolean, a setter call or a JSON null
	 * can still replace any of these defaults with null.
	 */
	private Boolean isEscapeSelection = false;
	
	private Boolean useNewEngineForDimensionTemplate = false;
	
	private Integer screenId; //id of screen where the source exists, if it exists
	private Integer oldSourceId; //id of the source from which this unsaved one has been edited
	
	private Integer lineLimit;
	
	private String display; //display string, used by the table source
	/**
	 * hasOrdenation and hasFilter have no default, so their getters can return null. Callers that
	 * unbox them need a null check.
	 */
	private Boolean hasOrdenation; //table source
	private List<TableOrder> ordenations; //table source 
	private Boolean hasFilter; //table source
	private List<FilterSource> filters; //table source
	private List<AxisDisplay> axisDisplay;
	
	private Integer axisWithAllContentId;
	
	private Integer collapseBlockId;
	
	private Integer dimensionTemplateId;

	private String locationType;
	
	private Integer multiFlatLevel;
	private Date creationDate;
	
	/**
	 * This list starts empty but, unlike the working lists above, is not ignored. With Jackson's
	 * default inclusion it is written as an empty array when nothing was added.
	 */
	private List<SimpleBlock> simpleBlocksWithVirtualCube = new ArrayList<SimpleBlock>();
	
	private Integer representativeBlockId;
	/**
	 * representativeBlock and representativeBlockId are set independently. Nothing here keeps the
	 * id in step with the block.
	 */
	private SimpleBlock representativeBlock;
	private BlockType virtualBlockType;
	
	private Boolean loadPreview = true;
	
	private Boolean useNewApproach = false;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getAxisXId() {
		return axisXId;
	}
	public void setAxisXId(Integer axisXId) {
		this.axisXId = axisXId;
	}
	public List<Integer> getAxesYId() {
		return axesYId;
	}
	public void setAxesYId(List<Integer> axesYId) {
		this.axesYId = axesYId;
	}
	public List<SimpleBlock> getSimpleBlocksWithCube() {
		return simpleBlocksWithCube;
	}
	public void setSimpleBlocksWithCube(List<SimpleBlock> simpleBlocks) {
		this.simpleBlocksWithCube = simpleBlocks;
	}
	public Dimension getAxisX() {
		return axisX;
	}
	public void setAxisX(Dimension axisX) {
		this.axisX = axisX;
	}
	public List<Dimension> getAxesY() {
		return axesY;
	}
	public void setAxesY(List<Dimension> axesY) {
		this.axesY = axesY;
	}
	public Integer getScreenComponentId() {
		return screenComponentId;
	}
	public void setScreenComponentId(Integer screenComponentId) {
		this.screenComponentId = screenComponentId;
	}
	
	public boolean getShowAllAxes(){
		return showAllAxes;
	}
	
	public void setShowAllAxes(boolean showAllAxes){
		this.showAllAxes = showAllAxes;
	}
	public List<SimpleBlock> getSimpleBlocks() {
		return simpleBlocks;
	}
	public void setSimpleBlocks(List<SimpleBlock> simpleBlocks) {
		this.simpleBlocks = simpleBlocks;
	}
	public List<SimpleBlock> getSimpleBlocksWithAlgorithm() {
		return simpleBlocksWithAlgorithm;
	}
	public void setSimpleBlocksWithAlgorithm(
			List<SimpleBlock> simpleBlocksWithAlgorithm) {
		this.simpleBlocksWithAlgorithm = simpleBlocksWithAlgorithm;
	}
	
	public SimpleCalcSource getSimpleCalcSource() {
		return simpleCalcSource;
	}
	public void setSimpleCalcSource(SimpleCalcSource simpleCalcSource) {
		this.simpleCalcSource = simpleCalcSource;
	}
	
	public Integer getScreenId() {
		return screenId;
	}
	public void setScreenId(Integer screenId) {
		this.screenId = screenId;
	}
	public Integer getOldSourceId() {
		return oldSourceId;
	}
	public void setOldSourceId(Integer oldSourceId) {
		this.oldSourceId = oldSourceId;
	}
	public List<SourceSelection> getEscapedSelections() {
		return escapedSelections;
	}
	public void setEscapedSelections(List<SourceSelection> escapedSelections) {
		this.escapedSelections = escapedSelections;
	}
	public Boolean getIsEscapeSelection() {
		return isEscapeSelection;
	}
	public void setIsEscapeSelection(Boolean isEscapeSelection) {
		this.isEscapeSelection = isEscapeSelection;
	}
	public Integer getLineLimit() {
		return lineLimit;
	}
	public void setLineLimit(Integer lineLimit) {
		this.lineLimit = lineLimit;
	}
	public String getDisplay() {
		return display;
	}
	public void setDisplay(String display) {
		this.display = display;
	}
	public Boolean getHasOrdenation() {
		return hasOrdenation;
	}
	public void setHasOrdenation(Boolean hasOrdenation) {
		this.hasOrdenation = hasOrdenation;
	}
	public List<TableOrder> getOrdenations() {
		return ordenations;
	}
	public void setOrdenations(List<TableOrder> ordenations) {
		this.ordenations = ordenations;
	}
	public Boolean getHasFilter() {
		return hasFilter;
	}
	public void setHasFilter(Boolean hasFilter) {
		this.hasFilter = hasFilter;
	}
	public List<FilterSource> getFilters() {
		return filters;
	}
	public void setFilters(List<FilterSource> filters) {
		this.filters = filters;
	}
	public List<AxisDisplay> getAxisDisplay() {
		return axisDisplay;
	}
	public void setAxisDisplay(List<AxisDisplay> axisDisplay) {
		this.axisDisplay = axisDisplay;
	}
	
	public List<SimpleBlock> getSimpleBlocksWithRelationship() {
		return simpleBlocksWithRelationship;
	}
	public void setSimpleBlocksWithRelationship(
			List<SimpleBlock> simpleBlocksWithRelationship) {
		this.simpleBlocksWithRelationship = simpleBlocksWithRelationship;
	}
	
	
	public List<SimpleBlock> getSimpleBlocksWithVirtualCube() {
		return simpleBlocksWithVirtualCube;
	}
	public void setSimpleBlocksWithVirtualCube(
			List<SimpleBlock> simpleBlocksWithVirtualCube) {
		this.simpleBlocksWithVirtualCube = simpleBlocksWithVirtualCube;
	}
	public Integer getAxisWithAllContentId() {
		return axisWithAllContentId;
	}
	public void setAxisWithAllContentId(Integer axisWithAllContentId) {
		this.axisWithAllContentId = axisWithAllContentId;
	}
	public Integer getCollapseBlockId() {
		return collapseBlockId;
	}
	public void setCollapseBlockId(Integer collapseBlockId) {
		this.collapseBlockId = collapseBlockId;
	}
	public Integer getDimensionTemplateId() {
		return dimensionTemplateId;
	}
	public void setDimensionTemplateId(Integer dimensionTemplateId) {
		this.dimensionTemplateId = dimensionTemplateId;
	}
	public String getLocationType() {
		return locationType;
	}
	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}
	
	public Integer getMultiFlatLevel() {
		return multiFlatLevel;
	}
	public void setMultiFlatLevel(Integer multiFlatLevel) {
		this.multiFlatLevel = multiFlatLevel;
	}
	/**
	 * Hands out the stored Date itself, so a caller that changes it changes this source's creation
	 * date.
	 */
	public Date getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
	
	public Integer getRepresentativeBlockId() {
		return representativeBlockId;
	}
	public void setRepresentativeBlockId(Integer representativeBlockId) {
		this.representativeBlockId = representativeBlockId;
	}
	
	/**
	 * Returns the live list, not a copy. There is no setter, so the list created with the object
	 * is the one callers fill and read.
	 */
	public List<SimpleBlock> getRealSimpleBlocks() {
		return realSimpleBlocks;
	}
	public List<SimpleBlock> getRealSimpleBlocksWithCube() {
		return realSimpleBlocksWithCube;
	}
	public List<SimpleBlock> getRealSimpleBlocksWithAlgorithm() {
		return realSimpleBlocksWithAlgorithm;
	}
	/**
	 * This is the only working list that can be replaced. Passing null here makes the getter
	 * return null, and callers that add to it would then fail.
	 */
	public void setRealSimpleBlocksWithAlgorithm(
			List<SimpleBlock> realSimpleBlocksWithAlgorithm) {
		this.realSimpleBlocksWithAlgorithm = realSimpleBlocksWithAlgorithm;
	}
	public List<SimpleBlock> getRealSimpleBlocksWithRelationship() {
		return realSimpleBlocksWithRelationship;
	}
	public List<SimpleBlock> getVirtualAlgSimpleBlocks() {
		return virtualAlgSimpleBlocks;
	}
	public BlockType getVirtualBlockType() {
		return virtualBlockType;
	}
	public void setVirtualBlockType(BlockType virtualBlockType) {
		this.virtualBlockType = virtualBlockType;
	}
	public SimpleBlock getRepresentativeBlock() {
		return representativeBlock;
	}
	public void setRepresentativeBlock(SimpleBlock representativeBlock) {
		this.representativeBlock = representativeBlock;
	}
	public Boolean getUseNewEngineForDimensionTemplate() {
		return useNewEngineForDimensionTemplate;
	}
	public void setUseNewEngineForDimensionTemplate(
			Boolean useNewEngineForDimensionTemplate) {
		this.useNewEngineForDimensionTemplate = useNewEngineForDimensionTemplate;
	}
	public Boolean getLoadPreview() {
		return loadPreview;
	}
	public void setLoadPreview(Boolean loadPreview) {
		this.loadPreview = loadPreview;
	}
	public Boolean getUseNewApproach() {
		return useNewApproach;
	}
	public void setUseNewApproach(Boolean useNewApproach) {
		this.useNewApproach = useNewApproach;
	}
	
}
