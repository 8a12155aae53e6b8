/*
 * Pairs a source instance's modification with a target instance that was removed as a whole, and
 * breaks the pair down into one statement per occurrence. Each getStatementFor method resolves the
 * source occurrence's table path inside the removed target instance and looks up an occurrence
 * with the source primary key. A hit is wrapped as a left-side extra occurrence and paired with
 * the source change as an add, remove or modify against a removal. A miss, or a path that does not
 * resolve, gives the non-conflicting Void statement.
 */
package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.service.comparison.DifferenceBetweenContents;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;
import com.valbenia.service.comparison.ExtraAdaptationOnLeft;
import com.valbenia.service.comparison.ExtraInstanceOnLeft;
import com.valbenia.service.comparison.ExtraOccurrenceOnLeft;
import com.valbenia.service.comparison.ExtraOccurrenceOnRight;

/**
 * Conflict: the source instance modifies an occurrence,
 * the target instance removes the same occurrence. 
 */
@EBXInternalAPI
public final class DcsReconciliation_Modify_Remove extends DcsReconciliationSourceModification
{
  /**
   * @field targetRemoval
   * The unique target removal contained in this reconciliation object.
   */
  private final ExtraAdaptationOnLeft targetRemoval;

  /**
   * Constructor. Protected to prevent external instantiation.
   */
  protected DcsReconciliation_Modify_Remove(DifferenceBetweenContents sourceModification,
      ExtraAdaptationOnLeft targetRemoval)
  {
    super(sourceModification);
    // Each statement method casts this to ExtraInstanceOnLeft to reach the removed instance; any
    // other kind of removal makes those calls throw ClassCastException.
    this.targetRemoval = targetRemoval;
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
   * Source ExtraOccurrenceOnRight against a target occurrence removed.
   */
  @Override
  public DcsReconciliationStatement getStatementForSourceOccurrenceCreation(
      ExtraOccurrenceOnRight sourceOccurrenceCreation)
  {
    ExtraInstanceOnLeft targetDiff = (ExtraInstanceOnLeft) this.targetRemoval;

    Adaptation sourceAdded = sourceOccurrenceCreation.getExtraOccurrence();
    Path tablePath = sourceAdded.getContainerTable().getTablePath();
    AdaptationTable targetTable;
    try
    {
      // The table comes from the removed target instance, so a hit below is an occurrence that
      // belongs to that removed instance.
      targetTable = targetDiff.getExtraInstance().getTable(tablePath);
    }
    catch (PathAccessException ex)
    {
      // A path that does not resolve is treated as having no counterpart, so the creation is
      // reported alone as a non-conflict.
      return new DcsReconciliation_Add_Void(sourceOccurrenceCreation); // Should not happen
    }
    Adaptation targetRemoved = targetTable.lookupAdaptationByPrimaryKey(sourceAdded
        .getOccurrencePrimaryKey());
    if (targetRemoved != null)
    {
      // DcsSide.LEFT marks the target occurrence as the removed side, matching the
      // ExtraAdaptationOnLeft role that Add_Remove takes.
      return new DcsReconciliation_Add_Remove(sourceOccurrenceCreation, new DcsExtraOccurrence(
          AdaptationBridge.toCfOccurrence(targetRemoved), null, DcsSide.LEFT));
    }
    else
    {
      return new DcsReconciliation_Add_Void(sourceOccurrenceCreation);
    }
  }

  /**
   * Source ExtraOccurrenceOnLeft against a target occurrence removed.
   */
  @Override
  public DcsReconciliationStatement getStatementForSourceOccurrenceDeletion(
      ExtraOccurrenceOnLeft sourceOccurrenceDeletion)
  {
    ExtraInstanceOnLeft targetDiff = (ExtraInstanceOnLeft) this.targetRemoval;

    // The deletion's extra occurrence is the one the source removed; its table path and key locate
    // the target counterpart.
    Adaptation sourceAdded = sourceOccurrenceDeletion.getExtraOccurrence();
    Path tablePath = sourceAdded.getContainerTable().getTablePath();
    AdaptationTable targetTable;
    try
    {
      targetTable = targetDiff.getExtraInstance().getTable(tablePath);
    }
    catch (PathAccessException ex)
    {
      return new DcsReconciliation_Remove_Void(sourceOccurrenceDeletion); // Should not happen
    }
    Adaptation targetRemoved = targetTable.lookupAdaptationByPrimaryKey(sourceAdded
        .getOccurrencePrimaryKey());
    if (targetRemoved != null)
    {
      // Example: the source deletes key 3 and the removed target instance's table also held key 3,
      // so both sides removed it and Remove_Remove is returned.
      return new DcsReconciliation_Remove_Remove(sourceOccurrenceDeletion,
          new DcsExtraOccurrence(AdaptationBridge.toCfOccurrence(targetRemoved), null,
              DcsSide.LEFT));
    }
    else
    {
      return new DcsReconciliation_Remove_Void(sourceOccurrenceDeletion);
    }
  }

  /**
   * Source occurrence modification against a target occurrence removed.
   */
  @Override
  public DcsReconciliationStatement getStatementForSourceOccurrenceModification(
      DifferenceBetweenOccurrences sourceOccurrenceModification)
  {
    ExtraInstanceOnLeft targetDiff = (ExtraInstanceOnLeft) this.targetRemoval;

    // The source occurrence's right-side version supplies the table path and primary key used for
    // the lookup.
    Adaptation sourceAdded = sourceOccurrenceModification.getOccurrenceOnRight();
    Path tablePath = sourceAdded.getContainerTable().getTablePath();
    AdaptationTable targetTable;
    try
    {
      targetTable = targetDiff.getExtraInstance().getTable(tablePath);
    }
    catch (PathAccessException ex)
    {
      return new DcsReconciliation_Modify_Void(sourceOccurrenceModification); // Should not happen
    }
    Adaptation targetRemoved = targetTable.lookupAdaptationByPrimaryKey(sourceAdded
        .getOccurrencePrimaryKey());
    if (targetRemoved != null)
    {
      // Reusing this class at occurrence level marks the modified source occurrence as conflicting
      // with its removal in the target.
      return new DcsReconciliation_Modify_Remove(sourceOccurrenceModification,
          new DcsExtraOccurrence(AdaptationBridge.toCfOccurrence(targetRemoved), null,
              DcsSide.LEFT));
    }
    else
    {
      // No occurrence with that key exists in the removed instance, so the modification stands
      // alone.
      return new DcsReconciliation_Modify_Void(sourceOccurrenceModification);
    }
  }
}
