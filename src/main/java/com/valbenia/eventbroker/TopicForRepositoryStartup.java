package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;

/**
 * Topic handling a repository startup event.
 * It is invoked when the EBX repository is started.
 * 
 */
@EBXAddonAPI
public interface TopicForRepositoryStartup extends TopicForRepository
{
  /**
   * A repository startup event occurred.
   *
   * @param aRepositoryStartupEvent the associated event
   */ 
  public void onStartup(RepositoryStartupEvent aRepositoryStartupEvent);

  /**
   * An event for a repository startup {@link EventBroker event broker}. 
   * 
   */ 
  @EBXAddonAPI
  public static final class RepositoryStartupEvent extends Event
  {
    private final UnmodifiableThrowable exception;

    RepositoryStartupEvent(Throwable anException,
      CommonInformation aCommonContext)
    {
      // Startup has neither a procedure nor a user session, so both of those contexts are always
      // null.
      super(
        aCommonContext,
        null,
        null);
      // The wrapper is always created, even when anException is null, so getException() never
      // returns null. A failed startup shows as a set wrapped exception.
      this.exception = new UnmodifiableThrowable(
        anException);
    }

    /**
     * Returns the exception raised during startup.
     * The {@link UnmodifiableThrowable} is guaranteed to be non-null.
     * If the exception is set, the repository startup has failed.
     *  
     * @return the raised exception.
     */
    public UnmodifiableThrowable getException()
    {
      return this.exception;
    }
  }
}
