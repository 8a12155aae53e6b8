/*
 * Intra-dataset link triggered by record inserts and deletes, with a flag fixed at construction
 * telling whether an insert adds no error. Two such links are the same kind only when their flags
 * agree and both stay within one dataset.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;

final class VdpDependencyToInsertAndDelete
  extends VdpDependencyIntraDataset
{
  /**
   * Fixed for each link; it splits insert/delete links into two separate kinds for deduplication.
   */
  private final boolean isInsertAddingNoError;
  
  protected VdpDependencyToInsertAndDelete(boolean isInsertAddingNoError, TNode aSourceNode, TNode dependentNode, ConstraintHolder aConstraintHolder)
  {
    super(aSourceNode, dependentNode, aConstraintHolder);
    this.isInsertAddingNoError = isInsertAddingNoError;
  }
  

  public boolean isDependencyToLocalModify()
  {
    return false;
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
    // The flags must be equal, with true matching only true and false matching only false. For
    // example, a link built with true never matches one built with false.
    if (isInsertAddingNoError() == true)
    {
      if (otherLink.isInsertAddingNoError() != true) {
        return false;
      }
    }
    else if (otherLink.isInsertAddingNoError() == true) {
      return false;
    }
    return (otherLink.isDependencyToInsertDelete()) && (!otherLink.isInterDatasetDependency());
  }
}
