/*
 * Bean holding one label and the locale it belongs to, and the method that declares its schema
 * type with a locale subtype and a label subtype. setLabel normalises its input, equals and
 * hashCode both use the locale and the label, and copy gives a detached instance.
 */
package com.daldador.base.text.bean;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeLocale;
import com.daldador.base.schema.definition.TypeString;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Step;

import java.util.Locale;

@EBXAddonAPI
public class LabelForLocale {

  /**
   * May be null; equals, hashCode and copy all handle that case.
   */
  private Locale locale;

  /**
   * Holds either null or a trimmed, non-blank string, because setLabel is the only writer besides
   * copy.
   */
  private String label;

  // //////////////////////////////////////////////////////////////////////////
  // Getter/Setter

  public String getLabel() {

    return this.label;
  }

  public Locale getLocale() {

    return this.locale;
  }

  public void setLabel(final String aLabel) {

    // Blank input is stored as null: "  " becomes null and " Name " becomes "Name", so an empty
    // label is never stored.
    if (aLabel == null || aLabel.trim().length() == 0) {
      label = null;
    } else {
      label = aLabel.trim();
    }

  }

  public void setLocale(final Locale locale) {

    this.locale = locale;
  }

  // //////////////////////////////////////////////////////////////////////////
  // Util

  @Override
  public boolean equals(final Object x) {

    if (x == this) {
      return true;
    }

    if (x == null) {
      return false;
    }

    if (!(x instanceof LabelForLocale)) {
      return false;
    }

    final LabelForLocale xx = (LabelForLocale) x;
    // Null-safe comparison of both fields, matching the fields hashCode combines, so equal beans
    // hash alike.
    if ((xx.locale == null ? locale == null : xx.locale.equals(locale))
        && (xx.label == null ? label == null : xx.label.equals(label))) {
      return true;
    }

    return false;

  }

  @Override
  public int hashCode() {

    final int PRIME = 31;
    int result = 1;
    result = PRIME * result + (locale == null ? 0 : locale.hashCode());
    result = PRIME * result + (label == null ? 0 : label.hashCode());
    return result;
  }

  @Override
  public String toString() {

    final StringBuilder buffer = new StringBuilder();
    // StringBuilder appends a null label as the text "null".
    buffer.append(label);
    return buffer.toString();
  }

  public LabelForLocale copy() {

    final LabelForLocale copy = new LabelForLocale();
    // The label String is shared as is, since strings are immutable; only the locale is cloned.
    copy.label = this.label;
    if (this.locale != null) {
      copy.locale = (Locale) this.locale.clone();
    }

    return copy;
  }

  // //////////////////////////////////////////////////////////////////////////
  //
  // Definition du type Osd.
  //
  // //////////////////////////////////////////////////////////////////////////

  public static final Step _localeStep = Step.parse("locale");

  /**
   * Declares the locale subtype with TypeLocale and the label subtype with TypeString, and sets
   * the optional, hidden-in-search flags between and after those calls. _labelStep is declared
   * below, but static fields are initialised before any outside call can reach this method.
   */
  public static void osdDefineType(final Schema aSchema) {

    final TypeFacade facade = aSchema.createTypeFacade(LabelForLocale.class);
    facade.createSubType(_localeStep, new TypeLocale());

    facade.setIsOptionalValue(false);
    facade.setHiddenInSearch();

    facade.createSubType(_labelStep, new TypeString());
    facade.setIsOptionalValue(true);

  }

  public static final Step _labelStep = Step.parse("label");
}
