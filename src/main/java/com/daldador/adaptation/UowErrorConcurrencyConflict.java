package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;

/**
 * {@link UowError} reporting a concurrency conflict while committing the changes of a {@link UnitOfWork}.
 */
@EBXInternalAPI
public final class UowErrorConcurrencyConflict
  extends UowError
{

  /**
   * Default constructor.
   */
  public UowErrorConcurrencyConflict()
  {
  }
  
  /**
   * Creates an instance with the specified error message.
   *
   * @param message the error message
   */
  public UowErrorConcurrencyConflict(String message)
  {
    super(message);
  }

  @Override
  public void addToPrinter(UnitOfWorkPrinter aPrinter)
  {    
    aPrinter.addErrorConcurrencyConflict(this);
  }

  /**
   * The stack trace is flagged not useful: the conflict comes from concurrent changes at commit,
   * not from the calling code path.
   */
  @Override
  public boolean isStackTraceUseful()
  {
    return false;
  }

}
