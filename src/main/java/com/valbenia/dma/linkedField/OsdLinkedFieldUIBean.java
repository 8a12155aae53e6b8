/*
 * Renders the linked-field property editor for both display and edit. Both modes add the
 * best-matching widget for the linked-field node with the set-to-null button disabled. Edit mode
 * also adds an Ajax toggle button tied to that widget's input.
 */
package com.valbenia.dma.linkedField;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.ui.AbstractUIBeanHandlingInheritance;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.internal.MdwWidget;
import com.valbenia.ui.form.internal.Mdw_Bridge;

@EBXReflection
public final class OsdLinkedFieldUIBean extends AbstractUIBeanHandlingInheritance
{

  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    addEditor(false, aResponse);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    addEditor(true, aResponse);
  }

  private void addEditor(final boolean isForEdit, UIResponseContext aResponse)
  {
    // The self path is taken from the last step of the absolute node ref, so the path is resolved
    // relative to the current bean.
    final MdwWidget linkedPathWidget = (MdwWidget) aResponse.newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdLinkedField_LinkedField.getLastStep().toSelfPath());
    Mdw_Bridge.setDisableSetToNullButton(true, linkedPathWidget);
    aResponse.addWidget(linkedPathWidget);

    if (isForEdit)
    {
      // The web name comes from the same self path, so the toggle targets the widget just added.
      final String inputFieldId = aResponse.getWebNameForPath(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdLinkedField_LinkedField.getLastStep().toSelfPath());
      AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_linkedField", inputFieldId);
    }
  }
}
