package com.valbenia.service.extensions;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;

/**
 * Interface defining a batch to be executed by the EBX API.
 * <br>
 * See also the class for launching these batches, <code>BatchLauncher</code>.
 *
 * @see BatchLauncher
 */

@EBXPublicAPI
public interface Batch
{
  /**
   * Method for executing the batch.
   * @param aRepo
   *      the repository the batch is executed on
   */
  public void executeBatch(Repository aRepo) throws Exception;
}
