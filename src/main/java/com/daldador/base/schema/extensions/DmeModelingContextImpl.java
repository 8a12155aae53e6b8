/*
 * Holds what an extension's modeling hooks need about one node: its path, the node itself, the
 * data model and the extension dataset. The constructor stores every value as given, with no null
 * checks, so getNodeOrNull returns whatever node the caller passed.
 */
package com.daldador.base.schema.extensions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

/** Implementation of {@link DataModelExtensionInformationProvider.ModelingContext} */
public final class DmeModelingContextImpl
    implements DataModelExtensionInformationProvider.ModelingContext {

  private final Adaptation extensionDataset;
  private final SchemaNode node;
  private final Path nodePath;
  private final Adaptation datamodel;

  /** Constructor. */
  public DmeModelingContextImpl(
      Path aNodePath, SchemaNode aNode, Adaptation aDataModel, Adaptation anExtensionDataset) {
    this.nodePath = aNodePath;
    this.node = aNode;
    this.extensionDataset = anExtensionDataset;
    this.datamodel = aDataModel;
  }

  /** {@inheritDoc} */
  @Override
  public Path getNodePath() {
    return this.nodePath;
  }

  /** {@inheritDoc} */
  @Override
  public Adaptation getExtensionContent() {
    return this.extensionDataset;
  }

  /** {@inheritDoc} */
  @Override
  public SchemaNode getNodeOrNull() {
    return this.node;
  }

  /** @return the data model */
  public final Adaptation getDatamodel() {
    return this.datamodel;
  }
}
