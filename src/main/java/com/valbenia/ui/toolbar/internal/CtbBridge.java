package com.valbenia.ui.toolbar.internal;

/**
 * Bridge class giving access to custom toolbar bean operations.
 */
public final class CtbBridge
{
  /**
   * Sets the toolbar name of the given custom toolbar bean.
   */
  public static void setToolbar(CtbBeanAbstract ctbFragment, String aToolbarName)
  {
    ctbFragment.setName(aToolbarName);
  }
}
