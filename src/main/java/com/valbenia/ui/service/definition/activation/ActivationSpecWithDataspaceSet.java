package com.valbenia.ui.service.definition.activation;

import com.valbenia.schema.types.dataspace.DataspaceSetImpl;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.DataspaceEntitySelection;

/** Specialization of {@link ActivationSpec} containing a {@link DataspaceSet}.
 * @param <S> the type of EntitySelection on which this ActivationSpec is tested.
*/
public abstract class ActivationSpecWithDataspaceSet<S extends DataspaceEntitySelection> implements ActivationSpec<S>
{


  /** The current dataspace used to determine if this service should be activated or not.*/
  private final DataspaceSetImpl dataspaceSet = new DataspaceSetImpl();

  /** Extracts the {@link Dataspace} then indicates if this <code>ActivationSpec</code> accepts it.
   * @param aSelection the selection.
   * @return true if this <code>ActivationSpec</code> accepts the <code>dataspace</code>, otherwise false
   */
  @Override
  public boolean acceptDataset(DatasetEntitySelection aSelection)
  {
    // This version tests only the dataspace. ActivationSpecWithDatasetSet replaces it with a check
    // on the dataset as well.
    if (aSelection == null) { return false; }

    return this.dataspaceSet.accept(aSelection.getDataspace());
  }

  /** Extracts the {@link Dataspace} then indicates if it is accepted by this <code>ActivationSpec</code>
   * @param aSelection the selection
   * @return true if the <code>dataspace</code> is accepted, otherwise false
   */
  @Override
  public final boolean acceptDataspace(DataspaceEntitySelection aSelection)
  {
    // A null selection is rejected.
    if (aSelection == null) {return false;}

    return this.dataspaceSet.accept(aSelection.getDataspace());
  }


  @Override
  public boolean accept(S aSelection)
  {
        // For plain dataspace selections, only the dataspace is tested.
        return this.acceptDataspace(aSelection);
  }

  /**
   * Returns the set itself; configuring it changes what every accept method here answers.
   */
  public final DataspaceSetImpl getDataspaceSet() 
  { 
    return this.dataspaceSet; 
  }

}
