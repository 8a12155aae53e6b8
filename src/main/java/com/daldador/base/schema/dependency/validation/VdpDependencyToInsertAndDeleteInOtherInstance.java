/*
 * Inter-dataset version of the insert/delete link. It passes the other dataset's container
 * reference and home key to the inter-dataset base and keeps a per-link flag telling whether an
 * insert adds no error.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.HomeKey;

final class VdpDependencyToInsertAndDeleteInOtherInstance
  extends VdpDependencyInterDataset
{
  /**
   * Set once in the constructor; it takes part in the kind comparison below.
   */
  private final boolean isInsertAddingNoError;
  
  protected VdpDependencyToInsertAndDeleteInOtherInstance(boolean isInsertAddingNoError, TNode aDependentNode, TNode aSourceNode, AdaptationReference aContainer, HomeKey aContainerHomeKey, ConstraintHolder aConstraintHolder)
  {
    super(aDependentNode, aSourceNode, aContainer, aContainerHomeKey, aConstraintHolder);
    this.isInsertAddingNoError = isInsertAddingNoError;
  }
  

  public boolean isDependencyToInsertDelete()
  {
    return true;
  }
  

  public boolean isDependencyToGlobalModify()
  {
    return false;
  }
  

  public boolean isInsertAddingNoError()
  {
    return this.isInsertAddingNoError;
  }
  



  public boolean isSameKindOfDependency(VdpDependencyLink otherLink)
  {
    if (otherLink == null) {
      return false;
    }
    // The flags must match exactly before the kind test. The other link must then also be
    // insert/delete and inter-dataset, so an intra-dataset insert/delete link with the same flag
    // is still a different kind.
    if (isInsertAddingNoError() == true)
    {
      if (otherLink.isInsertAddingNoError() != true) {
        return false;
      }
    }
    else if (otherLink.isInsertAddingNoError() == true) {
      return false;
    }
    return (otherLink.isDependencyToInsertDelete()) && (otherLink.isInterDatasetDependency());
  }
}
