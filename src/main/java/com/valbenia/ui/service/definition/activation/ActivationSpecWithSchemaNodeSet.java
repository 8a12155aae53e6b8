package com.valbenia.ui.service.definition.activation;

import com.valbenia.schema.Path;
import com.valbenia.schema.types.schemanode.SchemaNodeSetImpl;
import com.valbenia.ui.selection.TableEntitySelection;

/**
 * Specialization of {@link ActivationSpec} containing a {@link SchemaNodeSet}. 
 * @param <S> the type of the selection targeted by this <code>ActivationSpec</code>.
 */
public abstract class ActivationSpecWithSchemaNodeSet<S extends TableEntitySelection> extends ActivationSpecWithDatasetSet<S>
{

  /** The current schema tables used by default to determine if this service should be activated or not. */
  private final SchemaNodeSetImpl tableSet = new SchemaNodeSetImpl();

 
  /** Extracts the {@link TNode} then indicates if it is accepted by this <code>ActivationSpec</code>
   * @param aSelection the selection to test
   * @return true if the <code>schemaNode</code> is accepted, otherwise false
   */
  @Override
  public final boolean accept(S aSelection)
  {
    // A null selection is rejected.
    if (aSelection == null) { return false; }
    // The dataspace and dataset must both be accepted before any path is extracted.
    if (!this.acceptDataset(aSelection)) { return false; }

    Path pathToAccept = this.getPathToAccept(aSelection);

    // A selection with no path to check is never accepted.
    if (pathToAccept == null) { return false; }

    // The path comes from the subclass; it may be a table path or an association node path.
    return this.tableSet.accept(pathToAccept);
  }

  /** Extract path of the table that will be check against set in the specification accept method
   * @param aSelection the current selection from which the table path must be extracted
   * @return path of the table to be accepted or null if none (class specialization)
   */
  protected abstract Path getPathToAccept(S aSelection);

  /**
   * Returns the set itself; paths added to it decide which tables or associations are accepted.
   */
  public final SchemaNodeSetImpl getTableSet() 
  { 
    return this.tableSet; 
  }

}
