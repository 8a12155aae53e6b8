/*
 * Returns the schema behind a search strategy extension. It rejects null and casts to the
 * package's own implementation class.
 */
package com.daldador.base.schema.definition;

public final class SearchStrategyExtensionBridge
  {

  public static Schema getSchema(SearchStrategyExtension anExtension)
    {
    if (anExtension == null)
      {
      throw new IllegalArgumentException("An extension must be specified.");
      }
    return ((SearchStrategyExtensionImpl) anExtension).getSchema();
    }

  }
