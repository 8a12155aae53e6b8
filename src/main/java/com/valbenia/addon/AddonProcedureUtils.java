package com.valbenia.addon;

import com.daldador.adaptation.ProcedureContextImpl;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ProcedureContext;

/**
 * Add-on utilities to deal with procedures (e.g., Triggers).
 *
 * <pre>
 * Typical usage: <br>
 *
 * {@literal @Override}
 * public void deactivateTrigger(Adaptation metadataAdaptation, ProcedureContext procedureContext)
 * {
 *   {
 *     AddonProcedureUtils.setTriggerActivation(ExperienceID.class, false, procedureContext);
 *   }
 * }
 * </pre>
 *
 */
@EBXAddonAPI
public final class AddonProcedureUtils
{
  /**
   * Turns a specific trigger on or off.
   *
   * @param aTrigger
   *          a <code>Trigger</code> defined as java class
   * @param isActivated
   *          true if trigger should be turned on, false if trigger should be turned off.
   * @param aContext
   *          A procedure context
   * @throws IllegalArgumentException
   *           if aContext is null
   */
  public static void setTriggerActivation(
    Class<?> aTrigger,
    boolean isActivated,
    ProcedureContext aContext)
  {
    // A null context gets a clear message. A non-null context must still be a
    // ProcedureContextImpl, and aTrigger is passed on unchecked.
    if (aContext == null)
    {
      throw new IllegalArgumentException("A procedure context must be specified.");
    }
    ((ProcedureContextImpl) aContext).setTriggerActivation(aTrigger, isActivated);
  }

}
