/*
 * Creates a new StgWorkflowModelService for the given factory on every getService call, giving
 * outside code access to its package-private constructor.
 */
package com.valbenia.staging.workflow.model;

import com.daldador.adaptation.Adaptation;
import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.FlatStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

public final class StgWorkflowModelServiceProvider implements FlatStagingServiceProvider<Adaptation> {

  @Override
  public FlatStagingService<Adaptation> getService(StagingFactory factory) {
    return new StgWorkflowModelService(factory);
  }
}
