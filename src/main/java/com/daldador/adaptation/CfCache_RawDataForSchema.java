/*
 * Holds, for one schema name within a cache store, the dataset headers keyed by adaptation
 * reference and a lazily resolved history schema. The reference-map methods assert the container's
 * low-level lock, so they must run inside `CfCache_RawData`'s synchronized blocks. Schema lookup
 * goes through the container's compilation, which may belong to an import target repository.
 * `resetStructure`, under the cache write lock, clears the history schema and drops this schema's
 * tables.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.cache.dataset.DstHeader;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.history.tableview.Hvt_Bridge;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents elements stored in a {@link CfCache_RawData container} for a given {@link Schema schema name}.
 * Note: instances of this class are not &quot;home&quot;, but a container for several homes (just for one schema.)
 * 
 *
 */
final class CfCache_RawDataForSchema
{
	private final CfCache_RawData container;
	private final SchemaName schemaName;

	/**
	 * Guarded by the container's low-level lock; entries are read and removed here.
	 */
	private final Map<AdaptationReference, DstHeader> instanceRNodes;

	/**
	 * Null until the first `getSchemaForHistory` call, and set back to null by `resetStructure`.
	 */
	private Schema p_schemaForHistory;

	protected CfCache_RawDataForSchema(CfCache_RawData container, SchemaName schemaName)
	{
		this.instanceRNodes=new HashMap<AdaptationReference, DstHeader>();
		this.container=container;
		this.schemaName=schemaName;
	}

	protected CfCache_RawData getContainer() { return this.container; }
	
	protected CfCache getCache() { return container.getCache(); }

	protected SchemaName getSchemaName() { return schemaName; }

	protected void removeInstanceRNode(DstHeader anInstanceRNode)
	{
		container.ccy_assertThreadHoldsLowLevelLock();
		// The key is taken from the header's own reference; removing an absent reference leaves
		// the map unchanged.
		this.instanceRNodes.remove(anInstanceRNode.getReference().getAdaptationReference());
	}
	
	protected int getNumberOfInstanceRNodes()
	{
		container.ccy_assertThreadHoldsLowLevelLock();
		return instanceRNodes.size();
	}
	
	protected void collectAllInstanceRNodes(Collection<DstHeader> aCollector)
	{
		container.ccy_assertThreadHoldsLowLevelLock();
		aCollector.addAll(instanceRNodes.values());
	}

	protected boolean isReferenceUsed(AdaptationReference ref)
	{
		container.ccy_assertThreadHoldsLowLevelLock();
		// A missing key and a key mapped to null both count as unused.
		return instanceRNodes.get(ref)!=null;
	}

	protected Schema getSchemaForValues(boolean throwExceptionIfNotCompiled)
	{
		final CfCacheSchemaCompilation sc=this.getSchemaCompilation();
		// Null when the schema is not compiled in the current compilation.
		Schema schema=sc.lookupSchema(schemaName);
		if (schema==null && throwExceptionIfNotCompiled)
		{
		  throw new IllegalStateException("Schema should be compiled: "+this.toStringDetails());
		}
		return schema;
	}

   Schema getSchemaForHistory(DspDataspace aCompilationHomeOrNull)
   {
        // Once cached, the result is returned on later calls whatever compilation home is passed.
        if (p_schemaForHistory == null)
        {
          // Passing true throws `IllegalStateException` if the values schema is not compiled.
          final Schema schemaForValues = this.getSchemaForValues(true);
          final DspDataspace compilationHome;
          if (aCompilationHomeOrNull == null)
          {
            // Without a given home, the compiler's target home is used, and the call fails if
            // there is none.
            compilationHome = schemaForValues.getSchemaCompiler().getTargetHome();
            if (compilationHome == null)
            {
               throw new IllegalStateException("The compilation context has no target home for compilation.");
            }
          }
          else
          {
            compilationHome = aCompilationHomeOrNull;
          }
          final SchemaName historySchemaName = Hvt_Bridge.createHistorySchemaName(schemaForValues);
          // The history schema name is derived from the values schema and then resolved with full
          // compilation against the chosen home.
          p_schemaForHistory = historySchemaName.resolveByEnsuringFullCompilation(compilationHome);
        }
        return p_schemaForHistory;
   }

	private CfCacheSchemaCompilation getSchemaCompilation()
	{
		return container.getSchemaCompilation();
	}

	protected void resetStructure(SchemaCacheSynchronizer aSynchronizer)
	{
		// this should be done under a write lock
		this.getCache().ccy_assertThreadHoldsWriteLock();
		
	  // Clearing forces the next `getSchemaForHistory` to resolve again against the new structure.
	  this.p_schemaForHistory=null;
		CfCache cache=container.getCache();
		// Drops every table this cache held under this schema name.
		cache.getTblCache().removeAllTables(this.schemaName);
	}
	
	private String toStringDetails()
	{
		return schemaName.getCanonicalUniqueName();
	}

	@Override
	public String toString()
	{
		// Prints the canonical schema name together with the hash code.
		return new OToString(this)
						.appendItem(toStringDetails())
						.finishWithHashCode();
	}
}
