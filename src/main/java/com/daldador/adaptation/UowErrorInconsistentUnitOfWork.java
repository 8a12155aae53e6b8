/*
 * Unit-of-work error carrying a caller-supplied message; unlike most sibling errors, it reports
 * its stack trace as useful.
 */
package com.daldador.adaptation;

final class UowErrorInconsistentUnitOfWork
  extends UowError
{

  UowErrorInconsistentUnitOfWork(String aMessage)
  {
    super(aMessage);
  }

  @Override
  public void addToPrinter(UnitOfWorkPrinter aPrinter)
  {
    aPrinter.addErrorInconsistentUnitOfWork(this);
  }

  @Override
  public boolean isStackTraceUseful()
  {
    return true;
  }

}
