/*
 * Pairs a block with its raw value and an optional error message, and turns that value into a
 * number or into display text. getValueAsDouble converts the value according to the block's
 * settings. formatedValue uses it for numeric values and wraps the result in the block's prefix
 * and suffix.
 */
package br.com.sellaza.model;

import br.com.sellaza.dataTypes.BlockType;
import br.com.sellaza.util.FormatterUtils;
import br.com.sellaza.util.TimeUtils;

public class SourceValue {
	private Block block;
	private Object value;

	/** Message reported by a source **/
	private String msgError;

	public SourceValue() {

	}

	/**
	 * @param block          the block of which the value belongs to
	 */
	public SourceValue(Block block) {
		this.block = block;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Block getBlock() {
		return block;
	}

	public void setBlock(Block block) {
		this.block = block;
	}

	public String getMsgError() {
		return msgError;
	}

	public void setMsgError(String msgError) {
		this.msgError = msgError;
	}

	@Override
	public String toString() {
		return getBlock().toString() + " " + getValue();
	}

	/**
	 * método para pegar o valor double de uma string
	 */
	public Double getValueAsDouble() {
		// Algorithm blocks parse the value's text, or convert it with TimeUtils when showAs is
		// "time"; missing or unparsable values give 0. Other blocks cast the value to Double and
		// fall back to parsing its text, so an Integer 7 fails the cast and becomes 7.0. On that
		// path a null value passes the cast and null is returned.
		Double dValue;

		if (this.getBlock() != null && BlockType.ALGORITHM.equals(this.getBlock().getSimpleBlock().getBlockType())) {
			try {
				if (getBlock().getSimpleBlock().getShowAs().equals("time")) { 
					dValue = TimeUtils.convertValueTimeToSeconds (getValue().toString(), getBlock().getSimpleBlock().getTimeParameter());
				} else

					dValue = Double.parseDouble(this.getValue().toString());
			}

			catch (NumberFormatException | NullPointerException pe) {
				dValue = 0D;
			}
		} else {
			try {
				if (getBlock() != null && getBlock().getSimpleBlock().getShowAs().equals("time")) { 
					dValue = TimeUtils.convertValueTimeToSeconds (getValue().toString(), getBlock().getSimpleBlock().getTimeParameter());
				} else

				dValue = (Double) this.getValue();
			} catch (ClassCastException e) {
				try {
					dValue = Double.parseDouble(this.getValue().toString());
				} catch (NumberFormatException pe) {
					dValue = 0D;
				} catch (NullPointerException npe) {
					dValue = 0D;
				}
			}
		}

		return dValue;

	}

	public String formatedValue() {
		String descr = null;
		// Uses 2 decimal digits unless the simple block sets decimalDigits.
		Integer precision = 2;
		if (this.block != null && this.block.getSimpleBlock().getDecimalDigits() != null)
			precision = this.block.getSimpleBlock().getDecimalDigits();
		if (this.getValue() != null) {
			// Numbers are formatted through getValueAsDouble and FormatterUtils, other objects
			// through toString, and a null value is shown as zero in the block's precision.
			if (this.getValue() instanceof Number) {
				descr = FormatterUtils.formatDecimal(this.getValueAsDouble(), precision);
			} else
				descr = this.getValue().toString();
		}
		if (descr == null)
			descr = FormatterUtils.formatDecimal(0D, precision);

		// Prefix and suffix are added with a single space, and only when set: prefix "$", suffix
		// "kg" and text "12" give "$ 12 kg".
		String preffix = (this.block == null || this.block.getSimpleBlock().getPrefix() == null) ? ""
				: this.block.getSimpleBlock().getPrefix() + " ";
		String suffix = (this.block == null || this.block.getSimpleBlock().getSuffix() == null) ? ""
				: " " + this.block.getSimpleBlock().getSuffix();
		descr = preffix + descr + suffix;
		return descr;
	}

}
