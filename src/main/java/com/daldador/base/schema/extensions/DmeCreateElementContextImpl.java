/*
 * Event context passed to a data model extension's handler when an element is created; it adds
 * nothing to the abstract base, which keeps the node path, the node, the metadata dataset and the
 * procedure context.
 */
package com.daldador.base.schema.extensions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.modeling.extensions.DataModelExtensionEventHandler;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ProcedureContext;

public final class DmeCreateElementContextImpl
    extends DmeEventHandlerContextAbstractImpl
    implements DataModelExtensionEventHandler.CreateElementContext {

  /** Constructor. */
  public DmeCreateElementContextImpl(
      Path aPath, SchemaNode aNode, Adaptation anExtension, ProcedureContext aContext) {
    super(aPath, aNode, anExtension, aContext);
  }
}
