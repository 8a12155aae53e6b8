/*
 * Holds display settings for one part of a toolbar. The part suffix and the display-when-empty
 * choice are fixed at construction. Accessibility and styling values are set afterwards through
 * setters. Those mutable values start as null, except isAccessible, which starts true, and
 * initialSelectionIndex, which starts at 0.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

/**
 * Properties specific to each part of a toolbar
 * 
 * <ul>
 * <li><em>partSuffix</em></li>
 * <li><em>displayedWhenEmpty</em></li>
 * <li><em>isAccessible</em> defaults to true</li>
 * <li><em>initialSelectionIndex</em> defaults to 0</li>
 * </ul>
 * 
 */
@EBXInternalAPI
public final class CtbPartProperties {

  private final String partSuffix;
  private final boolean displayedWhenEmpty;

  /**
   * ARIA values for the part, null until set.
   */
  private String ariaControls;
  private UserMessage ariaLabel;
  private boolean isAccessible = true;
  /**
   * Extra class name for the part, null until set.
   */
  private String additionalClassname;

  private int initialSelectionIndex = 0;

  public CtbPartProperties(String partSuffix, boolean displayedWhenEmpty) {
    this.partSuffix = partSuffix;
    this.displayedWhenEmpty = displayedWhenEmpty;
  }

  public String getPartSuffix() {
    return partSuffix;
  }

  public boolean isDisplayedWhenEmpty() {
    return displayedWhenEmpty;
  }

  public String getAriaControls() {
    return ariaControls;
  }

  public void setAriaControls(String ariaControls) {
    this.ariaControls = ariaControls;
  }

  public UserMessage getAriaLabel() {
    return ariaLabel;
  }

  public void setAriaLabel(UserMessage ariaLabel) {
    this.ariaLabel = ariaLabel;
  }

  public boolean isAccessible() {
    return isAccessible;
  }

  public void setAccessible(boolean isAccessible) {
    this.isAccessible = isAccessible;
  }

  public String getAdditionalClassname() {
    return additionalClassname;
  }

  public void setAdditionalClassname(String additionalClassname) {
    this.additionalClassname = additionalClassname;
  }

  /**
   * Can be used to manually override the initial selection index.<br/>
   * Defaults to index=0
   * 
   */
  public void initiallySelectIndex(int index) {
    // The index is stored without a bounds check, so a negative or too-large value is kept exactly
    // as given.
    this.initialSelectionIndex = index;
  }

  public int getInitialSelectionIndex() {
    return initialSelectionIndex;
  }
  

}
