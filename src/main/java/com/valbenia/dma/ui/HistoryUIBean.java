/*
 * Edits the history-disable property of a node reference. Display mode shows it in a disabled
 * best-matching widget, and edit mode adds its default widget; both address it by the last step of
 * its schema path, turned into a path relative to the current node.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * UI Bean to manage History UI
 */
@EBXReflection
public final class HistoryUIBean extends AbstractUIBeanHandlingInheritance
{
  /**
   * Constructor
   */
  public HistoryUIBean()
  {
    super();
  }

  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    // Get nodes to display
	UIWidget widget = aResponse.newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_History_Disable.getLastStep().toSelfPath());
	widget.setEditorDisabled(true);
	aResponse.addWidget(widget);
	return;
    
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
	  aResponse.addWidget(MetaModel_All._Root_NodeRef._PropertiesAdvanced_History_Disable.getLastStep().toSelfPath());
  }
}
