/*
 * Holds one row of source data: the values keyed by block, the values of virtual blocks grouped
 * under their component simple block, and the axis keys that identify the row, plus a preview copy
 * of those keys. Rows are ordered by compareTo. It tries the X axis key, then the source's table
 * order rules, then the time axes, then the first DOUBLE cube block in descending order, and last
 * the keys by position. compareForAlg gives a second order for algorithm rows. putSourceValue
 * sends each value to the plain map or to the virtual map, and clone copies both axis contents
 * while keeping the same source.
 */
package br.com.sellaza.model;

import br.com.sellaza.dataTypes.DataType;
import br.com.sellaza.dataTypes.DimensionType;
import br.com.sellaza.util.TimeUtils;

import java.sql.Timestamp;
import java.text.Normalizer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * compareTo takes its rules and block list from this row's source only and reads the other row's
 * keys at the same positions, so both rows should come from the same source with the same key
 * layout.
 */
public class SourceContent implements Comparable<SourceContent>, Cloneable {

	private Source source;
	/**
	 * Values of ordinary blocks, kept in insertion order by the constructor's LinkedHashMap; Block
	 * objects are the keys, so lookups rely on Block's equals and hashCode.
	 */
	private Map<Block, SourceValue> values;
	/**
	 * Stays null until putSourceValue first needs it; it then maps each component simple block to
	 * the values of the virtual blocks that point to it.
	 */
	private Map<SimpleBlock, Map<Block, SourceValue>> virtualBlocksValues;
	private AxesContent axesContent;
	/**
	 * clone dereferences and clones this, so it must be set before clone is called.
	 */
	private AxesContent previewAxesContent;
	private SourceContent oldReference;

	/**
	 * Starts with an empty insertion-ordered map so putSourceValue and toString work before
	 * setValues is called; virtualBlocksValues is left null.
	 */
	public SourceContent() {
		this.setValues(new LinkedHashMap<>());
	}

	public Source getSource() {
		return source;
	}

	public void setSource(Source source) {
		this.source = source;
	}

	public Map<Block, SourceValue> getValues() {
		return values;
	}

	public void setValues(Map<Block, SourceValue> values) {
		this.values = values;
	}

	public AxesContent getAxesContent() {
		return axesContent;
	}

	public void setAxesContent(AxesContent axesContent) {
		this.axesContent = axesContent;
	}

