/*
 * A foreign-key link whose node is a table reference, so it answers true to
 * isEnumerationTableRefLink.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.schema.definition.TNode;

final class HrsDimensionLinkByForeignKey extends HrsDimensionLink
{

  HrsDimensionLinkByForeignKey(TNode linkNode )
  {
    super(linkNode);
  }

  @Override
  public boolean isEnumerationTableRefLink()
  {
    return true;
  }
}
