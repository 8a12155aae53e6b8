package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

/**
 * Specific uiBean to display a Dataspace selector wizard for the
 * "Constraints Advanced/OsdDataSetConstraint/DataspaceSelector" data
 * element.
 */
@EBXReflection
@SuppressWarnings("javadoc")
public final class FacetDatasetSetDataspaceSelectorUIBean extends UIBeanEditor {

  /*
   * @see com.valbenia.ui.UIBeanEditor#addForDisplay(com.valbenia.ui.
   * UIResponseContext)
   */
  @Override
  public void addForDisplay(UIResponseContext aContext) {
    aContext.addWidget(Path.SELF);
  }

  /*
   * @see com.valbenia.ui.UIBeanEditor#addForEdit(com.valbenia.ui.
   * UIResponseContext)
   */
  @Override
  public void addForEdit(UIResponseContext aContext) {
    aContext.addWidget(Path.SELF);
    // The toggle button is tied to the page-id parameter name of this same node. Display mode adds
    // only the widget, so the wizard is offered only when editing.
    String pagewebName = UIContextBridge.getPageIdParameterNameForPath(aContext, Path.SELF).getName();

    // toggle button opening the dataspace selector wizard
    AjaxWizardHelper.displayAjaxToggleButton(aContext, "AjaxWizard_FieldsOsdDataspaceKey",
        pagewebName);
  }

}