	/**
	 * Stages run in order and the first nonzero result wins. The table order stage, once entered,
	 * ends the comparison even on a tie, so the later stages run only for sources without table
	 * order rules or with a temp id.
	 */
	@Override
	public int compareTo(SourceContent other) {
		int result = 0;
		
		// With an X axis, keys[0] is taken as its key and sorts ahead of every other rule.
		if (this.getSource().getAxisX() != null) {
			AxisContent thisAxisContent = this.getAxesContent().getKeys().get(0);
			AxisContent otherAxisContent = other.getAxesContent().getKeys().get(0);
			result = thisAxisContent.compareTo(otherAxisContent);
			if (result != 0)
				return result;
		}
		
		// sort by table_order parameters
		List<TableOrder> tableOrderList = this.source.getTableOrderList();
		// Table order applies only when the list is non-empty and the source has no temp id; if
		// every rule ties, this branch returns 0 and the later stages are skipped.
		if (tableOrderList != null && tableOrderList.size() != 0 && this.source.getSourceTempId()==null) {
			int c = 0;
						
			for (int i = 0; i < tableOrderList.size(); i++) {
				TableOrder to = tableOrderList.get(i);
				Block block;
				// For a dimension rule, getIsDesc equal to false compares the axis id; a null or
				// true getIsDesc compares the normalized description instead.
				if (to.getIsDim()) {
					if((to.getIsDesc()!=null && to.getIsDesc()==false)) {
						String type = getType(this.getAxesContent().getKeys(), to.getAxisId());
						// INT dimensions parse their ids as integers, so "10" sorts after "9", with
						// an empty or missing id treated as Integer.MIN_VALUE. Other ids compare as
						// text ignoring case, with a missing id treated as "".
						if (type != null && type.equals("INT")) {
							Integer v1 = getAxesValue(this.getAxesContent().getKeys(), to.getAxisId());
							Integer v2 = getAxesValue(other.getAxesContent().getKeys(), to.getAxisId());
							v1 = v1 == null ? Integer.MIN_VALUE : v1;
							v2 = v2 == null ? Integer.MIN_VALUE : v2;
							// The direction multiplies the result, and getIsAsc is unboxed, so it
							// must be set. For example, ids 3 and 7 give -1 when ascending and 1
							// when descending.
							c = (to.getIsAsc() ? 1 : -1) * (v1.compareTo(v2));
							if (c != 0)
								return c;
						} else {
							// ESTE METHODO LEVA EM CONSIDERACAO TUDO COMO STRING
							String v1 = this.getAxesValueString(this.getAxesContent().getKeys(), to.getAxisId());
							v1 = v1 == null ? "" : v1;
							String v2 = this.getAxesValueString(other.getAxesContent().getKeys(), to.getAxisId());
							v2 = v2 == null ? "" : v2;
							c = (to.getIsAsc() ? 1 : -1) * (v1.compareToIgnoreCase(v2));
							if (c != 0)
								return c;
						}
					}else {
						// Descriptions are lowercased and stripped of accents, then compared
						// case-sensitively: "Água" becomes "agua" and sorts before "banana".
						String v1 = this.getAxesDescriptionString(this.getAxesContent().getKeys(), to.getAxisId());
						String v2 = this.getAxesDescriptionString(other.getAxesContent().getKeys(), to.getAxisId());
						v1 = v1 == null ? "" : v1;
						v2 = v2 == null ? "" : v2;
						c = (to.getIsAsc() ? 1 : -1) * (v1.compareTo(v2));
						if (c != 0)
							return c;
					}
				} else {					// block case
					// For a block rule, the axis id holds a simple block id; getBlock returns null
					// when no block matches, so the id must belong to one of the source's blocks.
					block = getBlock(this.getSource().getBlocks(), to.getAxisId());
					// The type defaults to DOUBLE. The cube's type is used only when the cube, its
					// simple cube and its data type are all set, and a block with valueAsDayAxis
					// true still counts as DOUBLE.
					String blockDataType = DataType.DOUBLE.toString();
					if (block.getCube() != null && block.getCube().getSimpleCube()!=null &&
							block.getCube().getDataType() != null)
						blockDataType = (Boolean.TRUE.equals(block.getSimpleBlock().getValueAsDayAxis()) ? DataType.DOUBLE 
								: block.getCube().getDataType()).toString();
					// Non-date values are tried as Double, then Integer, then String; a
					// ClassCastException from a cast falls through to the next type. Missing
					// values become negative infinity, MIN_VALUE or "", so they sort first when
					// ascending.
					if (!blockDataType.equals(DataType.DATE.toString())) {
						Object thisValue = null;
						if (getValues().get(block) != null) 
							thisValue = getValues().get(block).getValue();
						Object otherValue = null;
						if (other.getValues().get(block) != null) 
							otherValue = other.getValues().get(getBlock(other.getSource().getBlocks(), to.getAxisId())).getValue() == null ? null : other.getValues().get(block).getValue();
						try {
							Double thisValue1 = thisValue == null ? Double.NEGATIVE_INFINITY : (Double) thisValue; 
							Double otherValue1 = otherValue == null ? Double.NEGATIVE_INFINITY : (Double) otherValue;
							c = (to.getIsAsc() ? 1 : -1) * (thisValue1.compareTo(otherValue1));
						} catch (Exception e) {
							try {
								Integer thisValue1 = thisValue == null ? Integer.MIN_VALUE : (Integer) thisValue;
								Integer otherValue1 = otherValue == null ? Integer.MIN_VALUE : (Integer) otherValue;
								c = (to.getIsAsc() ? 1 : -1) * (thisValue1.compareTo(otherValue1));
							} catch (Exception ex) {
								String thisValue1 = thisValue == null ? "" : (String)thisValue;
								String otherValue1 = otherValue == null ? "" : (String)otherValue;
								c = (to.getIsAsc() ? 1 : -1) * (thisValue1.compareToIgnoreCase(otherValue1));
							}
						}
					} else {
						// Date blocks compare Timestamps, with a missing value replaced by
						// TimeUtils.INITTIMSTAMP so it compares as that fixed instant.
						Object thisValue = null;
						if (getValues().get(block) != null) 
							thisValue = getValues().get(block).getValue();
						Object otherValue = null;
						if (other.getValues().get(block) != null) 
							otherValue = other.getValues().get(block).getValue();
						Timestamp thisValue1 = thisValue == null ? TimeUtils.INITTIMSTAMP : (Timestamp)thisValue; 
						Timestamp otherValue1 = otherValue == null ? TimeUtils.INITTIMSTAMP : (Timestamp)otherValue;
						c = (to.getIsAsc() ? 1 : -1) * (thisValue1.compareTo(otherValue1));
					}
					if (c != 0)
						return c;
				}
			}
			// Every rule tied, so the last c is 0.
			return c;
		}
		
		// Without table order, only son axes of TIME or CUSTOM_TIME type are compared here, using
		// AxisContent.compareTo. Each son axis must have a matching key in this row, because
		// thisAxisContent is dereferenced.
		for (TreeNode tn : this.source.getSonAxes()) {
			AxisContent thisAxisContent = this
					.getAxesContent().getKeys().stream().filter(axisCont -> Objects.equals(axisCont.getTreeNode(), tn)).findFirst().orElse(null);
			AxisContent otherAxisContent = other.getAxesContent()
					.getKeys().stream().filter(axisCont -> Objects.equals(axisCont.getTreeNode(), tn)).findFirst()
					.orElse(null);
			if (thisAxisContent.getTreeNode().getDimension().getType()
					.equals(DimensionType.TIME)
					|| thisAxisContent.getTreeNode().getDimension().getType()
							.equals(DimensionType.CUSTOM_TIME)) {
				
				result = thisAxisContent.compareTo(otherAxisContent);
				
				if (result != 0)
					return result;
			}
		}

		// Only the first DOUBLE cube block decides, and the method returns here even on a tie, so
		// the key loops below run only when the source has no such block. Other is compared to
		// this, so larger values come first and missing values count as 0: 5.0 against 2.0 gives
		// -1.
		for (Block b : this.getSource().getBlocksWithCube()) {
			if (DataType.DOUBLE.equals(b.getCube().getDataType())) {
				SourceValue tsValue = this.getValues().get(b);
				SourceValue osValue = other.getValues().get(b);
				Double tvalue = 0D;
				Double ovalue = 0D;
				if (tsValue != null && tsValue.getValue() != null)
					tvalue = (Double) tsValue.getValue();
				if (osValue != null && osValue.getValue() != null)
					ovalue = (Double) osValue.getValue();
				return ovalue.compareTo(tvalue);
			}

		}

		// Keys are compared pairwise by index, so the other row needs at least as many keys as
		// this one.
		for (int i = 0; i < this.getAxesContent().getKeys().size(); i++) {
			AxisContent thisAxisContent = this.getAxesContent().getKeys().get(i);
			AxisContent otherAxisContent = other.getAxesContent().getKeys().get(i);
			
			result = thisAxisContent.compareTo(otherAxisContent);
			
			if (result != 0)
				return result;
		}

		for (int i = 0; i < this.getAxesContent().getKeys().size(); i++) {
			AxisContent thisAxisContent = this.getAxesContent().getKeys().get(i);
			AxisContent otherAxisContent = other.getAxesContent().getKeys().get(i);
			
			result = thisAxisContent.compareTo(otherAxisContent);
			
			if (result != 0)
				return result;
		}

		return result;
	}
	
