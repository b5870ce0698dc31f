package br.com.sellaza.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A block of a source: its definition, the cube it reads and the axes it is shown on.
 */
public class Block {
	private SimpleBlock simpleBlock;
	private Cube cube;
	private List<TreeNode> axes = new ArrayList<>();

	public SimpleBlock getSimpleBlock() {
		return simpleBlock;
	}

	public void setSimpleBlock(SimpleBlock simpleBlock) {
		this.simpleBlock = simpleBlock;
	}

	public Cube getCube() {
		return cube;
	}

	public void setCube(Cube cube) {
		this.cube = cube;
	}

	public List<TreeNode> getAxes() {
		return axes;
	}

	@Override
	public String toString() {
		return simpleBlock.getName();
	}
}
