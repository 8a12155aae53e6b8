/*
 * A bean carrying a single purge-request flag, which is false until setPurgeRequest is called.
 */
package com.valbenia.cce.cache.dataspace;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class RtaPurgeDataBean
{
  private boolean purgeRequest;

  public boolean isPurgeRequest()
  {
    return this.purgeRequest;
  }

  public void setPurgeRequest(boolean purgeRequest)
  {
    this.purgeRequest = purgeRequest;
  }
}
