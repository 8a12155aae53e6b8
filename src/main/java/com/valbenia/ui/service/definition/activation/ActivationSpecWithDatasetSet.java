package com.valbenia.ui.service.definition.activation;

import com.valbenia.schema.types.dataset.DatasetSetImpl;
import com.valbenia.ui.selection.DatasetEntitySelection;

/** Specialization of {@link ActivationSpec} containing a {@link DatasetSet}. 
 * @param <S> the type of the selection on which this <code>ActivationSpec</code> must be tested.
*/
public abstract class ActivationSpecWithDatasetSet<S extends DatasetEntitySelection> extends ActivationSpecWithDataspaceSet<S>
implements ActivationSpec<S>
{


  /** The current dataset used to determine if this service should be activated or not.*/
  private final DatasetSetImpl datasetSet=new DatasetSetImpl();

  /** Retrieves the {@link Dataset} then indicates if it is accepted by this <code>ActivationSpec</code>
   * @param aSelection the selection containing the <code>Dataset</code>.
   * @return true if the <code>dataset</code> is accepted, otherwise false
  */
  @Override
  public final boolean acceptDataset(DatasetEntitySelection aSelection)
  {
    // A null selection is rejected.
    if(aSelection==null) {return false;}

    // The dataspace must be accepted before the dataset is tested, so both sets must match.
    if(!this.acceptDataspace(aSelection)) {return false;}

    return this.datasetSet.accept(aSelection.getDataset());
  }
  
  @Override
  public boolean accept(S aSelection)
  {
        // Accepts through acceptDataset, so both dataspace and dataset are tested.
        return this.acceptDataset(aSelection);
  }


  /**
   * Returns the set itself; adding entries changes what this spec accepts.
   */
  public final DatasetSetImpl getDatasetSet()
  {
    return this.datasetSet;
  }

}
