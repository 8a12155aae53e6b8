package com.daldador.base.schema.definition;

import com.daldador.base.text.Nomenclature;

/**
 * Common ancestor for enumerations whose value set is based on a nomenclature.
 */
public abstract class FacetEnumOnNomenclature extends FacetEnumeration
{
  @Override
  public boolean isEnumerationNomenclature()
  {
    return true;
  }

  /**
   * Returns the static nomenclature, or null by default.
   */
  public <T> Nomenclature<T> getRawNomenclature()
  {
    return null;
  }
}
