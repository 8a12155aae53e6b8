/*
 * Fills in every ValueContextOnDataset accessor from the plain ValueContext getters, so an
 * implementer only supplies getHome, getNode and getAdaptationInstance.
 */
package com.valbenia.instance;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.schema.SchemaLocation;

@EBXInternalAPI
public interface ValueContextInternal extends ValueContext, ValueContextOnDataset
{

  @Override
  default DspDataspace getDataspace()
  {
    // Precondition: getHome must return a DspDataspace, otherwise this cast throws
    // ClassCastException.
    return (DspDataspace) this.getHome();
  }

  @Override
  default SchemaLocation getSchemaLocation()
  {
    return this.getNode().getSchemaLocation();
  }

  @Override
  default DstDatasetWithContentType getDatasetWithContentType()
  {
    return DstDatasetWithContentType.forAdaptation(this.getAdaptationInstance());
  }

  @Override
  default TNodeRootForInstance getDatasetRootNode()
  {
    // Requires getNode to return a TNode; the dataset root is read from that node.
    return ((TNode)this.getNode()).getTNodeRootForInstance();
  }

}
