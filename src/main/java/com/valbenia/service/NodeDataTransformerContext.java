package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

/**
 * This context is available during the execution of a {@link NodeDataTransformer}.
 *
 */
@EBXPublicAPI
public interface NodeDataTransformerContext
{

  /**
   * @return Current schema node.
   */
  SchemaNode getCurrentSchemaNode();

  /**
   * Retrieves a value for a schema node in the current exporting context.
   *
   * @param aSchemaNode Schema node.
   * @return Data value.
   */
  Object getValue(SchemaNode aSchemaNode);

  /**
   *
   * @return <code>true</code> if the current export targets D3.
   */
  boolean isExportingForD3();

  /**
   * @return The current procedure context.
   */
  ProcedureContext getProcedureContext();

}
