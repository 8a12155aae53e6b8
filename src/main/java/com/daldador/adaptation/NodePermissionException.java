/*
 * Reports that an operation was refused on a node, carrying the node reference and the access
 * permission involved along with the user message held by the superclass.
 */
package com.daldador.adaptation;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.AccessPermission;

/**
 * An internal exception thrown when a node doesn't have permission
 * for an operation
 * 
 */
@EBXInternalAPI
public final class NodePermissionException extends UowErrorWithUserMessage
{

	private final CfNodeRef nodeRef;
	private final AccessPermission accessPermission;

	/* package */NodePermissionException(
		UserMessage aMessage, 
		CfNodeRef aNodeRef, 
		AccessPermission anAccessPermission)
	{
		super(aMessage);
		// This non-null check runs only when assertions are enabled; otherwise a null reference is
		// stored as given.
		assert(aNodeRef != null);
		this.nodeRef = aNodeRef;
		this.accessPermission=anAccessPermission;
	}	
		
	public AccessPermission getAccessPermission()
	{
		return accessPermission;
	}
	
	
	
	public CfNodeRef getNodeRef()
	{
		return this.nodeRef;
	}
}
