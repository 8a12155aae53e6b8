package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;

/**
 * Represents the subject of a validation item (sub item) in a validation report.<br/>
 * See its 2 sub-interfaces: {@link ValidationReportItemSubjectForAdaptation} and
 * {@link ValidationReportItemSubjectForTable}.
 */
@EBXPublicAPI
public interface ValidationReportItemSubject
{
  /**
   * Default implementation returns false.
   *
   * @return true, if the subject is associated with a table.
   */
  default boolean isTableSubject()
  {
    // Table subjects override this. An implementation that overrides neither method answers false
    // to both.
    return false;
  }

  /**
   * Default implementation returns false.
   *
   * @return true, if the subject is associated with a dataset or record.
   */
  default boolean isDatasetOrRecordSubject()
  {
    // Dataset and record subjects override this. It returns false otherwise.
    return false;
  }
}
