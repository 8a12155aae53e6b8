/*
 * Wraps the node's own widget in a div in both display and edit mode, and reports the set-to-null
 * button as disabled.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditorHandlingSpecificNullButton;
import com.valbenia.ui.UIResponseContext;

@SuppressWarnings("serial")
@EBXReflection
public final class WfUIBeanWaitTask extends UIBeanEditorHandlingSpecificNullButton {

  public WfUIBeanWaitTask() {
    super();
  }

  /**
   * Returns true whatever the response, so the answer is the same in every rendering mode.
   */
  @Override
  public boolean isDisablingSetToNullButton(UIResponseContext aResponse) {
    return true;
  }

  @Override
  public void addForDisplay(UIResponseContext aResponse) {
    aResponse.add("<div>");
    aResponse.addWidget(Path.SELF);
    aResponse.add("</div>");
  }

  @Override
  public void addForEdit(UIResponseContext aResponse) {
    aResponse.add("<div>");
    aResponse.addWidget(Path.SELF);
    aResponse.add("</div>");
  }
}
