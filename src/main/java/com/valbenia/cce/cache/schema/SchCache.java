/*
 * Maps a schema name to its persistent location. Transient schemas get a location with id -1 built
 * on the spot, with no lookup; every other schema is resolved through a schema-name cache taken
 * from the cache's storage.
 */
package com.valbenia.cce.cache.schema;

import com.daldador.adaptation.CfCache;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.cache.transactions.CacheAbstract;

public final class SchCache extends CacheAbstract {
	private final SchemaNameCache allSchemas;

	public SchCache(CfCache aCache) {
		super(aCache);

		// The cache is created once per instance and shared by every later call to
		// getPersistentSchema.
		this.allSchemas = aCache.getStorage().newCacheForSchemas();
	}

	public SchPersistentLocation getPersistentSchema(SchemaName aSchema) {
		if (aSchema.isTransientSchema()) {
			return new SchPersistentLocation(-1L, aSchema);
		} else {
			return this.allSchemas.getPersistent(aSchema);
		}
	}
}
