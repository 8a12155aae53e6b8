/*
 * Renders a UDA field. Display shows the schema's widget read-only. Edit adds the usual widget
 * plus an AJAX wizard toggle button. The set-to-null button is disabled while a record is being
 * created, otherwise the inherited rule applies.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class UDAUIBean
                  extends AbstractUIBeanHandlingInheritance
{
  @Override
  public boolean isDisablingSetToNullButton(
    UIResponseContext aResponse)
  {
    if (aResponse.isCreatingRecord())
    {
      return true;
    }
    else
    {
      return super.isDisablingSetToNullButton(aResponse);
    }
  }

  @Override
  public void addForDisplay(
    UIResponseContext aResponse)
  {
    UIWidget widget = aResponse.newBestMatching(Path.SELF);
    widget.setEditorDisabled(true); // Force xsd:string
    aResponse.addWidget(widget); // Reuse attributes from schema
  }

  @Override
  public void addForEdit(
    UIResponseContext aResponse)
  {
    // The toggle button is keyed by the page parameter name of this same field path.
    aResponse.addWidget(Path.SELF);
    // Add AJAX Wizard button
    AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_UDACatalogPath",
      UIContextBridge.getPageIdParameterNameForPath(aResponse, Path.SELF).getName());
  }
}
