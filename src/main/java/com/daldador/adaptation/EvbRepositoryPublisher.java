package com.daldador.adaptation;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.eventbroker.EvbPublisherBuiltinUtils;
import com.valbenia.eventbroker.EventPublisherUtils;
import com.valbenia.eventbroker.Subscriber;
import com.valbenia.eventbroker.TopicForRepository;
import com.valbenia.eventbroker.TopicForRepositoryPurge;
import com.valbenia.eventbroker.TopicForRepositoryStartup;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.eventbroker.registry.EventSubscriberContext;
import com.valbenia.eventbroker.registry.EventUtils;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryId;
import com.valbenia.service.Session;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Publisher used to publish events on the {@link TopicForRepository Repository} topic.
 *
 */
public final class EvbRepositoryPublisher extends EventPublisher<TopicForRepository> // NOSONAR java:S1192
{
	/**
	 * Returns the publisher service.
	 * 
	 * @return The publisher service.
	 */
	public static EvbRepositoryPublisher getInstance(){return SINGLETON;}
	
	/**
	 * A private constructor keeps this the only instance.
	 */
	private static final EvbRepositoryPublisher SINGLETON = new EvbRepositoryPublisher();
	
	/**
	 * Each subscriber list is replaced as a whole through set(). Fire methods iterate whatever
	 * list get() returned at that moment.
	 */
	private final AtomicReference<List<EventSubscriberContext<TopicForRepositoryPurge>>> 
		subscribersForPurge = new AtomicReference<>(Collections.emptyList());
	private final AtomicReference<List<EventSubscriberContext<TopicForRepositoryStartup>>> 
		subscribersForStartup = new AtomicReference<>(Collections.emptyList());
	
	private RepositoryId repositoryId;
	/**
	 * Volatile, and null until fireStartup runs. It is kept so that subscribers added after
	 * startup still receive the event.
	 */
	private volatile TopicForRepositoryStartup.RepositoryStartupEvent repositoryStartupEvent = null; 
	
	private EvbRepositoryPublisher(){}

	@SuppressWarnings({ "unchecked", "rawtypes", "unlikely-arg-type" })
	@Override
	protected void addOrRemoveSubscriber(EventSubscriberContext<? extends TopicForRepository> aContext,
			boolean isAdd)
	{
		Subscriber subscriber=aContext.getSubscriber();
		// These are two independent checks, not if/else. A subscriber implementing both topics is
		// registered in both lists.
		if (subscriber instanceof TopicForRepositoryPurge)
		{
			this.subscribersForPurge.set(buildNewCollection(this.subscribersForPurge.get(), (EventSubscriberContext)aContext, isAdd));
		}
		if (subscriber instanceof TopicForRepositoryStartup)
		{
			this.subscribersForStartup.set(buildNewCollection(this.subscribersForStartup.get(), 
					(EventSubscriberContext)aContext, isAdd));
			// A late subscriber gets the recorded startup event replayed at once. Removal fires
			// nothing.
			if (isAdd && this.repositoryStartupEvent != null) {
				fireStartup((EventSubscriberContext)aContext);
			}
		}		
	}
	
	/**
	 * Fires an event on the topic {@link TopicForRepositoryPurge Repository Purge}.
	 * 
	 * @param aSession
	 *            The session on which an event is published.
	 * 
	 * @param aStart
	 * 			The starting point of the event.
	 * 
	 */
	public void firePurge(final Session aSession, final long aStart)
	{
		// Delegates with no exception.
		this.firePurge(null, aSession, aStart);
	}

