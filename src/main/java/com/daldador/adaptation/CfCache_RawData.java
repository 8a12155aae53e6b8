/*
 * Keeps, for one cache, a container per schema name, creates it on first registration, and drops
 * it once its schema is no longer compiled. Every access to the map synchronizes on the instance
 * itself, the low-level lock. The per-schema containers assert that this lock is held, so calls
 * into them must happen inside these blocks. Schema compilation is taken from the import target's
 * repository when one is set, and otherwise from the instance created here.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.cache.dataset.DstHeader;
import com.valbenia.cce.cache.dataspace.DspDataspace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Storage of data for a given cache, grouped by schema name. Access to the internal map is
 * synchronized on this instance.
 *
 */
public final class CfCache_RawData
{

	private final CfCache cache; // reference to the cache held by this data store
	/**
	 * A plain `HashMap`, safe only because every access is inside a block on the low-level lock.
	 */
	private final Map<SchemaName,CfCache_RawDataForSchema> cachesBySchemaName;

	private final CfCacheSchemaCompilation schemaCompilation;

	protected CfCache_RawData(CfCache container)
	{
		this.cachesBySchemaName = new HashMap<SchemaName,CfCache_RawDataForSchema>();
		this.schemaCompilation = new CfCacheSchemaCompilation(this);
		this.cache = container;
	}

	/**
	 * Returning `this` makes each synchronized block equivalent to a synchronized method and gives
	 * the assertion below the same monitor to check.
	 */
	private Object ccy_getLowLevelLock() { return this; }

	protected void ccy_assertThreadHoldsLowLevelLock()
	{
		assert(Thread.holdsLock(this.ccy_getLowLevelLock()));
	}

	public void ensureSchemaRegistration(SchemaName aSchemaName)
	{
		synchronized(ccy_getLowLevelLock())
		{
			// Repeated registration of the same name keeps the existing container; a new one is
			// built only when the name is absent.
			cachesBySchemaName.computeIfAbsent(aSchemaName, this::newCacheRawDataForSchema);
		}
	}

	private CfCache_RawDataForSchema newCacheRawDataForSchema(SchemaName aSchemaName)
	{
		return new CfCache_RawDataForSchema(this, aSchemaName);
	}

	public boolean isReferenceUsed(AdaptationReference aName)
	{
		synchronized(ccy_getLowLevelLock())
		{
			// Stops at the first container holding the reference; returns false when no schema is
			// registered.
			for(Map.Entry<SchemaName,CfCache_RawDataForSchema> i:cachesBySchemaName.entrySet())
			{
				CfCache_RawDataForSchema cfs=i.getValue();
				if(cfs.isReferenceUsed(aName))
				{
					return true;
				}
			}
		}
		return false;
	}

	protected void clearCache()
	{
		synchronized(ccy_getLowLevelLock())
		{
			this.cachesBySchemaName.clear();
		}
	}

	protected CfCache getCache()
	{
		return this.cache;
	}

	protected Collection<SchemaName> getAllSchemaNames()
	{
		synchronized(ccy_getLowLevelLock())
		{
			// A read-only view of the live key set, so later registrations and removals show
			// through it.
			return Collections.unmodifiableSet(this.cachesBySchemaName.keySet());
		}
	}

	/**
	 * <p> Gets all <code>RNode</code> instances used by a <code>Schema</code>. </p>
	 *
	 * @param aSchemaName
	 *               The schema name for which <code>RNode</code> instances are accessed.
	 */
	public Collection<DstHeader> getInstanceRNodesBySchema(SchemaName aSchemaName)
	{
		// Built outside the lock; an unknown schema yields an empty list, not null.
		final List<DstHeader> accu = new ArrayList<DstHeader>();

		synchronized(ccy_getLowLevelLock())
		{
			CfCache_RawDataForSchema cfs=cachesBySchemaName.get(aSchemaName);
			if(cfs!=null)
			{
				cfs.collectAllInstanceRNodes(accu);
			}
		}

		return accu;
	}

	protected CfCacheSchemaCompilation getSchemaCompilation()
	{
	  final CfRepository repository = this.getCache().getRepository();
	  // While an import target home is set, schemas are looked up in that target repository's
	  // compilation instead of this store's own.
	  final DspDataspace targetHomeForImport = repository.getTargetHomeForImport();
    if (targetHomeForImport == null)
    {
      return this.schemaCompilation;
    }
    final CfRepository reposit = targetHomeForImport.getRepository();
    return reposit.getSchemaCompilation();
	}


  protected CfCache_RawDataForSchema getSchemaCache(SchemaName aSchemaName)
	{
		synchronized(ccy_getLowLevelLock())
		{
			return cachesBySchemaName.get(aSchemaName);
		}
	}


	// Removes the containers whose schema is no longer compiled.
	protected void cleanUpAfterResetStructure(SchemaCacheSynchronizer aSynchronizer)
	{
		// this should be done under a write lock
		this.getCache().ccy_assertThreadHoldsWriteLock();

		synchronized(ccy_getLowLevelLock())
		{
			// Removals are gathered first and applied after the loop, because removing from the
			// map while iterating `values()` would throw `ConcurrentModificationException`.
			List<CfCache_RawDataForSchema> schemasToRemove=new ArrayList<CfCache_RawDataForSchema>();
			for(CfCache_RawDataForSchema cfs:cachesBySchemaName.values())
			{
				// Passing false returns null instead of throwing when the schema is not compiled;
				// null marks the container for removal.
				Schema schemaForValues=cfs.getSchemaForValues(false);
				if(schemaForValues==null)
				{
					schemasToRemove.add(cfs);
				}
			}
			for(CfCache_RawDataForSchema cfs:schemasToRemove)
			{
				this.cachesBySchemaName.remove(cfs.getSchemaName());
				aSynchronizer.getLogger().addLogMessage(
				  "\tRemoved internal container for "
				  +cfs.toString()
				  +" (no longer referenced by an open home).");
			}
		}


	}

}
