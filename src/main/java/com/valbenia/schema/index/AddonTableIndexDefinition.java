package com.valbenia.schema.index;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.AdaptationTableBridge;
import com.daldador.base.misc.OToString;

public abstract class AddonTableIndexDefinition
{
  private final String uniqueKey;

  /**
   * Creates a table index definition whose unique key is the prefix and the suffix joined by a dash.
   * @param prefixId
   *          the prefix of the unique key.
   * @param uniqueSuffix
   *          the suffix of the unique key.
   */
  public AddonTableIndexDefinition(final String prefixId, final String uniqueSuffix)
  {
    this.uniqueKey = prefixId + "-" + uniqueSuffix;
  }

  /**
   * Create the table index according to the current table.
   * @param table
   * @return the new table index
   */
  public abstract AddonTableIndex newTableIndex(AdaptationTable table);

  /**
   * Get the unique key that identifies the definition of the table index
   * @return the unique key
   */
  public final String getUniqueKeyInTable()
  {
    return this.uniqueKey;
  }

  /**
   * Returns details involved in the {@link #toString()} method in addition to {@link #getUniqueKeyInTable()}.
   * @return the details.
   */
  public abstract Object toStringDetail();

  /**
   * Returns a string representation of this definition.
   *
   * @return a string representation of this definition.
   */
  @Override
  public final String toString()
  {
    return new OToString(this)
      .appendItem(getUniqueKeyInTable())
      .appendItem(toStringDetail())
      .finishWithHashCode();
  }

  public final AddonTableIndex getTableIndex(final AdaptationTable table)
  {
    return AdaptationTableBridge.getAddonTableIndex(table, this);
  }
}
