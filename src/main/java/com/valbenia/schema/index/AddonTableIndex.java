package com.valbenia.schema.index;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.schema.trigger.ValueChanges;

/**
 * Custom secondary index attached to a table and identified by its
 * {@link #getDefinition() definition}.
 * <p>
 * Subclasses {@link #loadIndex() load} the index and keep it up to date through
 * {@link #handleCreate(Adaptation)}, {@link #handleModify(ValueChanges, Adaptation)} and
 * {@link #handleDelete(Adaptation)}.
 * </p>
 * 
 * @see AddonTableIndexDefinition
 */
public abstract class AddonTableIndex
{
  private final AddonTableIndexDefinition definition;
  private final AdaptationTable table;

  /**
   * Creates a table index for the definition and table transmitted.
   * @param table
   *          can not be <code>null</code>
   * @param definition
   *          can not be <code>null</code>
   */
  public AddonTableIndex(final AdaptationTable table, final AddonTableIndexDefinition definition)
  {
    if (definition == null)
    {
      throw new IllegalArgumentException();
    }
    if (table == null)
    {
      throw new IllegalArgumentException();
    }
    this.definition = definition;
    this.table = table;
  }

  /**
   * Load the initial content of the secondary index.
   */
  public abstract void loadIndex();

  /**
   * @return the owner definition
   */
  public final AddonTableIndexDefinition getDefinition()
  {
    return this.definition;
  }

  public final AdaptationTable getTable()
  {
    return this.table;
  }

  /**
   * Handles the modification of a record of the table.
   * 
   * @param valueChanges
   *          the value changes of the record
   * @param record
   *          the modified record
   */
  public abstract void handleModify(ValueChanges valueChanges, Adaptation record);

  /**
   * Handles the creation of a record of the table.
   * 
   * @param record
   *          the created record
   */
  public abstract void handleCreate(Adaptation record);

  /**
   * Handles the deletion of a record of the table.
   * 
   * @param record
   *          the deleted record
   */
  public abstract void handleDelete(Adaptation record);
}
