/*
 * Exposes the package-private built-in key factory to code outside this package.
 */
package com.valbenia.modeling.extensions;

public final class DataModelExtensionKeyBridge
{
  public static DataModelExtensionKey forBuiltInName(String anExtension) 
  {
    return DataModelExtensionKey.forBuiltInName(anExtension);
  }
}
