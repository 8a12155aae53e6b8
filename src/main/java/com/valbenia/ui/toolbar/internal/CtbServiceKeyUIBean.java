/*
 * Renders a service key field with the best-matching default display or editor, and in edit mode
 * adds a toggle button for the CtbServiceKeyWizard Ajax component.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class CtbServiceKeyUIBean extends UIBeanEditor
{
	@Override
  public void addForDisplay(UIResponseContext aResponse)
  {
		aResponse.addUIBestMatchingDisplay(Path.SELF, "");
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    aResponse.addUIBestMatchingEditor(Path.SELF, "");
    
    // The toggle finds the wizard through its shared component name and passes the page id of this
    // field.
    AjaxWizardHelper.displayAjaxToggleButton(aResponse, CtbServiceKeyWizard.AJAX_COMPONENT_NAME, UIContextBridge.getPageIdParameterNameForPath(aResponse, Path.SELF).getName());
  }
}
