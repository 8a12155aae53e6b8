package com.valbenia.ui;

import com.daldador.adaptation.PrimaryKey;

/** Static utility class for creating and transforming {@link CustomViewKey} instances. */
public final class CustomViewKeyHelper
{

  /**
   * Returns the perspective key for the default hierarchy associated with a given dimension.
   *
   * @param dimensionReference the target dimension reference
   * @return the provided <code>dimensionReference</code> as a {@link CustomViewKey}
   */
  public static CustomViewKey forDefaultHierarchy(String dimensionReference)
  {
    return CustomViewKey.forDefaultHierarchy(dimensionReference);
  }

  /**
   * Returns the perspective key for the default hierarchy as defined by an XML String.
   *
   * @param xml the target hierarchy dimension XML
   * @return the provided <code>xml</code> as a {@link CustomViewKey}
   */
  public static CustomViewKey forDefaultHierarchyXml(String xml)
  {
    return CustomViewKey.forDefaultHierarchyXml(xml);
  }

  /**
   * The key's id is read as a formatted primary key. This only makes sense for keys whose id holds
   * one; forDefault keys have a null id.
   */
  public static PrimaryKey getPrimaryKey(CustomViewKey aPerspectiveKey)
  {
    return PrimaryKey.parseString(aPerspectiveKey.getName());
  }

}
