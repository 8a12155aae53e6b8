package com.valbenia.ui.service.definition.activation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;

/** 
 * Specialization of ActivationSpec for services that can be activated on hierarchy node entity selections.
 */
public final class ActivationSpecOnHierarchyNode extends ActivationSpecWithSchemaNodeSet<HierarchyNodeEntitySelection>
implements ActivationSpecWithRecordSelection
{


  /**
   * A hierarchy node is matched through the path of its table.
   */
  @Override
  public Path getPathToAccept(HierarchyNodeEntitySelection aSelection)
  {
    return aSelection.getTable().getTablePath();
  }
  
  /**
   * At least one node must be selected.
   */
  @Override
  public Integer getMinActivatedForNumber(TNode aTableNode)
  {
    return 1;
  }

}
