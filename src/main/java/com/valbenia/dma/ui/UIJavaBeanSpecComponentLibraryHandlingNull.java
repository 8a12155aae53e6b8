/*
 * Adds inheritance handling from AbstractUIBeanHandlingInheritance and hands display, edit and
 * validation to a new UIJavaBeanSpecComponentLibrary on each call.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class UIJavaBeanSpecComponentLibraryHandlingNull extends AbstractUIBeanHandlingInheritance 
{
	
	@Override
	public void addForDisplay(UIResponseContext aResponse) 
	{
		// Each call builds a new editor instead of using the shared instance; the editor declares
		// no instance fields.
		new UIJavaBeanSpecComponentLibrary().addForDisplay(aResponse);
	}

	@Override
	public void addForEdit(UIResponseContext aResponse) 
	{
		new UIJavaBeanSpecComponentLibrary().addForEdit(aResponse);
	}

	@Override
	public void validateInput(UIRequestContext aRequest) 
	{
		new UIJavaBeanSpecComponentLibrary().validateInput(aRequest);
	}

}
