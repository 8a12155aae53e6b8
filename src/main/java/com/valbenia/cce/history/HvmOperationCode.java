/*
 * Enum of the four history row operations, each carrying the one-letter code stored in the op
 * column, with predicates that test for a given constant.
 */
package com.valbenia.cce.history;

public enum HvmOperationCode {
	OP_CREATION("C"),
	OP_UPDATE("U"),
	OP_DELETION("D"),
	OP_ANONYMISATION("A");
	
	/**
	 * The codes are repeated as compile-time constants because switch case labels cannot read the
	 * enum's operationCode field.
	 */
	private static final String OP_CREATION_CODE = "C";
	private static final String OP_UPDATE_CODE = "U";
	private static final String OP_DELETION_CODE = "D";
	private static final String OP_ANONYMISATION_CODE = "A";

	private final String operationCode;
	 
	/**
	 * Unknown codes throw IllegalArgumentException. A null argument fails in the string switch
	 * with NullPointerException.
	 */
	public static HvmOperationCode parse__testsOnly(String anOperation) {
		switch (anOperation) {
			case OP_CREATION_CODE :
				return OP_CREATION;
			case OP_UPDATE_CODE :
				return OP_UPDATE;
			case OP_DELETION_CODE :
				return OP_DELETION;
			case OP_ANONYMISATION_CODE :
				return OP_ANONYMISATION;
			default :
				throw new IllegalArgumentException("Illegal argument: " + anOperation);
					
		}
		
	}

	HvmOperationCode(String aOperationCode) {
	  operationCode = aOperationCode;
	  
	}
	
	public String getOperationCode() {
		return operationCode;
		
	} 

	/**
	 * This is false only for anonymisation; feedStatementForUpdate uses it to skip list codes.
	 */
	public boolean mustBeRegistered() {
		return isAnonymization() == false;
		
	}

	/**
	 * Uses String.equals, so a null or non-String argument gives false.
	 */
	public boolean equalsCode(Object anOperationValue) {
		return operationCode.equals(anOperationValue);
		
	}

	boolean isCreation() {
		return this == HvmMapping.OP_CREATION;
		
	}

	public boolean isUpdate() {
		return this == HvmMapping.OP_UPDATE;
		
	}

	boolean isDeletion() {
		return this == HvmMapping.OP_DELETION;
		
	} 

	boolean isAnonymization() {
		return this == HvmMapping.OP_ANONYMISATION;
		
	}


}
