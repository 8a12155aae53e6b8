package com.valbenia.workflow.impl.util;

import com.daldador.adaptation.XPathExpressionHelper;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.Date;

/**
 * Lightweight {@link String} builder for generating an XPath predicate to filter a table.
 *
 * <p>This expression is tied to the {@link XsFormats#SINGLETON}.</p>
 */
@EBXInternalAPI
public final class XPathPredicateBuilder {
  private final StringBuilder sb;
  /**
   * Length of the wrapped builder when this instance was created. addAnd compares against it, so
   * text already in a shared builder never triggers a leading " and ".
   */
  private final int startLength;

  /**
   * Build a new {@link XPathPredicateBuilder} based on a new {@link StringBuilder}.
   */
  public XPathPredicateBuilder() {
    this.sb = new StringBuilder();
    this.startLength = 0;
  }

  /**
   * Build a new {@link XPathPredicateBuilder} based on an existing {@link StringBuilder}.
   * @param aStringBuilder The external {@link StringBuilder}.
   */
  public XPathPredicateBuilder(final StringBuilder aStringBuilder) {
    this.sb = aStringBuilder;
    this.startLength = aStringBuilder.length();
  }

  /**
   * Reset the internal {@link StringBuilder}.
   */
  public final void reset() {
    // Truncates to zero, not to startLength. Any text that was in a shared builder before it was
    // wrapped is cleared as well.
    this.sb.setLength(0);
  }

  /**
   * Add a String equal condition to the predicate.
   *
   * @param aPath The column's Path.
   * @param aValue The String value, encoded as an XPath string literal.
   */
  public final void addEqualString(final Path aPath, final String aValue) {
    this.addAnd();
    this.sb.append(aPath.format());
    this.sb.append("=");
    // The helper adds the string delimiters itself, so the value must not be quoted again here.
    this.sb.append(XPathExpressionHelper.encodeLiteralStringWithDelimiters(aValue));
  }

  /**
   * Add an integer equal condition to the predicate.
   *
   * @param aPath The column's Path.
   * @param aValue The integer value.
   */
  public final void addEqualInt(final Path aPath, final int aValue) {
    this.addAnd();
    this.sb.append(aPath.format());
    this.sb.append("=");
    this.sb.append(aValue);
  }

  /**
   * Add an integer equal condition to the predicate.
   *
   * <p>Any null of the argument value is a null condition, not an ignore condition.</p>
   *
   * @param aPath The column's path.
   * @param aValue The integer value.
   */
  public void addEqualInteger(final Path aPath, final Integer aValue) {
    if (aValue == null) {
      this.addIsNull(aPath);
      return;
    }
    // Unboxing happens only after the null check. A null value becomes osd:is-null(path) instead
    // of being skipped.
    this.addEqualInt(aPath, aValue);
  }


  /**
   * Add a boolean equal condition to the predicate.
   *
   * @param aPath The column's Path.
   * @param aValue The boolean value.
   */
  public final void addEqualBoolean(final Path aPath, final boolean aValue) {
    this.addAnd();
    this.sb.append(aPath.format());
    this.sb.append("=");
    this.sb.append(aValue);
  }

  /**
   * Add an "is-null" condition for the specified path.
   *
   * @param aPath The column's Path.
   */
  public final void addIsNull(final Path aPath) {
    this.addAnd();
    this.sb.append("osd:is-null(");
    this.sb.append(aPath.format());
    this.sb.append(")");
  }

  /**
   * Add an older than condition for the specified path.
   * @param aPath The column's path.
   * @param aDate The reference date.
   */
  public final void addOlderThan(final Path aPath, final Date aDate) {
    this.addAnd();
    this.sb.append("date-less-than(");
    this.sb.append(aPath.format());
    this.sb.append(",'");
    // The date text comes from XsFormats.SINGLETON and sits inside the single quotes appended
    // around it.
    this.sb.append(XsFormats.SINGLETON.formatDateTime(aDate));
    this.sb.append("')");
  }

  @Override
  public final String toString() {
    return this.sb.toString();
  }

  private void addAnd() {
    // Adds a separator only after something has been appended since construction. The first call
    // yields "a=1" and the second yields "a=1 and b=2".
    if (this.sb.length() > this.startLength) {
      this.sb.append(" and ");
    }
  }
}
