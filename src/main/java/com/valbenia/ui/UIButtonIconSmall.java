/*
 * Holds icons meant for small buttons; the private constructor passes false so none of them enter
 * the shared icon registry, and SCROLL_LEFT and SCROLL_RIGHT here reuse class names of standard
 * icons without replacing them there.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXInternalAPI;

/**
 * Small button icons, kept out of the collection of standard button icons.
 * 
 */
@EBXInternalAPI
public final class UIButtonIconSmall extends UIButtonIcon
{
  private UIButtonIconSmall(String aCssClass)
  {
    super(aCssClass, false);
  }

  public static final UIButtonIcon ASCENDING_COLUMN = new UIButtonIconSmall(
    "ebx_AscendingColumn");
  public static final UIButtonIcon DESCENDING_COLUMN = new UIButtonIconSmall(
    "ebx_DescendingColumn");
  public static final UIButtonIcon SCROLL_LEFT = new UIButtonIconSmall(
    "ebx_ScrollLeft");
  public static final UIButtonIcon SCROLL_RIGHT = new UIButtonIconSmall(
    "ebx_ScrollRight");
  public static final UIButtonIcon HELP_SMALL = new UIButtonIconSmall(
    "ebx_HelpSmall");

}
