package com.valbenia.staging.workflow.launcher;

import com.daldador.adaptation.Adaptation;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.HierarchicalStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

/**
 * Staging service provider for workflow launcher.
 * 
 */
public final class StgWorkflowLauncherServiceProvider
    implements HierarchicalStagingServiceProvider<Adaptation> {

  @Override
  public HierarchicalStagingService<Adaptation> getService(final StagingFactory aFactory) {
    // A new service bound to the given factory is created on every request; the provider holds no
    // state.
    return new StgWorkflowLauncherService(aFactory);
  }
}
