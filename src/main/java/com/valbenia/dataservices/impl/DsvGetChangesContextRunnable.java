/*
 * Keeps a process-wide map from a registration timestamp to a get-changes context, so that later
 * paged requests can find the context created by an earlier page. registerCtx reserves a unique
 * timestamp, stores the context under it and makes sure one daemon cleaner thread is running.
 * lookupCtx and unregisterCtx read and remove entries under the same map lock. The cleaner wakes
 * every second, drops contexts registered more than an hour ago and releases their persistent
 * stores. It ends itself once the map is empty, and the next registration restarts it unless
 * doShutdown has blocked restarts.
 */
package com.valbenia.dataservices.impl;

import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;
import com.valbenia.dataservices.DataServicesException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manage context but only registered context. Run a thread to clean not used context (after a delay).
 */
public final class DsvGetChangesContextRunnable implements Runnable
{

	private static final String THREAD_NAME = "ebx-dataservices-forGetChanges";
	/**
	 * Keyed by creation time at millisecond resolution. A key may map to null while its identifier
	 * is reserved but its context is not yet stored, and every access holds this map's monitor.
	 */
	private static final Map<Date, DsvGetChangesContext> REGISTERED_CONTEXT = new HashMap<>();
	/**
	 * Single runnable shared by all calls; its monitor guards thread and isShutdown and is also
	 * the object the cleaner waits on.
	 */
	private static final DsvGetChangesContextRunnable INSTANCE = new DsvGetChangesContextRunnable();

	private Thread thread;

	/**
	 * @return a date not already registered (to avoid collision).
	 */
	private static Date createAndReservedIdentifier()
	{
		while (true)
		{
			final Date identifier = new Date();
			synchronized (REGISTERED_CONTEXT)
			{
				// The check and the put happen under one lock, so a reservation is atomic and two
				// callers can never get the same date.
				if (!REGISTERED_CONTEXT.containsKey(identifier))
				{
					REGISTERED_CONTEXT.put(identifier, null);
					return identifier;
				}
			}
			ThreadUtils.sleepCatchingInterrupt(1); /* wait 1 ms so that the next date differs */
		}
	}

	static DsvGetChangesContext lookupCtx(final DsvGetChangesPaginationContext aPaginationContext)
	{
		if (aPaginationContext == null)
		{
			return null;
		}
		if (!aPaginationContext.isActivated())
		{
			return null;
		}
		return lookupCtx(aPaginationContext.getIdentifier());
	}

	static DsvGetChangesContext lookupCtx(final Date anIdentifier)
	{
		if (anIdentifier == null)
		{
			return null;
		}

		synchronized (REGISTERED_CONTEXT)
		{
			return REGISTERED_CONTEXT.get(anIdentifier);
		}
	}

	static void registerCtx(final DsvGetChangesContext aContext, final DsvGetChangesPaginationContext aPaginationContext)
			throws DataServicesException
	{
		// The identifier is reserved before being handed to either object; if the context rejects
		// it, the reservation is removed before rethrowing, so no null entry is left behind.
		final Date reservedIdentifier = createAndReservedIdentifier();
		aPaginationContext.setIdentifier(reservedIdentifier);
		try
		{
			aContext.setIdentifier(reservedIdentifier);
		}
		catch (final DataServicesException ex)
		{
			synchronized (REGISTERED_CONTEXT)
			{
				REGISTERED_CONTEXT.remove(reservedIdentifier);
			}
			throw ex;
		}
		VM.log.dataServicesDebug("Create get changes identifier context [" + aContext.getIdentifierAsString() + "]");
		synchronized (REGISTERED_CONTEXT)
		{
			REGISTERED_CONTEXT.put(aContext.getIdentifier(), aContext);
		}

		// Started only after an entry exists, because the cleaner exits as soon as it finds the
		// map empty.
		startOrReuseThread();
	}

	private boolean isShutdown = false;

	private static void startOrReuseThread()
	{
		synchronized (INSTANCE)
		{
			if (INSTANCE.isShutdown)
			{
				return; // Ignore if shut down
			}
			if (INSTANCE.thread == null)
			{
				// The thread clears this field itself when it exits, so the next registration
				// starts a fresh cleaner.
				INSTANCE.thread = ThreadUtils.newDaemonThread(THREAD_NAME, INSTANCE);
				INSTANCE.thread.start();
			}
		}
	}

