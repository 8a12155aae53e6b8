/*
 * Holds one select option, made of a fixed value and label plus selected and enabled flags that
 * can change; the builder's addOption turns it into an option element. Equality and hashing use
 * only the value, ignoring case, so in a hash set two options with the same value collapse into
 * one even if their labels differ. The static comparator orders options by label.
 */
package com.daldador.core.ui.component.ajax;

import com.valbenia.build.EBXInternalAPI;

import java.util.Comparator;

/**
 * Stores value and label of a select tag's option.
 */
@EBXInternalAPI
public final class AjaxResponseDocumentOption {

  private final String value;
  private final String label;

  private boolean isEnabled;
  private boolean isSelected;

  // -------------------------------------------------------------------------

  public AjaxResponseDocumentOption(String value, String label) {
    // By default an option is not selected and is enabled.
    this(value, label, false, true);
  }

  public AjaxResponseDocumentOption(String value, String label, boolean isSelected, boolean isEnabled) {
    this.value = value;
    this.label = label;
    this.isSelected = isSelected;
    this.isEnabled = isEnabled;
  }

  // -------------------------------------------------------------------------

  public final boolean isEnabled() {
    return isEnabled;
  }

  public void setEnabled(boolean isEnabled) {
    this.isEnabled = isEnabled;
  }

  public final boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean isSelected) {
    this.isSelected = isSelected;
  }

  public final String getLabel() {
    return label;
  }

  public final String getValue() {
    return value;
  }

  // -------------------------------------------------------------------------

  @Override
  public final boolean equals(Object obj) {
    if (!AjaxResponseDocumentOption.class.isInstance(obj)) {
      return false;
    }

    AjaxResponseDocumentOption anotherOption = (AjaxResponseDocumentOption) obj;
    // Two null values count as equal. "A" and "a" are equal whatever the labels or flags.
    if (anotherOption.value == null ? value == null : anotherOption.value.equalsIgnoreCase(value)) {
      return true;
    }

    return false;
  }

  @Override
  public final int hashCode() {
    final int prime = 31;
    int result = 1;
    // Lower-casing keeps the hash in line with the case-insensitive equals: "Key" and "KEY" both
    // hash from "key".
    result = prime * result + ((value == null) ? 0 : value.toLowerCase().hashCode());
    return result;
  }

  public static Comparator<AjaxResponseDocumentOption> getOptionComparatorByLabel() {
    return new Comparator<AjaxResponseDocumentOption>() {

      @Override
      public int compare(AjaxResponseDocumentOption option1, AjaxResponseDocumentOption option2) {
        // Uses plain case-sensitive String order, where capitals sort before lower case, so "Zeta"
        // comes before "alpha".
        return option1.getLabel().compareTo(option2.getLabel());
      }
    };
  }
}
