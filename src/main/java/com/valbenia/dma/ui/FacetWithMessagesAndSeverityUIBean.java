package com.valbenia.dma.ui;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.ui.typedObjects.DMABuiltInDataTypesTypedObject;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.form.internal.MdwTextBox;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * UIBean used for facet nodes of type WithMessagesAndSeverity (a value and its error message).
 */
@EBXReflection
@SuppressWarnings("javadoc")
public final class FacetWithMessagesAndSeverityUIBean extends FacetUIBean {
  /**
   * All flags default to false. With none set, the value part is a plain text box, except for an
   * association maxOccurs.
   */
  private boolean displayHelper = false;
  private boolean displayTextArea = false;
  private boolean displayEmptyButton = false;
  private boolean displayIntegerComponent = false;
  private boolean displayTypedComponent = false;

  public FacetWithMessagesAndSeverityUIBean() {
    super();
  }

  /**
   * DisplayValuePart can have a special "helper" value region, with a wizard toggle button and an
   * optional button to empty the value.
   */
  @Override
  protected void displayValuePart(final boolean aIsForEdit, final UIResponseContext aContext) {
    if (this.displayHelper) {
      UIWidget widget;
      // The text-area variant casts to MdwTextBox to reach setMultiLine and setWidth. It depends
      // on newTextBox returning that type.
      if (this.displayTextArea) {
        widget = aContext
            .newTextBox(MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath());
        ((MdwTextBox) widget).setMultiLine(true);
        // A width is applied only when one is set. Otherwise the text area keeps its default size.
        final Size width = getWidth();
        if (width != null) {
          ((MdwTextBox) widget).setWidth(width);
        }
      } else {
        widget = aContext
            .newBestMatching(MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath());
      }
      // Display mode reuses the same widget, disabled, instead of building a read-only one.
      widget.setEditorDisabled(!aIsForEdit);
      aContext.addWidget(widget);
      // Wizard toggle button for the edited node, if any
      if (aIsForEdit) {
        // The wizard is bound to the page-id parameter of the relative value node, so its result
        // targets the widget added above.
        displayWizard(aContext, UIContextBridge
            .getPageIdParameterNameForPath(aContext, MetaModel_All._Root_NodeRef._MinOccurs_Value
                .getLastStep().toSelfPath()).getName());
        // The empty button exists only in helper mode and only when editing.
        if (this.displayEmptyButton) {
          final UIBuilder builder = UIContextBridge.getBuilder(aContext);
          final String pagewebName = aContext.getWebName();
          // The function name is prefixed with the web name so that several instances on one page
          // do not clash. It sets the value node to the literal ''.
          aContext.addJS_cr("function " + pagewebName + "_resetFilter()");
          aContext.addJS_cr("{");
          aContext.addJS_setNodeValue("''",
              MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath());
          aContext.addJS_cr("}");
          aContext.addEmptyFieldButton(builder.getNewUniqueId(), false,
              pagewebName + "_resetFilter()");
        }
      }
    } else {
      displayValueEditor(aIsForEdit, aContext);
    }
  }

  @Override
  protected Path getValidationNodePath(final UIResponseContext aContext) {
    return MetaModel_All._Root_NodeRef._MinOccurs_ErrorMessage.getLastStep().toSelfPath();
  }