	/**
	 * Linear search by simple block id; returns the first match, or null.
	 */
	private Block getBlock(List<Block> blockList, Integer blockId) {
		for(int i=0;i<blockList.size();i++) {
			if (blockList.get(i).getSimpleBlock().getId().compareTo(blockId)==0)
				return blockList.get(i);
		}
		return null;
	}
	
	/**
	 * Returns the id data type of the first key whose dimension id equals dimensionId, or null if
	 * none matches; compareTo tests it against "INT" exactly.
	 */
	private String getType(List<AxisContent> axisContents, Integer dimensionId) {
		for(int i=0;i<axisContents.size();i++) {
			if (axisContents.get(i).getTreeNode().getDimension().getId().compareTo(dimensionId)==0)
				return axisContents.get(i).getTreeNode().getDimension().getIdDataType();
		}
		return null;
	}
	
	/**
	 * An empty matching axis id gives Integer.MIN_VALUE; any other must be numeric, otherwise
	 * Integer.parseInt throws.
	 */
	private Integer getAxesValue(List<AxisContent> axisContents, Integer dimensionId) {
		for(int i=0;i<axisContents.size();i++) {
			if (axisContents.get(i).getTreeNode().getDimension().getId().compareTo(dimensionId)==0)
				return axisContents.get(i).getId().isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(axisContents.get(i).getId());
		}
		return null;
	}
	
