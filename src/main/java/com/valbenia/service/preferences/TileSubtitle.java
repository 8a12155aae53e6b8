/*
 * Mutable pair of a locale and a pattern for a tile subtitle. It is built either empty, through
 * the no-argument constructor and setters, or in one step through the two-argument constructor. No
 * value is checked.
 */
package com.valbenia.service.preferences;

import com.valbenia.build.EBXReflection;

import java.util.Locale;

/**
 * The subtitle of a tile in one locale: a pattern that can contain the values of the record.
 */
@EBXReflection
public final class TileSubtitle {

  private Locale locale;
  private String pattern;

  public TileSubtitle() {
  }

  /**
   * Stores both arguments as given, null included.
   */
  public TileSubtitle(final Locale aLocale, final String aPattern) {
    this.locale = aLocale;
    this.pattern = aPattern;
  }

  public Locale getLocale() {
    return this.locale;
  }

  public void setLocale(final Locale aLocale) {
    this.locale = aLocale;
  }

  public String getPattern() {
    return this.pattern;
  }

  public void setPattern(final String aPattern) {
    this.pattern = aPattern;
  }
}
