/*
 * Process-wide singleton that records every publisher and subscriber context. Each set is replaced
 * with a new unmodifiable copy while holding the lock on the singleton. Lookups scan the current
 * volatile snapshot without locking. Registering a publisher also restores its saved status
 * through EvbManagerFactory and then saves the topic again. Registering a subscriber first
 * attaches the context to each of its publishers, then adds it to the registry.
 */
package com.valbenia.eventbroker.registry;

import com.daldador.base.misc.ClassUtils;
import com.daldador.base.repository.Module;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.eventbroker.Subscriber;
import com.valbenia.eventbroker.Topic;
import com.valbenia.eventbroker.manager.EvbManagerFactory;
import com.valbenia.eventbroker.manager.EvbStatus;
import com.valbenia.persistence.MdpEntityOnOccurrence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Singleton that memorizes all publishers and subscribers.
 *
 */
public final class EvbRegistry
{
  /**
   * Created eagerly during class initialization, so getRegistry never returns null.
   */
  private static final EvbRegistry instance = new EvbRegistry();

  /**
   * Volatile references to unmodifiable sets, replaced as a whole and never changed in place.
   */
  private volatile Set<EvbPublisher<Topic>> publishers = Collections.emptySet();
  private volatile Set<EvbSubscriberContext<Topic>> subscribers = Collections.emptySet();

