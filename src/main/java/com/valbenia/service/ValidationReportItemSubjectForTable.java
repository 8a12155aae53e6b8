package com.valbenia.service;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXPublicAPI;

/**
 * Represents the subject of a validation item (sub item) in a validation report,
 * when it is about a set of records in a table, rather than a single node in an adaptation.
 *
 * @see ValidationReportItem
 */
@EBXPublicAPI
public interface ValidationReportItemSubjectForTable extends ValidationReportItemSubject
{
  /**
   * Retrieves the table where this item is located.
   *
   * @return the table.
   */
  public AdaptationTable getAdaptationTable();

  /**
   * Retrieves the list of records where this item is located.
   *
   * @return the xpath predicate enumerating the records of the table.
   */
  String getXPathPredicateOfRecords();

  /**
   * Retrieves the request result which gives the records where this item is located
   * (see {@link #getXPathPredicateOfRecords()}).
   *
   * <p>
   * Developers have to close the request result to release resources.
   * </p>
   *
   * @return the request result.
   */
  RequestResult getRecords();
}
