/*
 * Intra-dataset link kind that reacts only to global modifications: of the three kind tests it
 * answers true just for isDependencyToGlobalModify, and it never reports an insert that adds no
 * error.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;

final class VdpDependencyToGlobalModify
  extends VdpDependencyIntraDataset
{
  protected VdpDependencyToGlobalModify(TNode aSourceNode, TNode dependentNode, ConstraintHolder aConstraintHolder)
  {
    super(aSourceNode, dependentNode, aConstraintHolder);
  }
  

  public boolean isDependencyToLocalModify()
  {
    return false;
  }
  

  public boolean isDependencyToInsertDelete()
  {
    return false;
  }
  

  public boolean isDependencyToGlobalModify()
  {
    return true;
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
    // Matches any global-modify link that stays within one dataset, whatever its subclass.
    return (otherLink.isDependencyToGlobalModify()) && (!otherLink.isInterDatasetDependency());
  }
}
