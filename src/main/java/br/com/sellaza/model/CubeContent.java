/*
 * Pairs a cube with its dimension contents and a value; the cube is left out of JSON, and getHash
 * builds a text key from the cube id and the dimension ids.
 */
package br.com.sellaza.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class CubeContent {
	
	@JsonIgnore
	private Cube cube;
	private List<DimensionContent> dimensionsContent;
	private Object value;
	
	{
		dimensionsContent = new ArrayList<>();
	}

	public Cube getCube() {
		return cube;
	}

	public void setCube(Cube cube) {
		this.cube = cube;
	}

	public List<DimensionContent> getDimensionsContent() {
		return dimensionsContent;
	}

	public void setDimensionsContent(List<DimensionContent> dimensionsContent) {
		this.dimensionsContent = dimensionsContent;
	}

	public Object getValue() {
		return value;
	}
	
	@JsonIgnore
	public String getHash() {
		// Cube 7 with contents of dimensions 1 and 60 gives 7-1-60; list order counts, content ids
		// are left out, and a null cube throws.
		StringBuilder sb = new StringBuilder();
		sb.append(this.getCube().getId());
		this.getDimensionsContent().forEach(dimensionContent -> {
			sb.append("-");
			sb.append(dimensionContent.getDimension().getId());
		});

		return sb.toString();		
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
