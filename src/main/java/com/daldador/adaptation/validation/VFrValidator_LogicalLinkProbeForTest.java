package com.daldador.adaptation.validation;

import com.daldador.boot.VM;

/**
 * Probe, available for development purpose, used to collect test measures on execution of VFrValidator of a dataset.
 */
public final class VFrValidator_LogicalLinkProbeForTest
{
  /**
   * The counters move only while the probe is activated and the VM is an internal development
   * environment.
   */
  private static boolean ACTIVATED = false;
  private static int numberOfChecksOnNodes = 0;
  private static int numberOfChecksOnTable = 0;

  /**
   * Activate/Desactivate internal counter of checks, and reset the counters.
   */
  protected static void setProbeActivated(boolean isActived)
  {
    // Both counters are reset whenever the probe is switched on or off.
    numberOfChecksOnNodes = 0;
    numberOfChecksOnTable = 0;
    ACTIVATED = isActived;
  }

  protected static final int getNumberOfChecksOnNodes()
  {
    return numberOfChecksOnNodes;
  }
  
  public static final void registerCheckOnNode()
  {
    if(isDisabled()) return;
    numberOfChecksOnNodes++;
  }

  protected static final int getNumberOfChecksOnTable()
  {
    return numberOfChecksOnTable;
  }
  
  public static final void registerCheckOnTable()
  {
    if(isDisabled()) return;
    numberOfChecksOnTable++;
  }

  /**
   * Either condition alone disables counting.
   */
  private static boolean isDisabled()
  {
    if(!ACTIVATED)return true;
    if(!VM.dev.isInternalDevelopmentEnvironment())return true;
    return false;
  }


}
