/*
 * Mutable bean implementing TileDescription for one locale. The overridden getters return the
 * pattern, the line count and the wrap flag, and every setter stores its value unchecked. The
 * fields start as null, 0 and false until set.
 */
package com.valbenia.service.preferences;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.view.TileDescription;

import java.util.Locale;

/**
 * The description of a tile in one locale: a pattern that can contain the values of the record,
 * the maximum number of lines and whether the lines wrap.
 */
@EBXReflection
public final class TileDescriptionImpl implements TileDescription {

  private Locale locale;
  private String pattern;
  /**
   * No range check: zero or a negative count is stored and returned as given.
   */
  private int lineNumber;
  private boolean wrapLines;

  public TileDescriptionImpl() {
  }

  public Locale getLocale() {
    return this.locale;
  }

  public void setLocale(final Locale aLocale) {
    this.locale = aLocale;
  }

  @Override
  public String getPattern() {
    return this.pattern;
  }

  public void setPattern(final String aPattern) {
    this.pattern = aPattern;
  }

  @Override
  public int getLineNumber() {
    return this.lineNumber;
  }

  public void setLineNumber(final int aLineNumber) {
    this.lineNumber = aLineNumber;
  }

  @Override
  public boolean isWrapLines() {
    return this.wrapLines;
  }

  /**
   * A plain boolean, so an unset description reports false.
   */
  public void setWrapLines(final boolean isWrapLines) {
    this.wrapLines = isWrapLines;
  }
}
