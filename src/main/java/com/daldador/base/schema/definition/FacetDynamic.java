/*
 * Keeps, for a facet whose value may come from another node, the declared path to that node, with
 * null meaning the value is fixed. This one field decides both isOSDExtension and the extra check
 * that equals layers on Facet.equals.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Base class of the facets whose value may be read, at validation time, from another node instead
 * of being fixed in the schema. The path to that node is kept as declared (it may be relative, for
 * example starting with "self::"); it is resolved when the schema is compiled.
 */
@EBXInternalAPI
public abstract class FacetDynamic extends Facet
{

  /**
   * The path to the node holding the value of the facet, as declared; null when the value is fixed.
   */
  protected Path valuePathOriginal;

  /**
   * Returns the path to the node holding the value of the facet, as declared, or null when the
   * value of the facet is fixed in the schema.
   */
  public final Path getValuePathOriginal()
  {
    return valuePathOriginal;
  }

  /**
   * A facet whose value is read from another node cannot be expressed in XML Schema: it is an OSD
   * extension.
   */
  @Override
  public boolean isOSDExtension()
  {
    return valuePathOriginal!=null;
  }

  /**
   * Adds the path to the value to Facet.equals; two null paths count as equal.
   */
  @Override
  public boolean equals(Object x)
  {
    if (x==this)
    {
      return true;
    }
    if (!super.equals(x))
    {
      return false;
    }
    FacetDynamic other=(FacetDynamic)x;
    // Two null paths are equal, a null and a set path differ, and otherwise Path.equals decides.
    // For example, a fixed facet never equals one whose value path is set, even when Facet.equals
    // agrees.
    if (valuePathOriginal==null ? other.valuePathOriginal!=null : !valuePathOriginal.equals(other.valuePathOriginal))
    {
      return false;
    }
    return true;
  }

}
