package com.valbenia.cce.cache.dataspace;

import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;

/**
 * CfHomeState represents the different states which can take an home of the repository.
 */
public enum CfHomeState {
  AVAILABLE("available"),
  SHUT_DOWN("shut down"),
  CLOSED("closed"),
  DELETED("deleted");

  /* -- INSTANCE VARIABLES -- */

  private final String label;

  /* -- CONSTRUCTOR -- */

  /**
   * Constructs a new instance of this class with a specified label.
   *
   * @param aLabel the label for the new instance.
   */
  CfHomeState(String aLabel) {
    this.label = aLabel;
  }

  /**
   * Identity comparison is exact for enum constants, so these predicates never match two states at
   * once.
   */
  boolean isAvailable() {
    return (this == AVAILABLE);
  }

  boolean isShutDown() {
    return (this == SHUT_DOWN);
  }

  /**
   * Returns whether the Dataspace is in state DELETED or not.
   *
   * @return a boolean
   * @implNote Base on {@link CfHomeState#DELETED}
   */
  public boolean isDeleted() {
    return (this == DELETED);
  }

  boolean isClosed() {
    return (this == CLOSED);
  }

  String getLabel() {
    return (this.label);
  }

  @Override
  public String toString() {
    // Prints the label rather than the constant name, so SHUT_DOWN appears as "shut down".
    return new OToString(this).appendBasic(this.label).finish();
  }

  /**
   * Applies this state to the given home. The end time is set first, then the home cache is reset
   * with this state; the log line shows the label, not the constant name.
   */
  void resetHome(DspDataspaceCache aHome, long aUowTime) {
    // only a closed home keeps the end time; -1 means no end time
    long aTime = (CLOSED == this) ? aUowTime : -1L;
    VM.log.kernelInfo(
        "Changing state of "
            + aHome.getAdaptationHome()._toStringId()
            + " to "
            + this.getLabel()
            + ".");
    aHome.setEndTime(aTime);
    aHome.resetHomeCache(this);
  }
}
