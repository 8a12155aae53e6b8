/*
 * Display mode adds the best matching widget with its editor disabled, so the value is read-only.
 * Edit mode adds the standard widget, then a toggle button that opens AjaxWizard_DatasetSet_Branch
 * for this field.
 */
package com.valbenia.dma.types.datasetName;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class DatasetSetBranchUIBean extends UIBeanEditor {
  
  @Override
  public void addForDisplay(UIResponseContext aResponse) {
    UIWidget widget = aResponse.newBestMatching(Path.SELF);
    widget.setEditorDisabled(true);
    aResponse.addWidget(widget);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse) {
    // The field's web name tells the toggle button which input the wizard belongs to.
    String id = aResponse.getWebName();
    aResponse.addWidget(Path.SELF);
    AjaxWizardHelper.displayAjaxToggleButton(
        aResponse, AjaxWizard_DatasetSet_Branch.AjaxComponentName, id);
  }

}
