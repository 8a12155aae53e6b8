/*
 * Caches DstReference values globally under their AdaptationReference keys, handing loading and
 * storage to the given persistence handler and optional connection manager, and building missing
 * entries with the DstReference constructor.
 */
package com.valbenia.cce.cache.dataset;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.StringUtils;
import com.valbenia.cce.cache.GlobalCache;
import com.valbenia.cce.rdb.resource.DbrConnectionManager;
import com.valbenia.cce.rdb.resource.PersistenceHandler;

import java.util.Comparator;

/**
 * Global cache of {@link DstReference}s, keyed by {@link AdaptationReference} and ordered by their string name.
 * 
 * @see DstReference
 */
public final class DstReferenceCache extends GlobalCache<AdaptationReference, DstReference>
{
	/**
	 * Orders keys by their string name through StringUtils.COMPARATOR, so two references with the
	 * same string name compare as equal.
	 */
	private static final Comparator<AdaptationReference> COMPARATOR
	= Comparator.comparing(AdaptationReference::getStringName, StringUtils.COMPARATOR);


	DstReferenceCache(PersistenceHandler<AdaptationReference,DstReference> aDbHandler)
	{
		this(aDbHandler, null);
	}

	public DstReferenceCache(PersistenceHandler<? super AdaptationReference,DstReference> aDbHandler, DbrConnectionManager aCxManagerOrNull)
	{
		super(aDbHandler,COMPARATOR,DstReference.class, DstReference::new, aCxManagerOrNull, true);
	}

}
