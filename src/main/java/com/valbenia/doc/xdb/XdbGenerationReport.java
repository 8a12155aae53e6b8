/*
 * Collects the errors and warnings raised while generating the documentation, each kept in arrival
 * order in its own list with a running count. Each append method adds to its list and increments
 * its counter together, so each count matches its list size as long as callers leave the returned
 * lists unchanged; the getters return the internal lists themselves.
 */
package com.valbenia.doc.xdb;

import java.util.LinkedList;
import java.util.List;

public final class XdbGenerationReport
{
  /**
   * Errors list
   */
  private final List<XdbErrorMessage> errors;

  /**
   * Errors count
   */
  private int errors_count;

  /**
   * Warnings list
   */
  private final List<XdbErrorMessage> warnings;

  /**
   * Warnings count
   */
  private int warnings_count;

  // Constructor
  public XdbGenerationReport()
  {
    super();

    this.errors = new LinkedList<XdbErrorMessage>();
    this.errors_count = 0;

    this.warnings = new LinkedList<XdbErrorMessage>();
    this.warnings_count = 0;
  }

  // Modifiers
  public final void appendError(XdbErrorMessage aMessage)
  {
    this.errors.add(aMessage);
    this.errors_count = this.errors_count + 1;
  }

  public void appendWarning(XdbErrorMessage aMessage)
  {
    this.warnings.add(aMessage);
    this.warnings_count = this.warnings_count + 1;
  }

  // Accessors
  public final List<XdbErrorMessage> getErrors()
  {
    return this.errors;
  }

  public List<XdbErrorMessage> getWarnings()
  {
    return this.warnings;
  }

  // Queries

  public final boolean hasErrors()
  {
    // Tests the list itself rather than the counter.
    return !this.errors.isEmpty();
  }

  public boolean hasWarnings()
  {
    return !this.warnings.isEmpty();
  }

  // Getters & Setters:
  // ---------------------------------------------------------------------------

  public final int getErrorsCount()
  {
    // Returns the counter kept by appendError, not the list size.
    return this.errors_count;
  }

  public int getWarningsCount()
  {
    return this.warnings_count;
  }

}
