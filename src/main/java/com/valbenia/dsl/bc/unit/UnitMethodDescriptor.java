/*
 * Read-only facts about a unit method, as listed by Unit.
 */
package com.valbenia.dsl.bc.unit;

public interface UnitMethodDescriptor {
	String getMethodName();
	
	boolean isMethodDataTypeAuthorized();
	
	boolean isMethodDataTypeMandatory();
	
	boolean isFunction();
	
	boolean isPure();
}
