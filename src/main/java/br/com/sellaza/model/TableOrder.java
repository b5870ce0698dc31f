package br.com.sellaza.model;

/**
 * One ordering of a table source: on an axis (isDim) or on a block value, identified by axisId.
 */
public class TableOrder {
	private Boolean isDim;
	private Boolean isDesc;
	private Boolean isAsc;
	private Integer axisId;

	public Boolean getIsDim() {
		return isDim;
	}

	public void setIsDim(Boolean isDim) {
		this.isDim = isDim;
	}

	public Boolean getIsDesc() {
		return isDesc;
	}

	public void setIsDesc(Boolean isDesc) {
		this.isDesc = isDesc;
	}

	public Boolean getIsAsc() {
		return isAsc;
	}

	public void setIsAsc(Boolean isAsc) {
		this.isAsc = isAsc;
	}

	public Integer getAxisId() {
		return axisId;
	}

	public void setAxisId(Integer axisId) {
		this.axisId = axisId;
	}
}
