package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.manager.UiMessages;

/**
 * Defines the automatic display when the user executes the URL of an EBX module without specifying a
 * view in the query parameters.
 */
@EBXPublicAPI
public enum FirstCallDisplay
{

  /** The display is chosen automatically. */
  auto(UiMessages.get_UIHttpManagerComponent_FirstCallDisplay_Auto()),
  
  /** A view is displayed. */
  view(UiMessages.get_UIHttpManagerComponent_FirstCallDisplay_View()),
  
  /** A record is displayed. */
  record(UiMessages.get_UIHttpManagerComponent_FirstCallDisplay_Record());


  /**
   * Resolved once per constant when the enum is initialised.
   */
  private final UserMessage label;



  private FirstCallDisplay(UserMessage label)
  {
    this.label = label;
  }



  public boolean isAuto()
  {
    return auto.equals(this);
  }



  public boolean isView()
  {
    return view.equals(this);
  }



  public boolean isRecord()
  {
    return record.equals(this);
  }



  protected UserMessage getLabel()
  {
    return label;
  }

}
