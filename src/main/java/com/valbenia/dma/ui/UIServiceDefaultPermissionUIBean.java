/*
 * Renders the current node as a radio button group in both display and edit modes, and the two
 * modes differ only in whether the editor is disabled.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;

/**
 * A radio button group to set the default permission of a model service
 * 
 */
@EBXReflection
public final class UIServiceDefaultPermissionUIBean extends UIBeanEditor
{
  @Override
  public void addForDisplay(UIResponseContext aResponse)
{
	addComponent(true, aResponse);
}

  @Override
  public void addForEdit(UIResponseContext aResponse)
{
	addComponent(false, aResponse);
}

  private void addComponent(boolean isForDisplay, UIResponseContext aResponse)
  {
    UIRadioButtonGroup widget = aResponse.newRadioButtonGroup(Path.SELF);
    // Display passes true here so the group is read-only, while edit passes false and leaves it
    // selectable.
    widget.setEditorDisabled(isForDisplay);
    aResponse.addWidget(widget);
  }
}
