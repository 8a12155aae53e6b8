/*
 * Pairs a task with the subscriber it was queued for. Code that gets the Runnable back from an
 * executor, such as the task list returned by shutdownNow, can then recover the subscriber.
 * Running it simply delegates to the wrapped task.
 */
package com.valbenia.eventbroker.registry;

import com.valbenia.eventbroker.Topic;

/**
 * A class role to present EBX events and their associated <em>subscriber</em>.
 *
 */
final class EvbTask implements Runnable
{
    private final Runnable task;
    private final EventSubscriberContext<? extends Topic> subscriber;

    EvbTask(Runnable aTask, EventSubscriberContext<? extends Topic> aSubscriber)
    {
        this.task = aTask;
        this.subscriber = aSubscriber;
    }

    @Override
    public void run()
    {
        this.task.run();
    }

    Runnable getTask()
    {
        return task;
    }

    EventSubscriberContext<? extends Topic> getSubscriber()
    {
        return subscriber;
    }

    /**
     * Casts a Runnable back to EvbTask, throwing IllegalArgumentException for any other Runnable
     * instead of letting a ClassCastException escape.
     */
    static EvbTask toEvbTask(Runnable aRunnable)
    {
        if(!(aRunnable instanceof EvbTask))
        {
            throw new IllegalArgumentException("The provided Runnable is not an EvbTask instance.");
        }

        return (EvbTask) aRunnable;
    }
}
