/*
 * Action run against a builder; both exit-URL queries return false unless overridden.
 */
package com.daldador.core.fsm;

import com.daldador.core.session.AbstractBuilder;

public abstract class StateAction
{
  public abstract void execute(AbstractBuilder builder);

  public boolean isExitDefaultURL()
  {
    return false;
  }

  public boolean isExitErrorURL()
  {
    return false;
  }

}
