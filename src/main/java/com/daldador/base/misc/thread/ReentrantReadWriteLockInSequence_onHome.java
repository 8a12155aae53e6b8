/*
 * A read-write lock tied to a dataspace and labelled by the dataspace's id. toDisplayCause builds
 * the warning logged when a sequence cannot get this lock, naming the unit of work and/or the
 * thread that holds it.
 */
package com.daldador.base.misc.thread;

import com.daldador.adaptation.UnitOfWork;
import com.valbenia.cce.cache.dataspace.DspDataspace;

public final class ReentrantReadWriteLockInSequence_onHome extends ReentrantReadWriteLockInSequence
{
  private final DspDataspace home;

  public ReentrantReadWriteLockInSequence_onHome(DspDataspace aHome)
  {
    super(aHome._toStringId());
    this.home = aHome;
  }

  public String toDisplayCause()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("Could not acquire lock [id=" + getId() + "] because " + this.home + "");

    UnitOfWork uow = this.home.npa_getUnitOfWorkCurrentlyRunning();
    Thread thread = getOwner();
    // When there is no running unit of work and no write owner, the contention is reported as
    // coming from read-only procedures.
    if ((uow == null) && (thread == null))
      builder.append(" is currently running read-only procedures");
    else {
      builder.append(" is currently locked");
      if (uow != null) {
        builder.append(" by unit of work: " + uow.toString() + "");
      }
      if (thread != null) {
        builder.append(" by thread: " + thread.getName());
      }
    }
    builder.append(".");
    return builder.toString();
  }
}
