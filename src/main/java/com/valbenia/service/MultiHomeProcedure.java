package com.valbenia.service;

import com.daldador.base.misc.thread.LockType;
import com.valbenia.cce.cache.dataspace.DspDataspace;

import java.util.Collection;

/**
 * A procedure that also locks additional dataspaces.
 *
 */
public interface MultiHomeProcedure
{

  /**
   * @return The list of dataspaces on which a lock must also be taken, before executing the procedure.
   */
  Collection<DspDataspace> getAdditionalDataspacesToLock();

  /**
   * The type of locking to obtain.
   *
   * @return The requested type of locking, <code>null</code> by default.
   */
  default LockType getLockType()
  {
    // A null result requests no particular lock type. Implementations override this to ask for a
    // specific one.
    return null;
  }

}
