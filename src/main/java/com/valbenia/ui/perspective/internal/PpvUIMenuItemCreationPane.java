/*
 * Menu item pane used when creating a record. Before anything is written, init fills in defaults
 * in the validation context: the type becomes section for an item without a parent record and
 * action for one with a parent. When the chosen parent is itself an action, the parent field is
 * replaced by that action's own parent. The pane then takes a freshly generated root HTML id,
 * writes no id row, and renders the type as a combo box that calls a JavaScript handler when its
 * value changes.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.perspective.PerspectiveItemType;

final class PpvUIMenuItemCreationPane extends PpvUIMenuItemPane {

  public PpvUIMenuItemCreationPane() {
    super();
  }

  @Override
  protected void init(UIFormPaneWriter aWriter, UIFormContext aContext) {
    ValidationContext validationContext = (ValidationContext) aContext.getValueContext();
    // Retrieves the parent menu item's type...
    PerspectiveItemType parentType = null;
    // First, the parent adaptation...
    SchemaNode parentSchemaNode = validationContext.getNode(PpvPathMenuItem._Parent);
    SchemaFacetTableRef parentFacetRef = parentSchemaNode.getFacetOnTableReference();
    // The parent record is resolved through the table-reference facet of the parent field; it is
    // null when no parent is set.
    Adaptation parentRecord = parentFacetRef.getLinkedRecord(validationContext);
    // ...then the parent type only if the parent is not null
    if (parentRecord != null) {
      parentType = PpvMenuItemHelper.parseType(parentRecord.getString(PpvPathMenuItem._Type));
    }
    // Defaults the type to either 'section' or 'action'
    PerspectiveItemType type = PpvMenuItemHelper.parseType(validationContext.getString(PpvPathMenuItem._Type));
    if (type == null) {
      // Only applied when the current type is missing or unparsable: no parent record gives
      // section, any parent record gives action.
      type = (parentRecord == null) ? PerspectiveItemType.section : PerspectiveItemType.action;
      validationContext.set(PpvPathMenuItem._Type, type.name());
    }
    // Defaults the parent value only if the parent is an action
    if (PerspectiveItemType.action == parentType) {

      // Moves the new item up one level by copying the action parent's own parent reference, which
      // may itself be null.
      Object parentReference = (parentRecord == null) ? null : parentRecord.get(PpvPathMenuItem._Parent);
      validationContext.set(PpvPathMenuItem._Parent, parentReference);

    }
  }

  @Override
  protected String getRootHtmlId(UIFormPaneWriter aWriter, UIFormContext aContext) {
    // Builds a new unique ID
    return UIComponentWriterBridge.getBuilder(aWriter).getNewUniqueId();
  }

  @Override
  protected void writeId(final UIFormPaneWriter aWriter, final UIFormContext aContext, final String rootHtmlId) {
    // Writes nothing
  }

  @Override
  protected void writeType(final UIFormPaneWriter aWriter, final UIFormContext aContext, final boolean isGroupOrAction, final String rootHtmlId) {
    // The 'Type' combo-box
    UIComboBox typeWidget = aWriter.newComboBox(PpvPathMenuItem._Type);
    // The root HTML id is passed so the client-side handler can act on the rows of this pane.
    typeWidget.setActionOnAfterValueChanged(
      JsFunctionCall.on("ebx_perspectiveAdmin_onMenuItemTypeChange", rootHtmlId));
    // The combo box is still added when not a group or action, but cannot be edited.
    if (!isGroupOrAction) {
      typeWidget.setEditorDisabled(true);
    }
    aWriter.addFormRow(typeWidget);
  }

}