  /**
   * This is the edition of the "value" part of the facet if 'aIsForEdit' is set to true, or a
   * simple read-only rendition of it otherwise. The association 'maxOccurs' gets an editor with an
   * "unbounded" button.
   *
   * @param aIsForEdit
   *          - is the facet being edited or only displayed
   * @param aContext
   *          the adaptation context
   */
  private void displayValueEditor(final boolean aIsForEdit, final UIResponseContext aContext) {
    // Now the editor itself (eg for the constraint)
    if (Path.SELF.add(aContext.getNode().getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_MaxOccurs)) {
      // The association maxOccurs case is checked first and wins over every display flag.
      UIDMAHelper.addBestMatchingEditorWithUnboundedButton(aContext,
          MetaModel_All._Root_NodeRef._MaxOccurs_Value.getLastStep().toSelfPath(), getWidth(),
          aContext.getWebNameForPath(
              MetaModel_All._Root_NodeRef._MaxOccurs_Value.getLastStep().toSelfPath()),
          aIsForEdit);
      return;
    } else if (this.displayTextArea) {
      final UITextBox widget = aContext
          .newTextBox(MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath());
      widget.setMultiLine(true);
      final Size width = getWidth();
      if (width != null) {
        widget.setWidth(width);
      }
      widget.setEditorDisabled(!aIsForEdit);
      aContext.addWidget(widget);
      return;
    } else if (this.displayIntegerComponent) {
      // The typed object is registered before its component is added. validateInput builds a
      // matching one, always in edit mode.
      final DMABuiltInDataTypesTypedObject aTypedObject =
          new DMABuiltInDataTypesTypedObject(aContext.getPathInAdaptation(), aIsForEdit);
      UIContextBridge.registerTypedObject(aTypedObject, aContext);
      // The stored value is cast to String, so this node must hold a String or null.
      final String currentValue = (String) aContext.getValue(
          MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath());
      aTypedObject.addUIComponentForType(currentValue, SchemaTypeName.XS_INTEGER,
          MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath(), aContext);
      return;
    } else if (this.displayTypedComponent) {
      final UIWidget widget = aContext
          .newBestMatching(MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath());
      widget.setEditorDisabled(!aIsForEdit);
      aContext.addWidget(widget);
      return;
    } else {
      // Here the width is set even when getWidth() returns null, unlike the text-area branch,
      // which skips a null width.
      final UITextBox widget = aContext
          .newTextBox(MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath());
      widget.setWidth(getWidth());
      widget.setEditorDisabled(!aIsForEdit);
      aContext.addWidget(widget);
    }
  }

  private void displayWizard(final UIResponseContext aContext, final String pagewebName) {
    // Which button do we have to display ?
    final Path path = Path.SELF.add(aContext.getPathInAdaptation());
    // Only these node paths get a wizard button. Any other node gets none, even in helper mode.
    if (path.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMaxDynamic)
        || path.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMinDynamic)) {
      AjaxWizardHelper.displayAjaxToggleButton(aContext, "AjaxWizard_BoundaryDynamic",
          pagewebName);
    } else if ((path.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdLength))
        || (path
            .equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMaxLength))
            || (path.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMinLength))) {
      AjaxWizardHelper.displayAjaxToggleButton(aContext, "AjaxWizard_LengthDynamic",
          pagewebName);
    } else if (path.equals(
        MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_ConstraintPredicate)) {
      AjaxWizardHelper.displayAjaxToggleButton(aContext, "AjaxWizard_Association_XPathConstraint",
          pagewebName);
    }
  }

  /**
   * Validates the value as an integer when the integer component is displayed.
   */
  @Override
  public void validateInput(final UIRequestContext aContext) {
    // Validation must mirror the rendering: the same typed object, XS_INTEGER, and the same value
    // path. Otherwise the entered value is checked against a different type.
    if (this.displayIntegerComponent) {
      final DMABuiltInDataTypesTypedObject typedObject =
          new DMABuiltInDataTypesTypedObject(aContext.getPathInAdaptation(), true);
      UIContextBridge.registerTypedObject(typedObject, aContext);
      typedObject.validateUIComponentForType(SchemaTypeName.XS_INTEGER,
          MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath(), aContext);
    } else {
      // Modes without the integer component use the default validation.
      super.validateInput(aContext);
    }
  }

  /**
   * Displays the value with a helper region (wizard toggle button).
   *
   * @param aDisplayHelper
   *          true - or false if not - default is "false"
   */
  public void setDisplayHelper(boolean aDisplayHelper) {
    this.displayHelper = aDisplayHelper;
  }

  /**
   * Might be set to display a text area
   *
   * @param displayTextArea
   */
  public void setDisplayTextArea(final boolean displayTextArea) {
    this.displayTextArea = displayTextArea;
  }

  /**
   * Allows to have the button to empty the field (there is already a button the displays the
   * "toggle button" wizard). Non-standard 'delete field value button'.
   * <p>
   *
   * @param displayEmptyButton
   */
  public void setDisplayEmptyButton(final boolean displayEmptyButton) {
    this.displayEmptyButton = displayEmptyButton;
  }

  /**
   * If 'true' - a typed object affected to this node is created and its rendition is integer xml
   * schema type
   * <p>
   *
   * @param displayIntegerComponent
   */
  public void setDisplayIntegerComponent(final boolean displayIntegerComponent) {
    this.displayIntegerComponent = displayIntegerComponent;
  }

  public void setDisplayTypedComponent(final boolean aTypedComponent) {
    this.displayTypedComponent = aTypedComponent;
  }

}
