package com.valbenia.dataservices.rest.data;

/**
 * Request definition to be used for all data insertion web methods.
 * 
 *
 *
 */
public interface DrcRequestDataInsert extends DrcRequestDataOptimisticLocking,
    DrcFilteredRequest
{

  /**
   * Return <code>true</code> if a blocking data constraint cannot prevent the update of data or
   * creation of a new record through this data service.
   * 
   * @return <code>true</code> if a blocking constraint can be bypassed, otherwise <code>false</code>.
   */
  public boolean isBlockingConstraintDisabled();

  /**
   * Return <code>true</code> if the import has been configured with the 'by delta' option.
   * 
   * @return <code>true</code> if the 'by delta' option is set
   */
  public boolean isByDelta();

  /**
   * Return <code>true</code> if the request is for insertion of multiple records
   * 
   * @return <code>true</code> if the request is for insertion of multiple records
   */
  public boolean isMultipleRecordRequest();

  /**
   * Return <code>true</code> if the record is to be updated, or created if nonexistent.
   * 
   * @return <code>true</code> if the record is to be updated, or created if nonexistent.
   */
  public boolean isUpdateOrInsert();

  /**
   * Return <code>true</code> if the result must contain a report for each input row. The report is
   * similar to the one returned by API
   * {@link DrcRequestDataSelect#isIncludeDetails()},
   * {@link DrcRequestDataSelect#getIncludeLabel()}
   * 
   * @return <code>true</code> if the result must contain a report.
   */
  public boolean isIncludeResponseReport();

  /**
   * Return true if the record must be validated before saved in the data source.
   * 
   * @return true if the record must be validated before saved in the data source.
   */
  public boolean isValidateBeforeInsert();

}
