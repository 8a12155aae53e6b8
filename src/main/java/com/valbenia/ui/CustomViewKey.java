/*
 * Identifies a custom view by a kind prefix and an optional name. format joins the two; parse
 * splits them again at the first underscore. The prefix alone decides which kind tests return
 * true, and equality and hashing use both parts. Instances cannot be changed after creation.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.view.UICustomViewKey;

@EBXInternalAPI
public final class CustomViewKey implements UICustomViewKey
{
  /**
   * The factories always use one of the constants below, while parse keeps any text up to and
   * including the first underscore.
   */
  private final String prefix;
  private final String key;
  /**
   * The only prefix without an underscore, so parse has to check for it separately.
   */
  private static final String DEFAULT = "G";
  private static final String CUSTOMIZED_HIERARCHY = "CH_";
  private static final String DEFAULT_HIERARCHY = "DH_";
  private static final String DEFAULT_HIERARCHY_XML = "DHXML_";
  private static final String TABULAR_VIEW = "V_";
  private static final String TILE_VIEW = "T_";
  private static final String FILTER = "F_";

  private CustomViewKey(String aKey,
      String aPrefix)
  {
    key = aKey;
    prefix = aPrefix;
  }

  public static CustomViewKey forCustomizedHierarchy(String id)
  {
    return new CustomViewKey(id, CUSTOMIZED_HIERARCHY);
  }

  public static CustomViewKey forDefaultHierarchy(String dimensionReference)
  {
    return new CustomViewKey(dimensionReference, DEFAULT_HIERARCHY);
  }

  public static CustomViewKey forDefaultHierarchyXml(String xml)
  {
    return new CustomViewKey(xml, DEFAULT_HIERARCHY_XML);
  }

  /**
   * The only factory that leaves the key null, so format returns just "G".
   */
  public static CustomViewKey forDefault()
  {
    return new CustomViewKey(null, DEFAULT);
  }

  public static CustomViewKey forTabularView(String id)
  {
    return new CustomViewKey(id, TABULAR_VIEW);
  }

  public static CustomViewKey forTileView(String id)
  {
    return new CustomViewKey(id, TILE_VIEW);
  }

  public static CustomViewKey forFilter(String id)
  {
    return new CustomViewKey(id, FILTER);
  }

  /**
   * For example, forTabularView("abc") formats as "V_abc".
   */
  @Override
  public String format()
  {
    if (key == null)
    {
      return prefix;
    }
    return prefix + key;
  }

  public String getName()
  {
    return key;
  }

  /**
   * True only for the default key; every other prefix names a specific view, hierarchy or filter.
   */
  @Override
  public boolean isModelDriven()
  {
    return prefix.equals(DEFAULT);
  }

  @Override
  public boolean isHierarchical()
  {
    return isCustomizedHierarchy() || isDefaultHierarchy();
  }

  public boolean isCustomizedHierarchy()
  {
    return prefix.equals(CUSTOMIZED_HIERARCHY);
  }

  /**
   * Covers a hierarchy given by dimension reference and one given as XML.
   */
  public boolean isDefaultHierarchy()
  {
    return prefix.equals(DEFAULT_HIERARCHY) || prefix.equals(DEFAULT_HIERARCHY_XML);
  }

  public boolean isHierarchyDefinitionXml()
  {
    return prefix.equals(DEFAULT_HIERARCHY_XML);
  }

  @Override
  public boolean isTabular()
  {
    return prefix.equals(TABULAR_VIEW);
  }

  @Override
  public boolean isTile()
  {
    return prefix.equals(TILE_VIEW);
  }

  public boolean isFilter()
  {
    return prefix.equals(FILTER);
  }

  /**
   * Splits at the first underscore, so a name may itself contain underscores: "CH_a_b" gives
   * prefix "CH_" and key "a_b", and "DHXML_x" gives "DHXML_" and "x". Text without an underscore,
   * other than "G", gives null.
   */
  public static CustomViewKey parse(String formatedKey)
  {
    if (formatedKey.equals(DEFAULT))
    {
      return new CustomViewKey(null, DEFAULT);
    }
    int underscoreIndex = formatedKey.indexOf('_');
    if (underscoreIndex == -1)
    {
      return null;
    }
    String theKey = formatedKey.substring(underscoreIndex + 1, formatedKey.length());
    String thePrefix = formatedKey.substring(0, underscoreIndex + 1);
    return new CustomViewKey(theKey, thePrefix);
  }

  /**
   * Two null keys with the same prefix are equal; a null key on one side only makes them unequal.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (!CustomViewKey.class.isInstance(obj))
    {
      return false;
    }
    CustomViewKey anotherKey = (CustomViewKey) obj;
    if (!anotherKey.prefix.equals(prefix))
    {
      return false;
    }
    if (anotherKey.key == null && key == null)
    {
      return true;
    }
    if (anotherKey.key == null)
    {
      return false;
    }
    if (!anotherKey.key.equals(key))
    {
      return false;
    }
    return true;
  }

  @Override
  public String toString()
  {
    if (this.isCustomizedHierarchy())
    {
      return "Customized Hierarchy " + key;
    }
    if (this.isDefaultHierarchy())
    {
      if (this.isHierarchyDefinitionXml())
      {
        return "Default Hierarchy (XML) " + key;
      }
      return "Default Hierarchy " + key;
    }
    if (this.isTabular())
    {
      return "Customized View " + key;
    }
    if (this.isTile())
    {
      return "Customized Tile View " + key;
    }
    if (this.isFilter())
    {
      return "Customized Filter " + key;
    }
    return "Default";
  }

  public String getKey()
  {
    return key;
  }

  @Override
  public int hashCode()
  {
    // Agrees with equals: equal prefix and key give equal sums, and a null key adds 0.
    return prefix.hashCode() + (key == null ? 0 : key.hashCode());
  }

}
