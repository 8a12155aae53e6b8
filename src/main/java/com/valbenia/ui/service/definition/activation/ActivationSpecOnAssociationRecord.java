package com.valbenia.ui.service.definition.activation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.ui.selection.AssociationRecordEntitySelection;

/** Specialization of ActivationSpec for services that can be activated on association record entity selections. */
public final class ActivationSpecOnAssociationRecord extends ActivationSpecWithSchemaNodeSet<AssociationRecordEntitySelection>
implements ActivationSpecWithRecordSelection
{

 /**
  * At least one associated record must be selected.
  */
 @Override
public Integer getMinActivatedForNumber(TNode aTableNode)
 {
   return 1;
 }

  @Override
public Path getPathToAccept(AssociationRecordEntitySelection aSelection)
  {
    // Checked against the association node path, not the target table path.
    return aSelection.getAssociationNode().getPathInSchema();
  }
  
}
