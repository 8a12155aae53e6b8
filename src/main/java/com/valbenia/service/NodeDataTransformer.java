package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;

/**
 * This class is intended to be overridden for adapting data during an export.
 */
@EBXPublicAPI
public abstract class NodeDataTransformer
{

  /**
   * Transforms a data value when it is the export mode.
   *
   * @param aValue Exported value.
   * @param aContext Transformer context.
   * @return The transformed value.
   */
  public abstract Object transformOnExport(Object aValue, NodeDataTransformerContext aContext);

}
