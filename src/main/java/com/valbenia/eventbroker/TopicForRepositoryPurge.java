package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;

/**
 * Topic handling a repository purge event.
 * It is invoked when the EBX repository automatic purge is finished.
 * 
 */
@EBXAddonAPI
public interface TopicForRepositoryPurge extends TopicForRepository
{
  /**
   * A repository purge event occurred.
   *
   * @param aRepositoryPurgeEvent an event object
   */ 
  public void onPurge(RepositoryPurgeEvent aRepositoryPurgeEvent);

  /**
   * An event for a repository purge {@link EventBroker event broker}. 
   * 
   */ 
  @EBXAddonAPI
  public static final class RepositoryPurgeEvent extends Event
  {
    private final UnmodifiableThrowable exception;

    RepositoryPurgeEvent(Throwable anException,
      CommonInformation aCommonContext,
      SessionInformation aSessionContext)
    {
      // A purge has no procedure, so the procedure context is always null here.
      super(
        aCommonContext,
        null,
        aSessionContext);
      // The wrapper is always created, even when anException is null, so getException() never
      // returns null. A failed purge shows as a set wrapped exception.
      this.exception = new UnmodifiableThrowable(
        anException);
    }

    /**
     * Returns the exception raised during the purge.
     * The {@link UnmodifiableThrowable} is guaranteed to be non-null.
     * If the exception is set, the purge has failed.
     *  
     * @return the raised exception.
     */
    public UnmodifiableThrowable getException()
    {
      return this.exception;
    }
  }
}
