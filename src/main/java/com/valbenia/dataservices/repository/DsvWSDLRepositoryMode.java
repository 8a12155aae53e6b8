package com.valbenia.dataservices.repository;

import com.valbenia.build.EBXInternalAPI;

/**
 * The kind of repository to export to the DataServices form
 */
@EBXInternalAPI
public enum DsvWSDLRepositoryMode
{
  /** Export all the operations. */
  ALL,
  /** Export only the dataspace operations. */
  DATASPACE,
  /** Export only the operations above the repository. */
  ADMINISTRATION,
  /** Export only the operations from repository to the dataspace (including it)**/
  WORKFLOW;
  
  /** Whether the mode exports all the operations. */
  private static boolean isMore(DsvWSDLRepositoryMode aMode)
  {
    // Only ALL counts as "more". ADMINISTRATION never includes the dataspace or workflow
    // operations.
    return ALL==aMode;
  }
  /** Whether the dataspace operations are included. */
  public static boolean isDataspaceOrMore(DsvWSDLRepositoryMode aMode)
  {
    // True only for DATASPACE and ALL. WORKFLOW, ADMINISTRATION and null give false.
    if(DATASPACE==aMode)
      return true;
    if(isMore(aMode))
      return true;
    return false;
  }
  /** Whether the workflow operations are included. */
  public static boolean isWorkflowOrMore(DsvWSDLRepositoryMode aMode)
  {
    // True only for WORKFLOW and ALL. DATASPACE, ADMINISTRATION and null give false.
    if(WORKFLOW==aMode)
      return true;
    if(isMore(aMode))
      return true;
    return false;
  }
}
