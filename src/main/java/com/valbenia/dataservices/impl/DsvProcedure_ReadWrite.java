/*
 * Read-write variant of the data services procedure, chosen when at least one request reports a
 * modifying operation; all behaviour is inherited unchanged.
 */
package com.valbenia.dataservices.impl;

import com.valbenia.cce.cache.dataspace.DspDataspace;

import java.util.Collection;
import java.util.List;

final class DsvProcedure_ReadWrite extends DsvProcedure_Abstract
{
  protected DsvProcedure_ReadWrite(List<DsvHandlerOperationContext> allOperations,
      Collection<DspDataspace> homesToLock)
  {
    super(allOperations, homesToLock);
  }

}
