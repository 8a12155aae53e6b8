package com.daldador.base.schema.definition;

import com.daldador.boot.VM;

public final class XsSchemaAutoIncrementSpec 
{
  /**
   * The default is read from VM.properties when each instance is created. Later changes to the
   * property do not affect existing instances.
   */
  private boolean disableMaxTableCheck = VM.properties.isIncrementDisableTableCheck();

  /**
   * @return if true, means that the auto-increment max-table check is disabled. <br/>
   *         Default value is taken from <code>VM.properties.isIncrementDisableTableCheck()</code>.
   */
  public boolean isDisableMaxTableCheck()
  {
    return disableMaxTableCheck;
  }

  public void setDisableMaxTableCheck(boolean aBooleanValue)
  {
    this.disableMaxTableCheck = aBooleanValue;
  }
}