	/**
	 * Raw id of the first key on the given dimension, or null when none matches.
	 */
	private String getAxesValueString(List<AxisContent> axisContents, Integer dimensionId) {
		for(int i=0;i<axisContents.size();i++) {
			if (axisContents.get(i).getTreeNode().getDimension().getId().compareTo(dimensionId)==0)
				return axisContents.get(i).getId();
		}
		return null;
	}
	
	/**
	 * Description of the first key on the given dimension after removeAccents; null when no key
	 * matches or the description is null.
	 */
	private String getAxesDescriptionString(List<AxisContent> axisContents, Integer dimensionId) {
		for(int i=0;i<axisContents.size();i++) {
			if (axisContents.get(i).getTreeNode().getDimension().getId().compareTo(dimensionId)==0)
				return this.removeAccents(axisContents.get(i).getDescr());
		}
		return null;
	}
	
	/**
	 * Lowercases the text, splits accented letters into a base letter plus a combining mark with
	 * NFD, then drops every non-ASCII char, so "Ação" becomes "acao". Letters with no ASCII base
	 * are dropped entirely.
	 */
	private String removeAccents(String value) {
		if (value!=null) {
			value = value.toLowerCase();
			value = Normalizer.normalize(value, Normalizer.Form.NFD);
			value = value.replaceAll("[^\\p{ASCII}]", "");
			return value;
		}
		return null;
	}

	public AxesContent getPreviewAxesContent() {
		return previewAxesContent;
	}

	public void setPreviewAxesContent(AxesContent previewAxesContent) {
		this.previewAxesContent = previewAxesContent;
	}

