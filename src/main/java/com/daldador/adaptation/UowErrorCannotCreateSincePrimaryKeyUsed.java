package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;

/**
 * A UowError which reports that a new occurrence cannot be created since its primary key
 * is already used by an existing record.
 */
@EBXInternalAPI
public final class UowErrorCannotCreateSincePrimaryKeyUsed
  extends UowError
{

  /**
   * The record that already holds the key. It is kept for the printer; the message text shows only
   * the requested key.
   */
  private final CfOccurrence existingRecord;

  /**
   * The message is built from the creation spec's primary key description, not from the existing
   * record.
   */
  UowErrorCannotCreateSincePrimaryKeyUsed(UowCfCreateOccurrence aSpec, CfOccurrence existingRecord)
  {
    super("Cannot create a new occurrence with primary key ["
          + aSpec.getPrimaryKeyDescription()
          + "] since this key is already used.");
    this.existingRecord = existingRecord;
  }

  @Override
  public void addToPrinter(UnitOfWorkPrinter aPrinter)
  {
    aPrinter.addErrorCannotCreateSincePrimaryKeyUsed(this);
  }

  @Override
  public boolean isStackTraceUseful()
  {
    return false;
  }
  
  public CfOccurrence getExistingRecord()
  {
    return this.existingRecord;
  }

}
