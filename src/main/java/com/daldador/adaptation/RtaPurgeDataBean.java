package com.daldador.adaptation;

/** Bean holding a data purge request. */
public final class RtaPurgeDataBean
{

  private boolean purgeRequest;

  public boolean isPurgeRequest()
  {
    return purgeRequest;
  }

  public void setPurgeRequest(boolean purgeRequest)
  {
    this.purgeRequest = purgeRequest;
  }
}
