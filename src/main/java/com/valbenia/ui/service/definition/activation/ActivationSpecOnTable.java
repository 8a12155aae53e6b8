package com.valbenia.ui.service.definition.activation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.ui.selection.TableViewEntitySelection;

/** 
 * Specialization of ActivationSpec for services that can be activated on table view entity selections.<p>
 * This <code>ActivationSpec</code> gives the minimum number of selected records
 * for the tables it accepts.
 */
public final class ActivationSpecOnTable extends ActivationSpecWithSchemaNodeSet<TableViewEntitySelection>
implements ActivationSpecWithRecordSelection
{

  /**
   * -1 marks no upper bound on the number of selected records.
   */
  public static final int UNBOUNDED_SELECTED_RECORD = -1;
  public static final int DEFAULT_MIN_RECORD_SELECTION = 0;
  public static final int DEFAULT_MAX_RECORD_SELECTION = UNBOUNDED_SELECTED_RECORD;
  
  /**
   * Starts at 0, so the service is available with no record selected until a minimum is set.
   */
  private int minRecordSelection = DEFAULT_MIN_RECORD_SELECTION;
  

  @Override
  public Path getPathToAccept(TableViewEntitySelection aSelection)
  {
    return aSelection.getTable().getTablePath();
  }

  // Only the minimum is kept; the maximum is ignored.
  public final void limitRecordSelection(int minSelectedRecords, int maxSelectedRecords)
  {

    this.minRecordSelection = minSelectedRecords;
  }
  
  @Override
  public Integer getMinActivatedForNumber(TNode aTableNode)
  {
    // Null when this spec does not cover the table, meaning no minimum applies to it.
    if(!this.getTableSet().accept(aTableNode.getPathInSchema()))
    {
      return null;
    }
    return this.minRecordSelection;
  }
  
}
