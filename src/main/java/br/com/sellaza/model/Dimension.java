/*
 * Describes a dimension by its id, name, the SQL type of its id column, display and sort settings,
 * and flags. The id also fixes its category, since getType maps id ranges to DimensionType values,
 * and the time dimension constants below all fall in the TIME range.
 */
package br.com.sellaza.model;

import br.com.sellaza.dataTypes.DimensionType;
import br.com.sellaza.dataTypes.DisplayType;
import br.com.sellaza.dataTypes.SortType;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;
import java.util.Objects;

/**
 * Identity is the id alone: equals, hashCode and compareTo all ignore every other field.
 */
public class Dimension implements Comparable<Dimension>, Cloneable {
	/**
	 * Ids of the built-in time dimensions; all are below 50, so getType reports TIME for them.
	 */
	@JsonIgnore
	public static final int DAY_DIMENSION_ID = 1;
	@JsonIgnore
	public static final int MONTH_DIMENSION_ID = 2;
	@JsonIgnore
	public static final int QUARTER_DIMENSION_ID = 3;
	@JsonIgnore	
	public static final int YEAR_DIMENSION_ID = 4;
	@JsonIgnore
	public static final int WEEK_DIMENSION_ID = 5;

	private Integer id;
	private String name;
	private String idDataType;
	private Integer sonId;

	/**
	 * Left out of JSON while null.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Double selectPercent;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<DimensionContent> dimensionContents;

	/**
	 * Raw values for idDataType; only VARCHAR is expanded by getIdDataType.
	 */
	public static final String INT_IDDATATYPE = "INT";
	public static final String VARCHAR_IDDATATYPE = "VARCHAR";
	
	private DisplayType display;
	private SortType sortType;
	
	/**
	 * Defaults to false, unlike encrypted and logged, which stay null until set.
	 */
	private Boolean isCube = false;
	private Integer amountOfContent;
	private Boolean encrypted;
	private Integer rootDimensionId;
	private Integer dynamicCubeId;

	private Boolean logged;
	
	private Boolean hideInDrill = false;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * VARCHAR becomes VARCHAR(64), while INT and other values pass unchanged; the match is exact,
	 * so varchar is not expanded. The setter stores the raw text, so copying the getter's result
	 * to the setter stores VARCHAR(64), which is then returned as is.
	 */
	public String getIdDataType() {
		if (idDataType == null)
			return null;

		if (idDataType.equals(VARCHAR_IDDATATYPE))
			return idDataType + "(64)";

		return idDataType;
	}

	public void setIdDataType(String idDataType) {
		this.idDataType = idDataType;
	}

	public Integer getSonId() {
		return sonId;		
	}

	public void setSonId(Integer sonId)
	{
		this.sonId = sonId;
	}

	/**
	 * Ranges by id: below 50 TIME, 50-99 USER, 100-149 CUSTOM_TIME, 150-199 SCREEN_AND_MODULE,
	 * 200-599 CUSTOM_USER, 600-999 CUSTOM_SCREEN_AND_MODULE, otherwise REGULAR; id 120 gives
	 * CUSTOM_TIME, and a null id throws on unboxing.
	 */
	public DimensionType getType() {
		if (this.getId() < 50) {
			return DimensionType.TIME;
		} else if (this.getId() < 100) {
			return DimensionType.USER;
		} else if (this.getId() < 150) {
			return DimensionType.CUSTOM_TIME;
		} else if (this.getId() < 200) {
			return DimensionType.SCREEN_AND_MODULE;
		} else if (this.getId() < 600) {
			return DimensionType.CUSTOM_USER;
		} else if (this.getId() < 1000) {
			return DimensionType.CUSTOM_SCREEN_AND_MODULE;
		} else
			return DimensionType.REGULAR;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		// isAssignableFrom lets subclass instances compare equal by id; two dimensions with null
		// ids are equal.
		if (!Dimension.class.isAssignableFrom(obj.getClass())) {
			return false;
		}
		final Dimension other = (Dimension) obj;
		if ((this.id == null) ? (other.getId() != null) : !this.id.equals(other.getId())) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}
	
	@Override
	public int compareTo(Dimension other) {
		// Orders by id ascending; a null id on either side throws NullPointerException when
		// unboxed.
		if (this.getId() < other.getId())
			return -1;
		if (this.getId() > other.getId())
			return 1;
		return 0;
	}

	public Double getSelectPercent() {
		return selectPercent;
	}

	public void setSelectPercent(Double selectPercent) {
		this.selectPercent = selectPercent;
	}

	@Override
	public String toString() {
		// A dimension named Sales with id 1200 prints Sales(1200).
		return name + "(" + id + ")"; 
	}

	public List<DimensionContent> getDimensionContents() {
		return dimensionContents;
	}

	public void setDimensionContents(List<DimensionContent> dimensionContents) {
		this.dimensionContents = dimensionContents;
	}

	public DisplayType getDisplay() {
		return display;
	}

	public void setDisplay(DisplayType display) {
		this.display = display;
	}

	public SortType getSortType() {
		return sortType;
	}

	public void setSortType(SortType sortType) {
		this.sortType = sortType;
	}
	
	public Boolean getIsCube() {
		return isCube;
	}

	public void setIsCube(Boolean isCube) {
		this.isCube = isCube;
	}
	@Override
	public Dimension clone() throws CloneNotSupportedException {
		// Shallow copy: the clone shares the dimensionContents list.
		return (Dimension) super.clone();
	}

	public Integer getAmountOfContent() {
		return amountOfContent;
	}

	public void setAmountOfContent(Integer amountOfContent) {
		this.amountOfContent = amountOfContent;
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

	public Integer getRootDimensionId() {
		return rootDimensionId;
	}

	public void setRootDimensionId(Integer rootDimensionId) {
		this.rootDimensionId = rootDimensionId;
	}

	public Integer getDynamicCubeId() {
		return dynamicCubeId;
	}

	public void setDynamicCubeId(Integer dynamicCubeId) {
		this.dynamicCubeId = dynamicCubeId;
	}

	public Boolean getHideInDrill() {
		return hideInDrill;
	}

	public void setHideInDrill(Boolean hideInDrill) {
		this.hideInDrill = hideInDrill;
	}

	
}
