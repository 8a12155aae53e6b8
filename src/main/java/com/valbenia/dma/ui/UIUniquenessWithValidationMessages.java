/*
 * A facet bean for a uniqueness constraint. It points its value at the field child and its
 * validation messages at the default error message child. Each is taken as the last step of the
 * meta-model path, relative to the current node.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
final class UIUniquenessWithValidationMessages extends FacetUIBean
{
  @Override
protected Path getValidationNodePath(UIResponseContext aResponse)
{
    return Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_XsUnique_DefaultErrorMessage.getLastStep());
  }

  @Override
protected Path getPathToValue()
{
    return MetaModel_All._Root_NodeRef._PropertiesAdvanced_XsUnique_Field.getLastStep().toSelfPath();
  }

  @Override
protected void displayValuePart(boolean isForEdit, UIResponseContext aResponse)
  {
    UIWidget widget = aResponse.newBestMatching(Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_XsUnique_Field.getLastStep()));
    // The field list can be edited only in edit mode.
    widget.setEditorDisabled(!isForEdit);
    aResponse.addWidget(widget);
  }
}
