package com.valbenia.schema.types.dataset;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNodeContext;

/**
 * Encapsulates a set of information available when a dataset-set argument function is called during
 * the setup phase.
 */
@EBXPublicAPI
public interface DatasetSetFilterSetupContext extends SchemaNodeContext
{
}
