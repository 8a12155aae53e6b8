/*
 * Gives subclasses three hooks about the button that toggles a value between null and defined.
 * Each hook receives the response context and, by default, returns an answer that leaves the
 * button enabled, with its usual icon, and not on the left. Subclasses override only the hooks
 * they need.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXInternalAPI;

/**
 * A bean editor that customizes the button toggling the value between null and defined: it may
 * disable the button, give it a specific icon and place it on the left of the value.
 */
@EBXInternalAPI
public abstract class UIBeanEditorHandlingSpecificNullButton extends UIBeanEditor
{
  /**
   * Indicates whether the button setting the value to null is disabled.
   * 
   * @param aResponse
   *          a not null response context.
   * @return <code>true</code> to disable the button, <code>false</code> by default.
   */
  public boolean isDisablingSetToNullButton(UIResponseContext aResponse)
  {
    return false;
  }

  /**
   * Returns the icon of the button toggling the value between null and defined.
   * 
   * @param aResponse
   *          a not null response context.
   * @return the icon, or <code>null</code> for the default icon of the button.
   */
  public UIButtonIcon getIconForNullToggleButton(UIResponseContext aResponse)
  {
    // Returning null, as here, keeps the button's default icon.
    return null;
  }

  /**
   * Indicates whether the button toggling the value between null and defined is placed on the left
   * of the value.
   * 
   * @param aResponse
   *          a not null response context.
   * @return <code>true</code> to place the button on the left, <code>false</code> by default.
   */
  public boolean placeNullButtonOnTheLeft(UIResponseContext aResponse)
  {
    return false;
  }
}
