/*
 * Edits a multi-occurrence spec node. In list context it shows the default widget, disabled when
 * read-only, and skips validation. Otherwise it delegates to UIJavaBeanSpecComponentLibrary, first
 * storing null when the inherited flag is set.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class UIJavaBeanSpecMultiOccurrenced extends AbstractUIBeanHandlingInheritedValueOnList
{

	@Override
	public final void addForEdit(UIResponseContext aResponse)
	{
		new UIJavaBeanSpecComponentLibrary().addForEdit(aResponse);
	}
	
	@Override
	protected void displayReadOnlyValue(UIResponseContext aResponse)
	{
		if(this.isListContext(aResponse)){
			 UIWidget widget = aResponse.newBestMatching(Path.SELF);
			 widget.setEditorDisabled(true);
			 aResponse.addWidget(widget);
			 return;
		}
		new UIJavaBeanSpecComponentLibrary().addForDisplay(aResponse);
	}

	@Override
	protected void displayValueEditor(UIResponseContext aResponse)
	{	
		if(this.isListContext(aResponse)){
			aResponse.addWidget(Path.SELF);
			return;
		}
		new UIJavaBeanSpecComponentLibrary().addForEdit(aResponse);
	}
	
	@Override
	public void validateInput(UIRequestContext aRequest)
	{
		if(this.isListContext(aRequest))
			return;
		
		// Boolean.valueOf counts only "true", in any case, as inherited; a missing parameter gives
		// false.
		String inheritedMode = aRequest.getOptionalRequestParameterValue(this.getInheritedModeFlagHiddenId(aRequest));
		Boolean isInherited = Boolean.valueOf(inheritedMode);
		if(isInherited)
		{
			// An inherited value is stored as null, so nothing the form posts for the parameters
			// is saved.
			aRequest.getValueContext().setNewValue(null);
			return;
		}
		
		new UIJavaBeanSpecComponentLibrary().validateInput(aRequest);
	}
}
