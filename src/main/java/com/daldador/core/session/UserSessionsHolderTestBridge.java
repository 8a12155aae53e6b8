package com.daldador.core.session;

/**
 * For use in test code only, when no HttpSession object exists.
 */
public final class UserSessionsHolderTestBridge
{
  /**
   * Fixed id; it prefixes every full session id before ':'.
   */
  public static final String TEST_SESSION_ID = "xxxxxxxxxxxx";

  public static UserSessionsHolder createForTest()
  {
    return new UserSessionsHolder(TEST_SESSION_ID);
  }
}
