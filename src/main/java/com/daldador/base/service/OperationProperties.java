/*
 * Holds one boolean option, built with false as its first argument. updateProperties hands the
 * properties to it on every call, whatever isInitialization says, and
 * isDuplicateInPre561BehaviorDefaultMode reads its current value.
 */
package com.daldador.base.service;

import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.boot.PropertiesFacade;

public final class OperationProperties
{
	private final PropertyEntryOnBoolean operationDuplicateCompatibilityWithVersionsBefore561=
			new PropertyEntryOnBoolean(false,"ebx.operation.duplicate.compatibilityWithVersionsBefore561");
	
	public OperationProperties()
	{
		super();
	}
	
	public void updateProperties(
		boolean isInitialization, 
		PropertiesFacade properties)
	{
		this.operationDuplicateCompatibilityWithVersionsBefore561.updateValue(properties);
	}
	
	public boolean isDuplicateInPre561BehaviorDefaultMode()
	{
		return this.operationDuplicateCompatibilityWithVersionsBefore561.getBooleanValue();
	}
}
