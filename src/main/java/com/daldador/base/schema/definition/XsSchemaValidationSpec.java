/*
 * Holds a single flag, false by default, that says whether the minOccurs check is disabled.
 */
package com.daldador.base.schema.definition;

public final class XsSchemaValidationSpec 
  {
    private boolean disableMinOccursCheck=false;
        
    public boolean isDisableMinOccursCheck()
      { return disableMinOccursCheck; }
    public void setDisableMinOccursCheck(boolean flag)
      { disableMinOccursCheck=flag; }
  }
