/*
 * Shows the node's replication-disable property, addressed by the last step of its path as a self
 * path: disabled best-matching widget in display mode, default widget in edit mode.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * UIBean for the replication disable option of a node.
 */
@EBXReflection
public final class ReplicationUIBean extends AbstractUIBeanHandlingInheritance
{

  /**
   * Display as disabled
   */
  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    // Taking only the last step as a self path makes the path relative to the current node.
    final UIWidget widget =
      aResponse.newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_Replication_Disable.getLastStep()
        .toSelfPath());
    widget.setEditorDisabled(true);
    aResponse.addWidget(widget);
  }

  /**
   * Display with the default widget
   */
  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    aResponse.addWidget(MetaModel_All._Root_NodeRef._PropertiesAdvanced_Replication_Disable.getLastStep()
      .toSelfPath());
  }
}
