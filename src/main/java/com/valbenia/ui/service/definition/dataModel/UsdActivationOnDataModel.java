/*
 * Holds one activation constraint for a data model service: the schema node that a path points to,
 * plus flags that say whether the service applies to the whole instance, to a table, to a field
 * inside a table record, or to table occurrences. The path parser in this package creates one per
 * path token and sets the matching flag. Callers then read the flags and the occurrence count.
 */
package com.valbenia.ui.service.definition.dataModel;

import com.daldador.base.schema.definition.TNode;

final class UsdActivationOnDataModel
{
  private boolean isActivatedForInstance = false;
  private boolean isActivatedForTable = false;
  private boolean isActivatedForOccurrenceField = false;
  private boolean isActivatedForOccurrences = false;
  /**
   * Defaults to -1, and is only given another value when occurrences are targeted.
   */
  private int occurrencesNumberActivation = -1;

  private final TNode node;

  public UsdActivationOnDataModel(TNode aNode)
  {
    this.node = aNode;
  }

  TNode getTNode()
  {
    return this.node;
  }

  boolean isActivatedForInstance()
  {
    return this.isActivatedForInstance;
  }

  boolean isActivatedForOccurrences()
  {
    return this.isActivatedForOccurrences;
  }

  boolean isActivatedForTable()
  {
    return this.isActivatedForTable;
  }

  public boolean isActivatedForOccurrenceField()
  {
    return this.isActivatedForOccurrenceField;
  }

  int getOccurrencesNumberActivation()
  {
    return this.occurrencesNumberActivation;
  }

  public void setActivatedForOccurrenceField(boolean isActivatedForOccurrenceField)
  {
    this.isActivatedForOccurrenceField = isActivatedForOccurrenceField;
  }

  void setActivatedForInstance(boolean isActivatedForInstance)
  {
    this.isActivatedForInstance = isActivatedForInstance;
  }

  void setActivatedForOccurrences(boolean isActivatedForOccurrences)
  {
    this.isActivatedForOccurrences = isActivatedForOccurrences;
  }

  void setActivatedForTable(boolean isActivatedForTable)
  {
    this.isActivatedForTable = isActivatedForTable;
  }

  void setOccurrencesNumberActivation(int occurrencesNumberActivation)
  {
    this.occurrencesNumberActivation = occurrencesNumberActivation;
  }
}
