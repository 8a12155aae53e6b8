/*
 * Lays out the editor for the node that groups the association views. It shows one form row for
 * the associate-action view and one for the move-action view, each using the best-matching widget
 * for its child, all inside a single table form row. isValueDefined reports the node as defined
 * only when it holds an AssociationViewProperties value that has views defined.
 */
package com.valbenia.dma.association;

import com.daldador.base.schema.view.AssociationViewProperties;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.ui.NotTerminalValueHandlingNullUIBean;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class OsdAssociationViewsUIBean extends NotTerminalValueHandlingNullUIBean
{
  @Override
  public void displayEditor(boolean isForEdit, UIResponseContext aWriter)
  {
    // one form row per view, inside a table form row
    aWriter.startTableFormRow();
    // The meta-model path's last step is turned into a self-relative path, so the row and its
    // widget resolve against the current node's child and not from the root.
    aWriter.startFormRow(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_AssociationViews_ViewForAssociateAction.getLastStep().toSelfPath());
    UIWidget associateViewWidget = aWriter.newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_AssociationViews_ViewForAssociateAction.getLastStep().toSelfPath());
    aWriter.addWidget(associateViewWidget);
    aWriter.endFormRow();
    // move action view
    aWriter.startFormRow(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_AssociationViews_ViewForMoveAction.getLastStep().toSelfPath());
    UIWidget moveViewWidget = aWriter.newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_AssociationViews_ViewForMoveAction.getLastStep().toSelfPath());
    aWriter.addWidget(moveViewWidget);
    aWriter.endFormRow();
    aWriter.endTableFormRow();
  }
  
  @Override
  public boolean isValueDefined(UIResponseContext aResponse)
  {
    // This initial value is always overwritten by one of the two branches below.
    boolean result = true;
    // get the AssociationViewProperties
    AssociationViewProperties properties = (AssociationViewProperties) aResponse.getValue();
    // A null value means no views exist at all, so the node counts as undefined.
    if (properties == null)
    {
      result = false;
    }
    else
    {
      result = properties.hasViewsDefined();
    }
    return result;
  }

}
