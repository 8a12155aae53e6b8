/*
 * Renders an enumeration-path constraint field inside an ebx_InputFieldWrapper div and hands the
 * value rendering to a nested facet bean. In both display and edit, the outer class writes the
 * wrapper markup and creates a new inner bean for each call. The inner bean draws the value
 * widget, adds a wizard toggle button in edit mode, and always appends a fixed italic notice row.
 * validateInput reads a hidden inherited-mode flag. When the flag is true, it clears this field
 * and its sibling validation-messages node and skips the parent's validation.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class UIConstraintEnumerationPath extends AbstractUIBeanHandlingInheritedValueOnNonNullableValue
{
  @Override
  protected void displayReadOnlyValue(final UIResponseContext aResponse)
  {
    aResponse.add("<div");
    aResponse.addSafeAttribute("class", "ebx_InputFieldWrapper");
    aResponse.add(">");
    // A fresh inner bean is built on every render, so no state carries over between calls.
    new UIConstraintEnumerationPathWithSeverity().addForDisplay(aResponse);
    aResponse.add("</div>");
  }

  @Override
  protected void displayValueEditor(final UIResponseContext aResponse)
  {
    aResponse.add("<div");
    aResponse.addSafeAttribute("class", "ebx_InputFieldWrapper");
    aResponse.add(">");
    new UIConstraintEnumerationPathWithSeverity().addForEdit(aResponse);
    aResponse.add("</div>");
  }


  @EBXReflection
  final class UIConstraintEnumerationPathWithSeverity extends FacetUIBean
  {
    @Override
    protected void displayValuePart(final boolean isForEdit, final UIResponseContext aResponse)
    {
      // value part
      if (isForEdit)
      {
        // input text
        aResponse.addWidget(Path.SELF);

        // ajax buttons
        AjaxWizardHelper.displayAjaxToggleButton(
          aResponse,
          "AjaxWizard_constraintEnumeration",
          UIContextBridge.getPageIdParameterNameForPath(aResponse, Path.SELF).getName());
      }
      else
      {
        // Read-only branch: the best-matching widget is disabled, so the value is shown but cannot
        // be changed.
        final UIWidget widget = aResponse.newBestMatching(Path.SELF);
        widget.setEditorDisabled(true);
        aResponse.addWidget(widget);
      }

      // The notice row is added after either branch, so it appears in both modes; hiding the label
      // lets the text take the whole row.
      final UIFormRow informationFormRow = aResponse.newFormRow();
      informationFormRow.setLabelDisplayed(false);
      aResponse.startFormRow(informationFormRow);
      aResponse.add("<div style=\"display: block; width:400px; white-space: pre-wrap; \">");
      aResponse.add("<i>");
      aResponse.add(DMAMessages.get_Dma_Search_Property_Unsupported_Enumeration());
      aResponse.add("</i>");
      aResponse.add("</div>");
      aResponse.endFormRow();
    }

    @Override
    protected Path getValidationNodePath(final UIResponseContext aResponse)
    {
      // The validation-messages node is a sibling of this field, so the path goes up one level
      // with PARENT, then takes that node's last step as a self path.
      return Path.PARENT.add(
        MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages.getLastStep().toSelfPath());
    }
  }

  /**
   * @see com.valbenia.dma.ui.AbstractUIBeanHandlingInheritedValueOnNonNullableValue#validateInput(com.valbenia.ui.UIRequestContext)
   */
  @Override
  public void validateInput(final UIRequestContext aRequest)
  {
    // The flag's hidden field id comes from the parent class, so the request parameter must use
    // the name that class rendered.
    final String inheritedMode = aRequest.getOptionalRequestParameterValue(getInheritedModeFlagHiddenId(aRequest));
    // Boolean.valueOf gives true only for "true" in any letter case; a missing parameter (null) or
    // any other text gives false and falls through to normal validation.
    final Boolean isInherited = Boolean.valueOf(inheritedMode);
    if (isInherited)
    {
      // Both the value and its messages node are set to null, so no stale validation messages stay
      // behind once the value is inherited.
      aRequest.getValueContext().setNewValue(null);
      aRequest.getValueContext(
        Path.PARENT.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages.getLastStep()
          .toSelfPath())).setNewValue(null);
      // Returning here skips super.validateInput, so no validation runs on an inherited value.
      return;
    }
    super.validateInput(aRequest);
  }
}
