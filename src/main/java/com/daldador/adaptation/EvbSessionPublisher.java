/*
 * Publishes session events (destroy, login, logout, timeout and failed authentication) to event
 * broker subscribers through one shared instance. When the broker adds or removes a subscriber, it
 * is sorted into five lists by the topic interfaces it implements. Each list sits in an
 * AtomicReference and is replaced as a whole, so a fire method iterates a stable snapshot. Every
 * fire method returns at once when the publisher is not activated or its list is empty. Otherwise
 * it builds its event on the first subscriber that passes and gives each subscriber a queued task
 * that delivers that one shared event.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.eventbroker.EvbPublisherBuiltinUtils;
import com.valbenia.eventbroker.EventPublisherUtils;
import com.valbenia.eventbroker.Subscriber;
import com.valbenia.eventbroker.TopicForSession;
import com.valbenia.eventbroker.TopicForSessionDestroy;
import com.valbenia.eventbroker.TopicForSessionFailed;
import com.valbenia.eventbroker.TopicForSessionLogin;
import com.valbenia.eventbroker.TopicForSessionLogout;
import com.valbenia.eventbroker.TopicForSessionTimeout;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.eventbroker.registry.EventSubscriberContext;
import com.valbenia.eventbroker.registry.EventUtils;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@EBXInternalAPI
public final class EvbSessionPublisher extends EventPublisher<TopicForSession>
{
   /**
    * Only instance of the class; the private constructor leaves getInstance as the sole way to
    * reach it.
    */
   private static final EvbSessionPublisher SINGLETON = new EvbSessionPublisher();
   public static EvbSessionPublisher getInstance() {return SINGLETON;}
   /**
    * One subscriber list per event kind. Each starts empty and is only ever swapped for a new list
    * built by buildNewCollection, never edited in place. A fire loop therefore keeps reading the
    * list it started with even if a subscriber is added meanwhile.
    */
   private final AtomicReference<List<EventSubscriberContext<TopicForSessionDestroy>>> subscribersForDestroy = new AtomicReference<>(Collections.emptyList());
   private final AtomicReference<List<EventSubscriberContext<TopicForSessionLogin>>> subscribersForLogin = new AtomicReference<>(Collections.emptyList());
   private final AtomicReference<List<EventSubscriberContext<TopicForSessionLogout>>> subscribersForLogout = new AtomicReference<>(Collections.emptyList());
   private final AtomicReference<List<EventSubscriberContext<TopicForSessionTimeout>>> subscribersForTimeout = new AtomicReference<>(Collections.emptyList());
   private final AtomicReference<List<EventSubscriberContext<TopicForSessionFailed>>> subscribersForAuthFailed = new AtomicReference<>(Collections.emptyList());

   private EvbSessionPublisher() {}

   /**
    * Routes the subscriber by the topic interfaces it implements. The checks are separate ifs, not
    * else-if, so a subscriber implementing both TopicForSessionLogin and TopicForSessionLogout
    * lands in both lists. Each unchecked cast is backed by the instanceof test just above it.
    */
   @Override
   protected void addOrRemoveSubscriber(EventSubscriberContext<? extends TopicForSession> aContext, boolean isAdd)
   {
      final Subscriber subscriber = aContext.getSubscriber();
      if (subscriber instanceof TopicForSessionDestroy)
         this.subscribersForDestroy.set(this.buildNewCollection(this.subscribersForDestroy.get(), (EventSubscriberContext<TopicForSessionDestroy>) aContext, isAdd));
      if (subscriber instanceof TopicForSessionLogin)
         this.subscribersForLogin.set(this.buildNewCollection(this.subscribersForLogin.get(), (EventSubscriberContext<TopicForSessionLogin>) aContext, isAdd));
      if (subscriber instanceof TopicForSessionLogout)
         this.subscribersForLogout.set(this.buildNewCollection(this.subscribersForLogout.get(), (EventSubscriberContext<TopicForSessionLogout>) aContext, isAdd));
      if (subscriber instanceof TopicForSessionTimeout)
         this.subscribersForTimeout.set(this.buildNewCollection(this.subscribersForTimeout.get(), (EventSubscriberContext<TopicForSessionTimeout>) aContext, isAdd));
      if (subscriber instanceof TopicForSessionFailed)
         this.subscribersForAuthFailed.set(this.buildNewCollection(this.subscribersForAuthFailed.get(), (EventSubscriberContext<TopicForSessionFailed>) aContext, isAdd));
   }

   /**
    * Sends a destroy event for a live session. Only subscribers that
    * EventUtils.isAcceptForSessionOnly accepts for this session get it; if none accept, no event
    * object is built at all. aStartMillis goes into the event's common information.
    */
   public void fireDestroy(final Session aSession, final long aStartMillis)
   {
      if (!this.isActivatedForBroker() || this.subscribersForDestroy.get().isEmpty())
         return;
      // Holder for the lazily built event: the lambdas below need an effectively final variable.
      // Every queued task reads the same event instance, which is set once, on the first accepted
      // subscriber.
      final AtomicReference<TopicForSessionDestroy.SessionDestroyEvent> eventReference = new AtomicReference<>();
      for (final EventSubscriberContext<TopicForSessionDestroy> subscriber : this.subscribersForDestroy.get())
      {
         if (!EventUtils.isAcceptForSessionOnly(subscriber, aSession))
            continue;
         if (eventReference.get() == null)
            eventReference.set(EvbPublisherBuiltinUtils.createSessionDestroyEvent(EventPublisherUtils.createCommonInformation(this, aStartMillis), EventPublisherUtils.createSessionInformation(aSession)));
         try
         {
            // Only failures thrown while queuing are caught here; they are logged with the event
            // context and the loop goes on to the next subscriber.
            this.queueNewTask(subscriber, () -> subscriber.getTopic().onDestroy(eventReference.get()));
         }
         catch (Exception exception)
         {
            VM.log.kernelError(this.formatEventContext(eventReference.get()), exception);
         }
      }
   }

   /**
    * Variant for when only a user reference, session layer and IP address are known. No
    * per-session filter is applied, so every destroy subscriber gets the event, built on the first
    * iteration.
    */
   public void fireDestroyToken(final UserReference anUserReference, final SessionLayer aSessionLayer, final String anIpAddress, final long aStartMillis)
   {
      if (!this.isActivatedForBroker() || this.subscribersForDestroy.get().isEmpty())
         return;
      final AtomicReference<TopicForSessionDestroy.SessionDestroyEvent> eventReference = new AtomicReference<>();
      for (final EventSubscriberContext<TopicForSessionDestroy> subscriber : this.subscribersForDestroy.get())
      {
         if (eventReference.get() == null)
            eventReference.set(EvbPublisherBuiltinUtils.createSessionDestroyEvent(EventPublisherUtils.createCommonInformation(this, aStartMillis), EventPublisherUtils.createSessionInformation(anUserReference, aSessionLayer, anIpAddress)));
         try
         {
            this.queueNewTask(subscriber, () -> subscriber.getTopic().onDestroy(eventReference.get()));
         }
         catch (Exception exception)
         {
            VM.log.kernelError(this.formatEventContext(eventReference.get()), exception);
         }
      }
   }

   /**
    * Login event for a SessionImpl, filtered per subscriber against the session. The session
    * information is built from the session's user reference, source and IP address rather than
    * from the session object as a whole.
    */
   public void fireLogin(final SessionImpl aSession, final long aStartMillis)
   {
      if (!this.isActivatedForBroker() || this.subscribersForLogin.get().isEmpty())
         return;
      final AtomicReference<TopicForSessionLogin.SessionLoginEvent> eventReference = new AtomicReference<>();
      for (final EventSubscriberContext<TopicForSessionLogin> subscriber : this.subscribersForLogin.get())
      {
         if (!EventUtils.isAcceptForSessionOnly(subscriber, aSession))
            continue;
         if (eventReference.get() == null)
            eventReference.set(EvbPublisherBuiltinUtils.createSessionLoginEvent(EventPublisherUtils.createCommonInformation(this, aStartMillis), EventPublisherUtils.createSessionInformation(aSession.getUserReference(), aSession.getSource(), aSession.getIpAddress())));
         try
         {
            this.queueNewTask(subscriber, () -> subscriber.getTopic().onLogin(eventReference.get()));
         }
         catch (Exception exception)
         {
            VM.log.kernelError(this.formatEventContext(eventReference.get()), exception);
         }
      }
   }

   /**
    * Same as fireLogin, but built from separate user, layer and address values and sent without
    * the per-session filter.
    */
   public void fireLoginToken(final UserReference anUserReference, final SessionLayer aSessionLayer, final String anIpAddress, final long aStartMillis)
   {
      if (!this.isActivatedForBroker() || this.subscribersForLogin.get().isEmpty())
         return;
      final AtomicReference<TopicForSessionLogin.SessionLoginEvent> eventReference = new AtomicReference<>();
      for (final EventSubscriberContext<TopicForSessionLogin> subscriber : this.subscribersForLogin.get())
      {
         if (eventReference.get() == null)
            eventReference.set(EvbPublisherBuiltinUtils.createSessionLoginEvent(EventPublisherUtils.createCommonInformation(this, aStartMillis), EventPublisherUtils.createSessionInformation(anUserReference, aSessionLayer, anIpAddress)));
         try
         {
            this.queueNewTask(subscriber, () -> subscriber.getTopic().onLogin(eventReference.get()));
         }
         catch (Exception exception)
         {
            VM.log.kernelError(this.formatEventContext(eventReference.get()), exception);
         }
      }
   }

   public void fireLogoutToken(final UserReference anUserReference, final SessionLayer aSessionLayer, final String anIpAddress, final long aStartMillis)
   {
      // A null user reference, or one that SessionImpl.isUnsetUser reports as unset, produces no
      // logout event. This is checked before the broker state and the subscriber list.
      if (anUserReference == null || SessionImpl.isUnsetUser(anUserReference) || !this.isActivatedForBroker() || this.subscribersForLogout.get().isEmpty())
         return;
      final AtomicReference<TopicForSessionLogout.SessionLogoutEvent> eventReference = new AtomicReference<>();
      for (final EventSubscriberContext<TopicForSessionLogout> subscriber : this.subscribersForLogout.get())
      {
         if (eventReference.get() == null)
            eventReference.set(EvbPublisherBuiltinUtils.createSessionLogoutEvent(EventPublisherUtils.createCommonInformation(this, aStartMillis), EventPublisherUtils.createSessionInformation(anUserReference, aSessionLayer, anIpAddress)));
         try
         {
            this.queueNewTask(subscriber, () -> subscriber.getTopic().onLogout(eventReference.get()));
         }
         catch (Exception exception)
         {
            VM.log.kernelError(this.formatEventContext(eventReference.get()), exception);
         }
      }
   }

   /**
    * Reports a failed authentication. An empty login becomes a null user reference in the event
    * instead of a reference for an empty name. For example, aLogin "" gives userRef null, while
    * "admin" gives UserReference.forUser("admin").
    */
   public void fireSessionAuthFailed(final String aLogin, final SessionLayer aSessionLayer, final String anIpAddress, final long aStartMillis)
   {
      if (!this.isActivatedForBroker() || this.subscribersForAuthFailed.get().isEmpty())
         return;
      final UserReference userRef = StringUtils.isEmpty(aLogin) ? null : UserReference.forUser(aLogin);
      final AtomicReference<TopicForSessionFailed.SessionAuthFailedEvent> eventReference = new AtomicReference<>();
      for (final EventSubscriberContext<TopicForSessionFailed> subscriber : this.subscribersForAuthFailed.get())
      {
         // The acceptance test receives null as the session, because this method has no session to
         // pass.
         if (!EventUtils.isAcceptForSessionOnly(subscriber, null))
            continue;
         if (eventReference.get() == null)
            eventReference.set(EvbPublisherBuiltinUtils.createSessionAuthFailedEvent(EventPublisherUtils.createCommonInformation(this, aStartMillis), EventPublisherUtils.createSessionInformation(userRef, aSessionLayer, anIpAddress)));
         try
         {
            this.queueNewTask(subscriber, () -> subscriber.getTopic().onAuthenticationFailed(eventReference.get()));
         }
         catch (Exception anException)
         {
            VM.log.kernelError(this.formatEventContext(eventReference.get()), anException);
         }
      }
   }

   /**
    * Timeout event built from separate user, layer and address values. Like the other token
    * variants, it goes to every timeout subscriber without a session filter.
    */
   public void fireTimeoutToken(final UserReference anUserReference, final SessionLayer aSessionLayer, final String anIpAddress, final long aStartMillis)
   {
      if (!this.isActivatedForBroker() || this.subscribersForTimeout.get().isEmpty())
         return;
      final AtomicReference<TopicForSessionTimeout.SessionTimeoutEvent> eventReference = new AtomicReference<>();
      for (final EventSubscriberContext<TopicForSessionTimeout> subscriber : this.subscribersForTimeout.get())
      {
         if (eventReference.get() == null)
            eventReference.set(EvbPublisherBuiltinUtils.createSessionTimeoutEvent(EventPublisherUtils.createCommonInformation(this, aStartMillis), EventPublisherUtils.createSessionInformation(anUserReference, aSessionLayer, anIpAddress)));
         try
         {
            this.queueNewTask(subscriber, () -> subscriber.getTopic().onTimeout(eventReference.get()));
         }
         catch (Exception exception)
         {
            VM.log.kernelError(this.formatEventContext(eventReference.get()), exception);
         }
      }
   }

   /**
    * Label and description for the session topic come from CoreMessages.
    */
   @Override
   public final UserMessage getTopicLabel()
   {
      return CoreMessages.get_EventBroker_TopicDocumentation_Session_Label();
   }

   @Override
   public final UserMessage getTopicDescription()
   {
      return CoreMessages.get_EventBroker_TopicDocumentation_Session_Description();
   }

   /**
    * Fixed text naming this publisher.
    */
   @Override
   public final String getInformation()
   {
      return "Session publisher";
   }
}
