/*
 * Edits a node that sits inside a list with a plain text input plus an Ajax wizard toggle button,
 * and falls back to the default widget otherwise. validateInput reads that same input back by its
 * web name and stores it as the new value.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class UITableFieldSelector extends UIBeanEditor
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
    final Path path = aResponse.getPathInAdaptation();
    // Only an indexed last step (a list item) gets the custom input. This check must match the one
    // in validateInput, or a submitted value would be ignored or read from a field that was never
    // rendered.
    if (!path.getLastStep().isIndexed())
{
      aResponse.addWidget(Path.SELF);
      return;
    }

    String id = aResponse.getWebNameFor(inputFieldId);
    String value = (String) aResponse.getValue();
    if (value == null)
{
      value = "";
    }

    aResponse.add_cr("<input type=\"text\" ").addSafeAttribute("value", value)
      .add(" id=\"" + id + "\" style=\" width: 333px;\" name=\"" + id + "\"/>");
    AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_tableField", id);
    aResponse.addUIValidationMessage(Path.SELF);
  }

  @Override
  public void validateInput(UIRequestContext aRequest)
  {
    // Nodes outside a list use the default widget, which updates its own value.
    if (!aRequest.getPathInAdaptation().getLastStep().isIndexed())
{
      return;
    }

    String id = aRequest.getWebNameFor(inputFieldId);
    String value = aRequest.getOptionalRequestParameterValue(id);

    // An absent or empty parameter clears the value to null instead of storing an empty string.
    if (StringUtils.isEmpty(value))
{
      aRequest.getValueContext().setNewValue(null);
      return;
    }

    aRequest.getValueContext().setNewValue(value);
  }

  private static final String inputFieldId = "indexInputField";
}
