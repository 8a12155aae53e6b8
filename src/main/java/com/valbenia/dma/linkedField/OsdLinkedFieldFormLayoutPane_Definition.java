/*
 * Renders the definition section of a form for the advanced function node. It shows a label
 * carrying that node's schema description, followed by the node's best-matching widget with its
 * set-to-null button disabled. writePane writes nothing, so the section appears only when a caller
 * invokes displayDefinition. The caller's flag chooses between a border and a form row.
 */
package com.valbenia.dma.linkedField;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.form.internal.MdwWidget;
import com.valbenia.ui.form.internal.Mdw_Bridge;

public final class OsdLinkedFieldFormLayoutPane_Definition implements UIFormPane
{

  @Override
  public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext)
  {
  }

  public void displayDefinition(boolean displayInBorder, UIFormPaneWriter aWriter, UIFormContext aContext)
  {
    // The schema node is read only to put its description into the label's documentation pane.
    TNode functionNode = (TNode) aContext.getCurrentTable().getTableNode().getNode(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction);
    UIFormLabelSpec.DocumentationPane functionDocPane = new UIFormLabelSpec.DocumentationPane(DMAMessages.get_Dma_Property_Association_Definition());
    functionDocPane.setDescription(functionNode.getDescription());
    UIFormLabelSpec definitionLabelSpec = new UIFormLabelSpec(functionDocPane, DMAMessages.get_Dma_Property_Association_Definition());

    // Whichever container is opened here must be closed by the matching branch below, or the
    // writer's nesting breaks.
    if (displayInBorder)
      aWriter.startBorder(false, definitionLabelSpec);
    else
      aWriter.startFormRow(definitionLabelSpec);

    // The cast to MdwWidget is needed because Mdw_Bridge works on that internal type.
    MdwWidget definitionWidget = (MdwWidget) aWriter.newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction);
    Mdw_Bridge.setDisableSetToNullButton(true, definitionWidget);
    aWriter.addWidget(definitionWidget);

    if (displayInBorder)
      aWriter.endBorder();
    else
      aWriter.endFormRow();

  }

}
