package br.com.sellaza.dto;

import br.com.sellaza.model.Dimension;

/**
 * A parent dimension and the member id of that parent.
 */
public class ParentDTO {
	private Dimension dimension;
	private String value;

	public Dimension getDimension() {
		return dimension;
	}

	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
