package com.valbenia.ui.service.definition.activation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.ui.selection.HierarchyEntitySelection;

/** Specialization of ActivationSpec for services that can be activated on hierarchy entity selections. */
public final class ActivationSpecOnHierarchy extends ActivationSpecWithSchemaNodeSet<HierarchyEntitySelection>
implements ActivationSpecWithRecordSelection
{


  /**
   * Zero: a hierarchy view accepts the service with no node selected.
   */
  @Override
  public Integer getMinActivatedForNumber(TNode aTableNode)
  {
    return 0;
  }

  @Override
  public Path getPathToAccept(HierarchyEntitySelection aSelection)
  {
    // A hierarchy is matched through its underlying table path.
    return aSelection.getTable().getTablePath();
  }
}
