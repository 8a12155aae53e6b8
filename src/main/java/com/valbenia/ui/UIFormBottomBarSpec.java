/*
 * Collects a form's bottom-bar buttons in three groups, back, in-place and forward, plus a flag
 * for the product-information action. Each group's collection is created lazily by its first add,
 * so a group never used stays null and the has... methods report it as empty. Callers must check
 * the matching has... method before asking for an iterator or a step flag, since those read the
 * collection directly.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *  Form bottom bar specification.
 */
@EBXInternalAPI
public final class UIFormBottomBarSpec
{
  /**
   * Insertion-ordered map from a back button to whether it stands for the previous step; keys are
   * matched with equals and hashCode.
   */
  private Map<UIButtonSpec, Boolean> actionsBack;
  /**
   * Plain list, so the same in-place button added twice appears twice.
   */
  private List<UIButtonSpec> actionsInplace;
  private Map<UIButtonSpec, Boolean> actionsForward;
  private boolean productInfoEnabled = false;

  // -------------------------------------------------------------------------
  // --- Private methods
  // -------------------------------------------------------------------------

  private void initActionsBackIfNecessary()
  {
    if (this.actionsBack == null)
    {
      this.actionsBack = new LinkedHashMap<UIButtonSpec, Boolean>();
    }
  }

  private void initActionsInplaceIfNecessary()
  {
    if (this.actionsInplace == null)
    {
      this.actionsInplace = new ArrayList<UIButtonSpec>();
    }
  }

  private void initActionsForwardIfNecessary()
  {
    if (this.actionsForward == null)
    {
      this.actionsForward = new LinkedHashMap<UIButtonSpec, Boolean>();
    }
  }

  // -------------------------------------------------------------------------
  // --- Modifier methods
  // -------------------------------------------------------------------------

  public void addActionBack(UIButtonSpec actionBack, boolean isPreviousStep)
  {
    initActionsBackIfNecessary();
    // Adding a button already present only overwrites its step flag; a LinkedHashMap keeps the
    // first insertion position.
    this.actionsBack.put(actionBack, isPreviousStep);
  }

  /**
  *  Add a 'Back' button.
   */
public void addActionBack(UIButtonSpec actionBack)
  {
    // Defaults to false, so the button is not marked as the previous step.
    addActionBack(actionBack, false);
  }

  /**
  *  Add an 'Inplace' button.
   */
public void addActionInplace(UIButtonSpec actionInplace)
  {
    initActionsInplaceIfNecessary();
    this.actionsInplace.add(actionInplace);
  }

  /**
  *  Add a 'Forward' button.
   */
public void addActionForward(UIButtonSpec actionForward, boolean isNextStep)
  {
    initActionsForwardIfNecessary();
    this.actionsForward.put(actionForward, isNextStep);
  }

  /**
  *  Add a 'Forward' button.
   */
public void addActionForward(UIButtonSpec actionForward)
  {
    // Defaults to false, so the button is not marked as the next step.
    addActionForward(actionForward, false);
  }

  /**
   * Enable "Product information" action for current form.
   */
  public final void enableProductInfo()
  {
    this.productInfoEnabled = true;
  }

  /**
   * Is there any customize button in this form?
   *
   * @see #enableProductInfo()
   */
  public final boolean isEmpty()
  {
    // Enabling product info alone is enough to make the bar non-empty, even with no buttons.
    return !hasActionsBack() && !hasActionsInplace() && !hasActionsForward() && !this.productInfoEnabled;
  }

  // -------------------------------------------------------------------------
  // --- Getters
  // -------------------------------------------------------------------------

  public final boolean hasActionsBack()
  {
    return (this.actionsBack != null && !this.actionsBack.isEmpty());
  }

  public final Iterator<UIButtonSpec> getActionsBackIterator()
  {
    // Precondition: hasActionsBack() is true; if no back button was ever added the map is null and
    // this throws NullPointerException.
    return this.actionsBack.keySet().iterator();
  }

  public final boolean isActionBackPreviousStep(UIButtonSpec actionBack)
  {
    // The button must have been added through addActionBack; otherwise get returns null and
    // unboxing throws NullPointerException.
    return this.actionsBack.get(actionBack).booleanValue();
  }

  public final boolean hasActionsInplace()
  {
    return (this.actionsInplace != null && !this.actionsInplace.isEmpty());
  }

  public final Iterator<UIButtonSpec> getActionsInplaceIterator()
  {
    // Precondition: hasActionsInplace() is true, for the same lazy-creation reason as the other
    // iterators.
    return this.actionsInplace.iterator();
  }

  public final boolean hasActionsForward()
  {
    return (this.actionsForward != null && !this.actionsForward.isEmpty());
  }

  public final Iterator<UIButtonSpec> getActionsForwardIterator()
  {
    return this.actionsForward.keySet().iterator();
  }

  public final boolean isActionForwardNextStep(UIButtonSpec actionForward)
  {
    // The button must have been added through addActionForward; an unknown button makes the
    // unboxing throw NullPointerException.
    return this.actionsForward.get(actionForward).booleanValue();
  }

  public final boolean isProductInfoEnabled()
  {
    return this.productInfoEnabled;
  }
}
