/*
 * Wraps the dataset holding a data model extension's loaded configuration and returns it
 * unchanged. The protected constructor on this final class limits creation to this package, as the
 * factory does.
 */
package com.daldador.base.schema.extensions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.modeling.extensions.DataModelExtensionContent;

public final class DmeExtensionContentImpl implements DataModelExtensionContent {

  private final Adaptation configuration;

  /** Constructor. */
  protected DmeExtensionContentImpl(Adaptation aConfiguration) {
    this.configuration = aConfiguration;
  }

  /** @return the configuration dataset of the extension */
  @Override
  public Adaptation getExtensionDataset() {
    return this.configuration;
  }
}
