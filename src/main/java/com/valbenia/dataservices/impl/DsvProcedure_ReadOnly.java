/*
 * Read-only variant of the data services procedure, chosen when no request modifies data; it only
 * adds the read-only marker interface to the inherited behaviour.
 */
package com.valbenia.dataservices.impl;

import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.service.ReadOnlyProcedure;

import java.util.Collection;
import java.util.List;

final class DsvProcedure_ReadOnly extends DsvProcedure_Abstract implements ReadOnlyProcedure
{
  protected DsvProcedure_ReadOnly(List<DsvHandlerOperationContext> allOperations,
      Collection<DspDataspace> homesToLock)
  {
    super(allOperations, homesToLock);
  }

}
