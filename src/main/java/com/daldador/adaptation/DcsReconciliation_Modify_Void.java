package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.comparison.DifferenceBetweenContents;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;
import com.valbenia.service.comparison.ExtraOccurrenceOnLeft;
import com.valbenia.service.comparison.ExtraOccurrenceOnRight;

/**
 * A source modification without a corresponding target change.
 */
@EBXInternalAPI
public final class DcsReconciliation_Modify_Void extends DcsReconciliationSourceModification
{
  /**
   * Constructor. Protected to prevent external instantiation.
   */
  protected DcsReconciliation_Modify_Void(DifferenceBetweenContents sourceModification)
  {
    // The superclass keeps the source modification; this class has no target side.
    super(sourceModification);
  }

  /**
   * Not a conflict.
   */
  @Override
  public boolean isConflict()
  {
    // With no target change at instance level, nothing can conflict with the source modification.
    return false;
  }

  /**
   * Source ExtraOccurrenceOnRight without a corresponding target change.
   */
  @Override
  public DcsReconciliationStatement getStatementForSourceOccurrenceCreation(
      ExtraOccurrenceOnRight sourceOccurrenceCreation)
  {
    // Each kind of source occurrence change maps to its matching Void statement, so no occurrence
    // below this level is a conflict.
    return new DcsReconciliation_Add_Void(sourceOccurrenceCreation);
  }

  /**
   * Source ExtraOccurrenceOnLeft without a corresponding target change.
   */
  @Override
  public DcsReconciliationStatement getStatementForSourceOccurrenceDeletion(
      ExtraOccurrenceOnLeft sourceOccurrenceDeletion)
  {
    return new DcsReconciliation_Remove_Void(sourceOccurrenceDeletion);
  }

  /**
   * Source occurrence modification without a corresponding target change.
   */
  @Override
  public DcsReconciliationStatement getStatementForSourceOccurrenceModification(
      DifferenceBetweenOccurrences sourceOccurrenceModification)
  {
    return new DcsReconciliation_Modify_Void(sourceOccurrenceModification);
  }
}
