/*
 * Inter-dataset counterpart of the global-modify link, which hands the other dataset's container
 * reference and home key to the shared inter-dataset base. It reports the global-modify kind and
 * never an insert that adds no error.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.HomeKey;

final class VdpDependencyToGlobalModifyInOtherDataset
  extends VdpDependencyInterDataset
{
  protected VdpDependencyToGlobalModifyInOtherDataset(TNode aDependentNode, TNode aSourceNode, AdaptationReference aContainer, HomeKey aContainerHomeKey, ConstraintHolder aConstraintHolder)
  {
    super(aDependentNode, aSourceNode, aContainer, aContainerHomeKey, aConstraintHolder);
  }
  

  public boolean isDependencyToGlobalModify()
  {
    return true;
  }
  

  public boolean isDependencyToInsertDelete()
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
    // Same kind means both global modify and inter-dataset, so an intra-dataset global-modify link
    // never counts as a duplicate of this one.
    return (otherLink.isDependencyToGlobalModify()) && (otherLink.isInterDatasetDependency());
  }
}
