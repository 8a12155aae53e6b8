/*
 * Plain bean, marked for EBX reflection, carrying a work item's state as a string and a label for
 * the error reason.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXReflection;

/**
 * Reflected class for retrieving error in a workitem
 *

 */
@EBXReflection
public final class WfiWorkItemError
{
  private String state;
  private Label reasonLabel;
  
  public String getState ()
  {
    return state;
  }
  
  public void setState (
                        String state
                        )
  {
    this.state = state;
  }
  
  public void setWorkItemState(WfiWorkItem.State state)
  {
    // Stores the state's format() text, so getState returns that string rather than the enum.
    this.state = state.format();
  }
  
  public Label getReasonLabel ()
  {
    return reasonLabel;
  }
  
  public void setReasonLabel (
                         Label reason
                         )
  {
    this.reasonLabel = reason;
  }

}
