/*
 * Stores the custom extension declarations of one module, keyed by DataModelExtensionKey, for
 * DataModelExtensionsManager. Each key may be registered once per registry, and reads return the
 * stored declarations either as a live map view or copied into a caller-supplied list.
 */
package com.valbenia.modeling.extensions;

import com.daldador.base.repository.ModuleName;
import com.valbenia.schema.SchemaLocation;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class DataModelExtensionRegistry
{
  private final ModuleName module;
  private final Map<DataModelExtensionKey, DataModelExtensionDeclaration> extensions = new ConcurrentHashMap<>(
      10);

  DataModelExtensionRegistry(ModuleName aModule)
  {
    this.module = aModule;
  }

  /**
   * Rejects a key already present, compared by formatted full name as DataModelExtensionKey.equals
   * defines, with an IllegalStateException naming this module.
   */
  protected void registerExtension(DataModelExtensionKey aKey,
      DataModelExtensionDeclaration anExtension)
  {
    if (this.extensions.containsKey(aKey))
    {
      throw new IllegalStateException("A data model extension with name ["
          + aKey.format() + "] has already been registered "
          + "in module [" + this.module.getStringName() + "]");
    }
    this.extensions.put(aKey, anExtension);
  }

  protected DataModelExtensionDeclaration getExtension(DataModelExtensionKey aKey)
  {
    return this.extensions.get(aKey);
  }

  protected Iterable<DataModelExtensionDeclaration> getExtensions()
  {
    // Returns the map's live values view, so declarations registered later show up without another
    // call.
    return this.extensions.values();
  }

  /**
   * Appends without clearing, so the manager can gather several modules into one list.
   */
  protected void collectExtensions(List<DataModelExtensionDeclaration> aCollector)
  {
    if (aCollector == null)
    {
      throw new IllegalArgumentException("A list must be defined.");
    }
    aCollector.addAll(this.extensions.values());
  }

  protected void collectExtensionsKeys(List<DataModelExtensionKey> aCollector)
  {
    if (aCollector == null)
    {
      throw new IllegalArgumentException("A list must be defined.");
    }
    aCollector.addAll(this.extensions.keySet());
  }

  /**
   * Linear scan over this module's declarations; aSchema must be non-null because equals is called
   * on it.
   */
  protected boolean isExtensionSchema(SchemaLocation aSchema)
  {
    for (DataModelExtensionDeclaration ext : this.extensions.values())
    {
      if (aSchema.equals(ext.getDataModel()))
      {
        return true;
      }
    }
    return false;
  }
}
