package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * Use EBX5 methods to create editor (to be fully compatible with external widgets).
 * {@link TableEditor}
 */
@EBXReflection
public final class TypeNameEditor
                  extends UIBeanEditor
{

  /**
   * Display reuses the schema's default widget but read-only.
   */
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
    aResponse.addWidget(Path.SELF);
  }

  @Override
  public void addForDisplayInTable(
    UIResponseContext aResponse)
  {
    // The type is read from the record being shown, and its name is localized.
    DmpType type = DmpFactory.newTypeForRead(aResponse.getValueContext());
    String nsName = type.getNsName(aResponse.getLocale());
    // The "anonymous" name is replaced by a localized label in grey italics.
    if ("anonymous".equals(nsName)) // Use the unknown field trick
    {
      aResponse.add("<span style=\"font-style: italic; color: #777777;\">");
      aResponse.addSafeInnerHTML(DMAMessages.get_Dma_Nsname_UnknownType().formatMessage(aResponse.getLocale()));
      aResponse.add("</span>");
      return;
    }
    // Other names are written as safe inner HTML, so they are shown as text.
    aResponse.addSafeInnerHTML(nsName);
  }

  @Override
  public void addForEditInTable(
    UIResponseContext aResponse)
  {
    // Same than display
    addForDisplayInTable(aResponse);
  }

}
