/*
 * Supplies the staging framework with the workflow technical configuration service. Each
 * getService call builds a fresh service bound to the given factory's repository and session.
 */
package com.valbenia.staging.workflow.technicalConfig;

import com.daldador.adaptation.Adaptation;
import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.FlatStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

public final class StgWorkflowTechnicalConfigServiceProvider implements
FlatStagingServiceProvider<Adaptation>
{

  /**
   * Default constructor.
   */
  public StgWorkflowTechnicalConfigServiceProvider()
  {
    super();
  }

  @Override
  public FlatStagingService<Adaptation> getService(StagingFactory aFactory)
  {
    return new StgWorkflowTechnicalConfigService(aFactory);
  }

}
