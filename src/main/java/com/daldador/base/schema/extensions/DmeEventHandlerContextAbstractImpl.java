package com.daldador.base.schema.extensions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.modeling.extensions.DataModelExtensionEventHandler;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ProcedureContext;

/**
 * Shared state for create and delete event contexts; the accessors are final so the subclasses
 * cannot change what they return.
 */
abstract class DmeEventHandlerContextAbstractImpl
    implements DataModelExtensionEventHandler.EventHandlerContext {

  private final Path elementPath;
  private final ProcedureContext context;
  private final Adaptation extension;
  private final SchemaNode node;

  /**
   * Null is not rejected for any argument, so the node in particular may be null.
   */
  public DmeEventHandlerContextAbstractImpl(
      Path aPath, SchemaNode aNode, Adaptation anExtension, ProcedureContext aContext) {
    this.elementPath = aPath;
    this.node = aNode;
    this.extension = anExtension;
    this.context = aContext;
  }

  /** @return the path of the node to which the event is applicable */
  @Override
  public final Path getNodePath() {
    return this.elementPath;
  }

  /** @return the procedure context in which the event is occurring */
  @Override
  public final ProcedureContext getProcedureContext() {
    return this.context;
  }

  /** @return the dataset holding the data model extension metadata information */
  @Override
  public final Adaptation getMetadata() {
    return this.extension;
  }

  /** @return the schema node at path returned by {@link #getNodePath() } */
  @Override
  public final SchemaNode getNodeOrNull() {
    return this.node;
  }
}
