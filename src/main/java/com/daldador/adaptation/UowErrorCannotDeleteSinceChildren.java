/*
 * Unit-of-work error holding the name of an adaptation whose deletion is refused; it dispatches to
 * the printer's matching method and reports no stack trace.
 */
package com.daldador.adaptation;

final class UowErrorCannotDeleteSinceChildren
  extends UowError
{

  private final transient AdaptationName adaptationToDeleteName;

  UowErrorCannotDeleteSinceChildren(AdaptationName aName)
  {
    adaptationToDeleteName = aName;
  }

  @Override
  public void addToPrinter(UnitOfWorkPrinter aPrinter)
  {
    aPrinter.addErrorCannotDeleteSinceChildren(this);
  }

  /**
   * Package-private accessor through which the printer reads the name given at construction.
   */
  AdaptationName getSpecifiedAdaptationName()
  {
    return adaptationToDeleteName;
  }

  @Override
  public boolean isStackTraceUseful()
  {
    return false;
  }

}
