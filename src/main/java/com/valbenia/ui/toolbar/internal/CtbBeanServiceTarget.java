package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.xsdSchema.ToolbarsMessages;

/**
 * Each constant pairs a short code, which parse and format exchange, with a label for display.
 */
public enum CtbBeanServiceTarget
{
  /**
   * Changing a code makes values formatted with the old code parse to null.
   */
  CURRENT_CONTEXT("c", ToolbarsMessages.get_ComplexType_ServiceType_Target_Current_Label()),
  
  WEB_COMPONENT("s", ToolbarsMessages.get_ComplexType_ServiceType_Target_WebComponent_Label()),
  
  ;
  
  /**
   * Parses the value.
   *
   * @param aValue a string value
   * @return corresponding enum value, null if value not found.
   */
  public static CtbBeanServiceTarget parse(String aValue)
  {
    for(CtbBeanServiceTarget item : values()) 
    {
      // Exact, case-sensitive match; a null or unknown value falls through to null.
      if(item.format().equals(aValue))
      {
        return item;
      }
    }

    return null;
    
  }

  private final String value; 
  
  // Fields to be internationalized
  private final UserMessage label;
  
  /**
   * Initialize the service's constants.
   */
  private CtbBeanServiceTarget(String value, UserMessage label)
  {
    this.value = value;
    this.label = label;
  }

  /**
   * Retrieves the value associated with this service
   *
   * @return the value.
   */
  public String format()
  {
    return this.value;
  }
  
  public UserMessage getLabel()
  {
    return this.label;
  }
  
}
