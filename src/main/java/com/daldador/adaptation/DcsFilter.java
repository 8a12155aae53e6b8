/*
 * Decides which schema nodes are left out of a comparison.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.history.tableview.HvtUtils;

@EBXInternalAPI
public final class DcsFilter 
{
  /**
   * The table occurrence root is checked first, so it is kept even if its path would match the
   * rules below. Technical fields and field-operation paths are ignored; every other node is kept.
   */
  protected boolean ignoreNode(final TNode aNode)
  {
    if (aNode.isTableOccurrenceRootNode()) 
    {
    	return false;
    }
    
    if (HvtUtils.isTechnicalField(aNode.getPathInAdaptation()))
    {
    	return true;
    }
    
    if (HvtUtils.isFieldOperation(aNode.getPathInAdaptation()))
    {
      return true;
    }
    
    return false;
  }
  
}
