package com.valbenia.ui;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

/**
 * The rendering mode for UI.
 */
@EBXPublicAPI
public final class UIRenderingMode
{
  private final String modeId;

  /**
   * The private constructor limits instances to EDIT, DISPLAY and PRINT, which is why the is...
   * methods compare by identity.
   */
  private UIRenderingMode(String anId)
  {
    modeId = anId;
  }

  private static final String EDIT_STRING    = "edit";
  private static final String DISPLAY_STRING = "display";
  @Deprecated
  private static final String PRINT_STRING   = "print";

  /**
   * The edit rendering mode.
   */
  public static final UIRenderingMode EDIT      = new UIRenderingMode(EDIT_STRING);
  /**
   * The display rendering mode.
   */
  public static final UIRenderingMode DISPLAY   = new UIRenderingMode(DISPLAY_STRING);
  /**
   * The print rendering mode.
   * @deprecated When printing, the display rendering mode is now used instead of print rendering mode.
   */
  @Deprecated
  public static final UIRenderingMode PRINT     = new UIRenderingMode(PRINT_STRING);

  /**
   * For every constant m, parse(m.toParsableString()) returns m.
   */
  protected String toParsableString()
  {
    return modeId;
  }

  /**
   * Matching is case-sensitive. Null or any unknown string gives null. "print" still parses to the
   * deprecated PRINT.
   */
  protected static UIRenderingMode parse(String mode)
  {
    if (EDIT_STRING.equals(mode))
    {
      return EDIT;
    }
    if (DISPLAY_STRING.equals(mode))
    {
      return DISPLAY;
    }
    if (PRINT_STRING.equals(mode))
    {
      return PRINT;
    }
    return null;
  }

  /**
   * Returns a String representing this rending mode.
   * 
   * @return a String representing this rending mode.
   */
  @Override
  public String toString()
  {
    return new OToString(this).appendBasic(toParsableString()).finish();
  }

  /**
   * Returns <code>true</code> if the rendering mode is {@link UIRenderingMode#EDIT}.
   * 
   * @return <code>true</code> if the rendering mode is {@link UIRenderingMode#EDIT}.
   */
  public boolean isEdit()
  {
    return this == EDIT;
  }

  /**
   * Returns <code>true</code> if the rendering mode is {@link UIRenderingMode#DISPLAY}.
   * 
   * @return <code>true</code> if the rendering mode is {@link UIRenderingMode#DISPLAY}.
   */
  public boolean isDisplay()
  {
    return this == DISPLAY;
  }

  /**
   * Returns <code>true</code> if the rendering mode is {@link UIRenderingMode#PRINT}.
   * 
   * @return <code>true</code> if the rendering mode is {@link UIRenderingMode#PRINT}.
   * 
   * @deprecated When printing, the display rendering mode is now used instead of print rendering mode.
   */
  @Deprecated
  public boolean isPrint()
  {
    return this == PRINT;
  }
}
