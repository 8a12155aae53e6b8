/*
 * Gives add-on code a value context on an adaptation it already holds, by delegating to the
 * procedure context implementation; the result is what doModifyContent takes.
 */
package com.valbenia.addon;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ProcedureContextImpl;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

/**
 * Add-on utilities on datasets and records.
 */
@EBXAddonAPI
public final class AddonAdaptationUtil
{

  private AddonAdaptationUtil()
  {
  }

  /**
   * Returns a value context to modify an adaptation, for instance a record already at hand, without
   * looking it up again by name.
   *
   * @param aContext
   *          A procedure context
   * @param anAdaptation
   *          the dataset or record to modify.
   * @return the value context, to be passed to {@link ProcedureContext#doModifyContent}.
   * @throws IllegalArgumentException
   *           if aContext is null
   */
  public static ValueContextForUpdate getContext(ProcedureContext aContext, Adaptation anAdaptation)
  {
    if (aContext == null)
    {
      throw new IllegalArgumentException("A procedure context must be specified.");
    }
    // A context that is not a ProcedureContextImpl fails with a ClassCastException; the adaptation
    // is passed on without a check.
    return ((ProcedureContextImpl) aContext).getContext(anAdaptation);
  }

}
