/*
 * Creates a new StgDatamodelPublicationService bound to the given StagingFactory on each
 * getService call.
 */
package com.valbenia.staging.datamodel;

import com.daldador.base.schema.definition.SchemaPublicationName;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.HierarchicalStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

/**
 * Service Provider of {@link StgDatamodelPublicationService}.
 */
public final class StgDatamodelPublicationServiceProvider implements HierarchicalStagingServiceProvider<SchemaPublicationName>
{
  @Override
  public HierarchicalStagingService<SchemaPublicationName> getService(StagingFactory aFactory)
  {
    // The service constructor is package-private; this public provider makes the service reachable
    // from outside the package.
    return new StgDatamodelPublicationService(aFactory);
  }
}
