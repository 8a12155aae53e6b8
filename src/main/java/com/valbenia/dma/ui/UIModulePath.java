/*
 * Shows a module path read-only, in edit mode as well as display mode. The stored value is either
 * a path or one of two marker strings. Each marker is replaced by its localized error message in
 * italics, and a real path is rendered through the node's text widget with its editor disabled.
 */
package com.valbenia.dma.ui;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class UIModulePath extends UIBeanEditor
{

  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    String modulePath = (String) aResponse.getValue();

    if ("ERROR_MODULE_NOT_FILE_SYSTEM".equals(modulePath))
    {
      UserMessageRef message = DMAErrorMessages.get_Dma_PathInModule_Check_Module_Zipped();
      addMessage(aResponse,message);
    }
    else if ("ERROR_MODULE_NOT_REGISTERED".equals(modulePath))
    {
      UserMessageRef message = DMAErrorMessages.get_Dma_PathInModule_Check_Module_NotRegistered();
      addMessage(aResponse,message);
    }
    else
    {
      // The widget targets the text field's last step relative to this node and is disabled so the
      // path cannot be typed over.
      UIWidget widget = aResponse.newBestMatching(Path.SELF.add(MetaModel_All._Root_NodeRef._Information_Text.getLastStep()));
      widget.setEditorDisabled(true);
      aResponse.addWidget(widget);
    }
  }

  private void addMessage(UIResponseContext aResponse, UserMessageRef message)
  {
    aResponse.add("<div>");
    aResponse.add("<i>");
    aResponse.add(message);
    aResponse.add("</i>");
    aResponse.add("</div>");
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    addForDisplay(aResponse);
  }

}