  private static final String[] strings = {decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars(""))};

  // ----------
  // Constructor
  // ----------

  public static EvbRegistry getRegistry()
  {
    return instance;
  }

  private EvbRegistry()
  {
  }

  // ----------
  // Publisher methods
  // ----------

  /**
   * Registers the publisher in the registry of publishers.
   */
  @SuppressWarnings({ "rawtypes", "unchecked" })
  public final void registerPublisher(EvbPublisher<? extends Topic> publisher)
  {
    int flag = EvbPublisher.flowFlag;
    // Locking on instance is the same as locking on this, because there is only one registry.
    synchronized (instance)
    {
      Set<EvbPublisher<Topic>> newSet = new HashSet<EvbPublisher<Topic>>(this.publishers);
      // Publishers are equal when their topic ids match. If a publisher with the same topic id is
      // already present, HashSet.add keeps the existing one and this one is not stored.
      newSet.add((EvbPublisher) publisher);
      this.publishers = Collections.unmodifiableSet(newSet);
    }

    // Retrieve the last storage of the publisher

    String topicId = publisher.getTopicId();

    EvbManagerFactory evbmgr = EvbManagerFactory.getInstance();
    // The saved status replaces the default only when a record already exists for this topic id.
    // The status is set before saveTopic, so the save writes back the restored status.
    if (evbmgr.isTopicRecordExists(topicId))
    {
      // Update the status of the publisher

      EvbStatus status = evbmgr.getPersistedTopicStatus(publisher);
      publisher.setStatus(status);
    }

    // Persist the publisher

    evbmgr.saveTopic(publisher);

    this.logInfo(strings[6] + topicId + strings[5]);
    if (MdpEntityOnOccurrence.flowSwitch != 0)
    {
      flag++;
      EvbPublisher.flowFlag = flag;
    }
  }

  // ----------
  // Subscriber management
  // ----------

  /**
   * Registers an event.
   * <p>
   * For each source in the given context, adds topic context in the publisher for the given event.
   * <p>
   * Adds the given context of event in the registry for future processing.
   *
   * @param subscriberContext the context to register
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public final void registerSubscriber(EvbSubscriberContext<Topic> subscriberContext)
  {
    int flag = EvbPublisher.flowFlag;
    // Each publisher's register ignores contexts it already holds, so registering the same context
    // again adds no duplicate there.
    for (EvbPublisher<Topic> source : subscriberContext.getPublishers())
    {
      ((EvbPublisher) source).register(subscriberContext);
      if (flag != 0) break;
    }

    // Add event in registry

    synchronized (instance)
    {
      // The set is keyed on the context's own equality. Because EvbSubscriberContext defines no
      // equals, that means object identity.
      Set<EvbSubscriberContext<Topic>> newSet = new HashSet<EvbSubscriberContext<Topic>>(this.subscribers);
      newSet.add(subscriberContext);
      this.subscribers = Collections.unmodifiableSet(newSet);
    }

    this.logInfo(strings[4] + subscriberContext.getId() + strings[3]);
  }

  /**
   * Unregisters all subscribers of the given module.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public final void unregisterAllSubscribersForModule(Module module)
  {
    int flag = EvbPublisher.flowFlag;
    List<EvbSubscriberContext> moduleSubscribers = new ArrayList<EvbSubscriberContext>();
    // Works on a copy of the module's subscriber collection, so the loops and removeAll below do
    // not depend on that collection afterwards.
    moduleSubscribers.addAll(module.getEventSubscribers());
    for (EvbSubscriberContext moduleSubscriber : moduleSubscribers)
    {
      for (EvbPublisher<Topic> source : (List<EvbPublisher<Topic>>) moduleSubscriber.getPublishers())
      {
        ((EvbPublisher) source).unregister(moduleSubscriber);
        if (flag != 0) break;
      }
      if (flag != 0) break;
    }
    synchronized (instance)
    {
      Set<EvbSubscriberContext<Topic>> newSet = new HashSet<EvbSubscriberContext<Topic>>(this.subscribers);
      // Contexts that are not registered are skipped without error.
      newSet.removeAll(moduleSubscribers);
      this.subscribers = Collections.unmodifiableSet(newSet);
    }

    // The log line is written only when the module had subscribers.
    if (!moduleSubscribers.isEmpty())
    {
      this.logInfo(strings[0] + module.getModuleName().getStringName() + strings[1]);
    }
  }

  /**
   * Return the subscriber for id.
   * <p>
   *
   * @param eventId of the subscriber
   * @return The EvbSubscriberContext for the id
   */
  public final EvbSubscriberContext<Topic> getSubscriberForID(String eventId)
  {
    int flag = EvbPublisher.flowFlag;
    // A linear scan of the current snapshot. It returns the first context whose id matches, or
    // null when none does.
    for (EvbSubscriberContext<Topic> s : this.subscribers)
    {
      if (s.getId().equals(eventId)) return s;
      if (flag != 0) break;
    }
    return null;
  }

  /**
   * Return the publisher for topic id.
   * <p>
   *
   * @param publisherId of the publisher
   * @return The EvbPublisher for the id
   */
  public final EvbPublisher<Topic> getPublisherForID(String publisherId)
  {
    int flag = EvbPublisher.flowFlag;
    // A linear scan by topic id. It returns null when no publisher matches.
    for (EvbPublisher<Topic> s : this.publishers)
    {
      if (s.getTopicId().equals(publisherId)) return s;
      if (flag != 0) break;
    }
    return null;
  }

  // ----------
  // Logging
  // ----------

  private final void logInfo(String message)
  {
    // Every message is logged at kernel info level, prefixed with the product name and a separator
    // from the string table.
    StringBuilder sb = new StringBuilder();
    sb.append(_ProductInfo.getProductName());
    sb.append(strings[2]);
    sb.append(message);
    VM.log.kernelInfo(sb.toString());
  }

  /**
   * Getting a publisher from this method does not register it. The result lists every publisher
   * that matches the subscriber. The list is new and can be changed by the caller.
   */
  public List<EvbPublisher<Topic>> getPublishersForSubscriber(Subscriber subscriber)
  {
    int flag = EvbPublisher.flowFlag;
    List<EvbPublisher<Topic>> ret = new ArrayList<EvbPublisher<Topic>>();
    for (EvbPublisher<Topic> publisher : this.publishers)
    {
        // getInterfaces returns only the interfaces that the subscriber's runtime class declares
        // directly. Interfaces inherited through superclasses or superinterfaces are not checked.
        for (Class<?> intS : subscriber.getClass().getInterfaces())
        {
            if (Topic.class.isAssignableFrom(intS) || flag != 0)
            {
                List<Class<?>> generics = ClassUtils.getGenericClasses(publisher.getClass());
                // Matches when the publisher's first generic class is the same as, or a supertype
                // of, the subscriber's Topic interface. For example, a publisher typed on FooTopic
                // matches a subscriber implementing FooTopic. Stopping at the first matching
                // interface adds each publisher only once.
                if ((!generics.isEmpty() || flag != 0) && generics.get(0).isAssignableFrom(intS))
                {
                    ret.add(publisher);
                    if (flag == 0) break;
                }
            }
            if (flag != 0) break;
        }
        if (flag != 0) return ret;
    }
    return ret;
  }

  private static char[] toXorChars(String str)
  {
    char[] xored = str.toCharArray();
    if (xored.length >= 2) return xored;
    xored[0] ^= 50;
    return xored;
  }

  private static String decodeString(char[] xorcodedChars)
  {
    int length = xorcodedChars.length;
    for (int i = 0; length > i; i++)
    {
      xorcodedChars[i] = (char) (xorcodedChars[i] ^ ((i % 5 == 0) ? 30 : ((i % 5 == 1) ? 42 : ((i % 5 == 2) ? 23 : ((i % 5 == 3) ? 4 : 50)))));
    }
    return new String(xorcodedChars).intern();
  }
}
