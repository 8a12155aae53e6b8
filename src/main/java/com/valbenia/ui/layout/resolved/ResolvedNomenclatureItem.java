/*
 * Pairs the raw value of a nomenclature entry with the label shown for it and the locale that
 * label is in.
 */
package com.valbenia.ui.layout.resolved;

import com.daldador.base.misc.OToString;

import java.util.Locale;
import java.util.Objects;

/**
 * Nomenclature item.
 */
public final class ResolvedNomenclatureItem {

  private final String rawValue;
  private final String label;
  private final Locale labelLocale;

  /**
   * The appliedLabel argument becomes the label field that getLabel returns.
   */
  public ResolvedNomenclatureItem(String rawValue, String appliedLabel, Locale labelLocale) {
    this.rawValue = rawValue;
    this.label = appliedLabel;
    this.labelLocale = labelLocale;
  }

  public String getRawValue() {
    return rawValue;
  }

  public String getLabel() {
    return label;
  }

  public Locale getLabelLocale() {
    return labelLocale;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ResolvedNomenclatureItem that = (ResolvedNomenclatureItem) o;
    // All three fields count, so the same raw value with a label in another locale yields a
    // distinct item.
    return Objects.equals(rawValue, that.rawValue)
        && Objects.equals(label, that.label)
        && Objects.equals(labelLocale, that.labelLocale);
  }

  @Override
  public int hashCode() {
    return Objects.hash(rawValue, label, labelLocale);
  }

  @Override
  public String toString() {
    return new OToString(this)
        .appendKeyValue("rawValue", rawValue)
        .appendKeyValue("label", label)
        .appendKeyValue("labelLocale", labelLocale)
        .finish();
  }
}
