package com.valbenia.ui.service.definition.activation;

import com.daldador.base.schema.definition.TNode;

/** marks activation specs that are able to test number of selected records */
public interface ActivationSpecWithRecordSelection
{
  /** 
   * Returns min number of records selected for which the activation spec is activated in the table for which
   * aTableNode is a node.  
   * @param aTableNode table node of the selected records (table view/record/hierarchy/hierarchy node/association/etc.)
   * @return min number of records selected for which the activation spec is activated (may be null if 
   * none)
   */
  Integer getMinActivatedForNumber(TNode aTableNode);
}
