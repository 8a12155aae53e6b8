/*
 * Renders the Information text child of the current node. For display it adds a disabled
 * best-matching widget, and for edit it adds the default widget for that path.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class UIInformation extends UIBeanEditor
{
  /**
   * @see com.valbenia.ui.UIBeanEditor#addForDisplay(com.valbenia.ui.UIResponseContext)
   */
  @Override
  public void addForDisplay(final UIResponseContext aResponse)
  {
    // SELF plus the last step of the Information text node addresses the child of whatever node
    // this bean is bound to.
    final UIWidget widget = aResponse
      .newBestMatching(Path.SELF.add(MetaModel_All._Root_NodeRef._Information_Text.getLastStep()));
    widget.setEditorDisabled(true);
    aResponse.addWidget(widget);
  }

  /**
   * @see com.valbenia.ui.UIBeanEditor#addForEdit(com.valbenia.ui.UIResponseContext)
   */
  @Override
  public void addForEdit(final UIResponseContext aResponse)
  {
    // Edit mode passes the path straight to addWidget and leaves the widget enabled.
    aResponse.addWidget(Path.SELF.add(MetaModel_All._Root_NodeRef._Information_Text.getLastStep()));
  }
}
