/*
 * Computes a Boolean for a homes-table record telling whether its status value carries a lock bean
 * with a lock id.
 */
package com.daldador.adaptation;

import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * Computes whether the status of a record holds a lock.
 */
public final class RtaHomeLockedFunction implements ValueFunction
{

  @Override
public final void setup(ValueFunctionContext context)
  {
  }

  @Override
public final Object getValue(Adaptation record)
  {
    RtaStatusBean status =
      (RtaStatusBean) record.get(RtaRepositoryAdaptationPaths._homes_StatusPath);
    // A missing status bean and a missing lock bean both count as unlocked.
    if (status == null)
      return Boolean.FALSE;
    RtaLockBean rlb = status.getLock();
    if (rlb == null)
      return Boolean.FALSE;
    if (rlb.hasLockId())
      return Boolean.TRUE;
    return Boolean.FALSE;
  }
}
