package com.valbenia.staging.domain;

import com.valbenia.build.EBXAddonAPI;

/**
 * Regroup information for an import of a component.
 *
 * @see com.valbenia.staging.StagingModule#doPreImport(StagingProceduresExecutor, StagingImportHandler)
 * @see com.valbenia.staging.StagingModule#doPostImport(StagingProceduresExecutor, StagingImportHandler, StagingImportStatus)
 */
@EBXAddonAPI
public interface StagingImportHandler extends AutoCloseable
{
  /**
   * @return the {@link StagingProceduresExecutor} for process on the EBX session.
   */
  StagingProceduresExecutor getProceduresExecutor();
  /**
   * @return the identifier of the current push.
   */
  String getPushId();
  /**
   * @return the step information related to the dependencies order.
   */
  StagingImportStep getStep();
  /**
   * @return the step import options.
   */
  StagingImportOptions getStepImportOptions();
}
