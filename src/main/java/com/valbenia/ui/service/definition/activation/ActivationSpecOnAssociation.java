package com.valbenia.ui.service.definition.activation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.ui.selection.AssociationEntitySelection;

/** Specialization of ActivationSpec for services that can be activated on association entity selections (regular table provided by a link). */
public final class ActivationSpecOnAssociation extends ActivationSpecWithSchemaNodeSet<AssociationEntitySelection>
implements ActivationSpecWithRecordSelection
{


  /**
   * Zero: an association view accepts the service with no record selected.
   */
  @Override
  public Integer getMinActivatedForNumber(TNode aTableNode)
  {
    return 0;
  }

  @Override
  public Path getPathToAccept(AssociationEntitySelection aSelection)
  {
    // The association node path is checked, so the table set must hold association paths.
    return aSelection.getAssociationNode().getPathInSchema();
  }
  
}