	/**
	 * Alternative order for algorithm rows, compared in four stages. First come the non-time axes
	 * and then the time axes, or, without a time axis, the X axis key last. Then the first DOUBLE
	 * cube block, largest value first, and then the keys by position. hasTimeAxis must not be null,
	 * since it is unboxed.
	 */
	public int compareForAlg(SourceContent other, Boolean hasTimeAxis) {

		int result = 0;
		
		// With a time axis, two passes run over the son axes, non-time axes first and time axes
		// second. Ids compare numerically when the dimension's id data type is "int" in any letter
		// case: "10" against "9" gives 1.
		if (hasTimeAxis) {
			//add the comparing axes (exclude time axis)
			for (TreeNode tn : this.source.getSonAxes()) {
				AxisContent thisAxisContent = this.getAxesContent().getKeys().stream().filter(axisCont -> Objects.equals(axisCont.getTreeNode(), tn)).findFirst()
						.orElse(null);
				AxisContent otherAxisContent = other.getAxesContent().getKeys().stream().filter(axisCont -> Objects.equals(axisCont.getTreeNode(), tn)).findFirst()
						.orElse(null);

				if (!thisAxisContent.getTreeNode().getDimension().getType().equals(DimensionType.TIME) &&
						!thisAxisContent.getTreeNode().getDimension().getType().equals(DimensionType.CUSTOM_TIME)) {
					if (thisAxisContent.getTreeNode().getDimension().getIdDataType().equalsIgnoreCase("int")) {
						// An empty id on either side is compared as Integer.MIN_VALUE, so it sorts
						// first: "" against "5" gives -1, "5" against "" gives 1, and two empty
						// ids are equal.
						result = Integer.valueOf(thisAxisContent.getId().isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(thisAxisContent.getId())).compareTo(
								Integer.valueOf(otherAxisContent.getId().isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(otherAxisContent.getId()))
								);
					} else {
						// Text ids compare case-sensitively, so here "10" sorts before "9".
						result = thisAxisContent.getId().compareTo(otherAxisContent.getId());
					}
					if (result != 0)
						return result;
				}		
			}
			
			for (TreeNode tn : this.source.getSonAxes()) {
				AxisContent thisAxisContent = this.getAxesContent().getKeys().stream().filter(axisCont -> Objects.equals(axisCont.getTreeNode(), tn)).findFirst()
						.orElse(null);
				AxisContent otherAxisContent = other.getAxesContent().getKeys().stream().filter(axisCont -> Objects.equals(axisCont.getTreeNode(), tn)).findFirst()
						.orElse(null);

				if (thisAxisContent.getTreeNode().getDimension().getType().equals(DimensionType.TIME)
						|| thisAxisContent.getTreeNode().getDimension().getType().equals(DimensionType.CUSTOM_TIME)) {
					if (thisAxisContent.getTreeNode().getDimension().getIdDataType().equalsIgnoreCase("int")) {
						result = Integer.valueOf(thisAxisContent.getId().isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(thisAxisContent.getId())).compareTo(
								Integer.valueOf(otherAxisContent.getId().isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(otherAxisContent.getId()))
								);
					} else {
						result = thisAxisContent.getId().compareTo(otherAxisContent.getId());
					}
					if (result != 0)
						return result;
				}
			}
		} else if (this.getSource().getAxisX() != null) {
			// With no time axis but an X axis, the keys from index 1 on are compared first;
			// keys[0], the X axis key, is compared afterwards below.
			for (int i = 1; i < this.getAxesContent().getKeys().size(); i++) {
				AxisContent thisAxisContent = this.getAxesContent().getKeys().get(i);
				AxisContent otherAxisContent = other.getAxesContent().getKeys().get(i);
				if (thisAxisContent.getTreeNode().getDimension().getIdDataType().equalsIgnoreCase("int")) {
					result = Integer.valueOf(thisAxisContent.getId().isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(thisAxisContent.getId())).compareTo(
							Integer.valueOf(otherAxisContent.getId().isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(otherAxisContent.getId())));
				} else {
					result = thisAxisContent.getId().compareTo(otherAxisContent.getId());
				}
				if (result != 0)
					return result;
			}
		}
		
		// The X axis key is compared here in both branches; with a time axis it comes after both
		// axis passes.
		if (this.getSource().getAxisX()!=null) {
			AxisContent thisAxisContent = this.getAxesContent().getKeys().get(0);
			AxisContent otherAxisContent = other.getAxesContent().getKeys().get(0);
			
			if (thisAxisContent.getTreeNode().getDimension().getIdDataType().equalsIgnoreCase("int")) {
				result = Integer.valueOf(thisAxisContent.getId().isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(thisAxisContent.getId())).compareTo(
						Integer.valueOf(otherAxisContent.getId().isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(otherAxisContent.getId())));
			} else {
				result = thisAxisContent.getId().compareTo(otherAxisContent.getId());
			}
			if (result != 0)
				return result;
		}

		// only the first DOUBLE cube block is compared
		for (Block b : this.getSource().getBlocksWithCube()) {
			if (!DataType.DOUBLE.equals(b.getCube().getDataType()))
				continue;
			SourceValue tsValue = this.getValues().get(b);
			SourceValue osValue = other.getValues().get(b);
			Double tvalue = 0D;
			Double ovalue = 0D;
			if (tsValue != null && tsValue.getValue() != null)
				tvalue = (Double) tsValue.getValue();
			if (osValue != null && osValue.getValue() != null)
				ovalue = (Double) osValue.getValue();
			// Larger values come first and missing values count as 0; the method returns here even
			// when the values are equal.
			return ovalue.compareTo(tvalue);
		}

		// Reached only when the source has no DOUBLE cube block.
		for (int i = 0; i < this.getAxesContent().getKeys().size(); i++) {
			AxisContent thisAxisContent = this.getAxesContent().getKeys().get(i);
			AxisContent otherAxisContent = other.getAxesContent().getKeys().get(i);
			
			if (thisAxisContent.getTreeNode().getDimension().getIdDataType().equalsIgnoreCase("int")) {
				result = Integer.valueOf(thisAxisContent.getId().isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(thisAxisContent.getId())).compareTo(
						Integer.valueOf(otherAxisContent.getId().isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(otherAxisContent.getId())));
			} else {
				result = thisAxisContent.getId().compareTo(otherAxisContent.getId());
			}
			if (result != 0)
				return result;
		}

		for (int i = 0; i < this.getAxesContent().getKeys().size(); i++) {
			AxisContent thisAxisContent = this.getAxesContent().getKeys().get(i);
			AxisContent otherAxisContent = other.getAxesContent().getKeys().get(i);
			
			if (thisAxisContent.getTreeNode().getDimension().getIdDataType().equalsIgnoreCase("int")) {
				result = Integer.valueOf(thisAxisContent.getId().isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(thisAxisContent.getId())).compareTo(
						Integer.valueOf(otherAxisContent.getId().isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(otherAxisContent.getId())));
			} else {
				result = thisAxisContent.getId().compareTo(otherAxisContent.getId());
			}
			if (result != 0)
				return result;
		}

		return result;
	}

