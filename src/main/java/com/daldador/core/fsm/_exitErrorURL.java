/*
 * Exit action that redirects to the error exit URL: it passes the error-redirection URL and target
 * constants to _exitURL and reports true from isExitErrorURL. toString returns a fixed name.
 */
package com.daldador.core.fsm;

import com.daldador.core.session.SessionConstants;

/**
 * Builtin action that redirects to the error exit URL of the interface configuration.
 */
public final class _exitErrorURL extends _exitURL
{
  public _exitErrorURL()
  {
    super(SessionConstants._InterfaceConfiguration_ExitConfiguration_ErrorRedirection_Url,
        SessionConstants._InterfaceConfiguration_ExitConfiguration_ErrorRedirection_Target);
  }


  @Override
  public boolean isExitErrorURL()
  {
    return true;
  }


  @Override
  public final String toString()
  {
    return "_exitErrorURL";
  }
}
