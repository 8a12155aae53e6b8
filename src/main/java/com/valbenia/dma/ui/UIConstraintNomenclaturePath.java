/*
 * Renders the nomenclature-path constraint value inside an ebx_Input span. When editing, it shows
 * the editable widget plus a wizard toggle button keyed to the field's page id parameter.
 * Otherwise it shows a disabled best-matching widget. Validation messages are tied to a sibling
 * node under the parent.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class UIConstraintNomenclaturePath extends FacetUIBean
{
  @Override
  protected void displayValuePart(final boolean isForEdit, final UIResponseContext aResponse)
  {
    // value part
    aResponse.add("<span class=\"").add("ebx_Input").add("\">");
    // The span opened above is closed after either branch, so the markup stays balanced in both
    // modes.
    if (isForEdit)
    {
      // input text
      aResponse.addWidget(Path.SELF);

      // ajax buttons
      AjaxWizardHelper.displayAjaxToggleButton(
        aResponse,
        "AjaxWizard_constraintNomenclature",
        UIContextBridge.getPageIdParameterNameForPath(aResponse, Path.SELF).getName());
    }
    else
    {
      final UIWidget widget = aResponse.newBestMatching(Path.SELF);
      widget.setEditorDisabled(true);
      aResponse.addWidget(widget);
    }
    aResponse.add("</span>");
  }

  @Override
  protected Path getValidationNodePath(final UIResponseContext aResponse)
  {
    // Going up one level with PARENT makes the messages node a sibling of this field, not a child.
    return Path.PARENT.add(
      MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages.getLastStep().toSelfPath());
  }
}
