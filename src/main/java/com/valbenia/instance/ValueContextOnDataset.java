/*
 * Declares dataset-level accessors; ValueContextInternal derives each one from a ValueContext's
 * home, current node or adaptation instance.
 */
package com.valbenia.instance;

import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.schema.SchemaLocation;

public interface ValueContextOnDataset
{
  DspDataspace getDataspace();
  SchemaLocation getSchemaLocation();
  DstDatasetWithContentType getDatasetWithContentType();
  TNodeRootForInstance getDatasetRootNode();
}
