package com.valbenia.service;

import com.daldador.base.text.Severity;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.info.SchemaFacet;

/**
 * Represents the validation report containing validation messages (possible reasons for the data to be invalid).
 */
@EBXPublicAPI
public interface ValidationReport
{
  /**
   * Indicates whether the validation report has any items.
   *
   * @return <code>true</code> if the report has items, or <code>false</code> otherwise.
   */
  public boolean hasItems();

  /**
   * Indicates whether at least one constraint returned too many messages in the validation report.
   *
   * @return <code>true</code> if at least one constraint returned too many messages, or <code>false</code> otherwise.
   */
  public boolean hasConstraintsWithTooManyMessages();

  /**
   * Checks if items with the given <i>aSeverity</i> exist in the validation report.
   *
   * @param aSeverity
   *          severity.
   * @return <code>true</code> if at least one item exists, or <code>false</code> otherwise.
   */
  public boolean hasItemsOfSeverity(Severity aSeverity);

  /**
   * Count the number of sub items of the given <i>aSeverity</i> in the report.
   *
   * @param aSeverity
   *          severity.
   * @return the number of sub items.
   */
  public int countItemsOfSeverity(Severity aSeverity);

  /**
   * Checks if items with the given severity or more exist in the validation report.
   *
   * @param aSeverity
   *          severity.
   * @return <code>true</code> if at least one item exists, or <code>false</code> otherwise.
   */
  public boolean hasItemsOfSeverityOrMore(Severity aSeverity);

  /**
   * Checks if too many items with the given severity exist in the validation report.
   *
   * @param aSeverity
   *          severity.
   * @return <code>true</code> if too many items exist, otherwise <code>false</code>.
   */
  @Deprecated
  public boolean hasTooManyItemsOfSeverity(Severity aSeverity);

  /**
   * Checks if too many items of the given constraint exist in the validation report.
   *
   * @param aConstraint
   *          the constraint.
   * @return <code>true</code> if too many items exist, otherwise <code>false</code>.
   */
  public boolean hasTooManyItemsOfConstraint(SchemaFacet aConstraint);

  /**
   * Returns the iterator of sub items of the given <i>aSeverity</i> in the report.
   *
   * @see ValidationReport#getItemsOfSeverityOrMore(Severity)
   *
   * @param aSeverity
   *          severity.
   * @return the iterator.
   */
  public ValidationReportItemIterator getItemsOfSeverity(Severity aSeverity);

  /**
   * Returns an iterator of sub items of the report that have the given severity or more.
   *
   * @param aSeverity
   *          severity.
   * @return the iterator.
   */
  public ValidationReportItemIterator getItemsOfSeverityOrMore(Severity aSeverity);

  /**
   * Gets the items of the constraints that returned too many messages.
   *
   * @return an iterator of the items.
   */
  public ValidationReportItemIterator getTooManyMessagesItems();

  /**
   * @return true if a step of the validation process was skipped.
   */
  public boolean hasSkippedValidation();
}
