package com.valbenia.ui.service.definition.activation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.ui.selection.RecordEntitySelection;

/** Specialization of ActivationSpec for services that can be activated on record entity selections. */
public final class ActivationSpecOnRecord extends ActivationSpecWithSchemaNodeSet<RecordEntitySelection>
implements ActivationSpecWithRecordSelection
{


  /**
   * At least one record, whether or not the table belongs to the table set.
   */
  @Override
  public Integer getMinActivatedForNumber(TNode aTableNode)
  {
    return 1;
  }

  @Override
  public Path getPathToAccept(RecordEntitySelection aSelection)
  {
    // Records are matched through their table path.
    return aSelection.getTable().getTablePath();
  }
  
}
