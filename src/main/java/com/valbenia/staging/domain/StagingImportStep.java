package com.valbenia.staging.domain;

import com.valbenia.build.EBXAddonAPI;

/**
 * Import step information.
 *
 * @see com.valbenia.staging.StagingModule#doPreImport(StagingProceduresExecutor, StagingImportHandler)
 * @see com.valbenia.staging.StagingModule#doPostImport(StagingProceduresExecutor, StagingImportHandler, StagingImportStatus)
 */
@EBXAddonAPI
public interface StagingImportStep
{
  /**
   * @return the component to be imported.
   */
  StagingComponentRef getComponentRef();

  /**
   * @return when the step is currently in a broken dependency cycle? Cycle can be broken by removing dependencies specified as breaking.
   */
  boolean isInBrokenCycle();

  /**
   * @return when the step is a breaking dependency step? In this case, some attributes of the component are not set during the first import.
   * To set their values, a second import of this component is processed as a looping step.
   */
  boolean isBreakingStep();

  /**
   * @return when the step is a looping import of a component for which some attribute values should be set in a second time?
   */
  boolean isLoopingStep();
}