	public static void doShutdown()
	{
		synchronized (INSTANCE)
		{
			// Set under the monitor the cleaner checks; the interrupt wakes it from its wait so it
			// stops at once rather than after up to a second.
			INSTANCE.isShutdown = true; // Signal it's shutdown
			if (INSTANCE.thread != null)
			{
				INSTANCE.thread.interrupt();
			}
		}
	}

	static void unregisterCtx(final DsvGetChangesContext aContext)
	{
		if (aContext == null)
		{
			return;
		}
		final Date identifier = aContext.getIdentifier();
		if (identifier == null)
		{
			return;
		}

		boolean isRemoved = false;
		synchronized (REGISTERED_CONTEXT)
		{
			if (REGISTERED_CONTEXT.containsKey(identifier))
			{
				REGISTERED_CONTEXT.remove(identifier);
				isRemoved = true;
			}
		}
		if (isRemoved)
		{
			VM.log.dataServicesDebug("Remove get changes identifier context [" + aContext.getIdentifierAsString() + "]");
		}
	}

	@Override
	public void run()
	{
		VM.log.dataServicesDebug("Thread start");
		while (true)
		{
			synchronized (INSTANCE)
			{
				if (isShutdown)
				{
					break; // Abort immediately!
				}
				try
				{
					// wait releases the INSTANCE monitor, so startOrReuseThread and doShutdown are
					// not blocked during the one-second pause.
					INSTANCE.wait(1000);
				}
				catch (final InterruptedException ex)
				{
					VM.log.dataServicesInfo("Interrupt for stop");
					break; // Abort immediately!
				}
			}
			List<DsvGetChangesContext> removedList = null;
			synchronized (REGISTERED_CONTEXT)
			{
				if (REGISTERED_CONTEXT.isEmpty())
				{
					break;
				}

				// Obsolete entries are collected first and removed afterwards, because removing
				// from the map while iterating its entry set would break the iterator.
				removedList = new ArrayList<>();
				final Set<Map.Entry<Date, DsvGetChangesContext>> entrySet = REGISTERED_CONTEXT.entrySet();
				final Iterator<Map.Entry<Date, DsvGetChangesContext>> iterator = entrySet.iterator();
				while (iterator.hasNext())
				{
					final Map.Entry<Date, DsvGetChangesContext> entry = iterator.next();
					if (!isObsolete(entry.getKey()))
					{
						continue;
					}
					removedList.add(entry.getValue());
				}

				final Iterator<DsvGetChangesContext> contextIterator = removedList.iterator();
				while (contextIterator.hasNext())
				{
					final DsvGetChangesContext context = contextIterator.next();
					REGISTERED_CONTEXT.remove(context.getIdentifier());
				}
			}
			// Stores are released outside the map lock so a slow release does not hold up lookups
			// or registrations.
			for (final DsvGetChangesContext context : removedList)
			{
				context.releasePersistentStore("time out");
			}

		}
		synchronized (INSTANCE)
		{
			INSTANCE.thread = null;
		}
		VM.log.dataServicesDebug("Thread stop");
	}

	private static Calendar getCalendar()
	{
		return Calendar.getInstance();
	}

	private static Calendar getClearedCalendar()
	{
		final Calendar cal = getCalendar();
		cal.clear();
		return cal;
	}

	public static Calendar getCalendar(final Date aDate)
	{
		final Calendar cal = getClearedCalendar();
		cal.setTime(aDate);
		return cal;
	}

	/**
	 * Age counts from the key, which is the registration time, and lookups never refresh it.
	 * Example: registered at 10:00:00.000, the cut-off is 11:00:00.000, so the entry is obsolete
	 * from 11:00:00.001.
	 */
	private boolean isObsolete(final Date aDateOfContext)
	{
		final Calendar calendar = getCalendar(aDateOfContext);
		calendar.add(Calendar.HOUR, 1); // the 1 hour
		if (getCalendar().after(calendar))
		{
			return true;
		}
		return false;
	}
}
