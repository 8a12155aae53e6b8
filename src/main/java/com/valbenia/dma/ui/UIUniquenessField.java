/*
 * Edits a uniqueness field as a text box paired with an Ajax wizard toggle button. Each sits in
 * its own inline-block span so the two stay side by side. Display mode shows the best-matching
 * widget, disabled.
 */
package com.valbenia.dma.ui;

import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class UIUniquenessField extends UIBeanEditor
{
  @Override
  public void addForDisplay(UIResponseContext aResponse)
{
	UIWidget widget = aResponse.newBestMatching(Path.SELF);
	widget.setEditorDisabled(true);
	aResponse.addWidget(widget);
}

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    aResponse.add_cr("<span style=\"display: inline-block;\">");
    UITextBox widget = aResponse.newTextBox(Path.SELF);
    aResponse.addWidget(widget);
    // The toggle button is bound to the text box through the page parameter name for Path.SELF,
    // the same path the text box was created for.
    ParameterName textFieldId = UIContextBridge.getPageIdParameterNameForPath(aResponse, Path.SELF);
    aResponse.add_cr("</span>");
    aResponse.add_cr("<span style=\"display: inline-block; margin-left: 2px;\">");
    AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_XsUnique", textFieldId.getName());
    aResponse.add_cr("</span>");
  }
}
