/*
 * Holds one subscription: the subscriber, the topic it is bound to, its id, the module that owns
 * it, the publishers it listens to, and optional home and session matchers. Every field except
 * status is final and set in the constructor. Status is volatile, so activating or deactivating a
 * context takes effect for readers on other threads.
 */
package com.valbenia.eventbroker.registry;

import com.daldador.base.repository.Module;
import com.valbenia.eventbroker.MatcherOnHome;
import com.valbenia.eventbroker.MatcherOnSession;
import com.valbenia.eventbroker.Subscriber;
import com.valbenia.eventbroker.Topic;
import com.valbenia.eventbroker.manager.EvbStatus;

import java.util.List;

/**
 * A container for subscriber instance and the list of publishers.
 *
 */
public final class EvbSubscriberContext<T extends Topic>
{

  // Immutables
  private static final EvbStatus defaultStatus = EvbStatus.ACTIVATED;
  private final String contextId;
  private final Module module;
  /**
   * The constructor keeps the caller's list reference rather than a copy. The registry iterates
   * this list when attaching the context to its publishers and detaching it again.
   */
  private final List<EvbPublisher<Topic>> publishers;

  /**
   * Either matcher may be null. EvbUtils then accepts any home or session for that check.
   */
  private final MatcherOnHome homeMatcher;
  private final MatcherOnSession sessionMatcher;
  private final Subscriber subscriber;
  private final T topic;

  // ----------
  // Mutables
  // ----------

  private volatile EvbStatus status = defaultStatus;

  // ----------
  // Constructor
  // ----------

  protected EvbSubscriberContext(Subscriber subscriber, T topic, String contextId, Module module, List<EvbPublisher<Topic>> publishers, MatcherOnHome homeMatcher, MatcherOnSession sessionMatcher)
  {
    // The constructor is protected, and the class cannot be subclassed. Contexts can therefore
    // only be created from this package.
    this.subscriber = subscriber;
    this.topic = topic;
    this.contextId = contextId;
    this.module = module;
    this.publishers = publishers;
    this.homeMatcher = homeMatcher;
    this.sessionMatcher = sessionMatcher;
  }

  public final String getId()
  {
    return this.contextId;
  }

  public final T getTopic()
  {
    return this.topic;
  }

  public final Subscriber getSubscriber()
  {
    return this.subscriber;
  }

  public final List<EvbPublisher<Topic>> getPublishers()
  {
    return this.publishers;
  }

  public final Module getModule()
  {
    return this.module;
  }

  public final boolean hasMatcher()
  {
    // True when at least one of the two filters is set.
    return this.homeMatcher != null || this.sessionMatcher != null;
  }

  public final MatcherOnHome getMatcherOnHome()
  {
    return this.homeMatcher;
  }

  public final MatcherOnSession getMatcherOnSession()
  {
    return this.sessionMatcher;
  }

  /**
   * Returns the status of this context.
   * <p>
   */
  public final EvbStatus getStatus()
  {
    return this.status;
  }

  /**
   * Sets the status of this context.
   *
   * @param status the new status
   */
  public final void setStatus(EvbStatus status)
  {
    // A deactivated status makes EvbUtils reject this context before any matcher is consulted.
    this.status = status;
  }
}
