/*
 * Holds a cube's definition as plain properties with getters and setters and no logic. dataType is
 * the DataType enum, so it is DOUBLE, DATE or null. Integer and Boolean fields are wrappers, so
 * any of them can be null when they are not set.
 */
package br.com.sellaza.model;

import br.com.sellaza.dataTypes.DataType;

import java.util.ArrayList;
import java.util.List;

public class SimpleCube {
	private Integer id;
	private String name;
	private DataType dataType;
	private String cubeGroup;
	private Integer size;
	private String heatColor;
	/**
	 * Like isDynamic and isNative, this flag reads as null rather than false when it is absent.
	 */
	private Boolean encrypted;
	private Boolean logged;
	private Boolean isDynamic;
	private Integer readerQueryId;
	private Boolean isNative;
	/**
	 * Both lists start empty and are independent fields. Setting one does not change the other,
	 * and each setter stores the given list itself rather than a copy.
	 */
	private List<Dimension> dimensions = new ArrayList<>();
	private List<Integer> dimensionsId = new ArrayList<>();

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

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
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

	public String getHeatColor() {
		return heatColor;
	}

	public void setHeatColor(String heatColor) {
		this.heatColor = heatColor;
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

	public Boolean getIsDynamic() {
		return isDynamic;
	}

	public void setIsDynamic(Boolean isDynamic) {
		this.isDynamic = isDynamic;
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

	public List<Dimension> getDimensions() {
		return dimensions;
	}

	public void setDimensions(List<Dimension> dimensions) {
		this.dimensions = dimensions;
	}

	public List<Integer> getDimensionsId() {
		return dimensionsId;
	}

	public void setDimensionsId(List<Integer> dimensionsId) {
		this.dimensionsId = dimensionsId;
	}
}
