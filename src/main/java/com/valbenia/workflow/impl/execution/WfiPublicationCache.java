/*
 * Keeps one WfiProcessPublication per publication primary key, so process instances pointing at
 * the same publication share a single loaded object; entries are loaded on the first seek and stay
 * until removePublication drops them.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.PrimaryKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WfiPublicationCache
{
	private final WfiHelper helper;
	private final Map<PrimaryKey, WfiProcessPublication> cache;

	WfiPublicationCache(final WfiHelper helper)
	{
		this.helper = helper;
		this.cache = new ConcurrentHashMap<>();
	}

	public WfiProcessPublication seek(final WfiProcessInstance processInstance)
	{
		final PrimaryKey primaryKey = PrimaryKey.parseString(processInstance.getProcessPublicationString());

		return seek(primaryKey);
	}

	public WfiProcessPublication seek(final PrimaryKey publicationKey)
	{
		if (publicationKey == null)
		{
			throw new IllegalArgumentException();
		}

		// A failed read makes newProcessPublicationForRead return null, and computeIfAbsent then
		// stores nothing and returns null, so a later seek for that key tries the load again.
		return cache.computeIfAbsent(publicationKey, helper.getProcessPublicationHelper()::newProcessPublicationForRead);
	}

	public void removePublication(final PrimaryKey primaryKey)
	{
		cache.remove(primaryKey);
	}
}
