/*
 * Groups a source's algorithm blocks by whether they have an old reference, with one script per
 * group. Only getters are declared. The two block lists start empty and can be changed through
 * them, while the scripts and hasOldExpressions have no setter and start as null.
 */
package br.com.sellaza.dto;

import br.com.sellaza.model.Block;

import java.util.ArrayList;

/**
 * The algorithm blocks of a source and their scripts.
 */
public class AlgorithmMetadataDTO {
	private ArrayList<Block> blockAlgorithmsWithOldReference = new ArrayList<>();
	private ArrayList<Block> blockAlgorithmsWithoutOldReference = new ArrayList<>();
	private String algorithmsWithOldReferenceScript;
	private String algorithmsWithoutOldReferenceScript;
	/**
	 * As a Boolean wrapper this field can be null, not just true or false.
	 */
	private Boolean hasOldExpressions;

	public ArrayList<Block> getBlockAlgorithmsWithOldReference() {
		return blockAlgorithmsWithOldReference;
	}

	public ArrayList<Block> getBlockAlgorithmsWithoutOldReference() {
		return blockAlgorithmsWithoutOldReference;
	}

	public String getAlgorithmsWithOldReferenceScript() {
		return algorithmsWithOldReferenceScript;
	}

	public String getAlgorithmsWithoutOldReferenceScript() {
		return algorithmsWithoutOldReferenceScript;
	}

	public Boolean getHasOldExpressions() {
		return hasOldExpressions;
	}
}
