package com.valbenia.service;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.schema.info.SchemaFacetBlocksCommit;

/**
 * Represents a validation item (sub item) in a validation report.
 */
@EBXPublicAPI
public interface ValidationReportItem
{
  /**
   * @return an instance of {@link UserMessage} for this item.
   */
  public UserMessage getMessage();

  /**
   * @return the subject of the message.
   * <br/>See {@link ValidationReportItemSubjectForAdaptation}
   * and {@link ValidationReportItemSubjectForTable}.
   */
  public ValidationReportItemSubject getSubject();

  /**
   * @return the subject of the message as an adaptation and path in this adaptation.
   */
  public ValidationReportItemSubjectForAdaptation getSubjectForAdaptation();

  /**
   * @return the subject of the message as an adaptation table and the predicate of records.
   */
  public ValidationReportItemSubjectForTable getSubjectForTable();

  /**
   * @return the validation constraint that triggered this message.
   */
  public SchemaFacet getFacet();

  /**
   * @return the message severity.
   */
  public Severity getSeverity();

  /**
   * @return <code>true</code> if the severity of this item is fatal. <code>false</code> else.
   */
  public boolean isFatal();

  /**
   * @return <code>true</code> if the severity of this item is error. <code>false</code> else.
   */
  public boolean isError();

  /**
   * @return <code>true</code> if the severity of this item is warning. <code>false</code> else.
   */
  public boolean isWarning();

  /**
   * @return <code>true</code> if the severity of this item is info. <code>false</code> else.
   */
  public boolean isInfo();

  /**
   * @param aSeverity
   *          severity to check.
   * @return <code>true</code> if the severity of this item is the given severity. <code>false</code> else.
   */
  public boolean isOfSeverity(Severity aSeverity);

  /**
   * True if the message is a summary added when the validation message threshold was reached.
   */
  public boolean isValidationMessageThresholdItem();

  /**
   * @return the indication of what the facet owning the message does at commit.
   */
  public SchemaFacetBlocksCommit getBlocksCommit();
}
