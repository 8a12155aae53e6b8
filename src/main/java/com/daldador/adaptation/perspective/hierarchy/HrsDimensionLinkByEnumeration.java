/*
 * A link whose node is an enumeration of values rather than a table reference. It overrides only
 * isEnumerationByValueLink, to answer true.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.schema.definition.TNode;

final class HrsDimensionLinkByEnumeration extends HrsDimensionLink
{

  HrsDimensionLinkByEnumeration(TNode enumerationNode )
  {
    super(enumerationNode);
  }

  @Override
  public boolean isEnumerationByValueLink()
  {
    return true;
  }
}
