/*
 * Lists the modal size choices of a toolbar service, each paired with a short stored code and a
 * localized label. parse maps a code back to its constant by linear search and returns null when
 * nothing matches, null included.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.xsdSchema.ToolbarsMessages;

public enum CtbBeanServiceModalSize
{

  /**
   * Its code "l" is the default modal size of CtbBeanService.
   */
  WORKSPACE("l", ToolbarsMessages.get_ComplexType_ServiceType_ModalSize_Workspace_Label()),
  MEDIUM("m", ToolbarsMessages.get_ComplexType_ServiceType_ModalSize_ModalMedium_Label()),
  CUSTOM("c", ToolbarsMessages.get_ComplexType_ServiceType_ModalSize_ModalCustom_Label());

  private final String value;
  private final UserMessage label;
  
  public static CtbBeanServiceModalSize parse(String aValue)
  {
    for (CtbBeanServiceModalSize item : CtbBeanServiceModalSize.values())
    {
      if (item.format().equals(aValue))
        return item;
    }
    return null;
  }
  
  private CtbBeanServiceModalSize(String value, UserMessage label)
  {
    this.value = value;
    this.label =label;
  }

  public String format()
  {
    return this.value;
  }
  
  public UserMessage getLabel()
  {
    return this.label;
  }

}
