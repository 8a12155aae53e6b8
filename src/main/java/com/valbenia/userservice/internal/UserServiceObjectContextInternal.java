/*
 * Declares internal access to the CfContentHolder bound to a given table object key.
 */
package com.valbenia.userservice.internal;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.userservice.ObjectKey;

@EBXInternalAPI
public interface UserServiceObjectContextInternal
{

	public CfContentHolder getContentHolder(ObjectKey aTableKey); 
	
}
