/*
 * Context given to a data model extension when compilation of a data model starts. It returns the
 * extension content and repository it was built with. It also lets the extension register a
 * dataset extension builder on the schema being compiled. Registrations are keyed by this
 * context's extension key, so every builder registered through one context lands under the same
 * key.
 */
package com.daldador.base.schema.extensions;

import com.daldador.base.schema.definition.Schema;
import com.valbenia.dataset.extensions.DatasetExtensionBuilder;
import com.valbenia.instance.Repository;
import com.valbenia.modeling.extensions.DataModelContextOnCompilationStart;
import com.valbenia.modeling.extensions.DataModelExtensionContent;
import com.valbenia.modeling.extensions.DataModelExtensionKey;

public final class DmeDataModelContextOnCompilationStart
    implements DataModelContextOnCompilationStart {

  private final DataModelExtensionContent content;
  private final Repository repository;
  private final Schema schema;
  private final DataModelExtensionKey extensionKey;

  /** Constructor. */
  public DmeDataModelContextOnCompilationStart(
      Schema aSchema,
      DataModelExtensionKey aKey,
      DataModelExtensionContent aContent,
      Repository aRepository) {
    this.schema = aSchema;
    this.content = aContent;
    this.repository = aRepository;
    this.extensionKey = aKey;
  }

  /** @return the configuration dataset of the data model extension */
  @Override
  public DataModelExtensionContent getExtensionContent() {
    return this.content;
  }

  /** @return the repository */
  @Override
  public Repository getRepository() {
    return this.repository;
  }

  /** {@inheritDoc} */
  @Override
  public void registerDatasetExtensionBuilder(DatasetExtensionBuilder aBuilder) {
    // A null builder is rejected here so nothing is registered on the schema's holder.
    if (aBuilder == null) {
      throw new IllegalArgumentException("A data model modifier must be specified.");
    }
    // The builder is stored on the schema's modifier holder under the key fixed at construction,
    // not under any key taken from the builder.
    this.schema
        .getSchemaDataModelModifierHolder()
        .registerModifier(this.extensionKey, aBuilder);
  }
}
