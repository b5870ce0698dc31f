/*
 * Holds the settings of one block as a mutable bean with private fields reached only through plain
 * getters and setters, with no validation or derived values. Many fields get a default in their
 * initializer. Others, including the escapedSelections, blockDimensionGranularities and alerts
 * lists and several Boolean flags, start as null. Jackson's JsonIgnore keeps realSimpleBlock and
 * realAlgSimpleBlocks out of JSON, while componentSimpleBlock is written and read as a nested
 * block. Equality and hashing rest only on id and the id of componentSimpleBlock, so changing
 * either while an instance sits in a hash-based collection leaves it filed under its old hash.
 */
package br.com.sellaza.model;

import br.com.sellaza.dataTypes.AlertType;
import br.com.sellaza.dataTypes.BlockType;
import br.com.sellaza.dataTypes.Totalizer;
import br.com.sellaza.dataTypes.TotalizerDisplayType;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SimpleBlock {

	private Integer id;
	private Integer cubeId;
	private Integer screenComponentId;
	private String name;
	private String position;
	/**
	 * Initializer defaults last only until something overwrites them. During Jackson
	 * deserialization, a default survives only when the property is absent from the input. A
	 * setter called with null replaces the default with null.
	 */
	private Integer decimalDigits = 2;
	private BlockType blockType = BlockType.CUBE;
	private Boolean showTotals = Boolean.TRUE;
	private String expression;
	private Totalizer totalizer = Totalizer.SUM;
	private Integer axisX;
	/**
	 * Unlike most flags here, hide has no default and starts null, so unboxing getHide() into a
	 * boolean throws NullPointerException until it is set.
	 */
	private Boolean hide;
	private Integer blockAction;
	private Boolean isEscapeSelection = Boolean.FALSE;
	private Integer escapeSelectionLevel;
	private Integer escapeSelectionNumber;
	private String blockColor;
	private String blockColorBorder;
	private AlertType alertType = AlertType.LANTERN;
	private TotalizerDisplayType totalizerDisplay = TotalizerDisplayType.BOTH;
	private Boolean enableDataEntry = Boolean.FALSE;
	private String suffix;
	private String prefix;
	private Integer width;
	/**
	 * Starts null, so callers must check it before unboxing.
	 */
	private Boolean alertIsRelative;
	private String color;
	private Boolean showChoiceColor = true;
	private String label;
	private Boolean changeGranularity = Boolean.FALSE;
	private Integer execOrder;
	private Integer treeReaderId;
	private Boolean enableOnlineBlock = false;
	private Integer blockId;
	/**
	 * Defaults to CUBE on its own and is never synchronized with blockType, so setting one leaves
	 * the other unchanged.
	 */
	private BlockType vitualBlockType = BlockType.CUBE;
	private String fontColor;
	
	/**
	 * These three lists stay null until a setter assigns them, so code that iterates their getters
	 * must check for null first.
	 */
	private List<BlockDimensionEscaped> escapedSelections;
	private List<BlockDimensionGranularity> blockDimensionGranularities;
	private List<SimpleAlert> alerts;

	private SimpleCalcBlock simpleCalcBlock;

	private Integer relationshipId;
	private String display;
	private Integer offSetQuantity;
	private Integer offSetDimensionId;

	private Integer lockById;

	/**
	 * These two constants are the only aggregation names the class itself supplies, and SUM_AGG is
	 * the initial value of aggregationFunction.
	 */
	public static final String SUM_AGG = "SUM";
	public static final String COUNT_AGG = "COUNT";
	
	/**
	 * Stored as a free String, so setAggregationFunction accepts any text, not just SUM_AGG or
	 * COUNT_AGG.
	 */
	private String aggregationFunction = SUM_AGG;
	
	/**
	 * Starts as an empty ArrayList so its getter can be iterated at once, but
	 * setBlockCountDistinctAxes(null) makes it null again.
	 */
	private List<BlockCountDistinctAxis> blockCountDistinctAxes = new ArrayList<BlockCountDistinctAxis>();

	private Integer oldId;

	private Integer actionId;

	/**
	 * No default, so this flag is null until set and must be null-checked before unboxing.
	 */
	private Boolean valueAsDayAxis;

	/**
	 * JsonIgnore on the field makes Jackson drop the whole property, getter and setter included.
	 * This link is therefore never written to or read from JSON and must be filled in by code
	 * after deserialization.
	 */
	@JsonIgnore
	private SimpleBlock realSimpleBlock;
	
	/**
	 * Also excluded from JSON, so after deserialization it keeps this empty initializer list until
	 * code sets it.
	 */
	@JsonIgnore
	private List<SimpleBlock> realAlgSimpleBlocks = new ArrayList<>();

	/**
	 * Serialized as a nested block. Its id, read through getId(), is the second half of the
	 * equality and hash key.
	 */
	private SimpleBlock componentSimpleBlock;

	private Boolean isUsedAsSourceForVirtualBlockAlgorithm = Boolean.FALSE;

	private Boolean singleCheck = Boolean.FALSE;

	/**
	 * Rendering mode default. Like timeParameter below, it is a plain String with no check on what
	 * a setter stores.
	 */
	private String showAs = "text";

	private String dateFormat;

	private Integer blockIdReferencedInFileName;

	private String timeParameter="SECONDS";

	private String textAlign;

	private Integer virtualCubeId;

	/**
	 * Defaults to false, and nothing here ties it to virtualCubeId, which starts null.
	 */
	private Boolean useVirtualCube = Boolean.FALSE;
	
	private String blockWithDescription;

	private Integer refId;
	
	private String groupColor;
	
	/**
	 * This flag and representativeness below have no default and start null.
	 */
	private Boolean relationshipBlockWithSelection;
	
	private Boolean representativeness;
	
	public Integer getId() {
		return id;
	}

	/**
	 * id is part of the hash key, so calling this on an instance already stored in a HashSet or
	 * used as a HashMap key leaves it unreachable by lookup.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCubeId() {
		return cubeId;
	}

	public void setCubeId(Integer cubeId) {
		this.cubeId = cubeId;
	}

	public Integer getScreenComponentId() {
		return screenComponentId;
	}

	public void setScreenComponentId(Integer screenComponentId) {
		this.screenComponentId = screenComponentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public Integer getDecimalDigits() {
		return decimalDigits;
	}

	public void setDecimalDigits(Integer decimalDigits) {
		this.decimalDigits = decimalDigits;
	}

	public BlockType getBlockType() {
		return blockType;
	}

	public void setBlockType(BlockType blockType) {
		this.blockType = blockType;
	}

	public Boolean getShowTotals() {
		return showTotals;
	}

	public void setShowTotals(Boolean showTotals) {
		this.showTotals = showTotals;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public Totalizer getTotalizer() {
		return totalizer;
	}

	public void setTotalizer(Totalizer totalizer) {
		this.totalizer = totalizer;
	}

	public Integer getAxisX() {
		return axisX;
	}

	public void setAxisX(Integer axisX) {
		this.axisX = axisX;
	}

	public Boolean getHide() {
		return hide;
	}

	public void setHide(Boolean hide) {
		this.hide = hide;
	}

	public Integer getBlockAction() {
		return blockAction;
	}

	public void setBlockAction(Integer blockAction) {
		this.blockAction = blockAction;
	}

	public Boolean getIsEscapeSelection() {
		return isEscapeSelection;
	}

	public void setIsEscapeSelection(Boolean isEscapeSelection) {
		this.isEscapeSelection = isEscapeSelection;
	}

	public Integer getEscapeSelectionLevel() {
		return escapeSelectionLevel;
	}

	public void setEscapeSelectionLevel(Integer escapeSelectionLevel) {
		this.escapeSelectionLevel = escapeSelectionLevel;
	}

	public Integer getEscapeSelectionNumber() {
		return escapeSelectionNumber;
	}

	public void setEscapeSelectionNumber(Integer escapeSelectionNumber) {
		this.escapeSelectionNumber = escapeSelectionNumber;
	}

	public AlertType getAlertType() {
		return alertType;
	}

	public void setAlertType(AlertType alertType) {
		this.alertType = alertType;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes made through the result alter
	 * this block. The matching setter likewise keeps the caller's list.
	 */
	public List<BlockDimensionEscaped> getEscapedSelections() {
		return escapedSelections;
	}

	public void setEscapedSelections(List<BlockDimensionEscaped> escapedSelections) {
		this.escapedSelections = escapedSelections;
	}

	public List<SimpleAlert> getAlerts() {
		return alerts;
	}

	public void setAlerts(List<SimpleAlert> alerts) {
		this.alerts = alerts;
	}

	public String getBlockColor() {
		return blockColor;
	}

	public void setBlockColor(String blockColor) {
		this.blockColor = blockColor;
	}

	public String getBlockColorBorder() {
		return blockColorBorder;
	}

	public void setBlockColorBorder(String blockColorBorder) {
		this.blockColorBorder = blockColorBorder;
	}

	public Boolean getEnableDataEntry() {
		return enableDataEntry;
	}

	public void setEnableDataEntry(Boolean enableDataEntry) {
		this.enableDataEntry = enableDataEntry;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Boolean getAlertIsRelative() {
		return alertIsRelative;
	}

	public void setAlertIsRelative(Boolean alertIsRelative) {
		this.alertIsRelative = alertIsRelative;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public Boolean getShowChoiceColor() {
		return showChoiceColor;
	}

	public void setShowChoiceColor(Boolean showChoiceColor) {
		this.showChoiceColor = showChoiceColor;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Boolean getChangeGranularity() {
		return changeGranularity;
	}

	public void setChangeGranularity(Boolean changeGranularity) {
		this.changeGranularity = changeGranularity;
	}

	public List<BlockDimensionGranularity> getBlockDimensionGranularities() {
		return blockDimensionGranularities;
	}

	public void setBlockDimensionGranularities(List<BlockDimensionGranularity> blockDimensionGranularities) {
		this.blockDimensionGranularities = blockDimensionGranularities;
	}

	public Integer getExecOrder() {
		return execOrder;
	}

	public void setExecOrder(Integer execOrder) {
		this.execOrder = execOrder;
	}


	public SimpleCalcBlock getSimpleCalcBlock() {
		return simpleCalcBlock;
	}

	public void setSimpleCalcBlock(SimpleCalcBlock simpleCalcBlock) {
		this.simpleCalcBlock = simpleCalcBlock;
	}

	public Integer getRelationshipId() {
		return relationshipId;
	}

	public void setRelationshipId(Integer relationshipId) {
		this.relationshipId = relationshipId;
	}


	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public Integer getOffSetQuantity() {
		return offSetQuantity;
	}

	public void setOffSetQuantity(Integer offSetQuantity) {
		this.offSetQuantity = offSetQuantity;
	}

	public Integer getOffSetDimensionId() {
		return offSetDimensionId;
	}

	public void setOffSetDimensionId(Integer offSetDimensionId) {
		this.offSetDimensionId = offSetDimensionId;
	}

	public Integer getLockById() {
		return lockById;
	}

	public void setLockById(Integer lockById) {
		this.lockById = lockById;
	}

	public String getAggregationFunction() {
		return aggregationFunction;
	}

	/**
	 * No check is made here, so a value other than SUM_AGG or COUNT_AGG is stored as given.
	 */
	public void setAggregationFunction(String aggregationFunction) {
		this.aggregationFunction = aggregationFunction;
	}

	/**
	 * Hands out the live list, so adding to it changes this block directly.
	 */
	public List<BlockCountDistinctAxis> getBlockCountDistinctAxes() {
		return blockCountDistinctAxes;
	}

	public void setBlockCountDistinctAxes(List<BlockCountDistinctAxis> blockCountDistinctAxes) {
		this.blockCountDistinctAxes = blockCountDistinctAxes;
	}

	public Integer getOldId() {
		return oldId;
	}

	public void setOldId(Integer oldId) {
		this.oldId = oldId;
	}

	public Integer getActionId() {
		return actionId;
	}

	public void setActionId(Integer actionId) {
		this.actionId = actionId;
	}

	public Boolean getSingleCheck() {
		return singleCheck;
	}

	public void setSingleCheck(Boolean singleCheck) {
		this.singleCheck = singleCheck;
	}

	public Boolean getValueAsDayAxis() {
		return valueAsDayAxis;
	}

	public void setValueAsDayAxis(Boolean valueAsDayAxis) {
		this.valueAsDayAxis = valueAsDayAxis;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public String getShowAs() {
		return showAs;
	}

	public void setShowAs(String showAs) {
		this.showAs = showAs;
	}

	public Integer getTreeReaderId() {
		return treeReaderId;
	}

	public void setTreeReaderId(Integer treeReaderId) {
		this.treeReaderId = treeReaderId;
	}

	public Boolean getEnableOnlineBlock() {
		return enableOnlineBlock;
	}

	public void setEnableOnlineBlock(Boolean enableOnlineBlock) {
		this.enableOnlineBlock = enableOnlineBlock;
	}

	public Integer getBlockIdReferencedInFileName() {
		return blockIdReferencedInFileName;
	}

	public void setBlockIdReferencedInFileName(Integer blockIdReferencedInFileName) {
		this.blockIdReferencedInFileName = blockIdReferencedInFileName;
	}

	public String getTimeParameter() {
		return timeParameter;
	}

	public void setTimeParameter(String timeParameter) {
		this.timeParameter = timeParameter;
	}

	public String getTextAlign() {
		return textAlign;
	}

	public void setTextAlign(String textAlign) {
		this.textAlign = textAlign;
	}

	public Integer getBlockId() {
		return blockId;
	}

	public void setBlockId(Integer blockId) {
		this.blockId = blockId;
	}

	/**
	 * Because the field is JsonIgnore, this returns null on a freshly deserialized block unless
	 * code has set it.
	 */
	public SimpleBlock getRealSimpleBlock() {
		return realSimpleBlock;
	}

	public void setRealSimpleBlock(SimpleBlock realSimpleBlock) {
		this.realSimpleBlock = realSimpleBlock;
	}

	public SimpleBlock getComponentSimpleBlock() {
		return componentSimpleBlock;
	}

	/**
	 * Replacing the component changes the hash key just as setId does, since the component's id
	 * enters equals and hashCode.
	 */
	public void setComponentSimpleBlock(SimpleBlock componentSimplesBlock) {
		this.componentSimpleBlock = componentSimplesBlock;
	}

	public Boolean getIsUsedAsSourceForVirtualBlockAlgorithm() {
		return isUsedAsSourceForVirtualBlockAlgorithm;
	}

	public void setIsUsedAsSourceForVirtualBlockAlgorithm(Boolean isUsedAsSourceForVirtualBlockAlgorithm) {
		this.isUsedAsSourceForVirtualBlockAlgorithm = isUsedAsSourceForVirtualBlockAlgorithm;
	}

	/**
	 * Returns the live list, which starts empty but can be replaced by null through the setter.
	 */
	public List<SimpleBlock> getRealAlgSimpleBlocks() {
		return realAlgSimpleBlocks;
	}

	public void setRealAlgSimpleBlocks(List<SimpleBlock> realAlgSimpleBlocks) {
		this.realAlgSimpleBlocks = realAlgSimpleBlocks;
	}	

	public Integer getVirtualCubeId() {
		return virtualCubeId;
	}

	public void setVirtualCubeId(Integer virtualCubeId) {
		this.virtualCubeId = virtualCubeId;
	}

	public Boolean getUseVirtualCube() {
		return useVirtualCube;
	}

	public void setUseVirtualCube(Boolean useVirtualCube) {
		this.useVirtualCube = useVirtualCube;
	}

	/**
	 * Returns CUBE unless a setter has changed it.
	 */
	public BlockType getVitualBlockType() {
		return vitualBlockType;
	}

	public void setVitualBlockType(BlockType vitualBlockType) {
		this.vitualBlockType = vitualBlockType;
	}
	
	/**
	 * The getClass comparison means an instance of a subclass never equals a plain SimpleBlock,
	 * even with the same id and component.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		SimpleBlock that = (SimpleBlock) o;
		// Only ids are compared, never other settings or the full component. For example, two
		// blocks with id 5 whose components both have id 9 are equal even if their names differ.
		// If one of them has no component, the comparison becomes 9 against null, so they differ.
		// Two new blocks with null id and no component count as equal.
		return Objects.equals(id, that.id) && Objects.equals(componentSimpleBlock == null ? null : componentSimpleBlock.getId(),
				that.componentSimpleBlock == null ? null : that.componentSimpleBlock.getId());
	}
	
	@Override
	public int hashCode() {
		// Hashes the same two values equals compares, so equal blocks get equal hashes. The
		// component's id is read at each call, so changing it inside the component also changes
		// this block's hash.
		return Objects.hash(id, componentSimpleBlock == null ? null : componentSimpleBlock.getId());
	}

	public String getBlockWithDescription() {
		return blockWithDescription;
	}
	
	public void setBlockWithDescription(String blockWithDescription) {
		this.blockWithDescription = blockWithDescription;
	}


	public Integer getRefId() {
		return refId;
	}
	
	/**
	 * refId is not part of the equality key, so changing it does not affect hashing.
	 */
	public void setRefId(Integer refId) {
		this.refId = refId;
	}

	public String getGroupColor() {
		return groupColor;
	}

	public void setGroupColor(String groupColor) {
		this.groupColor = groupColor;
	}

	public String getFontColor() {
		return fontColor;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public Boolean getRelationshipBlockWithSelection() {
		return relationshipBlockWithSelection;
	}

	public void setRelationshipBlockWithSelection(Boolean relationshipBlockWithSelection) {
		this.relationshipBlockWithSelection = relationshipBlockWithSelection;
	}

	public Boolean getRepresentativeness() {
		return representativeness;
	}

	public void setRepresentativeness(Boolean representativeness) {
		this.representativeness = representativeness;
	}

	/**
	 * Defaults to BOTH from the field initializer unless replaced by this setter or by
	 * deserialization.
	 */
	public TotalizerDisplayType getTotalizerDisplay() {
		return totalizerDisplay;
	}

	public void setTotalizerDisplay(TotalizerDisplayType totalizerDisplay) {
		this.totalizerDisplay = totalizerDisplay;
	}
	
}
