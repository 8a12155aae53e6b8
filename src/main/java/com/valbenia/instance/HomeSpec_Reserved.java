package com.valbenia.instance;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class HomeSpec_Reserved extends HomeSpec
{
  /**
   * Returns a key which is used as a unique identifier for the Home object.
   */
  public abstract HomeKey getHomeKey();
  
  /**
   * Returns the label of the Home object.
   */
  public abstract UserMessage getHomeLabel();
  
  /**
   * Returns the description of the Home object.
   */
  public abstract UserMessage getHomeDescription();
  
  /**
   * Relational mode is forbidden by default.
   */
  public boolean isHomeRelationalMode()
  {
      return false;
  }
  
  /**
   * Closing a reserved dataspace is forbidden by default.
   */
  @Override
  public boolean isForbiddenToCloseDataspace()
  {
    // Reserved homes cannot be closed unless a subclass overrides this.
    return true;
  }
  
  /**
   * Returns a string representation of the object.
   * 
   * @return a string representation of the object.
   */
  @Override
  public final String toString()
  {
    // Identified by its home key, which may be null if a subclass returns none.
    return new OToString(this)
    .appendItem(this.getHomeKey())
    .finishWithHashCode();
  }
}