	public SourceContent getOldReference() {
		return oldReference;
	}

	public void setOldReference(SourceContent oldReference) {
		this.oldReference = oldReference;
	}

	@Override
	public String toString() {
		// Joins each plain value's toString, which is its block and then its value, with ";" in
		// insertion order; virtual block values are left out.
		return getValues().values().stream().map(Object::toString).collect(Collectors.joining(";"));
	}

	@Override
	public Object clone() {
		// The new row gets the same Source object and fresh clones of both axis contents;
		// oldReference and virtualBlocksValues are not set and stay null.
		SourceContent sourceContent = new SourceContent();
		sourceContent.setSource(this.getSource());
		sourceContent.setPreviewAxesContent((AxesContent) this.getPreviewAxesContent().clone());
		sourceContent.setAxesContent((AxesContent) this.getAxesContent().clone());
		sourceContent.setValues(this.getValues()); // the values map is shared, not copied
		return sourceContent;
	}

	/**
	 * @return the virtualBlocksValues
	 */
	public Map<SimpleBlock, Map<Block, SourceValue>> getVirtualBlocksValues() {
		return virtualBlocksValues;
	}

	/**
	 * @param virtualBlocksValues the virtualBlocksValues to set
	 */
	public void setVirtualBlocksValues(Map<SimpleBlock, Map<Block, SourceValue>> virtualBlocksValues) {
		this.virtualBlocksValues = virtualBlocksValues;
	}

	/**
	 * A value whose simple block has no component simple block goes into values and replaces any
	 * earlier value for the same block. Otherwise it is filed under that component simple block in
	 * virtualBlocksValues, which is created on first use; getOrDefault followed by put stores a
	 * new inner map when none exists yet.
	 */
	public void putSourceValue(SourceValue sValue) {
		if (sValue.getBlock().getSimpleBlock().getComponentSimpleBlock() == null )
			getValues().put(sValue.getBlock(), sValue);
		else {
			if (this.getVirtualBlocksValues() == null) 
				this.setVirtualBlocksValues(new LinkedHashMap<SimpleBlock, Map<Block, SourceValue>>());
			Map<Block, SourceValue> virtualBlockValues = this.getVirtualBlocksValues().getOrDefault(sValue.getBlock().getSimpleBlock().getComponentSimpleBlock(), 
					new LinkedHashMap<Block, SourceValue>());
			virtualBlockValues.put(sValue.getBlock(), sValue);
			getVirtualBlocksValues().put(sValue.getBlock().getSimpleBlock().getComponentSimpleBlock(), virtualBlockValues);
		}
	}
	

}
