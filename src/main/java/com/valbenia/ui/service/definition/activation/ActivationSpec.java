package com.valbenia.ui.service.definition.activation;

import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelection;

/** This interface allows to define precisely which selections of entities 
 * in the UI can be the target of services.
 * 
 * @param <S> the type of selection targeted by this <code>ActivationSpec</code>.
*/
public interface ActivationSpec<S extends EntitySelection>
{
  
  /** 
   * Indicates if the service should be activated on the given entity selection.<p> 
   * Note that this method is applied at the current selection of the menu, not at the whole selection.<p>
   * @param aSelection the entity clicked by the user.
   * @return true if the service should be activated, false otherwise
   */
  public abstract boolean accept(S aSelection);

  /** Extracts the {@link DatasetSet} then indicates if a selected dataset
   * is accepted by this <code>ActivationSpec</code>
   * @param aSelection a selection.
   * @return true if the <code>datasetEntitySelection</code> is accepted, otherwise false
   */
  public boolean acceptDataset(DatasetEntitySelection aSelection);

  /**  Extracts the {@link DataspaceSet} then indicates if a selected dataset
   * is accepted by this <code>ActivationSpec</code>
   * @param aSelection a dataspace entity selection.
   * @return true if the <code>dataspaceEntitySelection</code> is accepted, otherwise false
   */
  public boolean acceptDataspace(DataspaceEntitySelection aSelection);

}
