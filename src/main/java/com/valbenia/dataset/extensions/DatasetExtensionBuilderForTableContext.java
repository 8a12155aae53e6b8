package com.valbenia.dataset.extensions;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNode;

/**
 * Context interface that is used by the {@link DatasetExtensionBuilder} to expose the extension data model.
 * <br>The builder context permits to manipulate the extension content.
 *
 * @see DatasetExtensionBuilder
 */
@EBXAddonAPI
public interface DatasetExtensionBuilderForTableContext extends DatasetExtensionBuilderContext
{
  /**
   * Returns the functional table node for this call, not the extension's group for that table.
   */
  public SchemaNode getTableNode();
}
