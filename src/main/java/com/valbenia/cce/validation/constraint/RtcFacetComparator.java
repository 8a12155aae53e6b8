/*
 * Orders Rtc facets by validation-plan group, then by facet index within a group. The comparator
 * holds no state, so the shared SINGLETON instance serves every caller and the private constructor
 * prevents other instances.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.DefaultConstraintForStringPrimaryKey;
import com.valbenia.schema.extensions.UDATypesConstraintEnumeration;

import java.util.Comparator;

/** Sort: default primary key constraint, then XML schema facets, then other facets without bean, then enumeration facets, then other programmatic constraints; ties by facet index */
final class RtcFacetComparator
implements Comparator<RtcFacet>
{
  private RtcFacetComparator()
  {
    // singleton
  }
  
  public static final Comparator<RtcFacet> SINGLETON = new RtcFacetComparator();

  @Override
  public int compare(RtcFacet o1, RtcFacet o2)
  {
    RtcFacet f1 = o1;
    RtcFacet f2 = o2;
    int vp1 = getValidationPlanIndex(f1);
    int vp2 = getValidationPlanIndex(f2);
    if (vp1 == vp2)
    {
      int i1 = f1.getFacetIndex();
      int i2 = f2.getFacetIndex();
      // Three-way comparison without subtraction, so large or negative indexes cannot overflow the
      // result.
      return (i1 < i2) ? -1 : ((i1 == i2) ? 0 : 1);
    }
    return (vp1 < vp2) ? -1 : 1;
  }

  /**
   * Checks run in order. A facet that is XML-schema-compatible gets 0, and an enumeration table
   * ref gets 2, even if it also has a bean specification. -1 places the default string primary key
   * constraint ahead of every other facet.
   */
  private int getValidationPlanIndex(RtcFacet aFacet)
  {
    if (aFacet.isXMLSchemaCompatible())
    {
      return 0;
    }
    if (aFacet.isEnumerationTableRef())
    {
      return 2;
    }
    JavaBeanSpecification javaBeanSpec = aFacet.getSpec();
    if (javaBeanSpec != null)
    {
      String className = javaBeanSpec.getBeanClassName();
      if (DefaultConstraintForStringPrimaryKey.class.getName().equals(className))
      {
        return -1;
      }
      if (UDATypesConstraintEnumeration.class.getName().equals(className))
      {
        return 2;
      }
      return 3;
    }
    return 1;
  }

}