	/**
	 * Fires an event on the topic {@link TopicForRepositoryPurge Repository Purge}.
	 * 
	 * @param anException
	 *            the exception to report in the event, if any.
	 * @param aSession
	 *            The session on which an event is published.
	 * 
	 * @param aStart
	 * 			The starting point of the event.
	 * 
	 */
	public void firePurge(final Throwable anException, final Session aSession, final long aStart)
	{
		// With the broker inactive or no purge subscribers, no event is built at all.
		if (!isActivatedForBroker() || this.subscribersForPurge.get().isEmpty())
		{
			return;
		}

		final AtomicReference<TopicForRepositoryPurge.RepositoryPurgeEvent> eventReference = new AtomicReference<>();

		for (final EventSubscriberContext<TopicForRepositoryPurge> subscriber : 
				this.subscribersForPurge.get()) 
		{
			if (!EventUtils.isAcceptForSessionOnly(subscriber, aSession))
				continue;
			
			// The event is built once, and only when the first subscriber passes the session
			// filter. All later accepted subscribers share it.
			if (eventReference.get() == null) // need to build event only if at least one subscriber
				eventReference.set(EvbPublisherBuiltinUtils.createRepositoryPurgeEvent(anException, 
						EventPublisherUtils.createCommonInformation(this, aStart, (HomeKey) null), 
						EventPublisherUtils.createSessionInformation(aSession)));

			try 
			{
				// The task is queued, not run inline. run() reads the shared reference later.
				this.queueNewTask(subscriber, new Runnable() 
				{
					@Override
					public void run() 
					{
						subscriber.getTopic().onPurge(eventReference.get());						
					}
				});
			}
			catch(final Exception e)
			{
				// A failure to queue is logged, and the loop goes on with the remaining
				// subscribers.
				String eventContext = formatEventContext(eventReference.get());
				VM.log.kernelError(eventContext, e);	
			}

		}


	}

	/**
	 * Fires an event on the topic {@link TopicForRepositoryStartup Repository Startup}.
	 * 
	 * @param aRepository 
	 *            The repository on which an event is published.
	 * 
	 * @param aStart
	 * 			The starting point of the event.
	 * 
	 */	
	public void fireStartup(final Repository aRepository, final long aStart)
	{
		// Delegates with no exception.
		this.fireStartup(aRepository, aStart, null);
	}
	
	void fireStartup(final Repository aRepository, final long aStart, Throwable anException)
	{
		// The id and event are recorded before the broker check. This way they are set even with
		// no subscribers, and later subscribers still get the event.
		this.repositoryId = aRepository.getDeclaration().getRepositoryId();
		this.repositoryStartupEvent = EvbPublisherBuiltinUtils.createRepositoryStartupEvent(anException, 
				EventPublisherUtils.createCommonInformation(this,aStart, (HomeKey) null));
		if (!isActivatedForBroker() || this.subscribersForStartup.get().isEmpty())
		{
			return;
		}
		// Each subscriber in the current list gets its own queued task.
		this.subscribersForStartup.get().forEach(this::fireStartup);

	}
	
	private void fireStartup(
			final EventSubscriberContext<TopicForRepositoryStartup> aSubscriber)
	{
		// Home and session are passed as null because startup belongs to no home or session.
		if (!EventUtils.isAcceptForHomeAndSession(aSubscriber, null, null)) 
			return;
		
		// Captures the event current at queueing time. A later fireStartup replacing the field
		// does not change what this task delivers.
		AtomicReference<TopicForRepositoryStartup.RepositoryStartupEvent> eventReference = new AtomicReference<>();
		eventReference.set(this.repositoryStartupEvent);
		try 
		{
			this.queueNewTask(aSubscriber, new Runnable() 
			{
				@Override
				public void run() 
				{
					aSubscriber.getTopic().onStartup(eventReference.get());						
				}
			});
		}
		catch(final Exception e)
		{
			String eventContext = formatEventContext(eventReference.get());
			VM.log.kernelError(eventContext, e);	
		}
	}	

	@Override
	public final UserMessage getTopicLabel() 
	{
		return CoreMessages.get_EventBroker_TopicDocumentation_Repository_Label();
	}

	@Override
	public final UserMessage getTopicDescription() 
	{
		return CoreMessages.get_EventBroker_TopicDocumentation_Repository_Description();
	}

	@Override
	public final String getInformation() 
	{
		return "Repository publisher";
	}
	
	/**
	 * Retrieves the repository id.
	 *
	 * @return The repository id.
	 */
	public final RepositoryId getRepositoryId() {
		return this.repositoryId;
	}
	
	/**
	 * Unsets the repository id.
	 */
	public void unsetRepository() {
		// Clears only the id. The recorded startup event stays and is still replayed to new
		// subscribers.
		this.repositoryId = null;
	}

}
