package com.daldador.adaptation.validation.persistence;

/**
 *  A enum denoting the type of a validation item.
 * This enum is used within the PVR database to denote the different types
 * of validation items that exist.
 *
 */
public enum ValidationItemType {
	SCHEMA("S"),
	THRESHOLD("O"),
	RECORD_NODE("N"),
	RECORD("R"),
	TABLE("T"),
	DATASET_NODE("D");

	private final String flag;

	private ValidationItemType(String aFlag) {
		flag = aFlag;
	}

	/**
	 * Inverse of getFlag. An unknown flag throws IllegalArgumentException, and a null flag throws
	 * NullPointerException from the String switch.
	 */
	static ValidationItemType parse(String aFlag) {
		switch(aFlag) {
		case "N": return RECORD_NODE;
		case "D": return DATASET_NODE;
		case "S": return SCHEMA;
		case "T": return TABLE;
		case "O": return THRESHOLD;
		case "R": return RECORD;
		}
		throw new IllegalArgumentException("Invalid validation item type " + aFlag);
	}

	/**
	 * Flag used to save this type within the PVR database
	 */
	String getFlag() {
		return flag;
	}
}
