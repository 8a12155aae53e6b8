/*
 * Exit action that redirects to the normal exit URL: it passes the normal-redirection URL and
 * target constants to _exitURL and reports true from isExitDefaultURL. toString returns a fixed
 * name.
 */
package com.daldador.core.fsm;

import com.daldador.core.session.SessionConstants;

/**
 * Builtin action that redirects to the normal exit URL of the interface configuration.
 */
public final class _exitDefaultURL extends _exitURL
{
  public _exitDefaultURL()
  {
    super(SessionConstants._InterfaceConfiguration_ExitConfiguration_NormalRedirection_Url,
        SessionConstants._InterfaceConfiguration_ExitConfiguration_NormalRedirection_Target);
  }


  @Override
  public boolean isExitDefaultURL()
  {
    return true;
  }


  @Override
  public final String toString()
  {
    return "_exitDefaultURL";
  }
}
