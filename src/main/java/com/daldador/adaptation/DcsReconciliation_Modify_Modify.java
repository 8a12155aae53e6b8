/*
 * Reconciles a source modification and a target modification of the same instance by breaking them
 * down into per-occurrence statements. Each getStatementFor method takes one source occurrence
 * change, checks that its table path resolves in the target's right-side instance, and fetches the
 * target's diff for that table. The occurrence's ICC record key is then looked up in that diff as
 * a modification, an addition and a removal, in that order. The first hit picks the paired
 * statement class. No table diff, or no hit, yields the source-only Void statement.
 */
package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.service.comparison.DifferenceBetweenContents;
import com.valbenia.service.comparison.DifferenceBetweenInstances;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;
import com.valbenia.service.comparison.ExtraOccurrenceOnLeft;
import com.valbenia.service.comparison.ExtraOccurrenceOnRight;

/**
 * Conflict: source and target instances modify the same occurrence.
 */
@EBXInternalAPI
public final class DcsReconciliation_Modify_Modify extends DcsReconciliationSourceModification
{
  /**
   * @field targetModification
   * The unique target modification contained in this reconciliation object.
   */
  private final DifferenceBetweenContents targetModification;

  /**
   * Constructor. Protected to prevent external instantiation.
   */
  protected DcsReconciliation_Modify_Modify(DifferenceBetweenContents sourceModification,
      DifferenceBetweenContents targetModification)
  {
    super(sourceModification);
    // Each statement method casts this to DifferenceBetweenInstances, and casts its delta tables
    // to DcsDiffTable, so it must be an instance-level difference of that kind.
    this.targetModification = targetModification;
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
   * Source ExtraOccurrenceOnRight against a target modification.
   */
  @Override
  public DcsReconciliationStatement getStatementForSourceOccurrenceCreation(
      ExtraOccurrenceOnRight sourceOccurrenceCreation)
  {
    DifferenceBetweenInstances targetDiff = (DifferenceBetweenInstances) this.targetModification;

    // The cast to DcsExtraOccurrence exposes the CfOccurrence, whose ICC record key is what the
    // table diff lookups below take; any other ExtraOccurrenceOnRight type throws
    // ClassCastException here.
    CfOccurrence sourceOccurrence = ((DcsExtraOccurrence) sourceOccurrenceCreation)
        .getExtraOccurrence();
    Path tablePath = sourceOccurrence.getContainerTable().getTablePath();
    try
    {
      // The returned table is discarded; the call only confirms that the path resolves in the
      // target's right-side instance before the diff for that path is read.
      targetDiff.getInstanceOnRight().getTable(tablePath);
    }
    catch (PathAccessException ex)
    {
      return new DcsReconciliation_Add_Void(sourceOccurrenceCreation); // Should not happen
    }
    // A null table diff means the target recorded no change in this table, so the source creation
    // has no counterpart and is not a conflict.
    DcsDiffTable targetTableDiff = (DcsDiffTable) targetDiff.getDeltaTable(tablePath);
    if (targetTableDiff == null)
    {
      // No target table diff
      return new DcsReconciliation_Add_Void(sourceOccurrenceCreation);
    }

    Object iccKey = sourceOccurrence.getIccRecordKey();
    // Lookups run in a fixed order, modification, then addition, then removal, and the first
    // non-null result decides, so a key found in more than one target collection is paired as a
    // modification.
    DifferenceBetweenOccurrences targetModify = targetTableDiff.getDelta(iccKey);
    if (targetModify != null)
    {
      return new DcsReconciliation_Add_Modify(sourceOccurrenceCreation, targetModify);
    }

    ExtraOccurrenceOnRight targetAdd = targetTableDiff.getExtraOnRight(iccKey);
    if (targetAdd != null)
    {
      return new DcsReconciliation_Add_Add(sourceOccurrenceCreation, targetAdd);
    }

    ExtraOccurrenceOnLeft targetRemove = targetTableDiff.getExtraOnLeft(iccKey);
    if (targetRemove != null)
    {
      // Example: the source creates an occurrence whose key has no target delta and no target
      // addition but is among the target's removals, giving an Add_Remove conflict.
      return new DcsReconciliation_Add_Remove(sourceOccurrenceCreation, targetRemove);
    }

    // The key appears in none of the target's three collections for this table, so the creation
    // stands alone.
    return new DcsReconciliation_Add_Void(sourceOccurrenceCreation);
  }

  /**
   * Source ExtraOccurrenceOnLeft against a target modification.
   */
  @Override
  public DcsReconciliationStatement getStatementForSourceOccurrenceDeletion(
      ExtraOccurrenceOnLeft sourceOccurrenceDeletion)
  {
    DifferenceBetweenInstances targetDiff = (DifferenceBetweenInstances) this.targetModification;

    CfOccurrence sourceOccurrence = ((DcsExtraOccurrence) sourceOccurrenceDeletion)
        .getExtraOccurrence();
    Path tablePath = sourceOccurrence.getContainerTable().getTablePath();
    try
    {
      targetDiff.getInstanceOnRight().getTable(tablePath);
    }
    catch (PathAccessException ex)
    {
      return new DcsReconciliation_Remove_Void(sourceOccurrenceDeletion); // Should not happen
    }
    DcsDiffTable targetTableDiff = (DcsDiffTable) targetDiff.getDeltaTable(tablePath);
    if (targetTableDiff == null)
    {
      // No target table diff
      return new DcsReconciliation_Remove_Void(sourceOccurrenceDeletion);
    }

    Object iccKey = sourceOccurrence.getIccRecordKey();
    DifferenceBetweenOccurrences targetModify = targetTableDiff.getDelta(iccKey);
    if (targetModify != null)
    {
      return new DcsReconciliation_Remove_Modify(sourceOccurrenceDeletion, targetModify);
    }

    ExtraOccurrenceOnRight targetAdd = targetTableDiff.getExtraOnRight(iccKey);
    if (targetAdd != null)
    {
      return new DcsReconciliation_Remove_Add(sourceOccurrenceDeletion, targetAdd);
    }

    ExtraOccurrenceOnLeft targetRemove = targetTableDiff.getExtraOnLeft(iccKey);
    if (targetRemove != null)
    {
      // Both sides deleted the same key, and Remove_Remove still reports this as a conflict.
      return new DcsReconciliation_Remove_Remove(sourceOccurrenceDeletion, targetRemove);
    }

    return new DcsReconciliation_Remove_Void(sourceOccurrenceDeletion);
  }

  /**
   * Source occurrence modification against a target modification.
   */
  @Override
  public DcsReconciliationStatement getStatementForSourceOccurrenceModification(
      DifferenceBetweenOccurrences sourceOccurrenceModification)
  {
    DifferenceBetweenInstances targetDiff = (DifferenceBetweenInstances) this.targetModification;

    // For a modification, the right-side occurrence supplies the table path and ICC key; the cast
    // to DcsDiffOccurrence is what gives access to it as a CfOccurrence.
    CfOccurrence sourceOccurrence = ((DcsDiffOccurrence) sourceOccurrenceModification)
        .getOccurrenceOnRight();
    Path tablePath = sourceOccurrence.getContainerTable().getTablePath();
    try
    {
      targetDiff.getInstanceOnRight().getTable(tablePath);
    }
    catch (PathAccessException ex)
    {
      return new DcsReconciliation_Modify_Void(sourceOccurrenceModification); // Should not happen
    }
    DcsDiffTable targetTableDiff = (DcsDiffTable) targetDiff.getDeltaTable(tablePath);
    if (targetTableDiff == null)
    {
      // No target table diff
      return new DcsReconciliation_Modify_Void(sourceOccurrenceModification);
    }

    Object iccKey = sourceOccurrence.getIccRecordKey();
    DifferenceBetweenOccurrences targetModify = targetTableDiff.getDelta(iccKey);
    if (targetModify != null)
    {
      // Both sides modified the same occurrence, so this class is reused at occurrence level for
      // the nested conflict.
      return new DcsReconciliation_Modify_Modify(sourceOccurrenceModification, targetModify);
    }

    ExtraOccurrenceOnRight targetAdd = targetTableDiff.getExtraOnRight(iccKey);
    if (targetAdd != null)
    {
      return new DcsReconciliation_Modify_Add(sourceOccurrenceModification, targetAdd);
    }

    ExtraOccurrenceOnLeft targetRemove = targetTableDiff.getExtraOnLeft(iccKey);
    if (targetRemove != null)
    {
      return new DcsReconciliation_Modify_Remove(sourceOccurrenceModification, targetRemove);
    }

    return new DcsReconciliation_Modify_Void(sourceOccurrenceModification);
  }
}
