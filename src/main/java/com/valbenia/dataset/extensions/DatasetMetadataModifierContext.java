/*
 * Declares how a functional dataset's metadata is changed: the dataset root node is exposed, and
 * metadata is attached per table path either as a group in the dataset or as a metadata dataset
 * tied to an extension name.
 */
package com.valbenia.dataset.extensions;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;

/**
 * Defines the context that is used for modifying functional dataset metadata.
 */
@EBXAddonAPI
public interface DatasetMetadataModifierContext
{
  public SchemaNode getDatasetRootNode();

  public void addMetadataGroupInDataset(Path tablePath, SchemaTypeName metadataName);
  
  public void addMetadataDataset(Path tablePath, Step extensionName, SchemaTypeName metadataName);
}
