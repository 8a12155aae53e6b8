/*
 * Pairs a source instance's modification with a target instance that was added as a whole, and
 * breaks the pair down into one statement per occurrence. Each getStatementFor method takes one
 * source occurrence change, finds the table with the same path inside the added target instance,
 * and looks up an occurrence with the source primary key. A hit pairs the source change with that
 * target occurrence, wrapped as a right-side extra occurrence. A miss, or a table path that does
 * not resolve, gives the matching Void statement, which is not a conflict.
 */
package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.service.comparison.DifferenceBetweenContents;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;
import com.valbenia.service.comparison.ExtraAdaptationOnRight;
import com.valbenia.service.comparison.ExtraInstanceOnRight;
import com.valbenia.service.comparison.ExtraOccurrenceOnLeft;
import com.valbenia.service.comparison.ExtraOccurrenceOnRight;

/**
 * Conflict: the source instance modifies an existing occurrence,
 * the target instance adds a new occurrence.
 */
@EBXInternalAPI
final class DcsReconciliation_Modify_Add extends DcsReconciliationSourceModification
{
  /**
   * @field targetAddition
   * The unique target addition contained in this reconciliation object.
   */
  private final ExtraAdaptationOnRight targetAddition;

  /**
   * Constructor. Protected to prevent external instantiation.
   */
  protected DcsReconciliation_Modify_Add(DifferenceBetweenContents sourceModification,
      ExtraAdaptationOnRight targetAddition)
  {
    super(sourceModification);
    // Kept only for the statement methods below, each of which casts it to ExtraInstanceOnRight; a
    // target addition of any other kind makes those calls throw ClassCastException.
    this.targetAddition = targetAddition;
  }

  /**
   * Conflict.
   */
  @Override
  public boolean isConflict()
  {
    return true;
  }

  /**
   * Source ExtraOccurrenceOnRight against the target occurrence added.
   */
  @Override
  public DcsReconciliationStatement getStatementForSourceOccurrenceCreation(
      ExtraOccurrenceOnRight sourceOccurrenceCreation)
  {
    ExtraInstanceOnRight targetInstanceAddition = (ExtraInstanceOnRight) this.targetAddition;

    Adaptation sourceOccurrence = sourceOccurrenceCreation.getExtraOccurrence();
    // Matching is by table path first, then by primary key, so a source occurrence whose table the
    // target instance cannot resolve has no counterpart.
    Path tablePath = sourceOccurrence.getContainerTable().getTablePath();
    AdaptationTable targetTable;
    try
    {
      targetTable = targetInstanceAddition.getExtraInstance().getTable(tablePath);
    }
    catch (PathAccessException ex)
    {
      // Falling back to Add_Void reports the source creation alone, as a non-conflict, instead of
      // propagating the exception.
      return new DcsReconciliation_Add_Void(sourceOccurrenceCreation); // Should not happen
    }
    // A null result means the added target instance holds no occurrence with the source key in
    // that table.
    Adaptation targetAdded = targetTable.lookupAdaptationByPrimaryKey(sourceOccurrence
        .getOccurrencePrimaryKey());
    if (targetAdded != null)
    {
      // Example: the source creates an occurrence with key 7 and the added target instance's table
      // also holds key 7, so the two are paired as an Add_Add statement with the target occurrence
      // marked as the right side.
      return new DcsReconciliation_Add_Add(sourceOccurrenceCreation, new DcsExtraOccurrence(
          AdaptationBridge.toCfOccurrence(targetAdded), null, DcsSide.RIGHT));
    }
    else
    {
      return new DcsReconciliation_Add_Void(sourceOccurrenceCreation);
    }
  }

  /**
   * Source ExtraOccurrenceOnLeft against the target occurrence added.
   */
  @Override
  public DcsReconciliationStatement getStatementForSourceOccurrenceDeletion(
      ExtraOccurrenceOnLeft sourceOccurrenceDeletion)
  {
    ExtraInstanceOnRight targetInstanceAddition = (ExtraInstanceOnRight) this.targetAddition;

    Adaptation sourceOccurrence = sourceOccurrenceDeletion.getExtraOccurrence();
    Path tablePath = sourceOccurrence.getContainerTable().getTablePath();
    AdaptationTable targetTable;
    try
    {
      targetTable = targetInstanceAddition.getExtraInstance().getTable(tablePath);
    }
    catch (PathAccessException ex)
    {
      return new DcsReconciliation_Remove_Void(sourceOccurrenceDeletion); // Should not happen
    }
    Adaptation targetAdded = targetTable.lookupAdaptationByPrimaryKey(sourceOccurrence
        .getOccurrencePrimaryKey());
    if (targetAdded != null)
    {
      // Deleting, in the source, an occurrence whose key exists in the added target instance gives
      // a Remove_Add pair.
      return new DcsReconciliation_Remove_Add(sourceOccurrenceDeletion, new DcsExtraOccurrence(
          AdaptationBridge.toCfOccurrence(targetAdded), null, DcsSide.RIGHT));
    }
    else
    {
      return new DcsReconciliation_Remove_Void(sourceOccurrenceDeletion);
    }
  }

  /**
   * Source occurrence modification against the target occurrence added.
   */
  @Override
  public DcsReconciliationStatement getStatementForSourceOccurrenceModification(
      DifferenceBetweenOccurrences sourceOccurrenceModification)
  {
    ExtraInstanceOnRight targetInstanceAddition = (ExtraInstanceOnRight) this.targetAddition;

    Adaptation sourceOccurrence = sourceOccurrenceModification.getOccurrenceOnRight();
    Path tablePath = sourceOccurrence.getContainerTable().getTablePath();
    AdaptationTable targetTable;
    try
    {
      targetTable = targetInstanceAddition.getExtraInstance().getTable(tablePath);
    }
    catch (PathAccessException ex)
    {
      return new DcsReconciliation_Modify_Void(sourceOccurrenceModification); // Should not happen
    }
    Adaptation targetAdded = targetTable.lookupAdaptationByPrimaryKey(sourceOccurrence
        .getOccurrencePrimaryKey());
    if (targetAdded != null)
    {
      // This class is reused at occurrence level: a modified source occurrence whose key exists in
      // the added target instance is itself a modify-against-add conflict.
      return new DcsReconciliation_Modify_Add(sourceOccurrenceModification, new DcsExtraOccurrence(
          AdaptationBridge.toCfOccurrence(targetAdded), null, DcsSide.RIGHT));
    }
    else
    {
      return new DcsReconciliation_Modify_Void(sourceOccurrenceModification);
    }
  }
}
