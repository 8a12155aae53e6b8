/*
 * Base for a table filter. Subclasses write the filter's editor in addForEdit and apply it in
 * handleApply; they may also enable a reset button and handle the reset. The label setters share
 * one label field and create a UserMessageString when none is set yet.
 */
package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.valbenia.build.EBXPublicAPI;

import java.util.Locale;

@EBXPublicAPI
public abstract class UITableFilter
{

  private UserMessage label;
  
  public abstract void addForEdit(UITableFilterResponseContext response);

  /**
   * Printing reuses the edit rendering unless a subclass overrides it.
   */
  @Deprecated
  public void addForPrint(UITableFilterResponseContext response)
  { addForEdit(response);
  }
  
  public abstract void handleApply(UITableFilterRequestContext context);

  @Deprecated
  public void handleSelect(UITableFilterRequestContext context)
  { // No more used.
  }

  public boolean isResetButtonEnabled()
  { /* Disabled by default. You can set it to true while overriding it */
    return false;
  }

  
  public void handleReset()
  { /* Nothing to do  by default. */
  }

  public boolean hasFilterToApply()
  { return true;
  }

  
  // LABELS
  
  public UserMessage getLabel()
  { return this.label;
  }

  public final void setLabel(Locale locale,String label)
  { if (this.label==null) this.label=new UserMessageString();
    ((UserMessageString)this.label).setString(locale,label);
  }

  public final void setLabelUserMessage(UserMessageString aUserMessage)
  { if (this.label==null) this.label=new UserMessageString();
    this.label=aUserMessage;
  }

  public final void setLabel(String label)
  { if (this.label==null) this.label=new UserMessageString();
    ((UserMessageString)this.label).setStringForDefault(label);
  }
  
  public void setLabel(UserMessage aUserMessage)
  {
    // A null message becomes a UserMessageString with an empty default string, so getLabel returns
    // non-null after this call.
    if (aUserMessage==null)
    { label=new UserMessageString();
      ((UserMessageString)label).setStringForDefault("");
    }
    else this.label=aUserMessage;
  }
  
}
