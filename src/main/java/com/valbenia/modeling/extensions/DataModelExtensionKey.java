package com.valbenia.modeling.extensions;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.ui.service.definition.UsdKeyDelegate;

/**
 * A data model extension key.
 *
 */
@EBXAddonAPI
public final class DataModelExtensionKey
{
  private final UsdKeyDelegate keyDelegate;

  private DataModelExtensionKey(String aName)
  {
    this.keyDelegate = new UsdKeyDelegate(aName, false);
  }

  /**
   * Parse a data model extension key represented as a String.
   * 
   * @param aString
   *            A data model extension key represented as a String.
   * @return A data model extension key.
   */
  public static DataModelExtensionKey parse(String aString)
  {
    // Null and empty strings are rejected here. Both factory methods go through parse, so every
    // key has a non-empty name.
    if (StringUtils.isEmpty(aString))
    {
      throw new IllegalArgumentException("A data model extension key must be defined.");
    }
    return new DataModelExtensionKey(aString);
  }

  /**
   * Factory method builds a data model extension key for a built-in data model extension.
   * 
   * @param anExtensionName
   *            The name of the data model extension in the built-in namespace.
   * @return A data model extension key.
   */
  static DataModelExtensionKey forBuiltInName(String anExtensionName)
  {
    // The built-in name is expanded to its full form before parsing, so isBuiltInExtension and
    // format work on the expanded name.
    return parse(UsdKeyDelegate.getBuiltInName(anExtensionName));
  }

  /**
   * Factory method builds a data model extension key for a data model extension defined in a module.
   * 
   * @param aModuleName
   *          The name of the module providing the extension.
   * @param anExtensionName
   *            The name of the data model extension in the module namespace.
   * @return A data model extension key.
   */
  public static DataModelExtensionKey forNameInModule(String aModuleName,
      String anExtensionName)
  {
    return parse(UsdKeyDelegate.getModuleDefinedName(aModuleName, anExtensionName));
  }

  /**
   * Returns the module providing the extension.
   * 
   * @return The module providing the extension.
   */
  public String getModuleName()
  {
    return this.keyDelegate.getModuleName();
  }

  /**
   * Returns the name of the data model extension in the namespace it belongs to.
   * 
   * @return The name of the data model extension.
   */
  public String getExtensionName()
  {
    return this.keyDelegate.getLocalName();
  }

  /**
   * Verify if the key corresponds to a built-in extension.
   * 
   * @return <code>true</code> if the key corresponds to a built-in data model extension, and <code>false</code> otherwise.
   */
  public boolean isBuiltInExtension()
  {
    return this.keyDelegate.isBuiltIn();
  }

  /**
   * Format the key as a String.
   */
  public String format()
  {
    return this.keyDelegate.getFullName();
  }

  /**
   * A quick hash code based on the formatted name.
   */
  @Override
  public int hashCode()
  {
    // The hash uses the same full name as equals, so separately parsed keys with the same name
    // find the same map entry.
    return this.keyDelegate.getFullName().hashCode();
  }

  /**
   * Two data model extension keys are equals if their formatted names are equals.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
    {
      return false;
    }
    else if (this == obj)
    {
      return true;
    }
    else if (!(obj instanceof DataModelExtensionKey))
    {
      return false;
    }
    else
    {
      // Equality depends only on the full name, not on which factory built the key. A parsed key
      // and a forNameInModule key with the same full name are equal.
      return this.keyDelegate.getFullName().equals(((DataModelExtensionKey) obj).keyDelegate.getFullName());
    }
  }
}
