/*
 * Public intra-dataset link kind for local modifications: of the three kind tests only
 * isDependencyToLocalModify answers true, and it never reports an insert that adds no error.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;

public final class VdpDependencyToLocalModify
  extends VdpDependencyIntraDataset
{
  public VdpDependencyToLocalModify(TNode aSourceNode, TNode dependentNode, ConstraintHolder aConstraintHolder)
  {
    super(aSourceNode, dependentNode, aConstraintHolder);
  }
  

  public boolean isDependencyToLocalModify()
  {
    return true;
  }
  

  public boolean isDependencyToInsertDelete()
  {
    return false;
  }
  

  public boolean isDependencyToGlobalModify()
  {
    return false;
  }
  

  public boolean isInsertAddingNoError()
  {
    return false;
  }
  



  public boolean isSameKindOfDependency(VdpDependencyLink otherLink)
  {
    if (otherLink == null) {
      return false;
    }
    // Only another local-modify link within one dataset counts as the same kind; deduplication
    // then still compares node, key and target.
    return (otherLink.isDependencyToLocalModify()) && (!otherLink.isInterDatasetDependency());
  }
}
